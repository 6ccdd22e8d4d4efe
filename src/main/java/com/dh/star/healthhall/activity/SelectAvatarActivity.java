/*
 * Lets the user pick an avatar and returns it to the calling screen. onCreate fetches up to 100
 * avatars with a GET request, and setAvatarData parses the raw reply into the grid. A grid tap
 * records the choice, and tapping hedlth_avater_tv returns that choice and closes the screen.
 */
package com.dh.star.healthhall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.healthhall.adapter.HedlthUserInfoAvatarAdapter;
import com.dh.star.healthhall.bean.Avatar;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;

import java.util.List;

import org.json.JSONException;

public class SelectAvatarActivity extends BaseActivity {
    public static final String TAG = SelectAvatarActivity.class.getSimpleName();
    private GridView avatar_imgs;
    private TextView hedlth_avater_tv;

    /**
     * Page 0 with 100 entries per page, so at most the first 100 avatars can be shown.
     */
    private String pageNum = "0";
    private String pageSize = "100";
    private HedlthUserInfoAvatarAdapter avatarAdapter;
    private List<Avatar.DataBean.ArticlesBean> list;
    /**
     * The last tapped avatar. It stays null until a grid item is tapped and is returned as is,
     * null included.
     */
    private Avatar.DataBean.ArticlesBean articlesBean;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectavatar_helderinfo);
        goBack(findViewById(R.id.back));
        initViews();
        HedlthAvatar();
    }

    private void initViews() {
        avatar_imgs = (GridView) findViewById(R.id.avatar_imgs);
        hedlth_avater_tv = (TextView) findViewById(R.id.hedlth_avater_tv);
        hedlth_avater_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The caller reads the Serializable avatar back under the key TAG.
                bundle.putSerializable(TAG, articlesBean);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                // This replaces the RESULT_OK set just above, so the caller receives result code
                // 1000.
                setResult(1000, intent);
                finish();
            }
        });
    }
    private void HedlthAvatar() {
        StringBuilder builder = new StringBuilder();
        // Produces "/xnyx_health_center_avatar/0/100", which is appended to the article endpoint.
        builder.append("/").append("xnyx_health_center_avatar").append("/");
        builder.append(pageNum).append("/").append(pageSize);
        Log.e("------->>>>", builder.toString());
        HttpRequest.HttpResultListener<HttpOutputEntity<Avatar>> listtener = new HttpRequest.HttpResultListener<HttpOutputEntity<Avatar>>() {
            @Override
            public void onSuccess(HttpOutputEntity<Avatar> data, Response<String> response) throws JSONException {
                Log.e(TAG, "请求成功返回的信息是：" + data.toString());
                if (data.isSuccess() && data != null) {
                    // Hands over the raw response text, which setAvatarData parses itself rather
                    // than using the typed result.
                    setAvatarData(data.getOriginalData());
                }
            }
            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.i(TAG, "返回的错误信息是：" + errorInfo);
            }
        };
        HttpRequest.getInstance(this).executeGet(""
                , ApiConsts.HEDLTH_ARTICLE + builder.toString(), new TypeReference<HttpOutputEntity<Avatar>>() {
        }, listtener);
    }

    private void setAvatarData(String originalData) {
        try {
            // Any parse failure or missing field goes to the catch and shows a toast. The grid
            // then gets no adapter and stays empty.
            Avatar avatar = new Gson().fromJson(originalData, Avatar.class);
            list = avatar.getData().getArticles();
            avatarAdapter = new HedlthUserInfoAvatarAdapter(list, this);
            avatar_imgs.setAdapter(avatarAdapter);
            avatar_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The grid position doubles as the list index because the adapter was built
                    // from the same list.
                    avatarAdapter.setPosition(position);
                    articlesBean = list.get(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "头像加载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
