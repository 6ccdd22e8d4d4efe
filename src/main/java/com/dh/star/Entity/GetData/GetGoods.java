/*
 * Fetches the full product list as soon as an instance is created: the constructor calls
 * selectGoods, which posts a JSON envelope to getallproducts.php. The envelope carries the stored
 * user id and a timestamp session. A reply with success 0 hands its product list to the
 * application object through setAllProducts, where other screens can read it. Any other reply
 * shows its msg as a toast, and a failed request shows the no-network dialog.
 */
package com.dh.star.Entity.GetData;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.App.application;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.SelectGoods;
import com.dh.star.Entity.SelectGoodsResult;
import com.dh.star.MyUtils.ShowToast;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 获取所有商品, 存入 application (getAllProducts)
 */
public class GetGoods {

    private final Activity activity;

    public GetGoods(Activity activity) {
        this.activity = activity;
        // Creating a GetGoods starts the request at once; there is no separate call to make.
        selectGoods();
    }

    private void selectGoods() {
        // Parsed with Integer.parseInt below, so the stamp must be decimal text that fits an int,
        // or a NumberFormatException is thrown in the constructor.
        String sessionid = new GetTimeStamp().genTimeStamp();
        String url = "http://" + uurl.wuliu + "/getallproducts.php";
        RequestParams params = new RequestParams(url);
        SelectGoods selectGoods = new SelectGoods();
        selectGoods.setApptype("xn");
        selectGoods.setClienttype("android");
        selectGoods.setSignature("");
        selectGoods.setVersion(1);
        selectGoods.setTimestamp(Integer.parseInt(sessionid));
        SelectGoods.DataEntity dataEntity = selectGoods.getDataEntity();
        // With no stored id, the request carries an empty userid string instead.
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(activity, activity.getString(R.string.uid)))) {
            dataEntity.setUserid(AbSharedUtil.getString(activity, activity.getString(R.string.uid)));
        } else {
            dataEntity.setUserid("");
        }
        dataEntity.setSession(Integer.parseInt(sessionid));
        selectGoods.setData(dataEntity);
        final Gson gson = new Gson();
        String get = gson.toJson(selectGoods);
        Log.i("查询所有产品传参数为：", get);
        // The whole JSON envelope goes as a single body parameter with an empty name.
        params.addParameter("", get);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("查询所有产返回：", result);
                SelectGoodsResult selectGoodsResult = gson.fromJson(result, SelectGoodsResult.class);
                if (selectGoodsResult.getData().getSuccess() == 0) {
                    List<SelectGoodsResult.DataEntity.UserdataEntity.ProductsEntity> allProducts = selectGoodsResult.getData().getUserdata().getProducts();
                    // The cast only works when the app's Application class is application;
                    // otherwise a ClassCastException is thrown inside this callback.
                    application applicationContext = (application) activity.getApplicationContext();
                    applicationContext.setAllProducts(allProducts);
                } else {
                    ShowToast.showToast(activity, selectGoodsResult.getData().getMsg(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                new NoNet(activity).showNoNetDialog();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String result) {
                // Returning false tells xUtils not to use a cached reply, so onSuccess handles the
                // network result.
                return false;
            }
        });
    }
}
