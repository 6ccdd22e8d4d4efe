/*
 * Shows a list of users whose activation records come from a server endpoint picked by the "from"
 * intent extra, with "用户激活" and "代激活" choosing the endpoint and the title. onCreate reads the
 * extra, binds views, then initData sets the title and row palette and starts getuseractiveinfo.
 * That method posts a JSON request through xUtils and, on success, stores the users, attaches
 * HomeAdapter, and stretches the shuxian image to the list height once layout is done. The adapter
 * groups rows by activation date, and tapping a row opens user_info with that user's fields.
 */
package com.dh.star.NewService;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.Entity.ForUserInfo;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.GetuseractiveinfoResult;
import com.dh.star.Entity.StandardSupportClass;
import com.dh.star.MyUtils.DateUtils;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The activity is its own click listener, and only the back arrow is routed to it.
 */
public class Activate extends AppCompatActivity implements View.OnClickListener {

    private List<String> list;
    private RecyclerView recyclerView;
    /**
     * Three drawable ids chosen in initData; each row's icon is image[position % 3].
     */
    private int[] image;
    private HomeAdapter homeAdapter;
    private String from;
    private TextView title_name;
    /**
     * Assigned only in the success callback, just before the adapter is attached, so the adapter
     * never reads it before it is set.
     */
    private List<GetuseractiveinfoResult.DataEntity.UserdataEntity.UsersEntity> users;
    private ImageView shuxian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate);


        // Read before initData because both the title and the request URL depend on it.
        from = getIntent().getStringExtra("from");
        // findV must run first: initData writes title_name, and the request callback later uses
        // recyclerView and shuxian.
        findV();
        initData();

    }

    private void findV() {
        View iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        title_name = (TextView) findViewById(R.id.title_name);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        shuxian = (ImageView) findViewById(R.id.shuxian);
    }

    private void initData() {

        // If "from" matches neither label, the title keeps whatever the layout gives it.
        if ("用户激活".equals(from)) {
            title_name.setText("用户激活");
        } else if ("代激活".equals(from)) {
            title_name.setText("代激活");
        }

        image = new int[]{R.drawable.dai_huang, R.drawable.dai_lan, R.drawable.dai_lv};
        getuseractiveinfo();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void getuseractiveinfo() {
//获取时间戳
        GetTimeStamp getTimeStamp = new GetTimeStamp();
        String sessionid;
        // The same generated string fills both timestamp and session, so Integer.parseInt throws
        // if it is not a decimal within int range.
        sessionid = getTimeStamp.genTimeStamp();
        Log.i("sjian-----", sessionid);
        String url = "";
        if ("用户激活".equals(from)) {
            url = "http://" + uurl.wuliu + "/support/getuseractiveinfo.php";
        } else if ("代激活".equals(from)) {
            url = "http://" + uurl.wuliu + "/support/getproxyactiveinfo.php";
        }
        RequestParams params = new RequestParams(url);

        final StandardSupportClass standardSupportClass;
        StandardSupportClass.DataEntity dataEntity;
        //---------------标准协议数据； 基础数据添加赋值；
        standardSupportClass = new StandardSupportClass();
        standardSupportClass.setApptype("xn");
        standardSupportClass.setClienttype("android");
        standardSupportClass.setSignature("");
        standardSupportClass.setVersion(1);
        standardSupportClass.setTimestamp(Integer.parseInt(sessionid));
        dataEntity = standardSupportClass.getDataEntity();
        dataEntity.setSession(Integer.parseInt(sessionid));
        //放用户id
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(Activate.this, getString(R.string.uid)))) {
            dataEntity.setUserid(AbSharedUtil.getString(Activate.this, getString(R.string.uid)));
        } else {
            dataEntity.setUserid("");
        }
        //放第三方id（没有为空）
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(Activate.this, "service_bind"))) {
            dataEntity.setSupportid(AbSharedUtil.getString(Activate.this, "service_bind"));
        } else {
            dataEntity.setSupportid("");
        }
        standardSupportClass.setData(dataEntity);//:绑定

        final Gson gson = new Gson();
        String string = gson.toJson(standardSupportClass);
        Log.i("得到自激活信息参数：", string);
        // The whole request is serialized into one JSON string and sent as a single parameter with
        // an empty name.
        params.addParameter("", string);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("得到自激活信息参数返回：", result);
                GetuseractiveinfoResult getuseractiveinfoResult = gson.fromJson(result, GetuseractiveinfoResult.class);
                // A success value of 0 takes the data path; any other value shows the server's
                // message as a toast.
                if (getuseractiveinfoResult.getData().getSuccess() == 0) {
                    Log.i("得到自激活信息参数成功：", "1");
                    users = getuseractiveinfoResult.getData().getUserdata().getUsers();
                    // The layout manager and adapter are set only here, so the list stays empty
                    // after an error or a failure code.
                    recyclerView.setLayoutManager(new LinearLayoutManager(Activate.this));
                    recyclerView.setAdapter(homeAdapter = new HomeAdapter());
                    ViewTreeObserver vto = recyclerView.getViewTreeObserver();
                    // The list height is only known after layout, so the vertical line is sized in
                    // a global layout callback.
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself first so the resize runs once and not on
                            // every later layout pass.
                            recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int height = recyclerView.getHeight();
                            int width = recyclerView.getWidth();
                            // The cast assumes shuxian sits inside a RelativeLayout; any other
                            // parent makes it throw ClassCastException.
                            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) shuxian.getLayoutParams(); //取竖线当前的布局参数
                            linearParams.height = recyclerView.getHeight();// 竖线的高设成列表的高
                            shuxian.setLayoutParams(linearParams); //使设置好的布局参数应用到竖线上
                            shuxian.setBackgroundResource(R.drawable.jihuoxian);
                        }
                    });
                } else {
                    Toast.makeText(Activate.this, getuseractiveinfoResult.getData().getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors and cancellations both show the same short "网络忙" toast and log the
                // exception.
                Toast.makeText(Activate.this, "网络忙", Toast.LENGTH_SHORT).show();
                LogUtils.i(ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(Activate.this, "网络忙", Toast.LENGTH_SHORT).show();
                LogUtils.i(cex.toString());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Binds each user in the users field to a row and decides from the previous row whether the
     * month header and the day block are shown.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(Activate.this)
                    .inflate(R.layout.layout_for_activiater_adapter, parent, false));

            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            Log.i("位置", position + "");
            Log.i("时间戳", users.get(position).getActivetime() + "");
            // The formatted time is split at spaces, and the first part is split at '-' into year,
            // month and day. If that gives fewer than three parts, all three stay empty, and
            // strings[1] is taken as the time of day.
            String d = DateUtils.timedate(users.get(position).getActivetime());
            String[] strings = d.split(" ");
            String[] strings1 = strings[0].split("-");
            String year = "", month = "", day = "";
            if (strings1.length >= 3) {
                year = strings1[0];
                month = strings1[1];
                day = strings1[2];
            }
            String time = strings[1];
            Log.i("时间" + position, year + ";" + month + ";" + day + ";" + time);
            holder.user_name.setText(users.get(position).getName());
            holder.card_num.setText(users.get(position).getCardnumber());
            holder.detail_time.setText(time);
            holder.year_month.setText(year + "年" + month + "月");
            holder.day.setText(day);
            // Colours cycle by position: rows 0, 1, 2, 3, 4 get image[0], [1], [2], [0], [1].
            holder.image.setBackgroundResource(image[position % 3]);
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Activate.this, user_info.class);
                    // position is final, so the click looks up the same row's user when it
                    // happens.
                    GetuseractiveinfoResult.DataEntity.UserdataEntity.UsersEntity us = users.get(position);
                    ForUserInfo f = new ForUserInfo();
                    f.setName(us.getName());
                    f.setMobile(us.getMobile());
                    f.setPid(us.getPid());
                    f.setUserid(us.getUserid());
                    f.setBirthday(us.getBirthday());
                    // Sex arrives as a string and is parsed to int here; a non-numeric value would
                    // throw when the row is tapped.
                    f.setSex(Integer.parseInt(us.getSex()));

                    intent.putExtra("data", f);
                    startActivity(intent);
                }
            });
            // The top row has no predecessor, so it always shows both the month header and the day
            // block.
            if (position == 0) {//第一个总是显示年月和日
                holder.year_month.setVisibility(View.VISIBLE);
                holder.rl.setVisibility(View.VISIBLE);
            } else {//其他情况
                // The previous row's date is parsed the same way so the two can be compared part
                // by part.
                String dF = DateUtils.timedate(users.get(position - 1).getActivetime());
                String[] stringsF = dF.split(" ");
                String[] strings1F = stringsF[0].split("-");
                String yearF = "", monthF = "", dayF = "";
                if (strings1F.length >= 3) {
                    yearF = strings1F[0];
                    monthF = strings1F[1];
                    dayF = strings1F[2];
                }
                String timeF = stringsF[1];
                Log.i("时间F" + (position - 1), yearF + ";" + monthF + ";" + dayF + ";" + timeF);
                // Example: if the previous row has the same year and month but a different day,
                // the month header is hidden and rl stays visible. If the day matches too, both
                // are hidden.
                if (year.equals(yearF) && month.equals(monthF)) {//如果当前年名和上一个年月是一样的，那就隐藏
                    holder.year_month.setVisibility(View.GONE);
                } else {//否则就显示
                    holder.year_month.setVisibility(View.VISIBLE);
                }
                if (year.equals(yearF) && month.equals(monthF) && day.equals(dayF)) {//如果年月日都是一样的，那就隐藏
                    holder.rl.setVisibility(View.GONE);
                } else {//否则就显示
                    holder.rl.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Safe to call because the adapter is only attached after users has been assigned.
            return users.size();
        }

        /**
         * Caches the row's child views once per inflated layout so binding does not search the
         * view tree again.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private final TextView user_name;
            private final TextView card_num;
            private final TextView detail_time;
            private final TextView day;
            private final TextView year_month;
            private final View rl;
            private final ImageView image;
            private final View item;

            public MyViewHolder(View view) {
                super(view);
                user_name = (TextView) view.findViewById(R.id.user_name);
                card_num = (TextView) view.findViewById(R.id.card_num);
                detail_time = (TextView) view.findViewById(R.id.detail_time);
                day = (TextView) view.findViewById(R.id.day);
                year_month = (TextView) view.findViewById(R.id.year_month);
                rl = view.findViewById(R.id.rl);
                image = (ImageView) view.findViewById(R.id.image);
                item = view.findViewById(R.id.item);
            }

        }
    }
}
