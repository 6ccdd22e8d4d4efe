/*
 * Binds the ten view fields of a TowViewHodler to views found in its item layout and releases them
 * on unbind. The constructor looks up each view by resource id and checks its class before
 * assigning it. unbind clears the same fields in the same order and nulls the target first, so a
 * binding can be released once only.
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

public class RecommendAdapter$TowViewHodler_ViewBinding implements Unbinder {
  private RecommendAdapter.TowViewHodler target;

  @UiThread
  public RecommendAdapter$TowViewHodler_ViewBinding(RecommendAdapter.TowViewHodler target,
      View source) {
    this.target = target;

    // Every lookup is required: an absent id or a view of another class throws at once, with the
    // quoted field description in the message.
    target.tobe_avatar_item = Utils.findRequiredViewAsType(source, R.id.tobe_avatar_item, "field 'tobe_avatar_item'", ImageView.class);
    target.tobe_avatar_name = Utils.findRequiredViewAsType(source, R.id.tobe_avatar_name, "field 'tobe_avatar_name'", TextView.class);
    target.tobe_avatar_time = Utils.findRequiredViewAsType(source, R.id.tobe_avatar_time, "field 'tobe_avatar_time'", TextView.class);
    // ImageView is requested because the holder declares this field as an ImageView, and the cast
    // must agree with that declaration.
    target.tobe_avatar_text = Utils.findRequiredViewAsType(source, R.id.tobe_avatar_text, "field 'tobe_avatar_text'", ImageView.class);
    target.tobe_content_img = Utils.findRequiredViewAsType(source, R.id.tobe_content_img, "field 'tobe_content_img'", ImageView.class);
    target.tobe_content_titile = Utils.findRequiredViewAsType(source, R.id.tobe_content_titile, "field 'tobe_content_titile'", TextView.class);
    target.tobe_content_logo = Utils.findRequiredViewAsType(source, R.id.tobe_content_logo, "field 'tobe_content_logo'", TextView.class);
    target.tobe_sahre_cuome = Utils.findRequiredViewAsType(source, R.id.tobe_sahre_cuome, "field 'tobe_sahre_cuome'", TextView.class);
    target.tobe_numberpeople = Utils.findRequiredViewAsType(source, R.id.tobe_numberpeople, "field 'tobe_numberpeople'", TextView.class);
    target.tobe_avatar_sahre = Utils.findRequiredViewAsType(source, R.id.tobe_avatar_sahre, "field 'tobe_avatar_sahre'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.TowViewHodler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target here turns any repeated unbind into the exception above.
    this.target = null;

    target.tobe_avatar_item = null;
    target.tobe_avatar_name = null;
    target.tobe_avatar_time = null;
    target.tobe_avatar_text = null;
    target.tobe_content_img = null;
    target.tobe_content_titile = null;
    target.tobe_content_logo = null;
    target.tobe_sahre_cuome = null;
    target.tobe_numberpeople = null;
    target.tobe_avatar_sahre = null;
  }
}
