/*
 * Shows a salesperson's bonus earnings for a chosen date range as a grand total plus a scrolling
 * list of per-serial bonus rows, loaded one month at a time. Changing either date runs
 * getbonustotal, which posts the range to the server, shows the total, stores the month ranges it
 * returns, resets paging and asks getbonusdetail for the first month. Each detail reply appends
 * rows to bonuslist and advances AdapterNum, either chaining straight to the next month or waiting
 * for the scroll listener to see the footer. HomeAdapter draws bonuslist plus one footer whose
 * text follows load_more_status.
 */
package com.dh.star.NewService;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Time;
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
import com.dh.star.Entity.Bonus;
import com.dh.star.Entity.GetSailsInfoResult;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.GetbonusdetailResult;
import com.dh.star.Entity.Getbonustotal;
import com.dh.star.Entity.GetbonustotalResult;
import com.dh.star.MyUtils.DateUtils;
import com.dh.star.MyUtils.YMD_Time;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的业绩
 */
public class MyAchievement extends AppCompatActivity implements com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener, com.sleepbot.datetimepicker.time.TimePickerDialog.OnTimeSetListener, View.OnClickListener {

    /**
     * Both pickers are shown under this tag, and onCreate looks it up to reattach the listener
     * after the activity is recreated.
     */
    public static final String DATEPICKER_TAG = "datepicker";
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set in onScrolled and compared with getItemCount when scrolling stops, to tell whether the
     * footer row is on screen.
     */
    private int lastVisibleItem;//最后一个可见条目的位置
    private HomeAdapter homeAdapter;
    /**
     * Index into monthdata of the next month to request; reset to 0 on each total refresh and
     * raised after each non-empty detail page, so it equals monthcount once every month is loaded.
     * Being static, it is shared by all instances of the activity.
     */
    static int AdapterNum;
    /**
     * Sequence number of the latest getbonusdetail call; each callback compares its captured
     * number with this one to ignore stale replies.
     */
    private int detailRequest;
    /**
     * True while a detail request is in flight; it blocks the scroll listener from starting a
     * second one.
     */
    private boolean detailLoading;
    private TextView money1;
    private TextView money2;
    private DatePickerDialog datePickerDialog;
    private DatePickerDialog datePickerDialog2;
    private TextView date1;
    private TextView date2;
    /**
     * Rows shown by HomeAdapter, one per serial; the adapter's count is this size plus the footer.
     */
    private List<Bonus> bonuslist;
    private List<String> list;
    private GetbonustotalResult.DataEntity.UserdataEntity userdata;
    private GetbonusdetailResult.DataEntity.UserdataEntity userdata2;
    /**
     * Which date field opened the picker: 0 for the start date, 1 for the end date. onDateSet
     * reads it to know which text to change.
     */
    private int from;
    private List<GetbonusdetailResult.DataEntity.UserdataEntity.SerialdataEntity> serialdata;
    /**
     * Month ranges from the latest total reply, indexed by AdapterNum when requesting detail
     * pages.
     */
    private List<GetbonustotalResult.DataEntity.UserdataEntity.MonthdataEntity> monthdata;
    /**
     * 上拉加载更多
     */
    public static final int PULLUP_LOAD_MORE = 0;
    /**
     * 正在加载中
     */
    public static final int LOADING_MORE = 1;
    /**
     * Current footer state, one of the four status constants; written by changeMoreStatus and read
     * when the footer is bound.
     */
    private int load_more_status = 0;
    /**
     * 没有数据了
     */
    public static final int NO_MORE = 2;
    /**
     * Footer state for a range with no months; hides both the footer text and the spinner.
     */
    public static final int NO_Data = 3;
    /**
     * View types returned by getItemViewType; only the last position uses the footer type.
     */
    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_achievement);
        bonuslist = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Two separate dialogs, both starting at today, so the start and end fields each keep
        // their own selection.
        datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), isVibrate());
        datePickerDialog2 = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), isVibrate());

        // After recreation the fragment manager restores a picker that was showing, but its
        // listener still points at the old activity, so it is reset to this one.
        if (savedInstanceState != null) {
            final com.fourmob.datetimepicker.date.DatePickerDialog dpd = (com.fourmob.datetimepicker.date.DatePickerDialog) getSupportFragmentManager().findFragmentByTag(DATEPICKER_TAG);
            if (dpd != null) {

                dpd.setOnDateSetListener(this);
            }
        }
        // Binds the views, fills both dates with today and starts the first load.
        findV();
    }

    /**
     * 初始化视图
     */
    private void findV() {
        setDefaultFragment();
        View title = findViewById(R.id.include_tilte);
        TextView title_center_name = (TextView) title.findViewById(R.id.title_name);
        TextView title_right = (TextView) title.findViewById(R.id.title_right);
        View iv_back = title.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        title_center_name.setText("我的业绩");
        title_right.setVisibility(View.GONE);

        money1 = (TextView) findViewById(R.id.money1);
        money2 = (TextView) findViewById(R.id.money2);
        // Today in the GMT+8 zone. Time.month counts from 0, hence the +1 below: month 0 is shown
        // as 1月. These strings are later parsed back into timestamps by DateUtils.data, so the 年月日
        // format must stay as it is.
        Time time = new Time("GMT+8");
        time.setToNow();
        int year = time.year;
        int month = time.month;
        int day = time.monthDay;
        date1 = (TextView) findViewById(R.id.date1);
        date2 = (TextView) findViewById(R.id.date2);
        date1.setText(year + "年" + (month + 1) + "月" + day + "日");
        date2.setText(year + "年" + (month + 1) + "月" + day + "日");
        date1.setOnClickListener(this);
        date2.setOnClickListener(this);
        initData();
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // The totals request is sent first. Its reply is handled asynchronously, and that handler
        // uses recyclerView, which is found just below.
        getbonustotal();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                //判断RecyclerView的状态 是空闲时，同时，是最后一条，则上拉加载
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == homeAdapter.getItemCount() && !detailLoading) {
                    // When every month is already loaded the footer shows "no more"; otherwise the
                    // month at AdapterNum is requested and the footer shows loading.
                    if (MyAchievement.AdapterNum == userdata.getMonthcount()) {
                        homeAdapter.changeMoreStatus(NO_MORE);
                    } else {
                        getbonusdetail(monthdata.get(AdapterNum).getStarttime(), monthdata.get(AdapterNum).getEndtime());
                        homeAdapter.changeMoreStatus(LOADING_MORE);
                    }


                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //判断滑动的时候 获取当前数据是否显示的条目
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();


            }
        });
    }

    private void setDefaultFragment() {
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen. Each date field opens its own picker after setting from, so
        // onDateSet knows which field to update.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.date1:
                from = 0;
                datePickerDialog.setVibrate(isVibrate());
                // Restricts selectable years to 1985 through 2028.
                datePickerDialog.setYearRange(1985, 2028);
                datePickerDialog.setCloseOnSingleTapDay(isCloseOnSingleTapDay());

                // Both pickers use the same tag, which is the one onCreate searches for on
                // restore.
                datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
                break;
            case R.id.date2:
                from = 1;
                datePickerDialog2.setVibrate(isVibrate());
                datePickerDialog2.setYearRange(1985, 2028);
                datePickerDialog2.setCloseOnSingleTapDay(isCloseOnSingleTapDay());
                datePickerDialog2.show(getSupportFragmentManager(), DATEPICKER_TAG);
                break;
            default:
                break;
        }
    }


    @Override
    public void onDateSet(com.fourmob.datetimepicker.date.DatePickerDialog datePickerDialog, int year, int month, int day) {

        Log.i("选择的年月日", "new date:" + year + "-" + month + "-" + day);
        DateUtils dateUtils = new DateUtils();
        if (from == 0) {
            date1.setText(year + "年" + (month + 1) + "月" + day + "日");
            // Both fields plus midnight are turned into timestamps by DateUtils.data and parsed as
            // ints; Integer.valueOf throws if the result is not an integer string.
            int Date1 = Integer.valueOf(dateUtils.data(date1.getText().toString() + "00时00分00秒"));
            int Date2 = Integer.valueOf(dateUtils.data(date2.getText().toString() + "00时00分00秒"));
            Log.i("选择的年月日时间戳1", Date1 + "");
            // A start date later than the end date pulls the end date up to it, and the end picker
            // is reinitialised to that day. Example: with the end on the 10th, picking the 15th as
            // start makes both fields show the 15th.
            if (Date1 > Date2) {
                date2.setText(date1.getText());
                datePickerDialog2.initialize(this, year, month, day, true);
            }
            // Refetching totals also clears the list and restarts month paging for the new range.
            getbonustotal();
        } else if (from == 1) {
            date2.setText(year + "年" + (month + 1) + "月" + day + "日");
            int Date1 = Integer.valueOf(dateUtils.data(date1.getText().toString() + "00时00分00秒"));
            int Date2 = Integer.valueOf(dateUtils.data(date2.getText().toString() + "00时00分00秒"));
            Log.i("选择的年月日时间戳2", Date2 + "");
            // The mirror case: an end date earlier than the start date pulls the start date back
            // to it, and the start picker is reset to match.
            if (Date1 > Date2) {
                date1.setText(date2.getText());
                this.datePickerDialog.initialize(this, year, month, day, true);
            }
            getbonustotal();
        }
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        Toast.makeText(this, "new time:" + hourOfDay + "-" + minute, Toast.LENGTH_LONG).show();
    }

    private boolean isVibrate() {
        return true;
    }

    private boolean isCloseOnSingleTapDay() {
        return false;
    }

    /**
     * Posts the user, support id and date range to getbonustotal.php. On success it shows the
     * total and starts detail paging from the first month; with no months it shows a zero total
     * and an empty footer.
     */
    private void getbonustotal() {
        //请求接口
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", sessionid);
        String url = "http://" + uurl.wuliu + "/support/getbonustotal.php";
        RequestParams params = new RequestParams(url);
        Getbonustotal getbonustotal = new Getbonustotal();
        getbonustotal.setApptype("xn");
        getbonustotal.setClienttype("android");
        getbonustotal.setSignature("");
        getbonustotal.setVersion(1);
        // genTimeStamp's string is used as both timestamp and session; Integer.parseInt throws if
        // it is not a valid int.
        getbonustotal.setTimestamp(Integer.parseInt(sessionid));
        Getbonustotal.DataEntity dataEntity = getbonustotal.getDataEntity();
        dataEntity.setSession(Integer.parseInt(sessionid));
        // The user id and the bound support id come from shared preferences; each is sent as an
        // empty string when missing.
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(this, getString(R.string.uid)))) {
            dataEntity.setUserid(AbSharedUtil.getString(this, getString(R.string.uid)));
        } else {
            dataEntity.setUserid("");
        }
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(this, "service_bind"))) {
            dataEntity.setSupportid(AbSharedUtil.getString(this, "service_bind"));
        } else {
            dataEntity.setSupportid("");
        }
        DateUtils dateUtils = new DateUtils();
        // The start is taken at 00:00:00 of the first date and the end at 23:59:59 of the second,
        // so both whole days are included.
        String Date1 = dateUtils.data(date1.getText().toString() + "00时00分00秒");
        String Date2 = dateUtils.data(date2.getText().toString() + "23时59分59秒");
        Log.i("时间戳", "开始时间：" + Date1 + ";结束时间" + Date2);
        dataEntity.setStarttime(Date1);
        dataEntity.setEndtime(Date2);
        getbonustotal.setData(dataEntity);

        final Gson gson = new Gson();
        String get = gson.toJson(getbonustotal);
        Log.i("获取销售员分红总账 参数：", get);
        // The whole request JSON is sent as a single form parameter with an empty name.
        params.addParameter("", get);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false means a cached response is never used as the result.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("获取销售员分红总账 返回：", result);
                GetbonustotalResult getbonustotalResult = gson.fromJson(result, GetbonustotalResult.class);
                // In this code, success == 0 means the call succeeded; any other value shows the
                // server's msg as a toast.
                if (getbonustotalResult.getData().getSuccess() == 0) {
                    Log.i("获取销售员分红总账 成功：", "1");
                    userdata = getbonustotalResult.getData().getUserdata();
                    monthdata = userdata.getMonthdata();

                    // A range with no months skips paging and goes to the zero state below.
                    if (userdata.getMonthcount() != 0) {
                        // The total is split at the decimal point into an integer part and a
                        // fraction. Example: 123.5 gives "123." and "5"; 200 prints as "200.0" and
                        // gives "200." and "0".
                        double totalPriceDouble = Double.parseDouble(String.valueOf(userdata.getTotal()));
                        String totalPrice = String.valueOf(totalPriceDouble);
                        String[] split = totalPrice.split("\\.");
                        Log.i("总价", totalPrice + ";");
                        if (split.length >= 2) {
                            money1.setText(split[0] + ".");
                            money2.setText(split[1]);
                        }
                        // Old rows are cleared before the first page is requested, so a new range
                        // does not append to the previous one.
                        if (bonuslist != null) {
                            bonuslist.clear();
                        }
                        if (homeAdapter != null) {
                            homeAdapter.notifyDataSetChanged();
                        }
                        // Paging restarts from month index 0 of the new monthdata.
                        AdapterNum = 0;
                        getbonusdetail(userdata.getMonthdata().get(AdapterNum).getStarttime(), userdata.getMonthdata().get(AdapterNum).getEndtime());
                    } else {
                        if (bonuslist != null) {
                            bonuslist.clear();
                        }
                        AdapterNum = 0;
                        if (homeAdapter != null) {
                            homeAdapter.notifyDataSetChanged();
                        }
                        money1.setText("0.");
                        money2.setText("0");
                        if (homeAdapter != null) {
                            homeAdapter.changeMoreStatus(NO_Data);
                        }


                    }
                } else {
                    Toast.makeText(MyAchievement.this, getbonustotalResult.getData().getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors and cancellations both show the same "busy" toast.
                Toast.makeText(MyAchievement.this, "网络忙", Toast.LENGTH_SHORT).show();
                LogUtils.i(ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(MyAchievement.this, "网络忙", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Requests the detail rows for one month range and appends them to bonuslist. It may chain
     * into the next month by itself, and it guards against stale replies with the detailRequest
     * sequence number.
     */
    private void getbonusdetail(final int startTime, int endTime) {
        // The number is captured in the callbacks, so a reply can tell whether a newer request has
        // replaced it.
        final int request = ++detailRequest;
        detailLoading = true;

        //请求接口
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", sessionid);
        String url = "http://" + uurl.wuliu + "/support/getbonusdetail.php";
        RequestParams params = new RequestParams(url);
        Getbonustotal getbonustotal = new Getbonustotal();
        getbonustotal.setApptype("xn");
        getbonustotal.setClienttype("android");
        getbonustotal.setSignature("");
        getbonustotal.setVersion(1);
        getbonustotal.setTimestamp(Integer.parseInt(sessionid));
        Getbonustotal.DataEntity dataEntity = getbonustotal.getDataEntity();
        dataEntity.setSession(Integer.parseInt(sessionid));
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(this, getString(R.string.uid)))) {
            dataEntity.setUserid(AbSharedUtil.getString(this, getString(R.string.uid)));
        } else {
            dataEntity.setUserid("");
        }
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(this, "service_bind"))) {
            dataEntity.setSupportid(AbSharedUtil.getString(this, "service_bind"));
        } else {
            dataEntity.setSupportid("");
        }
        dataEntity.setStarttime(startTime + "");
        dataEntity.setEndtime(endTime + "");
        getbonustotal.setData(dataEntity);

        final Gson gson = new Gson();
        String get = gson.toJson(getbonustotal);
        Log.i("getbonusdetail参数：", get);
        params.addParameter("", get);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // A reply from a superseded request is dropped, so its rows are not appended out
                // of order.
                if (request != detailRequest) {
                    return;
                }
                Log.i("getbonusdetail返回：", result);
                GetbonusdetailResult getbonusdetailResult = gson.fromJson(result, GetbonusdetailResult.class);
                if (getbonusdetailResult.getData().getSuccess() == 0) {
                    if (getbonusdetailResult.getData().getUserdata().getCount() != 0) {
                        // Each serial becomes one Bonus row. The month total from this reply is
                        // copied into every row, and the adapter shows it in the month header.
                        List<GetbonusdetailResult.DataEntity.UserdataEntity.SerialdataEntity> serialdata = getbonusdetailResult.getData().getUserdata().getSerialdata();//查询流水号成功，开始绑定数据
                        for (GetbonusdetailResult.DataEntity.UserdataEntity.SerialdataEntity s : serialdata) {
                            Bonus bonus = new Bonus();
                            GetbonusdetailResult.DataEntity.UserdataEntity userdata = getbonusdetailResult.getData().getUserdata();
                            bonus.setTotal(userdata.getTotal());
                            bonus.setSerial(s.getSerial());
                            bonus.setTimestamp(s.getTimestamp());
                            bonus.setUsername(s.getUsername());
                            // Count and bonus arrive as strings; parseInt and parseDouble throw if
                            // they are not numeric.
                            bonus.setCount(Integer.parseInt(s.getCount()));
                            bonus.setBonus(Double.parseDouble(s.getBonus()));

                            List<Bonus.ProductsEntity> productsEntityList = new ArrayList<>();
                            List<GetbonusdetailResult.DataEntity.UserdataEntity.SerialdataEntity.ProductsEntity> products = s.getProducts();
                            for (GetbonusdetailResult.DataEntity.UserdataEntity.SerialdataEntity.ProductsEntity p : products) {
                                Bonus.ProductsEntity productsEntity = bonus.getProductsEntity();
                                productsEntity.setProductname(p.getProductname());
                                productsEntity.setIcon(p.getIcon());
                                productsEntity.setPrice(p.getPrice());
                                productsEntity.setBonus(p.getBonus());
                                productsEntity.setCount(p.getCount());
                                productsEntityList.add(productsEntity);
                            }
                            bonus.setProducts(productsEntityList);
                            bonuslist.add(bonus);
                        }
                        // The first month's page installs a new layout manager and adapter, which
                        // shows the list from the top; later pages reuse the existing adapter.
                        if (startTime == userdata.getMonthdata().get(0).getStarttime()) {
                            recyclerView.setLayoutManager(linearLayoutManager = new LinearLayoutManager(MyAchievement.this));
                            recyclerView.setAdapter(homeAdapter = new HomeAdapter());
                        }

                        // Sets the footer back to "pull up for more" before deciding whether to
                        // chain.
                        homeAdapter.changeMoreStatus(PULLUP_LOAD_MORE);
                        AdapterNum++;
                        // A page of fewer than 10 rows makes the next month load at once instead
                        // of waiting for a scroll, or ends paging when every month is loaded.
                        // Example: with monthcount 3, after the second page AdapterNum is 2, so
                        // month index 2 is requested.
                        if (getbonusdetailResult.getData().getUserdata().getCount() < 10) {
                            if (AdapterNum == userdata.getMonthcount()) {
                                homeAdapter.changeMoreStatus(NO_MORE);
                            } else {
                                // This call raises detailRequest, so this request's onFinished
                                // sees it is no longer the latest and leaves detailLoading set for
                                // the new one.
                                getbonusdetail(monthdata.get(AdapterNum).getStarttime(), monthdata.get(AdapterNum).getEndtime());
                                homeAdapter.changeMoreStatus(LOADING_MORE);
                            }
                        }
                    }
                } else {
                    Toast.makeText(MyAchievement.this, getbonusdetailResult.getData().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(MyAchievement.this, "网络忙", Toast.LENGTH_SHORT).show();
                LogUtils.i(ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(MyAchievement.this, "网络忙", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                // Only the latest request clears the flag, so a finished earlier request cannot
                // unlock scrolling while a chained one is still running.
                if (request == detailRequest) {
                    detailLoading = false;
                }
            }
        });
    }


    /**
     * Adapter over bonuslist with one extra footer row last. Rows share a month header when they
     * are adjacent and fall in the same month.
     */
    class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(MyAchievement.this).inflate(R.layout.my_achievement_for_adapter, parent, false);
                holder = new MyViewHolder(view);

            } else if (viewType == TYPE_FOOTER) {
                View foot_view = LayoutInflater.from(MyAchievement.this).inflate(R.layout.recycler_load_more_layout, parent, false);
                FootViewHolder footViewHolder = new FootViewHolder(foot_view);
                holder = footViewHolder;

            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            if (holder instanceof MyViewHolder) {
                YMD_Time ymd_time = new YMD_Time();
                // YMD_Time splits the row's timestamp into a list used here as year, month and day
                // at indices 0, 1 and 2.
                List<String> ymd_time1 = ymd_time.getYMD_Time(String.valueOf(bonuslist.get(position).getTimestamp()));
                ((MyViewHolder) holder).month.setText(ymd_time1.get(1) + "月");
                // The header amount is the month total copied into each row, not this row's own
                // bonus.
                double moneyDouble = Double.parseDouble(String.valueOf(bonuslist.get(position).getTotal()));
                ((MyViewHolder) holder).money.setText("当月收入:" + String.valueOf(moneyDouble));
                // A header is shown on the first row and wherever the year or month differs from
                // the previous row, so each month's group gets exactly one header.
                if (position == 0) {
                    ((MyViewHolder) holder).month_item.setVisibility(View.VISIBLE);

                } else {
                    List<String> ymd_time2 = ymd_time.getYMD_Time(String.valueOf(bonuslist.get(position - 1).getTimestamp()));
                    String Y1 = ymd_time1.get(0);
                    String Y2 = ymd_time2.get(0);
                    String M1 = ymd_time1.get(1);
                    String M2 = ymd_time2.get(1);
                    if (Y1.equals(Y2) && M1.equals(M2)) {
                        ((MyViewHolder) holder).month_item.setVisibility(View.GONE);
                    } else {
                        ((MyViewHolder) holder).month_item.setVisibility(View.VISIBLE);
                    }
                }
                // DateUtils.changeweek turns the row's timestamp into the weekday text shown
                // beside the day.
                String changeweek = DateUtils.changeweek(String.valueOf(bonuslist.get(position).getTimestamp()));
                ((MyViewHolder) holder).week.setText(changeweek);
                ((MyViewHolder) holder).day.setText(ymd_time1.get(2));
                // The row's bonus is split like the grand total. Example: 12.05 gives "+12." and
                // "05".
                double totalPriceDouble = Double.parseDouble(String.valueOf(bonuslist.get(position).getBonus()));
                String totalPrice = String.valueOf(totalPriceDouble);
                String[] split = totalPrice.split("\\.");
                Log.i("总价", totalPrice + ";");
                if (split.length >= 2) {
                    ((MyViewHolder) holder).money1.setText("+" + split[0] + ".");
                    ((MyViewHolder) holder).money2.setText(split[1]);
                }

                ((MyViewHolder) holder).ls_num.setText("流水号 " + String.valueOf(bonuslist.get(position).getSerial()));
                // A single product shows its name; otherwise the first name is followed by the
                // count of the others. Example: 3 products gives "name 等2件".
                if (1 == bonuslist.get(position).getProducts().size()) {

                    ((MyViewHolder) holder).product_name.setText(bonuslist.get(position).getProducts().get(0).getProductname());
                } else {

                    ((MyViewHolder) holder).product_name.setText(bonuslist.get(position).getProducts().get(0).getProductname() + " 等" + (bonuslist.get(position).getProducts().size() - 1) + "件");
                }
                // The row image is the first product's icon.
                Picasso.with(MyAchievement.this).load(bonuslist.get(position).getProducts().get(0).getIcon()).into(((MyViewHolder) holder).image);

                ((MyViewHolder) holder).item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyAchievement.this, DetailAchievement.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", (Serializable) bonuslist.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            } else if (holder instanceof FootViewHolder) {
                FootViewHolder footViewHolder = (FootViewHolder) holder;
                footViewHolder.foot_item.setVisibility(View.VISIBLE);
                // The footer text and spinner follow load_more_status. NO_Data hides the text.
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
                    case NO_Data:
                        footViewHolder.foot_view_item_tv.setVisibility(View.GONE);
                        footViewHolder.progress_bar.setVisibility(View.GONE);
                        break;
                }
            }
        }



        @Override
        public int getItemCount() {
            // The +1 is the footer, so an empty list still shows one row.
            return bonuslist.size() + 1;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private final TextView month;
            private final TextView money;
            private final View item;
            private final View month_item;
            private final XCRoundImageView image;
            private final TextView day;
            private final TextView week;
            private final TextView money1;
            private final TextView money2;
            private final TextView ls_num;
            private final TextView product_name;

            public MyViewHolder(View view) {
                super(view);
                month = (TextView) view.findViewById(R.id.month);
                money = (TextView) view.findViewById(R.id.money);
                item = view.findViewById(R.id.item);
                month_item = view.findViewById(R.id.month_item);
                image = (XCRoundImageView) view.findViewById(R.id.image_for_myachievement);
                day = (TextView) view.findViewById(R.id.day);
                week = (TextView) view.findViewById(R.id.week);
                money1 = (TextView) view.findViewById(R.id.money1);
                money2 = (TextView) view.findViewById(R.id.money2);
                ls_num = (TextView) view.findViewById(R.id.ls_num);
                product_name = (TextView) view.findViewById(R.id.product_name);
            }
        }

        // 加载更多的ViewHolder
        class FootViewHolder extends RecyclerView.ViewHolder {
            private final View foot_item;
            private final ProgressBar progress_bar;
            private TextView foot_view_item_tv;

            public FootViewHolder(View view) {
                super(view);
                foot_item = view.findViewById(R.id.foot_item);
                foot_view_item_tv = (TextView) view.findViewById(R.id.foot_view_item_tv);
                progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
            }
        }

        /**
         * Only the last position is the footer, matching the +1 in getItemCount.
         */
        @Override
        public int getItemViewType(int position) {
            // 最后一个item设置为FootView
            return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
        }

        public void addItem(List<Bonus> newDatas) {
            homeAdapter.notifyDataSetChanged();
        }

        public void addMoreItem(List<GetSailsInfoResult.DataEntity.UserdataEntity.SaildataEntity> saildata) {
            homeAdapter.notifyDataSetChanged();
        }

        /**
         * 修改上拉加载的状态
         */
        public void changeMoreStatus(int status) {
            // The status is stored on the activity, and the whole list is refreshed so the footer
            // is rebound with it.
            MyAchievement.this.load_more_status = status;
            homeAdapter.notifyDataSetChanged();
        }
    }
}
