/*
 * Shows a paged list of order records for the account id stored under "supportID", fetching 15 per
 * page and appending each page as the user pulls up to load more. The pageNum field is the shared
 * cursor: onResume, the adapter's stared callback and the load-more listener set it,
 * setIntoASingle builds the request, and setIntoASingleData reads it to choose between replacing
 * and appending. Rejected, failed or unparsable replies step the cursor back through rollBackPage,
 * so the same page is asked for again. Each parsed reply also switches between the list layout and
 * the empty-state layout.
 */
package com.dh.star.firstpage.tobetaught.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.firstpage.firstapi.FirstApiConts;
import com.dh.star.firstpage.tobetaught.adapter.IntoSingAdapter;
import com.dh.star.firstpage.tobetaught.bean.IntoAsing;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.litesuits.http.response.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class IntoASingleFragenmt extends Fragment implements IntoSingAdapter.StaredIterface {
    View view;
    /**
     * Backing list handed to the adapter; it holds every page loaded since the last reset to page
     * 1.
     */
    private List<IntoAsing.DataBean.SaleSearchRecsBean> list;
    public static final String TAG = IntoASingleFragenmt.class.getSimpleName();
    private String accountId;
    /**
     * Page cursor, 1-based; it is raised before a load-more request and lowered again if that
     * request fails.
     */
    private int pageNum = 1;
    private String pageSize ="15";
    @BindView(R.id.Intoasingle_list)
    ListView Intoasingle_list;
    @BindView(R.id.init_list_lay)
    LinearLayout init_list_lay;
    @BindView(R.id.into_wukehu_lay)
    LinearLayout into_wukehu_lay;
    @BindView(R.id.bj_img)
    ImageView bj_img;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.intoa_lay)
    LinearLayout intoa_lay;//获单
private IntoSingAdapter intoSingAdapter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.initsing_fragment, null, false);
        ButterKnife.bind(this, view);
        initviews();
        // Safe to read after initviews because the first request is only made from onResume.
        accountId = SharedUtils.getSharedUtils().getData(getActivity(), "supportID");
        pageNum = 1;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this fragment reloads from the first page and drops what was appended.
        pageNum = 1;
        setIntoASingle(1);
    }

    private void initviews() {
        list = new ArrayList<>();
        smartRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新
        // A static call, so it sets the default footer for SmartRefreshLayout as a class, not just
        // for this layout.
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The cursor moves before the request: 1 becomes 2, page 2 fails, rollBackPage
                // returns it to 1, and the next pull asks for page 2 again.
                pageNum = pageNum + 1;
                setIntoASingle(pageNum);
            }
        });
    }

    /**
     * The parameter shadows the pageNum field; the reply handler reads the field, not this value.
     * Path example: account A, page 2 gives .../A/xnyx_guest_plan_order/2/15.
     */
    private void setIntoASingle(int pageNum) {
        String accountId1 = accountId;
        String pageSize1 = pageSize;
        HttpRequest.HttpResultListener<HttpOutputEntity<IntoAsing>> listtener =
                new HttpRequest.HttpResultListener<HttpOutputEntity<IntoAsing>>() {
                    @Override
                    public void onSuccess(HttpOutputEntity<IntoAsing> data, Response<String> response)
                            throws JSONException {
                        if (data.isSuccess() &&data!=null){
                            setIntoASingleData(data.getOriginalData());
                        }else{
                            // A reply the server marks unsuccessful is handled like a failure.
                            rollBackPage();
                            smartRefreshLayout.finishLoadmore();
                        }
                    }

                    @Override
                    public void onFailure(String errorInfo, Response<String> response) {
                        Log.i(TAG, "返回的错误信息是：" + errorInfo);
                        rollBackPage();
                        smartRefreshLayout.finishLoadmore();
                    }
                };
        HttpRequest.getInstance(getActivity()).
                executeGet("", FirstApiConts.Agent_IntoASingle +
                        "/"+accountId1+"/xnyx_guest_plan_order/"+pageNum+"/"+pageSize1, new TypeReference<HttpOutputEntity<IntoAsing>>() {
                }, listtener);

    }

    private void setIntoASingleData(String originalData) {
        try {
            IntoAsing intoAsing = new Gson().fromJson(originalData, IntoAsing.class);
            List<IntoAsing.DataBean.SaleSearchRecsBean> listbean = intoAsing.getData().getSaleSearchRecs();
            if (listbean!=null){
                // Each record's log detail is a JSON string decoded into a TypeModler, whose
                // product info is itself a JSON array string decoded into a list of Pouduct.
                for (int i = 0; i<listbean.size();i++){
                    IntoAsing.DataBean.SaleSearchRecsBean bean = listbean.get(i);
                    String datalist = bean.getLogDetail();
                    IntoAsing.TypeModler typeModler = new Gson().fromJson(datalist, IntoAsing.TypeModler.class);
                    bean.setTypeModler(typeModler);
                    List<IntoAsing.Pouduct> pouducts = new Gson().fromJson(typeModler.getProductInfo(),
                            new TypeToken<List<IntoAsing.Pouduct>>() {}.getType());
                    typeModler.setPouduct(pouducts);
                    bean.setTypeModler(typeModler);
                }
            }
            // Page 1 builds a fresh adapter over the shared list and refills it; later pages
            // append and notify the existing adapter.
            if (pageNum==1){
                intoSingAdapter = new IntoSingAdapter(getActivity(),list, this);
                Intoasingle_list.setAdapter(intoSingAdapter);
                list.clear();
                if (listbean!=null) list.addAll(listbean);
            }else{
                if (listbean!=null) list.addAll(listbean);
                intoSingAdapter.setList(list);
                intoSingAdapter.notifyDataSetChanged();
            }
            // The empty view depends on all records loaded so far.
            if (list.size()>0){
                init_list_lay.setVisibility(View.VISIBLE);
                into_wukehu_lay.setVisibility(View.GONE);
                intoSingAdapter.notifyDataSetChanged();
            }else {
                init_list_lay.setVisibility(View.GONE);
                into_wukehu_lay.setVisibility(View.VISIBLE);
                bj_img.setVisibility(View.GONE);
            }
            smartRefreshLayout.finishLoadmore();
        }catch (Exception e){
            String s = e.toString();
            Log.e(TAG, s, e);
            rollBackPage();
            smartRefreshLayout.finishLoadmore();
        }
    }

    private void rollBackPage() {
        // Never goes below 1, so a failed first-page load leaves the cursor at 1.
        if (pageNum > 1) {
            pageNum = pageNum - 1;
        }
    }

    @Override
    public void stared() {
        pageNum =1;
        setIntoASingle(1);
    }
}
