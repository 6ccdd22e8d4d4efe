/*
 * Displays the activity_mall_buy1 layout as a plain AppCompatActivity, with no further setup or
 * listeners.
 */
package com.dh.star.Act;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dh.star.R;

public class MallBuy1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_buy1);
    }

}
