/*
 * Shows a list of user feedback questions in one of two modes, chosen by the "from" argument: "0"
 * lists unresolved questions, and any other value lists resolved ones with their answers.
 * onCreateView starts an HTTP POST whose JSON body carries a timestamp, the stored uid and the
 * "service_bind" value. The reply is parsed into unfeedbackUserdata or feedbackUserdata, which
 * HomeAdapter reads on every bind and count. Answering or editing opens a bottom dialog; its
 * confirm button calls dofeedback, which on success fetches the affected lists again. The adapter
 * is created lazily, only after a successful reply with a nonzero count.
 */
package com.dh.star.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.Act.Dofeedback;
import com.dh.star.DefinedView.MyDialogBottom;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.GethadfeedbackResult;
import com.dh.star.Entity.GetunfeedbackResult;
import com.dh.star.Entity.StandardClassResult;
import com.dh.star.Entity.StandardSupportClass;
import com.dh.star.MyUtils.YMD_Time;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 待解决/已解决 问题
 */

public class NeedToSolved extends Fragment {
    /**
     * Bound in findv. Its layout manager and adapter are attached only inside the network
     * callback, so the list stays empty until the first non-empty reply arrives.
     */
    private RecyclerView recyclerView;
    /**
     * Mode flag taken from the fragment arguments. HomeAdapter reads it on every bind and count to
     * choose which userdata field and which row layout logic to use.
     */
    private String from;
    /**
     * Null until the first successful reply with a nonzero count. Later replies only call
     * notifyDataSetChanged on it. The same instance is refreshed by replies for both modes.
     */
    private HomeAdapter homeAdapter;
    LayoutInflater inflater2;
    /**
     * Views of the most recently opened answer dialog. showDialog reassigns them on each call, and
     * the text watcher and confirm handler read these fields rather than locals.
     */
    private EditText edit_text;
    private TextView confirm;
    /**
     * Assigned on every successful unresolved reply, including one with a zero count. The adapter
     * reads it when from is "0".
     */
    private GetunfeedbackResult.DataEntity.UserdataEntity unfeedbackUserdata;
    /**
     * Assigned only when a resolved reply reports a nonzero count. A zero count leaves the earlier
     * value in place.
     */
    private GethadfeedbackResult.DataEntity.UserdataEntity feedbackUserdata;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater2 = inflater;
        View view=inflater.inflate(R.layout.just_recycler_for_fragment,container,false);
        // getArguments() must be non-null and should carry a "from" string. The fetch and the
        // adapter logic both depend on it.
        from = getArguments().getString("from");
        findv(view);
        // Maps "0" to request mode 0. Any other value, including a missing one, maps to mode 1,
        // the resolved endpoint.
        if ("0".equals(from)) { initData(view,0);  } else { initData(view,1); }
        getData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("1","111111111");
    }

    /**
     * Forwards the numeric mode to getunfeedback, which picks the endpoint and the result type
     * from it.
     */
    private void initData(View view,int from) {
        getunfeedback(from);
    }
    private void findv(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }
    public void getData() {

    }
    //dialog
    protected void showDialog( final String titleCenter, String content,final ImageView imageView,final String cum_id) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_for_answer_dialog, null);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        confirm = (TextView) view.findViewById(R.id.confirm);
        TextView title_center = (TextView) view.findViewById(R.id.title_center);
        edit_text = (EditText) view.findViewById(R.id.edit_text);
        // Confirm starts enabled in blue only when pre-filled text exists. For example, an edit
        // dialog opened with an existing answer is immediately confirmable, while a new-answer
        // dialog with "" starts grey and disabled.
        if (!AbStrUtil.isEmpty(content)) {
            edit_text.setText(content);
            edit_text.setSelection(edit_text.getText().length());
            confirm.setTextColor(Color.parseColor("#007aff"));
            confirm.setEnabled(true);
        }else {
            confirm.setTextColor(Color.parseColor("#999999"));
            confirm.setEnabled(false);
        }
        // Re-evaluates the text on every change, so clearing the box disables confirm again and
        // typing one character re-enables it.
        edit_text.addTextChangedListener(new TextWatcher() {
                                             @Override
                                             public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                             }

                                             @Override
                                             public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                 String content = edit_text.getText().toString();
                                                 if (!AbStrUtil.isEmpty(content)) {
                                                     confirm.setTextColor(Color.parseColor("#007aff"));
                                                     confirm.setEnabled(true);
                                                 }else {
                                                     confirm.setTextColor(Color.parseColor("#999999"));
                                                     confirm.setEnabled(false);
                                                 }
                                             }

                                             @Override
                                             public void afterTextChanged(Editable s) {

                                             }
                                         });
        title_center.setText(titleCenter);
        final MyDialogBottom builder = new MyDialogBottom(getActivity(), 560, 360, view, R.style.dialog);
        // With cancel disabled, only the two buttons below close the dialog, so the icon reset in
        // their handlers always runs before dismissal.
        builder.setCancelable(false);
        builder.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Restores the hollow icon that the row click switched to filled when it opened
                // this dialog.
                if ("发表答案".equals(titleCenter)) {
                    imageView.setBackgroundResource(R.drawable.da_kongxin);
                }
                builder.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The icon is reset before the request starts. The text is read at click time, so
                // the last typed content is what gets posted.
                if ("发表答案".equals(titleCenter)) {
                    imageView.setBackgroundResource(R.drawable.da_kongxin);
                }
                // Sends the answer first, then dismisses. The request outlives the dialog, and its
                // result is reported by toast.
                dofeedback(cum_id,edit_text.getText().toString(),titleCenter);
                builder.dismiss();
            }
        });
        builder.show();
    }
    //获取待解决/已解决问题
    private void getunfeedback(final int isFrom){
        // The timestamp string is parsed with Integer.parseInt for both timestamp and session. It
        // must be a decimal number within int range, or a NumberFormatException is thrown here.
        String sessionid= new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----",sessionid);
        String url;
        // Mode 0 posts to getunfeedback.php; any other value posts to gethadfeedback.php. The
        // response is parsed into the matching result type below.
        if (isFrom==0) {
             url ="http://"+uurl.wuliu+"/support/getunfeedback.php";
        }else{
            url ="http://"+uurl.wuliu+"/support/gethadfeedback.php";
        }
        RequestParams params=new RequestParams(url);

        StandardSupportClass standardSupportClass=new StandardSupportClass();
        standardSupportClass.setApptype("xn");
        standardSupportClass.setClienttype("android");
        standardSupportClass.setSignature("");
        standardSupportClass.setVersion(1);
        standardSupportClass.setTimestamp(Integer.parseInt(sessionid));
        StandardSupportClass.DataEntity dataEntity=standardSupportClass.getDataEntity();
                dataEntity.setSession(Integer.parseInt(sessionid));
        // Uses the stored uid when it is non-empty and otherwise sends an empty userid, so the
        // field is always present in the JSON.
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(getActivity(),getString(R.string.uid)))) {
                dataEntity.setUserid(AbSharedUtil.getString(getActivity(),getString(R.string.uid)));
        }else {
            dataEntity.setUserid("");
        }
        // The stored "service_bind" value becomes supportid, with the same empty-string fallback
        // as userid.
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(getActivity(),"service_bind"))) {
                dataEntity.setSupportid(AbSharedUtil.getString(getActivity(),"service_bind"));
        }else {
            dataEntity.setSupportid("");
        }
            standardSupportClass.setData(dataEntity);

        final Gson gson=new Gson();
        final String get = gson.toJson(standardSupportClass);
        if (isFrom==0){
            Log.i("查询销售员名下用户未处理意见反馈：",get);
        }else {
            Log.i("查询销售员名下用户已经处理意见反馈：",get);
        }
        // The whole serialized request is posted as one parameter with an empty name instead of as
        // separate form fields.
        params.addParameter("",get);
        x.http().post(params, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // The reply can arrive after the fragment has detached. Returning here avoids
                // using a null activity for the view lookups and toasts below.
                if (getActivity() == null) {
                    return;
                }
                // Branches on the requested mode, not on this fragment's from. dofeedback can
                // request both modes, so each reply updates only its own userdata field and header
                // label.
                if (isFrom==0){
                    Log.i("查询销售员名下用户未处理意见反馈返回：",result);
                    GetunfeedbackResult getunfeedbackResult = gson.fromJson(result,GetunfeedbackResult.class);
                    // A success value of 0 means the query worked. Any other value shows the
                    // server's msg as a toast and leaves the list unchanged.
                    if ( getunfeedbackResult.getData().getSuccess()==0){
                        Log.i("查询销售员名下用户未处理意见反馈成功了：","1");
                                    unfeedbackUserdata = getunfeedbackResult.getData().getUserdata();
                                    // A nonzero count shows it in the header, for example "待解决(3)"
                                    // (unresolved) for three items. A zero count resets the label
                                    // to plain "待解决".
                                    if (getunfeedbackResult.getData().getUserdata().getCount() != 0) {
                                        // textView1 is looked up in the hosting activity, not in
                                        // this fragment's layout, so the activity must contain
                                        // that id.
                                        TextView textView1 = (TextView) getActivity().findViewById(R.id.textView1);
                                        textView1.setText("待解决(" + String.valueOf(unfeedbackUserdata.getCount()) + ")");
                                        // The first non-empty reply sets up the layout manager and
                                        // adapter; later replies only refresh the existing
                                        // adapter.
                                        if (homeAdapter == null) {
                                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                            homeAdapter = new HomeAdapter();
                                            recyclerView.setAdapter(homeAdapter);
                                        } else {
                                            homeAdapter.notifyDataSetChanged();
                                        }
                                    }else {
                                        TextView textView1 = (TextView) getActivity().findViewById(R.id.textView1);
                                        textView1.setText("待解决");
                                        if (homeAdapter != null) {
                                            homeAdapter.notifyDataSetChanged();
                                        }
                                    }
                        }else {
                            Toast.makeText(getActivity(),getunfeedbackResult.getData().getMsg(),Toast.LENGTH_SHORT).show();
                        }
                }else {
                    Log.i("查询销售员名下用户已经处理意见反馈：",result);
                    GethadfeedbackResult gethadfeedbackResult = gson.fromJson(result,GethadfeedbackResult.class);
                    if ( gethadfeedbackResult.getData().getSuccess()==0){
                        Log.i("查询销售员名下用户已经处理意见反馈：","1");
                        // Same flow for resolved items, except the userdata field is replaced only
                        // inside the nonzero branch and the count goes to textView2 as "已解决(n)"
                        // (resolved).
                        if (gethadfeedbackResult.getData().getUserdata().getCount() != 0) {
                                      feedbackUserdata = gethadfeedbackResult.getData().getUserdata();
                                    TextView textView2 = (TextView) getActivity().findViewById(R.id.textView2);
                                    textView2.setText("已解决(" + String.valueOf(feedbackUserdata.getCount()) + ")");
                                    if (homeAdapter == null) {
                                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        homeAdapter = new HomeAdapter();
                                        recyclerView.setAdapter(homeAdapter);
                                    } else {
                                        homeAdapter.notifyDataSetChanged();
                                    }
                            }else {
                                TextView textView2 = (TextView) getActivity().findViewById(R.id.textView2);
                                textView2.setText("已解决");
                                if (homeAdapter != null) {
                                    homeAdapter.notifyDataSetChanged();
                                }
                            }
                    }else {
                        // A non-zero success code surfaces the server's own message.
                        Toast.makeText(getActivity(),gethadfeedbackResult.getData().getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Both failure paths show "网络忙" (network busy) only while attached, but log the
                // exception even after detaching.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),"网络忙",Toast.LENGTH_SHORT).show();
                }
                LogUtils.i(ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),"网络忙",Toast.LENGTH_SHORT).show();
                }
                LogUtils.i(cex.toString());
            }

            @Override
            public void onFinished() {

            }

            // Returns false for any cached result, so the handling above runs only on the network
            // reply.
            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }
    //销售员回答用户提交问题
    public void dofeedback(final String cum_id, final String answer, final String titleCenter){
        String sessionid=new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----",""+sessionid);
        String url= ("http://"+ uurl.wuliu+"/support/dofeedback.php");
        RequestParams params=new RequestParams(url);
        Dofeedback dofeedback=new Dofeedback();
                    dofeedback.setApptype("xn");
                    dofeedback.setClienttype("android");
                    dofeedback.setSignature("");
                    dofeedback.setVersion(1);
                    // The same timestamp is used for the envelope timestamp and the data session,
                    // and is parsed the same way as in getunfeedback.
                    dofeedback.setTimestamp(Integer.parseInt(sessionid));
         Dofeedback.DataEntity dataEntity = dofeedback.getDataEntity();
                    dataEntity.setSession(Integer.parseInt(sessionid));
                if(!AbStrUtil.isEmpty(AbSharedUtil.getString(getActivity(),getString(R.string.uid)))) {
                    dataEntity.setUserid(AbSharedUtil.getString(getActivity(),getString(R.string.uid)));
                }else {
                    dataEntity.setUserid("");
                }
                if (!AbStrUtil.isEmpty(AbSharedUtil.getString(getActivity(),"service_bind"))) {
                    dataEntity.setSupportid(AbSharedUtil.getString(getActivity(),"service_bind"));
                }else {
                    dataEntity.setSupportid("");
                }
                    // cum_id comes from the tapped row's feedback entry. answer is the dialog
                    // text, which is always non-empty because confirm is disabled on empty text.
                    dataEntity.setCum_id(cum_id);
                    dataEntity.setAnswer(answer);
                    dofeedback.setData(dataEntity);
        final Gson gson=new Gson();
        String get = gson.toJson(dofeedback);
        Log.i("销售员回答用户问题 ：",get);
        params.addParameter("",get);
        x.http().post(params, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.i("销售员回答用户问题返回：",result);
                // Detach guard placed before parsing, because the toasts and the follow-up fetches
                // need the activity.
                if (getActivity() == null) {
                    return;
                }
                StandardClassResult standardClassResult = gson.fromJson(result,StandardClassResult.class);
                Log.i("销售员回答用户问题返回成功了：","1");
                if (standardClassResult.getData().getSuccess()==0) {
                    Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();

                    // A newly posted answer moves a question from unresolved to resolved, so modes
                    // 0 and 1 are both fetched again (i = 0, then 1). An edit only changes
                    // resolved content, so only mode 1 is fetched.
                    if ("发表答案".equals(titleCenter)){
                            for (int i=0;i<2;i++){
                                getunfeedback(i);
                            }
                    }else {
                        getunfeedback(1);
                    }
                } else {
                    Toast.makeText(getActivity(), standardClassResult.getData().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (getActivity() != null) Toast.makeText(getActivity(),"网络忙",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                if (getActivity() != null) Toast.makeText(getActivity(),"网络忙",Toast.LENGTH_SHORT).show();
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

    /**
     * Builds rows from whichever userdata field matches from. The data is read at bind time, so
     * notifyDataSetChanged after a field update is enough to show new content.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder>{
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder=new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.layout_for_userfeedback_adapter,parent,false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Unresolved rows show a hollow answer icon. A click fills it and opens the new-answer
            // dialog, which resets it when closed.
            if ("0".equals(from)){
                        holder.answer_img.setBackgroundResource(R.drawable.da_kongxin);
                        holder.answer_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holder.answer_img.setBackgroundResource(R.drawable.da_shixin);
                                // position is captured when the row is bound, so the cum_id
                                // belongs to the entry shown at that moment.
                                showDialog("发表答案","",holder.answer_img, unfeedbackUserdata.getFeedbacks().get(position).getCum_id());
                            }
                        });
                                    holder.question.setText(unfeedbackUserdata.getFeedbacks().get(position).getAsk());
                                    holder.question_name.setText(unfeedbackUserdata.getFeedbacks().get(position).getUsername());
                                    YMD_Time ymd_time=new YMD_Time();
                                    // YMD_Time.getYMD_Time returns at least four strings for the
                                    // ask time. Items 0–2 are joined with "-" and item 3 follows
                                    // after a space.
                                    List<String> ymd_time1 = ymd_time.getYMD_Time(String.valueOf(unfeedbackUserdata.getFeedbacks().get(position).getAsktime()));
                                    holder.question_time.setText(ymd_time1.get(0)+"-"+ymd_time1.get(1)+"-"+ymd_time1.get(2)+" "+ymd_time1.get(3));
                        }else {
                                    // Resolved rows also fill the answer text and time, and wire
                                    // the edit button and the collapsible answer area.
                                    holder.question.setText(feedbackUserdata.getFeedbacks().get(position).getAsk());
                                    holder.question_name.setText(feedbackUserdata.getFeedbacks().get(position).getUsername());
                                    YMD_Time ymd_time=new YMD_Time();
                                    List<String> ymd_time1 = ymd_time.getYMD_Time(String.valueOf(feedbackUserdata.getFeedbacks().get(position).getAsktime()));
                                    holder.question_time.setText(ymd_time1.get(0)+"-"+ymd_time1.get(1)+"-"+ymd_time1.get(2)+" "+ymd_time1.get(3));
                                    holder.answer_context.setText(feedbackUserdata.getFeedbacks().get(position).getAnswer().getAnswer());
                                    List<String> ymd_time2 = ymd_time.getYMD_Time(String.valueOf(feedbackUserdata.getFeedbacks().get(position).getAnswer().getAnswertime()));
                                    holder.answer_time.setText(ymd_time2.get(0)+"-"+ymd_time2.get(1)+"-"+ymd_time2.get(2)+" "+ymd_time2.get(3));

                                    holder.edit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                                String answer_context = holder.answer_context.getText().toString();
                                                // Pre-fills the dialog with the answer currently
                                                // shown. null is passed for the image because
                                                // showDialog uses it only for "发表答案".
                                                showDialog("编辑答案",answer_context,null,feedbackUserdata.getFeedbacks().get(position).getCum_id());
                                        }
                                    });
                                    // Holders are recycled, so every bind resets the row to
                                    // collapsed with the down arrow and a false tag. Without this,
                                    // a reused holder would keep the previous row's expanded
                                    // state.
                                    holder.answer_img.setBackgroundResource(R.drawable.jiantou_xia);
                                    holder.answer_img.setTag(false);
                                    holder.answer_item.setVisibility(View.GONE);
                                    holder.answer_img_ll.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The tag stores the expanded flag as a Boolean. Each
                                            // tap flips the arrow, the tag and the answer area's
                                            // visibility together.
                                            boolean isNot = (boolean) holder.answer_img.getTag();
                                            if (isNot) {
                                                holder.answer_img.setBackgroundResource(R.drawable.jiantou_xia);
                                                holder.answer_img.setTag(false);
                                                holder.answer_item.setVisibility(View.GONE);
                                            } else {
                                                holder.answer_img.setBackgroundResource(R.drawable.jiantou_shang);
                                                holder.answer_img.setTag(true);
                                                holder.answer_item.setVisibility(View.VISIBLE);

                                            }
                                        }
                                    });
                        }


        }

        @Override
        public int getItemCount() {
            // Uses the count reported by the server, not the list size. The userdata for the
            // current mode must already be set when the RecyclerView asks for the count.
            return "0".equals(from)?unfeedbackUserdata.getCount():feedbackUserdata.getCount();
        }
        /**
         * Caches the row's child views once per holder so that onBindViewHolder avoids repeated
         * findViewById calls; some views are used only by the resolved layout logic.
         */
        class MyViewHolder extends RecyclerView.ViewHolder{

            private final View answer_item;
            private final View answer_img_ll;
            private final ImageView answer_img;
            private final TextView edit;
            private final TextView answer_context;
            private final TextView question;
            private final TextView question_name;
            private final TextView question_time;
            private final TextView answer_time;

            public MyViewHolder(View view) {
                super(view);
                answer_item=view.findViewById(R.id.answer_item);
                answer_img_ll=view.findViewById(R.id.answer_img_ll);
                answer_img=(ImageView)view.findViewById(R.id.answer_img);
                edit=(TextView) view.findViewById(R.id.edit);
                answer_context=(TextView)view.findViewById(R.id.answer_context);
                question=(TextView)view.findViewById(R.id.question);
                question_name=(TextView)view.findViewById(R.id.question_name);
                question_time=(TextView)view.findViewById(R.id.question_time);
                answer_time=(TextView)view.findViewById(R.id.answer_time);
            }
        }
    }


}
