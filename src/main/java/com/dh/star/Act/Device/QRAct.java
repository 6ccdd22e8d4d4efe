/*
 * Sets the scan screen's layout and title bar on creation; it holds no other logic and sets no
 * result for its caller.
 */
package com.dh.star.Act.Device;

import android.os.Bundle;

import com.dh.star.App.BaseActivity;
import com.dh.star.R;

/**
 * 扫一扫(设备二维码). DeviceAdd 打开它, 不读取返回结果.
 */
public class QRAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);
        initTitleIcon("扫一扫", 1, 0, "", "");
    }
}
