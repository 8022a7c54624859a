// Stand-in for MPAndroidChart (not served by any Maven registry here): takes the y axis settings; no real drawing.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
