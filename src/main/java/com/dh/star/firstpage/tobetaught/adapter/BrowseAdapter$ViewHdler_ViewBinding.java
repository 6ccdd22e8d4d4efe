/*
 * Looks up the five views of a BrowseAdapter row and stores them in the ViewHdler's fields, and
 * clears them all again on unbind.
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

public class BrowseAdapter$ViewHdler_ViewBinding implements Unbinder {
  private BrowseAdapter.ViewHdler target;

  @UiThread
  public BrowseAdapter$ViewHdler_ViewBinding(BrowseAdapter.ViewHdler target, View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or the view is not of the requested type, naming
    // the field in the message.
    target.beowsr_item_img = Utils.findRequiredViewAsType(source, R.id.beowsr_item_img, "field 'beowsr_item_img'", ImageView.class);
    target.beowsr_item_share_img = Utils.findRequiredViewAsType(source, R.id.beowsr_item_share_img, "field 'beowsr_item_share_img'", ImageView.class);
    target.beowsr_item_name = Utils.findRequiredViewAsType(source, R.id.beowsr_item_name, "field 'beowsr_item_name'", TextView.class);
    target.beowsr_item_sharecomuns = Utils.findRequiredViewAsType(source, R.id.beowsr_item_sharecomuns, "field 'beowsr_item_sharecomuns'", TextView.class);
    target.beowsr_item_share_time = Utils.findRequiredViewAsType(source, R.id.beowsr_item_share_time, "field 'beowsr_item_share_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseAdapter.ViewHdler target = this.target;
    // unbind works only once, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five fields are nulled so the holder no longer refers to the row's views.
    target.beowsr_item_img = null;
    target.beowsr_item_share_img = null;
    target.beowsr_item_name = null;
    target.beowsr_item_sharecomuns = null;
    target.beowsr_item_share_time = null;
  }
}
