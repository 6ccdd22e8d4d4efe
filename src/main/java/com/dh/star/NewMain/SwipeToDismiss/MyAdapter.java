/*
 * Shows message-type entries in a RecyclerView and deletes them on the server. Each bound row
 * takes its picture, name, content and formatted time from the shared list mList. removeItem
 * passes the entry's type id and position to delmsgtype. delmsgtype builds a JSON request from a
 * timestamp-based session and the stored user id, then posts it with xUtils. The entry is taken
 * out of mList and the list redrawn only when the server reports success with a nonzero count.
 */
package com.dh.star.NewMain.SwipeToDismiss;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ab.util.AbDateUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.Delmsgtype;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.GetmsgtypesResult;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.ido.util.DateUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Assigned from the constructor argument without copying, so removals made here also change
     * the caller's list.
     */
    private List<GetmsgtypesResult.DataBean.InfoBean.TypesBean> mList;

    // Provide a suitable constructor (depends on the kind of dataset)
    public MyAdapter(Context context, ArrayList<GetmsgtypesResult.DataBean.InfoBean.TypesBean> pList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = pList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.recyclerview_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        Picasso.with(mContext)
                .load(mList.get(position).getTypepic())
                .into(myHolder.typepic);
        myHolder.typename.setText(mList.get(position).getname());
        myHolder.content.setText(mList.get(position).getContent());
        // The numeric timestamp is turned into a date string by DateUtil, then AbDateUtil formats
        // it with the yy-MM-dd pattern for display.
        String s1 = AbDateUtil.formatDateStr2Desc(DateUtil
                .dateToStringS(String.valueOf(mList.get(position).getTimestamp())), "yy-MM-dd");
        myHolder.time.setText(s1);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return mList != null ? mList.size() : 0;
    }

    /**
     * 移除Item数据
     *
     * @param position
     */
    public void removeItem(int position) {
        delmsgtype(mList.get(position).getTypenameid(),position);
        // This redraw runs before the server replies, so it shows the list unchanged; the entry
        // only disappears later, in the success callback.
        notifyDataSetChanged();
    }

    public void delmsgtype(int Typenameid,final int position) {

        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", sessionid + "");

        String url = "http://" + uurl.wuliu + "/v3/delmsgtype.php";
        RequestParams params = new RequestParams(url);

        // The entry object is captured now so that the later removal works on the object itself
        // rather than on a position that may have shifted by then.
        final GetmsgtypesResult.DataBean.InfoBean.TypesBean item = mList.get(position);
        final Delmsgtype delmsgtype = new Delmsgtype();
        delmsgtype.setApptype("xn");
        delmsgtype.setClienttype("android");
        delmsgtype.setSignature("");
        delmsgtype.setVersion(1);
        // The generated string must parse as an int, because it serves as both the request
        // timestamp and the session; otherwise parseInt throws NumberFormatException before
        // anything is sent.
        delmsgtype.setTimestamp(Integer.parseInt(sessionid));

        Delmsgtype.DataBean dataBean = delmsgtype.newDataBean();
        dataBean.setSession(Integer.parseInt(sessionid));

        // Falls back to an empty user id when no uid is stored in shared preferences.
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(mContext, mContext.getString(R.string.uid)))) {
            dataBean.setUserid(AbSharedUtil.getString(mContext, mContext.getString(R.string.uid)));
        } else {
            dataBean.setUserid("");
        }
        dataBean.setTypenameid(Typenameid);

        delmsgtype.setData(dataBean);

        Gson gson = new Gson();
        String get = gson.toJson(delmsgtype);
        Log.i("删除app分享产品信息：", get);

        params.addParameter("", get);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("删除app分享产品信息返回：", result);

                final GetmsgtypesResult getmsgtypesResult = gson.fromJson(result, GetmsgtypesResult.class);

                // A success value of 0 means the deletion went through; any other value shows the
                // server's msg as a toast and keeps the entry.
                if (getmsgtypesResult.getData().getSuccess() == 0) {
                    Log.i("删除app分享产品信息返回：","成功了");
                    if(getmsgtypesResult.getData().getInfo().getCount()==0){

                    }else {

                        // This removes the item captured when the request was sent, then
                        // redraws the whole list.
                        mList.remove(item);
                        notifyDataSetChanged();
                    }

                } else {
                    Toast.makeText(mContext, getmsgtypesResult.getData().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The cast requires the adapter to have been built with an Activity context; any
                // other Context throws ClassCastException here.
                new NoNet((Activity)mContext).showNoNetDialog();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                // Returning false declines any cached response, so the network result is what
                // reaches onSuccess.
                return false;
            }
        });
    }
}
