/*
 * Attaches a numeric badge to the top-right corner of a target view. The constructor only stores
 * its arguments, and setBadgeCount must be called to apply them.
 */
package com.dh.star.MyUtils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.jauker.widget.BadgeView;

public class SetBadeCount {
    View targetView;
    boolean isExistClass;
    BadgeView badgeView;
    Activity activity;
    int num;

    public SetBadeCount(View targetView,boolean isExistClass,BadgeView badgeView,Activity activity,int num) {
        this.targetView = targetView;
        this.isExistClass = isExistClass;
        this.badgeView = badgeView;
        this.activity = activity;
        this.num = num;
    }
    public void setBadgeCount() {
        // When isExistClass is false, the passed badge is replaced by a new one built on the
        // activity, so only then may the passed badge be null.
        if(!isExistClass) {
            badgeView = new BadgeView(activity);
        }
        badgeView.setTargetView(targetView);
        badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        badgeView.setTextSize(8);
        badgeView.setBadgeCount(num);
    }
}
