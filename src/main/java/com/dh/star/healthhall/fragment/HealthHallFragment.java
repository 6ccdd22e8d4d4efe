/*
 * Hosts a WebView that loads the health page for the stored user and links that page to native
 * screens. onCreateView builds the start URL from SharedUtils values, and initView wires the
 * WebView: every link the page follows is loaded in place after the WebView databases are deleted,
 * and a back button walks the page history. The page calls into JSHook, whose methods parse a JSON
 * argument into a Product or a jump type. They then open the share dialog (show, then share), the
 * product detail screen, the order screen or the main screen. reload and loadUrl let the host
 * refresh or redirect the page from outside.
 */
package com.dh.star.healthhall.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.dh.star.R;
import com.dh.star.bean.Product;
import com.dh.star.common.activity.InMainActivity;
import com.dh.star.common.utils.AppUtil;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.healthhall.activity.OrderDetailActivity;
import com.dh.star.http.ApiConsts;
import com.dh.star.product.activity.ProductsDetailActivity;

/**
 * 健康管理HealthHallFragment
 */
public class HealthHallFragment extends Fragment {
    private View view, btnBack;
    private WebView web_jiankanguan;
    /**
     * Start address built in onCreateView; loadUrl replaces it together with the page.
     */
    private String url;
    private Dialog alertDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.layout_inmain_fragment_healthhall, null);
        final String userId = SharedUtils.getSharedUtils().getData(getContext(), "userid");
        final String supportId = SharedUtils.getSharedUtils().getData(getContext(), "supportID");
        String type = SharedUtils.getSharedUtils().getData(getContext(), "user_type");
        // Any stored user type other than "1", including a missing one, is sent as "2".
        if (!"1".equals(type)) {
            type = "2";
        }
        // Values are concatenated without URL encoding, and userId is appended directly to
        // ApiConsts.HEALTH_APP, so that constant has to end where the user id value belongs.
        url = ApiConsts.HEALTH_APP + userId + "&supportid=" + supportId + "&userType=" + type + "&v=" + 123213;
        Log.e("------>>>>", url);
        initView(view);

        return view;
    }

    /**
     *  初始化view
     * @param view
     */
    private void initView(View view) {

        btnBack = view.findViewById(R.id.btnBack);
        web_jiankanguan = (WebView) view.findViewById(R.id.web_jiankanguan);

        // 设置WebView属性，能够执行Javascript脚本
        web_jiankanguan.getSettings().setJavaScriptEnabled(true);

        // Together with clearCache, these settings make each load request the page from the
        // network instead of a stored copy.
        web_jiankanguan.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);  //设置 缓存模式
        web_jiankanguan.getSettings().setAppCacheEnabled(false); //关闭应用缓存
        // 设置Web视图
        web_jiankanguan.addJavascriptInterface(new JSHook(), "JSHook");
        // Returning true from shouldOverrideUrlLoading tells the WebView the app handled the link.
        // The link is then loaded in this same view, so the page history grows and the back button
        // becomes visible.
        web_jiankanguan.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                clearCache();

                web_jiankanguan.loadUrl(url);
                btnBack.setVisibility(View.VISIBLE);

                return true;
            }
        });
        web_jiankanguan.setWebChromeClient(new WebChromeClient());

        web_jiankanguan.loadUrl(url);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one page if possible, then hides the button once no history is left.
                // For example, two links deep, the first tap goes back one page and leaves the
                // button shown, and the second returns to the start page and hides it.
                if (web_jiankanguan.canGoBack()) {
                    web_jiankanguan.goBack();
                }
                if (!web_jiankanguan.canGoBack()) {
                    btnBack.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 显示自购买分享
     */
    public void show(int layout, final Product product) {
        // Builds a bottom-anchored action-sheet dialog from the given layout. That layout must
        // contain tg_title and tg_ms, plus the four share buttons and fx_delete that share looks
        // up.
        Dialog dialog = new Dialog(getContext(), R.style.ActionSheetDialogStyle);
        final View view = LayoutInflater.from(getContext()).inflate(layout, null);

        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        // Width and height are applied after show(), stretching the sheet to the full screen width
        // while its height follows the content.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);

        TextView tg_title = (TextView) dialog.findViewById(R.id.tg_title);
        TextView tg_ms = (TextView) dialog.findViewById(R.id.tg_ms);
        // For draw 5 and small_draw 2 the title reads "返现5+2元  ".
        tg_title.setText("返现" + product.getDraw() + "+" + product.getSmall_draw() + "元  ");
        tg_ms.setText("只要您的好友通过你的链接购买此优品,你能得到\n至少" + product.getDraw() + "元的利润哦~ ");

        share(dialog, product);
    }

    /**
     * 显示分享的弹出框
     * @param dialog
     * @param product
     */
    private void share(final Dialog dialog, final Product product) {
        // One listener serves all five buttons. It always dismisses the dialog first, then shares
        // the product id, turned into a string, to the channel matching the button; fx_delete only
        // closes the dialog.
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                switch (view.getId()) {
                    case R.id.btnShareCircle:
                        AppUtil.shareProduct(getContext(), product.getProduct_id() + "", WechatMoments.NAME);
                        break;
                    case R.id.btnShareWechat:
                        AppUtil.shareProduct(getContext(), product.getProduct_id() + "", Wechat.NAME);
                        break;
                    case R.id.btnShareQQ:
                        AppUtil.shareProduct(getContext(), product.getProduct_id() + "", QQ.NAME);
                        break;
                    case R.id.btnShareQZone:
                        AppUtil.shareProduct(getContext(), product.getProduct_id() + "", QZone.NAME);
                        break;
                    case R.id.fx_delete:
                        break;
                }
            }
        };
        dialog.findViewById(R.id.btnShareCircle).setOnClickListener(listener);
        dialog.findViewById(R.id.btnShareWechat).setOnClickListener(listener);
        dialog.findViewById(R.id.btnShareQQ).setOnClickListener(listener);
        dialog.findViewById(R.id.btnShareQZone).setOnClickListener(listener);
        dialog.findViewById(R.id.fx_delete).setOnClickListener(listener);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            try {
                if (alertDialog == null) {
                    alertDialog = new Dialog(getActivity(), R.style.CustomDialog);
                    alertDialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.loading_layout, null));
                }
                alertDialog.show();
            } catch (Exception e) {

            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Deletes the activity's WebView database files by name; getActivity() is used directly,
        // so the fragment must be attached when this runs.
        getActivity().deleteDatabase("webview.db");
        getActivity().deleteDatabase("webviewCache.db");
    }

    /**
     * 刷新健康管理页面
     */
    public void reload() {
        // The WebView exists only after onCreateView, so a call before that does nothing.
        if (web_jiankanguan != null) {
            clearCache();
            web_jiankanguan.reload();
        }
    }

    /**
     * Unlike reload, this has no null check, so it must only be called after onCreateView has
     * created the WebView.
     */
    public void loadUrl(String url) {
        this.url = url;
        clearCache();
        web_jiankanguan.loadUrl(url);
    }


    /**
     * Exposed to page script under the name JSHook. Each method takes a JSON string and prints any
     * parse error, so malformed input has no other effect.
     */
    public class JSHook {

        /**
         * 调用H5分享商品的方法
         *
         * @param params 商品信息
         */
        @JavascriptInterface
        public void javaMethodshared(String params) {
            try {
                // Expects {"json": "..."}, where the json field is itself a string holding the
                // Product JSON.
                JSONObject jsonObject = JSONObject.parseObject(params);
                String json = jsonObject.getString("json");
                final Product product = JSONObject.parseObject(json, Product.class);
                if (product != null) {
                    // JavascriptInterface methods run on a WebView background thread, so the
                    // dialog is posted to the UI thread through the WebView.
                    web_jiankanguan.post(new Runnable() {
                        @Override
                        public void run() {
                            show(R.layout.layout_dialog_qtg, product);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 商品列表中点击商品进入商品详情
         *
         * @param params 商品信息
         */
        @JavascriptInterface
        public void javaMethodproduct(String params) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(params);
                String json = jsonObject.getString("json");
                Product product = JSONObject.parseObject(json, Product.class);
                // Only the product id is forwarded, as a string extra named p_id.
                if (product != null) {
                    Intent intent = new Intent(getActivity(), ProductsDetailActivity.class); // 跳转商品详情页
                    intent.putExtra("p_id", String.valueOf(product.getProduct_id()));
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 调用的H5方法
         * 主要用于页面跳转
         *  @param params
         *            表示参数，json格式，type表示跳转的页面，url表示跳转的url，如果是跳转网页时则有参数
         */
        @JavascriptInterface
        public void javaMethod(String params) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(params);
                // getInteger yields null when type is missing, and unboxing that null throws,
                // which the catch turns into a no-op.
                int type = jsonObject.getInteger("type");
                String url = jsonObject.getString("url");
                // Type 9 with a non-empty url opens the order screen on that url; type 12 opens
                // InMainActivity on pager item 1; every other type is ignored.
                if (type == 9 && !TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("url", url);
                    getActivity().startActivity(intent);
                } else if (type == 12) {

                    Intent intent = new Intent(getActivity(), InMainActivity.class);
                    intent.putExtra("viewPagerCurrentItem", 1);
                    getActivity().startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
