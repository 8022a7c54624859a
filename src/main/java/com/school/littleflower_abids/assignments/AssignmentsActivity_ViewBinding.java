/*
 * Wires the activity's assignmentsList field to the ListView with id assignmentsList and clears it
 * on unbind. The one-argument constructor searches the window's decor view. The lookup throws if
 * the view is absent or not a ListView, and a second unbind call throws because target is already
 * null.
 */
package com.school.littleflower_abids.assignments;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.school.littleflower_abids.R;

public class AssignmentsActivity_ViewBinding implements Unbinder {
  private AssignmentsActivity target;

  @UiThread
  public AssignmentsActivity_ViewBinding(AssignmentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssignmentsActivity_ViewBinding(AssignmentsActivity target, View source) {
    this.target = target;

    target.assignmentsList = Utils.findRequiredViewAsType(source, R.id.assignmentsList, "field 'assignmentsList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssignmentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.assignmentsList = null;
  }
}
