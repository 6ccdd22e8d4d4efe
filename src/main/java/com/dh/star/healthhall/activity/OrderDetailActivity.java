package com.dh.star.healthhall.activity;

import com.dh.star.firstpage.activity.AdWebActivity;

/**
 * The order page that the health hall's H5 page opens (javaMethod type 9): it shows the page at
 * the intent's "url" in the app's web screen.
 */
public class OrderDetailActivity extends AdWebActivity {
}
