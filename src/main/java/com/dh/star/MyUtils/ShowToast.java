/*
 * Shows a toast on the given activity, with the duration chosen from a numeric flag.
 */
package com.dh.star.MyUtils;

import android.app.Activity;
import android.widget.Toast;

/**显示Toast*/
public class ShowToast {
    /**0:LENGTH_SHORT;1:LENGTH_LONG*/
    public static void showToast(Activity activity,String content,int time){
        // Only 0 gives the short duration; 1 or any other value gives the long one.
        if(time==0){
            Toast.makeText(activity,content,Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(activity,content,Toast.LENGTH_LONG).show();
        }
    }
}
