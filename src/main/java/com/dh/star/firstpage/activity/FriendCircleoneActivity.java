/*
 * Shows share materials like FriendCircleActivity, but in a MyListView inside a
 * GradHelpScrollView, with a top panel that animates into view when the scroll view reaches its
 * top. initViews binds the horizontal list to an empty string list, sends one GRFX request with
 * the stored user and support IDs, and registers the scroll listener. A successful reply's info
 * list becomes the ListView's GRFXAdapter. Reaching the bottom calls showOrHideTopMenu(true),
 * which does nothing, so only the top edge has an effect.
 */
package com.dh.star.firstpage.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.bean.SharedInfo;
import com.dh.star.bean.User;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.AnimationUtils;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.view.GradHelpScrollView;
import com.dh.star.common.view.HorizontalListView;
import com.dh.star.common.view.MyListView;
import com.dh.star.firstpage.adapter.GRFXAdapter;
import com.dh.star.firstpage.adapter.HorizontalListviewAdapter;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.litesuits.http.response.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈小编辅助
 */
public class FriendCircleoneActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * The tag is built from FriendCircleActivity, so log lines from both activities share one tag.
     */
    private static final String TAG = FriendCircleActivity.class.getSimpleName();
    private HorizontalListView horizontalListView;
    private HorizontalListviewAdapter mAdapter;  //横向listview
    private List<String> list = new ArrayList<String>();

    private LinearLayout topLayout;
    private MyListView listView;
    private GRFXAdapter grfxAdapter;

    private int downY;
    private boolean scrollFlag;
    private int up_chageY;
    private int moveY;
    private List<SharedInfo> list1;
    private GradHelpScrollView mScrollView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friendcirleassistantone);
        goBack(findViewById(R.id.back));
        initViews();
    }

    private void initViews() {
        horizontalListView = (HorizontalListView) findViewById(R.id.horlistview);
        // topLayout must be found before the scroll listener is set, since reaching the top
        // animates it.
        topLayout = (LinearLayout) findViewById(R.id.help_llayout);
        mAdapter = new HorizontalListviewAdapter(FriendCircleoneActivity.this, list);
        horizontalListView.setAdapter(mAdapter);
        // This request goes out before listView is looked up. The reply handler sets listView's
        // adapter, so listView must be assigned before a reply arrives.
        loadShareMaterials();
        listView = (MyListView) this.findViewById(R.id.live_fenxiaong);
        mScrollView = (GradHelpScrollView) findViewById(R.id.helper_scroll_view);
        setListViewMoveListener();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    /**
     * 加载宣教材料
     */
    private void loadShareMaterials() {
        String userId = SharedUtils.getSharedUtils().getData(this, "userid");
        HttpInputEntity<User> input = new HttpInputEntity<User>();
        User user = new User();
        String supportId = SharedUtils.getSharedUtils().getData(this, "supportID");
        user.setUserID(userId);
        user.setSupportID(supportId);
        input.setData(user);
        input.setTimestamp(System.currentTimeMillis() / 1000);
        String jsonStr = JSONObject.toJSONString(input);

        HttpRequest.HttpResultListener<HttpOutputEntity<List<SharedInfo>>> listener = new HttpRequest
                .HttpResultListener<HttpOutputEntity<List<SharedInfo>>>() {

            @Override
            public void onSuccess(HttpOutputEntity<List<SharedInfo>> data, Response<String> response) {
                Log.i(TAG, String.valueOf(data));
                // Every reply is logged. Only a reply with the outer success flag set replaces the
                // list, and a failure or transport error leaves the list as it was.
                if (data.isSuccess()) {
                    onShareMaterialsLoaded(data.getData().getInfo());
                }
            }

            @Override
            public void onFailure(String strMsg, Response<String> response) {
                Log.e(TAG, strMsg);
            }
        };
        HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.GRFX, new
                TypeReference<HttpOutputEntity<List<SharedInfo>>>() {}, listener);
    }

    // 加载完宣教材料
    private void onShareMaterialsLoaded(List<SharedInfo> info) {
        // Each successful reply builds a fresh adapter, dropping the previous one.
        grfxAdapter = new GRFXAdapter(FriendCircleoneActivity.this, info);
        listView.setAdapter(grfxAdapter);
    }

    private void setListViewMoveListener() {
        // The scroll view's bottom edge maps to true and its top edge to false.
        mScrollView.setScanScrollChangedListener(new GradHelpScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                showOrHideTopMenu(true);
            }

            @Override
            public void onScrolledToTop() {
                showOrHideTopMenu(false);
            }
        });

    }

    /***
     * 是否显示顶部
     *
     * @param isShow
     */
    private void showOrHideTopMenu(boolean isShow) {
        // Only the false case acts: it runs the show animation on topLayout over 1000 ms. Nothing
        // here hides the panel, so true has no effect.
        if (!isShow) {
            AnimationUtils.showAndHiddenAnimation(topLayout, AnimationUtils.AnimationState.STATE_SHOW, 1000);
        }
    }

}
