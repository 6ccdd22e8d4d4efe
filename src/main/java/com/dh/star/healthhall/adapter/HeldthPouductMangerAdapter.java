/*
 * Shows health products in a list, one row each with an image, the name, two prices, a cashback
 * total and an optional remove button. The list passed in is stored as given, not copied, so rows
 * and removals act on the caller's list. Tapping remove sends a product-state request carrying the
 * user id and support id from shared storage. When the server reports success, the product is
 * taken out of that list and every row is redrawn. The platform string picks which prices appear
 * and whether the remove button is shown.
 */
package com.dh.star.healthhall.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.bean.ProductParams;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.healthhall.bean.HedlthPouductAll;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.litesuits.http.response.Response;

import java.util.List;

public class HeldthPouductMangerAdapter extends BaseAdapter {
    public static final String TAG = HeldthPouductMangerAdapter.class.getSimpleName();

    private String platform;
    private List<HedlthPouductAll.DataBean.InfoBean.ProductBean> list;
    private Context context;
    /**
     * Starts false, so the distribution section shows until setShowFX(true) is called.
     */
    private boolean showFX;

    public HeldthPouductMangerAdapter(String platform, List<HedlthPouductAll.DataBean.InfoBean.ProductBean> list, Context context) {
        this.list = list;
        this.context = context;
        this.platform = platform;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list view asks for no rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setShowFX(boolean showFX){
        // Rows already on screen only change when they are next bound, because this setter does
        // not call notifyDataSetChanged.
        this.showFX = showFX;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler ymholder;
        if (convertView == null) {
            ymholder = new ViewHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.heldth_pouduct_manger_item, null, false);
            ymholder.hedlth_pouduct_imgs = (ImageView) convertView.findViewById(R.id.hedlth_pouduct_imgs);
            ymholder.hedlth_off_pouduct = (ImageView) convertView.findViewById(R.id.hedlth_off_pouduct);
            ymholder.hedlth_pouduct_title = (TextView) convertView.findViewById(R.id.hedlth_pouduct_title);
            ymholder.hedlth_price = (TextView) convertView.findViewById(R.id.hedlth_price);
            ymholder.hedlth_price_zxj = (TextView) convertView.findViewById(R.id.hedlth_price_zxj);
            ymholder.hedlth_money = (TextView) convertView.findViewById(R.id.hedlth_money);
            ymholder.hedlth_pouduct_conmus = (TextView) convertView.findViewById(R.id.hedlth_pouduct_conmus);
            ymholder.hedlth_fx_lay = (LinearLayout) convertView.findViewById(R.id.hedlth_fx_lay);
            // The holder is kept as the row's tag so a recycled row skips the findViewById
            // lookups.
            convertView.setTag(ymholder);
        } else {
            ymholder = (ViewHodler) convertView.getTag();
        }



        Glide.with(context).load(list.get(position).getSmallimg()).into(ymholder.hedlth_pouduct_imgs);
        ymholder.hedlth_pouduct_title.setText(list.get(position).getProduct_name());
        // Platform must be non-null. On "myself" the base price is price_s and the exclusive price
        // is price_m; on any other platform they are price_o and price_s.
        if (platform.equals("myself")){
            ymholder.hedlth_price.setText("￥" + list.get(position).getPrice_s() + "/");
            ymholder.hedlth_price_zxj.setText("专享价 ￥" + list.get(position).getPrice_m());
        } else {
            ymholder.hedlth_price.setText("￥" + list.get(position).getPrice_o() + "/");
            ymholder.hedlth_price_zxj.setText("专享价 ￥" + list.get(position).getPrice_s());
        }

        // The cashback shown is the sum of the two draw values, e.g. draw 3 plus small_draw 2
        // shows "5".
        int pouductCashback = list.get(position).getDraw() + list.get(position).getSmall_draw();

        ymholder.hedlth_money.setText(pouductCashback+"");
        // Cleared on every bind so a recycled row does not keep text from an earlier product.
        ymholder.hedlth_pouduct_conmus.setText("");

        // The remove-product button is only shown on the "myself" platform
        ymholder.hedlth_off_pouduct.setVisibility(platform.equals("myself")? View.VISIBLE : View.GONE);
        // A new listener is set on every bind, replacing the one left by a recycled row, so the
        // button acts on this row's position.
        ymholder.hedlth_off_pouduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyProductState(position);
            }
        });

        // The distribution section is hidden when showFX is set
        ymholder.hedlth_fx_lay.setVisibility(showFX ? View.GONE : View.VISIBLE);


        return convertView;
    }

    private void modifyProductState(final int position) {
        // The bean is captured here rather than the position, so the reply removes this product
        // even if the list has shifted meanwhile.
        final HedlthPouductAll.DataBean.InfoBean.ProductBean productBean = list.get(position);
        String productId = productBean.getProduct_id();

        HttpInputEntity<ProductParams> in = new HttpInputEntity<>();
        final ProductParams productParams = new ProductParams();
        String userId = SharedUtils.getSharedUtils().getData(context, "userid");
        String supportId = SharedUtils.getSharedUtils().getData(context, "supportID");
        productParams.setUserID(userId);
        productParams.setSupportID(supportId);
        productParams.setProductID(String.valueOf(productId));

        in.setData(productParams);
        // The timestamp is sent in seconds, e.g. 1500 ms becomes 1.
        in.setTimestamp(System.currentTimeMillis() / 1000);

        // The envelope is serialized and the three field names are rewritten to the lower-case
        // keys the server uses. replaceAll runs over the whole JSON text, so those names change
        // wherever they appear in it.
        String json1 = JSONObject.toJSONString(in).replaceAll("userID", "userid").replaceAll("supportID", "supportid").replaceAll("productID", "productid");

        HttpRequest.HttpResultListener<HttpOutputEntity<Object>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<Object>>() {
            @Override
            public void onSuccess(HttpOutputEntity<Object> data, Response<String> response) {
                Log.i(TAG, String.valueOf(data));
                // Only a reply that reports success changes the list and shows the toast. A reply
                // that reports failure does nothing, and a transport failure is only logged.
                if (data.isSuccess()) {
                    // Removes the product that was sent, wherever it now sits, then redraws
                    // all rows.
                    list.remove(productBean);
                    notifyDataSetChanged();
                    String info = "下架成功";
                    Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String error, Response<String> response) {
                Log.e(TAG, error);
            }
        };

        // The type reference tells the request how to parse the reply into
        // HttpOutputEntity<Object> before the listener runs.
        HttpRequest.getInstance(context).execute(json1, ApiConsts.MODIFY_PRODUCT_STATE, new TypeReference<HttpOutputEntity<Object>>() {
        }, listener);
    }


    //匹配item布局的属性
    class ViewHodler {
        private ImageView hedlth_pouduct_imgs;
        private ImageView hedlth_off_pouduct;

        private TextView hedlth_pouduct_title;
        private TextView hedlth_price;
        private TextView hedlth_price_zxj;
        private TextView hedlth_money;
        private TextView hedlth_pouduct_conmus;
        private LinearLayout hedlth_fx_lay;

    }

}
