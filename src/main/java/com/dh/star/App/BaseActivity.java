/*
 * Base activity that adds JPush lifecycle calls and a network check to every resume, plus a shared
 * title-bar setup. onResume and onPause forward to JPushInterface in step with the activity
 * lifecycle. initTitleIcon looks up the title bar views by id, so it must be called after a layout
 * that contains them has been set. It exposes the title text views and the two click containers as
 * public fields, so subclasses can attach their own handlers.
 */
package com.dh.star.App;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dh.star.DefinedView.NoNet;
import com.dh.star.MyUtils.GetNetStatus;
import com.dh.star.R;
import com.ido.base.BaseAct;
import com.ido.util.StringUtil;

public class BaseActivity extends BaseAct {

    public TextView tv,tv_right,tv_left;
    private ImageView iv_left,iv_right;
    public LinearLayout add,back;

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // Three separate GetNetStatus checks are made; the NoNet dialog is created again on every
        // resume while there is no connection.
        boolean mobileNetworkType=new GetNetStatus().isMobileConnected(this);
        boolean NotworkType=new GetNetStatus().isNetworkConnected(this);
        boolean WifiWorkType=new GetNetStatus().isWifiConnected(this);
        Log.i("网络", GetNetStatus.GetNetype(this)+"");
        // The three checks are exclusive. Only the first branch shows the NoNet dialog; the other
        // two only log.
        if(!NotworkType){
            Log.i("网络", "没有网络错误");
            NoNet no=new NoNet(this);
            no.showNoNetDialog();
        }else if(!mobileNetworkType){
            Log.i("网络", "手机网络错误");
        }else if(!WifiWorkType){
            Log.i("网络", "没有wifi");
        }
    }



    /**
     * Each drawable argument is a code: 0 hides the icon and makes its container invisible, 1
     * shows the icon with the image already set in the layout, and any other value is used as a
     * drawable resource id. A non-blank text always shows its container, while a blank text hides
     * the container only when the drawable is 0. For example, left_drawable 0 with left_text
     * "Back" gives no icon but a visible, clickable back area. Only back gets a click listener
     * here; add is left for callers to wire up.
     */
    public void initTitleIcon(String title,int left_drawable,int right_drawable
            ,String left_text,String right_text){

        tv=(TextView)findViewById(R.id.app_title);
        iv_right= (ImageView) findViewById(R.id.app_title_iv_right);
        iv_left= (ImageView) findViewById(R.id.app_title_iv_left);
        back= (LinearLayout) findViewById(R.id.app_back_click);
        add= (LinearLayout) findViewById(R.id.app_add_click);
        tv_left= (TextView) findViewById(R.id.app_title_tv_left);
        tv_right= (TextView) findViewById(R.id.app_title_tv_right);

        tv.setText(title);
        switch (left_drawable){
            case 0:
                iv_left.setVisibility(View.GONE);
                back.setVisibility(View.INVISIBLE);
                break;
            case 1:
                iv_left.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                break;
            default:
                iv_left.setVisibility(View.VISIBLE);
                iv_left.setImageResource(left_drawable);
                back.setVisibility(View.VISIBLE);
                break;
        }

        switch (right_drawable){
            case 0:
                iv_right.setVisibility(View.GONE);
                add.setVisibility(View.INVISIBLE);
                break;
            case 1:
                iv_right.setVisibility(View.VISIBLE);
                add.setVisibility(View.VISIBLE);
                break;
            default:
                iv_right.setVisibility(View.VISIBLE);
                iv_right.setImageResource(right_drawable);
                add.setVisibility(View.VISIBLE);
                break;
        }
        // This step runs after the drawable switch, so text can make a container visible again
        // after case 0 hid it.
        if (!StringUtil.isBlank(left_text)){
            tv_left.setText(left_text);
            tv_left.setVisibility(View.VISIBLE);
            back.setVisibility(View.VISIBLE);
        }else {
            tv_left.setVisibility(View.INVISIBLE);
            if (left_drawable==0)
            back.setVisibility(View.INVISIBLE);
        }
        if (!StringUtil.isBlank(right_text)){
            tv_right.setText(right_text);
            tv_right.setVisibility(View.VISIBLE);
            add.setVisibility(View.VISIBLE);
        }else {
            tv_right.setVisibility(View.INVISIBLE);
            if (right_drawable==0)
            add.setVisibility(View.INVISIBLE);
        }

        // Back closes the current activity, whatever the subclass is.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }


}
