/*
 * ButterKnife-style binder that assigns RecorDingActivity.listView from id recording_list,
 * searching the window's decor view when no root is given. The lookup throws if the view is
 * missing or not a ListView. unbind() clears the field and may run only once.
 */
package com.dh.star.firstpage.tobetaught.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.star.R;

public class RecorDingActivity_ViewBinding implements Unbinder {
  private RecorDingActivity target;

  @UiThread
  public RecorDingActivity_ViewBinding(RecorDingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecorDingActivity_ViewBinding(RecorDingActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.recording_list, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecorDingActivity target = this.target;
    // A second unbind() throws, since the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
