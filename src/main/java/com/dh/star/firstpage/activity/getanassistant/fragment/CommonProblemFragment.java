/*
 * Shows one page of common questions. On view creation it requests page 1 of 15 articles from the
 * asked-questions list endpoint and parses the reply into a CommonProblem. It then decodes each
 * article's embedded attribute JSON and binds the result to a new adapter. Pull-to-refresh is off
 * and no load-more listener is set, so no other page is requested. The editor icon opens the
 * question-submission screen, and a row tap opens the detail screen with that row's article.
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
import android.widget.ImageView;

import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.bean.assistant.CommonProblem;
import com.dh.star.firstpage.activity.getanassistant.CommonProblemActivity;
import com.dh.star.firstpage.activity.getanassistant.SubmitAquestionActivity;
import com.dh.star.firstpage.activity.getanassistant.adapter.CommonProblemAdapter;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.json.JSONException;

public class CommonProblemFragment extends Fragment {
    private View view;
    private static final String TAG = CommonProblemFragment.class.getSimpleName();
    private RecyclerView common_recyclerview;
    private CommonProblemAdapter commonProblemAdapter;
    private SmartRefreshLayout common_RefreshLayout;
    private ImageView Problemeditor_img;
    /**
     * Only listdata reads this, and no shown code changes it, so every request asks for page 1.
     */
    private int pageNum = 1;
    private String pageSize="15";
    private CommonProblem.DataBean dataBean = new CommonProblem.DataBean();
    /**
     * Holds the last parsed reply. The row click listener reads it at click time, so positions
     * index the articles of the most recent reply.
     */
    private CommonProblem commonProblem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.common_fragemnt_layout,null);
        // initviews must run before listdata, because the reply handler binds to
        // common_recyclerview, which initviews looks up.
        initviews();
        listdata();
        return view;
    }

    private void initviews() {
        Problemeditor_img= (ImageView) view.findViewById(R.id.Problemeditor_img);
        //跳转到问题输入界面
        Problemeditor_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),SubmitAquestionActivity.class);
                getActivity().startActivity(intent);
            }
        });
        common_RefreshLayout= (SmartRefreshLayout) view.findViewById(R.id.common_RefreshLayout);
        //不允许刷新数据
        common_RefreshLayout.setEnableRefresh(false);
        common_recyclerview= (RecyclerView) view.findViewById(R.id.common_recyclerview);
        LinearLayoutManager linear = new LinearLayoutManager(getActivity());
        common_recyclerview.setLayoutManager(linear);

    }

    private void listdata() {

        // These are copies of the paging fields taken when the request is built; with the
        // defaults, the path ends in /1/15.
        final int pageNum = this.pageNum;
        final String pageSize = this.pageSize;
        HttpRequest.HttpResultListener<HttpOutputEntity<CommonProblem>> listtener = new HttpRequest.HttpResultListener<HttpOutputEntity<CommonProblem>>() {
            @Override
            public void onSuccess(HttpOutputEntity<CommonProblem> data, Response<String> response) throws JSONException {
                Log.i(TAG, "请求成功返回的信息是：" + data.toString());
                // Only a reply marked successful is parsed; otherwise the list stays empty or
                // unchanged.
                if(data.isSuccess()&&data!=null){
                    setAdapter(data.getOriginalData());
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                // Failures are only logged; nothing is shown to the user and nothing retries.
                Log.i(TAG, "返回的错误信息是：" + errorInfo);
            }
        };
        // setAdapter re-parses the string from getOriginalData with Gson rather than using the
        // typed result built through this TypeReference.
        HttpRequest.getInstance(getActivity()).executeGet("", ApiConsts.ARTICLE_LIST+"/xnyx_asked_questions/" + pageNum + "/" + pageSize, new TypeReference<HttpOutputEntity<CommonProblem>>() {
        }, listtener);
    }

    /**
     * 更新adapter
     *
     * @param data
     */
    private void setAdapter(String data) {
        try {
            // Malformed JSON, a missing data section or a bad attrJson throws inside this try and
            // is only logged, so any earlier adapter stays bound.
            commonProblem= new Gson().fromJson(data, CommonProblem.class);
            dataBean = commonProblem.getData();
            List<CommonProblem.DataBean.ArticlesBean> articles = commonProblem.getData().getArticles();
            if(articles!=null){
                // Each article keeps extra fields as a JSON string in attrJson. It is decoded into
                // a CommonJSON and stored back on the same bean, the object that the adapter and
                // the detail screen receive.
                if(articles.size()>0){
                    for (CommonProblem.DataBean.ArticlesBean bean:articles){
                        String attrJson = bean.getAttrJson();
                        CommonProblem.CommonJSON commonjson = new Gson().fromJson(attrJson, CommonProblem.CommonJSON.class);
                        bean.setCommonjson(commonjson);
                    }
                }
            }

            CommonProblemAdapter columnAdapter = new CommonProblemAdapter(dataBean, getActivity());
            common_recyclerview.setAdapter(columnAdapter);
            columnAdapter.setOnItemClickListener(new CommonProblemAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, int position) {
                    Intent intent = new Intent(getActivity(), CommonProblemActivity.class);
                    Bundle bundle = new Bundle();
                    // putSerializable needs a Serializable article. CommonProblemActivity has to
                    // read key flag_commonproblem from the bundle stored under flag_bundler_COM.
                    bundle.putSerializable("flag_commonproblem", commonProblem.getData().getArticles().get(position));
                    intent.putExtra("flag_bundler_COM", bundle);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "error : " + e.toString());
        }

    }


}
