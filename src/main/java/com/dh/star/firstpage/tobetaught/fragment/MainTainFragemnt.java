/*
 * Lists the customers of the account stored under "supportID" in a grid, loading 15 per page and
 * appending more as the user pulls up. Tapping a customer copies its details into fields, then
 * asks the server for that customer's health tags; the reply decides whether RecommendActivity or
 * GenderActivity opens, with those fields passed as extras. The view is inflated and bound once in
 * onCreate, which also requests the first page, and onCreateView only returns that view. The
 * pageNum field is the cursor shared by the load-more listener, the adapter's stared callback and
 * the reply parser that picks between replacing and appending.
 */
package com.dh.star.firstpage.tobetaught.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.firstpage.firstapi.FirstApiConts;
import com.dh.star.firstpage.tobetaught.activity.GenderActivity;
import com.dh.star.firstpage.tobetaught.activity.RecommendActivity;
import com.dh.star.firstpage.tobetaught.adapter.MainTainAdapter;
import com.dh.star.firstpage.tobetaught.bean.MainTain;
import com.dh.star.healthhall.bean.InfoLable;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class MainTainFragemnt extends Fragment implements MainTainAdapter.MyStaredIterface {
    View view;
    private List<MainTain.DataBean.GuestHelperCustomersBean> list;
    public static final String TAG = MainTainFragemnt.class.getSimpleName();
    private String supportId;
    /**
     * 1-based page cursor; raised before each load-more request.
     */
    private int pageNum = 1;
    private String pageSize = "15";
    @BindView(R.id.maintian_grid)
    GridView miantian_gridview;//顾客列表
    @BindView(R.id.maintian_refreshlayout)
    RefreshLayout maintian_refreshlayout;//加载更多
    @BindView(R.id.maintian_grid_lay)
    LinearLayout maintian_grid_lay;//顾客列表布局
    @BindView(R.id.maintian_wuhk_lay)
    LinearLayout maintian_wuhk_lay;//暂无顾客
    private MainTainAdapter mainTainAdapter;
    /**
     * These fields hold the last tapped customer and are read inside the tag reply, so they
     * reflect the most recent tap at the time that reply arrives.
     */
    private String openId;
    private String weacthImg;
    private String name;
    private String clientId;
    private String times;
    private String suppotID;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating and binding here lets initviews and the first request run before any view is
        // asked for.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.maintian_fragment, null, false);
        ButterKnife.bind(this, view);
        // Both this field and suppotID read the same stored key.
        supportId = SharedUtils.getSharedUtils().getData(getActivity(), "supportID");
        suppotID = SharedUtils.getSharedUtils().getData(getActivity(), "supportID");
        initviews();
        pageNum = 1;
        // The first page is requested once per fragment creation; returning to the fragment does
        // not reload it.
        setMainTainData(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the single view built in onCreate each time.
        return view;
    }

    private void initviews() {
        list = new ArrayList<>();
        maintian_refreshlayout.setEnableRefresh(false);//是否启用下拉刷新
        // A static call, so it changes the default footer for SmartRefreshLayout as a class.
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context);
            }
        });
        maintian_refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The cursor moves before the request; onFailure undoes it.
                pageNum = pageNum + 1;
                setMainTainData(pageNum);
            }
        });
        miantian_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Details come from the shared list at the tapped position, and the last browse
                // time is formatted through times.
                openId = list.get(position).getOpenId();
                weacthImg = list.get(position).getHeadImageUrl();
                name = list.get(position).getNickName();
                clientId = list.get(position).getId() + "";
                times = times(list.get(position).getLastBrowserTime());
                HedlthLable(position);
            }
        });

    }

    /**
     * The final parameter is the page this request asked for, which onFailure compares with the
     * field. Path example: supporter S, page 3 gives .../S/all/3/15/0/0.
     */
    private void setMainTainData(final int pageNum) {
        String supportId1 = supportId;
        String pageSize1 = pageSize;
        HttpRequest.HttpResultListener<HttpOutputEntity<MainTain>> listtener =
                new HttpRequest.HttpResultListener<HttpOutputEntity<MainTain>>() {
                    @Override
                    public void onSuccess(HttpOutputEntity<MainTain> data, Response<String> response)
                            throws JSONException {
                        Log.e(TAG, "请求成功返回的信息是：" + data.toString());
                        // The footer stops before parsing, so it ends even for an unsuccessful
                        // reply; such a reply leaves the cursor where it is.
                        maintian_refreshlayout.finishLoadmore();
                        if (data.isSuccess() && data != null) {
                            setMainTainData(data.getOriginalData());
                        }
                    }

                    @Override
                    public void onFailure(String errorInfo, Response<String> response) {
                        Log.i(TAG, "返回的错误信息是：" + errorInfo);
                        maintian_refreshlayout.finishLoadmore();
                        // Steps back only if no later request has moved the cursor: page 3 fails
                        // while the field is still 3, so it returns to 2; if the field is already
                        // 4, it is left alone.
                        if (pageNum > 1 && MainTainFragemnt.this.pageNum == pageNum) {
                            MainTainFragemnt.this.pageNum = pageNum - 1;
                        }
                    }
                };
        HttpRequest.getInstance(getActivity()).
                executeGet("", FirstApiConts.Customer_Source_Time +
                        "/" + supportId1 + "/all/" + pageNum + "/" + pageSize1 + "/0/0", new TypeReference<HttpOutputEntity<MainTain>>() {
                }, listtener);

    }

    /**
     * Uses the pageNum field to choose replace or append. On page 1 the new adapter gets the
     * reply's own list while the shared list is refilled beside it; later pages append to the
     * shared list and pass it to the adapter.
     */
    private void setMainTainData(String originalData) {
        MainTain mainTain = new Gson().fromJson(originalData, MainTain.class);
        List<MainTain.DataBean.GuestHelperCustomersBean> listbean = mainTain.getData().getGuestHelperCustomers();
        if (pageNum == 1) {
            mainTainAdapter = new MainTainAdapter(getActivity(), listbean, this);
            miantian_gridview.setAdapter(mainTainAdapter);
            list.clear();
            if (listbean != null) {
                list.addAll(listbean);
            }
        } else {
            if (listbean != null) {
                list.addAll(listbean);
            }
            mainTainAdapter.setList(list);
            mainTainAdapter.notifyDataSetChanged();
        }
        // The empty view depends on all records loaded so far.
        if (list.size() > 0) {
            maintian_grid_lay.setVisibility(View.VISIBLE);
            maintian_wuhk_lay.setVisibility(View.GONE);
        } else {
            maintian_wuhk_lay.setVisibility(View.VISIBLE);
            maintian_grid_lay.setVisibility(View.GONE);
        }
    }

    //检查有无标签
    private void HedlthLable(final int position) {
        String clientId1 = clientId;
        HttpRequest.HttpResultListener<HttpOutputEntity<InfoLable>> listtener =
                new HttpRequest.HttpResultListener<HttpOutputEntity<InfoLable>>() {
                    @Override
                    public void onSuccess(HttpOutputEntity<InfoLable> data, Response<String> response)
                            throws JSONException {
                        Log.e(TAG, "请求成功返回的信息是：" + data.toString());
                        // A reply that comes after the fragment was left opens nothing.
                        if (getActivity() == null) {
                            return;
                        }
                        boolean isStarted=true;
                        // isStarted turns false when the customer has a non-empty tag start time,
                        // and the extra sent below is its inverse, so it is true exactly in that
                        // case.
                        if (list.get(position).getTagStarTime()!=null&&!"".equals(list.get(position).getTagStarTime())){
                            isStarted=false;
                        }
                        //请求成功且有标签时进入推荐页，请求失败时进入性别页
                        if (data.isSuccess() && data != null) {
                            InfoLable infoLable = new Gson().fromJson(data.getOriginalData(), InfoLable.class);
                            List<InfoLable.DataBean.TagsBean> listlable = infoLable.getData().getTags();
                            if (listlable != null && listlable.size() > 0) {
                                Intent intent = new Intent(getActivity(), RecommendActivity.class);
                                intent.putExtra("openId", openId);
                                intent.putExtra("weacthImg", weacthImg);
                                intent.putExtra("name", name);
                                intent.putExtra("clientId", clientId);
                                intent.putExtra("times", times);
                                intent.putExtra("isStarted",isStarted?false:true);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), GenderActivity.class);
                            intent.putExtra("isStarted",isStarted?false:true);
                            intent.putExtra("openId", openId);
                            intent.putExtra("weacthImg", weacthImg);
                            intent.putExtra("name", name);
                            intent.putExtra("clientId", clientId);
                            intent.putExtra("times", times);
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void onFailure(String errorInfo, Response<String> response) {
                        // A transport failure only logs; no page opens.
                        Log.i(TAG, "返回的错误信息是：" + errorInfo);
                    }
                };
        HttpRequest.getInstance(getActivity()).
                executeGet("", ApiConsts.HEDLTH_Lable + "/" + clientId1 + "/customer", new TypeReference<HttpOutputEntity<InfoLable>>() {
                }, listtener);

    }

    @Override
    public void stared() {
        pageNum = 1;
        setMainTainData(1);
    }

    /**
     * Formats epoch milliseconds as year.month.day in the default time zone; 86400000 gives
     * 1970.01.02 in UTC.
     */
    public String times(long l) {
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date(l);
        String info2 = sdf2.format(date);
        return info2;
    }
}
