/*
 * Looks up each of ContactActivity's bound views by id under a root view and assigns it to the
 * matching field; unbind sets those fields back to null. The one-argument constructor uses the
 * window's decor view as the root. findRequiredViewAsType throws if an id is missing or its view
 * has the wrong type, and the quoted field name identifies the failing field in that error.
 */
package com.school.littleflower_abids;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    // The decor view holds the whole window, so it covers every view set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target, View source) {
    this.target = target;

    target.schoolImage = Utils.findRequiredViewAsType(source, R.id.schoolImage, "field 'schoolImage'", ImageView.class);
    target.schoolLogo = Utils.findRequiredViewAsType(source, R.id.schoolLogo, "field 'schoolLogo'", ImageView.class);
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.schoolName, "field 'schoolName'", TextView.class);
    target.schoolAddress = Utils.findRequiredViewAsType(source, R.id.schoolAddress, "field 'schoolAddress'", TextView.class);
    target.schoolEmail = Utils.findRequiredViewAsType(source, R.id.schoolEmail, "field 'schoolEmail'", TextView.class);
    target.schoolWebsite = Utils.findRequiredViewAsType(source, R.id.schoolWebsite, "field 'schoolWebsite'", TextView.class);
    target.schoolPhone1 = Utils.findRequiredViewAsType(source, R.id.schoolPhone1, "field 'schoolPhone1'", TextView.class);
    target.schoolPhone2 = Utils.findRequiredViewAsType(source, R.id.schoolPhone2, "field 'schoolPhone2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactActivity target = this.target;
    // A second unbind call throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a repeated call fails at the check above.
    this.target = null;

    target.schoolImage = null;
    target.schoolLogo = null;
    target.schoolName = null;
    target.schoolAddress = null;
    target.schoolEmail = null;
    target.schoolWebsite = null;
    target.schoolPhone1 = null;
    target.schoolPhone2 = null;
  }
}
