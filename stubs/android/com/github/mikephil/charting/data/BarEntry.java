// Stand-in for MPAndroidChart (not served by any Maven registry here): keeps y; no real chart engine.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
