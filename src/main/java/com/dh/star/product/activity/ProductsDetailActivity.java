/*
 * Shows one product's detail page in a WebView and handles buying and sharing that product.
 * onCreate reads the product id and the point cost from the launching Intent. It then requests the
 * product detail, and also the user's point balance when the cost is above zero; onResume reloads
 * the cart badge each time the screen returns. The click handlers open the cart, add the product
 * or a chosen sub-product to the cart, or open a bottom sheet for sharing through ShareSDK
 * platforms. Page script can call javaMethod, which fetches a short-link record, downloads its
 * three images in parallel and, once all three are copied, hands them to WeChat's timeline share
 * screen.
 */
package com.dh.star.product.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.bean.Cart;
import com.dh.star.bean.CartParams;
import com.dh.star.bean.CartsResult;
import com.dh.star.bean.MultInfo;
import com.dh.star.bean.Product;
import com.dh.star.bean.ProductParams;
import com.dh.star.bean.ProductResult;
import com.dh.star.bean.SharedInfo;
import com.dh.star.bean.ShortLinkInfo;
import com.dh.star.bean.SubProduct;
import com.dh.star.bean.User;
import com.dh.star.bean.UserInfo;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.AppUtil;
import com.dh.star.common.utils.IOUtil;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.utils.StorageUtil;
import com.dh.star.firstpage.activity.PopuGiftActivity;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.product.adapter.ZJM_GridViewAdapter;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;

/**
 * Acts as its own click listener for the cart entry, buy text and share views. The product field
 * stays null until the detail reply arrives, and until then the buy and share branches of onClick
 * return without doing anything.
 */
public class ProductsDetailActivity extends BaseActivity implements OnClickListener {

    /**
     * Loads the URL built in onProductDetailLoaded and exposes this activity to page script under
     * the name "android".
     */
    WebView product_detail_webview;
    TextView msg1;
    private SharedUtils sharedUtils = SharedUtils.getSharedUtils();
    /**
     * Set only by a successful detail reply; onClick checks it for null before any dialog or cart
     * action uses it.
     */
    private Product product;
    /**
     * Read from the "p_id" extra; used for the detail request, the single-unit add to cart and the
     * gift screen.
     */
    private String productId;
    private String url;
    private TextView textView_tg, textView_zj;
    /**
     * Point cost read from the "xn_point" extra, 0 when absent; a value above 0 triggers the
     * balance request and is compared with myXnPoint before buying.
     */
    private int xnPoint;
    /**
     * Loading dialog created lazily by MyWebViewClient on the first page start, reused for later
     * pages, and dismissed on page finish and in onDestroy.
     */
    private Dialog alertDialog;
    /**
     * isshow and isgwc come from Intent extras and hide the share icon and cart entry when
     * non-empty; Draw and Small_draw hold the trimmed cashback amounts shown in the share sheet.
     */
    private String isshow, isgwc, fxshow, Small_draw, Draw, is_alertdialog;
    private ImageView imageView_zf, imageView_gwc;
    private TextView txtCartsCount;
    /**
     * Cache folder for the downloaded share images; shortLink sets it before saveImg starts, and
     * every download task writes into it.
     */
    private File fileDir;
    private String shareMsg;
    /**
     * Each flag is set by its own download task; the task that finds all three true calls
     * oneKeyShare, which resets them to false for the next round.
     */
    private boolean img1SaveOK = false;
    private boolean img2SaveOK = false;
    private boolean img3SaveOK = false;
    private String url1;
    /**
     * Latest cart list, replaced by every loadCart reply and passed to PopuGiftActivity as a
     * Serializable extra.
     */
    List<Cart> carts = new ArrayList<>();
    /**
     * Balance from the user-info reply. It stays 0 until that reply arrives, so with a positive
     * xnPoint the buy check refuses until then.
     */
    private int myXnPoint;
    private TextView zxj, zxj_je, xsj_je;
    /**
     * Read from the "canShare" extra, true when absent; false hides the share text and changes the
     * material parameter of the page URL.
     */
    private boolean canShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_productdetail_activity);
        productId = getIntent().getStringExtra("p_id");
        xnPoint = getIntent().getIntExtra("xn_point", 0);
        goBack(findViewById(R.id.back));
        // Views are looked up before any request is sent, because the reply handlers write into
        // these fields.
        initView();
        loadProductDetail();
        // With no point cost the balance is never fetched; myXnPoint stays 0, and the check 0 < 0
        // lets the purchase go ahead.
        if (xnPoint > 0) {
            loadUserInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and again after returning from the cart or gift screens, so the
        // badge reflects changes made there.
        loadCart();
    }

    private void initView() {
        isshow = this.getIntent().getStringExtra("isshow");
        isgwc = this.getIntent().getStringExtra("isgwc");
        is_alertdialog = this.getIntent().getStringExtra("IS_ALERTDIALOG");
        canShare = this.getIntent().getBooleanExtra("canShare", true);
        product_detail_webview = (WebView) findViewById(R.id.product_detail_webview);
        WebSettings webSettings = product_detail_webview.getSettings();
        product_detail_webview.setWebViewClient(new MyWebViewClient());
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);// 支持js
        zxj_je = (TextView) findViewById(R.id.zxj_je);
        xsj_je = (TextView) findViewById(R.id.xsj_je);
        zxj = (TextView) findViewById(R.id.zxj);
        txtCartsCount = (TextView) findViewById(R.id.txtCartsCount);
        textView_tg = (TextView) findViewById(R.id.zjm_text);
        textView_zj = (TextView) findViewById(R.id.qtg_text);
        imageView_gwc = (ImageView) findViewById(R.id.gwc_img);
        imageView_zf = (ImageView) findViewById(R.id.prduct_zf);
        findViewById(R.id.relativelayout_gwc).setOnClickListener(this);
        textView_zj.setOnClickListener(this);
        textView_tg.setOnClickListener(this);
        imageView_zf.setOnClickListener(this);
        // Visible only when the extra is missing or empty; any non-empty value hides the icon, and
        // isgwc works the same way for the cart entry below.
        imageView_zf.setVisibility(isshow == null || isshow.equals("") ? View.VISIBLE
                : View.GONE);
        findViewById(R.id.relativelayout_gwc).setVisibility(
                isgwc == null || isgwc.equals("") ? View.VISIBLE : View.GONE);
        if (!canShare) {
            textView_zj.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the stored user id and support id to the GRXX endpoint and, on a successful reply,
     * stores the point balance; failures are only logged.
     */
    private void loadUserInfo() {
        HttpInputEntity<User> inputEntity = new HttpInputEntity<>();
        User user = new User();
        String userId = SharedUtils.getSharedUtils().getData(this, "userid");
        String supportId = SharedUtils.getSharedUtils().getData(this, "supportID");
        user.setUserID(userId);
        user.setSupportID(supportId);
        inputEntity.setData(user);
        // Timestamps are in whole seconds: milliseconds divided by 1000, so 1999 ms gives 1.
        inputEntity.setTimestamp(System.currentTimeMillis() / 1000);
        String json = JSONObject.toJSONString(inputEntity);
        HttpRequest.HttpResultListener<HttpOutputEntity<UserInfo>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<UserInfo>>() {
            @Override
            public void onSuccess(HttpOutputEntity<UserInfo> userInfoHttpOutputEntity, Response<String> response) {
                // Replies flagged unsuccessful leave myXnPoint unchanged.
                if (userInfoHttpOutputEntity.isSuccess()) {
                    onUserInfoLoaded(userInfoHttpOutputEntity.getData().getInfo());
                }
            }

            @Override
            public void onFailure(String s, Response<String> response) {
                Log.e("ERROR", s);
            }
        };
        HttpRequest httpRequest = HttpRequest.getInstance(this);
        httpRequest.execute(json,
                ApiConsts.GRXX, new TypeReference<HttpOutputEntity<UserInfo>>() {
                }, listener);
    }

    private void onUserInfoLoaded(UserInfo info) {
        myXnPoint = info.getPoint();
    }

    /**
     * Requests the product detail for productId and the stored user id; only a successful reply
     * reaches onProductDetailLoaded, and failures are silent.
     */
    private void loadProductDetail() {

        HttpInputEntity<ProductParams> inputEntity = new HttpInputEntity<>();
        ProductParams productParams = new ProductParams();
        productParams.setUserID(sharedUtils.getData(this, "userid"));
        productParams.setProductID(productId);
        inputEntity.setData(productParams);
        inputEntity.setTimestamp(System.currentTimeMillis() / 1000);
        // A plain text replace on the whole JSON string, so every occurrence of "productID" goes
        // out as "productid".
        String json = JSONObject.toJSONString(inputEntity).replaceAll("productID", "productid");
        HttpRequest.HttpResultListener<HttpOutputEntity<ProductResult>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<ProductResult>>() {
            @Override
            public void onSuccess(HttpOutputEntity<ProductResult> productResultHttpOutputEntity, Response<String> response) {
                if (productResultHttpOutputEntity.isSuccess()) {
                    onProductDetailLoaded(productResultHttpOutputEntity.getData().getInfo());
                }
            }

            @Override
            public void onFailure(String s, Response<String> response) {
            }
        };
        HttpRequest httpRequest = HttpRequest.getInstance(this);

        httpRequest.execute(json,
                ApiConsts.SPXQ, new TypeReference<HttpOutputEntity<ProductResult>>() {
                }, listener);

    }

    /**
     * Builds and loads the page URL, then fills the price labels from the product's price strings.
     */
    private void onProductDetailLoaded(ProductResult info) {

        product = info.getProduct();
        String usertype = SharedUtils.getSharedUtils().getData(this, "user_type");
        // Product 11004, or any product when sharing is allowed, gets material=0; every other
        // product gets material=1 when canShare is false, so url is set on each path.
        if (product.getProduct_id() == 11004 || canShare) {
            url = product.getProducturl() + "&productid=" + product.getProduct_id() + "&apptype=app&usertype=" + usertype + "&material=0";
        } else {
            if (product.getProduct_id() != 11004) {
                url = product.getProducturl() + "&productid=" + product.getProduct_id() + "&apptype=app&usertype=" + usertype + "&material=1";
            }
        }
        product_detail_webview.loadUrl(url);
        // ORs in the strike-through flag so the paint's existing flags are kept; this marks xsj_je
        // as the crossed-out original price.
        xsj_je.getPaint().setFlags(xsj_je.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 加载中划线
        product_detail_webview.addJavascriptInterface(this, "android");
        // Integer division picks ids 11000 to 11999: 11004 / 1000 is 11, so the special label and
        // the "+points" suffix apply, while 12004 / 1000 is 12 and takes the plain branch.
        if (product.getProduct_id() / 1000 == 11) {
            zxj.setText("特供价：");
            // Cuts each price at its first dot, so "128.00" is shown as "128"; the price strings
            // must contain a dot for indexOf to give a valid end.
            zxj_je.setText("￥" + product.getPrice_s().substring(0, product.getPrice_s().indexOf(".")) + "+" + xnPoint + "星宁币");
            xsj_je.setText("￥" + product.getPrice_o().substring(0, product.getPrice_o().indexOf(".")));
        } else {
            zxj_je.setText("￥" + product.getPrice_s().substring(0, product.getPrice_s().indexOf(".")));
            xsj_je.setText("￥" + product.getPrice_o().substring(0, product.getPrice_o().indexOf(".")));
        }
        // getType is wrapped in a list and searched; an "HDSP" entry replaces the label even after
        // the 11xxx branch has set it.
        if (Arrays.asList(product.getType()).contains("HDSP")) {
            zxj.setText("活动价：");
        }
    }


    private void loadCart() {

        // A random session from 0 to 9,999,999 is sent with the request; the listener captures it
        // and ignores any reply whose echoed session differs.
        final int session = new Random().nextInt(10000000);

        HttpInputEntity<User> inputEntity = new HttpInputEntity<>();
        User user = new User();
        user.setUserID(sharedUtils.getData(this, "userid"));
        user.setSession(session);
        inputEntity.setData(user);
        inputEntity.setTimestamp(System.currentTimeMillis() / 1000);
        // Renames the "userID" text to "userid" in the serialized request, as loadProductDetail
        // does for the product key.
        String json = JSONObject.toJSONString(inputEntity).replaceAll("userID", "userid");
        HttpRequest.HttpResultListener<HttpOutputEntity<CartsResult>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<CartsResult>>() {

            @Override
            public void onSuccess(HttpOutputEntity<CartsResult> cartsResultHttpOutputEntity, Response<String> response) {
                if (cartsResultHttpOutputEntity.isSuccess() && cartsResultHttpOutputEntity.getData().getSession() == session) {
                    onCardLoaded(cartsResultHttpOutputEntity.getData().getUserdata());
                }
            }

            @Override
            public void onFailure(String s, Response<String> response) {
            }
        };
        HttpRequest httpRequest = HttpRequest.getInstance(this);
        httpRequest.execute(json,
                ApiConsts.LOAD_CART, new TypeReference<HttpOutputEntity<CartsResult>>() {
                }, listener);

    }

    /**
     * Totals the quantities across all cart lines for the badge, then keeps the list for the gift
     * screen.
     */
    private void onCardLoaded(CartsResult result) {
        int count = 0;
        for (Cart cart : result.getCarts()) {
            // Each quantity is a string parsed as an integer, so quantities "2" and "3" give a
            // badge of 5; an empty list gives 0 and hides the badge.
            count += Integer.valueOf(cart.getNumber());
        }
        txtCartsCount.setText(String.valueOf(count));
        txtCartsCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        carts = result.getCarts();
    }

    /**
     * Posts a quantity of one product or sub-product to the cart; only a successful reply carrying
     * the same random session updates the badge and shows the success toast.
     */
    private void addToCart(String mProduct_id, int mNumber) {

        final int session = new Random().nextInt(10000000);

        HttpInputEntity<CartParams> inputEntity = new HttpInputEntity<>();
        CartParams cartParams = new CartParams();
        cartParams.setSession(session);
        cartParams.setNumber(mNumber);
        cartParams.setProduct_id(mProduct_id);
        cartParams.setUserid(sharedUtils.getData(this, "userid"));
        inputEntity.setData(cartParams);
        inputEntity.setTimestamp(System.currentTimeMillis() / 1000);
        // Unlike the detail and cart requests, this JSON is sent without renaming any keys.
        String json = JSONObject.toJSONString(inputEntity);
        HttpRequest.HttpResultListener<HttpOutputEntity<CartsResult>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<CartsResult>>() {

            @Override
            public void onSuccess(HttpOutputEntity<CartsResult> cartsResultHttpOutputEntity, Response<String> response) {
                if (cartsResultHttpOutputEntity.isSuccess() && cartsResultHttpOutputEntity.getData().getSession() == session) {
                    onAddedToCart(cartsResultHttpOutputEntity.getData().getUserdata());
                    Toast.makeText(ProductsDetailActivity.this, "加入购物车成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String s, Response<String> response) {
            }
        };
        HttpRequest httpRequest = HttpRequest.getInstance(this);
        httpRequest.execute(json,
                ApiConsts.ADD_TO_CART, new TypeReference<HttpOutputEntity<CartsResult>>() {
                }, listener);
    }

    /**
     * Takes the badge count from the server's procount instead of summing lines; carts is left as
     * it was until the next loadCart.
     */
    private void onAddedToCart(CartsResult result) {
        int count = result.getProcount();
        txtCartsCount.setText(String.valueOf(count));
        txtCartsCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // Refreshes the balance after an add when the product has a point cost, so the next buy
        // check compares against the server's figure.
        if (xnPoint > 0) {
            loadUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativelayout_gwc:
                Intent intent = new Intent(this, ShoppingCartActivity.class);
                startActivity(intent);
                break;
            // The share text and the share icon both open the share sheet, and only once the
            // product has loaded.
            case R.id.qtg_text:
            case R.id.prduct_zf:// 分享
                if (product != null) {
                    show(R.layout.layout_dialog_qtg, false, true);
                }
                break;
            case R.id.zjm_text:
                if (product == null) {
                    break;
                }
                 // Checks run in this order: balance first (balance 30 with cost 50 gives the
                 // toast and nothing else), then multi-spec products open the spec dialog, then
                 // HDSP products open the gift screen, and everything else adds one unit.
                 if (myXnPoint < xnPoint) {
                    Toast.makeText(this, "星宁币不足" + xnPoint + "，无法购买。", Toast.LENGTH_SHORT).show();
                } else if (product.getMulttype() > 0) {
                    show(R.layout.layout_dialog_zjm, true, false);
                } else {
                    if (Arrays.asList(product.getType()).contains("HDSP")) {
                        // The gift screen receives the product, an activity flag, the current cart
                        // list and the product id.
                        Intent intent2 = new Intent(this, PopuGiftActivity.class);
                        intent2.putExtra("PRODCUT", product);
                        intent2.putExtra("IS_HD_SP", true);
                        intent2.putExtra("carts", (Serializable) carts);
                        intent2.putExtra("p_id", productId);
                        startActivity(intent2);
                    } else {
                        //直接购买
                        addToCart(productId, 1);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a full-width bottom sheet with the given layout. With isShowListview it becomes a spec
     * picker that adds the chosen sub-product to the cart; otherwise, with isShare, it fills in
     * the share texts and wires the share buttons. With both false it only shows the layout.
     */
    public void show(int layout, final boolean isShowListview, final boolean isShare) {

        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view;
        view = LayoutInflater.from(this).inflate(layout, null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        if (isShowListview) {
            List<SubProduct> products = new ArrayList<>();
            // Flattens the sub-products of every MultInfo group into one grid list.
            for (MultInfo info : product.getMultinfo()) {
                products.addAll(info.getSubproducts());
            }
            GridView gridView = (GridView) view.findViewById(R.id.gridView);

            final TextView txtCount = (TextView) dialog.findViewById(R.id.txtCount);
            final TextView txtProductName = (TextView) dialog.findViewById(R.id.txtProductName);
            final TextView txtProductPrice = (TextView) dialog.findViewById(R.id.txtProductPrice);

            ZJM_GridViewAdapter.OnSelectChangedListener onSelectChangedListener = new ZJM_GridViewAdapter.OnSelectChangedListener() {
                @Override
                public void onSelectChanged(SubProduct subProduct) {
                    txtProductName.setText(subProduct.getSubproductname());
                    txtProductPrice.setText("￥" + subProduct.getSubprice());
                }
            };
            final ZJM_GridViewAdapter adapter = new ZJM_GridViewAdapter(this, products, onSelectChangedListener);
            gridView.setAdapter(adapter);

            final ImageView imgProductIcon = (ImageView) dialog.findViewById(R.id.imgProductIcon);

            View.OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btnAdd:
                            // The quantity is kept only as the TextView's text and parsed on each
                            // press, starting from whatever the layout shows.
                            txtCount.setText(String.valueOf(Integer.parseInt(txtCount.getText().toString()) + 1));
                            break;

                        case R.id.btnReduce:
                            // Never goes below 1: at 1, Math.max(1, 0) keeps it at 1.
                            txtCount.setText(String.valueOf(Math.max(1, Integer.parseInt(txtCount.getText().toString()) - 1)));
                            break;

                        case R.id.btnOk:
                            // Closes the sheet, then adds the adapter's selected sub-product by
                            // its own id with the shown quantity, not the parent productId.
                            dialog.dismiss();
                            SubProduct product = adapter.getSelectedSubProduct();
                            addToCart(String.valueOf(product.getSubproductid()), Integer.parseInt(txtCount.getText().toString()));
                            break;
                        default:
                            break;
                    }
                }
            };

            dialog.findViewById(R.id.btnReduce).setOnClickListener(onClickListener);
            dialog.findViewById(R.id.btnAdd).setOnClickListener(onClickListener);
            dialog.findViewById(R.id.btnOk).setOnClickListener(onClickListener);
            Glide.with(this).load(product.getIcon()).into(imgProductIcon);
        } else if (isShare) {
            TextView tg_title = (TextView) dialog.findViewById(R.id.tg_title);
            TextView tg_ms = (TextView) dialog.findViewById(R.id.tg_ms);
            // Product 100999 shows only the grey title and hides the cashback message; every other
            // product shows its cashback amounts.
            if (product.getProduct_id() == 100999) {
                //去分享
                tg_title.setText("去分享");
                tg_title.setTextColor(getResources().getColor(R.color.graycolor));
                tg_ms.setVisibility(View.GONE);
                share(dialog);
            } else {
                // Drops the last three characters of each amount, so "12.00" becomes "12"; both
                // strings need at least three characters.
                Draw = product.getDraw().substring(0, product.getDraw().length() - 3);
                Small_draw = product.getSmall_draw().substring(0, product.getSmall_draw().length() - 3);
                tg_title.setText("返现" + Draw + "+" + Small_draw + "元");
                // The HTML colours the Draw amount, and Html.fromHtml turns it into styled text
                // for the TextView.
                String msg = "<html>" + "只要您的好友通过你的链接购买此优品,你能得到至少<font color=" + "\"#f5856e\"" + ">" + Draw + "</font>元的利润哦~</html>";
                tg_ms.setText(Html.fromHtml(msg));
                share(dialog);
            }
        }

    }

    /**
     * Wires the four platform buttons and the close view to one listener that always dismisses the
     * sheet first; the close view falls to the default case, so it only dismisses.
     */
    private void share(final Dialog dialog) {
        View.OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.btnShareCircle:
                        // Each platform gets the product id as a string plus that platform's
                        // ShareSDK name constant.
                        AppUtil.shareProduct(ProductsDetailActivity.this, product.getProduct_id() + "", WechatMoments.NAME);
                        break;
                    case R.id.btnShareWechat:
                        AppUtil.shareProduct(ProductsDetailActivity.this, product.getProduct_id() + "", Wechat.NAME);
                        break;
                    case R.id.btnShareQQ:
                        AppUtil.shareProduct(ProductsDetailActivity.this, product.getProduct_id() + "", QQ.NAME);
                        break;
                    case R.id.btnShareQZone:
                        AppUtil.shareProduct(ProductsDetailActivity.this, product.getProduct_id() + "", QZone.NAME);
                        break;
                    default:
                        break;
                }
            }
        };
        dialog.findViewById(R.id.btnShareCircle).setOnClickListener(onClickListener);
        dialog.findViewById(R.id.btnShareWechat).setOnClickListener(onClickListener);
        dialog.findViewById(R.id.btnShareQQ).setOnClickListener(onClickListener);
        dialog.findViewById(R.id.btnShareQZone).setOnClickListener(onClickListener);
        dialog.findViewById(R.id.fx_delete).setOnClickListener(onClickListener);
    }

    /**
     * Called by page script through the "android" interface, which runs off the UI thread, so the
     * work is posted to the UI thread. It expects JSON with an integer "id": {"id":7} leads to
     * shortLink(7), and malformed JSON is only printed.
     */
    @JavascriptInterface
    public void javaMethod(final String jsonStr) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(jsonStr);
                    int id = jsonObject.getInt("id");
                    shortLink(id);
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks the SHORT_LINK endpoint for the share material with this id; a successful reply
     * prepares the image folder and caption and starts the downloads, and an unsuccessful one
     * shows the server's message.
     */
    private void shortLink(int id) {
        HttpInputEntity<Map<String, String>> inputEntity = new HttpInputEntity<>();
        Map<String, String> map = new HashMap<>();
        map.put("supportID", SharedUtils.getSharedUtils().getData(this, "supportID"));
        map.put("materialID", id + "");
        inputEntity.setData(map);
        inputEntity.setTimestamp(System.currentTimeMillis() / 1000);
        String json = JSONObject.toJSONString(inputEntity);
        HttpRequest.HttpResultListener<HttpOutputEntity<ShortLinkInfo>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<ShortLinkInfo>>() {
            @Override
            public void onSuccess(HttpOutputEntity<ShortLinkInfo> shortLinkInfoHttpOutputEntity, Response<String> response) {
                // Success is read from the inner data object, not from the outer entity as the
                // other requests do.
                if (shortLinkInfoHttpOutputEntity.getData().isSuccess()) {
                    try {
                        // Re-parses the raw reply text and takes data.info, which Gson maps to
                        // SharedInfo with its three image URLs.
                        String data = new org.json.JSONObject(shortLinkInfoHttpOutputEntity.getOriginalData()).getJSONObject("data").getJSONObject("info").toString();
                        SharedInfo sharedInfo = new Gson().fromJson(data, SharedInfo.class);
                        // The folder XingNing/Pictures under the app cache directory is created if
                        // needed before any download writes to it.
                        fileDir = new File(StorageUtil.getCacheDir(getApplicationContext()), "XingNing/Pictures");
                        if (!fileDir.exists()) {
                            StorageUtil.mkdirs(fileDir);
                        }
                        shareMsg = shortLinkInfoHttpOutputEntity.getData().getInfo().getContent();
                        saveImg(sharedInfo.getImg1(), sharedInfo.getImg2(), sharedInfo.getImg3());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(ProductsDetailActivity.this, shortLinkInfoHttpOutputEntity.getData().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String s, Response<String> response) {

            }
        };
        HttpRequest.getInstance(this).execute(json, ApiConsts.SHORT_LINK, new TypeReference<HttpOutputEntity<ShortLinkInfo>>() {
        }, listener);
    }

    /**
     * Starts three AsyncTasks, one per index 0 to 2 of url, so at least three URLs are required.
     * Each downloads one image on a background thread and copies it on the UI thread as imgN.jpg.
     * Completion order is free, and only the task that sees all three flags set calls oneKeyShare.
     */
    private void saveImg(final String... url) {
        new AsyncTask<String, Void, File>() {

            @Override
            protected File doInBackground(String... params) {
                String imgUrl = url[0];
                File file = null;
                try {
                    // Integer.MIN_VALUE for both sizes is Glide's original-size value; get()
                    // blocks this background thread until the file is ready, and any failure
                    // leaves file null.
                    file = Glide.with(getApplicationContext()).load(imgUrl).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                } catch (Exception e) {
                }

                return file;
            }

            @Override
            protected void onPostExecute(File file) {
                File destFile = new File(fileDir, "img1.jpg");
                // A failed download removes the picture of an earlier share, so it is not sent.
                IOUtil.copyFile(file, destFile);
                // onPostExecute runs on the UI thread, so the three tasks set and read these flags
                // one after another.
                img1SaveOK = true;
                if (img1SaveOK && img2SaveOK && img3SaveOK) {
                    oneKeyShare(fileDir);
                }
            }
        }.execute();
        new AsyncTask<String, Void, File>() {

            @Override
            protected File doInBackground(String... params) {
                String imgUrl = url[1];
                File file = null;
                try {
                    file = Glide.with(getApplicationContext()).load(imgUrl).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                } catch (Exception e) {
                }

                return file;
            }

            @Override
            protected void onPostExecute(File file) {
                File destFile = new File(fileDir, "img2.jpg");
                // A failed download removes the picture of an earlier share, so it is not sent.
                IOUtil.copyFile(file, destFile);
                img2SaveOK = true;
                if (img1SaveOK && img2SaveOK && img3SaveOK) {
                    oneKeyShare(fileDir);
                }

            }
        }.execute();
        new AsyncTask<String, Void, File>() {

            @Override
            protected File doInBackground(String... params) {
                String imgUrl = url[2];
                File file = null;
                try {
                    file = Glide.with(getApplicationContext()).load(imgUrl).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                } catch (Exception e) {
                }

                return file;
            }

            @Override
            protected void onPostExecute(File file) {
                File destFile = new File(fileDir, "img3.jpg");
                // A failed download removes the picture of an earlier share, so it is not sent.
                IOUtil.copyFile(file, destFile);
                img3SaveOK = true;
                if (img1SaveOK && img2SaveOK && img3SaveOK) {
                    oneKeyShare(fileDir);
                }
            }
        }.execute();
    }

    /**
     * 一键分享
     */
    private void oneKeyShare(File rootPath) {
        // Flags are cleared first so the next javaMethod call starts a fresh round of three
        // downloads.
        img3SaveOK = false;
        img2SaveOK = false;
        img1SaveOK = false;
        List<String> pics = new ArrayList<>();

        // Collects every .jpg in the folder, which includes img1 to img3 and any other .jpg placed
        // there.
        File[] files = rootPath.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().endsWith(".jpg");
            }
        });

        for (File file : files) {
            pics.add(file.getAbsolutePath());
        }
        // Without the WeChat package only a toast is shown and nothing is sent.
        if (!isInstallWeChart(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "您没有安装微信", Toast.LENGTH_SHORT).show();
        } else {
            /* 微信 */
            Intent intent = new Intent();
            // 分享到微信朋友圈
            ComponentName comp = new ComponentName(
                    "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            // Targets WeChat's timeline share activity directly instead of showing a chooser.
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND_MULTIPLE); // Android发送多种内容[文字、图片、视频、音频]
            ArrayList<Uri> imageList = new ArrayList<Uri>(); // 要分享的多张图片的地址集合
            for (String picPath : pics) {
                File f = new File(picPath);
                if (f.exists()) {
                    imageList.add(Uri.fromFile(f)); // 转化Uri，添加进集合中
                }
            }
            // Files that no longer exist are skipped; if none remain, a toast is shown instead of
            // starting the share.
            if (imageList.size() == 0) {
                Toast.makeText(getApplicationContext(), "图片不存在", Toast.LENGTH_SHORT).show();
            } else {
                intent.setType("image/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageList);
                // "Kdescription" carries the short-link content as the caption for the shared
                // images.
                intent.putExtra("Kdescription", shareMsg);
                startActivity(intent);
            }
        }
    }

    /**
     * getPackageInfo throws when the package is not installed; the exception is printed,
     * packageInfo stays null, and the method returns false.
     */
    private static boolean isInstallWeChart(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog so it does not outlive the activity's window.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Shows the shared loading dialog whenever a page starts loading and hides it when the page
     * finishes.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Any exception from creating or showing the dialog is swallowed, so page loading goes
            // on without it.
            try {
                if (alertDialog == null) {
                    alertDialog = new Dialog(ProductsDetailActivity.this, R.style.CustomDialog);
                    alertDialog.setContentView(LayoutInflater.from(ProductsDetailActivity.this).inflate(R.layout.loading_layout, null));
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
     * Holds a text and a checked flag with plain getters and setters.
     */
    public class ItemBean {
        String text;
        boolean checked;

        public String getText() {
            return text;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
