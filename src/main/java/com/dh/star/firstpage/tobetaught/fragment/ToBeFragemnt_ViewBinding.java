/*
 * Binds the fragment's annotated view fields: the constructor looks up each id in the source view
 * and assigns it, cast to the field's type, to the fragment. unbind sets those fields and the
 * stored target to null, and a second call throws.
 */
package com.dh.star.firstpage.tobetaught.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.star.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ToBeFragemnt_ViewBinding implements Unbinder {
  /**
   * A null target marks that the bindings have been cleared, so it guards unbind from running
   * twice.
   */
  private ToBeFragemnt target;

  @UiThread
  public ToBeFragemnt_ViewBinding(ToBeFragemnt target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is missing from the
    // layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tobe_first_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.gender_text = Utils.findRequiredViewAsType(source, R.id.gender_text, "field 'gender_text'", TextView.class);
    target.age_text = Utils.findRequiredViewAsType(source, R.id.age_text, "field 'age_text'", TextView.class);
    target.stage_text = Utils.findRequiredViewAsType(source, R.id.stage_text, "field 'stage_text'", TextView.class);
    target.recording = Utils.findRequiredViewAsType(source, R.id.recording, "field 'recording'", TextView.class);
    target.gender_ray = Utils.findRequiredViewAsType(source, R.id.gender_ray, "field 'gender_ray'", RelativeLayout.class);
    target.age_ray = Utils.findRequiredViewAsType(source, R.id.age_ray, "field 'age_ray'", RelativeLayout.class);
    target.stage_ray = Utils.findRequiredViewAsType(source, R.id.stage_ray, "field 'stage_ray'", RelativeLayout.class);
    target.searchfor_lay = Utils.findRequiredViewAsType(source, R.id.searchfor_lay, "field 'searchfor_lay'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToBeFragemnt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target here makes any later unbind hit the check above.
    this.target = null;

    // After this, fragment code that reads these fields sees null.
    target.recyclerView = null;
    target.gender_text = null;
    target.age_text = null;
    target.stage_text = null;
    target.recording = null;
    target.gender_ray = null;
    target.age_ray = null;
    target.stage_ray = null;
    target.searchfor_lay = null;
    target.refreshLayout = null;
  }
}
