// Stand-in for MPAndroidChart (not served by any Maven registry here): only the formatter type; no real chart engine.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
}
