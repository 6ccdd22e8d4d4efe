/*
 * Provides the service screen's title bar: a back button that finishes the activity, and a
 * right-hand action chosen from the registration record in the "data" argument. With an empty
 * support ID the action is hidden. A signed registration offers personal details and an unsigned
 * one offers signing, each opening its screen with the record.
 */
package com.dh.star.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.star.Entity.GetSupportInofResult;
import com.dh.star.NewService.PersonInfo;
import com.dh.star.NewService.QianYue;
import com.dh.star.R;

public class ServiceTitle extends Fragment implements View.OnClickListener {
    private View iv_back;
    private TextView title_right;
    private GetSupportInofResult.DataEntity.UserdataEntity userdata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Arguments are read here rather than in onCreate, so they are read again each time
            // the view is recreated.
            userdata = (GetSupportInofResult.DataEntity.UserdataEntity) getArguments().getSerializable("data");



        View view = inflater.inflate(R.layout.service_peisong_title, container, false);
        iv_back = view.findViewById(R.id.iv_back);
        title_right = (TextView) view.findViewById(R.id.title_right);
        iv_back.setOnClickListener(this);



        // INVISIBLE hides the text but keeps its space in the title bar. An issigned value other
        // than "1" or "0" leaves the layout's default text with no listener.
        if (userdata.getRegsupportinfo().getSupportID().length() == 0) {
            title_right.setVisibility(View.INVISIBLE);
        }else if ("1".equals(userdata.getRegsupportinfo().getIssigned())) {
            title_right.setText("个人资料");
            title_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PersonInfo.class);
                    intent.putExtra("data",userdata);
                    startActivity(intent);
                }
            });
        } else if ("0".equals(userdata.getRegsupportinfo().getIssigned())) {
            title_right.setText("签约");
            title_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //未签约
                    Intent intent = new Intent(getActivity(), QianYue.class);
                    intent.putExtra("data",userdata);
                    startActivity(intent);
                }
            });
        }
        return view;
    }


    @Override
    public void onClick(View v) {
        // Only iv_back is registered with this listener. The right-hand text uses its own
        // listeners.
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
        }

    }
}
