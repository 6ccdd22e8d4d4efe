// Stand-in for AndBase's AbSlidingTabView (com.ab.view.sliding), written from this app's calls:
// only the type of a field declared in Act/UserCenter/ServiceRecord, which nothing sets or calls.
package com.ab.view.sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AbSlidingTabView extends LinearLayout {

    public AbSlidingTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
