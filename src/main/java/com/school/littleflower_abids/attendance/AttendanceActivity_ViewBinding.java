/*
 * Attaches AttendanceActivity's six view fields (the month label, the calendar grid, three total
 * labels and the pie chart) to their layout views by id, and clears them on unbind. The
 * one-argument constructor uses the window's decor view as the search root. Each lookup throws if
 * its id is missing or the view has the wrong type, so a change to these ids in the layout breaks
 * the screen at bind time. Unbind nulls target before clearing the fields, so a repeat call throws
 * instead of running twice.
 */
package com.school.littleflower_abids.attendance;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.school.littleflower_abids.R;

public class AttendanceActivity_ViewBinding implements Unbinder {
  private AttendanceActivity target;

  @UiThread
  public AttendanceActivity_ViewBinding(AttendanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceActivity_ViewBinding(AttendanceActivity target, View source) {
    this.target = target;

    target.monthName = Utils.findRequiredViewAsType(source, R.id.monthName, "field 'monthName'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.calendarGv, "field 'gridView'", GridView.class);
    target.totalDays = Utils.findRequiredViewAsType(source, R.id.totalDays, "field 'totalDays'", TextView.class);
    target.totalPresent = Utils.findRequiredViewAsType(source, R.id.totalPresent, "field 'totalPresent'", TextView.class);
    target.totalAbsent = Utils.findRequiredViewAsType(source, R.id.totalAbsent, "field 'totalAbsent'", TextView.class);
    target.pie_chart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pie_chart'", PieChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthName = null;
    target.gridView = null;
    target.totalDays = null;
    target.totalPresent = null;
    target.totalAbsent = null;
    target.pie_chart = null;
  }
}
