/*
 * Binds the six view fields of MainTainAdapter.ViewHdler from a row view and clears them again.
 * ButterKnife.bind reaches this constructor through the holder's binary name with _ViewBinding
 * appended.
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

public class MainTainAdapter$ViewHdler_ViewBinding implements Unbinder {
  private MainTainAdapter.ViewHdler target;

  @UiThread
  public MainTainAdapter$ViewHdler_ViewBinding(MainTainAdapter.ViewHdler target, View source) {
    this.target = target;

    // Each lookup throws if the row has no view with that id or the view has another type. The
    // quoted field name appears in that error.
    target.xingbiao_img = Utils.findRequiredViewAsType(source, R.id.xingbiao_img, "field 'xingbiao_img'", ImageView.class);
    target.maintian_iamge = Utils.findRequiredViewAsType(source, R.id.maintian_iamge, "field 'maintian_iamge'", ImageView.class);
    target.source_img = Utils.findRequiredViewAsType(source, R.id.source_img, "field 'source_img'", ImageView.class);
    target.maintian_name = Utils.findRequiredViewAsType(source, R.id.maintian_name, "field 'maintian_name'", TextView.class);
    target.maintian_personality = Utils.findRequiredViewAsType(source, R.id.maintian_personality, "field 'maintian_personality'", TextView.class);
    target.maintian_tiem = Utils.findRequiredViewAsType(source, R.id.maintian_tiem, "field 'maintian_tiem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTainAdapter.ViewHdler target = this.target;
    // Nulling target first makes any second unbind call throw here. The field resets then drop the
    // holder's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xingbiao_img = null;
    target.maintian_iamge = null;
    target.source_img = null;
    target.maintian_name = null;
    target.maintian_personality = null;
    target.maintian_tiem = null;
  }
}
