/*
 * Connects SplachActivity's school_logo field to its ImageView by id, and clears it again on
 * unbind.
 */
package com.school.littleflower_abids;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplachActivity_ViewBinding implements Unbinder {
  private SplachActivity target;

  @UiThread
  public SplachActivity_ViewBinding(SplachActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplachActivity_ViewBinding(SplachActivity target, View source) {
    this.target = target;

    target.school_logo = Utils.findRequiredViewAsType(source, R.id.school_logo, "field 'school_logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplachActivity target = this.target;
    // A second unbind fails at once instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.school_logo = null;
  }
}
