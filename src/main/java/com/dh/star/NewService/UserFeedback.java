/*
 * Shows feedback in two tabs, pending and resolved, each displayed by a NeedToSolved fragment.
 * onCreate fires two POST requests through getunfeedback, index 0 to getunfeedback.php and 1 to
 * gethadfeedback.php, whose replies write counts into the tab labels textView1 and textView2.
 * Tapping the unselected tab restyles both labels, flips colorB, and replaces the fragment with
 * one whose "from" argument is "0" or "1". Requests run asynchronously through xUtils and their
 * callbacks update the labels or show a toast.
 */
package com.dh.star.NewService;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.App.BaseActivity;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.GethadfeedbackResult;
import com.dh.star.Entity.GetunfeedbackResult;
import com.dh.star.Entity.StandardSupportClass;
import com.dh.star.Fragment.NeedToSolved;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @Description: 用户反馈
 */
public class UserFeedback extends BaseActivity implements View.OnClickListener{

    private int isSolved ;
    /**
     * True while the pending tab (textView1) is selected; findV starts it true, and taps on the
     * already-selected tab do nothing.
     */
    private boolean colorB;
    private TextView textView1,textView2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback);
        findV();
        isSolved = 0;
        // Both requests run at once; replies may arrive in either order, and each touches only its
        // own label.
        for (int i=0; i<2;i++) {
            getunfeedback(i);
        }
        // Starts on the pending list, matching colorB being true.
        initData(0);
    }

    /**
     * The parameter shadows the field; it becomes the string "from" argument, e.g. 1 gives "1",
     * and replace() discards the previous fragment each time.
     */
    private void initData(int isSolved) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        NeedToSolved needToSolved = new NeedToSolved();
        Bundle bundle = new Bundle();
        bundle.putString("from",isSolved +"");
        needToSolved.setArguments(bundle);
        fragmentTransaction.replace(R.id.fragemt_slove,needToSolved);
        fragmentTransaction.commit();
    }

    private void findV() {
        View title = findViewById(R.id.include_tilte) ;
        TextView title_center_name = (TextView)title.findViewById(R.id.title_name);
        TextView title_right = (TextView)title.findViewById(R.id.title_right);
        View iv_back = title.findViewById(R.id.iv_back) ;
        iv_back.setOnClickListener(this);
        title_center_name.setText("用户反馈");
        title_center_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        title_right.setVisibility(View.GONE);

        colorB = true;

        textView1 = (TextView) findViewById(R.id.textView1);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.textView1:
                // The two branches use different drawables for the same tab (qiehuan_xuanzhong vs
                // qiehuanweixuanzhong01 and so on), so each selected state has its own background
                // pair.
                if (!colorB){
                    textView1.setBackgroundResource(R.drawable.qiehuan_xuanzhong);
                    textView1.setTextColor(Color.parseColor("#ffffff"));
                    textView2.setBackgroundResource(R.drawable.qiehuan_weixuanzhong);
                    textView2.setTextColor(Color.parseColor("#007aff"));
                    colorB = true;
                    initData(0);
                }
                break;
            case R.id.textView2:
                if (colorB){
                    textView1.setBackgroundResource(R.drawable.qiehuanweixuanzhong01);
                    textView1.setTextColor(Color.parseColor("#007aff"));
                    textView2.setBackgroundResource(R.drawable.qiehuanxuanzhong02);
                    textView2.setTextColor(Color.parseColor("#ffffff"));
                    colorB = false;
                    initData(1);
                }
                break;
        }
    }
    private void getunfeedback(final int isFrom)  {           // isFrom = 0 为 查询销售员名下用户未处理意见反馈接口 ； isFrom = 1 查询销售员名下用户已经处理意见反馈接口
        // The timestamp string must parse as an int, because it is used as both timestamp and
        // session, and parseInt throws before any request is sent otherwise.
        String sessionid = new GetTimeStamp().genTimeStamp() ;
        Log.i("sjian-----", sessionid);
        String url = "";
        if (isFrom == 0 ){
            url = "http://"+uurl.wuliu+"/support/getunfeedback.php";
        }else {
            url = "http://"+uurl.wuliu+"/support/gethadfeedback.php";
        }
        RequestParams params = new RequestParams(url);
        final StandardSupportClass standardSupportClass = new StandardSupportClass();
        standardSupportClass.setApptype("xn");
        standardSupportClass.setClienttype("android");
        standardSupportClass.setSignature("");
        standardSupportClass.setVersion(1);
        standardSupportClass.setTimestamp(Integer.parseInt(sessionid));
        StandardSupportClass.DataEntity dataEntity = standardSupportClass.getDataEntity();
        dataEntity.setSession(Integer.parseInt(sessionid));
        // A missing uid is sent as an empty userid rather than omitted.
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(UserFeedback.this, getString(R.string.uid)))){
            dataEntity.setUserid(AbSharedUtil.getString(UserFeedback.this, getString(R.string.uid)));
        }else {
            dataEntity.setUserid("");
        }

        // The value stored under "service_bind" becomes the support id, empty when absent.
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(UserFeedback.this, "service_bind"))){
            dataEntity.setSupportid(AbSharedUtil.getString(UserFeedback.this, "service_bind"));
        }else {
            dataEntity.setSupportid("");
        }
        standardSupportClass.setData(dataEntity);
        final Gson gson = new Gson();
        String json = gson.toJson(standardSupportClass);
        if (isFrom == 0){
            Log.i("查询销售员名下用户未处理意见反馈：",json);
        }else {
            Log.i("查询销售员名下用户已经处理意见反馈：",json);
        }

        // The whole JSON body goes as one parameter with an empty name.
        params.addParameter("",json);
        // Returning false from onCache refuses a cached result, so only the network reply reaches
        // onSuccess.
        x.http().post(params, new Callback.CacheCallback<String>(){
            @Override
            public boolean onCache(String result) {
                return false;
            }
            @Override
            public void onSuccess(String result) {
                if (isFrom == 0 ){
                    Log.i("查询销售员名下用户未处理意见反馈返回：",result);
                    GetunfeedbackResult getunfeedbackResult = gson.fromJson(result,GetunfeedbackResult.class);
                    // success 0 means the query worked; otherwise the server's msg is toasted. A
                    // count of 0 leaves the label as it is, while e.g. a count of 3 gives
                    // "待解决(3)".
                    if (getunfeedbackResult.getData().getSuccess() == 0){
                        Log.i("查询销售员名下用户未处理意见反馈成功了：","1");
                        if (getunfeedbackResult.getData().getUserdata().getCount()!= 0 ){

                            GetunfeedbackResult.DataEntity.UserdataEntity userdata = getunfeedbackResult.getData().getUserdata();
                            if (userdata.getCount() !=0){
                                TextView textView1 = (TextView) findViewById(R.id.textView1);
                                textView1.setText("待解决"+"("+String.valueOf(userdata.getCount())+")");
                            }else {
                                textView1.setText("待解决");
                            }
                        }
                    }else {
                        Toast.makeText(UserFeedback.this,getunfeedbackResult.getData().getMsg(),Toast.LENGTH_SHORT).show() ;
                    }
                }else {
                    Log.i("查询销售员名下用户已经处理意见反馈：",result);
                    GethadfeedbackResult gethadfeedbackResult = gson.fromJson(result,GethadfeedbackResult.class);
                    // Same handling for the resolved tab: a count of 5 gives "已解决(5)".
                    if (gethadfeedbackResult.getData().getSuccess() == 0){
                        Log.i("查询销售员名下用户已经处理意见反馈：","1");
                        if (gethadfeedbackResult.getData().getUserdata().getCount()!= 0 ){

                            GethadfeedbackResult.DataEntity.UserdataEntity userdata = gethadfeedbackResult.getData().getUserdata();
                            if (userdata.getCount() !=0){
                                TextView textView2 = (TextView) findViewById(R.id.textView2);
                                textView2.setText("已解决"+"("+String.valueOf(userdata.getCount())+")");
                            }else {
                                textView2.setText("已解决");
                            }
                        }
                    }else {
                        Toast.makeText(UserFeedback.this,gethadfeedbackResult.getData().getMsg(),Toast.LENGTH_SHORT).show() ;
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors and cancellation both show the same busy toast and leave the labels
                // unchanged.
                Toast.makeText(UserFeedback.this,"网络忙",Toast.LENGTH_SHORT).show() ;
                LogUtils.i(ex.toString());
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(UserFeedback.this,"网络忙",Toast.LENGTH_SHORT).show() ;
                LogUtils.i(cex.toString());
            }
            @Override
            public void onFinished() {

            }
        });
    }
}
