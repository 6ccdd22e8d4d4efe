// Stand-in for the com.ido base library, written from this app's calls: BaseAct, the base of
// com.dh.star.App.BaseActivity, with toast(String), intentAct(Class) and the filling of
// @AbIocView(id = ...) fields when setContentView is called (the old-app screens in Act/, NewMain/,
// NewService/, SaleMan/; some use getSupportFragmentManager()).
package com.ido.base;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ab.view.ioc.AbIocView;

import java.lang.reflect.Field;

public class BaseAct extends FragmentActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectViews();
    }

    /**
     * A short toast; may be called from any thread.
     */
    public void toast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseAct.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void intentAct(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Sets every field annotated with @AbIocView, in this screen's class and its superclasses, to
     * the view with that id.
     */
    private void injectViews() {
        for (Class<?> type = getClass(); type != null && type != BaseAct.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                AbIocView ioc = field.getAnnotation(AbIocView.class);
                if (ioc == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(this, findViewById(ioc.id()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Cannot set " + field, e);
                }
            }
        }
    }
}
