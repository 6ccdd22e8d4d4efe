/*
 * Shows the details of one bonus record passed in as the serialized "data" extra: the total bonus
 * and serial number at the top and one row per product below. onCreate reads the record, then
 * findV binds the views and attaches the inner adapter, which reads the same record for every row.
 * Each row shows unit price, quantity, sales amount, row bonus and the record's timestamp. Money
 * values are split into an integer part ending in a dot and a fraction part, each shown in its own
 * TextView.
 */
package com.dh.star.NewService;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.star.App.BaseActivity;
import com.dh.star.Entity.Bonus;
import com.dh.star.MyUtils.YMD_Time;
import com.dh.star.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * 业绩明细
 */
public class DetailAchievement extends BaseActivity implements View.OnClickListener {

    private TextView total_price;
    private RecyclerView recyclerView;
    private HomeAdapter homeAdapter;
    private TextView ls_num;
    /**
     * Record from the intent. It must be present with a non-null product list, because findV and
     * the adapter read it directly.
     */
    private Bonus bonus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_achievement);
        bonus = (Bonus) getIntent().getExtras().getSerializable("data");
        findV();

    }

    private void findV() {
        total_price = (TextView) findViewById(R.id.total_price_dialog);
        ls_num = (TextView) findViewById(R.id.ls_num);
        View iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter is attached only when there are products. With no products the list has no
        // adapter and shows nothing.
        if (bonus.getProducts().size() != 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(homeAdapter = new HomeAdapter());
        }
        // The bonus is turned into text and back into a double so it always shows in double form;
        // for example, 5 becomes 5.0.
        double getBonus = Double.parseDouble(String.valueOf(bonus.getBonus()));
        total_price.setText(String.valueOf(getBonus));
        ls_num.setText("流水号 " + bonus.getSerial());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(
                    DetailAchievement.this).inflate(R.layout.layout_detail_achievement_for_adapter, parent, false));

            return holder;
        }

        @Override
        public void onBindViewHolder(HomeAdapter.MyViewHolder holder, int position) {
            // The first row hides its gray separator and every later row shows it.
            if (position==0){
                holder.gray.setVisibility(View.GONE);
            } else {
                holder.gray.setVisibility(View.VISIBLE);
            }
            holder.product_name.setText(bonus.getProducts().get(position).getProductname());
            holder.name.setText(bonus.getUsername());
            // The price is turned into double text and split on a literal dot, escaped because
            // split takes a regex. For example, 12.5 gives "12." and "5". If the split yields no
            // fraction part, the price views are left unchanged.
            double totalPriceDouble = Double.parseDouble(String.valueOf(bonus.getProducts().get(position).getPrice()));
            String totalPrice = String.valueOf(totalPriceDouble);
            String[] split = totalPrice.split("\\.");
            Log.i("总价", totalPrice + ";");
            if (split.length >= 2) {
                holder.danjia1.setText(split[0] + ".");
                holder.danjia2.setText(split[1]);
            }
            holder.num.setText(String.valueOf(bonus.getProducts().get(position).getCount()));
            // Sales amount is price times count, rounded by DecimalFormat to at most two decimals,
            // with US symbols so the dot survives reparsing. Reparsing and String.valueOf bring
            // back a fraction: 12.5 x 3 = 37.5 shows as "37." and "5", and 10 x 2 formats as "20",
            // which becomes "20." and "0".
            double v = totalPriceDouble * bonus.getProducts().get(position).getCount();
            NumberFormat nt = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
            String format1 = nt.format(v);
            double parseDouble1 = Double.parseDouble(format1);
            String s1 = String.valueOf(parseDouble1);
            String[] split1 = s1.split("\\.");
            Log.i("销售金额", s1);
            if (split1.length >= 2) {
                holder.money1.setText(split1[0] + ".");
                holder.money2.setText(split1[1]);
            }
            // Row bonus is the product's bonus string parsed and multiplied by count, then
            // formatted the same way. For example, "1.333" x 3 = 3.999 rounds to "4" and shows as
            // "4." and "0". A non-numeric bonus string makes parseDouble throw.
            double parseDouble = Double.parseDouble(bonus.getProducts().get(position).getBonus());
            double totalPriceDouble3 = Double.parseDouble(String.valueOf(bonus.getProducts().get(position).getCount() * parseDouble));
            NumberFormat n3 = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
            String format3 = n3.format(totalPriceDouble3);
            double parseDouble3 = Double.parseDouble(format3);
            String s3 = String.valueOf(parseDouble3);
            String[] split3 = s3.split("\\.");
            Log.i("总价", format3 + ";");
            if (split3.length >= 2) {
                holder.fh1.setText(split3[0] + ".");
                holder.fh2.setText(split3[1]);
            }

            // Every row shows the record-level timestamp. The first three parts returned by
            // YMD_Time are joined with dashes and the fourth follows after a space, so the list
            // must hold at least four items.
            YMD_Time ymd_time = new YMD_Time();
            List<String> ymd_time1 =
                    ymd_time.getYMD_Time(String.valueOf(bonus.getTimestamp()));
            holder.date.setText(ymd_time1.get(0)+"-"+ymd_time1.get(1)+"-"+ymd_time1.get(2)+" "+ymd_time1.get(3));
        }

        @Override
        public int getItemCount() {
            return bonus.getProducts().size();
        }

        /**
         * Looks up the row's views once per inflated row, so each later bind reuses them instead
         * of searching the layout again.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            private final TextView date;
            private final TextView danjia2;
            private final TextView fh2;
            private final TextView num;
            private final TextView gray;
            private final TextView product_name;
            private final TextView name;
            private final TextView danjia1;
            private final TextView fh1;
            private final TextView money2;
            private final TextView money1;

            public MyViewHolder(View view) {
                super(view);
                gray = (TextView) view.findViewById(R.id.gray);
                name = (TextView) view.findViewById(R.id.name);
                product_name = (TextView) view.findViewById(R.id.product_name);
                danjia1 = (TextView) view.findViewById(R.id.danjia1);
                danjia2 = (TextView) view.findViewById(R.id.danjia2);
                num = (TextView) view.findViewById(R.id.num);
                money1 = (TextView) view.findViewById(R.id.money1);
                money2 = (TextView) view.findViewById(R.id.money2);
                fh1 = (TextView) view.findViewById(R.id.fh1);
                fh2 = (TextView) view.findViewById(R.id.fh2);
                date = (TextView) view.findViewById(R.id.date);
            }
        }
    }
}
