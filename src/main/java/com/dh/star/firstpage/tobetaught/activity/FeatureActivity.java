/*
 * Final step of a tagging flow: shows common tags from the server for the user to check, then
 * posts them together with the gender, age and stage picked on earlier screens. onCreate reads the
 * user details and three beans from the intent, and getLable fetches the tag list, which
 * setLableData turns into chips in the TagLayout. Tapping save calls getSelectedTags to post the
 * combined tag set and starts RecommendActivity with the same details and beans. It then asks
 * ActivityManager to finish this screen and the gender, age and stage screens.
 */
package com.dh.star.firstpage.tobetaught.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.app.ActivityManager;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.taglayout.TagLayout;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.utils.StatusBarUtil;
import com.dh.star.firstpage.tobetaught.bean.Age;
import com.dh.star.firstpage.tobetaught.bean.Sample;
import com.dh.star.firstpage.tobetaught.bean.Sex;
import com.dh.star.firstpage.tobetaught.bean.Stage;
import com.dh.star.healthhall.bean.InfoLable;
import com.dh.star.healthhall.bean.UserInfoLable;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FeatureActivity extends BaseActivity implements ResultCallBack {
    public static final String TAG = FeatureActivity.class.getSimpleName();
    @BindView(R.id.tobeinfo_lable)
    TagLayout tagLayout;
    @BindView(R.id.save)
    TextView save;
    /**
     * list is filled by setLableData with the server's tag articles; getSelectedTags maps checked
     * chip titles back to their ids through it.
     */
    private UserInfoLable lable;
    private List<UserInfoLable.DataBean.ArticlesBean> list;
    private String pageNum = "1";
    private String pageSize = "100";
    private List<InfoLable.DataBean.TagsBean> listlable = new ArrayList<>();
    private Stage.DataBean.ArticlesBean frstagebean;
    private Age.DataBean.ArticlesBean fragearticlesBean;
    private Sex.DataBean.ArticlesBean frsexBean;
    private String supportID;
    /**
     * id and title are scratch fields, overwritten for each matched tag in getSelectedTags.
     */
    private int id;
    private String title;
    private String stagename;
    private String sexname;
    private String agename;
    private int sexid;
    private int stageid;
    private int ageid;
    private String openId = "";
    private String name = "";
    private String weacthImg = "";
    private String clientId = "";
    private String times;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feature);
        ButterKnife.bind(this);
        goBack(findViewById(R.id.back));
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.transparent));
        supportID = SharedUtils.getSharedUtils().getData(this, "supportID");
        openId = getIntent().getStringExtra("openId");
        name = getIntent().getStringExtra("name");
        weacthImg = getIntent().getStringExtra("weacthImg");
        clientId = getIntent().getStringExtra("clientId");
        times = getIntent().getStringExtra("times");
        // initviews runs before the beans are read. This works because the click listener reads
        // these fields only when save is tapped.
        initviews();
        // All three beans are required. The intent must carry bundles under StageActivity.TAG,
        // "AGE" and "STAGESEX", each holding its bean under the same key, or onCreate throws.
        frstagebean = (Stage.DataBean.ArticlesBean) getIntent().getBundleExtra(StageActivity.TAG).getSerializable(StageActivity.TAG);
        fragearticlesBean = (Age.DataBean.ArticlesBean) getIntent().getBundleExtra("AGE").getSerializable("AGE");
        frsexBean = (Sex.DataBean.ArticlesBean) getIntent().getBundleExtra("STAGESEX").getSerializable("STAGESEX");
        stageid = frstagebean.getId();
        stagename = frstagebean.getTitle();
        sexid = frsexBean.getId();
        sexname = frsexBean.getTitle();
        ageid = fragearticlesBean.getId();
        agename = fragearticlesBean.getTitle();
        getLable();
    }

    private void initviews() {
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FeatureActivity.this, RecommendActivity.class);
                intent.putExtra("openId", openId);
                intent.putExtra("weacthImg", weacthImg);
                intent.putExtra("name", name);
                intent.putExtra("clientId", clientId);
                intent.putExtra("times", times);
                // The tag post is started before RecommendActivity opens.
                getSelectedTags();
                Bundle bundle = new Bundle();
                // The beans are forwarded under the keys STAGE, FRAGE and FRSEX, each in its own
                // nested Bundle.
                bundle.putSerializable("STAGE", frstagebean);
                intent.putExtra("STAGE", bundle);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("FRAGE", fragearticlesBean);
                intent.putExtra("FRAGE", bundle1);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("FRSEX", frsexBean);
                intent.putExtra("FRSEX", bundle2);
                startActivity(intent);
                // These finishActivity calls go through the app's own ActivityManager. They pass
                // the class of this screen and of the three earlier selection screens.
                ActivityManager.finishActivity(FeatureActivity.class);
                ActivityManager.finishActivity(AgeActivity.class);
                ActivityManager.finishActivity(StageActivity.class);
                ActivityManager.finishActivity(GenderActivity.class);
            }
        });
    }

    private void getLable() {
        // The path is HEDLTH_ARTICLE/xnyx_common_tag/1/100: the first page with a page size of
        // 100.
        String weight_label_filter = pageNum;
        String Page_label_filter = pageSize;
        HttpRequest.HttpResultListener<HttpOutputEntity<UserInfoLable>> listtener = new HttpRequest.HttpResultListener<HttpOutputEntity<UserInfoLable>>() {
            @Override
            public void onSuccess(HttpOutputEntity<UserInfoLable> data, Response<String> originalData) throws JSONException {
                Log.e(TAG, "请求成功返回的信息是：" + data.toString());
                if (data.isSuccess()) {
                    if (data != null) {
                        setLableData(data.getOriginalData());
                    }
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> originalData) {
                Log.i(TAG, "返回的错误信息是：" + errorInfo);
            }
        };
        HttpRequest.getInstance(this).executeGet("", ApiConsts.HEDLTH_ARTICLE + "/" + "xnyx_common_tag" + "/" + weight_label_filter + "/" + Page_label_filter, new TypeReference<HttpOutputEntity<UserInfoLable>>() {
        }, listtener);

    }

    private void setLableData(String data) {
        lable = new Gson().fromJson(data, UserInfoLable.class);
        list = lable.getData().getArticles();
        //完整标签
        List<String> allTagList = new ArrayList<>();
        for (UserInfoLable.DataBean.ArticlesBean bean : list) {
            allTagList.add(bean.getTitle());
        }
        tagLayout.addTags(allTagList);
        tagLayout.setMoreCount(allTagList.size());

        // Each title in listlable is marked checked; in this class listlable starts as an empty
        // list.
        for (InfoLable.DataBean.TagsBean bean : listlable) {
            tagLayout.setCheckTag(bean.getTitle());
        }
    }

    /**
     * 获取已经选中的标签
     */
    private void getSelectedTags() {
        // Entries are ordered gender, age, stage, then each checked tag. With gender 1, age 3,
        // stage 5 and one checked chip whose title matches article 12, four Samples go out in that
        // order.
        ArrayList<Sample> stageId = new ArrayList<>();
        //选中标签
        List<String> list = tagLayout.getCheckedTags();
        //性别
        Sample sample = new Sample();
        sample.setId(sexid);
        sample.setTitle(sexname);
        stageId.add(sample);
        //年龄
        Sample sample1 = new Sample();
        sample1.setId(ageid);
        sample1.setTitle(agename);
        stageId.add(sample1);
        //阶段
        Sample sample2 = new Sample();
        sample2.setId(stageid);
        sample2.setTitle(stagename);
        stageId.add(sample2);


        // Checked titles are matched to the server list by exact title, so if two articles share a
        // title both are added. The local list here shadows the field, hence this.list.
        for (String tags : list) {
            for (UserInfoLable.DataBean.ArticlesBean bean : this.list) {
                if (tags.equals(bean.getTitle())) {
                    id = bean.getId();
                    title = bean.getTitle();
                    Sample sample3 = new Sample();
                    sample3.setId(id);
                    sample3.setTitle(title);
                    stageId.add(sample3);
                }
            }
        }
        String s = new Gson().toJson(stageId);
        // This is the same hand-built form body as in AgeActivity: makeTags= followed by a JSON
        // object with the Gson-serialized Sample array, type customer and clientId unquoted.
        String customer = "{\"tags\":" + s + "," + "\"type\":\"customer\",\"unionId\":" + clientId + "}";
        String tag = "makeTags=";
        postString(this, ApiConsts.HIT_LABLE, tag + customer, FeatureActivity.this, 1);

    }

    @Override
    public void callBack(Object object, int index) {
        // The response is only logged.
        Log.e("------->>>>>", object.toString());
    }
}
