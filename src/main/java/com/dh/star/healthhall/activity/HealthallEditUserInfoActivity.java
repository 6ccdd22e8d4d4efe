/*
 * Lets the user edit a health-center profile (avatar, name, description and up to three tags) and
 * sends the changes to the server. onCreate starts the tag-list GET request and then fills the
 * form from the intent bundle. Choosing an avatar replaces imgUrl and articleID. Pressing the
 * submit view checks the input, posts the profile as request type 2 and then the checked tags as
 * type 1, and both replies come back to callBack. The shared fields hold the posted values:
 * supportID, imgUrl, articleID, the list of available tags and listlable, the tags passed in as
 * already checked.
 */
package com.dh.star.healthhall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.taglayout.TagLayout;
import com.dh.star.common.taglayout.TagView;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.utils.TextUtils;
import com.dh.star.healthhall.bean.Avatar;
import com.dh.star.healthhall.bean.HedlthInfo;
import com.dh.star.healthhall.bean.InfoLable;
import com.dh.star.healthhall.bean.UserInfoLable;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthallEditUserInfoActivity extends BaseActivity implements View.OnClickListener, ResultCallBack {
    public static String TAG = HealthallEditUserInfoActivity.class.getSimpleName(); // 拿到类的名字

    /**
     * Intent extra keys: HedlthInfoBundle names the bundle extra, and inside that bundle
     * HedlthInfoSerializable holds the profile bean and HEADLTH_TAGS holds the list of tags to
     * show as checked.
     */
    public static String HedlthInfoBundle = "falg_bundle";
    public static String HedlthInfoSerializable = "falg_serializable";
    public static String HEADLTH_TAGS = "HEADLTH_TAGS";
    private TagLayout mtagLayout;

    private int count = 0; //计数器
    // 请求列表的参数
    private String pageNum = "0";
    private String pageSize = "100";

    //帐号ID
    private String supportID;
    //信息
    private ImageView hedlth_user_avatar;
    private EditText heldth_userinfo_name;
    private EditText heldth_userinfo_content;
    //请求参数
    private String imgUrl;
    private String name;
    private String desc;
    private String articleID;
    private String headImg;
    //Bundle 实体类
    private HedlthInfo.DataBean infoBean;
    private InfoLable.DataBean infolable;
    private TextView hedlth_infocommon;
    //收到的标签
    private List<InfoLable.DataBean.TagsBean> listlable = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_userinfo);
        goBack(findViewById(R.id.back));
        getLable();
        initviews();
        EventBus.getDefault().register(this);
    }

    private void initviews() {
        hedlth_user_avatar = (ImageView) findViewById(R.id.hedlth_user_avatar);
        hedlth_user_avatar.setOnClickListener(this);
        heldth_userinfo_name = (EditText) findViewById(R.id.heldth_userinfo_name);
        heldth_userinfo_content = (EditText) findViewById(R.id.heldth_userinfo_content);
        hedlth_infocommon = (TextView) findViewById(R.id.hedlth_infocommon);
        hedlth_infocommon.setOnClickListener(this);
        mtagLayout = (TagLayout) findViewById(R.id.userinfo_lable_tag_layout);
        // Stays null unless the profile bean is present. If the bundle or the bean is missing,
        // infoBean is also null, the reads below throw, and the catch leaves the form fields
        // empty.
        JSONObject jsonObject = null;
        try {
            supportID = SharedUtils.getSharedUtils().getData(this, "supportID");
            if (getIntent().getBundleExtra(HedlthInfoBundle) != null) {
                if (getIntent().getBundleExtra(HedlthInfoBundle).getSerializable(HedlthInfoSerializable) != null) {
                    infoBean = (HedlthInfo.DataBean) getIntent().getBundleExtra(HedlthInfoBundle).getSerializable(HedlthInfoSerializable);
                    String Images = infoBean.getInfo().getHead_img();
                    // head_img is itself a JSON string, and the keys "imgUrl" and "articleID" are
                    // read from it below.
                    jsonObject = new JSONObject(Images);
                }
                if (getIntent().getBundleExtra(HedlthInfoBundle).getSerializable(HEADLTH_TAGS) != null) {
                    listlable = (List<InfoLable.DataBean.TagsBean>) getIntent().getBundleExtra(HedlthInfoBundle).getSerializable(HEADLTH_TAGS);
                }
            }
            name = infoBean.getInfo().getName();
            desc = infoBean.getInfo().getDesc();
            imgUrl = jsonObject.getString("imgUrl");
            articleID = jsonObject.getString("articleID");
            Glide.with(this).load(imgUrl).into(hedlth_user_avatar);
            heldth_userinfo_name.setText(infoBean.getInfo().getName());
            // An empty stored description is replaced in the field by a default slogan, so the
            // user sees text even when the profile has none.
            if (infoBean.getInfo().getDesc().equals("")) {
                heldth_userinfo_content.setText("健康从购买开始，让你的健康流动起来");
            } else {
                heldth_userinfo_content.setText(infoBean.getInfo().getDesc());
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hedlth_user_avatar:
                Intent intent = new Intent(HealthallEditUserInfoActivity.this, SelectAvatarActivity.class);
                // The request code is 100, but onActivityResult switches on the result code (1000)
                // and not on this value.
                startActivityForResult(intent, 100);
                break;
            case R.id.hedlth_infocommon: //图片修改以后,修改基本信息
                // The tag count is checked first. The profile and then the tags are posted only
                // when at most three tags are checked and the profile fields are valid.
                if (mtagLayout.getCheckedTags().size() > 3) { //修改基本信息,标签
                    Toast.makeText(this, "最多三个,请修改。", Toast.LENGTH_SHORT).show();
                } else {
                    EnitInfoHedlth(); //基本信息,标签
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle;
        Avatar.DataBean.ArticlesBean avaterbean;
        // Only result code 1000 carries a chosen avatar. Any other result, such as leaving the
        // picker, keeps the current image, imgUrl and articleID.
        switch (resultCode) {
            case 1000:
                bundle = data.getExtras();
                avaterbean = (Avatar.DataBean.ArticlesBean) bundle.getSerializable(SelectAvatarActivity.TAG);
                Glide.with(this).load(avaterbean.getImageUrl()).into(hedlth_user_avatar);
                imgUrl = avaterbean.getImageUrl();
                articleID = avaterbean.getId();
                break;
        }
    }

    private void EnitInfoHedlth() {
        name = heldth_userinfo_name.getText().toString();
        desc = heldth_userinfo_content.getText().toString();
        // Built by string concatenation, with articleID left unquoted and imgUrl quoted. For
        // example, articleID 12 and imgUrl "a.png" give {"articleID":12,"imgUrl":"a.png"}.
        String headImg = "{" + "\"articleID\":" + articleID + "," + "\"imgUrl\":" + "\"" + imgUrl + "\"" + "}";
        String str;
        try {
            // name, desc and headImg are URL-encoded as UTF-8 so that Chinese text and JSON braces
            // survive the form body. supportID goes in as it stands.
            str = "supportID=" + supportID + "&name=" + URLEncoder.encode(name, "UTF-8") + "&desc=" + URLEncoder.encode(desc, "UTF-8") + "&headImg=" + URLEncoder.encode(headImg, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        // The checks run in this order: name not empty, description not empty, name not flagged by
        // TextUtils.isSpecialChar, name shorter than 8 characters (so at most 7), and description
        // at most 18 characters. The first check that fails shows its toast and nothing is sent.
        if (TextUtils.isNotEmpty(name)) {
            if (TextUtils.isNotEmpty(desc)) {
                if (!TextUtils.isSpecialChar(name)) {
                    if (name.length() < 8) {
                        if (desc.length() <= 18) {
                            // The event is posted before either request, so subscribers are told
                            // of the edit whatever the server replies. The profile post (type 2)
                            // is issued before the tag post (type 1).
                            EventBus.getDefault().post(new HedltnEditUserInfo());
                            postString(this, ApiConsts.HEDLTH_EDIT_INFO, str, this, 2);
                            getSelectedTags(); //标签
                        } else {
                            Toast.makeText(this, "简介最多只能输入18个字符", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this, "姓名最多只能输入8个字符", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "输入不合法", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "简介不能为空", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void callBack(Object object, int type) {
        Log.e("-------->>>>", object.toString());
        try {
            // The reply must be JSON with a "code" field. Only "200" counts as success, and any
            // other code or parse error shows a failure message.
            String code = new JSONObject(object.toString()).getString("code");
            // Type 2 is the profile post and type 1 the tag post, so one submit can produce two
            // toasts. A "200" reply to either one disables the submit view, which blocks another
            // submit from this screen.
            if (type == 2 || type == 1) {
                if (code.equals("200")) {
                    Toast.makeText(this, "修改成功", Toast.LENGTH_LONG).show();
                    hedlth_infocommon.setEnabled(false);
                } else {
                    Toast.makeText(this, "修改失败", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "修改失败", Toast.LENGTH_LONG).show();
        }
    }

    private UserInfoLable lable;
    private List<UserInfoLable.DataBean.ArticlesBean> list;
    private String id;
    private String title;

    private void getLable() {
        String pageNum = this.pageNum;// 页码
        String pageSize = this.pageSize;// 界面size
        HttpRequest.HttpResultListener<HttpOutputEntity<UserInfoLable>> lis = new HttpRequest.HttpResultListener<HttpOutputEntity<UserInfoLable>>() {
            @Override
            public void onSuccess(HttpOutputEntity<UserInfoLable> data, Response<String> response) throws JSONException {
                Log.e(TAG, "请求成功返回的信息是：" + data.toString());
                // Only a reply flagged as successful is parsed. On failure the error is only
                // logged and the tag layout stays empty.
                if (data.isSuccess()) {//判断数据是否是为真
                    if (data != null) {
                        setLableData(data.getOriginalData());
                    }
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.i(TAG, "返回的错误信息是：" + errorInfo);

            }
        };
        HttpRequest httpRequest = HttpRequest.getInstance(this);
        httpRequest.executeGet("", ApiConsts.HEDLTH_ARTICLE + "/xnyx_health_center_tag/" + pageNum + "/" + pageSize, new TypeReference<HttpOutputEntity<UserInfoLable>>() {
        }, lis);
    }

    private void setLableData(String data) {
        // The raw reply text is parsed again with Gson. The resulting list is kept because
        // getSelectedTags maps checked titles back to tag ids through it.
        lable = new Gson().fromJson(data, UserInfoLable.class);
        list = lable.getData().getArticles(); //编辑标签 可用的标签
        List<String> tags = new ArrayList<>(); //遍历标签 渲染TagLayout
        for (UserInfoLable.DataBean.ArticlesBean bean : list) {
            tags.add(bean.getTitle());
        }
        mtagLayout.addTags(tags); // 条件渲染标签
        // The same limit of three is checked again in the click listener below and in onClick
        // before submitting.
        mtagLayout.setMoreCount(3);
        //遍历已有标签 渲染已有标签 mtagLayout.setCheckTag(选中的标签)
        for (InfoLable.DataBean.TagsBean tagsBean : listlable) {
            mtagLayout.setCheckTag(tagsBean.getTitle());
        }

        //标签点击事件,选中超过3个提示
        mtagLayout.setTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text, int tagMode) {
                // The listener only warns and does not uncheck the tag. The count check in onClick
                // is what stops a submit with more than three tags.
                if (mtagLayout.getCheckedTags().size() > 3) {
                    Toast.makeText(HealthallEditUserInfoActivity.this, "最多三个", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void getSelectedTags() {
        JSONArray tags = new JSONArray();
        List<String> checkedTags = mtagLayout.getCheckedTags();
        // For each checked title, every available tag with that title is added, so two available
        // tags sharing a title would both be sent.
        for (String tag : checkedTags) {
            for (UserInfoLable.DataBean.ArticlesBean bean : list) {
                if (tag.equals(bean.getTitle())) {
                    id = bean.getId() + "";
                    title = bean.getTitle();
                    com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                    jsonObject.put("id", id);
                    jsonObject.put("title", title);
                    tags.add(jsonObject);
                }
            }
        }
        // For example, checked tags with ids 5 and 7 give
        // makeTags={"tags":[{"id":"5","title":"A"},{"id":"7","title":"B"}],"type":"healthCenter","unionId":<supportID>}.
        // The body is not URL-encoded, and supportID is left unquoted.
        String makeTags = "makeTags=" + "{" + "\"tags\":" + tags + "," + "\"type\":" + "\"healthCenter\"" + "," + "\"unionId\":" + supportID + "}";
        postString(this, ApiConsts.HIT_LABLE, makeTags, this, 1);
    }

    //eventbus推送实体类
    public class HedltnEditUserInfo implements Serializable {
        private static final long serialVersionUID = 8878339462788882726L;
    }

    //标签实体类
    class Tag {
        String id;
        String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    //eventbus接受事件
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventBusReceive(Avatar.DataBean.ArticlesBean bean) {
        // As a sticky subscriber, this receives the most recently posted avatar bean as soon as
        // onCreate registers. The bean is only logged.
        Log.i(TAG, bean.toString());
    }


    // 注销
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so this activity stops receiving events once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
