/*
 * Shows the user's saved logistics addresses in two lists and hands back either the chosen address
 * or a status code to the screen that opened it. Each onResume calls getwuliuaddress, which posts
 * a JSON request built from a timestamp and the stored user id. On success it rebuilds kuaidiList
 * (type 0), zitiList (type 1) and defaultObject, then shows or hides each section and attaches a
 * fresh adapter. Row buttons open BianJiAddress for editing, call deletewuliuaddress, or finish
 * with the tapped entry. A delete reloads the lists and sets isDeletId when the deleted id equals
 * the incoming peisong_id, which changes the result code sent on back.
 */
package com.dh.star.Act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.App.BaseActivity;
import com.dh.star.Entity.DeleteAddress;
import com.dh.star.Entity.DeletewuliuaddressResult;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.PeisongObject;
import com.dh.star.Entity.StandardClass;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PeiSong extends BaseActivity implements View.OnClickListener{
    /**
     * Both lists are looked up only inside the success callback of getwuliuaddress, so they stay
     * null until the first successful load.
     */
    private RecyclerView peisong_recycler1,peisong_recycler2;
    private Button add_address;
    private GetwuliuaddressResult.DataEntity.UserdataEntity wuliuData;
    /**
     * String form of the server's default address id; the adapters compare it with "" + each row
     * id to decide whether to show the default badge.
     */
    private String defaultid;
    /**
     * Type 0 entries from the last successful load; replaced with a new list on every load.
     */
    private List<PeisongObject> kuaidiList;
    /**
     * Type 1 entries from the last successful load; replaced with a new list on every load.
     */
    private List<PeisongObject> zitiList;
    private HomeAdapter mAdapter;
    private HomeAdapter2 mAdapter2;
    private TextView for_ziti,for_kuaidi;
    /**
     * Copy of the entry whose id matches defaultid; stays a fresh, unfilled PeisongObject when no
     * entry matches.
     */
    private PeisongObject defaultObject;
    /**
     * Becomes true once the address id passed in by the caller is deleted, and never resets while
     * this activity lives.
     */
    private boolean isDeletId;
    /**
     * Id passed in by the caller; getIntExtra yields 0 when absent, and deletewuliuaddress treats
     * 0 as no id.
     */
    private int peisong_id;
    private ImageView iv_back;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pei_song);
        // The default of 0 means "nothing to watch", so later deletes never set isDeletId.
        peisong_id = getIntent().getIntExtra("peisong_id",0);
        isDeletId = false;

        findv();

    }


    /**
     * 开启声明组件
     */
    private void findv() {
        add_address = (Button)findViewById(R.id.add_addres);
        add_address.setOnClickListener(this);
        iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        for_ziti = (TextView)findViewById(R.id.for_ziti);
        for_kuaidi = (TextView)findViewById(R.id.for_kuaidi);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate also refreshes the lists after returning from
        // BianJiAddress, since that screen is started without a result callback.
        getwuliuaddress();
    }


    /**
     * 设置快递数据
     */
    private void peisong_recycler1() {
        // A new adapter is built on every load so that rows and their click listeners read the
        // freshly rebuilt list.
        peisong_recycler1.setLayoutManager(new LinearLayoutManager(this));
        if(kuaidiList != null){
            peisong_recycler1.setAdapter(mAdapter = new PeiSong.HomeAdapter());
        }
    }

    /**
     * 设置自提数据
     */
    private void peisong_recycler2() {
        peisong_recycler2.setLayoutManager(new LinearLayoutManager(this));
        if(zitiList != null) {
            peisong_recycler2.setAdapter(mAdapter2 = new PeiSong.HomeAdapter2());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                Intent intent2 = new Intent();
                // The back button sends 3333 after the caller's address was deleted and 1
                // otherwise; onKeyDown sends the same codes.
                if(isDeletId){
                    setResult(3333, intent2);
                }else {
                    setResult(1, intent2);
                }
                finish();
                break;
            case R.id.add_addres://添加新地址
                Intent intent = new Intent(PeiSong.this,BianJiAddress.class);
                intent.putExtra("peisong","add_address");
                // Started without a result request; the new address shows up through the reload in
                // onResume.
                startActivity(intent);
                break;
        }
    }



    /**
     * 查询所有地址，参数
     */
    public void getwuliuaddress(){
        // The timestamp string is parsed with Integer.parseInt for both timestamp and session, so
        // a non-numeric value would throw NumberFormatException here.
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----",""+sessionid);
        String url = "http://"+ uurl.wuliu+"/getwuliuaddress.php";
        final RequestParams  params = new RequestParams(url);

        StandardClass standardClass = new StandardClass();
        standardClass.setApptype("xn");
        standardClass.setClienttype("android");
        standardClass.setSignature("");
        standardClass.setVersion(1);
        standardClass.setTimestamp(Integer.parseInt(sessionid));
        StandardClass.DataEntity dataEntity = standardClass.getDataEntity();
        dataEntity.setSession(Integer.parseInt(sessionid));
        // The user id is read from shared preferences under a key taken from a string resource; an
        // empty string is sent when none is stored.
        if(!AbStrUtil.isEmpty(AbSharedUtil.getString(this, getString(R.string.uid)))){
            dataEntity.setUserid(AbSharedUtil.getString(this, getString(R.string.uid)));
        }else{
            dataEntity.setUserid("");
        }
        standardClass.setData(dataEntity);

        final Gson gson = new Gson();
        String get = gson.toJson(standardClass);
        Log.i("查询所有物流地址：",get);
        // The whole JSON body goes as one parameter with an empty name rather than as separate
        // form fields.
        params.addParameter("",get);//直接传递json字符串
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {//成功
                Log.i("查询所有物流地址返回：",result);
                final GetwuliuaddressResult getwuliuaddressResult = gson.fromJson(result, GetwuliuaddressResult.class);
                // A success value of 0 means the lists are rebuilt; any other value shows the
                // server's message and leaves the current lists on screen.
                if(getwuliuaddressResult.getData().getSuccess() == 0){
                    Log.i("查询所有物流地址返回：","成功了");
                    wuliuData = getwuliuaddressResult.getData().getUserdata();
                    // Stored as a string for the adapters, and parsed back to int in the loop
                    // below for the id comparison.
                    defaultid = ""+wuliuData.getDefaultid();
                    kuaidiList = new ArrayList<PeisongObject>();
                    zitiList = new ArrayList<PeisongObject>();
                    defaultObject = new PeisongObject();
                    // Each entry is first checked against the default id and then sorted by type.
                    // The default entry also lands in its type list, and types other than 0 and 1
                    // are dropped. Example: ids 5 (type 0) and 7 (type 1) with default 7 give
                    // kuaidiList [5], zitiList [7] and defaultObject copied from 7.
                    for (GetwuliuaddressResult.DataEntity.UserdataEntity.WuliuEntity w : wuliuData.getWuliu()) {
                        if(w.getId() == Integer.parseInt(defaultid)){
                            defaultObject.setType(w.getType());
                            defaultObject.setReceiver(w.getReceiver());
                            defaultObject.setProvinceid(w.getProvinceid());
                            defaultObject.setCityid(w.getCityid());
                            defaultObject.setAddress(w.getAddress());
                            defaultObject.setId(w.getId());
                            defaultObject.setMobile(w.getMobile());
                            defaultObject.setProvincename(w.getProvincename());
                            defaultObject.setCityename(w.getCityename());
                        }

                        if(w.getType() == 0){
                            PeisongObject p = new PeisongObject();
                            p.setType(w.getType());
                            p.setReceiver(w.getReceiver());
                            p.setProvinceid(w.getProvinceid());
                            p.setCityid(w.getCityid());
                            p.setAddress(w.getAddress());
                            p.setId(w.getId());
                            p.setMobile(w.getMobile());
                            p.setProvincename(w.getProvincename());
                            p.setCityename(w.getCityename());
                            kuaidiList.add(p);
                        }else if(w.getType() == 1){
                            PeisongObject p = new PeisongObject();
                            p.setType(w.getType());
                            p.setReceiver(w.getReceiver());
                            p.setProvinceid(w.getProvinceid());
                            p.setCityid(w.getCityid());
                            p.setAddress(w.getAddress());
                            p.setId(w.getId());
                            p.setMobile(w.getMobile());
                            p.setProvincename(w.getProvincename());
                            p.setCityename(w.getCityename());
                            zitiList.add(p);
                        }
                    }
                    // These lookups assign the recycler fields, which peisong_recycler1 and
                    // peisong_recycler2 need before they can set a layout manager.
                    peisong_recycler2 = (RecyclerView)findViewById(R.id.peisong_recycler2);
                    peisong_recycler1 = (RecyclerView)findViewById(R.id.peisong_recycler1);
                    // An empty list hides both its header text and its RecyclerView, so no empty
                    // section is shown.
                    if(zitiList.size() == 0){
                        for_ziti.setVisibility(View.GONE);
                        peisong_recycler2.setVisibility(View.GONE);
                    }else {
                        for_ziti.setVisibility(View.VISIBLE);
                        peisong_recycler2.setVisibility(View.VISIBLE);
                        peisong_recycler2();
                    }

                    if(kuaidiList.size() == 0){
                        for_kuaidi.setVisibility(View.GONE);
                        peisong_recycler1.setVisibility(View.GONE);
                    }else {
                        peisong_recycler1.setVisibility(View.VISIBLE);
                        for_kuaidi.setVisibility(View.VISIBLE);
                        peisong_recycler1();

                    }
                }else{
                    toast(getwuliuaddressResult.getData().getMsg());//提示信息
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failure and cancellation show the same toast and keep whatever lists
                // were already displayed.
                toast("网络忙");

            }

            @Override
            public void onCancelled(CancelledException cex) {
                toast("网络忙");


            }



            @Override
            public void onFinished() {

            }
            @Override
            public boolean onCache(String result) {
                // Returns false for any cached text; the lists are built only in onSuccess.
                return false;
            }
        });
    }

    /**
     * 删除地址
     * @param id
     */
    public void deletewuliuaddress(final int id){
        // Builds the same request envelope as getwuliuaddress, plus the id of the address to
        // delete.
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----",""+sessionid);
        String url = "http://"+ uurl.wuliu+"/deletewuliuaddress.php";
        final RequestParams  params = new RequestParams(url);

        DeleteAddress deleteAddress = new DeleteAddress();
        deleteAddress.setApptype("xn");
        deleteAddress.setClienttype("android");
        deleteAddress.setSignature("");
        deleteAddress.setVersion(1);
        deleteAddress.setTimestamp(Integer.parseInt(sessionid));
        DeleteAddress.DataEntity dataEntity = deleteAddress.getDataEntity();
        dataEntity.setSession(Integer.parseInt(sessionid));
        if(!AbStrUtil.isEmpty(AbSharedUtil.getString(this, getString(R.string.uid)))){
            dataEntity.setUserid(AbSharedUtil.getString(this, getString(R.string.uid)));
        }else{
            dataEntity.setUserid("");
        }
        dataEntity.setSession(Integer.parseInt(sessionid));
        dataEntity.setId(id);
        deleteAddress.setData(dataEntity);




        final Gson gson = new Gson();
        String get = gson.toJson(deleteAddress);
        Log.i("删除地址数返回地址参数为：",get);
        params.addParameter("",get);//直接传递json字符串
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {//成功
                Log.i("删除地址数返回：",result);
                final DeletewuliuaddressResult deletewuliuaddressResult = gson.fromJson(result, DeletewuliuaddressResult.class);
                // A success value of 0 means the delete went through; any other value shows the
                // server's message and leaves the list unchanged.
                if(deletewuliuaddressResult.getData().getSuccess() == 0){
                    Log.i("删除地址成功了：",result);
                    // isDeletId is set only when the caller passed a nonzero id and that exact id
                    // was deleted. Example: peisong_id 7 with delete id 7 sets it; delete id 5
                    // does not.
                    if(peisong_id != 0){
                        if(id == peisong_id){
                            isDeletId = true;
                        }
                    }
                    // The lists are fetched again rather than edited locally, so the screen always
                    // reflects the server's list and default id.
                    getwuliuaddress();
                }else{
                    toast(deletewuliuaddressResult.getData().getMsg());//提示信息
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("网络忙");

            }

            @Override
            public void onCancelled(CancelledException cex) {
                toast("网络忙");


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
     * 快递实例化recyclerview
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {
        /**
         * Uses the same peisongmethod row layout as HomeAdapter2; the holder caches the row's
         * views.
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PeiSong.HomeAdapter.MyViewHolder holder = new PeiSong.HomeAdapter.MyViewHolder(LayoutInflater.from(
                    PeiSong.this).inflate(R.layout.peisongmethod, parent, false));
            return holder;
        }

        /**
         * Every bind sets new click listeners that capture this position and read kuaidiList when
         * clicked.
         */
        @Override
        public void onBindViewHolder(final PeiSong.HomeAdapter.MyViewHolder holder, final int position) {
            // Edit opens BianJiAddress in edit mode and passes the current default id and the
            // row's entry.
            holder.xiugai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PeiSong.this,BianJiAddress.class);
                    intent.putExtra("peisong","xiugai_address");
                    intent.putExtra("defaultid",defaultid);
                    intent.putExtra("data",kuaidiList.get(position));
                    startActivity(intent);
                }
            });
            holder.shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes by the server id of the entry, not by list position.
                    deletewuliuaddress(kuaidiList.get(position).getId());
                }
            });
            holder.receiver.setText(kuaidiList.get(position).getReceiver());
            holder.mobile.setText(kuaidiList.get(position).getMobile());
            // Province, city and address are joined with no separator; for example "A", "B" and
            // "C" display as "ABC".
            holder.address.setText(kuaidiList.get(position).getProvincename()+kuaidiList.get(position).getCityename()+kuaidiList.get(position).getAddress());
            // INVISIBLE rather than GONE keeps the badge's space, so default and non-default rows
            // keep the same layout.
            if(!defaultid.equals(""+kuaidiList.get(position).getId())){
                holder.isdefault.setVisibility(View.INVISIBLE);
            }else{
                holder.isdefault.setVisibility(View.VISIBLE);
            }
            holder.choice_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing a row returns that entry with result code 0 and closes the screen;
                    // the result goes to the activity that started this one.
                    Intent intent = new Intent(PeiSong.this,QueRenOrder.class);
                    intent.putExtra("data",kuaidiList.get(position));
                    setResult(0,intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the list as it is at call time; this adapter is attached only when kuaidiList
            // is non-null.
            return kuaidiList.size();
        }


        /**
         * Row views are looked up once per holder; the receiver name is shown in the view with id
         * goods_name.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView receiver;
            private TextView mobile;
            private TextView address;
            private TextView isdefault;
            private View xiugai;
            private View shanchu;
            private final View choice_address;

            public MyViewHolder(View view) {
                super(view);
                xiugai  = view.findViewById(R.id.xiugai);
                shanchu = view.findViewById(R.id.shanchu);
                receiver  = (TextView) view.findViewById(R.id.goods_name);
                mobile  = (TextView) view.findViewById(R.id.mobile);
                address  = (TextView) view.findViewById(R.id.address);
                isdefault  = (TextView) view.findViewById(R.id.isdefault);
                choice_address = view.findViewById(R.id.choice_address);
            }

        }
    }


    /**
     * 自提实例化recyclerview
     */
    class HomeAdapter2 extends RecyclerView.Adapter<HomeAdapter2.MyViewHolder2> {
        /**
         * Works the same way as HomeAdapter, but every row reads from zitiList.
         */
        @Override
        public MyViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            PeiSong.HomeAdapter2.MyViewHolder2 holder = new PeiSong.HomeAdapter2.MyViewHolder2(LayoutInflater.from(
                    PeiSong.this).inflate(R.layout.peisongmethod, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final PeiSong.HomeAdapter2.MyViewHolder2 holder, final int position) {
            // Edit opens BianJiAddress in edit mode and passes the current default id and the
            // row's entry.
            holder.xiugai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PeiSong.this,BianJiAddress.class);
                    intent.putExtra("peisong","xiugai_address");
                    intent.putExtra("defaultid",defaultid);
                    intent.putExtra("data",zitiList.get(position));
                    startActivity(intent);
                }
            });
            holder.shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes by the server id of the self-pickup entry.
                    deletewuliuaddress(zitiList.get(position).getId());
                }
            });
            holder.receiver.setText(zitiList.get(position).getReceiver());
            holder.mobile.setText(zitiList.get(position).getMobile());
            holder.address.setText(zitiList.get(position).getProvincename()+zitiList.get(position).getCityename()+zitiList.get(position).getAddress());
            // The default badge shows only on the row whose id string equals defaultid.
            if(!defaultid.equals(""+zitiList.get(position).getId())){
                holder.isdefault.setVisibility(View.INVISIBLE);
            }else{
                holder.isdefault.setVisibility(View.VISIBLE);
            }

            holder.choice_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns the chosen self-pickup entry with result code 0, in the same way as
                    // the delivery list.
                    Intent intent = new Intent(PeiSong.this,QueRenOrder.class);
                    intent.putExtra("data",zitiList.get(position));
                    setResult(0,intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the list as it is at call time; this adapter is attached only when zitiList is
            // non-null.
            return zitiList.size();
        }


        /**
         * Caches the same set of row views as MyViewHolder, taken from the same layout.
         */
        class MyViewHolder2 extends RecyclerView.ViewHolder {
            private TextView receiver;
            private TextView mobile;
            private TextView address;
            private TextView isdefault;
            private View xiugai;
            private View shanchu;
            private final View choice_address;

            public MyViewHolder2(View view) {
                super(view);
                xiugai  = view.findViewById(R.id.xiugai);
                shanchu = view.findViewById(R.id.shanchu);
                receiver  = (TextView) view.findViewById(R.id.goods_name);
                mobile  = (TextView) view.findViewById(R.id.mobile);
                address  = (TextView) view.findViewById(R.id.address);
                isdefault  = (TextView) view.findViewById(R.id.isdefault);
                choice_address = view.findViewById(R.id.choice_address);
            }
        }
    }

    /**
     * Returns true for the first back press so the key is consumed here; repeats and other keys go
     * to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = true;

        // Checking for repeat count 0 means a held back key sets the result and finishes only
        // once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)//首次按下返回键时返回结果并关闭页面
        {
            {
                Intent intent2 = new Intent();
                if(isDeletId){
                    setResult(3333, intent2);
                }else {
                    setResult(1, intent2);
                }
                finish();
            }
        }
        else
        {

            b = super.onKeyDown(keyCode, event);//其他按键调用默认方法
        }

        return b;
    }
}
