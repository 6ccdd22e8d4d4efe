/*
 * Shows the user's shopping cart. On creation it requests the cart from the server and fills the
 * datas list that backs ShoppingCartAdapter. It recomputes the totals in onSelectedChanged, the
 * callback this activity registers with that adapter. The clear button posts the selected items
 * for removal, the select-all icon toggles every item, and checkout passes the selected items to
 * QRDDActivity. Both network calls tag their request with a random session number and drop any
 * reply whose echoed session differs.
 */
package com.dh.star.product.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.bean.Cart;
import com.dh.star.bean.CartsParams;
import com.dh.star.bean.CartsResult;
import com.dh.star.bean.User;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.product.adapter.ShoppingCartAdapter;
import com.litesuits.http.response.Response;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener, ShoppingCartAdapter.OnSelectedChangedListener {

    private static final String TAG = ShoppingCartActivity.class.getSimpleName();
    TextView gwc_shje;
    TextView gwc_zjje;
    TextView gwc_dk_je;
    TextView gwc_qjs;
    ImageView gwc_xz_qx;
    ListView listView;
    Intent intent;
    TextView gwc_jiage2_tv;
    TextView shopping_gwc_qk;
    /**
     * This is the adapter's backing list: it is handed to the adapter in initView and afterwards
     * only cleared and refilled in place, never reassigned.
     */
    private List<Cart> datas ;
    private ShoppingCartAdapter shoppingCartAdapter ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoppingcart_layout);
        goBack(findViewById(R.id.back));
        // datas must exist before initView builds the adapter on it, and loadCart must come after
        // initView because its callback notifies that adapter.
        datas = new ArrayList<>() ;
        initView() ;
        loadCart() ;
    }

    @TargetApi(23)
    private void initView() {
        gwc_shje = (TextView) findViewById(R.id.gwc_shje);
        gwc_zjje = (TextView) findViewById(R.id.gwc_zjje);
        gwc_dk_je = (TextView) findViewById(R.id.gwc_dk_je);
        gwc_qjs = (TextView) findViewById(R.id.gwc_qjs);
        gwc_xz_qx = (ImageView) findViewById(R.id.gwc_xz_qx);
        listView = (ListView) findViewById(R.id.shopping_gwc_list);
        shopping_gwc_qk = (TextView) findViewById(R.id.shopping_gwc_qk);
        shopping_gwc_qk.setOnClickListener(this);
        gwc_qjs.setOnClickListener(this);
        gwc_xz_qx.setOnClickListener(this);
        shoppingCartAdapter = new ShoppingCartAdapter(this, datas,this);
        listView.setAdapter(shoppingCartAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.shopping_gwc_qk :
                removeFromCart();
                break;
            case R.id.gwc_xz_qx :
                switchSelectAll();
                break;
            case R.id.gwc_qjs :
                intent =new Intent(this, QRDDActivity.class);
                intent.putExtra("carts", getSelectedCarts()) ;
                startActivity(intent);
                break;
        }
    }

    /**
     * Keeps the items in list order; when nothing is selected it returns an empty list, and
     * checkout still starts QRDDActivity with it.
     */
    private ArrayList<Cart> getSelectedCarts(){
        ArrayList<Cart> selectedCarts = new ArrayList<>();
        for(Cart cart : datas){
            if(cart.isSelected())
                selectedCarts.add(cart) ;
        }
        return selectedCarts ;
    }

    /**
     * If every item is already selected, all are deselected; otherwise all are selected. An empty
     * list leaves selectAll true, and the second loop then does nothing.
     */
    private void switchSelectAll() {
        boolean selectAll = true ;
        for(Cart cart:datas){
            if(!cart.isSelected())
                selectAll = false ;
        }

        for(Cart cart:datas){
            shoppingCartAdapter.setSelected(cart, !selectAll);
        }

        shoppingCartAdapter.notifyDataSetChanged();
    }

    private void loadCart() {
        // A random value from 0 to 9999999 is sent with the request, and the reply is accepted
        // only if it carries the same value back.
        final int session = new Random().nextInt(10000000) ;


        HttpInputEntity<User> DATA= new HttpInputEntity<>();
        User user =new User();
        user.setUserID(SharedUtils.getSharedUtils().getData(this,"userid"));
        user.setSession(session);
        DATA.setData(user);
        DATA.setTimestamp(System.currentTimeMillis() / 1000);
        String DATAString = JSONObject.toJSONString(DATA);
        // The field name is renamed in the serialized text with a regular expression, so every
        // occurrence of userID in the JSON string changes, including any inside values.
        DATAString = DATAString.replaceAll("userID", "userid");

        HttpRequest.HttpResultListener<HttpOutputEntity<CartsResult>> httpResultListener = new HttpRequest.HttpResultListener<HttpOutputEntity<CartsResult>>() {
            @Override
            public void onSuccess(HttpOutputEntity<CartsResult> data, Response<String> r) {
                Log.i(TAG, String.valueOf(data));
                // A reply that fails or carries another session is only logged, and the displayed
                // cart is left as it was.
                if(data.isSuccess() && data.getData().getSession() == session)
                    onCardLoaded(data.getData().getUserdata());
            }

            @Override
            public void onFailure(String errorInfo, Response<String> r) {
                Log.e(TAG, errorInfo);
            }
        };


        HttpRequest.getInstance(this).execute(DATAString, ApiConsts.LOAD_CART, new TypeReference<HttpOutputEntity<CartsResult>>(){}, httpResultListener);
    }

    /**
     * The list is replaced with the server's carts without recomputing totals here; the totals
     * change only through onSelectedChanged.
     */
    private void onCardLoaded(CartsResult cartsResult) {
        datas.clear();
        datas.addAll(cartsResult.getCarts());
        shoppingCartAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectedChanged() {
        // Adds price_o times number into sum_actual and price_s times number into sum for selected
        // items. For example, price_o "100", price_s "80" and number "2" give 200 and 160, and a
        // discount of 40.
        float sum_actual = 0f;
        float sum = 0f;
        int selected_count = 0;

        // Prices and quantities are strings; if one fails to parse, the loop stops and the totals
        // keep only the amounts added before that item.
        try {
            for (Cart cart : datas)
                if (cart.isSelected()) {
                    sum_actual += Float.parseFloat(cart.getPrice_o()) * Integer.parseInt(cart.getNumber());
                    sum  += Float.parseFloat(cart.getPrice_s()) * Integer.parseInt(cart.getNumber());
                    selected_count++;
                }

        }catch (Exception e){

        }
        int num = datas.size() ;
        float dk_sum = sum_actual - sum;
        // Checkout and clear are enabled only while at least one item is selected.
        gwc_qjs.setEnabled(selected_count > 0);
        shopping_gwc_qk.setEnabled(selected_count > 0);
        // The filled icon is shown only when at least one item is selected and every item in the
        // list is selected.
        gwc_xz_qx.setImageResource(selected_count > 0 && selected_count ==num ? R.drawable.xz_zjm_icon: R.drawable.wxz_zjm_icon);
        // The pattern "0" prints whole numbers with no decimals, so a total of 39.6 is shown as
        // 40.
        DecimalFormat df = new DecimalFormat("0");
        gwc_dk_je.setText(df.format(dk_sum));
        gwc_zjje.setText((df.format(sum_actual)));
        gwc_shje.setText(df.format(sum));
    }

    private void removeFromCart() {

        final int session = new Random().nextInt(10000000);

        HttpInputEntity<CartsParams> DATA = new HttpInputEntity<>();
        CartsParams cartsParams = new CartsParams() ;
        cartsParams.setSession(session);
        cartsParams.setUserid(SharedUtils.getSharedUtils().getData(this,"userid"));

        // Only the selected items are sent. With none selected the method returns before any
        // request is built.
        List<Cart> simpleCarts = new ArrayList<>() ;
        for(Cart cart:datas)
            if (cart.isSelected()) {
                cart.setProduct_id(cart.getProduct_id());
                cart.setNumber(cart.getNumber());
                simpleCarts.add(cart) ;

        }
        if(simpleCarts.isEmpty())
            return;

        cartsParams.setCarts(simpleCarts);
        DATA.setData(cartsParams);
        DATA.setTimestamp(System.currentTimeMillis() / 1000);

        String DATAString = JSONObject.toJSONString(DATA);
        HttpRequest.HttpResultListener<HttpOutputEntity<CartsResult>> httpResultListener = new HttpRequest.HttpResultListener<HttpOutputEntity<CartsResult>>() {
            @Override
            public void onSuccess(HttpOutputEntity<CartsResult> data, Response<String> r) {
                Log.i(TAG, String.valueOf(data));
                if(data.isSuccess() && data.getData().getSession() == session)
                    onCartsRemoved(data.getData().getUserdata());
            }

            @Override
            public void onFailure(String errorInfo, Response<String> r) {
                Log.e(TAG, errorInfo);
            }
        };


        HttpRequest.getInstance(this).execute(DATAString, ApiConsts.REMOVE_FROM_CART, new TypeReference<HttpOutputEntity<CartsResult>>(){}, httpResultListener);
    }

    /**
     * The server's remaining carts replace the list, and the totals, button states and select-all
     * icon are then refreshed from it.
     */
    private void onCartsRemoved(CartsResult cartsResult) {
        List<Cart> carts = cartsResult.getCarts() ;
        datas.clear();
        datas.addAll(carts);
        shoppingCartAdapter.notifyDataSetChanged();
        onSelectedChanged();
    }
}
