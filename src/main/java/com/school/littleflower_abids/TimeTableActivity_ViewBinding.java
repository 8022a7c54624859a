/*
 * Binds TimeTableActivity's five view fields to the views with matching ids, and unbind nulls them
 * again. The single-argument constructor searches the whole window, while the two-argument one
 * searches a given root view.
 */
package com.school.littleflower_abids;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TimeTableActivity_ViewBinding implements Unbinder {
  private TimeTableActivity target;

  @UiThread
  public TimeTableActivity_ViewBinding(TimeTableActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeTableActivity_ViewBinding(TimeTableActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not the
    // stated type, and names the field in the message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.photos_view, "field 'radioGroup'", RadioGroup.class);
    target.no_records_layout = Utils.findRequiredViewAsType(source, R.id.no_records, "field 'no_records_layout'", LinearLayout.class);
    target.timeTableLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'timeTableLayout'", RelativeLayout.class);
    target.timeBtn = Utils.findRequiredViewAsType(source, R.id.timeBtn, "field 'timeBtn'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeTableActivity target = this.target;
    // A second unbind throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer references these views after unbinding.
    target.mWebView = null;
    target.radioGroup = null;
    target.no_records_layout = null;
    target.timeTableLayout = null;
    target.timeBtn = null;
  }
}
