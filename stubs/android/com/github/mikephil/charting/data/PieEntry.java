// Stand-in for MPAndroidChart (not served by any Maven registry here): keeps the value; no real chart engine.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float value, String label) {
        super(0f, value);
    }
}
