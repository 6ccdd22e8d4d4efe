/*
 * Loads and shows a service member's profile. Each resume posts a JSON request for support info,
 * stores the returned user data in userdata, then findV fills the screen from it: name, ID and
 * mobile, the bank card rows, and a two-row supervision list drawn by HomeAdapter from mList.
 * Tapping the bank image or the add button opens AddBankInfo with userdata and a "from" tag.
 * addbankinfo posts bank details to the add or update endpoint and, on success, reloads the
 * profile. findV, the adapter and the click handlers all read userdata, so none of them work until
 * a support-info response has succeeded.
 */
package com.dh.star.NewService;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.App.BaseActivity;
import com.dh.star.Entity.AClass;
import com.dh.star.Entity.AddBank1;
import com.dh.star.Entity.GetSupportInfo;
import com.dh.star.Entity.GetSupportInofResult;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.StandardClassResult;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.ido.util.StringUtil;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PersonInfo extends BaseActivity implements View.OnClickListener{

    private TextView title_center_name;
    private HomeAdapter homeAdapter;
    /**
     * Stays null until the first successful getSupportInfo response and is replaced on every later
     * one.
     */
    private GetSupportInofResult.DataEntity.UserdataEntity userdata;
    private TextView mName;
    private TextView mSupport_id;
    private TextView mPhone;
    /**
     * Rebuilt on each findV call; HomeAdapter reads it through this field, not through a copy.
     */
    private List<AClass> mList;


    private ImageView yh_num_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; views are bound later in findV, which needs userdata from
        // the network.
        setContentView(R.layout.activity_userinfo2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume means returning from AddBankInfo reloads and redraws the
        // profile.
        getSupportInfo();

    }

    /**
     * Binds all views from userdata, so it must run only after userdata is set; it runs again
     * after each successful reload.
     */
    private void findV() {

       setDefaultFragment();

        View title = findViewById(R.id.include_tilte);
        TextView title_center_name = (TextView) title.findViewById(R.id.title_name);
        TextView title_right = (TextView) title.findViewById(R.id.title_right);
        View iv_back = title.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        title_center_name.setText("个人资料");

        title_right.setVisibility(View.GONE);

        TextView text_phone = (TextView) findViewById(R.id.text_phone);
        // When the mobile string is not 11 characters long, the row caption becomes "工号". For
        // example, a 6-character value changes the caption, while an 11-digit number keeps the
        // layout's default caption.
        if (userdata.getRegsupportinfo().getMobile().length() != 11){
            text_phone.setText("工号");

        }

        Button btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);

        // The new adapter does not read mList when it is built; mList is assigned further down in
        // this method and read through the field at bind time.
        initData();

        GetSupportInofResult.DataEntity.UserdataEntity.RegsupportinfoEntity regsupportinfo =userdata.getRegsupportinfo();

        mName = (TextView) findViewById(R.id.name);
        mSupport_id = (TextView) findViewById(R.id.support_id);
        mPhone = (TextView) findViewById(R.id.phone);
        TextView kh_name = (TextView) findViewById(R.id.kh_name);
        TextView bank_num = (TextView) findViewById(R.id.bank_num);
        View bank_item = findViewById(R.id.bank_item);
        View kh_item = findViewById(R.id.kh_item);
        // Exactly one of the bank row and the add button is visible: with no bank id the add
        // button shows, otherwise the card number shows and the button is hidden.
        if(AbStrUtil.isEmpty(userdata.getRegsupportinfo().getBankinfo().getBankid())){
            bank_item.setVisibility(View.GONE);
            btn_confirm.setVisibility(View.VISIBLE);
        }else {
            bank_item.setVisibility(View.VISIBLE);
            bank_num.setText(userdata.getRegsupportinfo().getBankinfo().getBankid());
            btn_confirm.setVisibility(View.GONE);
        }
        // The branch row appears only when a branch is set; its text is the bank name followed
        // directly by the branch, with no separator.
        if (AbStrUtil.isEmpty(userdata.getRegsupportinfo().getBankinfo().getBankbranch())){
            kh_item.setVisibility(View.GONE);
        }else {
            kh_item.setVisibility(View.VISIBLE);
            kh_name.setText(userdata.getRegsupportinfo().getBankinfo().getBankname()+ userdata.getRegsupportinfo().getBankinfo().getBankbranch());
        }
        yh_num_img = (ImageView) findViewById(R.id.yh_num_img);
        yh_num_img.setOnClickListener(this);
        mName.setText(regsupportinfo.getSupportname());
        mSupport_id.setText(regsupportinfo.getSupportID());
        mPhone.setText(regsupportinfo.getMobile());

        // The row order matters: index 0 is the organization and index 1 is the supervision phone,
        // and onBindViewHolder hides the dial icon at position 0.
        mList = new ArrayList<>();
        AClass aClass = new AClass();
        aClass.setName("监督机构");
        aClass.setPhone(regsupportinfo.getCompany());
        mList.add(aClass);

        AClass aClass1 = new AClass();
        aClass1.setName("监督电话");
        aClass1.setPhone(regsupportinfo.getSupervision());
        mList.add(aClass1);
    }

    private void setDefaultFragment() {
    }

    /**
     * Each call attaches a fresh HomeAdapter, replacing any earlier one.
     */
    protected void initData() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(homeAdapter = new HomeAdapter());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.iv_back:
                this.finish();
                break;
            // The image opens AddBankInfo tagged "personInfo", and the add button uses
            // "personInfoAdd"; both pass the current userdata, which is null if no profile has
            // loaded yet.
            case R.id.yh_num_img:
                Intent intent1 = new Intent(this, AddBankInfo.class);
                intent1.putExtra("data", userdata);
                intent1.putExtra("from", "personInfo");
                startActivity(intent1);
                break;
            case R.id.btn_confirm:
                Intent intent = new Intent(this, AddBankInfo.class);
                intent.putExtra("from", "personInfoAdd");
                intent.putExtra("data", userdata);
                startActivity(intent);
                break;
        }
    }


    /**
     * Renders mList as label and value rows, each with a dial icon that can be shown or hidden.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final MyViewHolder holder = new MyViewHolder(LayoutInflater.from(
                    PersonInfo.this).inflate(R.layout.layout_service_info_bottom, parent,
                    false));


            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.textView1.setText(mList.get(position).getName());
            holder.textView2.setText(mList.get(position).getPhone());
            // Position 0 never shows the dial icon. Other rows show it only if their value is
            // non-blank; for example, an empty supervision phone hides it.
            if(position == 0) {
                holder.img.setVisibility(View.GONE);
            }else {
                if(StringUtil.isBlank(holder.textView2.getText().toString())){
                    holder.img.setVisibility(View.GONE);
                }else {
                    holder.img.setVisibility(View.VISIBLE);
                }
            }
            // The number is read from textView2 when the icon is tapped, so a recycled holder
            // dials whatever it currently shows.
            holder.img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + holder.textView2.getText().toString()));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private final TextView textView1;
            private final TextView textView2;
            private final ImageView img;

            public MyViewHolder(View view) {
                super(view);

                textView1 = (TextView) view.findViewById(R.id.textView1);
                textView2 = (TextView) view.findViewById(R.id.textView2);
                img = (ImageView) view.findViewById(R.id.img);
            }

        }

    }

    /**
     * from == 1 posts to the add endpoint; any other value, such as 2, posts to
     * updatebankinfo.php. The same JSON body shape is used for both.
     */
    public void addbankinfo(final String bankid, final String bankname, final String bankbrach, final int from){

        final Gson gson = new Gson();


        // The timestamp string is parsed with Integer.parseInt for both timestamp and session, so
        // a non-numeric value or one beyond int range throws NumberFormatException.
        final String sessionid = new GetTimeStamp().genTimeStamp();

        Log.i("sjian-----", "" +sessionid);

        String url = "";
        if(from == 1) {
             url = "http://" + uurl.wuliu + "/support/addbankinfo.php";
        }else {
            url = "http://" + uurl.wuliu + "/support/updatebankinfo.php";
        }



        RequestParams params = new RequestParams(url);

        AddBank1 addBank1 = new AddBank1();
        addBank1.setApptype("xn");
        addBank1.setClienttype("android");
        addBank1.setSignature("");
        addBank1.setVersion(1);
        addBank1.setTimestamp(Integer.parseInt(sessionid));
        AddBank1.DataEntity dataEntity =addBank1.getDataEntity();
        dataEntity.setSession(Integer.parseInt(sessionid));

        // A missing uid preference is sent as an empty userid rather than leaving the field unset.
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(this, getString(R.string.uid)))){

            dataEntity.setUserid(AbSharedUtil.getString(this, getString(R.string.uid)));
        }else {
            dataEntity.setUserid("");
        }
        // The support id comes from the "service_bind" preference, with an empty string when
        // absent.
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(this, "service_bind"))){
            dataEntity.setSupportid(AbSharedUtil.getString(this, "service_bind"));
        }else {
            dataEntity.setSupportid("");
        }

       dataEntity.setBankid(bankid);
        dataEntity.setBankname(bankname);
        dataEntity.setBankbrach(bankbrach);
        addBank1.setData(dataEntity);



        String json = gson.toJson(addBank1);
        Log.i("添加银行卡信息 ：", json);
        // The whole serialized JSON is sent as a single parameter with an empty name.
        params.addParameter("", json);

        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {


                Log.i("添加银行卡信息返回：", result);
                StandardClassResult user = gson.fromJson(result, StandardClassResult.class);
                Log.i("添加银行卡信息成功了：", 1+"");
                // A success value of 0 means the request was accepted; the profile is then
                // refetched, which calls findV again so the new bank rows appear.
                if (user.getData().getSuccess()==0){
                    Toast.makeText(PersonInfo.this,"提交成功",Toast.LENGTH_SHORT).show();
                    getSupportInfo();

                }else {
                    // Any other success value shows the server's message instead.
                    Toast.makeText(PersonInfo.this,user.getData().getMsg(),Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors and cancellations show the same busy-network toast.
                Toast.makeText(PersonInfo.this,"网络忙",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(PersonInfo.this,"网络忙",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                // Returning false declines the cached response, so only the network result reaches
                // onSuccess.
                return false;
            }
        });
    }


    /**
     * Requests the current user's profile with type "USER" and an empty SupportID; on success it
     * stores userdata and rebuilds the screen through findV.
     */
    public void getSupportInfo(){

        final Gson gson = new Gson();


        final String sessionid = new GetTimeStamp().genTimeStamp();

        Log.i("sjian-----", "" +sessionid);

        String url = "http://" + uurl.wuliu + "/support/getSupportInfo.php";



        RequestParams params = new RequestParams(url);

        GetSupportInfo getSupportInfo = new GetSupportInfo();
        getSupportInfo.setApptype("xn");
        getSupportInfo.setClienttype("android");
        getSupportInfo.setSignature("");
        getSupportInfo.setVersion(1);
        getSupportInfo.setTimestamp(Integer.parseInt(sessionid));
        GetSupportInfo.DataEntity dataEntity =getSupportInfo.getDataEntity();
        dataEntity.setSession(Integer.parseInt(sessionid));

        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(this, getString(R.string.uid)))){

            dataEntity.setUserid(AbSharedUtil.getString(this, getString(R.string.uid)));
        }else {
            dataEntity.setUserid("");
        }
        dataEntity.setSupportID("");
        dataEntity.setType("USER");
        getSupportInfo.setData(dataEntity);



        String json = gson.toJson(getSupportInfo);
        Log.i("获取服务专员信息：", json);
        params.addParameter("", json);

        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {


                Log.i("获取服务专员信息返回：", result);
                GetSupportInofResult user = gson.fromJson(result, GetSupportInofResult.class);

                // Only a zero success value replaces userdata and redraws; on failure the previous
                // data and views stay as they were.
                if (user.getData().getSuccess()==0){


                        userdata = user.getData().getUserdata();


                        findV();


                }else {

                    toast(user.getData().getMsg());


                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("网络忙");
                // The exception text is logged alongside the toast to aid diagnosis.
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

}
