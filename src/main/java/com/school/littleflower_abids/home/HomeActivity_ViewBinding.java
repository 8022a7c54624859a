/*
 * Binds HomeActivity's view fields to views in a layout and later releases them. The one-argument
 * constructor searches the activity window's decor view, and the two-argument one searches any
 * given root. unbind may be called once, after which the activity's view fields are null.
 */
package com.school.littleflower_abids.home;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chahinem.pageindicator.PageIndicator;
import com.school.littleflower_abids.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent or its view has another type, and the
    // quoted field name goes into that failure message.
    target.horizontalIndicator = Utils.findRequiredViewAsType(source, R.id.pageIndicator, "field 'horizontalIndicator'", PageIndicator.class);
    target.recentList = Utils.findRequiredViewAsType(source, R.id.recentList, "field 'recentList'", RecyclerView.class);
    target.messageList = Utils.findRequiredViewAsType(source, R.id.messageList, "field 'messageList'", RecyclerView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.recentMess = Utils.findRequiredViewAsType(source, R.id.recentMess, "field 'recentMess'", TextView.class);
    target.noGallery = Utils.findRequiredViewAsType(source, R.id.noGallery, "field 'noGallery'", TextView.class);
    target.noMessa = Utils.findRequiredViewAsType(source, R.id.noMessa, "field 'noMessa'", TextView.class);
    target.fullGallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'fullGallery'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Clearing target first makes any second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so they are not held after
    // unbinding.
    target.horizontalIndicator = null;
    target.recentList = null;
    target.messageList = null;
    target.gridView = null;
    target.viewPager = null;
    target.recentMess = null;
    target.noGallery = null;
    target.noMessa = null;
    target.fullGallery = null;
  }
}
