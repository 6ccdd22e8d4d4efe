/*
 * Shows a paged list of a user's purchase or trade records, chosen by the "from" intent extra: 0
 * posts to getsailsinfo.php and any other value posts to getusertradeinfo.php. onCreate resets the
 * shared record list and offset, then findV fixes one search timestamp for every page and initData
 * requests the first page. A scroll listener asks for ten more records each time the list stops
 * with the footer row visible. Every response is parsed as GetSailsInfoResult and appended to
 * saildata, which backs HomeAdapter. Each record row nests a HomeAdapter2 over that record's
 * products, handed over through the products field.
 */
package com.dh.star.NewService;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.DefinedView.XCRoundImageView;
import com.dh.star.Entity.GetSailsInfo;
import com.dh.star.Entity.GetSailsInfoResult;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.Getusertradeinfo;
import com.dh.star.MyUtils.YMD_Time;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PurchaseRecords extends AppCompatActivity implements View.OnClickListener{

    /**
     * Mode read from the intent by getIntentData; 0 selects the purchase branch for the title and
     * request body, any other value the trade branch.
     */
    private int from;
    /**
     * Static and set once in findV; every page request sends this same value, so later pages are
     * cut off at the moment the screen opened.
     */
    private static String Searchtimestamp = "";
    private RecyclerView recyclerView;
    /**
     * Holds only the records of the latest response; each response overwrites it before it is
     * copied into saildata.
     */
    private List<GetSailsInfoResult.DataEntity.UserdataEntity.SaildataEntity> saildata1;
    /**
     * Static list of all loaded records that HomeAdapter reads by position; onCreate replaces it
     * with an empty list so a new screen never shows rows loaded earlier.
     */
    private static List<GetSailsInfoResult.DataEntity.UserdataEntity.SaildataEntity> saildata;
    /**
     * Product list of the record row bound most recently; set in HomeAdapter.onBindViewHolder just
     * before the nested HomeAdapter2 is created, and read by that adapter.
     */
    private List<GetSailsInfoResult.DataEntity.UserdataEntity.SaildataEntity.ProductsEntity> products;
    /**
     * Offset of the page being requested, in steps of 10; raised before a next-page request and
     * lowered again when that page is empty or fails.
     */
    private static int startIndx;
    private HomeAdapter homeAdapter;
    private LinearLayoutManager linearLayoutManager;
    private HomeAdapter2 homeAdapter2;
    /**
     * When true, a successful first-page response also shows a "refresh succeeded" toast; it is
     * cleared after each such response.
     */
    private Boolean isToast;
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_records);
        // getIntentData must run before findV, because the title and the request body both depend
        // on from.
        getIntentData();
        // Created before any request so the first response has a list to append to.
        saildata = new ArrayList<>();
        isToast = false;
        isRefresh = false;
        // The first page always starts at offset 0.
        startIndx = 0;
        findV();
    }

    private void findV() {
        //固定本次查询的时间戳，分页请求都以它为准
        Searchtimestamp = new GetTimeStamp().genTimeStamp();
        View iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.title);
        // 0 gets the purchase-records title; any other value gets the trade-records title.
        if (from == 0) {
            title.setText("购买记录");
        }else {
            title.setText("交易记录");
        }
        // Called after Searchtimestamp is set, because the first request sends it.
        initData();
    }

    private void initData() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        //用户获取销售员详细信息
        getsailsinfo();
        // onScrolled keeps lastVisibleItem current, and onScrollStateChanged starts a next-page
        // load when scrolling stops with the footer as the last visible row. Example: 10 records
        // give 11 items, the footer is at position 10, so lastVisibleItem 10 triggers and
        // startIndx becomes 10.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == homeAdapter.getItemCount()) {
                    // The footer changes to the loading text before the request goes out.
                    homeAdapter.changeMoreStatus(LOADING_MORE);
                    startIndx = startIndx + 10;
                    getsailsinfo2();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Relies on linearLayoutManager, which is assigned only after the first page
                // returns records.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Last visible adapter position, written by onScrolled and compared against the item count
     * when scrolling stops.
     */
    int lastVisibleItem;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * A missing extra defaults to 0, the purchase-records mode.
     */
    public void getIntentData(){
        int from = getIntent().getIntExtra("from", 0);
        this.from = from;
    }

    /**
     * 获取销售员销售业绩信息接口
     */
    private void getsailsinfo() {
        final String url;
        // A fresh timestamp string per request, parsed with Integer.parseInt for both the
        // top-level timestamp and the session; a non-numeric string would throw
        // NumberFormatException.
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", sessionid);
        Gson gson = new Gson();
        String get;
        // Purchase body: user id and support binding from shared preferences, with "" when
        // missing, plus the fixed search timestamp, the current offset and a page size of 10.
        if (from == 0) {

            url = "http://" + uurl.wuliu + "/support/getsailsinfo.php";

            GetSailsInfo bean = new GetSailsInfo();

            bean.setApptype("xn");
            bean.setClienttype("android");
            bean.setSignature("");
            bean.setVersion(1);
            bean.setTimestamp(Integer.parseInt(sessionid));

            GetSailsInfo.DataEntity data = bean.getDataEntity();
            data.setSession(Integer.parseInt(sessionid));
            if (!AbStrUtil.isEmpty(AbSharedUtil.getString(PurchaseRecords.this, getString(R.string.uid)))) {
                data.setUserid(AbSharedUtil.getString(PurchaseRecords.this, getString(R.string.uid)));
            } else {
                data.setUserid("");
            }

            if (!AbStrUtil.isEmpty(AbSharedUtil.getString(PurchaseRecords.this, "service_bind"))) {
                data.setSupportid(AbSharedUtil.getString(PurchaseRecords.this, "service_bind"));
            } else {
                data.setSupportid("");
            }
            data.setSearchtimestamp(Searchtimestamp);
            data.setStart(startIndx);
            data.setCount(10);
            bean.setData(data);

            get = gson.toJson(bean);
        }else {
            // Trade body: records from "0" up to the fixed search timestamp, with the same offset
            // and page size of 10.
            url = "http://" + uurl.wuliu + "/v3/getusertradeinfo.php";

            Getusertradeinfo bean = new Getusertradeinfo();

            bean.setApptype("xn");
            bean.setClienttype("android");
            bean.setSignature("");
            bean.setVersion(1);
            bean.setTimestamp(Integer.parseInt(sessionid));

            Getusertradeinfo.DataBean data = bean.newDataBean();
            data.setSession(Integer.parseInt(sessionid));
            if (!AbStrUtil.isEmpty(AbSharedUtil.getString(PurchaseRecords.this, getString(R.string.uid)))) {
                data.setUserid(AbSharedUtil.getString(PurchaseRecords.this, getString(R.string.uid)));
            } else {
                data.setUserid("");
            }

            data.setStarttimestamp("0");
            data.setEndtimestamp(Searchtimestamp);
            data.setStart(startIndx);
            data.setCount(10);
            bean.setData(data);

            get = gson.toJson(bean);
        }
        // The JSON body is sent as one POST parameter with an empty name.
        RequestParams rParams = new RequestParams(url);
        Log.i("得到获取销售员销售业绩信息参数：", get);
        rParams.addParameter("", get);
        //添加http请求---销售员提货--交易流水
        x.http().post(rParams,
                new Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String result) {
                        return false;
                    }

                    @Override
                    public void onSuccess(String result) {

                        Log.i("获取销售员销售业绩信息返回：", result);

                        // Both modes are parsed into GetSailsInfoResult; a success value of 0
                        // means the page was returned.
                        GetSailsInfoResult saileseinfo = gson.fromJson(result, GetSailsInfoResult.class);
                        if (saileseinfo.getData().getSuccess() == 0) {
                            if (isToast)
                                Toast.makeText(PurchaseRecords.this, "刷新成功", Toast.LENGTH_SHORT).show();
                            isToast = false;
                            Log.i("获取销售员销售业绩信息成功：", "1");
                            saildata1 = saileseinfo.getData().getUserdata().getSaildata();
                            // Records are appended, and only then are the layout manager and a new
                            // HomeAdapter attached, with the footer set to pull-up. When the first
                            // page is empty no adapter is attached and the list stays blank.
                            if (saildata1.size() > 0) {
                                saildata.addAll(saildata1);
                                linearLayoutManager = new LinearLayoutManager(PurchaseRecords.this);
                                recyclerView.setLayoutManager(linearLayoutManager);
                                recyclerView.setAdapter(homeAdapter = new HomeAdapter());
                                homeAdapter.changeMoreStatus(PULLUP_LOAD_MORE);
                            }
                        } else {
                            // Any non-zero success value shows the server's message and leaves the
                            // list unchanged.
                            Toast.makeText(PurchaseRecords.this, saileseinfo.getData().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Failures of the first page only show a toast; startIndx is still 0, so
                        // there is no offset to roll back.
                        Toast.makeText(PurchaseRecords.this, "网络忙", Toast.LENGTH_SHORT).show();
                        LogUtils.i(ex.toString());
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        Toast.makeText(PurchaseRecords.this, "网络忙", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * 获取销售员销售业绩信息接口（加载更多）
     */
    private void getsailsinfo2() {
        // Next-page request: it sends the same fields as getsailsinfo but with the raised
        // startIndx, and appends to the existing adapter instead of creating one.
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", sessionid);
        // The endpoint follows the same rule as the first page: 0 selects getsailsinfo.php, any
        // other value getusertradeinfo.php.
        final String url = "http://" + uurl.wuliu + (from == 0 ? "/support/getsailsinfo.php" : "/v3/getusertradeinfo.php");
        RequestParams params = new RequestParams(url);

        GetSailsInfo bean = new GetSailsInfo();

        bean.setApptype("xn");
        bean.setClienttype("android");
        bean.setSignature("");
        bean.setVersion(1);
        bean.setTimestamp(Integer.parseInt(sessionid));

        GetSailsInfo.DataEntity data = bean.getDataEntity();
        data.setSession(Integer.parseInt(sessionid));
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(this, getString(R.string.uid)))) {
            data.setUserid(AbSharedUtil.getString(this, getString(R.string.uid)));
        } else {
            data.setUserid("");
        }

        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(this, "service_bind"))){
            data.setSupportid(AbSharedUtil.getString(this, "service_bind"));
        }else {
            data.setSupportid("");
        }
        data.setSearchtimestamp(Searchtimestamp);
        data.setStart(startIndx);
        data.setCount(10);
        bean.setData(data);
        Gson gson = new Gson();
        String get = gson.toJson(bean);
        // Replaces the purchase body with a trade body for from == 1, reusing the user id already
        // resolved into data so it matches the first page.
        if (from == 1) {
            //交易记录的下一页同首页一样取用户交易流水
            Getusertradeinfo trade = new Getusertradeinfo();
            trade.setApptype("xn");
            trade.setClienttype("android");
            trade.setSignature("");
            trade.setVersion(1);
            trade.setTimestamp(Integer.parseInt(sessionid));
            Getusertradeinfo.DataBean tradeData = trade.newDataBean();
            tradeData.setSession(Integer.parseInt(sessionid));
            tradeData.setUserid(data.getUserid());
            tradeData.setStarttimestamp("0");
            tradeData.setEndtimestamp(Searchtimestamp);
            tradeData.setStart(startIndx);
            tradeData.setCount(10);
            trade.setData(tradeData);
            get = gson.toJson(trade);
        }
        Log.i("得到获取销售员销售业绩信息参数：", get);
        params.addParameter("", get);
        //添加http请求---销售员提货--交易流水
        x.http().post(params,
                new Callback.CacheCallback<String>()  {
                    @Override
                    public boolean onCache(String result) {
                        return false;
                    }

                    @Override
                    public void onSuccess(String result) {

                        Log.i("获取销售员销售业绩信息返回：", result);

                        GetSailsInfoResult saileseinfo = gson.fromJson(result, GetSailsInfoResult.class);

                        // On success with records, they are appended and the footer returns to
                        // pull-up. An empty page rolls the offset back by 10 and shows the no-more
                        // text, so startIndx stays at the last page that returned data. Example:
                        // 20 becomes 10.
                        if (saileseinfo.getData().getSuccess() == 0) {
                            Log.i("获取销售员销售业绩信息成功：", "1");
                            saildata1 = saileseinfo.getData().getUserdata().getSaildata();
                            if (saildata1.size() > 0) {
                                homeAdapter.addMoreItem(saildata1);
                                homeAdapter.changeMoreStatus(PULLUP_LOAD_MORE);
                            } else {
                                // The >= 10 guard keeps the offset from going below 0.
                                if (startIndx >= 10)
                                    startIndx = startIndx - 10;
                                homeAdapter.changeMoreStatus(NO_MORE);
                            }
                        } else {
                            Toast.makeText(PurchaseRecords.this, saileseinfo.getData().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Toast.makeText(PurchaseRecords.this, "网络忙", Toast.LENGTH_SHORT).show();
                        // Rolling back on error makes the next scroll to the footer request the
                        // same page again.
                        if (startIndx >= 10)
                            startIndx = startIndx - 10;
                        LogUtils.i(ex.toString());
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        Toast.makeText(PurchaseRecords.this, "网络忙", Toast.LENGTH_SHORT).show();
                        // Cancellation is handled like an error: toast plus offset rollback.
                        if (startIndx >= 10)
                            startIndx = startIndx - 10;
                    }

                    @Override
                    public void onFinished() {

                    }
                });

    }

    private List<String> mTitles = null;
    /**
     * Footer state, one of PULLUP_LOAD_MORE, LOADING_MORE or NO_MORE; read only when the footer
     * row is bound.
     */
    private int load_more_status = 0;

    /**
     * Footer states: waiting for pull-up, request in flight, server returned an empty page.
     */
    public static final int PULLUP_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    public static final int NO_MORE = 2;

    /**
     * Row kinds: a record row, or the single footer row that always follows the records.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * Outer list adapter: one row per entry of saildata plus a trailing footer. Its status and
     * append methods each call notifyDataSetChanged, so the whole list rebinds.
     */
    class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType returns only TYPE_ITEM or TYPE_FOOTER, so one of the two branches
            // always creates the holder.
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(PurchaseRecords.this).inflate(R.layout.layout_for_purchase_records_adapter, parent, false);
                holder = new MyViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                View foot_view = LayoutInflater.from(PurchaseRecords.this).inflate(R.layout.recycler_load_more_layout, parent, false);
                holder = new FootViewHolder(foot_view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MyViewHolder) {
                // products must be set before HomeAdapter2 is created, because that adapter reads
                // the field instead of taking the list as an argument.
                products = saildata.get(position).getProducts();
                ((MyViewHolder) holder).recyclerView.setLayoutManager(new LinearLayoutManager(PurchaseRecords.this));
                ((MyViewHolder) holder).recyclerView.setAdapter(homeAdapter2 = new HomeAdapter2());
                // The buyer name is shown only in purchase mode; trade mode hides it but still
                // sets its text.
                if(from == 0) {
                    ((MyViewHolder) holder).name.setVisibility(View.VISIBLE);
                } else
                    ((MyViewHolder) holder).name.setVisibility(View.GONE);

                ((MyViewHolder) holder).name.setText(saildata.get(position).getUsername());
                YMD_Time ymd_time = new YMD_Time();
                // YMD_Time splits the record's timestamp into parts; the first three are joined
                // with "/" and the fourth follows after a space.
                List<String> getYMD_Time = ymd_time.getYMD_Time(String .valueOf(saildata.get(position).getTimestamp()));

                ((MyViewHolder) holder).date.setText(getYMD_Time.get(0) + "/" + getYMD_Time.get(1) + "/" + getYMD_Time.get(2) + " " + getYMD_Time.get(3));
                ((MyViewHolder) holder).ls_num.setText("流水号 "+saildata.get(position).getSerial());
                ((MyViewHolder) holder).num.setText("共" + saildata.get(position).getCount() + "件");
                // Total price goes through double so that String.valueOf always yields a decimal
                // point, and is then split into integer and fraction text views. Example: "12"
                // gives 12.0, shown as "12." and "0"; "12.50" gives "12." and "5".
                double i = Double.parseDouble(saildata.get(position).getTotalprice());
                String s = String.valueOf(i);
                String split[] = s.split("\\.");
                Log.i("总价", s + ";");
                ((MyViewHolder) holder).money1.setText(split[0] + ".");
                ((MyViewHolder) holder).money2.setText(split[1]);
                ((MyViewHolder) holder).wuliu_price.setText("(含运费￥"+String.valueOf(saildata.get(position).getWuliuprice())+")");

                // The adapter position is stored as the row's tag.
                holder.itemView.setTag(position);
            } else if (holder instanceof FootViewHolder) {
                FootViewHolder footViewHolder = (FootViewHolder) holder;
                footViewHolder.foot_item.setVisibility(View.VISIBLE);
                // The footer text and spinner follow load_more_status, which changeMoreStatus
                // updates before rebinding.
                switch (load_more_status) {
                    case PULLUP_LOAD_MORE:
                        footViewHolder.foot_view_item_tv.setText("上拉加载更多...");
                        footViewHolder.progress_bar.setVisibility(View.GONE);
                        break;
                    case LOADING_MORE:
                        footViewHolder.foot_view_item_tv.setText("正在加载更多数据...");
                        footViewHolder.progress_bar.setVisibility(View.VISIBLE);
                        break;
                    case NO_MORE:
                        footViewHolder.foot_view_item_tv.setText("没有更多数据了...");
                        footViewHolder.progress_bar.setVisibility(View.GONE);
                        break;
                }
            }
        }

        @Override
        public int getItemCount() {
            // The +1 is the footer; with no records the list holds the footer only.
            return saildata.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is the footer. Example: 3 records give a count of 4, so
            // position 3 is the footer.
            return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
        }

        public void addItem(List<String> newDatas) {
            newDatas.addAll(mTitles);
            mTitles.removeAll(mTitles);
            mTitles.addAll(newDatas);
            homeAdapter.notifyDataSetChanged();
        }

        /**
         * Appends to the shared static list and rebinds every row, which also rebinds the footer.
         */
        public void addMoreItem(List<GetSailsInfoResult.DataEntity.UserdataEntity.SaildataEntity> newDatas) {
            saildata.addAll(newDatas);
            homeAdapter.notifyDataSetChanged();
        }

        /**
         * Stores the new footer state and rebinds so the footer text updates at once.
         */
        public void changeMoreStatus(int status) {
            load_more_status = status;
            homeAdapter.notifyDataSetChanged();
        }

        /**
         * Holds the footer's container, text and progress bar, which onBindViewHolder toggles
         * according to load_more_status.
         */
        class FootViewHolder extends RecyclerView.ViewHolder {

            private TextView foot_view_item_tv;
            private final ProgressBar progress_bar;
            private final View foot_item;

            public FootViewHolder(View view) {
                super(view);
                foot_item = view.findViewById(R.id.foot_item);
                foot_view_item_tv = (TextView) view.findViewById(R.id.foot_view_item_tv);
                progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
            }
        }

        /**
         * Holds the views of one record row, including the nested RecyclerView that lists that
         * record's products.
         */
        class MyViewHolder extends RecyclerView.ViewHolder{

            private final View refresh_item;
            private final View noamal_item;
            private final ProgressBar progressBar;
            private final TextView textView;
            private final RecyclerView recyclerView;
            private final TextView date;
            private final TextView num;
            private final TextView money1;
            private final TextView money2;
            private final TextView ls_num;
            private final TextView name;
            private final TextView wuliu_price;
            private final View xian;

            public MyViewHolder(View view) {
                super(view);
                recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

                name = (TextView) view.findViewById(R.id.name);
                date = (TextView) view.findViewById(R.id.date);
                ls_num = (TextView) view.findViewById(R.id.ls_num);
                num =(TextView) view.findViewById(R.id.num);
                money1 =(TextView) view.findViewById(R.id.money1);
                money2 =(TextView) view.findViewById(R.id.money2);
                wuliu_price = (TextView) view.findViewById(R.id.wuliu_price);
                xian = view.findViewById(R.id.xian);

                textView = (TextView) view.findViewById(R.id.textView);
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                refresh_item = view.findViewById(R.id.refresh_item);
                noamal_item = view.findViewById(R.id.noamal_item);
            }
        }
    }

    /**
     * Inner adapter for one record's products. For each product it loads the icon with Picasso
     * into the round image view and fills in name, price and count, all read from the products
     * field.
     */
    class HomeAdapter2 extends RecyclerView.Adapter<HomeAdapter2.MyViewHolder2>{

        @Override
        public MyViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder2 holder = new MyViewHolder2(LayoutInflater.from(PurchaseRecords.this).inflate(R.layout.layout_for_purchase_records_adapter_for_adapter, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder2 holder, int position) {
            // Picasso loads the icon URL asynchronously into the round image view.
            Picasso.with(PurchaseRecords.this).load(products.get(position).getProducticon()).into(holder.user_img);
            holder.product_name.setText(products.get(position).getProductname());
            holder.price.setText(products.get(position).getPrice());
            // The + "" turns the int count into text; setText with an int would be read as a
            // string resource id.
            holder.num.setText(products.get(position).getCount()+"");
        }

        @Override
        public int getItemCount() {
            // Counts whatever list the products field holds when the RecyclerView asks.
            return products.size();
        }

        class MyViewHolder2 extends RecyclerView.ViewHolder{

            private final XCRoundImageView user_img;
            private final TextView product_name;
            private final TextView price;
            private final TextView num;
            private final View item;

            public MyViewHolder2(View view) {
                super(view);
                item = view.findViewById(R.id.item);
                user_img  = (XCRoundImageView)view.findViewById(R.id.user_img);
                product_name = (TextView) view.findViewById(R.id.product_name);
                price = (TextView) view.findViewById(R.id.price);
                num = (TextView) view.findViewById(R.id.num);
            }
        }
    }

}
