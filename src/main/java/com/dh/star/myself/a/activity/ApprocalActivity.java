/*
 * Confirms a submitted withdrawal request by showing the amount and time the caller passed in, and
 * reports back through result codes. Callers send the values under the TIME and MONEY extra keys.
 * The done button sets RESULTCODE and closes the screen, while the account-binding text only
 * records RESULWEATCH.
 */
package com.dh.star.myself.a.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dh.star.R;
import com.dh.star.common.activity.BaseActivity;

public class ApprocalActivity extends BaseActivity implements View.OnClickListener {


    private Button sqtx_wc;
    private TextView sqtx_je;
    private TextView sqtx_sj;
    public static final int REQUESTCODE = 1001;
    public static final int RESULTCODE = 1000;
    public static final int RESULWEATCH = 1002;
    public static final String TIME = "ApprocalActivity_TIME";
    public static final String MONEY = "ApprocalActivity_MONEY";

    private TextView tixian_sh_bandingzhanhao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_sq_layout);

        //初始化view
        initView();
        //初始化数据
        initData();
    }

    private void initData() {
        String time = getIntent().getStringExtra(TIME);
        // -1 marks a missing amount. The fields are filled only when both extras are present, e.g.
        // money 500 shows "￥500"; otherwise the layout's own text stays.
        int money = getIntent().getIntExtra(MONEY, -1);
        if (time != null && money != -1) {
            sqtx_je.setText("￥" + money);
            sqtx_sj.setText(time);
        }
    }

    private void initView() {
        tixian_sh_bandingzhanhao = (TextView) findViewById(R.id.tixian_sh_bandingzhanhao);
        tixian_sh_bandingzhanhao.setOnClickListener(this);
        sqtx_wc = (Button) findViewById(R.id.sqtx_wc);
        sqtx_wc.setOnClickListener(this);
        sqtx_je = (TextView) findViewById(R.id.sqtx_je);
        // The amount and time views get this listener, but onClick has no case for them, so
        // tapping them does nothing.
        sqtx_je.setOnClickListener(this);
        sqtx_sj = (TextView) findViewById(R.id.sqtx_sj);
        sqtx_sj.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tixian_sh_bandingzhanhao:
                bandingweatch();
                break;

            case R.id.sqtx_wc:
                goTiXianJiLu();
                break;
        }
    }

    private void bandingweatch() {
        // Only the result is set here. It reaches the caller when the activity finishes, and
        // pressing the done button afterwards replaces it with RESULTCODE.
        setResult(RESULWEATCH);
    }

    //完成，跳转到提现记录页面
    private void goTiXianJiLu() {
        setResult(RESULTCODE);
        finish();
    }

}
