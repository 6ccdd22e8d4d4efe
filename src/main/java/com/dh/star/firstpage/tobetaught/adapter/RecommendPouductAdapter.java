/*
 * Shows product records in a RecyclerView and lets each row add its product to the cart over HTTP.
 * onCreateViewHolder inflates a row and registers the adapter as its click listener.
 * onBindViewHolder fills the row, stores its position as the view tag and wires the cart icon to
 * addToCart. onClick reads that tag back to report row taps to the item listener. addToCart sends
 * a request and, when a matching reply comes back, notifies the AddCartListener.
 */
package com.dh.star.firstpage.tobetaught.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.bean.CartParams;
import com.dh.star.bean.CartsResult;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.firstpage.tobetaught.bean.MadePouduct;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.litesuits.http.response.Response;

import java.util.List;
import java.util.Random;

public class RecommendPouductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The adapter holds this list by reference, so later changes to it show up on the next bind; a
     * null list gives zero rows.
     */
    List<MadePouduct.DataBean.InfoBean> list;
    Context context;
    private View view;
    private OnItemClickListener itemClickListener=null;

    private AddCartListener mListener;//添加购物车状态的监听

    public RecommendPouductAdapter(List<MadePouduct.DataBean.InfoBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public interface OnItemClickListener{
        void onItemClick(View view,int postion);
    }

    public void setOnItemClickListener(OnItemClickListener ln){
        this.itemClickListener=ln;
    }

    @Override
    public void onClick(View v) {
        // The cast relies on onBindViewHolder having stored the row's position as an Integer tag.
        // The tag is refreshed on every bind, so a recycled row reports its current position.
        if (itemClickListener!=null){
            //注意这里使用getTag方法获取position
            itemClickListener.onItemClick(v,(Integer)v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view=null;
        view= LayoutInflater.from(context).inflate(R.layout.tobepouduct_item,parent,false);
        // The adapter itself is the click listener for every row, so row taps go through onClick
        // above.
        view.setOnClickListener(this);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHodler){
            try {
                if (list!=null){
                    // Fills the image, name and prices from the record; for example, a priceS of
                    // 99 and a point of 50 show as "99+" and "50星宁币".
                    Glide.with(context).load(list.get(position).getIcon()).into(((ViewHodler) holder).tobepouduct_img);
                    ((ViewHodler) holder).tobepouduct_title.setText(""+list.get(position).getName());
                    ((ViewHodler) holder).tobepouduct_piopice_s.setText(list.get(position).getPriceS()+"+");
                    ((ViewHodler) holder).tobepouduct_point.setText(list.get(position).getPoint()+"星宁币");
                    ((ViewHodler) holder).tobepouduct_piopice_o.setText(""+list.get(position).getPriceO());
                }
            }catch (Exception e){
                // Any exception while filling the fields ends here and is dropped, so the
                // strike-through and cart wiring below still run.
                e.toString();
            }

        }
        ((ViewHodler) holder).tobepouduct_piopice_o.getPaint().setFlags(((ViewHodler) holder).tobepouduct_piopice_o.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ((ViewHodler) holder).tobepouduct_gwc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time; the tap adds whatever record sits at that
                // index of list when it happens.
                addToCart(position);
            }
        });

        holder.itemView.setTag(position);//与点击事件关联viewholder

    }

    @Override
    public int getItemCount() {
        return list!=null?list.size():0;
    }

    public class ViewHodler extends RecyclerView.ViewHolder{
        @BindView(R.id.tobepouduct_img)
        ImageView tobepouduct_img;
        @BindView(R.id.tobepouduct_title)
        TextView tobepouduct_title;
        @BindView(R.id.tobepouduct_piopice_s)
        TextView tobepouduct_piopice_s;
        @BindView(R.id.tobepouduct_point)
        TextView tobepouduct_point;
        @BindView(R.id.tobepouduct_piopice_o)
        TextView tobepouduct_piopice_o;
        @BindView(R.id.tobepouduct_gwc)
        ImageView tobepouduct_gwc;

        public ViewHodler(View view) {
            super(view);
            // ButterKnife fills the @BindView fields through the generated ViewBinding class for
            // this holder.
            ButterKnife.bind(this, view);
        }
    }

    public void setOnAddCartListener(AddCartListener listener) {
        mListener = listener;
    }



    /**
     * 添加到购物车
     * @param position
     */
    private void addToCart(final int position) {
        MadePouduct.DataBean.InfoBean gb = this.list.get(position);
        final String productId = String.valueOf(gb.getProductid());
        final int number = 1;
        // A random tag in 0..9999999 that the reply must echo; onSuccess compares it to tell this
        // request's reply apart from others.
        final int session = new Random().nextInt(10000000);

        HttpInputEntity<CartParams> param = new HttpInputEntity<CartParams>();
        CartParams cartParams = new CartParams();
        cartParams.setSession(session);
        cartParams.setNumber(number);
        cartParams.setProduct_id(productId);

        String userId = SharedUtils.getSharedUtils().getData(context, "userid");
        cartParams.setUserid(userId);

        param.setData(cartParams);
        // The timestamp is in whole seconds, not milliseconds.
        long timestamp = System.currentTimeMillis() / 1000;
        param.setTimestamp(timestamp);

        // fastjson serializes the whole envelope, data plus timestamp, into the JSON string passed
        // to execute.
        String jsonStr = JSONObject.toJSONString(param);
        HttpRequest.HttpResultListener<HttpOutputEntity<CartsResult>> resultListener = new HttpRequest.HttpResultListener<HttpOutputEntity<CartsResult>>() {
            @Override public void onSuccess(HttpOutputEntity<CartsResult> data, Response<String> response) {
                // Only a successful reply with a matching session shows the toast and notifies
                // mListener.
                if (data.isSuccess()) {
                    if (data.getData().getSession() == session) {
                        Toast.makeText(context, "加入购物车成功", Toast.LENGTH_SHORT).show();
                        if (mListener != null) {
                            mListener.CallBack(position);
                        }


                    }
                }
            }

            // A failed request tells the user the product was not added.
            @Override public void onFailure(String errorInfo, Response<String> response) {
                Toast.makeText(context, "加入购物车失败", Toast.LENGTH_SHORT).show();
            }
        };

        // The anonymous subclass keeps the full generic type HttpOutputEntity<CartsResult>, so the
        // reply can be parsed into it.
        TypeReference<HttpOutputEntity<CartsResult>> type = new TypeReference<HttpOutputEntity<CartsResult>>() {
        };
        HttpRequest.getInstance(context).execute(jsonStr, ApiConsts.ADD_TO_CART, type, resultListener);
    }

    public interface AddCartListener {
        /**
         * Receives the list position of the product that was added.
         */
        void CallBack(int groupPosition);
    }
}
