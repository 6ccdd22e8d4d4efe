/*
 * Binds the fragment's four view fields to views found by id and nulls them again on unbind.
 */
package com.dh.star.firstpage.tobetaught.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.star.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MainTainFragemnt_ViewBinding implements Unbinder {
  private MainTainFragemnt target;

  @UiThread
  public MainTainFragemnt_ViewBinding(MainTainFragemnt target, View source) {
    this.target = target;

    target.miantian_gridview = Utils.findRequiredViewAsType(source, R.id.maintian_grid, "field 'miantian_gridview'", GridView.class);
    target.maintian_refreshlayout = Utils.findRequiredViewAsType(source, R.id.maintian_refreshlayout, "field 'maintian_refreshlayout'", RefreshLayout.class);
    target.maintian_grid_lay = Utils.findRequiredViewAsType(source, R.id.maintian_grid_lay, "field 'maintian_grid_lay'", LinearLayout.class);
    target.maintian_wuhk_lay = Utils.findRequiredViewAsType(source, R.id.maintian_wuhk_lay, "field 'maintian_wuhk_lay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTainFragemnt target = this.target;
    // A second unbind throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.miantian_gridview = null;
    target.maintian_refreshlayout = null;
    target.maintian_grid_lay = null;
    target.maintian_wuhk_lay = null;
  }
}
