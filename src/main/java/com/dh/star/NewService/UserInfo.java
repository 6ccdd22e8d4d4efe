/*
 * Fetches from a server the users under one support account, shows them in a RecyclerView and
 * filters them live as the search box changes. onCreate reads the "data" and "from" extras, then
 * getalluserinfo posts a JSON request. Its success callback fills users, list2 and booleen,
 * installs HomeAdapter and only then attaches the text watcher, so filtering never runs before
 * data exists. The watcher recomputes one flag per user and rebuilds list2, which the adapter
 * reads directly. Tapping a row either returns that user to the caller or opens the user_info
 * screen, depending on "from".
 */
package com.dh.star.NewService;

import android.content.Intent;
import android.os.Bundle;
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

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.App.BaseActivity;
import com.dh.star.Entity.CharacterParser;
import com.dh.star.Entity.ForUserInfo;
import com.dh.star.Entity.GeTallUserInfoResult;
import com.dh.star.Entity.GetSupportInofResult;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.StandardSupportClass;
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

public class UserInfo extends BaseActivity implements View.OnClickListener {

    private TextView sousuo;
    private ImageView fangdajing;
    private EditText suosou_edit;
    /**
     * Rows the adapter shows; null until the request succeeds, then rebuilt on every search edit.
     */
    private List<ForUserInfo> list2;
    /**
     * One match flag per entry of users, at the same index; filled with true in onSuccess and
     * overwritten by the watcher.
     */
    private List<Boolean> booleen;
    /**
     * Full server list, never filtered itself, so clearing the search box brings every user back.
     */
    private List<GeTallUserInfoResult.DataEntity.UserdataEntity.UsersEntity> users;
    private HomeAdapter homeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info2);
        // getalluserinfo calls userdata.getRegsupportinfo() without a null check, so this extra is
        // required.
        userdata = (GetSupportInofResult.DataEntity.UserdataEntity) getIntent().getSerializableExtra("data");
        // Decides what tapping a row does; compared only against "MyWishList".
        from = getIntent().getStringExtra("from");
        // Created before the request because onSuccess appends to it.
        booleen = new ArrayList<>();
        findV();
        // The request is asynchronous; the list appears only when its callback runs.
        this.getalluserinfo();
    }

    private void findV(){
        // setDefaultFragment and initData are both empty.
        this.setDefaultFragment();
        View title = this.findViewById(R.id.include_tilte);
        TextView title_center_name  = (TextView) title.findViewById(R.id.title_name);
        TextView title_right = (TextView) title.findViewById(R.id.title_right);
        View iv_back = title.findViewById(R.id.iv_back);
        // The back arrow goes to onClick, which finishes the activity.
        iv_back.setOnClickListener(this);
        title_center_name.setText("用户信息");
        title_right.setVisibility(View.GONE);
        sousuo = (TextView) findViewById(R.id.sousuo);
        fangdajing = (ImageView) findViewById(R.id.fangdajing);
        suosou_edit = (EditText) findViewById(R.id.suosou_edit);
        this.initData();
    }
    /**
     * Called only from onSuccess, after users, list2 and homeAdapter exist; afterTextChanged uses
     * all three.
     */
    private void initListener() {
        suosou_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The hint text and magnifier stay visible only while the box is empty.
                if (StringUtil.getEditText(suosou_edit).length() <= 0) {

                    sousuo.setVisibility(View.VISIBLE);
                    fangdajing.setVisibility(View.VISIBLE);
                } else {
                    sousuo.setVisibility(View.INVISIBLE);
                    fangdajing.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is lowercased, and each user matches if it is a substring of the
                // getSelling forms of name, mobile or pid, of getFirstSelling of the name, or of
                // the raw name. An empty query is contained in every string, so every flag turns
                // true and the full list returns.
                String filterStr = suosou_edit.getText().toString();
                filterStr = filterStr.toLowerCase();
                CharacterParser characterParser = new CharacterParser();
                String name, mobile, pid, simplename;
                for (int i = 0; i < users.size(); i++) {
                    name = characterParser.getSelling(users.get(i).getName());
                    mobile = characterParser.getSelling(users.get(i).getMobile());
                    pid = characterParser.getSelling(users.get(i).getPid());
                    simplename = characterParser.getFirstSelling(users.get(i).getName());
                    // The raw name is compared as stored, against the already lowercased query.
                    if (name.contains(filterStr) || mobile.contains(filterStr) || pid.contains(filterStr) || simplename.contains(filterStr) || users.get(i).getName().contains(filterStr))
                        booleen.set(i, true);
                    else
                        booleen.set(i, false);
                }
                // Rebuilt from scratch in server order, so removing the last character restores
                // rows in their first positions.
                if (list2.size() != 0) list2.clear();
                for (int i = 0; i < users.size(); i++){
                    if (booleen.get(i)){
                        // Copies the same six fields that onSuccess copies, so filtered rows bind
                        // exactly like unfiltered ones.
                        ForUserInfo f = new ForUserInfo();
                        f.setName(users.get(i).getName());
                        f.setMobile(users.get(i).getMobile());
                        f.setPid(users.get(i).getPid());
                        f.setUserid(users.get(i).getUserid());
                        f.setBirthday(users.get(i).getBirthday());
                        f.setSex(users.get(i).getSex());
                        list2.add(f);
                    }
                }
                // A whole-set refresh, since rows may vanish or reappear anywhere in the list.
                homeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setDefaultFragment() {

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; other views fall through.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    protected void initData(){}

    private GetSupportInofResult.DataEntity.UserdataEntity userdata;
    private String from;
    /**
     * Builds the request envelope, serialises it with Gson and posts it; the reply replaces users
     * and list2.
     */
    private void getalluserinfo(){
        // The same string is parsed to int for both timestamp and session; parseInt throws if it
        // is not a number within int range.
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", sessionid);
        String url = "http://" + uurl.wuliu + "/support/getalluserinfo.php";
        RequestParams params = new RequestParams(url);
        StandardSupportClass standardSupportClass = new StandardSupportClass();
        standardSupportClass.setApptype("xn");
        standardSupportClass.setClienttype("android");
        standardSupportClass.setSignature("");
        standardSupportClass.setVersion(1);
        standardSupportClass.setTimestamp(Integer.parseInt(sessionid));
        StandardSupportClass.DataEntity dataEntity = standardSupportClass.getDataEntity();
        dataEntity.setSession(Integer.parseInt(sessionid));
        // The stored uid is sent when present, otherwise an empty string.
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(UserInfo.this, getString(R.string.uid))))
            dataEntity.setUserid(AbSharedUtil.getString(UserInfo.this, getString(R.string.uid)));
        else dataEntity.setUserid("");
        // The support ID comes from the intent extra read in onCreate.
        dataEntity.setSupportid(userdata.getRegsupportinfo().getSupportID());
        standardSupportClass.setData(dataEntity);
        Gson gson = new Gson();
        String get = gson.toJson(standardSupportClass);
        Log.i("销售员获取名下用户列表：", get);
        // The whole JSON body travels as one parameter with an empty name.
        params.addParameter("", get);
        x.http().post(params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                // Returning false tells xUtils not to accept a cached reply in place of the
                // network response.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("销售员获取名下用户列表返回：", result);
                GeTallUserInfoResult geTallUserInfoResult = gson.fromJson(result, GeTallUserInfoResult.class);
                // A success value of 0 means the list is usable; any other value shows the
                // server's msg instead.
                if (geTallUserInfoResult.getData().getSuccess() == 0) {
                    users = geTallUserInfoResult.getData().getUserdata().getUsers();
                    // Initially every user is shown, so each gets a row and a true flag, keeping
                    // booleen aligned with users.
                    list2 = new ArrayList<ForUserInfo>();
                    for (GeTallUserInfoResult.DataEntity.UserdataEntity.UsersEntity u : users) {
                        ForUserInfo f = new ForUserInfo();
                        f.setName(u.getName());
                        f.setMobile(u.getMobile());
                        f.setPid(u.getPid());
                        f.setUserid(u.getUserid());
                        f.setBirthday(u.getBirthday());
                        f.setSex(u.getSex());
                        list2.add(f);
                        booleen.add(true);
                    }
                    // The RecyclerView is set up here, not in findV, so getItemCount never sees a
                    // null list2.
                    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                    recyclerView.setLayoutManager(new LinearLayoutManager(UserInfo.this));
                    recyclerView.setAdapter(homeAdapter = new HomeAdapter());
                    // Attached last; typing before this point changes no list.
                    initListener();//设置监听事件
                }else
                    toast(geTallUserInfoResult.getData().getMsg());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors and cancellations show the same toast and leave the list empty.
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
        });
    }
    /**
     * Holds no data of its own; it always renders the current list2.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder>{

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(
                    UserInfo.this).inflate(R.layout.userinfo_for_adapter,
                    parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.user_id.setText(list2.get(position).getUserid());
            holder.name.setText(list2.get(position).getName());
            holder.sfz_id.setText(list2.get(position).getPid());
            holder.phone.setText(list2.get(position).getMobile());
            // A sex value of 1 picks the yonghuliebiao_nan and nan_lanse drawables; any other
            // value, including 0, picks the nv ones.
            if (list2.get(position).getSex() == 1){
                holder.user_touxiang.setImageResource(R.drawable.yonghuliebiao_nan);
                holder.sex.setImageResource(R.drawable.nan_lanse);
            } else {
                holder.user_touxiang.setImageResource(R.drawable.yonghuliebiao_nv);
                holder.sex.setImageResource(R.drawable.nv_fense);
            }

            // position is the one at bind time; after a search edit, notifyDataSetChanged rebinds
            // rows, so it matches the filtered list2.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calling equals on the literal means a null "from" falls to the else branch.
                    if ("MyWishList".equals(from)){
                        Intent intent = new Intent();
                        ForUserInfo forUserInfo = list2.get(position);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("data", forUserInfo);
                        intent.putExtras(bundle);
                        // The caller must check for result code 123434 to read the chosen user
                        // from the "data" extra.
                        UserInfo.this.setResult(123434, intent);
                        finish();
                    } else {
                        // Otherwise the tapped user is passed to the user_info activity under
                        // "data".
                        Intent intent = new Intent(UserInfo.this, com.dh.star.NewService.user_info.class);
                        ForUserInfo forUserInfo = list2.get(position);
                        intent.putExtra("data", forUserInfo);
                        startActivity(intent);
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the filtered list, not users, so hidden rows are never bound.
            return list2.size();
        }

        /**
         * Caches the views of one userinfo_for_adapter row so binding needs no repeated lookups.
         */
        class MyViewHolder extends RecyclerView.ViewHolder{

            private final ImageView user_touxiang;
            private final TextView name;
            private final ImageView sex;
            private final TextView user_id;
            private final TextView phone;
            private final TextView sfz_id;
            private final View item;

            public MyViewHolder(View view)
            {
                super(view);
                user_touxiang = (ImageView) view.findViewById(R.id.user_touxiang);
                name = (TextView) view.findViewById(R.id.name);
                sex = (ImageView) view.findViewById(R.id.sex);
                user_id = (TextView) view.findViewById(R.id.user_id);
                phone = (TextView) view.findViewById(R.id.phone);
                sfz_id = (TextView) view.findViewById(R.id.sfz_id);
                // The row's root view, used as the click target for the whole item.
                item = view.findViewById(R.id.item);
            }
        }

    }

}
