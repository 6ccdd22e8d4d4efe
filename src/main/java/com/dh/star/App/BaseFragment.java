/*
 * Base fragment that gives fragments the same title-bar setup as BaseActivity, but looks views up
 * inside a root view that the caller supplies. initTitle only sets the title and hides both click
 * containers. initTitleIcon applies the icon and text rules and wires the back container to finish
 * the host activity. The title views and containers are public fields, so subclasses can set
 * listeners after either method has run.
 */
package com.dh.star.App;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.star.R;
import com.ido.base.baseFrg;
import com.ido.util.StringUtil;

public class BaseFragment extends baseFrg {

    /**
     * This variant leaves the icons and side texts untouched and makes back and add invisible, so
     * it gives no navigation controls.
     */
    public void initTitle(View view,String title){
        tv= (TextView) view.findViewById(R.id.app_title);
        tv.setText(title);
        back= (LinearLayout) view.findViewById(R.id.app_back_click);
        add= (LinearLayout) view.findViewById(R.id.app_add_click);
        back.setVisibility(View.INVISIBLE);
        add.setVisibility(View.INVISIBLE);
    }
    public TextView tv,tv_right,tv_left;
    private ImageView iv_left,iv_right;
    public LinearLayout add,back;
    public  ImageView app_title_iv_right;
    /**
     * Here view must be the fragment's inflated root containing the title bar ids. The codes work
     * as in BaseActivity: 0 hides the icon, 1 keeps the layout's image, and any other value is
     * used as a drawable resource id.
     */
    public  void initTitleIcon(View view,String title,int left_drawable,int right_drawable
            ,String left_text,String right_text){

        this.tv=(TextView)view.findViewById(R.id.app_title);
        iv_right= (ImageView) view.findViewById(R.id.app_title_iv_right);


        iv_left= (ImageView) view.findViewById(R.id.app_title_iv_left);
        back= (LinearLayout) view.findViewById(R.id.app_back_click);
        add= (LinearLayout) view.findViewById(R.id.app_add_click);
        tv_left= (TextView) view.findViewById(R.id.app_title_tv_left);
        tv_right= (TextView) view.findViewById(R.id.app_title_tv_right);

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
        // Non-blank text overrides a hidden container from the switch above; blank text hides the
        // container only when no icon code was given.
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

        // Finishing goes through getActivity(), so this click relies on the fragment still being
        // attached to its activity.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

    }

}
