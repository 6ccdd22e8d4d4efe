/*
 * Connects a OneViewHodler to the eight child views of its item layout and later releases them.
 * The constructor looks up each child of source by resource id, checks its class and stores it in
 * the matching holder field. unbind nulls those same fields and drops the target, so each binding
 * can be released only once.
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

public class RecommendAdapter$OneViewHodler_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private RecommendAdapter.OneViewHodler target;

  @UiThread
  public RecommendAdapter$OneViewHodler_ViewBinding(RecommendAdapter.OneViewHodler target,
      View source) {
    this.target = target;

    // Each lookup throws, with the quoted field description in its message, when source has no
    // view with that id or the view is not of the given class. A layout missing any of these ids
    // therefore fails here, when the holder is built, rather than at first use.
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
    RecommendAdapter.OneViewHodler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Detaching before the fields are cleared makes any later call fail the check above instead of
    // clearing an already-released holder again.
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
