/*
 * Lists job stages fetched from HEDLTH_ARTICLE and acts on a tap in one of two ways, chosen by the
 * "TobeHomeInfo" extra. With the value "stage" it returns the tapped stage with result code 3;
 * otherwise it posts a tag set built from the tapped stage and the sex and age received in the
 * intent, then opens FeatureActivity and forwards the customer extras and all three beans.
 * onCreate reads every extra before sending the request, so these values are in place when the
 * list can be tapped. The stage, sex and age id and title fields are shared between the click
 * handler and setTagged, so setTagged must run only after the click has set the stage values.
 */
package com.dh.star.firstpage.tobetaught.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.utils.StatusBarUtil;
import com.dh.star.firstpage.tobetaught.adapter.StageAdapter;
import com.dh.star.firstpage.tobetaught.bean.Age;
import com.dh.star.firstpage.tobetaught.bean.Sex;
import com.dh.star.firstpage.tobetaught.bean.Stage;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;

import java.util.List;

import org.json.JSONException;

public class StageActivity extends BaseActivity implements ResultCallBack {
    public static final String TAG = StageActivity.class.getSimpleName();
    /**
     * Only the exact value "stage" selects the return path; null or any other value opens
     * FeatureActivity.
     */
    private String TobeHomeInfo;//接收首页来的值
    private String pageNum = "1";
    /**
     * pageNum stays 1, so only the first 100 stages are fetched.
     */
    private String pageSize = "100";
    private String stagename, agename, sexname;
    /**
     * These ints stay 0 when no age or sex bean came in, and setTagged then sends id 0 with a null
     * title for that entry.
     */
    private int stageid, ageid, sexid;
    private Stage.DataBean.ArticlesBean stagebean;
    private Age.DataBean.ArticlesBean agearticlesBean;//年龄
    private Sex.DataBean.ArticlesBean sexBean;//性别
    private Intent intent;
    private StageAdapter stageAdapter;
    private List<Stage.DataBean.ArticlesBean> list;
    private String times;
    private String openId = "";
    private String name = "";
    private String weacthImg = "";
    private String clientId = "";
    @BindView(R.id.stage_list)
    ListView listView;
    private String supportID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stage_layout);
        goBack(findViewById(R.id.back));
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.transparent));
        ButterKnife.bind(this);
        TobeHomeInfo = getIntent().getStringExtra("TobeHomeInfo");//首页来的值
        openId = getIntent().getStringExtra("openId");
        name = getIntent().getStringExtra("name");
        weacthImg = getIntent().getStringExtra("weacthImg");
        clientId = getIntent().getStringExtra("clientId");
        times = getIntent().getStringExtra("times");
        // The age bean arrives as a Bundle extra keyed by AgeActivity.TAG that holds the bean
        // under the same key; if either level is absent, agearticlesBean stays null.
        if (getIntent().getBundleExtra(AgeActivity.TAG) != null && getIntent().getBundleExtra(AgeActivity.TAG).getSerializable(AgeActivity.TAG) != null) {
            agearticlesBean = (Age.DataBean.ArticlesBean) getIntent().getBundleExtra(AgeActivity.TAG).getSerializable(AgeActivity.TAG);
        }
        // The sex bean uses the key "SEX" for both the Bundle extra and the entry inside it.
        if (getIntent().getBundleExtra("SEX") != null && getIntent().getBundleExtra("SEX").getSerializable("SEX") != null) {
            sexBean = (Sex.DataBean.ArticlesBean) getIntent().getBundleExtra("SEX").getSerializable("SEX");
        }
        supportID = SharedUtils.getSharedUtils().getData(this, "supportID");
        if (agearticlesBean != null) {
            ageid = agearticlesBean.getId();
            agename = agearticlesBean.getTitle();
        }
        if (sexBean != null) {
            sexid = sexBean.getId();
            sexname = sexBean.getTitle();
        }
        // Only this request runs at startup; the list and its click handling are set up in the
        // response callback.
        setGenderData();
    }

    private void setGenderData() {
        String nums = pageNum;
        String sizes = pageSize;
        HttpRequest.HttpResultListener<HttpOutputEntity<Stage>> listtener = new HttpRequest.HttpResultListener<HttpOutputEntity<Stage>>() {
            @Override
            public void onSuccess(HttpOutputEntity<Stage> data, Response<String> response) throws JSONException {
                Log.e(TAG, "请求成功返回的信息是：" + data.toString());
                if (data.isSuccess() && data != null) {
                    setStageData(data.getOriginalData());
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.i(TAG, "返回的错误信息是：" + errorInfo);
            }
        };
        // The path is HEDLTH_ARTICLE + "/xnyx_base_tag_job/1/100" with the current paging values.
        HttpRequest.getInstance(this).executeGet("", ApiConsts.HEDLTH_ARTICLE + "/xnyx_base_tag_job/" + nums + "/" + sizes, new
                TypeReference<HttpOutputEntity<Stage>>() {
                }, listtener);
    }

    public void setStageData(String data) {

        Stage stage = new Gson().fromJson(data, Stage.class);
        // The parsed articles become both the adapter data and the list that the click listener
        // indexes by position.
        list = stage.getData().getArticles();
        // After this loop stageid and stagename hold the last article's values; the click path
        // replaces them with the tapped stage before setTagged reads them.
        for (Stage.DataBean.ArticlesBean articlesBean : list) {
            stageid = articlesBean.getId();
            stagename = articlesBean.getTitle();

        }

        stageAdapter = new StageAdapter(this, list);
        listView.setAdapter(stageAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                stagebean = list.get(position);
                stageAdapter.setStageposition(position);

                // Constant-first equals keeps a null TobeHomeInfo from throwing and sends it down
                // the else branch.
                if ("stage".equals(TobeHomeInfo)) {
                    stagebean = list.get(position);
                    intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(TAG, stagebean);
                    intent.putExtra("from", "stage");
                    intent.putExtras(bundle);
                    // The caller reads result code 3, the stage under TAG and the "from" extra set
                    // to "stage".
                    setResult(3, intent);
                    finish();
                } else {
                    // tag the stage that was clicked
                    stageid = stagebean.getId();
                    stagename = stagebean.getTitle();
                    // Reads the stage, sex and age fields, so it must follow the two assignments
                    // above.
                    setTagged();
                    stageAdapter.setStageposition(position);
                    stagebean = list.get(position);
                    intent = new Intent(StageActivity.this, FeatureActivity.class);
                    intent.putExtra("openId", openId);
                    intent.putExtra("weacthImg", weacthImg);
                    intent.putExtra("name", name);
                    intent.putExtra("clientId", clientId);
                    intent.putExtra("times", times);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(TAG, stagebean);
                    // The stage is passed as a nested Bundle under TAG, unlike the return path,
                    // which merges the bundle straight into the intent's extras.
                    intent.putExtra(TAG, bundle);

                    Bundle bundle2 = new Bundle();
                    // The age bean may be null when none came in; the bundle then carries null
                    // under "AGE".
                    bundle2.putSerializable("AGE", agearticlesBean);
                    intent.putExtra("AGE", bundle2);

                    Bundle bundle3 = new Bundle();
                    // The sex bean, received under "SEX", is forwarded under the different key
                    // "STAGESEX".
                    bundle3.putSerializable("STAGESEX", sexBean);
                    intent.putExtra("STAGESEX", bundle3);
                    startActivity(intent);
                }
            }
        });

    }

    private void setTagged() {
        // Entries are added in the order stage, sex, age, each an object with id and title, for
        // example stage 3, sex 1 and age 2 give a three-element tags array in that order.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", stageid);
        jsonObject.put("title", stagename);
        jsonArray.add(jsonObject);

        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("id", sexid);
        jsonObject1.put("title", sexname);
        jsonArray.add(jsonObject1);

        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("id", ageid);
        jsonObject2.put("title", agename);
        jsonArray.add(jsonObject2);
        String urls = ApiConsts.HIT_LABLE;

        // clientId is concatenated without quotes, so its text goes into the JSON as-is; a
        // clientId of 42 gives "unionId":42.
        String makeTags = "makeTags=" + "{\"tags\":" + jsonArray + ",\"type\":\"customer\",\"unionId\":" + clientId + "}";
        // This activity is passed as the ResultCallBack for the post, together with the type value
        // 1.
        postString(this, urls, makeTags, this, 1);
    }

    @Override
    public void callBack(Object object, int type) {
        // The post's response is not used; the toString result is discarded.
        object.toString();
    }
}
