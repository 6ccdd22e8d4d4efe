/*
 * A screen for viewing and editing the signed-in user's profile, backed by values kept in shared
 * preferences and synced with a remote user-info service. Each time it comes to the front,
 * initData copies the stored name, phone, ID number, address, province and city into the views,
 * and works out birthday and sex from the ID number. Tapping save checks the phone length and the
 * ID number, then setUserInfo posts the edited profile as JSON. When the server reports success,
 * getUserInfo fetches the profile again, writes the returned fields back into preferences and
 * closes the screen. The sex controls, the idCardValidate message and sexType are shared between
 * the click handler and initData.
 */
package com.dh.star.NewMain;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.Act.IDCardV;
import com.dh.star.Act.UserCenter.UserArea;
import com.dh.star.App.BaseActivity;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.GetUserInfo2;
import com.dh.star.Entity.GetUserInfoResult;
import com.dh.star.Entity.SetUserInfoChangeResult;
import com.dh.star.Entity.changeUserInfo;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.ido.util.StringUtil;

import java.text.ParseException;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewPersonInfo extends BaseActivity implements View.OnClickListener {

    private TextView tv_name, identification;
    private EditText edt_phone;
    private TextView tv_phone;
    private EditText edt_id;
    private ImageView revamp1;
    private ImageView male;
    private ImageView female;
    private TextView tv_birthday;
    private ImageView revamp2;
    private EditText detail_address;
    private TextView tv_province;
    private TextView tv_city;
    private TextView tv_man;
    private TextView tv_female;
    /**
     * Sex code of the current selection: 1 for male, 2 for female, the same codes initData writes
     * under the sex preference key.
     */
    private int sexType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_info);
        findV();
    }

    /**
     * 实例化资源ID
     */
    private void findV() {
        // The title bar is a shared included layout, so its back button, title and right-hand
        // "save" text are looked up inside that view rather than in the activity root.
        View title = findViewById(R.id.include_tilte);
        TextView title_center_name = (TextView) title.findViewById(R.id.title_name);
        TextView title_right = (TextView) title.findViewById(R.id.title_right);
        View iv_back = title.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        title_center_name.setText("个人信息");
        title_right.setText("保存");
        title_right.setOnClickListener(this);

        tv_name = (TextView) findViewById(R.id.tv_name);
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        identification = (TextView) findViewById(R.id.identification);
        edt_id = (EditText) findViewById(R.id.edt_id);
        revamp1 = (ImageView) findViewById(R.id.revamp1);
        male = (ImageView) findViewById(R.id.male);
        female = (ImageView) findViewById(R.id.female);
        revamp2 = (ImageView) findViewById(R.id.revamp2);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);

        // The edit icon is wired to onClick, which enables the ID field for editing; revamp2
        // shares the listener but has no case there, so tapping it does nothing.
        revamp1.setOnClickListener(this);
        revamp2.setOnClickListener(this);
        findViewById(R.id.ll_male).setOnClickListener(this);
        findViewById(R.id.ll_female).setOnClickListener(this);
        // The tag on each sex icon is true while that sex is not selected, so tapping it may
        // switch. Male starts selected (tag false) to match sexType 1; initData resets both tags
        // from the stored data.
        male.setTag(false);
        female.setTag(true);

        // The address row and the province row both open the area picker at the top level
        // (parentId "0").
        View get_address = findViewById(R.id.get_address);
        get_address.setOnClickListener(this);
        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_city = (TextView) findViewById(R.id.tv_city);

        tv_man = (TextView) findViewById(R.id.tv_man);
        tv_female = (TextView) findViewById(R.id.tv_female);
        View province = findViewById(R.id.province);
        View city = findViewById(R.id.city);
        province.setOnClickListener(this);
        city.setOnClickListener(this);
        detail_address = (EditText) findViewById(R.id.detail_address);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume rather than only in onCreate lets values stored while another
        // screen was open, such as a province picked in UserArea, appear when this screen returns.
        initData();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // intent is shared by the address and city cases; the province case builds its own intent1
        // for the same target.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.title_right:
                // Save is allowed only when the phone field has text of exactly 11 characters and
                // the ID validator returns an empty message.
                if (StringUtil.isBlank(StringUtil.getEditText(edt_phone))) {
                    toast("请输入号码");
                } else {
                    // Only the length is checked, so any 11 characters pass here; a shorter staff
                    // number shown under the "工号" label is refused at this step.
                    boolean isPhone = StringUtil.getEditText(edt_phone).length() == 11;
                    if (isPhone) {
                        try {
                            Log.i("身份证", edt_id.getText().toString().toUpperCase());
                            // The ID is upper-cased so that a lowercase final check letter is
                            // validated the same way as the stored upper-case form. If the
                            // validator throws, idCardValidate keeps whatever message the previous
                            // check left in it.
                            idCardValidate = IDCardV.IDCardValidate(edt_id.getText().toString().toUpperCase());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // An empty message means the ID passed; anything else is the reason for
                        // rejection, shown to the user as a long toast.
                        if (AbStrUtil.isEmpty(idCardValidate)) {
                            setUserInfo();
                        } else {
                            Toast.makeText(NewPersonInfo.this, idCardValidate, Toast.LENGTH_LONG).show();
                        }

                    } else {
                        toast("手机号码格式不正确");
                    }
                }

                break;

            case R.id.revamp1:  //身份证修改
                // Enables the ID field, and when it already holds text, moves the cursor to the
                // end so the user can edit from there.
                edt_id.setEnabled(true);
                if (!AbStrUtil.isEmpty(edt_id.getText().toString())) {
                    edt_id.setFocusable(true);
                    edt_id.setSelection(edt_id.getText().toString().length());
                }
                break;
            case R.id.ll_male:  //选择了男性
                // Acts only when male is not already selected. It then flips both tags, sets
                // sexType to 1 and recolours the labels so male is highlighted.
                boolean male_tag = (boolean) male.getTag();
                if (male_tag) {
                    male.setTag(false);
                    female.setTag(true);
                    sexType = 1;
                    male.setImageResource(R.drawable.nan_zhuce_icon);
                    female.setImageResource(R.drawable.nv_zhuce_icon);
                    tv_man.setTextColor(getResources().getColor(R.color.color_2599d9));
                    tv_female.setTextColor(getResources().getColor(R.color.color_868686));
                }

                break;
            case R.id.ll_female:   //选择了女性
                // The mirror of the male case: acts only when female is not already selected, then
                // sets sexType to 2 and swaps the icon images and label colours.
                boolean female_tag = (boolean) female.getTag();
                if (female_tag) {
                    female.setTag(false);
                    male.setTag(true);
                    sexType = 2;
                    male.setImageResource(R.drawable.nv_zhuce_icon);
                    female.setImageResource(R.drawable.nan_zhuce_icon);
                    tv_man.setTextColor(getResources().getColor(R.color.color_868686));
                    tv_female.setTextColor(getResources().getColor(R.color.color_2599d9));
                }
                break;
            case R.id.province:   //选择省
                // Opens the area picker at the top level, the same as the address row.
                Intent intent1 = new Intent(this, UserArea.class);
                intent1.putExtra("parentId", "0");
                startActivity(intent1);
                break;
            case R.id.get_address: //选择地址
                intent = new Intent(this, UserArea.class);
                intent.putExtra("parentId", "0");
                startActivity(intent);
                break;
            case R.id.city:   //选择市
                // A city can only be picked after a province is shown. The picker is then opened
                // under the province id saved in preferences, not under the text shown in
                // tv_province.
                if (StringUtil.isBlank(StringUtil.getTextView(tv_province))) {
                    toast("请选择所在省份");
                } else {
                    intent = new Intent(this, UserArea.class);
                    // Reads the province id from preferences instead of the province text, so the
                    // picker lists the cities under that id.
                    intent.putExtra("parentId", AbSharedUtil.getString(this, getString(R.string.user_province_id)));
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 获取UID下的具体信息
     */
    public void initData() {
        //详细地址
        String string = AbSharedUtil.getString(this, getString(R.string.address));
        // Stored values fill the address, phone and ID fields only while those fields are empty,
        // so text typed before leaving the screen is kept when onResume runs again; the name field
        // is always overwritten.
        if (!StringUtil.isBlank(string) && StringUtil.isBlank(detail_address.getText().toString())) {
            detail_address.setText(string);
        }

        //名字
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(this, getString(R.string.userName)))) {
            tv_name.setText(AbSharedUtil.getString(this, getString(R.string.userName)));
        }

        //电话号码
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(this, getString(R.string.phone))) && StringUtil.isBlank(edt_phone.getText().toString())) {
            edt_phone.setText(AbSharedUtil.getString(this, getString(R.string.phone)));
            // The stored value picks the label: exactly 11 characters is shown as a locked mobile
            // number, anything else as an editable staff number.
            if (edt_phone.getText().toString().length() == 11) {
                tv_phone.setText("手机号码");
                edt_phone.setEnabled(false);
            } else {
                tv_phone.setText("工号");
                edt_phone.setEnabled(true);
            }
        }

        //身份证
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(this, getString(R.string.id))) && StringUtil.isBlank(edt_id.getText().toString())) {
            // The ID is shown upper-cased and the cursor is moved to its end.
            edt_id.setText(AbSharedUtil.getString(this, getString(R.string.id)).toUpperCase());
            edt_id.setSelection(edt_id.getText().toString().length());
            // IDs shorter than 18 characters show "unknow" as the birthday.
            if (edt_id.getText().toString().length() < 18 || edt_id.getText().toString() == null) {
                tv_birthday.setText("unknow");
            } else {
                // For 18-character IDs, characters 7–14 are read as yyyyMMdd. Example: if those
                // eight characters are 19900307, the birthday shows 1990-03-07.
                String substring = edt_id.getText().toString().substring(6, 10);
                String substring1 = edt_id.getText().toString().substring(10, 12);
                String substring2 = edt_id.getText().toString().substring(12, 14);
                String sr = substring + "-" + substring1 + "-" + substring2;
                tv_birthday.setText(sr);
            }

        }//end if

        //性别设置
        String sfz = edt_id.getText().toString().toUpperCase();
        // The sex is taken from the second-to-last character of an ID of at least 18 characters:
        // odd gives 1 (male), even gives 2 (female), and the result is also saved under the sex
        // key. Example: "3" is odd, so male. Without such an ID, the stored sex key decides, and
        // anything other than "1" counts as female.
        if (!AbStrUtil.isEmpty(sfz) && edt_id.getText().toString().length() >= 18) {
            // parseInt on that one character assumes it is a digit.
            int x = Integer.parseInt(sfz.substring(sfz.length() - 2, sfz.length() - 1));
            Log.i("身份证倒数第2位为：", x + "");
            if (x % 2 == 0) {
                AbSharedUtil.putString(this, getString(R.string.sex), "2");
                Log.i("性别为：", "女");
                sexType = 2;
                male.setImageResource(R.drawable.nv_zhuce_icon);
                female.setImageResource(R.drawable.nan_zhuce_icon);
                tv_man.setTextColor(getResources().getColor(R.color.color_868686));
                tv_female.setTextColor(getResources().getColor(R.color.color_2599d9));
            } else {
                AbSharedUtil.putString(this, getString(R.string.sex), "1");
                sexType = 1;
                male.setImageResource(R.drawable.nan_zhuce_icon);
                female.setImageResource(R.drawable.nv_zhuce_icon);
                tv_man.setTextColor(getResources().getColor(R.color.color_2599d9));
                tv_female.setTextColor(getResources().getColor(R.color.color_868686));
            }
        } else if (AbSharedUtil.getString(this, getString(R.string.sex)).equals("1")) {
            sexType = 1;
            male.setImageResource(R.drawable.nan_zhuce_icon);
            female.setImageResource(R.drawable.nv_zhuce_icon);
            tv_man.setTextColor(getResources().getColor(R.color.color_2599d9));
            tv_female.setTextColor(getResources().getColor(R.color.color_868686));
        } else {
            sexType = 2;
            male.setImageResource(R.drawable.nv_zhuce_icon);
            female.setImageResource(R.drawable.nan_zhuce_icon);
            tv_man.setTextColor(getResources().getColor(R.color.color_868686));
            tv_female.setTextColor(getResources().getColor(R.color.color_2599d9));
        }//end else
        // The tags are rebuilt from sexType so that only the unselected icon responds to a tap.
        male.setTag(sexType != 1);
        female.setTag(sexType != 2);

        //用户所在省份没有返回数据
        if (StringUtil.isBlank(AbSharedUtil.getString(this, getString(R.string.user_province_temp)))) {
            // When the temporary province key is blank, the saved profile province and city are
            // shown; when it has a value, the temporary province and city keys are shown instead.
            tv_province.setText(AbSharedUtil.getString(this, getString(R.string.user_province)));
            tv_city.setText(AbSharedUtil.getString(this, getString(R.string.user_city)));
        } else {
            tv_province.setText(AbSharedUtil.getString(this, getString(R.string.user_province_temp)));
            tv_city.setText(AbSharedUtil.getString(this, getString(R.string.user_city_temp)));
        }
    }

    private String idCardValidate;

    /**
     * 修改用户信息接口
     */
    private void setUserInfo() {
        // The same generated timestamp is used both as the envelope timestamp and as the session
        // value inside data.
        GetTimeStamp getTimeStamp = new GetTimeStamp();
        String sessionid = getTimeStamp.genTimeStamp();
        Log.i("sjian-----", sessionid + "");
        // Save endpoint on the host held in uurl.wuliu; plain HTTP.
        final String url = "http://" + uurl.wuliu + "/setuserinfo.php";
        RequestParams params = new RequestParams(url);

        changeUserInfo changeuserinfo = new changeUserInfo();
        changeuserinfo.setApptype("xn");
        changeuserinfo.setClienttype("android");
        changeuserinfo.setSignature("");
        changeuserinfo.setVersion("1");
        changeuserinfo.setTimestamp(sessionid);
        // The envelope comes with nested data and userdata objects already created; they are
        // filled in place and then set back on their parents.
        changeUserInfo.DataEntity data = changeuserinfo.getdata();
        data.setSession(sessionid);
        String uid = AbSharedUtil.getString(NewPersonInfo.this, getString(R.string.uid));
        if (!AbStrUtil.isEmpty(uid)) {
            data.setUserid(uid);
        } else {
            data.setUserid("");
        }
        // The user id goes both on data.userid and on userdata.UserID; without a stored uid both
        // are sent as empty strings.
        changeUserInfo.DataEntity.UserdataEntity userdata = data.getuserdata();
        if (!AbStrUtil.isEmpty(uid)) {
            userdata.setUserID(uid);
        } else {
            userdata.setUserID("");
        }
        //用户名
        String userName = tv_name.getText().toString();
        if (!AbStrUtil.isEmpty(userName)) {
            userdata.setUserName(userName);
        } else {
            userdata.setUserName("");
        }

        String phone = edt_phone.getText().toString();
        if (!AbStrUtil.isEmpty(phone)) {
            userdata.setMobileMain(phone);

            // A non-empty ID is validated again here, independently of the check in onClick. A
            // failure shows the message and returns before any request is made.
            String id = edt_id.getText().toString().toUpperCase();
            if (!AbStrUtil.isEmpty(id)) {
                try {
                    idCardValidate = IDCardV.IDCardValidate(id.toUpperCase());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (AbStrUtil.isEmpty(idCardValidate)) {
                    userdata.setIdCardNum(id);

                    // Sex in the request is derived from the ID (second-to-last character, odd
                    // "1", even "2"), not from the male/female selection on screen.
                    int x = Integer.parseInt(id.substring(id.length() - 2, id.length() - 1));
                    Log.i("身份证倒数第2位为：", x + "");
                    if (x % 2 == 0) {
                        Log.i("性别为：", "女");
                        userdata.setSex("2");
                    } else {
                        userdata.setSex("1");
                    }
                    // The birthday is written to preferences first, from characters 7–14 of the
                    // ID, and is then read back a few lines below to fill the request.
                    AbSharedUtil.putString(NewPersonInfo.this, getString(R.string.birthday), id.toUpperCase().substring(6, 10) + "-" + id.toUpperCase().substring(10, 12) + "-" + id.toUpperCase().substring(12, 14));
                } else {
                    Toast.makeText(NewPersonInfo.this,idCardValidate,Toast.LENGTH_LONG).show();
                    return;
                }

            } else {
                // With an empty ID, sex, ID number and the stored birthday are all cleared, so an
                // empty birthday is sent.
                userdata.setSex("");
                userdata.setIdCardNum("");
                AbSharedUtil.putString(NewPersonInfo.this, getString(R.string.birthday), "");
            }
            // The ID type is always sent as "1", whether or not an ID is present.
            userdata.setIdCardType("1");
            if (!AbStrUtil.isEmpty(AbSharedUtil.getString(NewPersonInfo.this, getString(R.string.birthday)))) {
                userdata.setBirthday(AbSharedUtil.getString(NewPersonInfo.this, getString(R.string.birthday)));
            } else {
                userdata.setBirthday("");
            }
            // Address, province and city are taken from what the views show, so an unsaved
            // province picked on this screen is sent as it appears.
            String address = detail_address.getText().toString();
            if (!AbStrUtil.isEmpty(address)) {
                userdata.setAddress(address);
            } else {
                userdata.setAddress("");
            }

            userdata.setPostcode("");
            userdata.setEmail("");
            userdata.setCountry("中国");
            String user_province = tv_province.getText().toString();
            if (!AbStrUtil.isEmpty(user_province)) {
                userdata.setProvince(user_province);
            } else {
                userdata.setProvince("");
            }
            String user_city = tv_city.getText().toString();
            if (!AbStrUtil.isEmpty(user_city)) {
                userdata.setCity(user_city);
            } else {
                userdata.setCity("");
            }

            // These extra fields are not editable here. They are passed through from preferences,
            // as last stored by getUserInfo, so the update does not send them blank when values
            // exist.
            String aname = AbSharedUtil.getString(NewPersonInfo.this, "aname");
            if (!AbStrUtil.isEmpty(aname)) {
                userdata.setAname(aname);
            } else {
                userdata.setAname("");
            }

            String amobile = AbSharedUtil.getString(NewPersonInfo.this, "amobile");
            if (!AbStrUtil.isEmpty(amobile)) {
                userdata.setAmobile(amobile);
            } else {
                userdata.setAmobile("");
            }

            String apid = AbSharedUtil.getString(NewPersonInfo.this, "apid");
            if (!AbStrUtil.isEmpty(apid)) {
                userdata.setApid(apid);
            } else {
                userdata.setApid("");
            }

            String driveid = AbSharedUtil.getString(NewPersonInfo.this, "driveid");
            if (!AbStrUtil.isEmpty(driveid)) {
                userdata.setDriveid(driveid);
            } else {
                userdata.setDriveid("");
            }

            String sid = AbSharedUtil.getString(NewPersonInfo.this, "sid");
            if (!AbStrUtil.isEmpty(sid)) {
                userdata.setSid(sid);
            } else {
                userdata.setSid("");
            }
            data.setUserdata(userdata);
            changeuserinfo.setData(data);
            // The whole envelope is serialised to JSON and sent as the one form parameter, which
            // has an empty name.
            Gson gson = new Gson();
            String change = gson.toJson(changeuserinfo);
            Log.i("更改用户信息的上传的数据为：", change);
            params.addParameter("", change);
            // The server signals success with success == "0" in the response data. On success the
            // profile is fetched again, and only that second call closes the screen; otherwise the
            // server's message is shown.
            x.http().post(params, new Callback.CacheCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    Log.i("改变用户信息接口返回为：", result);
                    Gson gson = new Gson();
                    SetUserInfoChangeResult setUserInfoChangeResult = gson.fromJson(result, SetUserInfoChangeResult.class);
                    if ("0".equals(setUserInfoChangeResult.getData().getSuccess())) {
                        getUserInfo();
                    } else {
                        toast(setUserInfoChangeResult.getData().getMsg());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.i("上传个人信息失败了：", ex.toString());
                    // On a network or server error the screen stays open with its edits, so the
                    // user can try saving again.
                    toast("完善个人信息失败");
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    Log.i("上传个人信息失败了：", cex.toString());
                }

                @Override
                public void onFinished() {
                }

                @Override
                public boolean onCache(String result) {
                    // Returning false means no cached response is used, so every save waits for
                    // the network result.
                    return false;
                }
            });
        } else {
            // Reached only if the phone field is empty; onClick already refuses an empty phone
            // before calling here.
            toast("请输入手机号");
        }
    }


    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        // Builds the same envelope format as the save request, but data carries only the session
        // and the user id.
        GetTimeStamp getTimeStamp = new GetTimeStamp();
        String sessionid = getTimeStamp.genTimeStamp();
        Log.i("sjian-----", sessionid + "");
        final String url = "http://" + uurl.wuliu + "/getuserinfo.php";
        RequestParams params = new RequestParams(url);
        GetUserInfo2 getUserInfo = new GetUserInfo2();
        getUserInfo.setApptype("xn");
        getUserInfo.setClienttype("android");
        getUserInfo.setSignature("");
        getUserInfo.setVersion("1");
        getUserInfo.setTimestamp(sessionid);
        GetUserInfo2.DataEntity getdata = getUserInfo.getdata();
        getdata.setSession(sessionid);
        // The uid comes from preferences; without one an empty user id is sent.
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(NewPersonInfo.this, getString(R.string.uid)))) {
            getdata.setUserid(AbSharedUtil.getString(NewPersonInfo.this, getString(R.string.uid)));
        } else {
            getdata.setUserid("");
        }
        getUserInfo.setData(getdata);
        Gson gson = new Gson();
        String get = gson.toJson(getUserInfo);
        Log.i("更改用户信息的上传的数据为：", get);
        params.addParameter("", get);
        // The response is parsed as GetUserInfoResult. A success code other than "0" shows the
        // server message and leaves the screen open.
        x.http().post(params, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.i("获取用户信息接口返回为：", result);
                Gson gson = new Gson();
                GetUserInfoResult getUserInfoResult = gson.fromJson(result, GetUserInfoResult.class);

                // If the response has no data object, the getSuccess call here would fail.
                if (getUserInfoResult.getData().getSuccess().equals("0")) {
                    Log.i("获取用户信息接口返回详细内容为：", String.valueOf(getUserInfoResult.getData().getUserdata()));
                    GetUserInfoResult.DataEntity.UserdataEntity userdata = getUserInfoResult.getData().getUserdata();
                    // When userdata is null, nothing is stored, no toast is shown and the screen
                    // stays open.
                    if (userdata != null) {
                        if (!AbStrUtil.isEmpty(userdata.getUserName())) {
                            AbSharedUtil.putString(NewPersonInfo.this, getString(R.string.userName), userdata.getUserName());
                        }
                        if (!AbStrUtil.isEmpty(userdata.getMobileMain())) {
                            AbSharedUtil.putString(NewPersonInfo.this, getString(R.string.phone), userdata.getMobileMain());
                        }
                        // Each returned field is copied into the same preference keys that
                        // initData and setUserInfo read. Empty fields are skipped, so they never
                        // clear a value already stored.
                        if (!AbStrUtil.isEmpty(userdata.getIdCardNum())) {
                            AbSharedUtil.putString(NewPersonInfo.this, getString(R.string.id), userdata.getIdCardNum());
                        }
                        if (!AbStrUtil.isEmpty(userdata.getProvince())) {
                            AbSharedUtil.putString(NewPersonInfo.this, getString(R.string.user_province), userdata.getProvince());
                        }
                        if (!AbStrUtil.isEmpty(userdata.getCity())) {
                            AbSharedUtil.putString(NewPersonInfo.this, getString(R.string.user_city), userdata.getCity());
                        }
                        if (!AbStrUtil.isEmpty(userdata.getAddress())) {
                            AbSharedUtil.putString(NewPersonInfo.this, getString(R.string.address), userdata.getAddress());
                        }

                        if (!AbStrUtil.isEmpty(userdata.getAname())) {
                            AbSharedUtil.putString(NewPersonInfo.this, "aname", userdata.getAname());
                        }

                        if (!AbStrUtil.isEmpty(userdata.getAmobile())) {
                            AbSharedUtil.putString(NewPersonInfo.this, "amobile", userdata.getAmobile());
                        }

                        if (!AbStrUtil.isEmpty(userdata.getApid())) {
                            AbSharedUtil.putString(NewPersonInfo.this, "apid", userdata.getApid());
                        }

                        if (!AbStrUtil.isEmpty(userdata.getDriveid())) {
                            AbSharedUtil.putString(NewPersonInfo.this, "driveid", userdata.getDriveid());
                        }

                        if (!AbStrUtil.isEmpty(userdata.getSid())) {
                            AbSharedUtil.putString(NewPersonInfo.this, "sid", userdata.getSid());
                        }
                        // The screen closes only after the stored profile has been refreshed, so
                        // the screen that returns shows the saved values.
                        toast("修改成功");
                        finish();
                    }
                } else {
                    // The server's message is shown as is, and the screen stays open.
                    toast(getUserInfoResult.getData().getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("上传个人信息失败了：", ex.toString());
                // Only a short generic toast is shown here; the exception text goes to the log
                // above.
                toast("失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String result) {
                // As in the save call, a cached response is not used, so the data always comes
                // from the network.
                return false;
            }
        });
    }
}
