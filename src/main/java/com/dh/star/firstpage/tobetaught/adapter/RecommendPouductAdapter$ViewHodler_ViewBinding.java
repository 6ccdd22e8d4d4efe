/*
 * Wires the six views of a recommended-product row into the holder's fields and clears them again.
 * The constructor looks up each view by id in the inflated row and casts it to the field's type.
 * unbind nulls the same fields and drops the holder reference, so it can succeed only once per
 * binding.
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

public class RecommendPouductAdapter$ViewHodler_ViewBinding implements Unbinder {
  private RecommendPouductAdapter.ViewHodler target;

  @UiThread
  public RecommendPouductAdapter$ViewHodler_ViewBinding(RecommendPouductAdapter.ViewHodler target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view has another type; the quoted
    // field name goes into that error message.
    target.tobepouduct_img = Utils.findRequiredViewAsType(source, R.id.tobepouduct_img, "field 'tobepouduct_img'", ImageView.class);
    target.tobepouduct_title = Utils.findRequiredViewAsType(source, R.id.tobepouduct_title, "field 'tobepouduct_title'", TextView.class);
    target.tobepouduct_piopice_s = Utils.findRequiredViewAsType(source, R.id.tobepouduct_piopice_s, "field 'tobepouduct_piopice_s'", TextView.class);
    target.tobepouduct_point = Utils.findRequiredViewAsType(source, R.id.tobepouduct_point, "field 'tobepouduct_point'", TextView.class);
    target.tobepouduct_piopice_o = Utils.findRequiredViewAsType(source, R.id.tobepouduct_piopice_o, "field 'tobepouduct_piopice_o'", TextView.class);
    target.tobepouduct_gwc = Utils.findRequiredViewAsType(source, R.id.tobepouduct_gwc, "field 'tobepouduct_gwc'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendPouductAdapter.ViewHodler target = this.target;
    // A second call to unbind ends up here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tobepouduct_img = null;
    target.tobepouduct_title = null;
    target.tobepouduct_piopice_s = null;
    target.tobepouduct_point = null;
    target.tobepouduct_piopice_o = null;
    target.tobepouduct_gwc = null;
  }
}
