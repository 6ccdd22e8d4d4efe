/*
 * Shows a read-only list of the products passed in through the "products" intent extra, with the
 * total item count at the top. onResume calls initData each time, which reads the extra, adds up
 * each product's number into the "共N件" label, and attaches a fresh HomeAdapter to the
 * RecyclerView. The adapter reads the activity's products field and loadImage for each row. The
 * back icon closes the screen.
 */
package com.dh.star.Act;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.star.App.BaseActivity;
import com.dh.star.Entity.CartShow;
import com.dh.star.MyUtils.LoadImage;
import com.dh.star.R;

import java.util.List;

public class GoodsOrder extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private RecyclerView goodsorder_goodsorder;
    private List<CartShow.ProductsEntity> products;
    private HomeAdapter mAdapter;
    private LoadImage loadImage;
    private TextView goods_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order);
        // Must exist before onResume, because the adapter uses it to load each row's icon.
        loadImage = new LoadImage(this);
        findv();

    }

    private void findv() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        goods_num = (TextView) findViewById(R.id.goods_num);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the extra is read again and the adapter replaced each time the
        // screen comes back.
        initData();
    }

    protected void initData() {
        // Unchecked cast; the caller must put a Serializable List of CartShow.ProductsEntity under
        // "products", or the total and the rows fail.
        products = (List<CartShow.ProductsEntity>) getIntent().getSerializableExtra("products");
        Log.i("从确认订单传递够来的", products.toString());
        // Sums quantities, not rows: two products with numbers 2 and 3 give "共5件".
        int num=0;
        for(CartShow.ProductsEntity p:products){
            num+=p.getNumber();
        }
        goods_num.setText("共"+num+"件");
        goodsorder_goodsorder = (RecyclerView) findViewById(R.id.goodsorder_goodsorder);
        goodsorder_goodsorder.setLayoutManager(new LinearLayoutManager(this));
        goodsorder_goodsorder.setAdapter(mAdapter = new HomeAdapter());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
        }
    }

    /**
     * A non-static inner class, so it reads the products field directly and always shows the list
     * that was last assigned.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(GoodsOrder.this).inflate(R.layout.goods, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.product_name.setText(products.get(position).getProduct_name());
            holder.product_desc.setText(products.get(position).getProduct_desc());
            // Price is shown as given, prefixed with the yuan sign, e.g. "￥12.5".
            holder.price_s.setText("￥" + products.get(position).getPrice_s());
            // Quantity is shown as "×" plus the number, e.g. "×3".
            holder.num.setText("×"+products.get(position).getNumber());
            loadImage.loadImage(holder.news_info_photo, products.get(position).getIcon());
        }

        @Override
        public int getItemCount() {
            // Row count follows products, which initData sets before this adapter is attached.
            return products.size();
        }

        /**
         * Looks up the row's views once, when the row layout is inflated, so binding reuses them
         * instead of searching again.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView product_name,product_desc,price_s,num;
            private final ImageView news_info_photo;

            public MyViewHolder(View view) {
                super(view);
                product_name = (TextView) view.findViewById(R.id.product_name);
                product_desc = (TextView) view.findViewById(R.id.product_desc);
                price_s = (TextView) view.findViewById(R.id.price_s);
                num = (TextView) view.findViewById(R.id.num);
                news_info_photo = (ImageView) view.findViewById(R.id.news_info_photo);
            }
        }
    }
}
