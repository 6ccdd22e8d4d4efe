/*
 * Screen that lists the messages of one message type, which it gets from the typename and
 * typenameid intent extras. onCreate sets up the title bar and the RecyclerView, then reads the
 * extras and shows the type name as the title. For a non-blank id it posts a JSON request to
 * getmsginfo.php through xUtils. On a success reply with a nonzero count, it fills the msgs field
 * and attaches a new HomeAdapter, which reads msgs directly. Tapping a row opens Ddtail with that
 * message's title, content, picture and url.
 */
package com.dh.star.NewMain;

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
import android.widget.Toast;

import com.ab.util.AbDateUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.Act.Ddtail;
import com.dh.star.App.BaseActivity;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.Delmsgtype;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.GetmsginfoResult;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.ido.util.DateUtil;
import com.ido.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 今日推荐
 */

public class TodayRecommend extends BaseActivity implements View.OnClickListener{

    private String typenameid;
    private TextView title_center_name;
    private String typename;
    private List<GetmsginfoResult.DataBean.InfoBean.MsgsBean> msgs;
    private RecyclerView mRecyclerView;
    private HomeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_recommend);
        initView();
        // Must run after initView, because getIntentData writes the title into title_center_name,
        // which stays null until initView finds it.
        getIntentData();
    }

    private void initView() {
        View title = findViewById(R.id.include_tilte);
        title_center_name = (TextView) title.findViewById(R.id.title_name);
        TextView title_right_name = (TextView) title.findViewById(R.id.title_right);
        title_right_name.setVisibility(View.GONE);
        View iv_back = title.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    public void getIntentData() {
        typenameid = getIntent().getStringExtra("typenameid");
        typename = getIntent().getStringExtra("typename");
        if (!StringUtil.isBlank(typename)) {
            title_center_name.setText(typename);
        }
        if (!StringUtil.isBlank(typenameid)) {
            // The id arrives as a string extra and must be a decimal integer, or Integer.valueOf
            // throws NumberFormatException; with a blank id no request is made and the list never
            // gets an adapter.
            getmsginfo(Integer.valueOf(typenameid));
        }
    }

    public void getmsginfo(int Typenameid) {

        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", sessionid + "");

        String url = "http://" + uurl.wuliu + "/v3/getmsginfo.php";
        RequestParams params = new RequestParams(url);

        // The Delmsgtype entity is reused as the request payload here; its typenameid selects
        // which type's messages the server returns.
        final Delmsgtype delmsgtype = new Delmsgtype();
        delmsgtype.setApptype("xn");
        delmsgtype.setClienttype("android");
        delmsgtype.setSignature("");
        delmsgtype.setVersion(1);
        delmsgtype.setTimestamp(Integer.parseInt(sessionid));

        Delmsgtype.DataBean dataBean = delmsgtype.newDataBean();
        dataBean.setSession(Integer.parseInt(sessionid));

        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(TodayRecommend.this, getString(R.string.uid)))) {
            dataBean.setUserid(AbSharedUtil.getString(TodayRecommend.this, getString(R.string.uid)));
        } else {
            dataBean.setUserid("");
        }
        dataBean.setTypenameid(Typenameid);

        delmsgtype.setData(dataBean);

        Gson gson = new Gson();
        String get = gson.toJson(delmsgtype);
        Log.i("获取消息列表：", get);

        params.addParameter("", get);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("获取消息列表返回：", result);

                final GetmsginfoResult getmsginfoResult = gson.fromJson(result, GetmsginfoResult.class);

                if (getmsginfoResult.getData().getSuccess() == 0) {
                    Log.i("获取消息列表返回：","成功了");
                    // A count of zero leaves the screen as it is, with no adapter attached.
                    if(getmsginfoResult.getData().getInfo().getCount()==0){

                    }else {
                        msgs = getmsginfoResult.getData().getInfo().getMsgs();
                        // Each successful reply installs a fresh layout manager and adapter, so
                        // msgs is always assigned before any adapter can read it.
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(TodayRecommend.this));
                        mRecyclerView.setAdapter(mAdapter = new HomeAdapter());
                    }

                } else {
                    // A nonzero success value shows the server's msg text and leaves the list
                    // untouched.
                    Toast.makeText(TodayRecommend.this, getmsginfoResult.getData().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any request failure shows the no-network dialog and leaves the list as it was.
                new NoNet(TodayRecommend.this).showNoNetDialog();
            }

            @Override
            public void onCancelled(CancelledException cex) {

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
     * Non-static inner class, so it can read the activity's msgs field and start activities; it
     * keeps no list of its own.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder>  {
        //创建view

        @Override
        public HomeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            HomeAdapter.MyViewHolder holder = new HomeAdapter.MyViewHolder(LayoutInflater.from(
                    TodayRecommend.this).inflate(R.layout.layout_today_recommend_for_adapter,parent,
                    false) );

            return holder;
        }

        @Override
        public void onBindViewHolder(HomeAdapter.MyViewHolder holder, int position) {
            Picasso.with(TodayRecommend.this)
                    .load(msgs.get(position).getPic())
                    .into(holder.pic);
            holder.title.setText(msgs.get(position).getTitle());
            holder.content.setText(msgs.get(position).getContent());
            String s1 = AbDateUtil.formatDateStr2Desc(DateUtil
                    .dateToStringS(String.valueOf(msgs.get(position).getTimestamp())), "yy-MM-dd");
            holder.time.setText(s1);
            // A new listener is set on every bind, and it reads msgs at the bound position only
            // when the row is clicked, so the extras match the list at click time.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent web = new Intent(TodayRecommend.this, Ddtail.class);
                    web.putExtra("title", msgs.get(position).getTitle());
                    web.putExtra("Text", msgs.get(position).getContent());
                    web.putExtra("ImageUrl", msgs.get(position).getPic());
                    web.putExtra("url", msgs.get(position).getUrl());
                    startActivity(web);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Needs no null check, because this adapter is only attached after msgs has been set
            // from a reply.
            return msgs.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder{
            private final ImageView pic;
            private final TextView title;
            private final TextView content;
            private final TextView time;
            private final TextView detail;
            private final View item;

            public MyViewHolder(View view){
                super(view);

                pic = (ImageView) view.findViewById(R.id.pic);
                title = (TextView) view.findViewById(R.id.title);
                content = (TextView) view.findViewById(R.id.content);
                time = (TextView) view.findViewById(R.id.time);
                detail = (TextView) view.findViewById(R.id.detail);
                item = view.findViewById(R.id.item);

            }

        }

    }

}
