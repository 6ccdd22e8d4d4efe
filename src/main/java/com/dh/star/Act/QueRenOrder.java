/*
 * Builds an order-confirmation screen from the checked cart items, then submits it in two stages.
 * initData() picks the checked products and decides whether any of them needs logistics. If one
 * does, the user must pick an address, which triggers getcost() to fetch a fee into cost;
 * showTotal() then renders the fee and the total from goodsPrice and cost. Submitting runs
 * applyService() over SOAP on a worker thread, and its result reaches mHandler on the main thread,
 * which on success calls send_order_data() to post the order lines. The submitting flag blocks a
 * second submit from the start of applyService() until the order post finishes or the service
 * request fails.
 */
package com.dh.star.Act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.Act.UserCenter.Wuliufeiprice;
import com.dh.star.App.BaseActivity;
import com.dh.star.App.application;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.ApplyCardResult;
import com.dh.star.Entity.CartShow;
import com.dh.star.Entity.GetCost;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.Order_data;
import com.dh.star.Entity.PeisongObject;
import com.dh.star.Entity.Send_order_dataResult;
import com.dh.star.Entity.SetApplyService;
import com.dh.star.Entity.SetApplyServiceCards;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 确认订单: 购物车中勾选的商品("data" 为 CartShow, 勾选状态为 application.getBooleen(), 商品价 "goodsprice"),
 * 需物流的商品(product_type "2")要选收货地址(PeiSong)并计物流费; 提交即申请服务卡(applyService)并上报订单(order_data.php).
 */
public class QueRenOrder extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the address picker; onActivityResult ignores results that come back with
     * any other code.
     */
    private static final int REQUEST_ADDRESS = 1;

    /**
     * The checked subset of the cart, filled once in initData() and reused by getcost(), the goods
     * list screen and both submit steps.
     */
    private List<CartShow.ProductsEntity> products;
    /**
     * Goods subtotal taken from the "goodsprice" extra rather than summed from products.
     */
    private double goodsPrice;
    /**
     * True when at least one checked product has type "2"; it gates the address picker, the fee
     * requirement and the extra logistics order line.
     */
    private boolean needLogistics;
    /** 选中的收货地址 */
    private PeisongObject address;
    /** 物流费; 需物流而未算出时为 null */
    private Double cost;
    /** 申请服务卡/上报订单进行中 */
    private boolean submitting;

    private TextView tv_address, tv_goods, tv_goods_price, tv_cost, tv_total;

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * messages posted by the applyService worker are handled on the UI thread. A what of 200
     * carries an ApplyCardResult; a what of 500 carries an error message, or null for a
     * network-level failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                ApplyCardResult applyCardResult = (ApplyCardResult) msg.obj;
                send_order_data(applyCardResult.getSarial(), applyCardResult.getCards());
            } else if (msg.what == 500) {
                submitting = false;
                // A null obj comes from the caught-exception path, which sends an empty message,
                // so it is shown as a network problem.
                if (msg.obj != null) {
                    toast((String) msg.obj);
                } else {
                    new NoNet(QueRenOrder.this).showNoNetDialog();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_que_ren_order);
        initTitleIcon("确认订单", 1, 0, "", "");
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_goods = (TextView) findViewById(R.id.tv_goods);
        tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
        tv_cost = (TextView) findViewById(R.id.tv_cost);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_address.setOnClickListener(this);
        tv_goods.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        initData();
    }

    private void initData() {
        CartShow cartShow = (CartShow) getIntent().getSerializableExtra("data");
        List<Boolean> booleen = ((application) getApplicationContext()).getBooleen();
        products = new ArrayList<CartShow.ProductsEntity>();
        int num = 0;
        for (int i = 0; i < cartShow.getProducts().size(); i++) {
            // A null selection list means every product counts as checked; otherwise booleen must
            // hold at least as many entries as the cart has products, matched by index.
            if (booleen == null || booleen.get(i)) {
                CartShow.ProductsEntity p = cartShow.getProducts().get(i);
                products.add(p);
                // num adds up the unit quantities, e.g. 2 of one product and 1 of another shows
                // 共3件.
                num += p.getNumber();
                if ("2".equals(p.getProduct_type())) {
                    needLogistics = true;
                }
            }
        }
        goodsPrice = Double.parseDouble(getIntent().getStringExtra("goodsprice"));
        tv_goods.setText("共" + num + "件");
        tv_goods_price.setText("￥" + getIntent().getStringExtra("goodsprice"));
        if (needLogistics) {
            tv_address.setText("请选择收货地址");
        } else {
            tv_address.setText("无需物流");
            // With no logistics the fee is fixed at zero, which also lets submit go ahead without
            // an address.
            cost = 0.0;
        }
        showTotal();
    }

    private void showTotal() {
        NumberFormat nf = new DecimalFormat("##.##");
        // A null fee blanks both the fee and the total rather than showing a total without
        // logistics.
        if (cost == null) {
            tv_cost.setText("");
            tv_total.setText("");
        } else {
            tv_cost.setText("￥" + nf.format(cost));
            // e.g. goodsPrice 30 and cost 12.5 show ￥12.5 and ￥42.5; whole values print without
            // decimals, as ￥30.
            tv_total.setText("￥" + nf.format(goodsPrice + cost));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address:
                if (needLogistics) {
                    Intent intent = new Intent(this, PeiSong.class);
                    // Passes the current address id, or 0 when no address has been chosen yet.
                    intent.putExtra("peisong_id", address == null ? 0 : address.getId());
                    startActivityForResult(intent, REQUEST_ADDRESS);
                }
                break;
            case R.id.tv_goods:
                Intent intent = new Intent(this, GoodsOrder.class);
                intent.putExtra("products", (Serializable) products);
                startActivity(intent);
                break;
            case R.id.btn_submit:
                // Ignores taps while a submit is in progress, so the service cards are not applied
                // for twice.
                if (submitting) {
                    return;
                }
                // cost stays null until a fee is known, so this blocks submit before an address is
                // picked and also while its fee request is pending or after it has failed.
                if (cost == null) {
                    toast("请选择收货地址");
                    return;
                }
                applyService();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ADDRESS) {
            return;
        }
        // A result code of 0 that comes with data is treated as a chosen address.
        if (resultCode == 0 && data != null) {
            // 选了地址
            address = (PeisongObject) data.getSerializableExtra("data");
            tv_address.setText(address.getReceiver() + " " + address.getMobile() + "\n"
                    + address.getProvincename() + address.getCityename() + address.getAddress());
            // Clearing the fee before fetching it keeps submit blocked and the total blank until
            // getcost() stores the fee for this address.
            cost = null;
            showTotal();
            getcost();
        } else if (resultCode == 3333) {
            // 选中的地址被删了
            address = null;
            // The fee is cleared together with the address, so submit stays blocked until another
            // address is chosen.
            cost = null;
            tv_address.setText("请选择收货地址");
            showTotal();
        }
    }

    /**
     * 物流费
     */
    private void getcost() {
        String sessionid = new GetTimeStamp().genTimeStamp();
        RequestParams params = new RequestParams("http://" + uurl.wuliu + "/getcost.php");
        GetCost getCost = new GetCost();
        // The timestamp string is parsed to an int for the session id field.
        getCost.setSessionid(Integer.parseInt(sessionid));
        getCost.setWuliuid(address.getId());
        String supportedID = AbSharedUtil.getString(this, "service_bind");
        // Falls back to "0" when no "service_bind" value is saved.
        getCost.setSupported(AbStrUtil.isEmpty(supportedID) ? "0" : supportedID);
        List<GetCost.ProductsEntity> list = getCost.getList();
        // Adds one entry per checked product, with its count and its numeric product id.
        for (CartShow.ProductsEntity p : products) {
            GetCost.ProductsEntity productsEntity = getCost.getProductsEntity();
            productsEntity.setCount(p.getNumber());
            productsEntity.setProductid(Integer.parseInt(p.getProduct_id()));
            list.add(productsEntity);
        }
        getCost.setProducts(list);
        final Gson gson = new Gson();
        String get = gson.toJson(getCost);
        Log.i("得到物流费参数：", get);
        params.addParameter("", get);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("得到物流费返回：", result);
                Wuliufeiprice wuliufeiprice = gson.fromJson(result, Wuliufeiprice.class);
                // Only a success code of 0 stores the fee and refreshes the totals; on any other
                // code cost stays null and submit stays blocked.
                if (wuliufeiprice.getSuccess() == 0) {
                    cost = wuliufeiprice.getCost();
                    showTotal();
                } else {
                    toast(wuliufeiprice.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                new NoNet(QueRenOrder.this).showNoNetDialog();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 为勾选的商品申请服务卡, 得到流水号与卡
     */
    private void applyService() {
        String uid = AbSharedUtil.getString(this, getString(R.string.uid));
        // Without a saved user id no request is made and submitting stays false.
        if (AbStrUtil.isEmpty(uid)) {
            toast("请登录");
            return;
        }
        final SetApplyService set = new SetApplyService();
        set.setUserID(uid);
        List<SetApplyServiceCards> cards = new ArrayList<SetApplyServiceCards>();
        for (CartShow.ProductsEntity p : products) {
            SetApplyServiceCards s = new SetApplyServiceCards();
            s.setCount(p.getNumber());
            s.setServicesID(p.getProduct_id());
            cards.add(s);
        }
        set.setCards(cards);
        // Set before the thread starts, so taps during the SOAP call are ignored; it is cleared on
        // a 500 message or in onFinished of the order post.
        submitting = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject rpc = new SoapObject(uurl.NAME_SPACE, "applyService");
                rpc.addProperty("arg0", gsonUtil.getInstance().toJson(set));
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = false;
                envelope.bodyOut = rpc;
                envelope.setOutputSoapObject(rpc);
                HttpTransportSE transport = new HttpTransportSE(uurl.END_POINT);
                try {
                    // This call blocks on the network, which is why it runs off the main thread;
                    // any exception, including a reply that has no "return=", ends in an empty 500
                    // message.
                    transport.call(null, envelope);
                    String s = envelope.bodyIn.toString();
                    LogUtils.i("接口applyService返回: " + s);
                    // Takes the segment that follows "return=" and drops its last three
                    // characters, leaving the JSON that is passed to json2Bean.
                    String result = s.split("return=")[1];
                    result = result.substring(0, result.length() - 3);
                    ApplyCardResult applyCardResult = gsonUtil.getInstance().json2Bean(result, ApplyCardResult.class);
                    Message message = mHandler.obtainMessage();
                    // Only retCode "0" goes on to the order post; any other code passes retMsg to
                    // the handler to be toasted.
                    if ("0".equals(applyCardResult.getRetCode())) {
                        message.what = 200;
                        message.obj = applyCardResult;
                    } else {
                        message.what = 500;
                        message.obj = applyCardResult.getRetMsg();
                    }
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(500);
                }
            }
        }).start();
    }

    /**
     * 上报订单: 每张卡一行(价格为其商品的单价), 有物流时加一行物流费
     */
    private void send_order_data(String sarial, List<ApplyCardResult.CardsEntity> cards) {
        String sessionid = new GetTimeStamp().genTimeStamp();
        RequestParams params = new RequestParams("http://" + uurl.epay + "/order_data.php");
        Order_data order_data = new Order_data();
        order_data.setApptype("xn");
        order_data.setClienttype("android");
        order_data.setSignature("");
        order_data.setVersion(1);
        order_data.setTimestamp(Integer.parseInt(sessionid));
        Order_data.DataEntity dataEntity = order_data.getDataEntity();
        dataEntity.setSession(Integer.parseInt(sessionid));
        dataEntity.setLs(sarial);
        List<Order_data.DataEntity.CarddataEntity> carddata = dataEntity.getlist();
        // Adds one order line per returned card, priced by matching the card's service id against
        // the ids of the checked products.
        for (ApplyCardResult.CardsEntity c : cards) {
            Order_data.DataEntity.CarddataEntity carddataEntity = dataEntity.getCarddataEntity();
            carddataEntity.setCardnum(c.getCardnum());
            carddataEntity.setCardpwd(c.getCardpwd());
            carddataEntity.setServicesID(c.getServicesID());
            // If several products share the id, the last match sets the price; with no match,
            // setPrice is not called for that line.
            for (CartShow.ProductsEntity p : products) {
                if (p.getProduct_id().equals(c.getServicesID())) {
                    carddataEntity.setPrice(p.getPrice_s());
                }
            }
            carddata.add(carddataEntity);
        }
        // The logistics line reuses the card fields, with the fee as the price and the address id
        // as the card number.
        if (needLogistics) {
            Order_data.DataEntity.CarddataEntity carddataEntity = dataEntity.getCarddataEntity();
            carddataEntity.setServicesID("wl");
            carddataEntity.setPrice(String.valueOf(cost));
            carddataEntity.setCardnum(String.valueOf(address.getId()));
            carddataEntity.setCardpwd("wl000001");
            carddata.add(carddataEntity);
        }
        dataEntity.setCarddata(carddata);
        // Locale.US keeps the decimal separator a dot so that Double.valueOf can parse the text;
        // the pattern keeps at most two decimals, e.g. 30 + 12.5 gives 42.5.
        NumberFormat nf = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
        // cost is non-null here because submit requires it, and it is 0.0 when no logistics is
        // needed.
        dataEntity.setTotal_fee(Double.valueOf(nf.format(goodsPrice + cost)));
        dataEntity.setUserid(AbSharedUtil.getString(this, getString(R.string.uid)));
        order_data.setData(dataEntity);

        final Gson gson = new Gson();
        params.addParameter("", gson.toJson(order_data));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("上报订单返回", result);
                Send_order_dataResult sendResult = gson.fromJson(result, Send_order_dataResult.class);
                if (sendResult.getSuccess() == 0) {
                    toast("订单提交成功");
                    // The screen closes only after the server accepts the order; a failure code
                    // keeps it open for another try.
                    finish();
                } else {
                    toast(sendResult.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                new NoNet(QueRenOrder.this).showNoNetDialog();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Cleared in onFinished, so success, error and cancel all allow another submit.
                submitting = false;
            }
        });
    }
}
