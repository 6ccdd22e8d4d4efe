/*
 * Shows the contact-detail layout under its title bar; it reads no intent data and handles no
 * clicks.
 */
package com.dh.star.Act.Device;

import android.os.Bundle;

import com.dh.star.App.BaseActivity;
import com.dh.star.R;

public class DeviceContactDetail extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_contact_detail);
        initTitleIcon("联系人详情", 1, 0, "", "");
    }
}
