/*
 * Builds and submits an order confirmation screen for the carts passed in the launching intent.
 * initData totals the goods and picks a delivery mode from product types. It then loads either a
 * delivery address, which in turn loads the shipping cost, or the user's contact details, and asks
 * the server for the points offer through applyCard. Each reply stores its piece of state
 * (cartCost, wuliuCost, disCost, cardsResult, currentAddress, userInfo) and calls showCost, which
 * rebuilds all totals from those fields and the discount switch. Submitting checks that state,
 * lets the user pick Alipay or WeChat, and hands everything to PayManager; payment success, by
 * callback or EventBus event, ends this screen.
 */
package com.dh.star.product.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.dh.star.R;
import com.dh.star.app.ActivityManager;
import com.dh.star.bean.Address;
import com.dh.star.bean.AddressesResult;
import com.dh.star.bean.Card;
import com.dh.star.bean.CardsParams;
import com.dh.star.bean.CardsResult;
import com.dh.star.bean.Cart;
import com.dh.star.bean.ProductParams;
import com.dh.star.bean.User;
import com.dh.star.bean.WuliuCostParams;
import com.dh.star.bean.WuliuUser;
import com.dh.star.bean.WuliuUserParams;
import com.dh.star.common.AppConsts;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.view.MyGirdView;
import com.dh.star.common.view.MyListView;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.http.HttpResult;
import com.dh.star.myself.a.activity.addressActivity;
import com.dh.star.product.adapter.CartAdapter;
import com.dh.star.product.adapter.GiftsListAdapter;
import com.dh.star.product.pay.PayManager;
import com.litesuits.http.response.Response;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most network replies are matched to their request by a random session number that the server
 * must echo back; replies that fail or do not match are only logged or dropped, so the matching
 * views keep their previous values.
 */
public class QRDDActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = QRDDActivity.class.getSimpleName();

    TextView qrdd_xnb_dk;
    TextView qrdd_dikou_jine;
    TextView qrdd_yunfei_jine;
    TextView qrdd_youhuijuan;
    TextView txtRealCost;
    TextView qrdd_tijaodingdan;
    MyGirdView gridView;
    TextView shopping_list;
    Intent intent;
    private Switch qrdd_xnb_dk_switch;
    private TextView qrdd_xnb;
    private List<Cart> cartList;
    private RecyclerView cartsRecyclerView;
    /**
     * Sum of price_s times number over all carts, filled once by initData; showCost also uses it
     * to decide whether the points discount may apply.
     */
    private float cartCost;
    /**
     * Discount amount parsed from the server's points offer; stays 0 when the offer grants no
     * point discount.
     */
    private float disCost;
    /**
     * Shipping cost from the latest accepted shipping reply; 0 until one arrives or when no
     * address is needed.
     */
    private float wuliuCost;
    /**
     * Session of the most recent shipping request, so replies to older requests can be told apart
     * and ignored.
     */
    private int wuliuSession;
    private DecimalFormat decimalFormat;
    /**
     * True when any cart has a product type other than "0", "1", "5" or "6"; it chooses address
     * mode over contact mode and is passed on to PayManager.
     */
    private boolean needAddress;
    private View userView;
    private View addressView;
    /**
     * Server's default address id, forwarded to the address picker so it can mark the default
     * entry.
     */
    private int defaultId;
    private Address currentAddress;
    private TextView txtDefaultAddress;
    private TextView txtUsername;
    private TextView txtUserMobile;
    private TextView txtAddressUserName;
    private TextView txtAddressDetail;
    private View addressInfoView;
    private View txtNoAddress;
    private TextView qrdd_spze;
    private View view;
    private LinearLayout point_layout;
    private LinearLayout offer_layout;
    /**
     * Stays null until applyCard succeeds; showPayTypeDialog refuses to submit while it is null.
     */
    private CardsResult cardsResult;
    private WuliuUser userInfo;

    /**
     * Read by initView (null or empty) and initData (null only); in both cases the gift area is
     * hidden and the normal cart flow runs.
     */
    private String name;
    private MyListView Gifts_list;
    private GiftsListAdapter giftsListAdapter;
    private List<String> list_gifts_name;
    private List<String> list_gifts_num;
    private LinearLayout cifts_lay;
    private String pid;
    private String num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_qrdd_activity);
        goBack(findViewById(R.id.back));
        // Every later step iterates this list, so the intent must carry a serialized ArrayList of
        // Cart under "carts".
        cartList = (ArrayList<Cart>) getIntent().getSerializableExtra("carts");
        decimalFormat = new DecimalFormat("0.00");
        // Views are bound before initData because its network callbacks write into them; showCost
        // then shows a zero discount and zero shipping until replies arrive.
        initView();
        initData();
        showCost();
        // Registered here and removed in onDestroy so WeChat payment events reach
        // onWechatPaidEvent only while the screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before teardown stops a late payment event from starting PaymentActivity
        // from a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        cifts_lay = (LinearLayout) findViewById(R.id.cifts_lay);
        list_gifts_name = new ArrayList<>();
        list_gifts_num = new ArrayList<>();
        Gifts_list = (MyListView) findViewById(R.id.Gifts_list);
        txtDefaultAddress = (TextView) findViewById(R.id.txtDefaultAddress);
        txtAddressUserName = (TextView) findViewById(R.id.txtAddressUserName);
        txtAddressDetail = (TextView) findViewById(R.id.txtAddressDetail);
        txtUsername = (TextView) findViewById(R.id.txtUsername);
        txtUserMobile = (TextView) findViewById(R.id.txtUserMobile);
        userView = findViewById(R.id.userView);
        addressView = findViewById(R.id.addressView);
        addressInfoView = findViewById(R.id.addressInfoView);
        txtNoAddress = findViewById(R.id.txtNoAddress);
        cartsRecyclerView = (RecyclerView) findViewById(R.id.cartsRecyclerView);
        qrdd_xnb = (TextView) findViewById(R.id.qrdd_xnb);
        qrdd_spze = (TextView) findViewById(R.id.qrdd_spze);
        txtRealCost = (TextView) findViewById(R.id.txtRealCost);
        qrdd_tijaodingdan = (TextView) findViewById(R.id.qrdd_tijaodingdan);
        qrdd_yunfei_jine = (TextView) findViewById(R.id.qrdd_yunfei_jine);
        qrdd_dikou_jine = (TextView) findViewById(R.id.qrdd_dikou_jine);
        qrdd_youhuijuan = (TextView) findViewById(R.id.qrdd_youhuijuan);
        qrdd_xnb_dk = (TextView) findViewById(R.id.qrdd_xnb);
        shopping_list = (TextView) findViewById(R.id.shopping_list);
        qrdd_xnb_dk_switch = (Switch) findViewById(R.id.qrdd_xnb_dk_switch);
        point_layout = (LinearLayout) findViewById(R.id.point_layout);
        offer_layout = (LinearLayout) findViewById(R.id.offer_layout);
        view = findViewById(R.id.view);
        // Starts checked, so the points discount is included by default; every toggle reruns
        // showCost and pay reads the same state.
        qrdd_xnb_dk_switch.setChecked(true);
        shopping_list.setOnClickListener(this);
        qrdd_tijaodingdan.setOnClickListener(this);
        addressView.setOnClickListener(this);
        // The custom thumb and track drawables are applied only on KitKat and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            qrdd_xnb_dk_switch.setThumbResource(R.drawable.switch_thumb);
            qrdd_xnb_dk_switch.setTrackResource(R.drawable.switch_track);
        }
        qrdd_xnb_dk_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showCost();
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cartsRecyclerView.setLayoutManager(layoutManager);
        cartsRecyclerView.setItemAnimator(null);
        cartsRecyclerView.setAdapter(new CartAdapter(cartList));
        // Tapping any cart thumbnail opens the full goods list; the other touch callbacks do
        // nothing.
        cartsRecyclerView.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showCartList();
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Counts pieces rather than lines: carts with numbers "2" and "3" give "共5件";
        // Integer.parseInt throws NumberFormatException if a number is not an integer.
        if (name == null || "".equals(name)) {
            cifts_lay.setVisibility(View.GONE);
            int count = 0;
            if (cartList != null && cartList.size() > 0) {
                for (Cart cart : cartList) {
                    count += Integer.parseInt(cart.getNumber());
                }
            }
            shopping_list.setText("共" + count + "件");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addressView:
                showAddressList();
                break;
            case R.id.shopping_list:
                showCartList();
                break;
            case R.id.qrdd_tijaodingdan:
                showPayTypeDialog();
                break;
            default:
                break;
        }

    }

    /**
     * Opens the address screen in selection mode; its result comes back through onActivityResult.
     */
    private void showAddressList() {
        Intent intent = new Intent(this, addressActivity.class);
        intent.putExtra("address_select", true);
        intent.putExtra("defaultId", "" + defaultId);
        // REQUEST_CODE_ADDRESS is the request code matched in onActivityResult.
        startActivityForResult(intent, AppConsts.REQUEST_CODE_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful reply to the address request that carries data is used; the chosen
        // address replaces currentAddress, and fillAddress then asks for a new shipping cost.
        if (requestCode == AppConsts.REQUEST_CODE_ADDRESS && resultCode == RESULT_OK && data != null) {
            Address address = (Address) data.getSerializableExtra("address");
            currentAddress = address;
            fillAddress();
        }
    }

    private void showCartList() {
        intent = new Intent(this, ListofGoodActivity.class);
        // A new ArrayList copy is passed so the extra is a serializable list.
        intent.putExtra("carts", new ArrayList(cartList));
        startActivity(intent);
    }

    /**
     * Checks run in order: no points offer yet shows the stock message; in contact mode userInfo
     * must be loaded and the name not empty; in address mode an address must be chosen. Only then
     * does the payment sheet open.
     */
    public void showPayTypeDialog() {
        if (cardsResult == null) {
            Toast.makeText(this, "部分商品库存不足", Toast.LENGTH_SHORT).show();
        } else {
            if (!needAddress) {
                String newUsername = txtUsername.getText().toString();
                if (userInfo == null) {
                    Toast.makeText(this, "未获取到用户信息", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(newUsername)) {
                    Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The shown name is written back into userInfo, which PayManager later
                    // receives. modifyUserInfo sends it to the server, but the sheet opens without
                    // waiting for that reply.
                    userInfo.setUserName(newUsername);
                    modifyUserInfo();
                }
            } else if (currentAddress == null) {
                Toast.makeText(this, "地址不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // Bottom-anchored sheet set to full width and content height; each button dismisses it
            // before starting payment with its pay type.
            final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            View view = LayoutInflater.from(this).inflate(R.layout.selectpayment_layout, null);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            dialog.show();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            dialog.findViewById(R.id.zhifubao_zhifu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    pay(PayManager.PayType.AliPay);
                }
            });

            dialog.findViewById(R.id.wecheat_zhifu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    pay(PayManager.PayType.WeChat);
                }
            });
        }
    }

    /**
     * Example: carts priced "12.50" x "2" and "3.00" x "1" give cartCost 28.0. Since += is used,
     * this must run only once, starting from 0. applyCard runs in both delivery modes.
     */
    private void initData() {
        if (name == null) {
            for (Cart cart : cartList) {
                cartCost += Float.parseFloat(cart.getPrice_s()) * Integer.parseInt(cart.getNumber());
                String type = cart.getProduct_type();
                if (!type.equals("0") && !type.equals("1") && !type.equals("5") && !type.equals("6")) {
                    needAddress = true;
                }
            }
            if (needAddress) {
                loadAddress();
            } else {
                loadUserInfo();
            }
            applyCard();
        }
    }

    private void loadUserInfo() {
        // Random session in 0 to 9,999,999; the reply is accepted only if it returns the same
        // number.
        final int session = new Random().nextInt(10000000);
        HttpInputEntity<User> input = new HttpInputEntity<>();
        User user = new User();
        user.setUserID(SharedUtils.getSharedUtils().getData(this, "userid"));
        user.setSession(session);
        input.setData(user);
        input.setTimestamp(System.currentTimeMillis() / 1000);
        String jsonStr = JSONObject.toJSONString(input);
        // The serialized key userID is rewritten to userid before sending; replaceAll changes
        // every match in the whole JSON text.
        jsonStr = jsonStr.replaceAll("userID", "userid");
        HttpRequest.HttpResultListener<HttpOutputEntity<WuliuUser>> listener
                = new HttpRequest.HttpResultListener<HttpOutputEntity<WuliuUser>>() {
            @Override
            public void onSuccess(HttpOutputEntity<WuliuUser> data, Response<String> response) {
                Log.i(TAG, String.valueOf(data));
                // A failed or mismatched reply leaves userInfo null, which later blocks submission
                // with the user-info message.
                if (data.isSuccess() && data.getData().getSession() == session) {
                    onUserInfoLoaded(data.getData().getUserdata());
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.e(TAG, errorInfo);
            }
        };
        HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.GET_USER_INFO,
                new TypeReference<HttpOutputEntity<WuliuUser>>() {
                }, listener);
    }

    /**
     * Switches the header from the address block to the contact block and fills the name and
     * mobile from the reply.
     */
    private void onUserInfoLoaded(WuliuUser userInfo) {
        this.userInfo = userInfo;
        addressView.setVisibility(View.GONE);
        userView.setVisibility(View.VISIBLE);
        txtUsername.setText(userInfo.getUserName());
        txtUserMobile.setText(userInfo.getMobileMain());
    }

    /**
     * Sends one Card per cart line (product id and count) so the server can price the points
     * offer. On success the offer goes to onApplyCardLoaded; on failure code 10001 only a toast is
     * shown, and cardsResult stays null.
     */
    private void applyCard() {
        HttpInputEntity<CardsParams> input = new HttpInputEntity<>();
        CardsParams params = new CardsParams();
        List<Card> cards = new ArrayList<>();
        params.setUserID(SharedUtils.getSharedUtils().getData(this, "userid"));
        params.setCards(cards);
        for (Cart cart : cartList) {
            Card card = new Card();
            card.setCount(cart.getNumber());
            card.setServicesID(cart.getProduct_id());
            cards.add(card);
        }
        input.setData(params);
        input.setTimestamp(System.currentTimeMillis() / 1000);
        String jsonStr = JSONObject.toJSONString(input);
        HttpRequest.HttpResultListener<HttpOutputEntity<CardsResult>> listener
                = new HttpRequest.HttpResultListener<HttpOutputEntity<CardsResult>>() {
            @Override
            public void onSuccess(HttpOutputEntity<CardsResult> data, Response<String> response) {
                Log.e(TAG, String.valueOf(data));
                if (data.isSuccess()) {
                    onApplyCardLoaded(data.getData().getInfo());
                } else {
                    if (data.getData().getSuccess() == 10001) {
                        Toast.makeText(QRDDActivity.this, "星宁币不足，无法购买", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.e(TAG, errorInfo);
            }
        };
        HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.APPLY_CARD,
                new TypeReference<HttpOutputEntity<CardsResult>>() {
                }, listener);
    }

    /**
     * Chooses among four layouts from the string values of point and tgPoint compared with "0".
     * Example: point "100", tgPoint "0", discount "1.00" shows "可用100星宁币，抵扣￥1.00" and sets disCost
     * to 1.0. When only tgPoint is set, disCost is left unchanged.
     */
    private void onApplyCardLoaded(CardsResult cardsResult) {
        this.cardsResult = cardsResult;
        String potion = cardsResult.getPoint();
        String tgpoint = cardsResult.getTgPoint();
        if (!potion.equals("0") && tgpoint.equals("0")) {//提供了discount
            qrdd_xnb.setText("可用" + cardsResult.getPoint() + "星宁币，抵扣￥" + cardsResult.getDiscount());
            disCost = Float.parseFloat(cardsResult.getDiscount());
            point_layout.setVisibility(View.VISIBLE);
            offer_layout.setVisibility(View.GONE);
            if (cardsResult.getPoint().equals("0")) {
                qrdd_xnb_dk_switch.setVisibility(View.GONE);
            } else {
                qrdd_xnb.setVisibility(View.VISIBLE);
                qrdd_xnb_dk_switch.setVisibility(View.VISIBLE);
            }
        } else if (potion.equals("0") && !tgpoint.equals("0")) {
            qrdd_youhuijuan.setText("消耗" + cardsResult.getTgPoint() + "星宁币");
            offer_layout.setVisibility(View.VISIBLE);
            point_layout.setVisibility(View.GONE);
        } else if (!potion.equals("0") && !tgpoint.equals("0")) {
            qrdd_xnb.setText("可用" + cardsResult.getPoint() + "星宁币，抵扣￥" + cardsResult.getDiscount());
            qrdd_youhuijuan.setText("消耗" + cardsResult.getTgPoint() + "星宁币");
            disCost = Float.parseFloat(cardsResult.getDiscount());
            point_layout.setVisibility(View.VISIBLE);
            offer_layout.setVisibility(View.VISIBLE);
            if (cardsResult.getPoint().equals("0")) {
                qrdd_xnb_dk_switch.setVisibility(View.GONE);
            } else {
                qrdd_xnb.setVisibility(View.VISIBLE);
                qrdd_xnb_dk_switch.setVisibility(View.VISIBLE);
            }
        } else if (potion.equals("0") && tgpoint.equals("0")) {
            point_layout.setVisibility(View.GONE);
            offer_layout.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
        showCost();
    }

    /**
     * Rebuilds all three amounts from fields, so it can be called after any change. The discount
     * line needs the switch on and cartCost not 0, while the total subtracts it only when cartCost
     * is above 0.
     */
    private void showCost() {
        if (qrdd_xnb_dk_switch.isChecked() && cartCost != 0) {
            qrdd_dikou_jine.setText("￥" + decimalFormat.format(disCost));
        } else {
            qrdd_dikou_jine.setText("￥" + "0.00");
        }
        // Example: cartCost 28.00, wuliuCost 10, disCost 1.00 give "37.00" with the switch on and
        // "38.00" with it off; "0.00" always keeps two decimals.
        String realCost = this.decimalFormat.format(cartCost + wuliuCost - (qrdd_xnb_dk_switch.isChecked() && cartCost > 0 ? disCost : 0));
        txtRealCost.setText("实付款：￥" + realCost);
        qrdd_spze.setText("￥" + decimalFormat.format(cartCost));
    }

    /**
     * Same session and key-rename pattern as loadUserInfo, posted to the delivery-address
     * endpoint.
     */
    private void loadAddress() {
        final int session = new Random().nextInt(10000000);
        HttpInputEntity<User> input = new HttpInputEntity<>();
        User user = new User();
        user.setUserID(SharedUtils.getSharedUtils().getData(this, "userid"));
        user.setSession(session);
        input.setData(user);
        input.setTimestamp(System.currentTimeMillis() / 1000);
        String jsonStr = JSONObject.toJSONString(input);
        jsonStr = jsonStr.replaceAll("userID", "userid");
        HttpRequest.HttpResultListener<HttpOutputEntity<AddressesResult>> listener
                = new HttpRequest.HttpResultListener<HttpOutputEntity<AddressesResult>>() {
            @Override
            public void onSuccess(HttpOutputEntity<AddressesResult> data, Response<String> response) {
                Log.i(TAG, String.valueOf(data));
                if (data.isSuccess() && data.getData().getSession() == session) {
                    onAddressLoaded(data.getData().getUserdata());
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.e(TAG, errorInfo);
            }
        };
        HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.GET_WULIU_ADDRESS,
                new TypeReference<HttpOutputEntity<AddressesResult>>() {
                }, listener);
    }

    /**
     * Shows the address block and selects the address whose id equals the server's default id. If
     * the list is empty or nothing matches, the no-address placeholder appears and currentAddress
     * stays null, which blocks submission.
     */
    private void onAddressLoaded(AddressesResult addressesResult) {
        List<Address> addresses = addressesResult.getWuliu();
        addressView.setVisibility(View.VISIBLE);
        userView.setVisibility(View.GONE);
        if (addresses != null && !addresses.isEmpty()) {
            List<Address> addresses1 = addressesResult.getWuliu();
            defaultId = addressesResult.getDefaultid();
            Address currentAddress = null;
            for (Address address : addresses1) {
                if (address.getId() == defaultId) {
                    currentAddress = address;
                    break;
                }
            }
            if (currentAddress != null) {
                this.currentAddress = currentAddress;
                fillAddress();
            } else {
                txtNoAddress.setVisibility(View.VISIBLE);
                addressInfoView.setVisibility(View.GONE);
            }
        } else {
            txtNoAddress.setVisibility(View.VISIBLE);
            addressInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a non-null currentAddress. Shows receiver and mobile separated by four spaces and the
     * default badge only for the default address, then re-prices shipping for that address.
     */
    private void fillAddress() {
        txtNoAddress.setVisibility(View.GONE);
        addressInfoView.setVisibility(View.VISIBLE);
        txtAddressUserName.setText(currentAddress.getReceiver() + "    " + currentAddress.getMobile());
        txtAddressDetail.setText(currentAddress.getAddress());
        txtDefaultAddress.setVisibility(currentAddress.isDefault() ? View.VISIBLE : View.GONE);
        loadWuliuCost(currentAddress.getId());
    }

    /**
     * Each request stores its session in wuliuSession, so when the user picks address A and then
     * B, a late reply for A fails the check and B's cost is kept. This payload is not wrapped in
     * HttpInputEntity and carries no timestamp.
     */
    private void loadWuliuCost(int wuliuId) {
        final int session = new Random().nextInt(10000000);
        WuliuCostParams params = new WuliuCostParams();
        List<ProductParams> products = new ArrayList<>();
        params.setSessionid(session);
        wuliuSession = session;
        params.setSupported(SharedUtils.getSharedUtils().getData(this, "supportID"));
        params.setWuliuid(wuliuId);
        params.setProducts(products);
        for (Cart cart : cartList) {
            ProductParams product = new ProductParams();
            product.setProductID(cart.getProduct_id());
            product.setCount(cart.getNumber());
            products.add(product);
        }
        String jsonStr = JSONObject.toJSONString(params);
        // The key productID is renamed to productid in the serialized text before sending.
        jsonStr = jsonStr.replaceAll("productID", "productid");
        HttpRequest.HttpResultListener<HttpResult<Object>> listener
                = new HttpRequest.HttpResultListener<HttpResult<Object>>() {
            @Override
            public void onSuccess(HttpResult<Object> data, Response<String> response) {
                Log.i(TAG, String.valueOf(data));
                if (data.isSuccess() && data.getSession() == session && session == wuliuSession) {
                    onWuliuCostLoaded(data.getCost());
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.e(TAG, errorInfo);
            }
        };
        HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.GET_WULIU_COST,
                new TypeReference<HttpResult<Object>>() {
                }, listener);
    }

    /**
     * The integer cost is shown with two decimals, e.g. 10 becomes "￥10.00", and the total is
     * refreshed.
     */
    private void onWuliuCostLoaded(int cost) {
        wuliuCost = cost;
        qrdd_yunfei_jine.setText("￥" + decimalFormat.format(cost));
        showCost();
    }

    /**
     * Sends the updated userInfo under a fresh session; the payment flow does not depend on this
     * reply, and failures are only logged.
     */
    private void modifyUserInfo() {
        final int session = new Random().nextInt(10000000);
        WuliuUserParams params = new WuliuUserParams();
        params.setSession(session);
        params.setUserid(SharedUtils.getSharedUtils().getData(this, "userid"));
        params.setUserdata(userInfo);
        HttpInputEntity<WuliuUserParams> input = new HttpInputEntity<>();
        input.setData(params);
        input.setTimestamp(System.currentTimeMillis() / 1000);
        String jsonStr = JSONObject.toJSONString(input);
        HttpRequest.HttpResultListener<HttpOutputEntity<Object>> listener
                = new HttpRequest.HttpResultListener<HttpOutputEntity<Object>>() {
            @Override
            public void onSuccess(HttpOutputEntity<Object> data, Response<String> response) {
                Log.i(TAG, String.valueOf(data));
                if (data.isSuccess() && data.getData().getSession() == session) {

                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.e(TAG, errorInfo);
            }
        };
        HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.MODIFY_USER_INFO,
                new TypeReference<HttpOutputEntity<Object>>() {
                }, listener);
    }

    /**
     * WeChat results arrive as an EventBus event delivered on the main thread and finish the order
     * just as a successful PayListener callback does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatPaidEvent(PayManager.WechatPaidEvent event) {
        onPaidSuccess();
    }

    private void pay(PayManager.PayType payType) {
        // Applies the same discount rule as the total in showCost, so the charged amount matches
        // the one shown.
        float disCost = qrdd_xnb_dk_switch.isChecked() && cartCost > 0 ? this.disCost : 0;
        PayManager payManager = new PayManager(this, needAddress, cartCost, wuliuCost, disCost,
                currentAddress, userInfo, cardsResult, cartList, payType);
        payManager.startPay(new PayManager.PayListener() {
            @Override
            public void onPaied(boolean paySuccess) {
                if (paySuccess) {
                    onPaidSuccess();
                }
            }
        });
    }

    /**
     * Opens the payment result screen and closes both this screen and the shopping cart screen.
     */
    private void onPaidSuccess() {
        Intent intent = new Intent(this, PaymentActivity.class);
        startActivity(intent);
        finish();
        ActivityManager.finishActivity(ShoppingCartActivity.class);
    }
}
