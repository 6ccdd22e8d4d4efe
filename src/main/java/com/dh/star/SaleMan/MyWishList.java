/*
 * Shows the wish list of goods held by the application object, lets the user tick items and change
 * counts with a live total, and takes the ticked selection through an order and a QR-code payment.
 * Submitting first fetches the required fields. A chain of dialogs and calls then runs: receiver
 * details, then registration or user lookup, an address and freight step for goods of product type
 * "2", the service application that returns a serial and cards, the order upload, a pay summary,
 * the QR code and a pay-state poll every 2 seconds. Each step hands its data to the next through
 * activity fields, chiefly the saved dialog texts, userIDForReciver, sarial, cards, logisticsId,
 * cost and format, so each step needs the earlier ones to have stored theirs. The checked flag of
 * each FavoriteGoods entry is the one selection state that the adapter, the totals and the
 * product-listing requests read.
 */
package com.dh.star.SaleMan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.Act.IDCardV;
import com.dh.star.Act.UserCenter.Wuliufeiprice;
import com.dh.star.Act.getProvince_city;
import com.dh.star.App.BaseActivity;
import com.dh.star.App.application;
import com.dh.star.DefinedView.MyDialogBottom;
import com.dh.star.DefinedView.MyDialogBottom_match_parent;
import com.dh.star.DefinedView.MyDialogWrap;
import com.dh.star.Entity.AddWuliuAddress;
import com.dh.star.Entity.AddWuliuAddressResult;
import com.dh.star.Entity.ApplyCardResult;
import com.dh.star.Entity.FavoriteGoods;
import com.dh.star.Entity.ForUserInfo;
import com.dh.star.Entity.GetCost;
import com.dh.star.Entity.GetRegister;
import com.dh.star.Entity.GetSupportInfo;
import com.dh.star.Entity.GetSupportInofResult;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.Getfillinfolist;
import com.dh.star.Entity.GetfillinfolistResult;
import com.dh.star.Entity.Getpaystate;
import com.dh.star.Entity.GetpaystateResult;
import com.dh.star.Entity.Getqrcode;
import com.dh.star.Entity.GetqrcodeResult;
import com.dh.star.Entity.Getuseridinfo;
import com.dh.star.Entity.GetuseridinfoResult;
import com.dh.star.Entity.Order_data;
import com.dh.star.Entity.RegisterResult;
import com.dh.star.Entity.Send_order_dataResult;
import com.dh.star.Entity.SetApplyService;
import com.dh.star.Entity.SetApplyServiceCards;
import com.dh.star.Entity.SetRegister;
import com.dh.star.Entity.SetUserInfoChangeResult;
import com.dh.star.Entity.TryBind;
import com.dh.star.Entity.TryBindResult;
import com.dh.star.Entity.changeUserInfo;
import com.dh.star.NewService.ServicePerson;
import com.dh.star.NewService.UserInfo;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.ido.util.StringUtil;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Wish-list screen. It is also the click listener for the title's back and clear views and for the
 * submit button; every other view gets its own anonymous listener.
 */
public class MyWishList extends BaseActivity implements View.OnClickListener {
    private Button  mall_cart1_button;
    /**
     * Select-all state shared with the adapter: 0 means every item is ticked, 1 means none and 2
     * means some. Because the field is static it outlives this activity, and onResume uses the
     * value 0 to tick the header again.
     */
    static int checkStatus=1;
    private TextView totalprice;
    private CheckBox quanxuan;
    private RecyclerView mallcart1_recyclerview;
    HomeAdapter mAdapter;
    private boolean isCheckAll;
    private application application;
    /**
     * Reference taken from the application object in getFavoriteGoodsList. The adapter, the
     * totals, the dialogs and the order requests all read it, and FavoriteGoods.isFavorite serves
     * as each row's ticked flag.
     */
    private List<FavoriteGoods> favoriteGoodsList;

    /**
     * Views are wired here, but the list is only fetched in onResume. The adapter reads it during
     * layout, which happens after onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wish_list);
        findV();
    }

    /**
     * initTitle and initData run before the button, header checkbox and total view are looked up.
     * onBindViewHolder writes to totalprice and mall_cart1_button, so those fields must be set
     * before the first bind.
     */
    private void findV() {
        initTitle();
        initData();
        mall_cart1_button = ((Button) findViewById(R.id.mall_cart1_button));
        mall_cart1_button.setOnClickListener(this);
        quanxuan = ((CheckBox) findViewById(R.id.quanxuan));
        quanxuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With nothing in the list, a tap only shows a toast and leaves the items
                // untouched, although the header box itself keeps its new state.
                if (favoriteGoodsList.size() == 0 || mAdapter == null) {
                    toast(getString(R.string.pleaseSelectFavoriteGoods));
                    return;
                }
                // Ticking the header marks every entry and sets checkStatus to 0, then rebinds so
                // each row and the total update.
                if (isChecked) {
                    //把数据里面的ischeck全都变为true
                    for (FavoriteGoods f : favoriteGoodsList) {
                        f.setFavorite(true);
                    }
                    isCheckAll=true;
                    checkStatus = 0;
                    mAdapter.notifyDataSetChanged();
                } else {
                    // When a single row is unticked, the adapter sets checkStatus to 2 before it
                    // unticks the header. The skip here keeps the other rows ticked in that case.
                    // Only an untick from the all or none state clears every flag.
                    if(checkStatus!=2) {
                        if (favoriteGoodsList.size() != 0) {
                            for (FavoriteGoods f : favoriteGoodsList) {
                                f.setFavorite(false);
                            }
                        }
                        isCheckAll=false;
                        checkStatus = 1;
                        if (mAdapter != null)
                            mAdapter.notifyDataSetChanged();
                    }
            }
            }
        });
        totalprice = ((TextView) findViewById(R.id.totalprice));
    }


    /**
     * Creates the adapter once and keeps it in mAdapter, so later code can call
     * notifyDataSetChanged on the same instance.
     */
    private void initData() {
        isCheckAll = false;
        mallcart1_recyclerview = (RecyclerView) findViewById(R.id.mallcart1_recyclerview);
        mallcart1_recyclerview.setLayoutManager(new LinearLayoutManager(this));//设置布局管理器
        mallcart1_recyclerview.setAdapter(mAdapter = new HomeAdapter());//设置适配器
    }

    /**
     * Loads the list. If the header was left in the all-ticked state (checkStatus 0), it is ticked
     * again, which marks every item through the header listener, and then the rows are rebound.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getFavoriteGoodsList();
        if (mAdapter != null&&favoriteGoodsList.size()!= 0) {
            if (checkStatus == 0) {
                quanxuan.setChecked(true);
            }
            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Caches the application object and the list reference on the first call only. Later calls
     * keep the same reference, so changes must go to that list object to be seen here.
     */
    public void getFavoriteGoodsList() {
        if (application == null) {
            application = (application) getApplicationContext();
        }
        if (favoriteGoodsList == null) {
            favoriteGoodsList = application.getFavoriteGoodsList();
        }
    }

    /**
     * Handles the back arrow, the clear text in the title and the submit button; any other id
     * falls through and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Empties the list returned by the application. checkStatus is set to 1 before the
            // header is unticked so the header listener takes its clearing branch. The button text
            // and the total are reset by hand because an empty list binds no rows to recompute
            // them.
            case R.id.title_right:
                application application1 = (application) getApplicationContext();
                if (application1.getFavoriteGoodsList().size() != 0) {
                    application1.getFavoriteGoodsList().clear();
                }
                checkStatus=1;
                quanxuan.setChecked(false);
                mall_cart1_button.setText("提交订单");
                totalprice.setText("0");
                mAdapter.notifyDataSetChanged();
                break;
            // Submits only when at least one entry is ticked. getfillinfolist then asks the server
            // which fields are required before the receiver dialog opens.
            case R.id.mall_cart1_button:
                boolean isExistCheckedFavorite = false;
                for (FavoriteGoods f : favoriteGoodsList) {
                    if (f.isFavorite()) {
                        isExistCheckedFavorite = true;
                    }
                }
                if (isExistCheckedFavorite) {
                    getfillinfolist();
                } else {
                    toast(getString(R.string.pleaseSelectFavoriteGoods));
                }
                break;
        }
    }

    /**
     * Title back and clear views route to onClick via this activity; the centre text and
     * right-hand label are set here.
     */
    public void initTitle() {
        View title = findViewById(R.id.include_tilte);
        TextView title_center_name = (TextView) title.findViewById(R.id.title_name);
        TextView title_right = (TextView) title.findViewById(R.id.title_right);
        View iv_back = title.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        title_center_name.setText("我的心愿单");
        title_right.setText("清空");
        title_right.setOnClickListener(this);
    }

    private MyDialogBottom myDialogBottom;
    private MyDialogBottom_match_parent myDialogBottom_match_parent;
    /**
     * These are the fields of the most recent showDialog. onActivityResult writes into them when a
     * user is picked from UserInfo.
     */
    private EditText receiver, mobile, idcard;

    /**
     * First order dialog: shows the ticked goods and total and collects receiver name, mobile and
     * ID number. Its next button decides between reusing a picked user and registering a new one.
     */
    public void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_for_order_detail_dialog, null);
        myDialogBottom = new MyDialogBottom(this, 0, 0, view, R.style.dialog);
        Button next = (Button) view.findViewById(R.id.next);
        TextView goods_name = (TextView) view.findViewById(R.id.goods_name);
        TextView total_price_dialog = (TextView) view.findViewById(R.id.total_price_dialog);
        receiver = (EditText) view.findViewById(R.id.name);
        mobile = (EditText) view.findViewById(R.id.mobile);
        idcard = (EditText) view.findViewById(R.id.idcard);
        ImageView contacts = (ImageView) view.findViewById(R.id.contacts);
        ImageView cancel = (ImageView) view.findViewById(R.id.cancel);

        // The contacts icon starts isSaleman, which opens UserInfo. The chosen user comes back
        // through onActivityResult with request code 1234.
        contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSaleman();
            }
        });

        //下一步的点击事件
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先判断各个输入框是否都输入了数据
                boolean isNeedIdCard = false;
                // infodata is the required-field list from getfillinfolist; a "PID" entry makes
                // the ID number mandatory for this order.
                if (infodata != null) {
                    for (String s : infodata) {
                        if ("PID".equals(s)) {
                            isNeedIdCard = true;
                        }
                    }
                }
                // Checks run in order: name and mobile present, then the ID if required, then a
                // mobile of exactly 11 characters. A 10-character entry therefore gets the format
                // toast.
                if (AbStrUtil.isEmpty(receiver.getText().toString()) || AbStrUtil.isEmpty(mobile.getText().toString())) {
                    toast(getString(R.string.pleaseImproveInformation));
                } else if (isNeedIdCard && AbStrUtil.isEmpty(idcard.getText().toString())) {
                    toast(getString(R.string.pleaseImproveInformation));
                } else if (mobile.getText().toString().length() != 11) {
                    toast("手机号码格式错误");
                } else {
                    //赋值给临时的变量
                    receiverMyDialogBottomText = receiver.getText().toString();
                    mobileMyDialogBottomText = mobile.getText().toString();
                    idcardMyDialogBottomText = idcard.getText().toString();

                    // A user picked from UserInfo whose mobile still matches skips registration,
                    // because onActivityResult already stored its userid. Orders with any ticked
                    // type "2" item go to the address dialog, and the rest go straight to the
                    // service application.
                    if (forUserInfo != null) {
                        if (forUserInfo.getMobile().equals(mobile.getText().toString())) {
                            boolean isneedLogistics = false;
                            for (FavoriteGoods f : favoriteGoodsList) {
                                if (f.isFavorite()) {
                                    if ("2".equals(f.getProduct_type())) {
                                        isneedLogistics = true;
                                    }
                                }
                            }
                            if (isneedLogistics) {
                                showDialogAddress();
                            } else {
                                applyServiceParameter();
                            }
                            // Sends the typed ID for the picked user only when that user had no ID
                            // on record and one was entered now.
                            if (AbStrUtil.isEmpty(forUserInfo.getPid()) && !AbStrUtil.isEmpty(idcard.getText().toString())) {
                                setUserInfo(receiverMyDialogBottomText, mobileMyDialogBottomText, idcardMyDialogBottomText);
                            }

                        } else {
                            // Without a matching picked user, the receiver is registered over SOAP
                            // with sex "1". needIdcard decides whether an empty or invalid ID
                            // blocks the call.
                            if (isNeedIdCard) {
                                Register(receiver.getText().toString(), mobile.getText().toString(), idcard.getText().toString(), "1", true);
                            } else {
                                Register(receiver.getText().toString(), mobile.getText().toString(), idcard.getText().toString(), "1", false);
                            }
                        }
                    } else {
                        if (isNeedIdCard) {
                            Register(receiver.getText().toString(), mobile.getText().toString(), idcard.getText().toString(), "1", true);
                        } else {
                            Register(receiver.getText().toString(), mobile.getText().toString(), idcard.getText().toString(), "1", false);
                        }
                    }
                }

            }
        });

        //取消的点击事件
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myDialogBottom != null) myDialogBottom.dismiss();
            }
        });

        // Builds the goods line: names joined by "、", each followed by "×count" when the count is
        // above 1. Items A with 2 and B with 1 give "A×2、B".
        String goodsName = "";
        for (FavoriteGoods f : favoriteGoodsList) {
            if (f.isFavorite()) {
                if (StringUtil.isBlank(goodsName)) {
                    goodsName += f.getProduct_name();
                } else {
                    goodsName += "、" + f.getProduct_name();
                }
                if (f.getNumber() > 1)
                    goodsName += "×" + f.getNumber();
            }
        }

        goods_name.setText(goodsName.trim());
        // The dialog total is copied from the list screen's total view, which the adapter
        // recomputes on each bind.
        total_price_dialog.setText(totalprice.getText());
        myDialogBottom.getWindow().setWindowAnimations(R.style.dialog2);
        myDialogBottom.show();
    }

    private MyDialogBottom showDialogAddress;

    /**
     * Second dialog, for the delivery address, used only when a ticked item has product type "2".
     * It is refilled from the saved texts, so going back and reopening keeps what was typed.
     */
    public void showDialogAddress() {

        View view = LayoutInflater.from(this).inflate(R.layout.layout_for_add_address_dialog, null);
        showDialogAddress = new MyDialogBottom(this, 0, 0, view, R.style.dialog);

        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        ImageView cancel = (ImageView) view.findViewById(R.id.cancel);
        ImageView go_back = (ImageView) view.findViewById(R.id.go_back);
        View getpc = view.findViewById(R.id.getpc);
        getprovicne = (TextView) view.findViewById(R.id.getprovicne);

        final EditText receiverShowDialogAddress = (EditText) view.findViewById(R.id.goods_name);
        final EditText mobileShowDialogAddress = (EditText) view.findViewById(R.id.mobile);
        final EditText addresShowDialogAddress = (EditText) view.findViewById(R.id.address);

        if (!AbStrUtil.isEmpty(receiverShowDialogAddress.getText().toString()))
            receiverShowDialogAddress.setSelection(receiverShowDialogAddress.getText().toString().length());
        if (!AbStrUtil.isEmpty(mobileShowDialogAddress.getText().toString()))
            mobileShowDialogAddress.setSelection(mobileShowDialogAddress.getText().toString().length());
        if (!AbStrUtil.isEmpty(addresShowDialogAddress.getText().toString()))
            addresShowDialogAddress.setSelection(addresShowDialogAddress.getText().toString().length());

        // The province line is shown only once both names have come back from the picker.
        if (!AbStrUtil.isEmpty(cityName) && !AbStrUtil.isEmpty(provinceName)){
            getprovicne.setText(provinceName+cityName);
        }
        if (AbStrUtil.isEmpty(receiverShowDialogAddressText)) {
            //当第一次点开加地址的dialog时候，同时会将第一个dialog中的名字填入进来
            if (!AbStrUtil.isEmpty(receiverMyDialogBottomText)) {
                receiverShowDialogAddress.setText(receiverMyDialogBottomText);
            }
        } else {
            //当点击返回，然后再重新点进来的时候，填入上次的数据
            receiverShowDialogAddress.setText(receiverShowDialogAddressText);
        }

        if (AbStrUtil.isEmpty(mobileShowDialogAddressText)) {
            //当第一次点开加地址的dialog时候，同时会将第一个dialog中的手机号填入进来
            if (!AbStrUtil.isEmpty(mobileMyDialogBottomText)) {
                mobileShowDialogAddress.setText(mobileMyDialogBottomText);
            }
        } else {
            //当点击返回，然后再重新点进来的时候，填入上次的数据
            mobileShowDialogAddress.setText(mobileShowDialogAddressText);
        }

        if (!AbStrUtil.isEmpty(addresShowDialogDetailAddressText)) {
            //当点击返回，然后再重新点进来的时候，填入上次的数据
            addresShowDialogAddress.setText(addresShowDialogDetailAddressText);
        }

        //下一步的点击事件
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All four inputs, including the province text set from the picker, must be
                // non-empty before the address is saved.
                if (AbStrUtil.isEmpty(receiverShowDialogAddress.getText().toString()) || AbStrUtil.isEmpty(mobileShowDialogAddress.getText().toString()) || AbStrUtil.isEmpty(addresShowDialogAddress.getText().toString()) || AbStrUtil.isEmpty(getprovicne.getText().toString())) {
                    toast(getString(R.string.pleaseImproveInformation));
                } else {
                    // Saved so a reopened address dialog and the pay summary can show them;
                    // showDialogScanPaySuccess clears them after payment.
                    receiverShowDialogAddressText = receiverShowDialogAddress.getText().toString();
                    mobileShowDialogAddressText = mobileShowDialogAddress.getText().toString();
                    addresShowDialogDetailAddressText = addresShowDialogAddress.getText().toString();
                    //添加物流信息接口
                    addwuliuaddress(addresShowDialogAddress.getText().toString(), receiverShowDialogAddress.getText().toString(), mobileShowDialogAddress.getText().toString());
                }
            }
        });

        //取消的点击事件
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myDialogBottom != null) myDialogBottom.dismiss();
                if (showDialogAddress != null) showDialogAddress.dismiss();
            }
        });

        //返回的点击事件
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showDialogAddress != null) showDialogAddress.dismiss();
            }
        });

        // Opens the province and city picker with request code 1345; onActivityResult stores the
        // names and IDs and updates getprovicne.
        getpc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyWishList.this, getProvince_city.class);
                intent.putExtra("from", "kuaidi");
                startActivityForResult(intent, 1345);
            }
        });
        showDialogAddress.getWindow().setWindowAnimations(R.style.dialog3);
        showDialogAddress.show();
    }

    private MyDialogBottom showDialogPayDetail;

    /**
     * Third dialog, shown after send_order_data succeeds. It summarises goods, receiver, delivery
     * and final price, and its pay button asks for the QR code.
     */
    public void showDialogPayDetail() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_for_pay_detail_dialog, null);
        showDialogPayDetail = new MyDialogBottom(this, 0, 0, view, R.style.dialog);


        ImageView btn_pay = (ImageView) view.findViewById(R.id.btn_pay);
        ImageView go_back = (ImageView) view.findViewById(R.id.go_back);

        TextView goods_nameShowDialogPayDetail = (TextView) view.findViewById(R.id.goods_name);
        TextView goods_total_priceShowDialogPayDetail = (TextView) view.findViewById(R.id.goods_total_price);
        TextView user_nameShowDialogPayDetail = (TextView) view.findViewById(R.id.user_name);
        TextView mobileShowDialogPayDetail = (TextView) view.findViewById(R.id.mobile);

        TextView logistics_nameShowDialogPayDetail = (TextView) view.findViewById(R.id.logistics_name);
        TextView logistics_mobileShowDialogPayDetail = (TextView) view.findViewById(R.id.logistics_mobile);
        TextView addressShowDialogPayDetail = (TextView) view.findViewById(R.id.address);
        TextView logistics_priceShowDialogPayDetail = (TextView) view.findViewById(R.id.logistics_price);
        TextView final_priceShowDialogPayDetail = (TextView) view.findViewById(R.id.final_price);

        ImageView cancel = (ImageView) view.findViewById(R.id.cancel);
        View pay_address = view.findViewById(R.id.pay_address);
        View pay_cost = view.findViewById(R.id.pay_cost);

        // The delivery and freight rows are shown only when some ticked item has product type "2".
        boolean isneedLogistics = false;
        String goodsName = "";
        for (FavoriteGoods f : favoriteGoodsList) {
            if (f.isFavorite()) {
                if (StringUtil.isBlank(goodsName)) {
                    goodsName += f.getProduct_name();
                } else {
                    goodsName += "、" + f.getProduct_name();
                }
                if ("2".equals(f.getProduct_type())) {
                    isneedLogistics = true;
                }
            }
        }
        if (isneedLogistics) {
            pay_address.setVisibility(View.VISIBLE);
            pay_cost.setVisibility(View.VISIBLE);
        } else {
            pay_address.setVisibility(View.GONE);
            pay_cost.setVisibility(View.GONE);
        }

        goods_nameShowDialogPayDetail.setText(goodsName.trim());
        if (!AbStrUtil.isEmpty(totalprice.getText().toString())) {
            goods_total_priceShowDialogPayDetail.setText(totalprice.getText().toString() + "元");
        }
        if (!AbStrUtil.isEmpty(receiverMyDialogBottomText)) {
            user_nameShowDialogPayDetail.setText(receiverMyDialogBottomText);
        }
        if (!AbStrUtil.isEmpty(mobileMyDialogBottomText)) {
            mobileShowDialogPayDetail.setText(mobileMyDialogBottomText);
        }

        //物流部分的东西
        if (!AbStrUtil.isEmpty(receiverShowDialogAddressText)) {
            logistics_nameShowDialogPayDetail.setText(receiverShowDialogAddressText);
        }
        if (!AbStrUtil.isEmpty(mobileShowDialogAddressText)) {
            logistics_mobileShowDialogPayDetail.setText(mobileShowDialogAddressText);
        }
        if (!AbStrUtil.isEmpty(addresShowDialogDetailAddressText)) {
            // The address line is province name, city name and detail text joined with no
            // separator.
            addressShowDialogPayDetail.setText(provinceName + cityName + addresShowDialogDetailAddressText);
        }
        // String.valueOf of a double is never empty, so the freight row always gets a value; it is
        // "0.0" for orders without delivery, where the row is hidden anyway.
        if (!AbStrUtil.isEmpty(String.valueOf(cost))) {
            logistics_priceShowDialogPayDetail.setText(String.valueOf(cost));
        }
        // format is the final price string computed in applyService or getcost.
        if (!AbStrUtil.isEmpty(format)) {
            final_priceShowDialogPayDetail.setText(format);
        }

        //去支付的点击事件
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true makes getqrcode open the scan dialog once the URL arrives.
                getqrcode(true);
            }
        });

        //取消的点击事件
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myDialogBottom != null) myDialogBottom.dismiss();
                if (showDialogAddress != null) showDialogAddress.dismiss();
                if (showDialogPayDetail != null) showDialogPayDetail.dismiss();
            }
        });

        //返回的点击事件
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showDialogPayDetail != null) showDialogPayDetail.dismiss();
            }
        });

        Window window = showDialogPayDetail.getWindow();
        window.setWindowAnimations(R.style.dialog3);
        showDialogPayDetail.show();
    }

    private MyDialogBottom_match_parent showDialogScanPaySuccess;

    /**
     * Full-width payment dialog that cannot be dismissed with back. It shows the QR image and
     * starts the pay-state poll. The poll keeps rescheduling itself only while
     * myDialogBottom_match_parent is non-null.
     */
    public void showDialogScanPay() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_scan_pay_dialog, null);
        myDialogBottom_match_parent = new MyDialogBottom_match_parent(this, 0, 0, view, R.style.dialog);
        myDialogBottom_match_parent.setCancelable(false);
        View qr_code = view.findViewById(R.id.qr_code);
        View refresh = view.findViewById(R.id.refresh);
        ImageView cancel = (ImageView) view.findViewById(R.id.cancel);
        ImageView view1 = (ImageView) view.findViewById(R.id.progress_bar);
        TextView name = (TextView) view.findViewById(R.id.name);

        final ImageView code_img = (ImageView) view.findViewById(R.id.code_img);
        // Kept in a field so a refresh through getqrcode(false) can load the new image into the
        // same view.
        scanPayCodeImg = code_img;

        LogUtils.i("二维码链接：" + qrcodeurl);

        qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        Picasso.with(this).load(qrcodeurl).into(code_img);

        // Starts the poll as soon as the code is shown.
        getpaystate();

        if (!AbStrUtil.isEmpty(receiverMyDialogBottomText)) {
            name.setText(receiverMyDialogBottomText);
        }
        // Nulling the field after dismiss is what stops getpaystate from scheduling further polls.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myDialogBottom_match_parent != null) {
                    myDialogBottom_match_parent.dismiss();
                    myDialogBottom_match_parent = null;
                }

            }
        });

        // getqrcode clears qrcodeurl on this thread and requests a new one asynchronously. The new
        // image is therefore loaded by getqrcode's success callback into scanPayCodeImg.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getqrcode(false);
                if (!AbStrUtil.isEmpty(qrcodeurl)) {
                    Picasso.with(MyWishList.this).load(qrcodeurl).into(code_img);
                }
            }
        });


        myDialogBottom_match_parent.getWindow().setWindowAnimations(R.style.dialog3);
        myDialogBottom_match_parent.show();
    }

    /**
     * Payment succeeded. The saved address and contact texts are cleared so the next order starts
     * blank. The receiver name is kept until a button is pressed because this dialog displays it.
     */
    public void showDialogScanPaySuccess() {
        if (!AbStrUtil.isEmpty(receiverShowDialogAddressText))
            receiverShowDialogAddressText = "";
        if (!AbStrUtil.isEmpty(mobileShowDialogAddressText))
            mobileShowDialogAddressText = "";
        if (!AbStrUtil.isEmpty(addresShowDialogDetailAddressText))
            addresShowDialogDetailAddressText = "";

        if (!AbStrUtil.isEmpty(mobileMyDialogBottomText))
            mobileMyDialogBottomText = "";
        if (!AbStrUtil.isEmpty(idcardMyDialogBottomText))
            idcardMyDialogBottomText = "";

        View view = LayoutInflater.from(this).inflate(R.layout.layout_scan_pay_success, null);
        showDialogScanPaySuccess = new MyDialogBottom_match_parent(this, 0, 0, view, R.style.dialog);
        ImageView solved = (ImageView) view.findViewById(R.id.solved);
        ImageView cancel = (ImageView) view.findViewById(R.id.cancel);
        TextView final_price = (TextView) view.findViewById(R.id.final_price);
        TextView reciver = (TextView) view.findViewById(R.id.reciver);
        final_price.setText(format);
        if (!AbStrUtil.isEmpty(receiverMyDialogBottomText)) {
            reciver.setText(receiverMyDialogBottomText);
        }
        showDialogScanPaySuccess.setCancelable(false);
        // Done finishes the activity. The other button instead opens ServicePerson before
        // finishing.
        solved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AbStrUtil.isEmpty(receiverMyDialogBottomText)) {
                    receiverMyDialogBottomText = "";
                }
                showDialogScanPaySuccess.dismiss();
                finish();
            }

        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!AbStrUtil.isEmpty(receiverMyDialogBottomText)) {
                    receiverMyDialogBottomText = "";
                }
                showDialogScanPaySuccess.dismiss();
                intentAct(ServicePerson.class);
                finish();
            }
        });
        showDialogScanPaySuccess.getWindow().setWindowAnimations(R.style.dialog3);
        showDialogScanPaySuccess.show();
    }

    /**
     * Support-info user data from the last successful isSaleman call, passed to UserInfo as the
     * "data" extra.
     */
    private GetSupportInofResult.DataEntity.UserdataEntity userdata;

    /**
     * Asks the support service for the current account, using the uid from shared preferences (or
     * "") with type "USER". On success it opens UserInfo for result with request code 1234; a
     * failure code shows the server message.
     */
    public void isSaleman() {
        //得到随机数
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", sessionid);
        String url = "http://" + uurl.wuliu+"/support/getSupportInfo.php";
        final RequestParams params = new RequestParams(url);
        GetSupportInfo getSupportInfo = new GetSupportInfo();
        getSupportInfo.setApptype("xn");
        getSupportInfo.setClienttype("android");
        getSupportInfo.setSignature("");
        getSupportInfo.setVersion(1);
        // Integer.parseInt throws NumberFormatException if the timestamp string is not a decimal
        // that fits in an int; the same holds for every request below that parses it.
        getSupportInfo.setTimestamp(Integer.parseInt(sessionid));

        GetSupportInfo.DataEntity dataEntity = getSupportInfo.getDataEntity();
        dataEntity.setSession(Integer.parseInt(sessionid));
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(this, getString(R.string.uid)))) {
            dataEntity.setUserid(AbSharedUtil.getString(this, getString(R.string.uid)));
        } else {
            dataEntity.setUserid("");
        }
        dataEntity.setSupportID("");
        dataEntity.setType("USER");
        getSupportInfo.setData(dataEntity);

        final Gson gson = new Gson();

        String get = gson.toJson(getSupportInfo);
        Log.i("获取服务专员信息：", get);

        // The whole JSON body goes out as a single form parameter with an empty name.
        params.addParameter("", get);

        x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false means a cached response is not accepted, so the network result
                // is still delivered to onSuccess.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("获取服务专员信息返回：", result);
                GetSupportInofResult getSupportInofResult = gson.fromJson(result, GetSupportInofResult.class);
                if (getSupportInofResult.getData().getSuccess() == 0) {
                    userdata = getSupportInofResult.getData().getUserdata();
                    Intent intent = new Intent();
                    intent.setClass(MyWishList.this, UserInfo.class);
                    intent.putExtra("data", userdata);
                    intent.putExtra("from", "MyWishList");
                    startActivityForResult(intent, 1234);

                } else {
                    toast(getSupportInofResult.getData().getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showNoNetDialog();
                LogUtils.i(ex.toString());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                LogUtils.i(cex.toString());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Simple wrap-content dialog shown on network or timeout errors; tapping its text closes it.
     */
    public void showNoNetDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_net, null);
        final MyDialogWrap builder = new MyDialogWrap(this, 0, 0, v, R.style.dialog);
        TextView tv = (TextView) v.findViewById(R.id.tv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.show();
    }

    /**
     * User picked in UserInfo. getfillinfolist resets it at the start of each order, so a pick
     * applies only to the current receiver dialog.
     */
    private ForUserInfo forUserInfo;
    private String userIDForReciver;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UserInfo signals a pick with result code 123434. The picked user's userid is stored, and
        // if the receiver dialog exists, its name, mobile and ID are filled in. Name and mobile
        // are greyed and locked; the ID is locked only when the user already has one, otherwise it
        // stays editable.
        if (requestCode == 1234 && resultCode == 123434) {
            forUserInfo = (ForUserInfo) data.getExtras().get("data");
            userIDForReciver = forUserInfo.getUserid();
            Log.i("从用户界面过来，userid为", userIDForReciver);
            if (myDialogBottom != null) {
                receiver.setText(forUserInfo.getName());
                mobile.setText(forUserInfo.getMobile());
                idcard.setText(forUserInfo.getPid());
                if (!StringUtil.isBlank(idcard.getText().toString())) {
                    idcard.setSelection(idcard.getText().toString().length());
                    idcard.setTextColor(getResources().getColor(R.color.app_color_gray));
                    idcard.setEnabled(false);
                } else {
                    idcard.setTextColor(getResources().getColor(R.color.text222222));
                    idcard.setEnabled(true);
                }
                if (!StringUtil.isBlank(receiver.getText().toString())) {
                    receiver.setSelection(receiver.getText().toString().length());
                }
                if (!StringUtil.isBlank(mobile.getText().toString())) {
                    mobile.setSelection(mobile.getText().toString().length());
                }
                receiver.setTextColor(getResources().getColor(R.color.app_color_gray));
                mobile.setTextColor(getResources().getColor(R.color.app_color_gray));
                receiver.setEnabled(false);
                mobile.setEnabled(false);
            }
        }

        // 返回键退出选择页时没有数据
        if (requestCode == 1345 && resultCode == 0 && data != null) {
            Bundle bundle = data.getBundleExtra("bundle");
            provinceName = (String) bundle.get("provinceName");
            provinceID = (String) bundle.get("provinceID");
            cityName = (String) bundle.get("cityName");
            cityID = (String) bundle.get("cityID");
            Log.i("从选择省城市返回的数据", provinceName + ";" + provinceID + ";" + cityName + ";" + cityID);
            if (showDialogAddress != null) {
                getprovicne.setText(provinceName + cityName);
            }
        }
    }

    /**
     * 用户注册
     */
    public void Register(String name, String mobile, String idCard, String sexType, boolean needIdcard) {
        String idCardValidate = null;
        try {
            idCardValidate = IDCardV.IDCardValidate(idCard.toUpperCase());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (needIdcard) {
            if (!AbStrUtil.isEmpty(idCardValidate)) {
                Toast.makeText(this, idCardValidate, Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            if (!AbStrUtil.isEmpty(idCard.toUpperCase()) && !AbStrUtil.isEmpty(idCardValidate)) {
                Toast.makeText(this, idCardValidate, Toast.LENGTH_LONG).show();
                return;
            }
        }

        SetRegister set = new SetRegister();
        set.setMobileMain(mobile);
        set.setIdCardType("0");
        set.setUserName(name);
        // A blank ID is sent as "" rather than the raw text.
        if (StringUtil.isBlank(idCard)) {
            set.setIdCardNum("");
        } else {
            set.setIdCardNum(idCard);
        }
        set.setBirthday("1990-09-09");
        if (AbStrUtil.isEmpty(sexType)) {
            set.setSex("1");
        } else {
            set.setSex(sexType);
        }
        set.setAddress("unkown");
        set.setCountry("unkown");
        set.setCity("unkown");
        set.setEmail("unkown");
        set.setProvince("unkown");
        set.setPostcode("unkown");
        getRemoteInfo("regUserXN_YM", set);
    }

    //通过手机号码和姓名得到userid
    private void getuseridinfo() {
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", sessionid);
        String url = "http://" + uurl.wuliu+"/getuseridinfo.php";
        final RequestParams params = new RequestParams(url);
        Getuseridinfo getuseridinfo = new Getuseridinfo();
        getuseridinfo.setApptype("xn");
        getuseridinfo.setClienttype("android");
        getuseridinfo.setSignature("");
        getuseridinfo.setVersion(1);
        getuseridinfo.setTimestamp(Integer.parseInt(sessionid));
        Getuseridinfo.DataBean dataBean = getuseridinfo.getDataBean();
        String supportedID = AbSharedUtil.getString(this, "service_bind");
        if (!AbStrUtil.isEmpty(supportedID)) {
            dataBean.setSupportid(supportedID);
        } else {
            dataBean.setSupportid("0");
        }
        dataBean.setSession(Integer.valueOf(sessionid));
        dataBean.setUsername(receiverMyDialogBottomText);
        dataBean.setMobile(mobileMyDialogBottomText);
        getuseridinfo.setData(dataBean);

        final Gson gson = new Gson();

        String get = gson.toJson(getuseridinfo);
        Log.i("通过手机号码和姓名得到userid：", get);

        params.addParameter("", get);

        x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("通过手机号码和姓名得到userid返回：", result);
                GetuseridinfoResult getuseridinfoResult = gson.fromJson(result, GetuseridinfoResult.class);
                if (getuseridinfoResult.getData().getSuccess() == 0) {
                    userIDForReciver = getuseridinfoResult.getData().getUserid();
                    boolean isneedLogistics = false;
                    for (FavoriteGoods f : favoriteGoodsList) {
                        if (f.isFavorite()) {
                            if ("2".equals(f.getProduct_type())) {
                                isneedLogistics = true;
                            }
                        }
                    }
                    if (isneedLogistics) {
                        showDialogAddress();
                    } else {
                        applyServiceParameter();
                    }
                } else {
                    toast(getuseridinfoResult.getData().getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showNoNetDialog();
                LogUtils.i(ex.toString());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                LogUtils.i(cex.toString());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 服务提交的参数
     */
    private void applyServiceParameter() {
        SetApplyService set = new SetApplyService();
        if (!AbStrUtil.isEmpty(userIDForReciver)) {

            set.setUserID(userIDForReciver);

            List<SetApplyServiceCards> cards = new ArrayList<SetApplyServiceCards>();
            for (FavoriteGoods f : favoriteGoodsList) {
                if (f.isFavorite()) {

                    SetApplyServiceCards s = new SetApplyServiceCards();
                    s.setCount(f.getNumber());
                    s.setServicesID(f.getProduct_id());
                    cards.add(s);

                    if ("2".equals(f.getProduct_type())) {
                    }
                }
            }
            set.setCards(cards);

            applyService("applyService", set);
        } else {
            toast("请为用户注册");
        }
    }


    /**
     * 用户注册-申请业务接口-的返回结果
     */
    public void getRemoteInfo(final String methodName, final Object obj) {
        // 显示进度框
        if (isShowingDialog) {
            LogUtils.e("对话框正在显示...");
        } else {
            // The spinner dialog is created once and reused by both SOAP methods.
            if (dialog == null) {
                dialog = new ProgressDialog(this);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setMessage("正在加载...");
                dialog.setIndeterminate(false);
                dialog.setCancelable(false);
            }
            try {
                dialog.show();
                isShowingDialog = true;
                timeOut();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        new Thread(new Runnable() {
            public void run() {
                SoapObject rpc = new SoapObject(uurl.NAME_SPACE, methodName);
                // The request object goes across as JSON in the single property arg0.
                rpc.addProperty("arg0", gsonUtil.getInstance().toJson(obj));

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                envelope.dotNet = false;// 注意：了解此处false/true代表含义.net开发的webservice-true
                // java开发的-false
                envelope.bodyOut = rpc;

                envelope.setOutputSoapObject(rpc);

                HttpTransportSE transport = new HttpTransportSE(uurl.END_POINT);// 参数url
                try {
                    LogUtils.i("soap请求参数:\n" + envelope.bodyOut);

                    // Blocks this worker thread until the response or an exception; exceptions
                    // land in the catch below.
                    transport.call(null, envelope);

                    // 获取服务器响应返回的SoapObject
                    if (envelope == null) {
                        LogUtils.e("webservice返回为空");
                    } else {
                        String s = envelope.bodyIn.toString();
                        LogUtils.i("接口" + methodName + "返回: " + s);
                        // The spinner is hidden through dialogHandler because views may only be
                        // touched on the main thread.
                        dialogHandler.sendEmptyMessage(0);

                        // The body's string form is cut at the first "=" and its last three
                        // characters are dropped. A body printing as R{return={"a":1}; } becomes
                        // {"a":1}. The limit of 2 keeps any "=" inside the JSON.
                        String[] split = s.split("=", 2);
                        String result = split[1];
                        result = result.substring(0, result.length() - 3);
                        LogUtils.i("webservice1: " + result);

                        RegisterResult registerResult = gsonUtil.getInstance().json2Bean(result, RegisterResult.class);

                        // Only retCode "0" is treated as success. The same JSON is then read again
                        // as GetRegister to take the new userid.
                        if ("0".equals(registerResult.getRetCode())) {
                            GetRegister get = gsonUtil.getInstance().json2Bean(result, GetRegister.class);
                            if (get.getRetCode().equals("0")) {
                                userIDForReciver = get.getData().getUserID();
                                Log.i("注册成功，userid为", userIDForReciver);
                                mHandler.sendEmptyMessage(200);
                            }
                        } else {
                            Message message = mHandler.obtainMessage();
                            message.what = 501;
                            message.obj = registerResult;
                            mHandler.sendMessage(message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialogHandler.sendEmptyMessage(0);
                    mHandler.sendEmptyMessage(500);
                }
            }
        }).start();
    }

    /**
     * Handles the outcomes posted from the SOAP worker on the main thread, where dialogs and
     * toasts are allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                LogUtils.i("注册成功");

                // After registration the flow branches exactly as in the receiver dialog: address
                // dialog for delivery goods, otherwise straight to the service application.
                boolean isneedLogistics = false;
                for (FavoriteGoods f : favoriteGoodsList) {
                    if (f.isFavorite()) {
                        if ("2".equals(f.getProduct_type())) {
                            isneedLogistics = true;
                        }
                    }
                }
                if (isneedLogistics) {
                    showDialogAddress();
                } else {
                    applyServiceParameter();
                }
                // Always pushes the saved name, mobile and ID to the new account after a
                // successful registration.
                setUserInfo(receiverMyDialogBottomText, mobileMyDialogBottomText, idcardMyDialogBottomText);


            } else if (msg.what == 500) {
                toast("失败");
            } else if (msg.what == 501) {
                RegisterResult registerResult = (RegisterResult) msg.obj;
                // Code "20001" is handled by looking the user up instead of failing; any other
                // code shows the server's message.
                if ("20001".equals(registerResult.getRetCode())) {

                    LogUtils.i(getString(R.string.haveBeenRegistered));
                    //已注册的情况下，通过姓名和手机号码获得userid，进行下一步的操作
                    getuseridinfo();
                } else {
                    toast(registerResult.getRetMsg());
                }
            }
        }
    };


    /**
     * 进度条显示标志
     */
    private boolean isShowingDialog = false;
    /**
     * Message 1 comes from timeOut and adds the no-network dialog. Every message, including 0,
     * ends by hiding the spinner.
     */
    private Handler dialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    break;
                case 1:
                    showNoNetDialog();
                    break;
            }
            hideProgressDialog();
        }

    };
    private ProgressDialog dialog;

    /**
     * 隐藏进度框
     */
    private void hideProgressDialog() {
        if (isShowingDialog && dialog != null) {
            try {
                dialog.dismiss();
                isShowingDialog = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.e("对话框已关闭...");
        }
    }

    /**
     * 请求超时
     */
    private void timeOut() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(20000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (isShowingDialog && dialog != null) {
                    dialogHandler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * Names of fields the server requires for the ticked products; "PID" is the only one checked
     * here.
     */
    private List<String> infodata;

    private String receiverShowDialogAddressText;
    private String mobileShowDialogAddressText;
    private String addresShowDialogDetailAddressText;
    /**
     * Province and city names and IDs from the picker; the names form the address line and the IDs
     * are sent by addwuliuaddress.
     */
    private String provinceID;
    private String provinceName;
    private String cityName;
    private String cityID;

    private String receiverMyDialogBottomText;
    private String mobileMyDialogBottomText;
    private String idcardMyDialogBottomText;
    private TextView getprovicne;

    /**
     * Sends each ticked product's id and count to get the required-field list. On success it
     * resets the first-dialog texts and any picked user before opening showDialog, so each order
     * starts clean.
     */
    public void getfillinfolist() {

        if (infodata != null) {
            infodata = null;
        }
        //得到随机数
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", sessionid);

        String url = "http://" + uurl.wuliu + "/getfillinfolist.php";
        final RequestParams params = new RequestParams(url);
        Getfillinfolist getfillinfolist = new Getfillinfolist();
        getfillinfolist.setApptype("xn");
        getfillinfolist.setClienttype("android");
        getfillinfolist.setSignature("");
        getfillinfolist.setVersion(1);
        getfillinfolist.setTimestamp(Integer.parseInt(sessionid));

        Getfillinfolist.DataBean dataBean = getfillinfolist.getDataBean();
        dataBean.setSessionid(Integer.parseInt(sessionid));

        List<Getfillinfolist.DataBean.ProductdataBean> productdata = new ArrayList<>();
        if (favoriteGoodsList != null) {
            for (FavoriteGoods f : favoriteGoodsList) {
                if (f.isFavorite()) {
                    Getfillinfolist.DataBean.ProductdataBean productdataBean = dataBean.getProductdataBean();
                    productdataBean.setCount(f.getNumber());
                    // Product ids must be numeric strings here, or Integer.parseInt throws.
                    productdataBean.setProductid(Integer.parseInt(f.getProduct_id()));

                    productdata.add(productdataBean);
                }
            }
        }

        dataBean.setProductdata(productdata);
        getfillinfolist.setData(dataBean);

        final Gson gson = new Gson();

        String get = gson.toJson(getfillinfolist);
        Log.i("获取必填信息：", get);

        params.addParameter("", get);

        x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("获取必填信息返回：", result);
                GetfillinfolistResult getfillinfolistResult = gson.fromJson(result, GetfillinfolistResult.class);
                if (getfillinfolistResult.getData().getSuccess() == 0) {
                    infodata = getfillinfolistResult.getData().getInfodata();

                    receiverMyDialogBottomText = "";
                    mobileMyDialogBottomText = "";
                    idcardMyDialogBottomText = "";

                    if (forUserInfo != null) {
                        forUserInfo = null;
                    }
                    showDialog();


                } else {
                    toast(getfillinfolistResult.getData().getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showNoNetDialog();
                LogUtils.i(ex.toString());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                LogUtils.i(cex.toString());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 用户注册-申请业务接口-的返回结果
     */
    public void applyService(final String methodName, final Object obj) {
        // 显示进度框
        if (isShowingDialog) {
            LogUtils.e("对话框正在显示...");
        } else {
            if (dialog == null) {
                dialog = new ProgressDialog(this);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setMessage("正在加载...");
                dialog.setIndeterminate(false);
                dialog.setCancelable(false);
            }
            try {
                dialog.show();
                isShowingDialog = true;
                timeOut();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        new Thread(new Runnable() {
            public void run() {
                SoapObject rpc = new SoapObject(uurl.NAME_SPACE, methodName);
                rpc.addProperty("arg0", gsonUtil.getInstance().toJson(obj));

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                envelope.dotNet = false;// 注意：了解此处false/true代表含义.net开发的webservice-true
                envelope.bodyOut = rpc;

                envelope.setOutputSoapObject(rpc);

                HttpTransportSE transport = new HttpTransportSE(uurl.END_POINT);// 参数url
                try {
                    LogUtils.i("soap请求参数:\n" + envelope.bodyOut);

                    transport.call(null, envelope);

                    // 获取服务器响应返回的SoapObject
                    if (envelope == null) {
                        LogUtils.e("webservice返回为空");
                    } else {
                        String s = envelope.bodyIn.toString();
                        LogUtils.i("接口" + methodName + "返回: " + s);
                        dialogHandler.sendEmptyMessage(0);

                        // The body is split on "return=" and the last three characters are
                        // dropped; R{return={"x":2}; } becomes {"x":2}.
                        String[] split = s.split("return=");
                        String result = split[1];
                        result = result.substring(0, result.length() - 3);
                        LogUtils.i("webservice: " + result);

                        ApplyCardResult applyCardResult = gsonUtil.getInstance().json2Bean(result, ApplyCardResult.class);

                        if ("0".equals(applyCardResult.getRetCode())) {
                            // sarial and cards are needed later by send_order_data, getqrcode and
                            // getpaystate.
                            sarial = applyCardResult.getSarial();
                            cards = applyCardResult.getCards();
                            boolean isneedLogistics = false;
                            for (FavoriteGoods f : favoriteGoodsList) {
                                if (f.isFavorite()) {
                                    if ("2".equals(f.getProduct_type())) {
                                        isneedLogistics = true;
                                    }
                                }
                            }
                            if (isneedLogistics) {
                                //拿到流水号之后，去获取物流费
                                getcost();
                            } else {
                                //cost为0.0
                                cost = 0.0;
                                // The goods total is read back from the list's total view. With
                                // "24.8" and cost 0.0, format becomes "24.8".
                                String goodsprice = totalprice.getText().toString();
                                double goodsprice1 = Double.parseDouble(goodsprice);
                                LogUtils.i(goodsprice1 + "");

                                // Locale.US fixes the decimal point as ".", so Double.valueOf can
                                // read format back; "##.##" keeps at most two decimals and drops
                                // trailing zeros, so 100.0 becomes "100".
                                NumberFormat nf = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                                format = nf.format(cost + goodsprice1);
                                send_order_data(Double.valueOf(format), String.valueOf(cost));
                            }
                        } else {
                            Message message = mHandler2.obtainMessage();
                            message.what = 500;
                            // A null obj (the exception path) makes mHandler2 show its generic
                            // retry text instead.
                            message.obj = applyCardResult.getRetMsg();
                            mHandler2.sendMessage(message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialogHandler.sendEmptyMessage(0);
                    mHandler2.sendEmptyMessage(500);
                }
            }
        }).start();
    }

    /**
     * Cards issued by applyService; each becomes one line of the uploaded order.
     */
    private List<ApplyCardResult.CardsEntity> cards;

    /**
     * Only message 500 has an effect: it shows the server message when one was attached, else a
     * generic text.
     */
    private Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {

            } else if (msg.what == 500) {
                if (msg.obj != null)
                    toast((String) msg.obj);
                else
                    toast("申请卡失败，请重试");
            }
        }
    };

    /**
     * cost is the freight and format the final price string; both feed the pay summary, format
     * also fills the success dialog and becomes total_fee.
     */
    private double cost;
    private String format;

    /**
     * Requests freight for the saved address id and the ticked products. The final price is
     * freight plus the goods total, e.g. 10.0 + 24.8 gives "34.8", and is passed to
     * send_order_data.
     */
    public void getcost() {
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", "" + sessionid);

        String url = "http://" + uurl.wuliu + "/getcost.php";
        final RequestParams params = new RequestParams(url);
        GetCost getCost = new GetCost();
        getCost.setSessionid(Integer.parseInt(sessionid));

        // String.valueOf of an int is never empty, so the request is sent whenever this runs, with
        // logisticsId from the last addwuliuaddress success (0 before any).
        if (!AbStrUtil.isEmpty(String.valueOf(logisticsId))) {
            getCost.setWuliuid(logisticsId);

            // A missing "service_bind" preference is sent as "0".
            String supportedID = AbSharedUtil.getString(this, "service_bind");
            if (!AbStrUtil.isEmpty(supportedID)) {
                getCost.setSupported(supportedID);
            } else {
                getCost.setSupported("0");
            }

            List<GetCost.ProductsEntity> list = getCost.getList();
            for (FavoriteGoods f : favoriteGoodsList) {
                if (!f.isFavorite()) continue;
                GetCost.ProductsEntity productsEntity = getCost.getProductsEntity();
                productsEntity.setCount(f.getNumber());
                productsEntity.setProductid(Integer.parseInt(f.getProduct_id()));
                list.add(productsEntity);
            }

            getCost.setProducts(list);

            final Gson gson = new Gson();
            String get = gson.toJson(getCost);
            Log.i("得到物流费参数：", get);

            params.addParameter("", get);
            x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String result) {
                    return false;
                }

                @Override
                public void onSuccess(String result) {
                    Log.i("得到物流费返回：", result);
                    Wuliufeiprice wuliufeiprice = gson.fromJson(result, Wuliufeiprice.class);
                    if (wuliufeiprice.getSuccess() == 0) {

                        cost = wuliufeiprice.getCost();
                        String goodsprice = totalprice.getText().toString();
                        double goodsprice1 = Double.parseDouble(goodsprice);
                        LogUtils.i(goodsprice1 + "");

                        NumberFormat nf = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                        format = nf.format(cost + goodsprice1);

                        send_order_data(Double.valueOf(format), String.valueOf(cost));


                    } else {
                        toast(wuliufeiprice.getMsg());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    toast("网络忙");
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                    toast("网络忙");
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * New address id from addwuliuaddress; used as the freight address in getcost and as the card
     * number of the "wl" order line.
     */
    private int logisticsId;

    /**
     * Saves the delivery address for the receiver's userid. On success it stores the new id and
     * only then starts the service application, so delivery orders apply for services after the
     * address exists.
     */
    public void addwuliuaddress(String detailAddress, String receiver, String mobile) {
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", "" + sessionid);
        String url = "http://" + uurl.wuliu + "/addwuliuaddress.php";
        final RequestParams params = new RequestParams(url);

        AddWuliuAddress addWuliuAddress = new AddWuliuAddress();
        addWuliuAddress.setApptype("xn");
        addWuliuAddress.setClienttype("android");
        addWuliuAddress.setSignature("");
        addWuliuAddress.setVersion(1);
        addWuliuAddress.setTimestamp(Integer.parseInt(sessionid));

        AddWuliuAddress.DataEntity dataEntity = addWuliuAddress.getDataEntity();
        dataEntity.setSession(Integer.parseInt(sessionid));
        if (!AbStrUtil.isEmpty(userIDForReciver)) {
            dataEntity.setUserid(userIDForReciver);
        } else {
            dataEntity.setUserid("");
        }

        AddWuliuAddress.DataEntity.UserdataEntity userdataEntity = dataEntity.getUserdataEntity();
        userdataEntity.setAddress(detailAddress);
        // cityID and provinceID come from the picker result; Integer.parseInt throws if either is
        // null or not numeric.
        userdataEntity.setCityid(Integer.parseInt(cityID));
        userdataEntity.setMobile(mobile);
        userdataEntity.setProvinceid(Integer.parseInt(provinceID));
        userdataEntity.setReceiver(receiver);
        userdataEntity.setType(0);
        dataEntity.setUserdata(userdataEntity);

        addWuliuAddress.setData(dataEntity);

        final Gson gson = new Gson();
        String get = gson.toJson(addWuliuAddress);
        Log.i("添加物流参数为：", get);
        params.addParameter("", get);

        x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("添加物流参数返回：", result);
                AddWuliuAddressResult addWuliuAddressResult = gson.fromJson(result, AddWuliuAddressResult.class);
                if (addWuliuAddressResult.getData().getSuccess() == 0) {
                    logisticsId = addWuliuAddressResult.getData().getUserdata().getNewid();
                    applyServiceParameter();
                } else {
                    toast(addWuliuAddressResult.getData().getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("网络忙");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                toast("网络忙");
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Uploads the order before payment. Each issued card becomes a line with its number, password,
     * service id and the price of the ticked product with that id. Delivery orders add one line
     * with service id "wl", the freight as price and logisticsId as card number. On success the
     * pay summary opens.
     */
    public void send_order_data(double finalTotalPrice, String logisticsPrice) {
        boolean iswuliu = false;
        String url = "http://" + uurl.epay + "/order_data.php";
        final RequestParams params = new RequestParams(url);
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("随机数：", "" + sessionid);

        Order_data order_data = new Order_data();
        order_data.setApptype("xn");
        order_data.setClienttype("android");
        order_data.setSignature("");
        order_data.setVersion(1);
        order_data.setTimestamp(Integer.parseInt(sessionid));

        Order_data.DataEntity dataEntity = order_data.getDataEntity();
        dataEntity.setSession(Integer.parseInt(sessionid));
        dataEntity.setLs(sarial);

        List<Order_data.DataEntity.CarddataEntity> getlist = dataEntity.getlist();
        // cards must be set by a successful applyService first; a card matching no ticked product
        // keeps whatever price its entity starts with.
        for (ApplyCardResult.CardsEntity c : cards) {
            Order_data.DataEntity.CarddataEntity carddataEntity = dataEntity.getCarddataEntity();
            carddataEntity.setCardnum(c.getCardnum());
            carddataEntity.setCardpwd(c.getCardpwd());
            carddataEntity.setServicesID(c.getServicesID());
            for (FavoriteGoods f : favoriteGoodsList) {
                if (f.isFavorite()) {
                    if ("2".equals(f.getProduct_type())) {
                        iswuliu = true;
                    }
                    if (f.getProduct_id().equals(c.getServicesID())) {
                        carddataEntity.setPrice(f.getPrice_s());
                    }
                }
            }
            getlist.add(carddataEntity);
        }
        if (iswuliu) {
            Order_data.DataEntity.CarddataEntity carddataEntity = dataEntity.getCarddataEntity();
            carddataEntity.setServicesID("wl");
            carddataEntity.setPrice(logisticsPrice);
            carddataEntity.setCardnum(String.valueOf(logisticsId));
            carddataEntity.setCardpwd("wl000001");
            getlist.add(carddataEntity);
        }
        dataEntity.setCarddata(getlist);
        // finalTotalPrice is format parsed back to a double by the caller.
        dataEntity.setTotal_fee(finalTotalPrice);
        if (!AbStrUtil.isEmpty(userIDForReciver)) {
            dataEntity.setUserid(userIDForReciver);
        } else {
            dataEntity.setUserid("");
        }
        order_data.setData(dataEntity);


        Gson gson = new Gson();
        final String s = gson.toJson(order_data);

        params.addParameter("", s);
        x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("上报给服务器数据在支付之前返回", result);
                Gson gson = new Gson();
                Send_order_dataResult sendResult = gson.fromJson(result, Send_order_dataResult.class);
                if (sendResult.getSuccess() == 0) {
                    LogUtils.i("上传数据成功");
                    showDialogPayDetail();
                } else {
                    toast(sendResult.getMsg());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showNoNetDialog();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    private String qrcodeurl;
    private ImageView scanPayCodeImg;

    /**
     * Requests the payment QR URL for the stored serial. neeedDialog is true from the pay button,
     * which opens the scan dialog, and false from refresh, which only reloads the image. Without a
     * serial it shows the no-network dialog and sends nothing.
     */
    public void getqrcode(final boolean neeedDialog) {

        // Cleared first so a failed request cannot leave the old URL in place.
        if (!AbStrUtil.isEmpty(qrcodeurl)) {
            qrcodeurl = "";
        }
        String url = "http://" + uurl.wuliu + "/getqrcode.php";
        final RequestParams params = new RequestParams(url);
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("随机数：", "" + sessionid);

        final Getqrcode getqrcode = new Getqrcode();
        getqrcode.setApptype("xn");
        getqrcode.setClienttype("android");
        getqrcode.setSignature("");
        getqrcode.setVersion(1);
        getqrcode.setTimestamp(Integer.parseInt(sessionid));

        Getqrcode.DataBean dataBean = getqrcode.getDataBean();
        if (!AbStrUtil.isEmpty(sarial)) {
            dataBean.setSerial(sarial);
            dataBean.setSession(sessionid);
            dataBean.setSupportid(AbSharedUtil.getString(this, "service_bind"));
            dataBean.setUserid(userIDForReciver);
            getqrcode.setData(dataBean);

            Gson gson = new Gson();
            final String s = gson.toJson(getqrcode);

            params.addParameter("", s);
            Log.i("获取二维码地址成功需要的参数", s);

            x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String result) {
                    return false;
                }

                @Override
                public void onSuccess(String result) {

                    Log.i("获取二维码地址成功返回", result);
                    Gson gson = new Gson();
                    GetqrcodeResult getqrcodeResult = gson.fromJson(result, GetqrcodeResult.class);
                    if (getqrcodeResult.getData().getSuccess() == 0) {
                        qrcodeurl = getqrcodeResult.getData().getUserdata().getUrl();
                        LogUtils.i("获取二维码地址成功");
                        // Any of the three order dialogs still open are closed before the scan
                        // dialog appears or the image is reloaded.
                        if (myDialogBottom != null) myDialogBottom.dismiss();
                        if (showDialogAddress != null) showDialogAddress.dismiss();
                        if (showDialogPayDetail != null) showDialogPayDetail.dismiss();

                        if (neeedDialog && !AbStrUtil.isEmpty(qrcodeurl)) {
                            //进行下一部的操作
                            showDialogScanPay();
                        } else if (!neeedDialog && myDialogBottom_match_parent != null && scanPayCodeImg != null && !AbStrUtil.isEmpty(qrcodeurl)) {
                            Picasso.with(MyWishList.this).load(qrcodeurl).into(scanPayCodeImg);
                        }


                    } else {
                        toast(getqrcodeResult.getData().getMsg());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                    showNoNetDialog();
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            showNoNetDialog();
            LogUtils.i("为获取到流水号");
        }


    }

    /**
     * Spins the view one full turn about its centre every 1500 ms. A repeat count of 55 means 56
     * turns, about 84 seconds, and the view returns to its start angle afterwards.
     */
    public void setAnimation(ImageView view) {
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        rotate.setDuration(1500);//设置动画持续周期
        rotate.setRepeatCount(55);//设置重复次数
        rotate.setFillAfter(false);//动画执行完后是否停留在执行完的状态
        view.setAnimation(rotate);
    }

    /**
     * Polls the payment state for the stored serial. State 0 closes the scan dialog, shows success
     * and empties the list. State 1 shows a failure toast and stops. Any other state schedules
     * another call in 2000 ms as long as the scan dialog field is non-null. Errors and server
     * failures end the loop.
     */
    public void getpaystate() {
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", sessionid);
        String url = "http://" + uurl.wuliu + "/getpaystate.php";
        final RequestParams params = new RequestParams(url);
        final Getpaystate getpaystate = new Getpaystate();
        getpaystate.setApptype("xn");
        getpaystate.setClienttype("android");
        getpaystate.setSignature("");
        getpaystate.setVersion(1);
        getpaystate.setTimestamp(Integer.parseInt(sessionid));
        Getpaystate.DataBean dataBean = getpaystate.getDataBean();
        dataBean.setSession(Integer.parseInt(sessionid));
        String supportedID = AbSharedUtil.getString(this, "service_bind");
        if (!AbStrUtil.isEmpty(supportedID)) {
            dataBean.setSupportid(supportedID);
        } else {
            dataBean.setSupportid("0");
        }
        dataBean.setSerial(sarial);
        getpaystate.setData(dataBean);
        final Gson gson = new Gson();
        String get = gson.toJson(getpaystate);
        Log.i("轮询支付状态：", get);

        params.addParameter("", get);
        x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("轮询支付状态返回：", result);
                GetpaystateResult getpaystateResult = gson.fromJson(result, GetpaystateResult.class);
                if (getpaystateResult.getData().getSuccess() == 0) {
                    int paystate = getpaystateResult.getData().getPaystate();
                    //0代表是支付成功 1代表是支付失败 其他代表待支付
                    if (paystate == 0) {
                        if (myDialogBottom_match_parent != null) myDialogBottom_match_parent.dismiss();
                        showDialogScanPaySuccess();
                        // Clears the list object obtained from the application object, so the paid
                        // items disappear from the wish list.
                        favoriteGoodsList.clear();
                    } else if (1 == paystate) {
                        toast("支付失败");
                    } else {
                        if (myDialogBottom_match_parent != null) {
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    getpaystate();
                                }
                            };
                            new Handler().postDelayed(runnable, 2000);
                        }
                    }
                } else {
                    toast(getpaystateResult.getData().getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showNoNetDialog();
                LogUtils.i(ex.toString());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                LogUtils.i(cex.toString());

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Serial from applyService, needed by send_order_data, getqrcode and getpaystate.
     */
    private String sarial;

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Holds the last ID validation message from setUserInfo; a null or empty value lets the update
     * proceed.
     */
    private String idCardValidate;

    /**
     * Updates the receiver's profile on the server: uid from preferences as the requester and
     * userIDForReciver as the target. Without a phone only a toast is shown. An invalid ID shows
     * the validator message and sends nothing. A valid ID also supplies sex and birthday, and an
     * absent one sends sex "1" and an "unknow" birthday.
     */
    private void setUserInfo(String name, String phone, String id) {
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", "" + sessionid);
        String url = "http://" + uurl.wuliu + "/setuserinfo.php";
        final RequestParams params = new RequestParams(url);
        changeUserInfo changeuserinfo = new changeUserInfo();
        changeuserinfo.setApptype("xn");
        changeuserinfo.setClienttype("android");
        changeuserinfo.setSignature("");
        changeuserinfo.setVersion("1");
        changeuserinfo.setTimestamp(sessionid);

        changeUserInfo.DataEntity data = changeuserinfo.getdata();
        data.setSession(sessionid);
        String uid = AbSharedUtil.getString(this, getString(R.string.uid));
        if (!AbStrUtil.isEmpty(uid)) {
            data.setUserid(uid);
        } else {
            data.setUserid("");
        }

        changeUserInfo.DataEntity.UserdataEntity userdata = data.getuserdata();
        if (!AbStrUtil.isEmpty(userIDForReciver)) {
            userdata.setUserID(userIDForReciver);
        } else {
            userdata.setUserID("");
        }
        if (!AbStrUtil.isEmpty(name)) {
            userdata.setUserName(name);
        } else {
            userdata.setUserName("");
        }
        //当用户输入完了手机号码就赋值过去
        if (!AbStrUtil.isEmpty(phone)) {
            userdata.setMobileMain(phone);
            //1.已经输入身份证了 就直接校验 然后 赋值
            //2.没有输入身份证，身份证号置空
            if (!AbStrUtil.isEmpty(id)) {
                try {
                    idCardValidate = IDCardV.IDCardValidate(id.toUpperCase());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (!AbStrUtil.isEmpty(idCardValidate)) {
                    Toast.makeText(this, idCardValidate, Toast.LENGTH_LONG).show();
                    return;
                } else {
                    userdata.setIdCardNum(id);
                    // The second-to-last character decides sex: even gives "2", odd gives "1".
                    // With digits 19900101 at indexes 6 to 13 and 3 as that character, birthday is
                    // "1990-01-01" and sex "1". Integer.parseInt throws if that character is not a
                    // digit.
                    int b = Integer.parseInt(id.substring(id.length() - 2, id.length() - 1));
                    Log.i("身份证倒数第2位为：", b + "");
                    if (b % 2 == 0) {
                        Log.i("性别为：", "女");
                        userdata.setSex("2");
                    } else {
                        userdata.setSex("1");
                    }
                    userdata.setBirthday(id.toUpperCase().substring(6, 10) + "-" + id.toUpperCase().substring(10, 12) + "-" + id.toUpperCase().substring(12, 14));
                }
            } else {
                userdata.setSex("1");
                userdata.setIdCardNum("");
                userdata.setBirthday("unknow");
            }
            userdata.setIdCardType("1");
            userdata.setAddress("");
            userdata.setPostcode("");
            userdata.setEmail("");
            userdata.setCountry("中国");
            userdata.setProvince("");
            userdata.setCity("");
            userdata.setAname("");
            userdata.setAmobile("");
            userdata.setApid("");
            userdata.setDriveid("");
            userdata.setSid("");
            data.setUserdata(userdata);
            changeuserinfo.setData(data);
            Gson gson = new Gson();

            String change = gson.toJson(changeuserinfo);
            Log.i("更改用户信息的上传的数据为：", change);
            params.addParameter("", change);
            x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String result) {
                    return false;
                }

                @Override
                public void onSuccess(String result) {
                    Log.i("改变用户信息接口返回为：", result);
                    Gson gson = new Gson();

                    SetUserInfoChangeResult setUserInfoChangeResult = gson.fromJson(result, SetUserInfoChangeResult.class);
                    // Success is compared as the string "0", unlike the int checks used for the
                    // other responses.
                    if ("0".equals(setUserInfoChangeResult.getData().getSuccess())) {
                        LogUtils.i("改变用户信息成功了");
                    } else {
                        toast(setUserInfoChangeResult.getData().getMsg());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.i("上传个人信息失败了：", ex.toString());
                    toast("完善个人信息失败");
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                    Log.i("上传个人信息失败了：", cex.toString());
                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            toast("请输入手机号");
        }
    }

    /**
     * Posts the receiver userid and the "service_bind" support id (each "" when missing) to the
     * bind service. Success is only logged, and errors show the no-network dialog.
     */
    public void getTryBind() {
        String url = "http://" + uurl.wuliu + "/trybind.php";
        final RequestParams params = new RequestParams(url);
        String sessionid = new GetTimeStamp().genTimeStamp();
        TryBind tryBind = new TryBind();
        tryBind.setSessionid(sessionid);
        if (!AbStrUtil.isEmpty(userIDForReciver)) {
            tryBind.setUserid(userIDForReciver);
        } else {
            tryBind.setUserid("");
        }
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(this, "service_bind"))) {
            tryBind.setSupportid(AbSharedUtil.getString(this, "service_bind"));
        } else {
            tryBind.setSupportid("");
        }
        Gson gson = new Gson();
        final String s = gson.toJson(tryBind);
        params.addParameter("", s);
        x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                TryBindResult tryBindResult = gson.fromJson(result, TryBindResult.class);
                if (tryBindResult.getSuccess() == 0) {
                    LogUtils.i("绑定成功");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showNoNetDialog();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Binds one row per entry of favoriteGoodsList by position. Each bind also recomputes the list
     * total and the count on the submit button from all ticked entries, so any
     * notifyDataSetChanged refreshes both.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder>

    {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(MyWishList.this).inflate(R.layout.activity_mall_cart1_1, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            Log.d("positon", "" + position);


            holder.goods_num.setText(favoriteGoodsList.get(position).getNumber() + "");
            holder.product_name.setText(favoriteGoodsList.get(position).getProduct_name());
            holder.product_desc.setText(favoriteGoodsList.get(position).getProduct_desc());
            holder.price_s.setText("￥" + favoriteGoodsList.get(position).getPrice_s());
            // The original price is drawn struck through next to the sale price.
            holder.price_o.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.price_o.setText("￥" + favoriteGoodsList.get(position).getPrice_o());
            try {
                Picasso.with(MyWishList.this).load(favoriteGoodsList.get(position).getIcon()).into(holder.image_icon);
            } catch (Exception e) {
                LogUtils.i("获取图片的时候失败了");
            }

            // The old listener is removed first so setting the recycled box's state does not fire
            // a listener bound to another position.
            holder.checkbox.setOnCheckedChangeListener(null);
            if (favoriteGoodsList.get(position).isFavorite()) {
                holder.checkbox.setChecked(true);
            } else {
                holder.checkbox.setChecked(false);
            }

            // Sums sale price times count over ticked entries: 9.9 × 2 and 5 × 1 give 24.8 and a
            // count of 3. Price strings must parse as doubles.
            double totalPrice = 0;
            int num = 0;
            for (FavoriteGoods f : favoriteGoodsList) {
                if (f.isFavorite()) {
                    totalPrice += (Double.parseDouble(f.getPrice_s())) * f.getNumber();
                    num += f.getNumber();
                }
            }
            // Uses the default locale, with at most two decimals; the formatted text is what
            // applyService and getcost later parse as the goods total.
            NumberFormat nf = new DecimalFormat("##.##");
            totalprice.setText(nf.format(totalPrice));

            mall_cart1_button.setText("提交订单(" + num + ")");


            // Stores the new flag, then classifies the whole list as all, none or partly ticked.
            // checkStatus is set before the header changes so the header listener's checks see the
            // new state. In the partial case the rows are rebound here to refresh totals.
            holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Log.d("check", position + ":" + isChecked);
                    favoriteGoodsList.get(position).setFavorite(isChecked);
                    holder.checkbox.setChecked(isChecked);

                    boolean isCheckAll = true;
                    boolean isNoCheckAll = true;
                    for (FavoriteGoods f : favoriteGoodsList) {
                        if (!f.isFavorite()){
                            isCheckAll = false;
                        }
                        if (f.isFavorite()){
                            isNoCheckAll = false;
                        }

                    }

                    if (isCheckAll) {
                        checkStatus=0;
                        quanxuan.setChecked(true);


                    } else if (isNoCheckAll) {
                        checkStatus=1;
                        quanxuan.setChecked(false);
                    } else {
                        checkStatus=2;
                        quanxuan.setChecked(false);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });


            // Adds one to the count and rebinds all rows so the total and button count follow.
            holder.jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    favoriteGoodsList.get(position).setNumber(favoriteGoodsList.get(position).getNumber() + 1);
                    mAdapter.notifyDataSetChanged();
                }
            });

            // At a count of 1 the minus button removes the entry from the list; otherwise it
            // subtracts one. Rebinding all rows refreshes the positions captured by each row's
            // listeners.
            holder.jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (favoriteGoodsList.get(position).getNumber() == 1) {
                        //直接删除
                        favoriteGoodsList.remove(position);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        favoriteGoodsList.get(position).setNumber(favoriteGoodsList.get(position).getNumber() - 1);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // The row count follows the shared list, so entries removed elsewhere disappear on the
            // next rebind.
            return favoriteGoodsList.size();
        }


        /**
         * Looks up the row's views once so rebinding only sets values and listeners.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private CheckBox checkbox;
            private ImageView image_icon;
            private Button jian, jia;
            private TextView goods_num, product_name, product_desc, price_s, price_o;

            public MyViewHolder(View view) {
                super(view);
                image_icon = (ImageView) view.findViewById(R.id.image_icon);
                jian = (Button) view.findViewById(R.id.jian);
                jia = (Button) view.findViewById(R.id.jia);
                goods_num = (TextView) view.findViewById(R.id.goods_num);
                checkbox = (CheckBox) view.findViewById(R.id.checkbox);
                product_name = (TextView) view.findViewById(R.id.product_name);
                product_desc = (TextView) view.findViewById(R.id.product_desc);
                price_s = (TextView) view.findViewById(R.id.price_s);
                price_o = (TextView) view.findViewById(R.id.price_o);
            }
        }

    }

}
