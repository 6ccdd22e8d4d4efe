/*
 * Activity with no layout or behaviour of its own beyond the base onCreate.
 */
package com.dh.star.myself.a.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dh.star.common.activity.BaseActivity;

public class MyUserInFo  extends BaseActivity {



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
