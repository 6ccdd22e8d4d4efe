/*
 * Looks up the count text and the history list in BrowseActivity's view tree by id and assigns
 * them to its fields. On unbind it nulls both and drops the reference to the activity.
 */
package com.dh.star.firstpage.tobetaught.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.star.R;
import com.dh.star.common.view.MyListView;

public class BrowseActivity_ViewBinding implements Unbinder {
  private BrowseActivity target;

  @UiThread
  public BrowseActivity_ViewBinding(BrowseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowseActivity_ViewBinding(BrowseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType uses the field description in its error when the id is missing or the
    // view is of another type.
    target.conmue_text = Utils.findRequiredViewAsType(source, R.id.conmue_text, "field 'conmue_text'", TextView.class);
    target.browes_list = Utils.findRequiredViewAsType(source, R.id.browes_list, "field 'browes_list'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseActivity target = this.target;
    // The first unbind nulls target, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conmue_text = null;
    target.browes_list = null;
  }
}
