/*
 * Binds FullGalleryActivity's fullGallery field to the GridView with that id, searching the
 * window's decor view when no root is given. findRequiredViewAsType fails if the view is missing
 * or of another type.
 */
package com.school.littleflower_abids.gallery;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.school.littleflower_abids.R;

public class FullGalleryActivity_ViewBinding implements Unbinder {
  private FullGalleryActivity target;

  @UiThread
  public FullGalleryActivity_ViewBinding(FullGalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullGalleryActivity_ViewBinding(FullGalleryActivity target, View source) {
    this.target = target;

    target.fullGallery = Utils.findRequiredViewAsType(source, R.id.fullGallery, "field 'fullGallery'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullGalleryActivity target = this.target;
    // unbind works only once: it clears the target, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullGallery = null;
  }
}
