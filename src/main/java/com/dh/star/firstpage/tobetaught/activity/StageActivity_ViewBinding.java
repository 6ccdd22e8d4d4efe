/*
 * ButterKnife-style binder that assigns StageActivity.listView from id stage_list, searching the
 * window's decor view when no root is given. The lookup throws if the view is missing or not a
 * ListView. unbind() nulls the field and throws if called a second time.
 */
package com.dh.star.firstpage.tobetaught.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.star.R;

public class StageActivity_ViewBinding implements Unbinder {
  private StageActivity target;

  @UiThread
  public StageActivity_ViewBinding(StageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StageActivity_ViewBinding(StageActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.stage_list, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so any later unbind() call hits the check above.
    this.target = null;

    target.listView = null;
  }
}
