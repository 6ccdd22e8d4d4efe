/*
 * Fills the ten view fields of an article-row holder from its inflated row view, and unbind nulls
 * them again. Each field is looked up by resource id through ButterKnife's Utils, which throws if
 * the id is missing or the view has another class. The row layout must therefore define every id
 * used here. A binding can be unbound only once.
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

public class TobetaughtAdaPter$OneViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are written. It is set to null by unbind, which marks this binding as
   * spent.
   */
  private TobetaughtAdaPter.OneViewHolder target;

  /**
   * Runs when ButterKnife.bind(this, view) is called from OneViewHolder's constructor. source is
   * the row view inflated from the article layout.
   */
  @UiThread
  public TobetaughtAdaPter$OneViewHolder_ViewBinding(TobetaughtAdaPter.OneViewHolder target,
      View source) {
    this.target = target;

    // The description string names the field in the error Utils raises when the id is absent or
    // the view is not an ImageView.
    target.tobe_avatar_item = Utils.findRequiredViewAsType(source, R.id.tobe_avatar_item, "field 'tobe_avatar_item'", ImageView.class);
    target.tobe_avatar_name = Utils.findRequiredViewAsType(source, R.id.tobe_avatar_name, "field 'tobe_avatar_name'", TextView.class);
    target.tobe_avatar_time = Utils.findRequiredViewAsType(source, R.id.tobe_avatar_time, "field 'tobe_avatar_time'", TextView.class);
    target.tobe_avatar_text = Utils.findRequiredViewAsType(source, R.id.tobe_avatar_text, "field 'tobe_avatar_text'", TextView.class);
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
    TobetaughtAdaPter.OneViewHolder target = this.target;
    // A second unbind call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call hits the check
    // above.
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
