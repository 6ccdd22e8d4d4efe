/*
 * Connects AgeActivity's listView field to the age_list view and clears it again on unbind. The
 * one-argument constructor looks the view up in the activity's window decor view.
 */
package com.dh.star.firstpage.tobetaught.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.star.R;

public class AgeActivity_ViewBinding implements Unbinder {
    private AgeActivity target;

    @UiThread
    public AgeActivity_ViewBinding(AgeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgeActivity_ViewBinding(AgeActivity target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.age_list, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AgeActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
    }
}
