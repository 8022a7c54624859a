/*
 * Binds LoadAssignments' webView field to the WebView with id assWebview, searching the decor view
 * when only the activity is given. A missing or mistyped view makes the lookup throw. Unbind nulls
 * the field and detaches the target, so calling it twice throws.
 */
package com.school.littleflower_abids.assignments;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.school.littleflower_abids.R;

public class LoadAssignments_ViewBinding implements Unbinder {
  private LoadAssignments target;

  @UiThread
  public LoadAssignments_ViewBinding(LoadAssignments target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadAssignments_ViewBinding(LoadAssignments target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.assWebview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadAssignments target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
