/*
 * Assigns FeatureActivity's tagLayout and save fields from the view tree, using the window's decor
 * view when no source is given. On unbind it nulls both fields.
 */
package com.dh.star.firstpage.tobetaught.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.star.R;
import com.dh.star.common.taglayout.TagLayout;

public class FeatureActivity_ViewBinding implements Unbinder {
    private FeatureActivity target;

    @UiThread
    public FeatureActivity_ViewBinding(FeatureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeatureActivity_ViewBinding(FeatureActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the stated type, and the
        // message names the field.
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tobeinfo_lable, "field 'tagLayout'", TagLayout.class);
        target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeatureActivity target = this.target;
        // target is cleared first, so any later unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tagLayout = null;
        target.save = null;
    }
}
