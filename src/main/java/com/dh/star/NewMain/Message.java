/*
 * Shows the message categories screen. On create it sets up the title bar, then posts a JSON
 * request to the getmsgtypes endpoint. When the reply reports success with a non-zero count, the
 * returned type list fills a swipe-to-remove RecyclerView. Tapping a row opens TodayRecommend with
 * that type's id and name, and the delete action removes the row through the adapter. A network
 * error opens the no-network dialog, while a server failure shows the returned message as a toast.
 */
package com.dh.star.NewMain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.App.BaseActivity;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.GetmsgtypesResult;
import com.dh.star.Entity.StandardClass;
import com.dh.star.NewMain.SwipeToDismiss.ItemRemoveRecyclerView;
import com.dh.star.NewMain.SwipeToDismiss.MyAdapter;
import com.dh.star.NewMain.SwipeToDismiss.OnItemClickListener;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Message extends BaseActivity implements View.OnClickListener {

    private ItemRemoveRecyclerView recyclerView;
    private ArrayList<String> mList;
    private MyAdapter adapter;
    /**
     * Holds the types from the last successful reply. The click handler indexes it by row
     * position, so it must stay in step with the adapter's rows.
     */
    private ArrayList<GetmsgtypesResult.DataBean.InfoBean.TypesBean> messageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initView();
    }

    private void initView() {
        View title = findViewById(R.id.include_tilte);
        TextView title_center_name = (TextView) title.findViewById(R.id.title_name);
        TextView title_right = (TextView) title.findViewById(R.id.title_right);
        title_center_name.setText("消息");
        title_right.setVisibility(View.GONE);
        View iv_back = title.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        this.recyclerView = (ItemRemoveRecyclerView) findViewById(R.id.id_item_remove_recyclerview);

        mList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            mList.add("" + i);
        }
        getmsgtypes();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    public void getmsgtypes() {
        // The same timestamp string is used as both the request timestamp and the session value.
        // It must parse as an int, or parseInt throws before any request is sent.
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", "" + sessionid);
        String url = "http://" + uurl.wuliu + "/v3/getmsgtypes.php";
        RequestParams params = new RequestParams(url);
        StandardClass standardClass = new StandardClass();
        standardClass.setApptype("xn");
        standardClass.setClienttype("android");
        standardClass.setSignature("");
        standardClass.setVersion(1);
        standardClass.setTimestamp(Integer.parseInt(sessionid));
        StandardClass.DataEntity dataEntity = standardClass.getDataEntity();
        dataEntity.setSession(Integer.parseInt(sessionid));
        // The stored uid is sent when present; otherwise the user id is an empty string.
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(Message.this, getString(R.string.uid)))) {
            dataEntity.setUserid(AbSharedUtil.getString(Message.this, getString(R.string.uid)));
        } else {
            dataEntity.setUserid("");
        }
        standardClass.setData(dataEntity);
        final Gson gson = new Gson();
        String get = gson.toJson(standardClass);
        Log.i("获取app分享产品信息：", get);
        // The whole JSON body goes out as a single parameter with an empty name.
        params.addParameter("", get);
        x.http().post(params, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.i("获取app分享产品信息返回：", result);
                GetmsgtypesResult getmsgtypesResult = gson.fromJson(result, GetmsgtypesResult.class);
                // A success value of 0 means the request worked; any other value shows the
                // server's message.
                if (getmsgtypesResult.getData().getSuccess() == 0) {
                    Log.i("获取app分享产品信息返回：", "成功了");
                    // With a zero count no adapter is set, so the list stays empty.
                    if (getmsgtypesResult.getData().getInfo().getCount() != 0) {
                        messageList = (ArrayList<GetmsgtypesResult.DataBean.InfoBean.TypesBean>) getmsgtypesResult.getData().getInfo().getTypes();
                        adapter = new MyAdapter(Message.this, messageList);
                        // The layout manager and adapter are set only here, once the data has
                        // arrived.
                        recyclerView.setLayoutManager(new LinearLayoutManager(Message.this));
                        recyclerView.setAdapter(adapter);
                        recyclerView.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Intent intent = new Intent(Message.this, TodayRecommend.class);
                                // The type id is passed as a string extra, together with the type
                                // name.
                                intent.putExtra("typenameid", String.valueOf(messageList.get(position).getTypenameid()));
                                intent.putExtra("typename", messageList.get(position).getname());
                                startActivity(intent);
                            }

                            @Override
                            public void onDeleteClick(int position) {
                                // Deleting only removes the row from the adapter; no request is
                                // sent to the server.
                                adapter.removeItem(position);
                            }
                        });
                    }
                } else {
                    toast(getmsgtypesResult.getData().getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any request failure shows the no-network dialog instead of a message.
                new NoNet(Message.this).showNoNetDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                // Returning false ignores any cached reply, so only the network result fills the
                // list.
                return false;
            }
        });
    }
}
