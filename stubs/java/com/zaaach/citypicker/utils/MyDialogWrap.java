// Stand-in for CityPicker's utils (com.zaaach.citypicker.utils), written from this app's calls:
// new MyDialogWrap(Context, 0, 0, View, R.style.dialog) with show() and dismiss() (Fragment/Main1,
// NewMain/Rescue). The same dialog is the app's com.dh.star.DefinedView.MyDialogWrap; this name
// only points at it.
package com.zaaach.citypicker.utils;

import android.content.Context;
import android.view.View;

public class MyDialogWrap extends com.dh.star.DefinedView.MyDialogWrap {

    public MyDialogWrap(Context context, int width, int height, View layout, int style) {
        super(context, width, height, layout, style);
    }
}
