// Stand-in for MPAndroidChart (not served by any Maven registry here): keeps its data set; no real chart engine.
package com.github.mikephil.charting.data;

import java.util.Collections;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }
}
