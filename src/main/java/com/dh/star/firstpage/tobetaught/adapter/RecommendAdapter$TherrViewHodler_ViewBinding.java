/*
 * Fills the seven view fields of a TherrViewHodler from its item layout and clears them again on
 * unbind. Lookups are by resource id with a class check, and the target reference is dropped on
 * unbind so the binding works once.
 */
package com.dh.star.firstpage.tobetaught.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.star.R;

public class RecommendAdapter$TherrViewHodler_ViewBinding implements Unbinder {
  private RecommendAdapter.TherrViewHodler target;

  @UiThread
  public RecommendAdapter$TherrViewHodler_ViewBinding(RecommendAdapter.TherrViewHodler target,
      View source) {
    this.target = target;

    // A missing id or a view of another class throws here, naming the field, so the layout must
    // hold all seven ids.
    target.tobe_poduct_img = Utils.findRequiredViewAsType(source, R.id.tobe_poduct_img, "field 'tobe_poduct_img'", ImageView.class);
    // The requested class matches the holder's declared field type, which is ImageView for this
    // field.
    target.tobe_pouduct_name = Utils.findRequiredViewAsType(source, R.id.tobe_pouduct_name, "field 'tobe_pouduct_name'", ImageView.class);
    target.tobe_pouduct_sellingprice = Utils.findRequiredViewAsType(source, R.id.tobe_pouduct_sellingprice, "field 'tobe_pouduct_sellingprice'", TextView.class);
    target.tobe_pouduct_exclusiveprice = Utils.findRequiredViewAsType(source, R.id.tobe_pouduct_exclusiveprice, "field 'tobe_pouduct_exclusiveprice'", TextView.class);
    target.tobe_pouduct_shardcomnuer = Utils.findRequiredViewAsType(source, R.id.tobe_pouduct_shardcomnuer, "field 'tobe_pouduct_shardcomnuer'", TextView.class);
    target.tobe_poeplr_numcon = Utils.findRequiredViewAsType(source, R.id.tobe_poeplr_numcon, "field 'tobe_poeplr_numcon'", TextView.class);
    target.tobe_pouduct_sahre = Utils.findRequiredViewAsType(source, R.id.tobe_pouduct_sahre, "field 'tobe_pouduct_sahre'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.TherrViewHodler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After the first unbind target is null, so a second call throws instead of touching the
    // holder.
    this.target = null;

    target.tobe_poduct_img = null;
    target.tobe_pouduct_name = null;
    target.tobe_pouduct_sellingprice = null;
    target.tobe_pouduct_exclusiveprice = null;
    target.tobe_pouduct_shardcomnuer = null;
    target.tobe_poeplr_numcon = null;
    target.tobe_pouduct_sahre = null;
  }
}
