/*
 * Activity that only inflates the activity_verify__telephone layout when created and adds no
 * listeners or logic.
 */
package com.dh.star.NewMain;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dh.star.R;

public class Verify_Telephone extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify__telephone);
    }
}
