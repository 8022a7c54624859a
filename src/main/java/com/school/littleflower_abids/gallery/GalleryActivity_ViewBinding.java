/*
 * Binds GalleryActivity's gridView, noGallery and photos_view fields to the GridView, TextView and
 * RadioGroup with matching ids, using the window's decor view when no root is given. Each lookup
 * fails if its view is missing or of the wrong type.
 */
package com.school.littleflower_abids.gallery;

import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.school.littleflower_abids.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.noGallery = Utils.findRequiredViewAsType(source, R.id.noGallery, "field 'noGallery'", TextView.class);
    target.photos_view = Utils.findRequiredViewAsType(source, R.id.photos_view, "field 'photos_view'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws IllegalStateException
    // instead of touching an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.noGallery = null;
    target.photos_view = null;
  }
}
