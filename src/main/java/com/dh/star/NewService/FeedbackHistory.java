/*
 * Shows the user's past feedback questions, with any answers, in a list. On creation the title bar
 * is wired up and one POST is sent. Its JSON envelope carries the timestamp, session and user id.
 * Gson parses the reply, and the feedback list is kept in a field. The inner adapter reads that
 * field directly, so it is created only after the list is stored and the server reports a non-zero
 * count. Back just closes the screen, while the right-hand "Close" button also returns result code
 * 10.
 */
package com.dh.star.NewService;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.App.BaseActivity;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.GethistoryfeedbackResult;
import com.dh.star.Entity.StandardClass;
import com.dh.star.MyUtils.YMD_Time;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FeedbackHistory extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * Assigned on a successful reply and read by every adapter callback; the adapter is attached
     * only after this assignment.
     */
    private List<GethistoryfeedbackResult.DataEntity.UserdataEntity.FeedbacksEntity> feedbacks;
    private HomeAdapter homeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_history);
        // findV must run before initData because the response callback uses recyclerView, which
        // findV assigns.
        findV();
        initData();
    }

    private void findV() {
        View include_tilte = findViewById(R.id.include_tilte);
        TextView title_center_name = (TextView) include_tilte.findViewById(R.id.title_name);
        TextView title_right = (TextView) include_tilte.findViewById(R.id.title_right);
        View title_back = include_tilte.findViewById(R.id.iv_back);
        title_back.setOnClickListener(this);
        title_center_name.setText("反馈历史");
        title_right.setText("关闭");
        title_right.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void initData() {
        gethistoryfeedback();
    }

    /**
     * Back finishes without setting a result, so the caller sees a cancelled result; the
     * right-hand button sets result code 10, with an intent naming SuggestFeedback, before
     * finishing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.title_right:
                Intent intent = new Intent(this, SuggestFeedback.class);
                setResult(10, intent);
                finish();
                break;
        }
    }

    /**
     * 查询用户历史意见反馈
     */
    public void gethistoryfeedback() {
        // The generated string is parsed with Integer.parseInt for both timestamp and session. It
        // must be a decimal number within int range, or a NumberFormatException ends the call
        // before any request is sent.
        GetTimeStamp getTimeStamp = new GetTimeStamp();
        String sessionid = getTimeStamp.genTimeStamp();
        Log.i("sjian-----", sessionid + "");
        String url = "http://" + uurl.wuliu + "/support/gethistoryfeedback.php";
        final RequestParams mRequestParams = new RequestParams(url);

        StandardClass mStandardClass = new StandardClass();
        mStandardClass.setApptype("xn");
        mStandardClass.setClienttype("android");
        mStandardClass.setSignature("");
        mStandardClass.setVersion(1);
        mStandardClass.setTimestamp(Integer.parseInt(sessionid));

        StandardClass.DataEntity mDataEntity = mStandardClass.getDataEntity();
        mDataEntity.setSession(Integer.parseInt(sessionid));
        // The user id is read from shared preferences under the key named by R.string.uid; when
        // missing or empty, an empty id is sent rather than leaving the field unset.
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(this, getString(R.string.uid)))) {
            mDataEntity.setUserid(AbSharedUtil.getString(this, getString(R.string.uid)));
        } else {
            mDataEntity.setUserid("");
        }
        mStandardClass.setData(mDataEntity);

        // Final so the anonymous callback can reuse this Gson instance to parse the reply.
        final Gson gson = new Gson();
        final String queryNearProduct_str = gson.toJson(mStandardClass);
        Log.i("查询用户历史意见反馈：", queryNearProduct_str);
        // The whole JSON envelope travels as a single POST parameter.
        mRequestParams.addParameter("", queryNearProduct_str);
        x.http().post(mRequestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("查询用户历史意见反馈返回：", result);
                GethistoryfeedbackResult dataResult = gson.fromJson(result, GethistoryfeedbackResult.class);
                // A success code of 0 means the call worked; any other code is reported by
                // toasting the server's message.
                if (dataResult.getData().getSuccess() == 0) {
                    Log.i("查询用户历史意见反馈：", "成功了");
                    feedbacks = dataResult.getData().getUserdata().getFeedbacks();
                    // With a count of 0, no layout manager or adapter is attached and the list
                    // stays blank, even though feedbacks was just assigned.
                    if (dataResult.getData().getUserdata().getCount() != 0) {
                        recyclerView.setLayoutManager(new LinearLayoutManager(FeedbackHistory.this));
                        homeAdapter = new HomeAdapter();
                        recyclerView.setAdapter(homeAdapter);
                    }
                } else {
                    FeedbackHistory.this.toast(dataResult.getData().getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failure and cancellation both show the same "network busy" toast and leave the
                // list untouched.
                FeedbackHistory.this.toast("网络忙");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                FeedbackHistory.this.toast("网络忙");
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Holds no data of its own; every callback indexes into the activity's feedbacks field.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(
                    FeedbackHistory.this).inflate(
                    R.layout.layout_for_feedback_history_adapter, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            if (feedbacks != null) {
                holder.question.setText(feedbacks.get(position).getAsk());
                YMD_Time ymd_time = new YMD_Time();
                // The ask time is passed as a string. When four parts a, b, c and d come back, the
                // row shows "a-b-c d"; any other size leaves the time text as it was.
                List<String> time = ymd_time.getYMD_Time(String.valueOf(feedbacks.get(position).getAsktime()));
                if (time.size() == 4) {
                    holder.question_time.setText(time.get(0) + "-" + time.get(1) + "-" + time.get(2) + " " + time.get(3));
                }
                // State 0 hides the solved icon and both answer lines; any other state shows them
                // and fills in the answer and its time. Visibility is set in both branches because
                // a recycled holder may still carry the setting from an earlier row.
                if (feedbacks.get(position).getState() == 0) {
                    holder.solved.setVisibility(View.GONE);
                    holder.answer.setVisibility(View.GONE);
                    holder.answer_time.setVisibility(View.GONE);
                } else {
                    holder.solved.setVisibility(View.VISIBLE);
                    holder.answer.setVisibility(View.VISIBLE);
                    holder.answer_time.setVisibility(View.VISIBLE);
                    // The answer is prefixed with "答：" (answer) and its time with "回答时间：" (answer
                    // time), using the same four-part format as the question time.
                    holder.answer.setText("答：" + feedbacks.get(position).getAnswer().getAnswer());
                    YMD_Time ymd_time1 = new YMD_Time();
                    List<String> time1 = ymd_time1.getYMD_Time(String.valueOf(feedbacks.get(position).getAnswer().getAnswertime()));
                    if (time1.size() == 4) {
                        holder.answer_time.setText("回答时间：" + time1.get(0) + "-" + time1.get(1) + "-" + time1.get(2) + " " + time1.get(3));
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return feedbacks.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            private final TextView question;
            private final TextView question_time;
            private final TextView answer;
            private final TextView answer_time;
            private final ImageView solved;

            public MyViewHolder(View view) {
                super(view);
                question = (TextView) view.findViewById(R.id.question);          //问
                question_time = (TextView) view.findViewById(R.id.question_time);//问题提出时间
                answer = (TextView) view.findViewById(R.id.answer);              //答
                answer_time = (TextView) view.findViewById(R.id.answer_time);
                solved = (ImageView) view.findViewById(R.id.solved);
            }
        }
    }

}
