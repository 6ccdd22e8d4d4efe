/*
 * Drives an order confirmation screen: it builds the list of items to buy, shows their total, a
 * shipping fee and a coin discount, and hands everything to PayManager once the user picks AliPay
 * or WeChat. Items come either from the "carts" extra or, when a "bundle" extra is present, from a
 * single "PRODCUT" product with an optional gift. After setup, asynchronous server calls fill
 * shared fields (address, user info, shipping cost, card discount), and the shipping and discount
 * replies call showCost, which recomputes the payable amount from cartCost, wuliuCost and disCost.
 * A successful payment, reported either by the PayManager callback or by a WeChat EventBus event,
 * opens PaymentActivity and closes this screen and the shopping cart.
 */
package com.dh.star.product.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dh.star.bean.PopuGiftBean;
import com.dh.star.bean.Product;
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
 * Acts as the click listener for the submit button, the address row and the item count view wired
 * up in initView.
 */
public class HDSPActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = HDSPActivity.class.getSimpleName();
    private RecyclerView cartsRecyclerView;
    /**
     * Discount in yuan parsed from the card reply; it stays 0 until applyCard succeeds and is
     * subtracted only while the coin switch is checked and cartCost is above zero.
     */
    private float disCost;
    /**
     * Session number of the latest shipping-cost request; a reply carrying any other session is
     * dropped, so a slow answer for an earlier address cannot overwrite the fee for the current
     * one.
     */
    private int wuliuSession;
    /**
     * Sum of price_s times number over cartList, accumulated once in initData; for example two
     * units at "12.5" give 25.0.
     */
    private float cartCost;
    /**
     * Shipping fee, 0 until a loadWuliuCost reply for the current address arrives.
     */
    private float wuliuCost;
    private TextView txtUsername;
    private TextView txtUserMobile;
    private Product hdProduct;
    /**
     * Stays null until applyCard succeeds; showPayTypeDialog refuses to open while it is null, and
     * it is passed on to PayManager.
     */
    private CardsResult cardsResult;
    private WuliuUser userInfo;
    /**
     * Address the order ships to, taken from the server's default address or from the picker
     * result; while null it blocks payment when needAddress is true.
     */
    private Address currentAddress;
    private TextView txtAddressDetail;
    private TextView txtAddressUserName;
    private View txtNoAddress;
    private View addressInfoView;
    private TextView txtDefaultAddress;
    /**
     * Id of the default address from the server, handed to the address picker as a string.
     */
    private int defaultId;
    private View userView;
    private View addressView;
    private List<Cart> cartList = new ArrayList<>();
    private TextView qrdd_xnb;
    private TextView qrdd_spze;
    private Switch qrdd_xnb_dk_switch;
    private DecimalFormat decimalFormat;
    private LinearLayout cifts_lay;
    private MyListView Gifts_list;
    private List<String> list_gifts_name;
    private List<String> list_gifts_num;
    private String name;
    private String num;
    private GiftsListAdapter giftsListAdapter;
    /**
     * True only when no "name" extra was given; an address is then required before paying and
     * PayManager is told so.
     */
    private boolean needAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_qrdd_activity);
        goBack(findViewById(R.id.back));
        // The "carts" extra is read before initData, which replaces the list on the "bundle" path;
        // when the extra is absent the list is null here.
        cartList = (ArrayList) getIntent().getSerializableExtra("carts");
        // The formatter must exist before initData, since showCost formats with it; the "0.00"
        // pattern renders 8 as "8.00".
        decimalFormat = new DecimalFormat("0.00");
        // initView comes first because initData writes into the views it looks up.
        initView();
        initData();
        // Registration comes after setup, so onWechatPaidEvent only receives events posted from
        // this point on.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering makes EventBus drop its reference, so no payment event reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        cifts_lay = (LinearLayout) findViewById(R.id.cifts_lay);
        list_gifts_name = new ArrayList<>();
        list_gifts_num = new ArrayList<>();
        Gifts_list = (MyListView) findViewById(R.id.Gifts_list);

        //地址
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
        txtRealCost = (TextView) findViewById(R.id.txtRealCost);//实付款


        qrdd_tijaodingdan = (TextView) findViewById(R.id.qrdd_tijaodingdan);
        qrdd_yunfei_jine = (TextView) findViewById(R.id.qrdd_yunfei_jine);
        qrdd_dikou_jine = (TextView) findViewById(R.id.qrdd_dikou_jine);
        qrdd_youhuijuan = (TextView) findViewById(R.id.qrdd_youhuijuan);
        // Uses the same view id as qrdd_xnb, so both fields point at one TextView.
        qrdd_xnb_dk = (TextView) findViewById(R.id.qrdd_xnb);

        shopping_list = (TextView) findViewById(R.id.shopping_list);

        qrdd_xnb_dk_switch = (Switch) findViewById(R.id.qrdd_xnb_dk_switch);
        // Checked by default, so the coin discount is applied unless the user turns it off.
        qrdd_xnb_dk_switch.setChecked(true);

        shopping_list.setOnClickListener(this);
        qrdd_tijaodingdan.setOnClickListener(this);
        addressView.setOnClickListener(this);

        // The custom thumb and track drawables are applied only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            qrdd_xnb_dk_switch.setThumbResource(R.drawable.switch_thumb);
            qrdd_xnb_dk_switch.setTrackResource(R.drawable.switch_track);
        }

        qrdd_xnb_dk_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Toggling only re-renders the amounts; disCost itself is unchanged, and pay reads
                // the switch state again at payment time.
                showCost();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cartsRecyclerView.setLayoutManager(layoutManager);
        cartsRecyclerView.setItemAnimator(null);
        cartsRecyclerView.addOnItemTouchListener(new SimpleClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping any item opens the full item list, whatever its position.
                showCartList();
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qrdd_tijaodingdan:
                showPayTypeDialog();
                break;
            case R.id.addressView: //查询地址列表
                showAddressList();
                break;
            case R.id.shopping_list:
                showCartList();
                break;

        }
    }


    /**
     * Flags the request as a selection and passes the current default id; the chosen Address comes
     * back as the "address" extra in onActivityResult.
     */
    private void showAddressList() {
        Intent intent = new Intent(this, addressActivity.class);
        intent.putExtra("address_select", true);
        intent.putExtra("defaultId", defaultId + "");
        // REQUEST_CODE_ADDRESS must match the check in onActivityResult, or the chosen address is
        // ignored.
        startActivityForResult(intent, AppConsts.REQUEST_CODE_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return that carries data is used; cancelling the picker keeps the
        // current address and fee.
        if (requestCode == AppConsts.REQUEST_CODE_ADDRESS && resultCode == Activity.RESULT_OK && data != null) {
            Address selectedAdress = (Address) data.getSerializableExtra("address");
            currentAddress = selectedAdress;
            // fillAddress also requests the shipping fee for the newly chosen address.
            fillAddress();
        }
    }

    Intent intent;

    private void showCartList() {
        intent = new Intent(this, ListofGoodActivity.class);
        // Passes a new ArrayList built from cartList, so the next screen works on its own list
        // object.
        intent.putExtra("carts", new ArrayList<Cart>(cartList));
        startActivity(intent);
    }

    TextView qrdd_tijaodingdan;

    public void showPayTypeDialog() {
        // A null cardsResult means applyCard has not succeeded yet (failure, error reply or still
        // pending); the toast says some items are out of stock.
        if (null == cardsResult) {
            Toast.makeText(this, "部分商品库存不足", Toast.LENGTH_SHORT).show();
            return;
        }
        // An address is only demanded on the path where needAddress was set in initData.
        if (needAddress && null == currentAddress) {
            Toast.makeText(this, "地址不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.selectpayment_layout, null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The window attributes are changed after show so the sheet sits at the bottom and spans
        // the full width.
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        dialog.findViewById(R.id.zhifubao_zhifu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each payment button dismisses the sheet before starting payment so it does not
                // stay over the payment flow.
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

    private void initData() {
        // The "bundle" extra selects the single-product path; its "InfoEntity" entry, when
        // present, is a gift shown with the order.
        if (getIntent().getBundleExtra("bundle") != null) {
            name = getIntent().getStringExtra("name");
            // A missing "num" extra becomes the string "-1".
            num = String.valueOf(getIntent().getIntExtra("num", -1));
            PopuGiftBean.DataEntity.InfoEntity gifts = null;
            if (getIntent().getBundleExtra("bundle").getSerializable("InfoEntity") != null) {
                gifts = (PopuGiftBean.DataEntity.InfoEntity) getIntent().getBundleExtra("bundle").getSerializable("InfoEntity");
            }

            hdProduct = (Product) getIntent().getSerializableExtra("PRODCUT");
            // The product is wrapped in a single Cart of quantity "1", replacing anything read
            // from "carts".
            Cart cart = createCart(hdProduct);

            cartList = new ArrayList<>();
            cartList.add(cart);
            cartsRecyclerView.setAdapter(new CartAdapter(cartList));


            for (Cart cart1 : cartList) {
                // For example one cart at price_s "19.9" with number "1" gives cartCost 19.9; both
                // strings must parse as numbers.
                cartCost += Float.parseFloat(cart1.getPrice_s()) * Integer.parseInt(cart1.getNumber());
            }
            // Shipping starts at 0; if an address is loaded later, its fee replaces this value.
            wuliuCost = 0;
            showCost();
            //赠品逻辑
            cifts_lay.setVisibility(View.GONE);
            // Counts units rather than lines, for example quantities "2" and "3" give the label
            // "共5件" (5 items in total).
            int number = 0;
            //商品数量
            if (null != cartList && cartList.size() > 0) {
                for (Cart cart1 : cartList) {
                    number += Integer.parseInt(cart1.getNumber());
                }
            }
            shopping_list.setText("共" + number + "件");

            // A gift is shown as one row with quantity "1"; without a gift the gift section stays
            // hidden.
            if (gifts != null) {
                list_gifts_name.add(gifts.getProduct_name());
                list_gifts_num.add("1");
                cifts_lay.setVisibility(View.VISIBLE);
                giftsListAdapter = new GiftsListAdapter(list_gifts_name, list_gifts_num, this);
                Gifts_list.setAdapter(giftsListAdapter);
            } else {
                list_gifts_num.add("0");
            }
        } else {
            for (Cart cart1 : cartList) {
                // Same accumulation as the bundle path, over the carts passed in through the
                // "carts" extra.
                cartCost += Float.parseFloat(cart1.getPrice_s()) * Integer.parseInt(cart1.getNumber());
            }
            showCost();
        }

        // The address and user info are loaded only when no "name" extra was given. needAddress is
        // then also passed on to PayManager. The cards and coin discount are applied for every order.
        if (name == null) {
            // Only this path loads the address and user info; fillAddress then triggers the
            // shipping fee request.
            needAddress = true;
            loadAddress();
            loadUserInfo();
        }
        // applyCard runs on both paths, so the discount and the cardsResult needed for payment are
        // always requested.
        applyCard();

    }

    /**
     * Copies the display and price fields of the product into a new Cart with quantity "1"; the
     * numeric id and type are turned into strings.
     */
    private Cart createCart(Product hdProduct) {
        Cart cart = new Cart();
        cart.setDesc(hdProduct.getProduct_desc());
        cart.setIconurl(hdProduct.getIcon());
        cart.setNumber("1");
        cart.setPrice_o(hdProduct.getPrice_o());
        cart.setPrice_s(hdProduct.getPrice_s());
        cart.setProduct_id(hdProduct.getProduct_id() + "");
        cart.setProduct_name(hdProduct.getProduct_name());
        cart.setProduct_type(hdProduct.getProduct_type() + "");
        return cart;
    }

    TextView qrdd_xnb_dk;
    TextView qrdd_yunfei_jine;
    TextView qrdd_dikou_jine;
    TextView qrdd_youhuijuan;
    TextView shopping_list;
    TextView txtRealCost; //实付款

    private void showCost() {

        // The discount label shows disCost only while the switch is checked and cartCost is
        // non-zero, otherwise "￥0.00".
        if (qrdd_xnb_dk_switch.isChecked() && cartCost != 0) {
            qrdd_dikou_jine.setText("￥" + decimalFormat.format(disCost));
        } else {
            qrdd_dikou_jine.setText("￥0.00");
        }
        // For example cartCost 100, wuliuCost 10 and disCost 5 give 105.00 with the switch on and
        // 110.00 with it off; pay applies the discount under the same condition.
        float tatolCost = cartCost + wuliuCost - ((qrdd_xnb_dk_switch.isChecked() && cartCost > 0) ? disCost : 0);
        String price = decimalFormat.format(tatolCost);
        txtRealCost.setText("实付款：￥" + price);
        // Goods total without shipping or discount.
        qrdd_spze.setText("￥" + decimalFormat.format(cartCost));
    }

    /**
     * 查询用户信息
     */
    private void loadUserInfo() {
        // A random session in the range 0 to 9999999 is sent along and must be echoed back for the
        // reply to be used.
        final int session = new Random().nextInt(10000000);
        HttpInputEntity<User> input = new HttpInputEntity<>();
        User user = new User();
        user.setUserID(SharedUtils.getSharedUtils().getData(this, "userid"));
        user.setSession(session);
        input.setData(user);
        // Timestamp in whole seconds.
        input.setTimestamp(System.currentTimeMillis() / 1000);

        // Renames the serialized userID key to the lowercase userid in the request body.
        String jsonString = JSONObject.toJSONString(input).replaceAll("userID", "userid");
        HttpRequest.HttpResultListener<HttpOutputEntity<WuliuUser>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<WuliuUser>>() {
            @Override
            public void onSuccess(HttpOutputEntity<WuliuUser> data, Response<String> response) {
                Log.i(TAG, data + "");

                // A failure or mismatched reply is only logged; userInfo then stays null and
                // PayManager receives null.
                if (data.isSuccess() && data.getData().getSession() == session) {
                    onUserInfoLoaded(data.getData().getUserdata());
                }
            }

            @Override
            public void onFailure(String error, Response<String> response) {
                Log.e(TAG, error);

            }
        };
        HttpRequest.getInstance(this).execute(jsonString, ApiConsts.GET_USER_INFO, new TypeReference<HttpOutputEntity<WuliuUser>>() {
        }, listener);
    }

    private void onUserInfoLoaded(WuliuUser userdata) {
        userInfo = userdata;
        // userView is hidden once the data arrives, while the name and mobile are still written to
        // their text views.
        userView.setVisibility(View.GONE);
        txtUsername.setText(userdata.getUserName());
        txtUserMobile.setText(userdata.getMobileMain());
    }

    private void applyCard() {
        HttpInputEntity<CardsParams> input = new HttpInputEntity<>();
        CardsParams cardsParams = new CardsParams();
        List<Card> cards = new ArrayList<>();
        cardsParams.setUserID(SharedUtils.getSharedUtils().getData(this, "userid"));
        cardsParams.setCards(cards);
        for (Cart cart : cartList) {
            // One Card per cart line, carrying its quantity and the product id as servicesID.
            Card card = new Card();
            card.setCount(cart.getNumber());
            card.setServicesID(cart.getProduct_id());
            cards.add(card);
        }
        input.setData(cardsParams);
        input.setTimestamp(System.currentTimeMillis() / 1000);

        String jsonString = JSONObject.toJSONString(input);
        HttpRequest.HttpResultListener<HttpOutputEntity<CardsResult>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<CardsResult>>() {
            @Override
            public void onSuccess(HttpOutputEntity<CardsResult> data, Response<String> response) {
                Log.i(TAG, data + "");
                // Only success replies are used; otherwise cardsResult stays null and payment
                // stays blocked.
                if (data.isSuccess()) {
                    onApplyCardLoaded(data.getData().getInfo());
                }
            }

            @Override
            public void onFailure(String error, Response<String> response) {
                Log.e(TAG, error);

            }
        };
        HttpRequest.getInstance(this).execute(jsonString, ApiConsts.APPLY_CARD, new TypeReference<HttpOutputEntity<CardsResult>>() {
        }, listener);

    }

    private void onApplyCardLoaded(CardsResult data) {
        cardsResult = data;
        // The discount string must parse as a float; it becomes disCost regardless of the point
        // value.
        disCost = Float.parseFloat(data.getDiscount());
        // A non-null point of zero or more shows how many coins are available and their yuan
        // value; a point of "0" also hides the switch.
        if (null != data.getPoint() && Integer.valueOf(data.getPoint()) >= 0) {
            qrdd_xnb.setText("可用" + data.getPoint() + "星宁币，抵￥" + data.getDiscount());
            if (data.getPoint().equals("0")) {
                qrdd_xnb_dk_switch.setVisibility(View.GONE);
            }
        } else {//虚拟币查询有问题时
            // With a null or negative point the switch is hidden but not unchecked, so showCost
            // and pay still subtract disCost.
            qrdd_xnb.setVisibility(View.VISIBLE);
            qrdd_xnb_dk_switch.setVisibility(View.GONE);
        }
        // Re-rendered so the new discount shows up in the payable amount.
        showCost();
    }

    /**
     * 查询物流地址
     */
    private void loadAddress() {
        // Same session scheme as loadUserInfo: the reply is used only if it echoes this number.
        final int session = new Random().nextInt(10000000);
        HttpInputEntity<User> input = new HttpInputEntity<>();
        User user = new User();
        user.setUserID(SharedUtils.getSharedUtils().getData(this, "userid"));
        user.setSession(session);
        input.setData(user);
        input.setTimestamp(System.currentTimeMillis() / 1000);

        // Renames the serialized userID key to the lowercase userid in the request body.
        String jsonString = JSONObject.toJSONString(input).replaceAll("userID", "userid");
        HttpRequest.HttpResultListener<HttpOutputEntity<AddressesResult>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<AddressesResult>>() {
            @Override
            public void onSuccess(HttpOutputEntity<AddressesResult> data, Response<String> response) {
                Log.i(TAG, data + "");
                if (data.isSuccess() && data.getData().getSession() == session) {
                    onAddressLoaded(data.getData().getUserdata());
                }
            }

            @Override
            public void onFailure(String error, Response<String> response) {
                Log.e(TAG, error);

            }
        };
        HttpRequest.getInstance(this).execute(jsonString, ApiConsts.GET_WULIU_ADDRESS, new TypeReference<HttpOutputEntity<AddressesResult>>() {
        }, listener);

    }

    private void onAddressLoaded(AddressesResult data) {
        Address defaultAddress = null;
        List<Address> wuliu = data.getWuliu();
        // The address section is shown whatever the reply contains.
        addressView.setVisibility(View.VISIBLE);
        if (wuliu != null && !wuliu.isEmpty()) {
            List<Address> addressList = data.getWuliu();
            defaultId = data.getDefaultid();
            for (Address address : addressList) {
                // The first address whose id equals defaultid becomes the default; ids that match
                // nothing leave defaultAddress null.
                if (address.getId() == defaultId) {
                    defaultAddress = address;
                    break;
                }
            }
        }
        // With no matching address the "no address" view is shown and currentAddress is left as it
        // was.
        if (null != defaultAddress) {
            currentAddress = defaultAddress;
            fillAddress();
        } else {
            txtNoAddress.setVisibility(View.VISIBLE);
            addressInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * Requires currentAddress to be non-null; both the server default and the picker result go
     * through here.
     */
    private void fillAddress() {
        txtNoAddress.setVisibility(View.GONE);
        addressInfoView.setVisibility(View.VISIBLE);
        txtAddressUserName.setText(currentAddress.getReceiver() + "     " + currentAddress.getMobile());
        txtAddressDetail.setText(currentAddress.getAddress());
        // The default badge follows the address's own flag, not defaultId.
        txtDefaultAddress.setVisibility(currentAddress.isDefault() ? View.VISIBLE : View.GONE);
        // Every address shown starts a new shipping request, which supersedes any request still in
        // flight.
        loadWuliuCost(currentAddress.getId());
    }

    /**
     * 查询物流费用
     */
    private void loadWuliuCost(int id) {
        final int session = new Random().nextInt(10000000);
        WuliuCostParams wuliuCostParams = new WuliuCostParams();
        List<ProductParams> products = new ArrayList<>();
        wuliuCostParams.setSessionid(session);
        // wuliuSession is updated before sending, so a reply to an earlier in-flight request fails
        // the check below.
        wuliuSession = session;
        // The "supportID" value is read from shared storage and sent as the supported field.
        wuliuCostParams.setSupported(SharedUtils.getSharedUtils().getData(this, "supportID"));
        wuliuCostParams.setWuliuid(id);
        wuliuCostParams.setProducts(products);
        for (Cart cart : cartList) {
            ProductParams productParams = new ProductParams();
            productParams.setProductID(cart.getProduct_id());
            productParams.setCount(cart.getNumber());
            products.add(productParams);
        }
        // Renames the serialized productID key to the lowercase productid in the request body.
        String jsonString = JSONObject.toJSONString(wuliuCostParams).replaceAll("productID", "productid");
        HttpRequest.HttpResultListener<HttpResult<Object>> listener = new HttpRequest.HttpResultListener<HttpResult<Object>>() {
            @Override
            public void onSuccess(HttpResult<Object> data, Response<String> response) {
                Log.i(TAG, data + "");
                // The reply must be a success, echo this request's session, and this request must
                // still be the latest one.
                if (data.isSuccess() && data.getSession() == session && session == wuliuSession) {
                    onWuliuCostLoaded(data.getCost());
                }
            }

            @Override
            public void onFailure(String error, Response<String> response) {
                Log.e(TAG, error);

            }
        };
        HttpRequest.getInstance(this).execute(jsonString, ApiConsts.GET_WULIU_COST, new TypeReference<HttpResult<Object>>() {
        }, listener);


    }

    private void onWuliuCostLoaded(int cost) {
        wuliuCost = cost;
        // The cost arrives as whole yuan; for example 8 is shown as "￥8.00".
        qrdd_yunfei_jine.setText("￥" + decimalFormat.format(cost));
        showCost();
    }

    /**
     * 提交用户信息
     */
    private void modifyUserInfo() {
        // Sends the current userInfo with a fresh session; a success reply that echoes the session
        // calls onUserInfoModified, which does nothing.
        final int session = new Random().nextInt(10000000);
        WuliuUserParams userParams = new WuliuUserParams();
        userParams.setSession(session);
        userParams.setUserid(SharedUtils.getSharedUtils().getData(this, "userid"));
        userParams.setUserdata(userInfo);
        HttpInputEntity<WuliuUserParams> input = new HttpInputEntity<>();
        input.setData(userParams);
        input.setTimestamp(System.currentTimeMillis() / 1000);

        String jsonString = JSONObject.toJSONString(input);
        HttpRequest.HttpResultListener<HttpOutputEntity<Object>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<Object>>() {
            @Override
            public void onSuccess(HttpOutputEntity<Object> data, Response<String> response) {
                Log.i(TAG, data + "");
                if (data.isSuccess() && data.getData().getSession() == session) {
                    onUserInfoModified();
                }
            }

            @Override
            public void onFailure(String error, Response<String> response) {
                Log.e(TAG, error);

            }
        };
        HttpRequest.getInstance(this).execute(jsonString, ApiConsts.MODIFY_USER_INFO, new TypeReference<HttpOutputEntity<Object>>() {
        }, listener);

    }

    private void onUserInfoModified() {
    }


    /**
     * Delivered on the main thread, and routed to the same onPaidSuccess as the PayManager
     * callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatPaidEvent(PayManager.WechatPaidEvent event) {
        onPaidSuccess();
    }

    private void pay(PayManager.PayType payType) {
        // Uses the same condition as showCost, so the discount sent matches the amount on screen.
        float discost = qrdd_xnb_dk_switch.isChecked() && cartCost > 0 ? disCost : 0;
        // PayManager receives all current order state, including a possibly null address, user
        // info or empty discount.
        PayManager payManager = new PayManager(HDSPActivity.this, needAddress, cartCost, wuliuCost, discost, currentAddress, userInfo, cardsResult, cartList, payType);
        payManager.startPay(new PayManager.PayListener() {
            @Override
            public void onPaied(boolean isSuccess) {
                // An unsuccessful payment does nothing, leaving the user on this screen to try
                // again.
                if (isSuccess) {
                    onPaidSuccess();
                }

            }
        });
    }

    private void onPaidSuccess() {
        Intent intent = new Intent(HDSPActivity.this, PaymentActivity.class);
        startActivity(intent);
        finish();
        // Also closes ShoppingCartActivity so it is not left behind this screen on the back stack.
        ActivityManager.finishActivity(ShoppingCartActivity.class);
    }

    MyGirdView gridView;
}
