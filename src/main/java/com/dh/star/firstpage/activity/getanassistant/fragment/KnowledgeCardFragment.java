/*
 * Lists knowledge cards. It requests page 1 of 15 articles from the knowledge-card list endpoint,
 * decodes each article's attribute JSON into a Moudle, and binds the data section to a new
 * adapter. The request runs from onCreateView and again from every onResume. On first display two
 * requests are therefore sent, and each successful reply replaces the adapter. A row tap opens
 * CardKnowledgeActivity with that row's article.
 */
package com.dh.star.firstpage.activity.getanassistant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.bean.assistant.KnowledgeCard;
import com.dh.star.firstpage.activity.getanassistant.CardKnowledgeActivity;
import com.dh.star.firstpage.activity.getanassistant.adapter.KonwlwDgeCardAdapter;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.json.JSONException;

public class KnowledgeCardFragment extends Fragment {
    private View view;
    private static final String TAG = KnowledgeCardFragment.class.getSimpleName();
    private RecyclerView  knowledge_recyclerview;
    private String pageSize="15";
    /**
     * Both values are kept as strings and never changed in the shown code, so the path always ends
     * in /1/15.
     */
    private String pageNum="1";
    private KnowledgeCard.DataBean dataBean=new KnowledgeCard.DataBean();
    private SmartRefreshLayout konwcard_refreshlayout;
    /**
     * Holds the last parsed reply. The click listener reads it when a row is tapped, so positions
     * refer to the newest reply's articles.
     */
    private KnowledgeCard knowledgeCard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.konwledge_fragemnt_layout,null);
        initviews();
        listdata();
        return view;
    }
    @Override
    public void onResume() {
        // Reloads on each return to the foreground, such as coming back from the card detail
        // screen. The view fields are already set here because onCreateView runs before onResume.
        listdata();
        super.onResume();
    }
    private void initviews() {
        knowledge_recyclerview= (RecyclerView) view.findViewById(R.id.knowledge_recyclerview);
        LinearLayoutManager linear = new LinearLayoutManager(getActivity());
        knowledge_recyclerview.setLayoutManager(linear);
        konwcard_refreshlayout= (SmartRefreshLayout) view.findViewById(R.id.konwcard_refreshlayout);
        // Pull-to-refresh is off and no load-more listener is attached, so only the first page is
        // ever shown.
        konwcard_refreshlayout.setEnableRefresh(false);

    }

    private void listdata() {

        final String pageNum = this.pageNum;
        final String pageSize = this.pageSize;
        HttpRequest.HttpResultListener<HttpOutputEntity<KnowledgeCard>> listtener = new HttpRequest.HttpResultListener<HttpOutputEntity<KnowledgeCard>>() {
            @Override
            public void onSuccess(HttpOutputEntity<KnowledgeCard> data, Response<String> response) throws JSONException {
                Log.i(TAG, "请求成功返回的信息是：" + data.toString());
                // Only a reply marked successful reaches setAdapter; otherwise, and on failure,
                // the current list is left as it is.
                if(data.isSuccess()&& data != null){
                    setAdapter(data.getOriginalData());
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.i(TAG, "返回的错误信息是：" + errorInfo);
            }
        };
        HttpRequest.getInstance(getActivity()).executeGet("", ApiConsts.ARTICLE_LIST+"/xnyx_knowledge_card/" + pageNum + "/" + pageSize, new TypeReference<HttpOutputEntity<KnowledgeCard>>() {
        }, listtener);
    }

    private void setAdapter(String data) {
        try {
            // Malformed JSON, a missing data section or a bad attrJson string throws inside this
            // try and is only logged, leaving any earlier adapter bound.
            knowledgeCard = new Gson().fromJson(data, KnowledgeCard.class);
            List<KnowledgeCard.DataBean.ArticlesBean> articles = knowledgeCard.getData().getArticles();
            if (articles != null) {
                if (articles.size()>0) {
                    // Each article's attrJson string is decoded and stored back on the bean that
                    // the adapter and the detail screen receive.
                    for (KnowledgeCard.DataBean.ArticlesBean bean : articles) {
                        String attrJson = bean.getAttrJson();
                        KnowledgeCard.Moudle moudle = new Gson().fromJson(attrJson, KnowledgeCard.Moudle.class);
                        bean.setMoudle(moudle);
                    }
                }

            }
            dataBean = knowledgeCard.getData();
            KonwlwDgeCardAdapter konwlwDgeCardAdapter = new KonwlwDgeCardAdapter(dataBean, getActivity());
            knowledge_recyclerview.setAdapter(konwlwDgeCardAdapter);
            konwlwDgeCardAdapter.setOnItemClickListener(new KonwlwDgeCardAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, int position) {
                    Intent intent = new Intent(getActivity(), CardKnowledgeActivity.class);
                    Bundle bundle = new Bundle();
                    // CardKnowledgeActivity must read flag_knowledgecard from the bundle stored
                    // under flag_bundler.
                    bundle.putSerializable("flag_knowledgecard",knowledgeCard.getData().getArticles().get(position));
                    intent.putExtra("flag_bundler", bundle);
                    getActivity().startActivity(intent);
                }
            });

        }catch (Exception e){
            Log.e(TAG, "error : " + e.toString());
        }

    }
}
