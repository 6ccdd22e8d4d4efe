/*
 * Shows the product-analysis article list, paged by load-more. Each page of 15 articles is
 * requested, parsed and turned into items of two view types, and type-two items fetch their linked
 * product in a separate request. The pageNum field drives the URL: load-more advances it, and a
 * failed or unsuccessful reply steps it back. Items of the latest page are gathered in
 * pouductAnylin, then appended to listMore, which holds every loaded item and backs row clicks,
 * while countBeanList collects the count entries of every page. The first page creates the
 * adapter; later pages hand it the accumulated lists.
 */
package com.dh.star.firstpage.activity.getanassistant.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.bean.assistant.ProductAnalysis;
import com.dh.star.bean.assistant.pouduct;
import com.dh.star.firstpage.activity.getanassistant.ArticleDetailsActivity;
import com.dh.star.firstpage.activity.getanassistant.adapter.CargoAssistantAdaPter;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 货源助手
 */
public class ProductAnalysisFragment extends Fragment {
    private static final String TAG = ProductAnalysisFragment.class.getSimpleName();
    private View view = null;
    private RecyclerView list_recylerview;
    /**
     * Holds items built from the latest reply only; it is cleared at the start of each parse.
     */
    private ArrayList<CargoAssistantAdaPter.CargoAssistantItemBean> pouductAnylin = new ArrayList<>();
    private CargoAssistantAdaPter adaPter;
    /**
     * Tracks the page being requested or shown. It drops to 0 after a failed first page, so the
     * next load-more asks for page 1 again.
     */
    private int pageNum = 1;
    private ProductAnalysis productAnalysis;
    private String pageSize="15";
    private ProductAnalysis.DataBean.CountBean countBean=new ProductAnalysis.DataBean.CountBean();
    private Context context;
    private int allCount;
    /**
     * Holds every item loaded so far, in page order; row positions index into it.
     */
    private List<CargoAssistantAdaPter.CargoAssistantItemBean> listMore;
    /**
     * Collects the count entries of every page, appended per reply and given to the adapter on
     * pages after the first.
     */
    private List<ProductAnalysis.DataBean.CountBean> countBeanList=new ArrayList<>();
    private CargoAssistantAdaPter cargoAssistantAdaPter;
    private List<pouduct.DataBean.ProductBean> beanList=new ArrayList<>();
    private SmartRefreshLayout refreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.pouductanaly_fragment, null);
        initviews();
        // listData does not read the argument; page 1 comes from the pageNum field that initviews
        // resets.
        listData("1");
        return view;
    }

    private void initviews() {
        listMore=new ArrayList<>();
        // If onCreateView runs again on the same fragment instance, the fields still hold the old
        // page and counts, so they are reset here.
        countBeanList.clear();
        pageNum = 1;
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refrshlayout);
        list_recylerview= (RecyclerView) view.findViewById(R.id.list_recylerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        list_recylerview.setLayoutManager(linearLayoutManager);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The field is incremented before the request, and the URL reads the field, not
                // the string argument. A failed page, the first one too, steps the field back, so
                // the next load-more asks for it again.
                pageNum++;
                listData(pageNum+"");
            }
        });
        // Sets the static default footer for SmartRefreshLayout, a classic footer shown while a
        // load-more runs.
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });

    }


    /**
     * 列表接口
     */
    private void listData(String ppageNum) {

        // Records the page this request asks for; both handlers compare it with the field to
        // decide whether to step back.
        final int pageNum = this.pageNum;
        final String pageSize = this.pageSize;
        HttpRequest.HttpResultListener<HttpOutputEntity<ProductAnalysis>> listtener = new HttpRequest.HttpResultListener<HttpOutputEntity<ProductAnalysis>>() {
            @Override
            public void onSuccess(HttpOutputEntity<ProductAnalysis> data, Response<String> response) throws JSONException {
                Log.i(TAG, "请求成功返回的信息是：" + data.toString());
                // Stops the load-more footer before any parsing, on success and failure alike.
                refreshLayout.finishLoadmore();
                if (data.isSuccess() && data != null) {
                    setAdapterData(data.getOriginalData());
                } else if (ProductAnalysisFragment.this.pageNum == pageNum) {
                    ProductAnalysisFragment.this.pageNum = pageNum - 1;
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                refreshLayout.finishLoadmore();
                if (ProductAnalysisFragment.this.pageNum == pageNum) {
                    ProductAnalysisFragment.this.pageNum = pageNum - 1;
                }
                Log.i(TAG, "返回的错误信息是：" + errorInfo);
            }
        };
        HttpRequest.getInstance(getActivity()).executeGet("", ApiConsts.ARTICLE_LIST + "/xnyx_product_analysis/" + pageNum + "/" + pageSize, new TypeReference<HttpOutputEntity<ProductAnalysis>>() {
        }, listtener);

    }

    /**
     * 设置适配器的数组、
     */
    private void setAdapterData(String data) {
        // These steps lie outside the try below, so a parse error or a null count list leaves the
        // method before the adapter is touched; addAll needs a non-null list.
        productAnalysis = new Gson().fromJson(data, ProductAnalysis.class);
        List<ProductAnalysis.DataBean.ArticlesBean> artic = productAnalysis.getData().getArticles();
        List<ProductAnalysis.DataBean.CountBean> countBeen = productAnalysis.getData().getCount();
        countBeanList.addAll(countBeen);
        pouductAnylin.clear();
        //用于解析数据。
            try {
                if (artic != null) {
                    //如果列表不为空
                    if (artic.size() > 0) {
                        for (int i = 0; i < artic.size(); i++) {
                            ProductAnalysis.DataBean.ArticlesBean bean = artic.get(i);
                            String attrJson = bean.getAttrJson();
                            ProductAnalysis.PouductArrt pouductArrt = new Gson().fromJson(attrJson, ProductAnalysis.PouductArrt.class);
                            bean.setPouductArrt(pouductArrt);
                            CargoAssistantAdaPter.CargoAssistantItemBean itemBean = new CargoAssistantAdaPter.CargoAssistantItemBean();
                            itemBean.setBean(bean);
                            // Only module type m_article_desc_image becomes type one; any other
                            // value, null included, becomes type two.
                            if (pouductArrt.getModuleType() != null && pouductArrt.getModuleType().equals("m_article_desc_image")) {
                                itemBean.setType(CargoAssistantAdaPter.ItemType.ITEM_TYPE_ONE);
                            } else {
                                itemBean.setType(CargoAssistantAdaPter.ItemType.ITEM_TYPE_TWO);
                                // Sends one extra request per type-two item, using only the first
                                // referenced product id. The reply is attached to this item.
                                SmallHelpPouduct(pouductArrt.getRef_product_id(0),itemBean);
                            }
                            pouductAnylin.add(itemBean);
                        }
                    }
                }
            }catch (Exception e){
                // An exception mid-loop keeps the items already added and drops the rest of the
                // page, and the adapter update below still runs.
                Log.e("------异常",e.toString());
            }

        // Reads the field, not the snapshot. For page 1 the adapter is rebuilt from this page's
        // items and counts, which also happens when page 1 is retried after a failure.
        if(pageNum == 1){
            adaPter = new CargoAssistantAdaPter(countBeen, pouductAnylin, getActivity());
            list_recylerview.setAdapter(adaPter);
            listMore.addAll(pouductAnylin);
            adaPter.notifyDataSetChanged();
        }else {
            listMore.addAll(pouductAnylin);
            adaPter.setList(listMore);
            adaPter.setCountBeen(countBeanList);
            adaPter.notifyDataSetChanged();
        }

        // Re-registered on every page. A click resolves its item from listMore, so positions must
        // line up with the adapter's list.
        adaPter.setOnItemClickListener(new CargoAssistantAdaPter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(),ArticleDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("flag_analysis",listMore.get(position).getBean());
                intent.putExtra("flag_bundler", bundle);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * 假如文章预装的商品id
     *
     * @param id
     */
    private void SmallHelpPouduct(String  id,final CargoAssistantAdaPter.CargoAssistantItemBean itemBean) {
        // Builds the query; for example, id 42 gives ?idList=42 after the endpoint path.
        String s = "idList=" + id;
        HttpRequest.HttpResultListener<pouduct> listtener = new HttpRequest.HttpResultListener<pouduct>() {
            @Override
            public void onSuccess(pouduct data, Response<String> response) throws JSONException {

                // The reply is parsed straight into pouduct, not wrapped in HttpOutputEntity. Its
                // data list is stored on the item, and the whole adapter is redrawn.
                List<pouduct.DataBean> productBeanList = data.getData();
                itemBean.setProducts(productBeanList);
                adaPter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                // On failure the item keeps no products and nothing retries.
                Log.i(TAG, "返回的错误信息是：" + errorInfo);
            }
        };
        HttpRequest.getInstance(getActivity()).executeGet("", ApiConsts.SmallHelpPouduct+"?"+s,new TypeReference<pouduct>() {
        }, listtener);
    }

}
