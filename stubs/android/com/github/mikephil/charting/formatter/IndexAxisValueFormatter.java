// Stand-in for MPAndroidChart (not served by any Maven registry here): takes the axis labels; no real chart engine.
package com.github.mikephil.charting.formatter;

import java.util.Collection;

public class IndexAxisValueFormatter extends ValueFormatter {
    public IndexAxisValueFormatter(Collection<String> values) {
    }
}
