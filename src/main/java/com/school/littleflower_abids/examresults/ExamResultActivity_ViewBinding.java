/*
 * Binds ExamResultActivity's four annotated fields to their views by id and clears them again on
 * unbind. findRequiredViewAsType throws an exception naming the field when a view is missing or
 * has another type.
 */
package com.school.littleflower_abids.examresults;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.school.littleflower_abids.R;

public class ExamResultActivity_ViewBinding implements Unbinder {
  private ExamResultActivity target;

  @UiThread
  public ExamResultActivity_ViewBinding(ExamResultActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamResultActivity_ViewBinding(ExamResultActivity target, View source) {
    this.target = target;

    target.exams_spinner = Utils.findRequiredViewAsType(source, R.id.exams_spinner, "field 'exams_spinner'", Spinner.class);
    target.examsListView = Utils.findRequiredViewAsType(source, R.id.exams_list, "field 'examsListView'", RecyclerView.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", TextView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barchat, "field 'barChart'", BarChart.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ExamResultActivity target = this.target;
    // unbind works only once: the target reference is dropped first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exams_spinner = null;
    target.examsListView = null;
    target.empty_layout = null;
    target.barChart = null;
  }
}
