// Stand-in for MPAndroidChart (not served by any Maven registry here): turns values into label text; no real chart engine.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
