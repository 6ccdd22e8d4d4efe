package com.dh.star.NewService;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.App.BaseActivity;
import com.dh.star.Entity.GetSupportInfo;
import com.dh.star.Entity.GetSupportInofResult;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Fragment.ServiceBottom;
import com.dh.star.Fragment.ServiceBottom2;
import com.dh.star.Fragment.ServicePersonInfoTop;
import com.dh.star.Fragment.ServiceTitle;
import com.dh.star.R;
import com.dh.star.SaleMan.GoodsForSaleMan;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ServicePerson extends BaseActivity implements View.OnClickListener{
    private TextView title_right;
    private boolean statusButton;
    private ImageView btn_confirm;
    private ImageView jiantou;
    private GetSupportInofResult.DataEntity.UserdataEntity userdata;
    private View goods_for_saleman;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_person);

        findV();
    }

    private void findV() {
        goods_for_saleman = findViewById(R.id.goods_for_saleman);
        goods_for_saleman.setOnClickListener(this);

        statusButton = false;
        btn_confirm = (ImageView) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);

        jiantou = (ImageView) findViewById(R.id.jiantou);
        jiantou.setOnClickListener(this);


        btn_confirm.setEnabled(false);
        setAnimation(20, -10);
    }

    /**
     * Requires userdata to be set; it is called only from the request's success callback, after
     * the field is assigned.
     */
    private void setDefaultFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        ServiceTitle serviceTitle = new ServiceTitle();
        ServicePersonInfoTop info_top = new ServicePersonInfoTop();
        ServiceBottom info_bottom = new ServiceBottom();
        ServiceBottom2 info_bottom2 = new ServiceBottom2();
        Bundle bd = new Bundle();
        // One Bundle instance is handed to every fragment created here.
        bd.putSerializable("data", userdata);

        serviceTitle.setArguments(bd);
        transaction.replace(R.id.fragment_title, serviceTitle);

        info_top.setArguments(bd);
        transaction.replace(R.id.info_top, info_top);

        // A supportID of "0" or "" picks ServiceBottom and hides the goods entry. Any other value,
        // including null (neither equals call matches it), picks ServiceBottom2 and shows the
        // entry only when supportpay is 1. Example: supportID "12" with supportpay 0 gives
        // ServiceBottom2 with the entry hidden.
        if ("0".equals(userdata.getRegsupportinfo().getSupportID()) || "".equals(userdata.getRegsupportinfo().getSupportID())){
            info_bottom.setArguments(bd);
            transaction.replace(R.id.info_bottom, info_bottom);
            goods_for_saleman.setVisibility(View.GONE);
        }else {
            info_bottom2.setArguments(bd);
            transaction.replace(R.id.info_bottom, info_bottom2);
            if (userdata.getRegsupportinfo().getSupportpay() == 1){
                goods_for_saleman.setVisibility(View.VISIBLE);
            }else {
                goods_for_saleman.setVisibility(View.GONE);
            }
        }

        // The reply can arrive after onSaveInstanceState, where commit() would throw
        // IllegalStateException; this variant commits anyway, accepting that the change may not be
        // restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confirm:
                intentAct(GoodsForSaleMan.class);
                break;
            // Tapping the goods entry and tapping the arrow toggle the state in the same way.
            case R.id.goods_for_saleman:
                if (statusButton){
                    toDown();
                }else {
                    toUP();
                }
                break;
            case R.id.jiantou:
                if (statusButton){
                    toDown();
                }else {
                    toUP();
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        // Fetched on every resume, so returning to the screen refreshes the data and replaces the
        // fragments.
        super.onResume();

            // 创建gson对象
            final Gson gson = new Gson();
            String time = new GetTimeStamp().genTimeStamp();
            Log.i("sjian-----", time);
            String todeliverylistUrl = "http://" + uurl.wuliu + "/support/getSupportInfo.php";
            RequestParams params = new RequestParams(todeliverylistUrl);
            GetSupportInfo mgetSupportInfo = new GetSupportInfo();
            mgetSupportInfo.setApptype("xn");
            mgetSupportInfo.setClienttype("android");
            mgetSupportInfo.setSignature("");
            mgetSupportInfo.setVersion(1);
            mgetSupportInfo.setTimestamp(Integer.parseInt(time));
            GetSupportInfo.DataEntity mDataEntity = mgetSupportInfo.getDataEntity();
            mDataEntity.setSession(Integer.parseInt(time));

            if (!AbStrUtil.isEmpty(AbSharedUtil.getString(ServicePerson.this, ServicePerson.this.getString(R.string.uid)))) {
                mDataEntity.setUserid(AbSharedUtil.getString(ServicePerson.this, ServicePerson.this.getString(R.string.uid)));
            } else {
                mDataEntity.setUserid("");
            }
            mDataEntity.setSupportID("");
            mDataEntity.setType("USER");

            mgetSupportInfo.setData(mDataEntity);

            String GetSupportInfoData = gson.toJson(mgetSupportInfo);
            Log.i("获取服务专员信息：", GetSupportInfoData);
            params.addParameter("", GetSupportInfoData);
            x.http().post(params, new Callback.CacheCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i("获取服务专员信息返回：", result);
                    GetSupportInofResult StandardResult = gson.fromJson(result, GetSupportInofResult.class);
                    if (StandardResult.getData().getSuccess() == 0) {
                        // Stored before setDefaultFragment because that method reads the field.
                        userdata = StandardResult.getData().getUserdata();
                        setDefaultFragment();
                    } else {
                        toast(StandardResult.getData().getMsg());
                    }

                }

                @Override
                public void onError(Throwable ex, boolean b) {
                    toast("网络忙");
                    LogUtils.i(ex.toString());
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    toast("网络忙");
                    LogUtils.i(cex.toString());
                }

                @Override
                public void onFinished() {

                }

                @Override
                public boolean onCache(String result) {
                    return false;
                }
            });
    }






    public void  setAnimation( float f , float f2  ) {
        TranslateAnimation ta = new TranslateAnimation(0, 0, f, f2);
        AlphaAnimation aa = new AlphaAnimation((float) 0 , (float) 1 );
        // A repeat count of one billion at 1000 ms per cycle keeps the motion running for as long
        // as the screen is shown.
        ta.setRepeatCount(1000000000);
        aa.setRepeatCount(1000000000);
        ta.setDuration(1000 );
        aa.setDuration(1000 );
        AnimationSet s = new AnimationSet( true );
        s.addAnimation(ta);
        s.addAnimation(aa);
        // Keeps the last frame applied if the set ever ends.
        s.setFillAfter( true);
        s.setFillEnabled( true);
        jiantou.setAnimation(s);
        s.startNow();

    }

    /**
     * Records the down point and the last move point, then on release compares the vertical change
     * against a 15 px threshold. Example: down at y=100 and last move at y=130 gives +30, so
     * "down"; a change of 10 matches neither swipe branch. The current-position fields are never
     * reset between gestures, so the tap branch runs only while both still read 0, for example
     * before any move has been seen.
     */
    private void setGestureListener(View iv) {
        iv.setOnTouchListener(new View.OnTouchListener() {
            float mPosX, mPosY, mCurPosX, mCurPosY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.i("mPosX", "" + mPosX);
                        Log.i("mPosY", "" + mPosY);
                        Log.i("mCurPosX", "" + mCurPosX);
                        Log.i("mCurPosY", "" + mCurPosY);
                        if (mCurPosY - mPosY > 0
                                && (Math.abs(mCurPosY - mPosY) > 15)) {
                            dealWith("down");    //向下滑动
                        } else if (mCurPosY - mPosY < 0
                                && (Math.abs(mCurPosY - mPosY) > 15)) {
                            dealWith("up");    //向上滑动
                        }else if (mCurPosY == 0&&mCurPosX == 0){
                            //点击事件
                            if (statusButton){
                                toDown();
                            }else {
                                toUP();
                            }
                        }

                        break;
                }
                // Consuming every event keeps the following MOVE and UP events coming to this
                // listener.
                return true;
            }
        });
    }

    /**
     * Changes state only when the direction differs from the current state: "down" collapses when
     * expanded and "up" expands when collapsed; any other string does nothing.
     */
    public void dealWith(String direction){
        if ("down".equals(direction)){
            if (statusButton){
                toDown();
            }
        }else if ("up".equals(direction)){
            if (!statusButton){
                toUP();
            }
        }

    }


    public void toUP(){
        statusButton =true;
        setAnimation(-20,10);
        btn_confirm.setEnabled(true);
        btn_confirm.setImageResource(R.drawable.shangpinliebiao);
        jiantou.setImageResource(R.drawable.xiajiantou);
    }

    public void toDown(){
        statusButton =false;
        setAnimation(20,-10);
        btn_confirm.setEnabled(false);
        btn_confirm.setImageResource(R.drawable.scan_button);
        jiantou.setImageResource(R.drawable.shangjiantou);
    }


}
