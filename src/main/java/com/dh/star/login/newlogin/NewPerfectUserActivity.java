/*
 * Collects a name, a chosen occupation and an optional invite code for the mobile number passed in
 * the "mobile" extra, then registers that number. onCreate requests the career list, and its reply
 * fills the list adapter and preselects the first job's id. Tapping a row records that row in the
 * adapter and in jobID. The carry button reads the text fields and posts the registration. A
 * successful registration reply stores the session values, sends a TCAgent event, opens
 * InMainActivity and finishes the earlier sign-in screens by class before finishing itself.
 */
package com.dh.star.login.newlogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.star.R;
import com.dh.star.app.ActivityManager;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.activity.GuideActivity;
import com.dh.star.common.activity.InMainActivity;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.utils.TextUtils;
import com.dh.star.common.view.MyListView;
import com.dh.star.http.ApiConsts;
import com.dh.star.login.adapter.PerfectuserAdapter;
import com.dh.star.login.bean.JobInfoBean;
import com.dh.star.login.bean.UserInfoBean;
import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewPerfectUserActivity extends BaseActivity implements ResultCallBack {
    private TextView perfectuser_carry;
    private EditText perfectuser_inidcode;
    private String mobile;
    private String name;
    private String inidcode;
    private EditText perfectuser_name;
    private MyListView perfectuser_list;
    /**
     * Holds the jobs from the career-list reply. It stays null until that reply is parsed, and row
     * positions index into it.
     */
    private List<JobInfoBean.DataEntity.JobsEntity> list;
    /**
     * Set to the first job's id when the list loads, then replaced by whichever row is tapped.
     * Registration therefore sends the last tapped job, or the first job if no row was tapped.
     */
    private String jobID;
    private PerfectuserAdapter perfectuserAdapter;
    private String userID;
    private String suupotID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perfectuser_layout);
        initviews();
        PerfectuserList();

    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageEnd(this,"完善信息页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageStart(this,"完善信息页");
    }

    private void initviews() {
        mobile = getIntent().getStringExtra("mobile");
        perfectuser_name = (EditText) findViewById(R.id.perfectuser_textname);
        perfectuser_list = (MyListView) findViewById(R.id.perfectuser_list);
        perfectuser_inidcode = (EditText) findViewById(R.id.perfectuser_incode);
        perfectuser_carry = (TextView) findViewById(R.id.perfectuser_carry);
        // Rows exist only after callBack has set the adapter, so both perfectuserAdapter and list
        // are non-null whenever this fires.
        perfectuser_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                perfectuserAdapter.setPosition(position);
                jobID = list.get(position)
                        .getId();

            }
        });
        perfectuser_carry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = perfectuser_name.getText().toString();
                // The invite code is trimmed so that a field holding only spaces counts as empty
                // in Registered.
                inidcode = String.valueOf(perfectuser_inidcode.getText()).trim();
                Registered();
            }
        });
    }

    /*查询职业身份*/
    private void PerfectuserList() {
        // Posts an empty body to the career-list endpoint. callBack handles the reply as type 1.
        postString(NewPerfectUserActivity.this, ApiConsts.CAREER_LIST, "", this, 1);
    }
    /*注册*/
    private void Registered() {
        // The name is required. The invite code is optional, but when present it must pass
        // TextUtils.isPhoneNum; otherwise a toast appears and nothing is sent. Parameters are
        // joined into a plain query string: mobile 13800000000, name A, job 7 and no code give
        // "mobile=13800000000&name=A&jobID=7".
        if (TextUtils.isNotEmpty(name)) {
            String param = null;
            if (inidcode.equals("")) {
                param = "mobile=" + mobile + "&name=" + name + "&jobID=" + jobID;
            } else if (!com.dh.star.common.utils.TextUtils.isPhoneNum(inidcode)) {
                Toast.makeText(NewPerfectUserActivity.this, "输入不合法", Toast.LENGTH_SHORT).show();
                return;
            } else {
                param = "mobile=" + mobile + "&name=" + name + "&jobID=" + jobID + "&inviteCode=" + inidcode;
            }
            // The reply comes back to callBack as type 2.
            postString(NewPerfectUserActivity.this, ApiConsts.REGISTERED_LOGIN, param, this, 2);
        } else {
            Toast.makeText(NewPerfectUserActivity.this, "请完善信息", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Any exception, such as bad JSON, a missing "code" or an empty job list, is logged and
     * leaves the screen unchanged. Codes other than "200" are ignored.
     */
    @Override
    public void callBack(Object object, int type) {
        Log.e("---------", object.toString());
        try {
            Gson gson = new Gson();
            String code = null;
            JSONObject jsonObject = new JSONObject(object.toString());
            code = jsonObject.getString("code");
            if (type == 1 && code.equals("200")) {
                JobInfoBean bean = gson.fromJson(object.toString(), JobInfoBean.class);
                list = bean.getData()
                        .getJobs();
                // Preselects the first job so that a user who taps no row still registers with a
                // job id.
                jobID = list.get(0)
                        .getId();
                perfectuserAdapter = new PerfectuserAdapter(list, this);
                perfectuser_list.setAdapter(perfectuserAdapter);
            }
            if (type == 2 && code.equals("200")) {
                UserInfoBean userInfoBean = gson.fromJson(object.toString(), UserInfoBean.class);
                userID = userInfoBean.getData()
                        .getUserID();
                suupotID = userInfoBean.getData()
                        .getSupportID();
                Intent inIntent = new Intent(this, InMainActivity.class);
                // Writes the same keys that NewRegisterLoginActivity writes on its code 200 reply:
                // guideShown and islogin flags plus userid, supportID and MobileNumber.
                SharedUtils.getSharedUtils()
                        .setBoolean(this, "guideShown", true);
                SharedUtils.getSharedUtils()
                        .setBoolean(this, "islogin", true);
                SharedUtils.getSharedUtils()
                        .setData(this, "userid", userID);
                SharedUtils.getSharedUtils()
                        .setData(this, "supportID", suupotID);
                SharedUtils.getSharedUtils()
                .setData(this, "MobileNumber", mobile);
                startActivity(inIntent);
                Map<String,String > kv = new HashMap<>();
                // The pattern puts three spaces between the date and the time. The formatted time
                // goes into the event map alongside the phone and support id.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());
                kv.put("time",formatter.format(curDate));
                kv.put("phone",mobile);
                kv.put("suppotid",suupotID);
                String lable = "完善信息";
                TCAgent.onEvent(this,"PRO登录",lable,kv);
                // Stores the event label. NewRegisterLoginActivity stores "注册" under the same key,
                // so the key holds whichever flow finished last.
                SharedUtils.getSharedUtils().setData(this,"LABEL",lable);
                // Finishes the earlier sign-in screens by class before this activity finishes
                // itself. This includes the NewRegisterLoginActivity that opened this screen on a
                // code 300 reply.
                ActivityManager.finishActivity(GuideActivity.class);
                ActivityManager.finishActivity(NewBindActivity.class);
                ActivityManager.finishActivity(NewMainLoginActivity.class);
                ActivityManager.finishActivity(NewRegisterLoginActivity.class);
                finish();
            }
        } catch (Exception e) {
            Log.e("NewPerfectUserActivity", "Failed to read response", e);
        }

    }
}
