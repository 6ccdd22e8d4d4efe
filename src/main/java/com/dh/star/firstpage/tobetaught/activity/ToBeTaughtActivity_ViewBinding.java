/*
 * Assigns ToBeTaughtActivity's tablayout and tobe_viewpager from views found by id, and clears
 * them on unbind. Lookups go through Utils.findRequiredViewAsType, which fails with the quoted
 * field name when a view is missing or of another type.
 */
package com.dh.star.firstpage.tobetaught.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.star.R;

public class ToBeTaughtActivity_ViewBinding implements Unbinder {
  private ToBeTaughtActivity target;

  @UiThread
  public ToBeTaughtActivity_ViewBinding(ToBeTaughtActivity target) {
    // Looks the views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToBeTaughtActivity_ViewBinding(ToBeTaughtActivity target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tobe_tablay, "field 'tablayout'", TabLayout.class);
    target.tobe_viewpager = Utils.findRequiredViewAsType(source, R.id.tobe_viewpager, "field 'tobe_viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToBeTaughtActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.tobe_viewpager = null;
  }
}
