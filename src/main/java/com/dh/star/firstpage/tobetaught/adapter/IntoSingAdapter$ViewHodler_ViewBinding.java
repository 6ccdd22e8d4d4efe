/*
 * Binds the seven view fields of IntoSingAdapter.ViewHodler from an inflated row and later clears
 * them. ButterKnife.bind finds this class by the holder's binary name with _ViewBinding appended,
 * so the constructor runs inside that call.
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
import com.dh.star.common.view.MyListView;

public class IntoSingAdapter$ViewHodler_ViewBinding implements Unbinder {
  private IntoSingAdapter.ViewHodler target;

  @UiThread
  public IntoSingAdapter$ViewHodler_ViewBinding(IntoSingAdapter.ViewHodler target, View source) {
    this.target = target;

    // Each lookup throws if the row layout has no view with that id or the view is of another
    // type. The quoted field name is what appears in that error.
    target.into_item_lable = Utils.findRequiredViewAsType(source, R.id.into_item_lable, "field 'into_item_lable'", ImageView.class);
    target.into_item_tx = Utils.findRequiredViewAsType(source, R.id.into_item_tx, "field 'into_item_tx'", ImageView.class);
    target.into_item_name = Utils.findRequiredViewAsType(source, R.id.into_item_name, "field 'into_item_name'", TextView.class);
    target.into_item_phone = Utils.findRequiredViewAsType(source, R.id.into_item_phone, "field 'into_item_phone'", TextView.class);
    target.into_text = Utils.findRequiredViewAsType(source, R.id.into_text, "field 'into_text'", TextView.class);
    // The field called list is bound to the id list_init, not to an id named list.
    target.list = Utils.findRequiredViewAsType(source, R.id.list_init, "field 'list'", MyListView.class);
    target.init_shopping_time = Utils.findRequiredViewAsType(source, R.id.init_shopping_time, "field 'init_shopping_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntoSingAdapter.ViewHodler target = this.target;
    // The target is nulled before the fields, so any second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.into_item_lable = null;
    target.into_item_tx = null;
    target.into_item_name = null;
    target.into_item_phone = null;
    target.into_text = null;
    target.list = null;
    target.init_shopping_time = null;
  }
}
