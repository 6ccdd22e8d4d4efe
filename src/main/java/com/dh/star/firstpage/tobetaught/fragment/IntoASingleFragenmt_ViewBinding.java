/*
 * Binds the fragment's six view fields to views found by id in the inflated layout and clears them
 * again on unbind.
 */
package com.dh.star.firstpage.tobetaught.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.star.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntoASingleFragenmt_ViewBinding implements Unbinder {
  private IntoASingleFragenmt target;

  @UiThread
  public IntoASingleFragenmt_ViewBinding(IntoASingleFragenmt target, View source) {
    this.target = target;

    target.Intoasingle_list = Utils.findRequiredViewAsType(source, R.id.Intoasingle_list, "field 'Intoasingle_list'", ListView.class);
    target.init_list_lay = Utils.findRequiredViewAsType(source, R.id.init_list_lay, "field 'init_list_lay'", LinearLayout.class);
    target.into_wukehu_lay = Utils.findRequiredViewAsType(source, R.id.into_wukehu_lay, "field 'into_wukehu_lay'", LinearLayout.class);
    target.bj_img = Utils.findRequiredViewAsType(source, R.id.bj_img, "field 'bj_img'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.intoa_lay = Utils.findRequiredViewAsType(source, R.id.intoa_lay, "field 'intoa_lay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntoASingleFragenmt target = this.target;
    // The target is cleared first, so a second unbind throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Intoasingle_list = null;
    target.init_list_lay = null;
    target.into_wukehu_lay = null;
    target.bj_img = null;
    target.smartRefreshLayout = null;
    target.intoa_lay = null;
  }
}
