// Stand-in for MPAndroidChart (not served by any Maven registry here): keeps its bar entries; no real chart engine.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }
}
