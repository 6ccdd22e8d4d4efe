/*
 * Resolves the eight views of the card-row holder from its inflated row view: two ImageViews and
 * six TextViews. unbind nulls them once. ButterKnife's Utils throws when an id is absent or bound
 * to another view class. The card row layout must define each id listed here.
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

public class TobetaughtAdaPter$TwoViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder receiving the views. The field is nulled by unbind and guards against a repeat call.
   */
  private TobetaughtAdaPter.TwoViewHolder target;

  /**
   * Invoked through ButterKnife.bind from TwoViewHolder's constructor. TwoViewHolder is an inner
   * class, but binding only touches its fields.
   */
  @UiThread
  public TobetaughtAdaPter$TwoViewHolder_ViewBinding(TobetaughtAdaPter.TwoViewHolder target,
      View source) {
    this.target = target;

    // The last argument is the text used in the exception if this view cannot be found or cast.
    target.tobe_konwcard_avatar_item = Utils.findRequiredViewAsType(source, R.id.tobe_konwcard_avatar_item, "field 'tobe_konwcard_avatar_item'", ImageView.class);
    target.tobe_konwcard_name = Utils.findRequiredViewAsType(source, R.id.tobe_konwcard_name, "field 'tobe_konwcard_name'", TextView.class);
    target.tobe_konwcard_time_item = Utils.findRequiredViewAsType(source, R.id.tobe_konwcard_time_item, "field 'tobe_konwcard_time_item'", TextView.class);
    target.tobe_konwcard_content_img = Utils.findRequiredViewAsType(source, R.id.tobe_konwcard_content_img, "field 'tobe_konwcard_content_img'", ImageView.class);
    target.tobe_konwcard_content_text = Utils.findRequiredViewAsType(source, R.id.tobe_konwcard_content_text, "field 'tobe_konwcard_content_text'", TextView.class);
    target.tobe_konwcard_sahre_cuome = Utils.findRequiredViewAsType(source, R.id.tobe_konwcard_sahre_cuome, "field 'tobe_konwcard_sahre_cuome'", TextView.class);
    target.tobe_konwcard_poeper = Utils.findRequiredViewAsType(source, R.id.tobe_konwcard_poeper, "field 'tobe_konwcard_poeper'", TextView.class);
    target.tobe_konwcard_sahre = Utils.findRequiredViewAsType(source, R.id.tobe_konwcard_sahre, "field 'tobe_konwcard_sahre'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TobetaughtAdaPter.TwoViewHolder target = this.target;
    // Calling unbind again after the fields were cleared throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tobe_konwcard_avatar_item = null;
    target.tobe_konwcard_name = null;
    target.tobe_konwcard_time_item = null;
    target.tobe_konwcard_content_img = null;
    target.tobe_konwcard_content_text = null;
    target.tobe_konwcard_sahre_cuome = null;
    target.tobe_konwcard_poeper = null;
    target.tobe_konwcard_sahre = null;
  }
}
