/*
 * Shows six product images in a two-column grid, plus a header with a back button and a cart
 * button. onCreate sets the layout, wires the header in findv and then builds the grid once in
 * initData. The inner adapter uses the activity's mDatas for its size and images, and inflates
 * mall_fuyong rows. In every cell, image taps open Mall1_1_1 and cart taps open MallCart1.
 */
package com.dh.star.Act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dh.star.App.BaseActivity;
import com.dh.star.R;

public class Mall1_4 extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private RecyclerView mRecyclerView;
    private HomeAdapter mAdapter;
    private int[] mDatas;
    private ImageView gouwuche;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall1_4);
        findv();
        // Called once here rather than on resume, so the grid and its adapter are created a single
        // time per activity instance.
        initData();
    }

    /**
     * Needs the layout from setContentView to be in place; this activity's onClick handles both
     * header buttons.
     */
    private void findv() {
        gouwuche = (ImageView) findViewById(R.id.gouwuche);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        gouwuche.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    protected void initData() {

        // Six entries; with a span count of 2 the grid lays them out as three rows of two.
        mDatas = new int[]{R.drawable.pc_jiu01, R.drawable.pc_jiu02, R.drawable.pc_jiu03,
                R.drawable.pc_jiu04, R.drawable.pc_jiu05, R.drawable.pc_jiu06};
        mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);
        // The second argument is the column count, so position 0 sits at the left and position 1
        // at the right of the first row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(mAdapter = new HomeAdapter());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.gouwuche:
                Intent intent = new Intent(Mall1_4.this, MallCart1.class);
                startActivity(intent);
                break;
        }
    }


    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
            // Each cell inflates mall_fuyong, which must contain the news_info_photo and gouwuche
            // views that MyViewHolder looks up.
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(
                    Mall1_4.this).inflate(R.layout.mall_fuyong, parent,
                    false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Cells are recycled, so the image and both listeners are set again whenever a
            // position is bound.
            holder.viewBnews_info_photoyId.setBackgroundResource(mDatas[position]);
            holder.viewBnews_info_photoyId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No position or product id is added to the intent, so every cell opens the
                    // same screen.
                    Intent intent = new Intent(Mall1_4.this, Mall1_1_1.class);
                    startActivity(intent);
                }
            });
            holder.gouwuche.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Mall1_4.this, MallCart1.class);
                    startActivity(intent);
                }
            });
        }


        @Override
        public int getItemCount() {
            return mDatas.length;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            private ImageView viewBnews_info_photoyId;
            private final ImageView gouwuche;

            public MyViewHolder(View view) {
                super(view);
                viewBnews_info_photoyId = (ImageView) view
                        .findViewById(R.id.news_info_photo);
                gouwuche = (ImageView)view.findViewById(R.id.gouwuche);

            }
        }
    }


}
