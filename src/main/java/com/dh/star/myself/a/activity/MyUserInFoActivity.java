/*
 * Lets the user view and edit their personal profile. onCreate binds the form and loads the
 * current profile; setUserInfo fills the form and keeps the returned EditUserInFo in user, which
 * all later edits write into. Typing an 18-character ID number fills in birthday and sex from it.
 * Province, city and job come back from picker activities through onActivityResult, which stores
 * them into user. Saving validates the form, copies the remaining fields into user, posts it
 * wrapped in Data, and reloads the profile on success.
 */
package com.dh.star.myself.a.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.bean.City;
import com.dh.star.bean.EditUserInFo;
import com.dh.star.bean.Province;
import com.dh.star.bean.User;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.AppUtil;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.login.bean.JobInfoBean;
import com.litesuits.http.response.Response;

import java.util.Random;

/**
 * 修改个人信息界面
 * 包括 姓名 证件类型 证件号码 生日 联系方式 省 市 性别 部分证件上的详细地址 职业
 */
public class MyUserInFoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MyUserInFoActivity.class.getSimpleName();
    EditText userinfo_name;

    EditText userinfo_typeof;

    EditText userinfo_Documents;

    TextView userinuserinfo_Dateofbirth;

    EditText userinfo_phone;

    TextView userinfo_province;

    TextView userinfo_city;

    RadioGroup radio_group;

    EditText userinfo_address;

    RadioButton radio_boy;

    RadioButton radio_grid;

    TextView userinfo_save;

    private TextView userinfo_Careerf;

    /**
     * Reused by each picker launch in onClick.
     */
    Intent intent;

    /**
     * Id of the last job picked, passed to the job picker as its preselection; null until a job is
     * picked on this screen.
     */
    private String jobID;

    /**
     * -1 means no province has been picked yet. Only the province picker result sets it, so a
     * province loaded from the server does not unlock the city picker.
     */
    private int pID = -1;

    /**
     * 1 matches the first radio button and 2 the second; sent as the sex on save.
     */
    int sex = 1;

    /**
     * Parts of the birth date cut from the ID number by parseInfo, and reset to empty by
     * clearInfo.
     */
    String year, month, day;

    /**
     * Null until the profile load succeeds. Save is ignored while it is null, and picker results
     * are then only shown, not stored.
     */
    EditUserInFo user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_userinfo_layout);

        goBack(findViewById(R.id.back));

        initView();

        loadUserInfo();
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        HttpInputEntity<User> input = new HttpInputEntity<>();
        User user = new User();
        String supportId = SharedUtils.getSharedUtils().getData(this, "supportID");
        // Both IDs come from shared preferences and identify whose profile is fetched.
        String  userId  = SharedUtils.getSharedUtils().getData(this, "userid");

        user.setUserID(userId);
        user.setSupportID(supportId);
        input.setData(user);
        input.setTimestamp(System.currentTimeMillis() / 1000);
        // Text replace on the serialized JSON renames the "userID" key, and any other occurrence
        // of that text, to "userid".
        String jsonStr = JSONObject.toJSONString(input).replace("userID", "userid");
        HttpRequest.HttpResultListener<HttpOutputEntity<EditUserInFo>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<EditUserInFo>>() {

            @Override
            public void onSuccess(HttpOutputEntity<EditUserInFo> data, Response<String> response) {

                Log.i(TAG, data.toString());
                if (data.isSuccess()) {
                    // Only the nested userdata object is used to fill the form.
                    setUserInfo(data.getData().getUserdata());
                }

            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {

                Log.e(TAG, errorInfo);

            }
        };

        HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.GET_USERINFO, new TypeReference<HttpOutputEntity<EditUserInFo>>() {

        }, listener);

    }

    private void setUserInfo(EditUserInFo userdata) {
        Log.i(TAG, userdata.toString());
        // Kept so that the save and the picker results edit this same object, which preserves
        // fields the form does not show.
        user = userdata;
        userinfo_name.setText(userdata.getUserName());
        // Setting this text fires the ID-number watcher, so an 18-character number first fills sex
        // and birthday from itself; the server values set further down then overwrite them.
        userinfo_Documents.setText(userdata.getIdCardNum());
        // ID type codes 1 to 5 map to labels. Any other code leaves the type field with its
        // previous text.
        switch (userdata.getIdCardType()) {
            case 1:
                userinfo_typeof.setText("身份证");
                break;
            case 2:
                userinfo_typeof.setText("军官证");
                break;
            case 3:
                userinfo_typeof.setText("护照");
                break;
            case 4:
                userinfo_typeof.setText("驾驶证");
                break;
            case 5:
                userinfo_typeof.setText("其他");
                break;
        }

        // set default job

        userinfo_Careerf.setText(userdata.getJob());
        userinuserinfo_Dateofbirth.setText(userdata.getBirthday());
        userinfo_phone.setText(userdata.getMobileMain());
        userinfo_province.setText(userdata.getProvince());
        userinfo_city.setText(userdata.getCity());
        // Any sex value other than 1 checks the second radio button.
        sex = userdata.getSex();
        radio_group.clearCheck();
        if(userdata.getSex() == 1){
            radio_boy.setChecked(true);
            radio_grid.setChecked(false);
        }else{
            radio_boy.setChecked(false);
            radio_grid.setChecked(true);
        }
        userinfo_address.setText(userdata.getAddress());
        userinuserinfo_Dateofbirth.setText(userdata.getBirthday());
    }

    private void initView() {

        TextView saveTV = (TextView) findViewById(R.id.userinfo_save);
        saveTV.setOnClickListener(this);
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        userinfo_name = (EditText) findViewById(R.id.userinfo_name);

        userinfo_typeof = (EditText) findViewById(R.id.userinfo_typeof);

        userinfo_Documents = (EditText) findViewById(R.id.userinfo_Documents);

        userinuserinfo_Dateofbirth = (TextView) findViewById(R.id.userinuserinfo_Dateofbirth);

        userinfo_phone = (EditText) findViewById(R.id.userinfo_phone);

        userinfo_province = (TextView) findViewById(R.id.userinfo_province);
        userinfo_province.setOnClickListener(this);

        userinfo_city = (TextView) findViewById(R.id.userinfo_city);
        userinfo_city.setOnClickListener(this);

        userinfo_address = (EditText) findViewById(R.id.userinfo_address);

        radio_boy = (RadioButton) findViewById(R.id.radio_boy);

        radio_grid = (RadioButton) findViewById(R.id.radio_grid);

        userinfo_save = (TextView) findViewById(R.id.userinfo_save);
        userinfo_Careerf = (TextView) findViewById(R.id.userinfo_Careerf);

        userinfo_Careerf.setOnClickListener(this);

        // Watches the ID-number field on every edit so birthday and sex follow the number while it
        // is typed.
        userinfo_Documents.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only an exact length of 18 triggers parsing. Any other length, including while
                // the user is still typing, clears the derived birthday and sex buttons.
                if (s.length()==18){
                    //根据身份证号码 解析 筛选出 性别 月 年  日
                    parseInfo();
                }else {
                    clearInfo();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The radio buttons update sex directly on click; clearing the group elsewhere does not
        // change sex.
        radio_boy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = 1;
            }
        });
        radio_grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex =2;
            }
        });

    }

    /**
     * Unchecks both sex buttons without resetting sex, so the last value is still what save would
     * send.
     */
    private void clearInfo() {

        radio_group.clearCheck();

        year = "";
        month = "";
        day = "";

        userinuserinfo_Dateofbirth.setText("");

    }

    /**
     * Reads birth date and sex from fixed positions in the trimmed ID number. For example,
     * characters 6 to 13 being "19900102" give year 1990, month 01, day 02, shown as "1990-01-02".
     * Position 16 odd, such as 3, sets sex 1; even, such as 4, sets sex 2.
     */
    private void parseInfo() {
        String idCard = userinfo_Documents.getText().toString().trim();
        year = idCard.substring(6,10);

        month = idCard.substring(10,12);

        day = idCard.substring(12,14);
        //性别
        String sCardNum = idCard.substring(16,17);
        // If position 16 is not a digit, nothing is shown. Year, month and day are already
        // assigned, but the birthday text and sex stay unchanged.
        if (!TextUtils.isDigitsOnly(sCardNum)) {
            return;
        }

        radio_group.clearCheck();
        if (Integer.parseInt(sCardNum)%2!=0){
            sex = 1;
            radio_boy.setChecked(true);
            radio_grid.setChecked(false);
        }else {
            sex = 2;
            radio_boy.setChecked(false);
            radio_grid.setChecked(true);

        }
        userinuserinfo_Dateofbirth.setText(year+"-"+month+"-"+day);
    }


    /**
     * Request payload for the profile update: the user ID, the edited profile and a random session
     * number.
     */
    static class Data {

        private String userid;
        private EditUserInFo userdata;
        private int session ;

        private String job;
        private String jobId;

        public void setJob(String job) {
            this.job = job;
        }

        public void setJobId(String jobId) {
            this.jobId = jobId;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public EditUserInFo getUserdata() {
            return userdata;
        }

        public void setUserdata(EditUserInFo userdata) {
            this.userdata = userdata;
        }

        public int getSession() {
            return session;
        }

        public void setSession(int session) {
            this.session = session;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "userid='" + userid + '\'' +
                    ", userdata='" + userdata + '\'' +
                    ", session=" + session +
                    '}';
        }
    }

    /**
     * 修改个人信息
     */
    private void MyDofifyUserInFo() {

        // Both conditions are needed: the form must pass validation, and the profile must have
        // loaded, since only a loaded user object is edited and sent.
        if (checkUserInfo() && user != null){
            user.setUserName(userinfo_name.getText().toString());
            user.setIdCardNum(userinfo_Documents.getText().toString());
            user.setBirthday(userinuserinfo_Dateofbirth.getText().toString());
            user.setMobileMain(userinfo_phone.getText().toString());

            // Province, city and job are not copied here because onActivityResult already wrote
            // them into user.
            user.setAddress(userinfo_address.getText().toString());
            user.setSex(sex);
            // Session number drawn from 0 to 9999999 inclusive.
            int session = new Random().nextInt(10000000);
            Data requestData = new Data();
            requestData.setSession(session);
            // The user ID is taken again from shared preferences rather than from the loaded
            // profile.
            requestData.setUserid(SharedUtils.getSharedUtils().getData(this, "userid"));
            requestData.setUserdata(user);


            HttpInputEntity<Data> input = new HttpInputEntity<>();
            input.setData(requestData);
            input.setTimestamp(System.currentTimeMillis() / 1000);

            String jsonStr = JSONObject.toJSONString(input);
            HttpRequest.HttpResultListener<HttpOutputEntity<Object>> modifyListener = new HttpRequest.HttpResultListener<HttpOutputEntity<Object>>() {

                @Override
                public void onSuccess(HttpOutputEntity<Object> data, Response<String> response) {
                   // A code of 0 means success: the profile is reloaded so the form shows the
                   // server's stored values. Any other code shows the server's message.
                   if( data.getData().getCode()==0){
                        //重新加载用户信息
                        loadUserInfo();
                       Toast.makeText(MyUserInFoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                   }else {
                       Toast.makeText(MyUserInFoActivity.this, data.getData().getMsg(), Toast.LENGTH_SHORT).show();
                   }
                }

                @Override
                public void onFailure(String errorInfo, Response<String> response) {
                    Log.i(TAG,String.valueOf(errorInfo));
                }
            };
            HttpRequest.getInstance(MyUserInFoActivity.this).execute(jsonStr, ApiConsts.M0DIFY_USERINFO, new TypeReference<HttpOutputEntity<Object>>() {
            }, modifyListener);

        }

    }

    /**
     * 检查用户填写的信息是否合法
     */
    private boolean checkUserInfo() {
        // Checks run in order: name, ID number, phone. The first failure shows its own toast and
        // stops the others.
        if (TextUtils.isEmpty(userinfo_name.getText())) {
            Toast.makeText(this, "姓名输入不合法", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!AppUtil.isIdNum(userinfo_Documents.getText().toString())) {
            Toast.makeText(this, "身份证号码输入不正确", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!com.dh.star.common.utils.TextUtils.isPhoneLegal(userinfo_phone.getText().toString())) {
            Toast.makeText(this, "手机号码输入不正确 ", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //保存用户信息
            case R.id.userinfo_save:
                MyDofifyUserInFo();
                break;
            // 选择职业 默认为选中的职业
            case R.id.userinfo_Careerf:
                intent = new Intent(this, CareerfActivity.class);
                intent.putExtra(CareerfActivity.TAG, jobID);
                startActivityForResult(intent, 200);
                break;
            //选择省
            case R.id.userinfo_province:
                // The province picker is launched with request code 0; city uses 1.
                intent = new Intent(this, ProvinceActivity.class);
                startActivityForResult(intent, 0);
                break;
            //选择市
            case R.id.userinfo_city:
                // The city list depends on the picked province id, so the city picker is blocked
                // until pID is set.
                if (pID == -1) {
                    Toast.makeText(this, "请先选择省", Toast.LENGTH_SHORT).show();
                    break;
                }
                intent = new Intent(this, CityActivity.class);
                intent.putExtra(CityActivity.TAG, pID);
                startActivityForResult(intent, 1);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by result code rather than request code: RESULT_OK is a province,
        // 1001 a city and 2000 a job. Any other code, such as a cancel, is ignored.
        switch (resultCode) {
            // 选择 省
            case Activity.RESULT_OK:
                Bundle bundle = data.getExtras();
                Province province = (Province) bundle.getSerializable(ProvinceActivity.TAG);
                // Keeping the province id is what unlocks the city picker.
                pID = province.getId();
                if (user != null) {
                    user.setProvince(province.getName());
                }
                userinfo_province.setText(province.getName());
                break;

            // 选择 市
            case 1001:
                Bundle cityBundle = data.getExtras();
                City city = (City) cityBundle.getSerializable(CityActivity.TAG);
                userinfo_city.setText(city.getName());
                if (user != null) {
                    user.setCity(city.getName());
                }
                break;
            // 选择 职业
            case 2000:
                Bundle jobBundle = data.getExtras();
                JobInfoBean.DataEntity.JobsEntity jobsEntity = (JobInfoBean.DataEntity.JobsEntity) jobBundle.getSerializable(CareerfActivity.TAG);
                userinfo_Careerf.setText(jobsEntity.getJob());
                if (user != null) {
                    user.setJob(jobsEntity.getJob());
                    user.setJobId(jobsEntity.getId());
                }
                // Stored as text so the next job picker launch can preselect it.
                jobID = String.valueOf(jobsEntity.getId());
                break;
        }

    }

}
