/*
 * Binds the seven views of a product-row holder from its inflated row view: one ImageView and six
 * TextViews. unbind clears them. Lookups go through ButterKnife's Utils, which throws if an id is
 * missing or the view has the wrong class. The product row layout must define all seven ids.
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

public class TobetaughtAdaPter$TherrViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null after unbind, and that is what the guard in unbind
   * checks.
   */
  private TobetaughtAdaPter.TherrViewHolder target;

  @UiThread
  public TobetaughtAdaPter$TherrViewHolder_ViewBinding(TobetaughtAdaPter.TherrViewHolder target,
      View source) {
    this.target = target;

    // ImageView lookup. Every following field is resolved as a TextView.
    target.tobe_poduct_img = Utils.findRequiredViewAsType(source, R.id.tobe_poduct_img, "field 'tobe_poduct_img'", ImageView.class);
    target.tobe_pouduct_name = Utils.findRequiredViewAsType(source, R.id.tobe_pouduct_name, "field 'tobe_pouduct_name'", TextView.class);
    target.tobe_pouduct_sellingprice = Utils.findRequiredViewAsType(source, R.id.tobe_pouduct_sellingprice, "field 'tobe_pouduct_sellingprice'", TextView.class);
    target.tobe_pouduct_exclusiveprice = Utils.findRequiredViewAsType(source, R.id.tobe_pouduct_exclusiveprice, "field 'tobe_pouduct_exclusiveprice'", TextView.class);
    target.tobe_pouduct_shardcomnuer = Utils.findRequiredViewAsType(source, R.id.tobe_pouduct_shardcomnuer, "field 'tobe_pouduct_shardcomnuer'", TextView.class);
    target.tobe_poeplr_numcon = Utils.findRequiredViewAsType(source, R.id.tobe_poeplr_numcon, "field 'tobe_poeplr_numcon'", TextView.class);
    target.tobe_pouduct_sahre = Utils.findRequiredViewAsType(source, R.id.tobe_pouduct_sahre, "field 'tobe_pouduct_sahre'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TobetaughtAdaPter.TherrViewHolder target = this.target;
    // Unbinding twice throws IllegalStateException rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding counts as released before the holder's fields are reset.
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
