/*
 * Binds AgeAdapyer.ViewHolder's textView to the row's stage_text_item view and clears it again on
 * unbind.
 */
package com.dh.star.firstpage.tobetaught.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.star.R;

public class AgeAdapyer$ViewHolder_ViewBinding implements Unbinder {
  private AgeAdapyer.ViewHolder target;

  @UiThread
  public AgeAdapyer$ViewHolder_ViewBinding(AgeAdapyer.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no such view or it is not a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.stage_text_item, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgeAdapyer.ViewHolder target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
