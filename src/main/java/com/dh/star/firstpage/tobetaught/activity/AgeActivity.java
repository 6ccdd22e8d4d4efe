/*
 * Lets the user pick an age bracket from a server list, either to hand it back to the caller or to
 * continue a tagging flow. onCreate reads the user details and an optional gender bean from the
 * intent, then setGenderData requests the age list. Its success callback passes the raw response
 * to setAgeData, which fills the ListView and wires row clicks. A click either returns the picked
 * bean with setResult, when the TobeHomeInfo extra is "age", or posts an age-and-gender tag set
 * through setTagged and starts StageActivity with the user details and both beans.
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
import com.dh.star.firstpage.tobetaught.adapter.AgeAdapyer;
import com.dh.star.firstpage.tobetaught.bean.Age;
import com.dh.star.firstpage.tobetaught.bean.Sex;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;

import java.util.List;

import org.json.JSONException;

public class AgeActivity extends BaseActivity implements ResultCallBack {
    private Age.DataBean.ArticlesBean articlesBean;
    public static final String TAG = AgeActivity.class.getSimpleName();
    private List<Age.DataBean.ArticlesBean> list;
    private AgeAdapyer ageAdapyer;
    private String pageNum = "1";
    private String pageSize = "100";
    @BindView(R.id.age_list)
    ListView listView;
    private Sex.DataBean.ArticlesBean sexarticlesBean;
    private String TobeHomeInfo;
    /**
     * sexid and sexname keep their defaults 0 and "" when no gender bean arrives, and setTagged
     * then posts them unchanged.
     */
    private int sexid;
    private String sexname = "";
    private int ageid;
    private String agename;
    private String supportID;
    private String openId = "";
    private String name = "";
    private String weacthImg = "";
    private String clientId = "";
    private String times;
    private String Tags = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.age_layout);
        ButterKnife.bind(this);
        goBack(findViewById(R.id.back));
        StatusBarUtil.setColorNoTranslucent(AgeActivity.this, AgeActivity.this.getResources().getColor(R.color.transparent));
        openId = getIntent().getStringExtra("openId");
        name = getIntent().getStringExtra("name");
        weacthImg = getIntent().getStringExtra("weacthImg");
        TobeHomeInfo = getIntent().getStringExtra("TobeHomeInfo");
        clientId = getIntent().getStringExtra("clientId");
        Tags = getIntent().getStringExtra("makeTags");
        times = getIntent().getStringExtra("times");
        // The gender bean travels as a Serializable inside a nested Bundle keyed by
        // GenderActivity.TAG. Both levels are checked, so a launch without it leaves
        // sexarticlesBean null instead of failing.
        if (getIntent().getBundleExtra((GenderActivity.TAG))!=null){
            if (getIntent().getBundleExtra(GenderActivity.TAG).getSerializable(GenderActivity.TAG) != null) {
                sexarticlesBean = (Sex.DataBean.ArticlesBean) getIntent().getBundleExtra(GenderActivity.TAG).getSerializable(GenderActivity.TAG);
            }
        }
        supportID = SharedUtils.getSharedUtils().getData(this, "supportID");
        if (sexarticlesBean != null) {
            sexid = sexarticlesBean.getId();
            sexname = sexarticlesBean.getTitle();
        }
        setGenderData();
    }

    /**
     * 获取年龄数据
     */
    private void setGenderData() {
        // With pageNum "1" and pageSize "100" the request path is
        // HEDLTH_ARTICLE/xnyx_base_tag_age/1/100, that is, the first page with a page size of 100.
        String comom_age_filter = pageNum;
        String age_filter = pageSize;

        HttpRequest.HttpResultListener<HttpOutputEntity<Age>> listtener = new HttpRequest.HttpResultListener<HttpOutputEntity<Age>>() {
            @Override
            public void onSuccess(HttpOutputEntity<Age> data, Response<String> originalData) throws JSONException {
                Log.e(TAG, "请求成功返回的信息是：" + data.toString());
                if (data.isSuccess()) {
                    if (data != null) {
                        // The raw response string is handed on, not the parsed entity, and
                        // setAgeData parses it again with Gson.
                        setAgeData(data.getOriginalData());
                    }
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> originalData) {
                Log.i(TAG, "返回的错误信息是：" + errorInfo);
            }
        };
        HttpRequest.getInstance(this).executeGet("", ApiConsts.HEDLTH_ARTICLE + "/" + "xnyx_base_tag_age" + "/" + comom_age_filter + "/" + age_filter, new TypeReference<HttpOutputEntity<Age>>() {
        }, listtener);
    }

    /**
     * 设置数据
     */
    public void setAgeData(String data) {
        Age age = new Gson().fromJson(data, Age.class);
        list = age.getData().getArticles();
        // After this loop ageid and agename hold the last entry's values. The non-return click
        // path replaces them with the picked row before setTagged reads them.
        for (Age.DataBean.ArticlesBean articlesBean : list) {
            ageid = articlesBean.getId();
            agename = articlesBean.getTitle();
        }
        ageAdapyer = new AgeAdapyer(this, list);
        listView.setAdapter(ageAdapyer);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Return mode puts the picked bean back as a top-level Serializable extra under
                // TAG, with result code 2 and from=age, and then closes this screen.
                if ("age".equals(TobeHomeInfo)) {
                    articlesBean = list.get(position);
                    Intent intent = new Intent(AgeActivity.this, ToBeTaughtActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(TAG, articlesBean);
                    intent.putExtras(bundle);
                    intent.putExtra("from", "age");
                    setResult(2, intent);
                    finish();
                } else {
                    // tag the age the user actually picked
                    ageid = list.get(position).getId();
                    agename = list.get(position).getTitle();
                    // setTagged reads ageid and agename, so it must come after they are set from
                    // the clicked row. The post is started before StageActivity opens, and this
                    // screen is not finished here.
                    setTagged();
                    articlesBean = list.get(position);
                    Intent intent = new Intent(AgeActivity.this, StageActivity.class);
                    intent.putExtra("openId", openId);
                    intent.putExtra("weacthImg", weacthImg);
                    intent.putExtra("name", name);
                    intent.putExtra("clientId", clientId);
                    intent.putExtra("times", times);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(TAG, articlesBean);
                    // Unlike the return path, the age bean here is wrapped in a nested Bundle
                    // under TAG. The gender bean, which may be null, goes in another Bundle under
                    // "SEX".
                    intent.putExtra(TAG, bundle);
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("SEX", sexarticlesBean);
                    intent.putExtra("SEX", bundle1);
                    startActivity(intent);
                }
            }
        });

    }

    private void setTagged() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", ageid);
        jsonObject.put("title", agename);
        jsonArray.add(jsonObject);
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("id", sexid);
        jsonObject1.put("title", sexname);
        jsonArray.add(jsonObject1);
        // The body is built by hand. With age 3 "20-30" and gender 1 "male" it becomes
        // makeTags={"tags":[age object, gender object],"type":"customer","unionId":clientId},
        // where each object holds id and title and clientId is spliced in unquoted.
        String customer = "{\"tags\":" + jsonArray + "," + "\"type\":\"customer\",\"unionId\":" + clientId + "}";
        String tag = "makeTags=";
        // Sent to HIT_LABLE with this activity registered as the ResultCallBack under request
        // index 1.
        postString(AgeActivity.this, ApiConsts.HIT_LABLE, tag + customer, AgeActivity.this, 1);
    }

    @Override
    public void callBack(Object obj, int index) {
        // The response is only turned into a string; nothing acts on it.
        String mes = obj.toString();
    }
}
