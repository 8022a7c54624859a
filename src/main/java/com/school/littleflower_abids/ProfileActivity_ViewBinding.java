/*
 * Finds each view used by ProfileActivity by id under a root view and stores it in the matching
 * field; unbind clears them again. With one argument, the root is the activity window's decor
 * view. Each lookup throws when the id is absent or the view is not of the requested class, and
 * the quoted text names the field in that error.
 */
package com.school.littleflower_abids;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Using the decor view lets the lookups reach every view that the activity's layout inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    // ImageView.class is checked as well as the id, so a layout that puts a different view type
    // under userPic fails here.
    target.userPic = Utils.findRequiredViewAsType(source, R.id.userPic, "field 'userPic'", ImageView.class);
    target.studentName = Utils.findRequiredViewAsType(source, R.id.studentName, "field 'studentName'", TextView.class);
    target.studentClass = Utils.findRequiredViewAsType(source, R.id.studentClass, "field 'studentClass'", TextView.class);
    target.studentSec = Utils.findRequiredViewAsType(source, R.id.studentSec, "field 'studentSec'", TextView.class);
    target.admNo = Utils.findRequiredViewAsType(source, R.id.admNo, "field 'admNo'", TextView.class);
    target.mobileNo = Utils.findRequiredViewAsType(source, R.id.mobileNo, "field 'mobileNo'", TextView.class);
    target.alMbno = Utils.findRequiredViewAsType(source, R.id.alMbno, "field 'alMbno'", TextView.class);
    target.studentDob = Utils.findRequiredViewAsType(source, R.id.studentDob, "field 'studentDob'", TextView.class);
    target.studentAdd = Utils.findRequiredViewAsType(source, R.id.studentAdd, "field 'studentAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // unbind works once; a repeat call finds the target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail at the check above.
    this.target = null;

    target.userPic = null;
    target.studentName = null;
    target.studentClass = null;
    target.studentSec = null;
    target.admNo = null;
    target.mobileNo = null;
    target.alMbno = null;
    target.studentDob = null;
    target.studentAdd = null;
  }
}
