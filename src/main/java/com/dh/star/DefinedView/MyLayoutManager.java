/*
 * A linear layout manager that adds nothing and only passes the context up to its superclass
 * constructor.
 */
package com.dh.star.DefinedView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class  MyLayoutManager extends LinearLayoutManager {

    public MyLayoutManager(Context context) {
        super(context);
    }
}
