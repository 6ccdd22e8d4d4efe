/*
 * Binds the single TextView of a stage row into StageAdapter.ViewHodler and clears it later. The
 * lookup fails if R.id.age_text is missing or is not a TextView, and a second unbind throws.
 */
package com.dh.star.firstpage.tobetaught.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.star.R;

public class StageAdapter$ViewHodler_ViewBinding implements Unbinder {
  private StageAdapter.ViewHodler target;

  @UiThread
  public StageAdapter$ViewHodler_ViewBinding(StageAdapter.ViewHodler target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.age_text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StageAdapter.ViewHodler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
