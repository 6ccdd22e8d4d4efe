// Stand-in for the com.ido util library, written from this app's calls: AndroidUtil.sendPhone(Context,
// String) (ServiceBind's phone numbers) and AndroidUtil.setWebView(WebView) (the old-app web pages).
package com.ido.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AndroidUtil {

    private AndroidUtil() {
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void sendPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Enables JavaScript and DOM storage, fits pages to the view, and keeps links inside it.
     */
    public static void setWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
    }
}
