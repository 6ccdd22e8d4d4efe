/*
 * Shows a web page for the stored user ID in a WebView, with JavaScript on and caching off. A
 * loading dialog is shown while each page starts and dismissed when it finishes. A JavaScript
 * bridge named "JSHook" prints messages from the page to standard output. Back first walks the
 * WebView's history and leaves the activity only when there is none.
 */
package com.dh.star.myself.a.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dh.star.R;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.SharedUtils;

public class MyXNBActivity extends BaseActivity {
	WebView mysnb_web;
	private String url;
	private Dialog alertDialog;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myxnb_layout);
		goBack(findViewById(R.id.back));

		// The user ID from shared preferences is appended as the userid query parameter of the
		// page address.
		String userId = SharedUtils.getSharedUtils().getData(this, "userid");

		url = "http://app.example/xnshared/view/personal_center/star-currency.html?userid=" + userId;

		initView();

	}

	private void initView() {
		mysnb_web = (WebView) findViewById(R.id.mysnb_web);
		mysnb_web.getSettings().setJavaScriptEnabled(true);
		// Caching is turned off so each visit fetches the page fresh.
		mysnb_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mysnb_web.getSettings().setAppCacheEnabled(false);
		// Exposes JSHook to page scripts under the name "JSHook"; only methods annotated
		// @JavascriptInterface can be called.
		mysnb_web.addJavascriptInterface(new JSHook(), "JSHook");
		mysnb_web.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				mysnb_web.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		mysnb_web.setWebViewClient(new MyWebViewClient());
		mysnb_web.loadUrl(url);

	}

	/**
	 * Creates the loading dialog on the first page start and reuses it for every later navigation.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			try {
				if (alertDialog == null) {
					alertDialog = new Dialog(MyXNBActivity.this, R.style.CustomDialog);
					alertDialog.setContentView(LayoutInflater.from(MyXNBActivity.this).inflate(R.layout.loading_layout, null));

				}
				alertDialog.show();
			} catch (Exception e) {
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			alertDialog.dismiss();
		}
	}

	/**
	 * Only javaMethod is callable from the page; it just prints the message.
	 */
	public class JSHook {
		@JavascriptInterface
		public void javaMethod(String message) {
			System.out.println("================= " + message);
		}
	}

	// 回退
	@Override
	public void onBackPressed() {
		// Steps back through pages visited inside the WebView before closing the screen.
		if (mysnb_web.canGoBack()) {
			mysnb_web.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses a still-visible loading dialog before the activity is destroyed.
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		super.onDestroy();
	}
}
