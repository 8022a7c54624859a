// Stand-in for MPAndroidChart (not served by any Maven registry here): only the percent formatter type; no real chart engine.
package com.github.mikephil.charting.formatter;

public class PercentFormatter extends ValueFormatter {
}
