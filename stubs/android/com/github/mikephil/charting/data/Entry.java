// Stand-in for MPAndroidChart (not served by any Maven registry here): keeps y; no real chart engine.
package com.github.mikephil.charting.data;

public class Entry {
    private final float y;

    public Entry(float x, float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
