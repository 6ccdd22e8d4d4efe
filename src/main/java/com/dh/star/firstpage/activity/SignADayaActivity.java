/*
 * Daily-sign screen: it shows the user's share points and a grid of sign articles, and it lets the
 * user change the sign name. getDailySignUser fetches the user by the stored phone number, keeps
 * it in signUser and pushes it to the adapter. listSignUserPage fetches page 1 of 15 articles,
 * gives them to the adapter and sets a grid click. That click opens OrDayDetailsActivity with the
 * article id, the image and signUser. Both requests run in onCreate and again in onResume. The
 * name dialog from SetShow posts the new name to UP_DATA_USER, and callBack closes it on a "200"
 * reply.
 */
package com.dh.star.firstpage.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.bean.sign.DailySignUser;
import com.dh.star.bean.sign.PageData;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.view.MyGirdView;
import com.dh.star.firstpage.adapter.SignADayAdapter;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignADayaActivity extends BaseActivity implements View.OnClickListener, ResultCallBack {
    private static final String TAG = SignADayaActivity.class.getSimpleName();
    private RefreshLayout refreshLayout;
    private MyGirdView gridView;
    private SignADayAdapter signADayAdapter;
    /**
     * Null until the user reply arrives; SetShow does nothing while it is null, and the grid click
     * passes it to OrDayDetailsActivity.
     */
    private DailySignUser signUser;
    private List data;
    private TextView potion_day_tv;
    /**
     * Fixed at page 1 with 15 items; no code here changes either value.
     */
    private String pageNum = "1";
    private String pageSize = "15";
    private String userId;
    private EditText username, userphone;
    private TextView userconfirm, uesr_out;
    private Dialog dialog;
    private String name;
    private ImageView day_img;
    private TextView user_tv_day;
    private SharedUtils sharedUtils;
    private FrameLayout offer_fay_day;
    private Toolbar signaday_toolbar;
    private String mobilePhone;
    private String str;
    private int mColor;
    /**
     * Name-update endpoint, set at the end of onCreate; it is read only from the dialog's confirm
     * button, which cannot be pressed before then.
     */
    private String url1;
    /**
     * Starts as an empty DataBean so the adapter has something before the first reply; each list
     * reply replaces it.
     */
    private PageData.DataBean dataBean = new PageData.DataBean();
    private int pagedat = -1;
    private int signuser = -2;
    private static boolean isFirstEnter = true;
    private String usernames;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signaday_activity);
        goBack(findViewById(R.id.back));
        InitViewS();
        getDailySignUser();
        listSignUserPage();
        url1 = ApiConsts.UP_DATA_USER;
    }

    /**
     * Reloads the user and the list every time the screen returns, e.g. after a detail screen; on
     * first start onResume follows onCreate, so both requests go out twice.
     */
    @Override
    protected void onResume() {
        if (dataBean != null) {
            getDailySignUser();
        }
        listSignUserPage();
        super.onResume();
    }

    /**
     * 初始化签到
     */
    public void InitViewS() {
        mobilePhone = SharedUtils.getSharedUtils().getData(this, "MobileNumber");
        day_img = (ImageView) findViewById(R.id.day_img);
        day_img.setOnClickListener(this);
        potion_day_tv = (TextView) findViewById(R.id.potion_day_tv);
        potion_day_tv.setOnClickListener(this);
        user_tv_day = (TextView) findViewById(R.id.user_tv_day);
        user_tv_day.setOnClickListener(this);

        gridView = (MyGirdView) findViewById(R.id.girdview_day);
        signADayAdapter = new SignADayAdapter(dataBean, this);
        gridView.setAdapter(signADayAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_confirm:
                name = username.getText().toString();
                // An empty name stops here, and isSpecialChar then rejects other names; break
                // leaves the dialog open for a retry.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (com.dh.star.common.utils.TextUtils.isSpecialChar(name)) {
                    Toast.makeText(this, "姓名不能有非法字符", Toast.LENGTH_SHORT).show();
                    break;
                }
                // For phone X and name Li, str is mobile=X&signName=Li.
                str = "mobile=" + mobilePhone + "&signName=" + name;
                // The server reply goes to callBack, which shows the toast, closes the dialog and
                // reloads the user.
                postString(this, url1, str, this, 1);
                break;
            case R.id.day_img:
                Intent intent = new Intent(this, GiftActivity.class);
                startActivity(intent);
                break;
            case R.id.user_tv_day:
                SetShow();
                break;
            case R.id.uesr_out:
                dialog.dismiss();
                break;
        }
    }

    /**
     * 用户信息的dialog
     */
    public void SetShow() {
        if (signUser == null) {
            return;
        }
        View view = View.inflate(this, R.layout.userdialogs_layout, null);
        dialog = new Dialog(this, R.style.OrDayDiaglo);
        username = (EditText) view.findViewById(R.id.user_name_tv);
        // Names are capped at 16 characters as they are typed.
        username.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        userphone = (EditText) view.findViewById(R.id.user_phone);
        userphone.setOnClickListener(this);
        // The phone field shows signUser's number but cannot take focus for editing.
        userphone.setFocusable(false);
        //查询手机
        userphone.setText(signUser.getMobile());
        userconfirm = (TextView) view.findViewById(R.id.user_confirm);
        userconfirm.setOnClickListener(this);
        uesr_out = (TextView) view.findViewById(R.id.uesr_out);
        uesr_out.setOnClickListener(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Only the cancel and confirm buttons close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 获取签到用户
     */
    private void getDailySignUser() {
        final String mobilePhone = SharedUtils.getSharedUtils().getData(this, "MobileNumber");
        HttpRequest.HttpResultListener<HttpOutputEntity<DailySignUser>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<DailySignUser>>() {

            @Override
            public void onSuccess(HttpOutputEntity<DailySignUser> data, Response<String> response) {
                if (data.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(data.getOriginalData());
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        String dailySign = jsonObject1.getString("daily_sign");
                        signUser = new Gson().fromJson(dailySign, DailySignUser.class);
                        // Updates the adapter, the point count and the cached name together; a
                        // JSON error is printed and keeps the previous user.
                        signADayAdapter.updateDailySignUsers(signUser);

                        potion_day_tv.setText(signUser.getSharePoint());
                        name = signUser.getSignName();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                }


            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.e(TAG, "errorInfo : " + errorInfo);
            }

        };

        HttpRequest.getInstance(this).executeGet("", ApiConsts.GET_DAILY_SIGN_USER + "?mobile=" + mobilePhone,
                new TypeReference<HttpOutputEntity<DailySignUser>>() {
                }, listener);
    }

    /**
     * 加载签到文章列表
     */
    private void listSignUserPage() {

        // Local copies of the fixed paging values; they build the path
        // LIST_DAILY_SIGN_PAGE/xnyx_daily_sign/1/15.
        String pageNum = this.pageNum;
        String pageSize = this.pageSize;
        HttpRequest.HttpResultListener<HttpOutputEntity<PageData>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<PageData>>() {

            @Override
            public void onSuccess(HttpOutputEntity<PageData> data, Response<String> response) {
                if (data.isSuccess()) {
                    if (data != null) {
                        try {
                            Gson gson = new Gson();
                            final PageData pageData = gson.fromJson(data.getOriginalData(), PageData.class);
                            dataBean = pageData.getData();
                            signADayAdapter.notifyDataBean(dataBean);
                            // The listener captures this reply's pageData, so grid positions index
                            // that reply's articles; each later reply sets a new listener.
                            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(SignADayaActivity.this, OrDayDetailsActivity.class);
                                    // The extras match what OrDayDetailsActivity reads: ArticleID,
                                    // pic, and signuser inside bundle.
                                    intent.putExtra("ArticleID", pageData.getData().getArticles().get(position).getId());
                                    intent.putExtra("pic", pageData.getData().getArticles().get(position).getImageUrl());
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("signuser", signUser);
                                    intent.putExtra("bundle", bundle);
                                    startActivity(intent);
                                }
                            });
                        } catch (Exception e) {
                            Log.e(TAG, "error : " + e.toString());
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.e(TAG, "errorInfo : " + errorInfo);
            }

        };

        HttpRequest.getInstance(this).executeGet("", ApiConsts.LIST_DAILY_SIGN_PAGE + "/" + "xnyx_daily_sign"+ "/" + pageNum + "/" + pageSize,

                new TypeReference<HttpOutputEntity<PageData>>() {
                }, listener);
    }

    @Override
    public void callBack(Object object, int type) {
        // Called after the sign-name post; reloads the user so the new name and points show.
        // Only a reply with code "200" means the name was saved.
        if (type == 1 && dialog != null && "200".equals(codeOf(object))) {
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
        // getDailySignUser runs after every reply, including one whose code is not 200 or whose
        // type is not 1.
        getDailySignUser();
    }

    /**
     * Parses the reply's string form as a JSON object and returns its code field, coercing
     * numbers, so {"code":200} gives "200"; text that is not JSON, or a missing code, gives null,
     * which callBack treats as failure.
     */
    private static String codeOf(Object reply) {
        try {
            return new JSONObject(String.valueOf(reply)).getString("code");
        } catch (JSONException e) {
            return null;
        }
    }
}
