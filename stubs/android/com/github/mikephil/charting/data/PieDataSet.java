// Stand-in for MPAndroidChart (not served by any Maven registry here): keeps its pie entries; no real chart engine.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public PieDataSet(List<PieEntry> yVals, String label) {
        super(yVals, label);
    }
}
