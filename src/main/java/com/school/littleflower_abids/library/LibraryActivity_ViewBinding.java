/*
 * Binds the four views of LibraryActivity from the window's view tree to its fields and clears
 * them again on unbind. The constructor that takes only the activity uses the activity's decor
 * view as the lookup root. unbind can run once; a second call throws IllegalStateException because
 * target is already null.
 */
package com.school.littleflower_abids.library;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.school.littleflower_abids.R;

public class LibraryActivity_ViewBinding implements Unbinder {
  private LibraryActivity target;

  @UiThread
  public LibraryActivity_ViewBinding(LibraryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LibraryActivity_ViewBinding(LibraryActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view is not of the
    // requested class, so a layout mismatch fails at binding time.
    target.libraryView = Utils.findRequiredViewAsType(source, R.id.libraryView, "field 'libraryView'", RadioGroup.class);
    target.libraryList = Utils.findRequiredViewAsType(source, R.id.libraryList, "field 'libraryList'", RecyclerView.class);
    target.noLibrary = Utils.findRequiredViewAsType(source, R.id.noLibrary, "field 'noLibrary'", TextView.class);
    target.myBooks = Utils.findRequiredViewAsType(source, R.id.myBooks, "field 'myBooks'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.libraryView = null;
    target.libraryList = null;
    target.noLibrary = null;
    target.myBooks = null;
  }
}
