/*
 * Shows and edits the signed-in user's profile (name, phone, ID number, sex, birthday, province
 * and city), filling the form from shared preferences in onResume and sending changes over HTTP.
 * Confirm checks the phone length and the ID number. setUserInfo then posts a JSON change request,
 * and a success answer triggers getUserInfo, whose reply is copied back into shared preferences
 * before the screen closes. Province and city taps save the typed name, phone and ID under
 * temporary keys and open UserArea, so onResume can restore them on return; onDestroy clears those
 * keys. A separate SOAP path, getRemoteInfo, runs on a worker thread and reports through mHandler,
 * while a spinner dialog with a 20-second timeOut is closed through dialogHandler.
 */
package com.dh.star.Act.UserCenter;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.star.Act.IDCardV;
import com.dh.star.App.BaseActivity;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.GetProvinceObj;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.GetUserInfo2;
import com.dh.star.Entity.GetUserInfoResult;
import com.dh.star.Entity.SetUserInfoChangeResult;
import com.dh.star.Entity.changeUserInfo;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.ido.util.StringUtil;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import java.text.ParseException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 个人信息
 */

public class UserInfo extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * None of the annotated view fields below is assigned in this class; each is expected to hold
     * the layout view with the id given in its annotation.
     */
    @AbIocView(id = R.id.btn_confirm)
    private Button btn_confirm;
    //个人信息界面
    @AbIocView(id = R.id.tv_name)
    private EditText tv_name;
    @AbIocView(id = R.id.edt_phone)
    private EditText edt_phone;
    @AbIocView(id = R.id.edt_id)
    private EditText edt_id;
    @AbIocView(id = R.id.iv_sex)
    private ImageView iv_sex;
    @AbIocView(id = R.id.tv_birthday)
    private TextView tv_birthday;
    @AbIocView(id = R.id.tv_city)
    private TextView tv_city;
    @AbIocView(id = R.id.tv_province)
    private TextView tv_province;
    /**
     * Spinner used by getRemoteInfo; it is created once and reused, and it is dismissed only
     * through hideProgressDialog.
     */
    private ProgressDialog dialog;
    private String sfz;
    /**
     * Message returned by IDCardV.IDCardValidate, where an empty value means the ID passed;
     * because this is a field, it keeps its previous value when validation throws ParseException.
     */
    private String idCardValidate;
    /**
     * Holds 1 or 2, derived in onResume from the ID number or the stored sex preference, and
     * written back to preferences when mHandler receives 200.
     */
    private int sexType = 1;
    /**
     * Title-bar action view; tapping it opens the change-password screen.
     */
    private View repwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        repwd=findViewById(R.id.app_add_click);
        initTitleIcon("个人中心", 1, 0, "", "修改密码");
        // A tap on the title-bar action opens RePassWord; initView then wires the form's own
        // listeners.
        repwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UserInfo.this,RePassWord.class);
                startActivity(intent);
            }
        });
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Values typed before leaving for UserArea are saved under the *_for_userinfo keys; when
        // present they take priority over the persisted profile, so edits survive the round trip.
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(UserInfo.this, "name_for_userinfo"))) {
            tv_name.setText(AbSharedUtil.getString(UserInfo.this, "name_for_userinfo"));
        } else {
            tv_name.setText(AbSharedUtil.getString(UserInfo.this, getString(R.string.userName)));
        }


        //回显电话信息
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(UserInfo.this, "edt_phone_for_userinfo"))) {
            edt_phone.setText(AbSharedUtil.getString(UserInfo.this, "edt_phone_for_userinfo"));
        } else {
            edt_phone.setText(AbSharedUtil.getString(UserInfo.this, getString(R.string.phone)));
        }
        //电话长度
        Log.i("手机的长度为：", AbSharedUtil.getString(UserInfo.this, getString(R.string.phone)).length() + "");
        // A phone of exactly 11 characters is locked against editing; any other length, including
        // empty, leaves the field editable.
        if (edt_phone.getText().toString().length() == 11) {
            edt_phone.setEnabled(false);
        } else {
            edt_phone.setEnabled(true);
        }

        //回显身份证号信息
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(UserInfo.this, "id_for_userinfo"))) {
            edt_id.setText(AbSharedUtil.getString(UserInfo.this, "id_for_userinfo"));
        } else {
            edt_id.setText(AbSharedUtil.getString(UserInfo.this, getString(R.string.id)));
        }

        //回显性别信息
        String sfz = edt_id.getText().toString().toUpperCase();
        // With at least 18 characters, sex comes from the ID: the second-to-last character is
        // parsed as a digit, an even value stores "2" and an odd value stores "1". For example, an
        // ID ending in ...34 gives b = 3, which is odd, so sexType is 1. parseInt needs that
        // character to be a digit. Shorter or empty IDs use the stored sex preference instead, and
        // anything other than "1" counts as 2.
        if (!AbStrUtil.isEmpty(sfz) && edt_id.getText().toString().length() >= 18) {
            int b = Integer.parseInt(sfz.substring(sfz.length() - 2, sfz.length() - 1));
            Log.i("身份证倒数第2位为：", b + "");
            if (b % 2 == 0) {
                AbSharedUtil.putString(UserInfo.this,getString(R.string.sex),"2");
                Log.i("性别为：", "女");
                sexType = 2;
                iv_sex.setImageResource(R.mipmap.sex_male);
            } else {
                AbSharedUtil.putString(UserInfo.this,getString(R.string.sex),"1");
                sexType = 1;
                iv_sex.setImageResource(R.mipmap.sex_female);
            }
        } else {
            //从获取个人信息接口中获取的性别
            if (AbSharedUtil.getString(UserInfo.this,getString(R.string.sex)).equals("1")){
                sexType = 1;
                iv_sex.setImageResource(R.mipmap.sex_female);
            } else {
                sexType = 2;
                iv_sex.setImageResource(R.mipmap.sex_male);
            }
        }

        // The birth date is cut from zero-based characters 6–9 (year), 10–11 (month) and 12–13
        // (day) and joined with hyphens into YYYY-MM-DD; IDs under 18 characters show placeholder
        // text instead.
        if (edt_id.getText().toString().length() >= 18 && edt_id.getText().toString() != null) {
            String sr = edt_id.getText().toString().substring(6, 10) + "-" + edt_id.getText().toString().substring(10, 12) + "-" + edt_id.getText().toString().substring(12, 14);
            tv_birthday.setText(sr);
        } else {
            tv_birthday.setText("unknow");
        }

        //回显地址信息
        if (StringUtil.isBlank(AbSharedUtil.getString(UserInfo.this, getString(R.string.user_province_temp)))) {
            // A blank temporary province falls back to the persisted province and city; otherwise
            // the temporary pair is shown, and onDestroy clears it when the screen goes away.
            tv_province.setText(AbSharedUtil.getString(UserInfo.this, getString(R.string.user_province)));
            tv_city.setText(AbSharedUtil.getString(UserInfo.this, getString(R.string.user_city)));
        } else {
            tv_province.setText(AbSharedUtil.getString(UserInfo.this, getString(R.string.user_province_temp)));
            tv_city.setText(AbSharedUtil.getString(UserInfo.this, getString(R.string.user_city_temp)));
        }

    }

    /**
     * Province, city, sex, birthday and confirm all send their clicks to this activity's onClick,
     * but only confirm, province and city have cases there.
     */
    private void initView() {
        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);

        iv_sex.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        tv_birthday.setOnClickListener(this);

        setBack(edt_phone);
        setBack(edt_id);


    }

    /**
     * Swaps the field's background drawable as it gains or loses focus, which marks the active
     * input.
     */
    private void setBack(final EditText edt) {
        edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edt.setBackgroundResource(R.drawable.ulzxchoosen);
                } else {
                    edt.setBackgroundResource(R.drawable.ulgray);
                }
            }
        });


    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                //提交
                if (StringUtil.isBlank(StringUtil.getEditText(edt_phone))) {
                    toast("请输入号码");
                } else {
                    // A phone counts as valid only by having 11 characters; its content is not
                    // checked here.
                    boolean isValidPhone = (StringUtil.getEditText(edt_phone).length() == 11);
                    if (isValidPhone) {
                        try {
                            Log.i("身份证", edt_id.getText().toString().toUpperCase());
                            // The ID is upper-cased before validation, so a lowercase trailing x
                            // is treated like X. An empty returned message lets setUserInfo run;
                            // otherwise the message is shown in a long toast.
                            idCardValidate = IDCardV.IDCardValidate(edt_id.getText().toString().toUpperCase());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (AbStrUtil.isEmpty(idCardValidate)) {
                            setUserInfo();
                        } else {
                            Toast.makeText(this, idCardValidate, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        toast("手机号码格式不正确");
                    }
                }

                break;
            case R.id.tv_province: {

                // Form values are saved before leaving because UserArea is a separate activity,
                // and onResume reads them back on return.
                AbSharedUtil.putString(UserInfo.this, "name_for_userinfo", tv_name.getText().toString());
                AbSharedUtil.putString(UserInfo.this, "id_for_userinfo", edt_id.getText().toString());
                AbSharedUtil.putString(UserInfo.this, "edt_phone_for_userinfo", edt_phone.getText().toString());

                Intent ii = new Intent(UserInfo.this, UserArea.class);
                // Province selection passes parentId "0", while city selection passes the stored
                // province id.
                ii.putExtra("parentId", "0");
                startActivity(ii);
            }
            break;
            case R.id.tv_city: {


                AbSharedUtil.putString(UserInfo.this, "name_for_userinfo", tv_name.getText().toString());
                AbSharedUtil.putString(UserInfo.this, "id_for_userinfo", edt_id.getText().toString());
                AbSharedUtil.putString(UserInfo.this, "edt_phone_for_userinfo", edt_phone.getText().toString());
                // City needs a province first; the province id stored in preferences is passed as
                // parentId.
                if (StringUtil.isBlank(StringUtil.getTextView(tv_province))) {
                    toast("请选择所在省份");
                } else {
                    Intent i = new Intent(UserInfo.this, UserArea.class);
                    i.putExtra("parentId",AbSharedUtil.getString(UserInfo.this, getString(R.string.user_province_id)));
                    startActivity(i);
                }
            }
            break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months are zero-based, so 1 is added; for example, month index 2 shows as 3月.
        tv_birthday.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
    }

    /**
     * Receives results posted from getRemoteInfo's worker thread. It is created with the activity
     * on the main thread, so it may update the UI here. Code 200 saves the current form to
     * preferences and closes the screen. The 2010x codes show their server messages, and 500 shows
     * the no-network dialog.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                AbSharedUtil.putString(UserInfo.this, getString(R.string.userName), StringUtil.getEditText(tv_name));
                AbSharedUtil.putString(UserInfo.this, getString(R.string.phone), StringUtil.getEditText(edt_phone));
                AbSharedUtil.putString(UserInfo.this, getString(R.string.sex), sexType + "");
                AbSharedUtil.putString(UserInfo.this, getString(R.string.birthday), StringUtil.getTextView(tv_birthday));
                AbSharedUtil.putString(UserInfo.this, getString(R.string.user_province), StringUtil.getTextView(tv_province));
                AbSharedUtil.putString(UserInfo.this, getString(R.string.user_city), StringUtil.getTextView(tv_city));
                AbSharedUtil.putString(UserInfo.this, getString(R.string.id), edt_id.getText().toString());


                toast(getString(R.string.do_success));
                finish();
            }
            if (msg.what == 20101) {

                toast("该用户ID不存在");
            }
            if (msg.what == 20103) {

                toast("数据长度非法 （过长）");
            }
            if (msg.what == 20104) {
                toast("手机号码已经注册");

            }
            // The isFinishing check keeps a dialog from being shown for an activity that is
            // already closing.
            if (msg.what == 500 && !isFinishing()) {
                NoNet nonet = new NoNet(UserInfo.this);
                nonet.showNoNetDialog();
            }

        }

        ;
    };

    /**
     * Stops the spinner from being shown twice; it is set when the dialog shows and cleared only
     * by hideProgressDialog.
     */
    private boolean isShowingDialog = false;

    /**
     * Sends a SOAP 1.1 call named methodName to uurl.END_POINT on a new thread, passing obj as
     * JSON in arg0 when obj is non-null. A second call while the spinner is up skips the dialog
     * and the timer but still sends the request.
     */
    private void getRemoteInfo(final String methodName, final Object obj) {

        //显示对话框

        if (isShowingDialog) {
            LogUtils.e("对话框正在显示...");
        } else {
            if (dialog == null) {
                dialog = new ProgressDialog(this);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setMessage("正在加载...");
                dialog.setIndeterminate(false);
                dialog.setCancelable(false);

            }
            // show() is wrapped because it can throw when the window is unavailable; on failure
            // the flag stays false and no timeout is started.
            try {
                dialog.show();
                isShowingDialog = true;
                timeOut();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        new Thread(new Runnable() {
            @Override
            public void run() {

                SoapObject rpc = new SoapObject(uurl.NAME_SPACE, methodName);
                if (obj != null) {
                    rpc.addProperty("arg0", gsonUtil.getInstance().toJson(obj));
                }
                // With dotNet off, the envelope uses plain SOAP 1.1 encoding; call receives a null
                // SOAP action.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = false;
                envelope.bodyOut = rpc;
                envelope.setOutputSoapObject(rpc);
                HttpTransportSE transport = new HttpTransportSE(uurl.END_POINT);
                try {

                    LogUtils.i("soap请求参数:\n" + envelope.bodyOut);
                    transport.call(null, envelope);
                    if (envelope == null) {
                        LogUtils.e("webservice返回为空");
                    } else {
                        // The body's string form is logged and then parsed as text, not read as
                        // properties.
                        String s = envelope.bodyIn.toString();
                        LogUtils.i("接口" + methodName + "返回: " + s);

                        // The spinner is dismissed as soon as a body arrives, before parsing, so a
                        // parse failure below still leaves it closed.
                        dialogHandler.sendEmptyMessage(0);
                        // The JSON is the text after "return=" with the last three characters
                        // dropped. For a body printed as name{return=JSON; }, this removes "; }".
                        // A body without "return=" throws here and ends in the catch with code
                        // 500.
                        String result = s.split("return=")[1];
                        result = result.substring(0, result.length() - 3);

                        LogUtils.i("webservice: " + result);
                        GetProvinceObj get = gsonUtil.getInstance().json2Bean(result, GetProvinceObj.class);

                            // retCode is mapped to mHandler what values: 20101, 20103 and 20104
                            // pass through unchanged, "0" becomes 200, and any other code becomes
                            // 500.
                            if (get.getRetCode().equals("20101")) {
                                //该用户ID不存在
                                mHandler.sendEmptyMessage(20101);
                            } else if (get.getRetCode().equals("20103")) {
                                //数据长度非法 （过长）
                                mHandler.sendEmptyMessage(20103);

                            } else if (get.getRetCode().equals("20104")) {
                                //手机号码已经注册
                                mHandler.sendEmptyMessage(20104);
                            } else if (get.getRetCode().equals("0")) {
                                mHandler.sendEmptyMessage(200);
                            } else {
                                mHandler.sendEmptyMessage(500);
                            }

                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    // Any failure, whether network or parsing, hides the spinner and reports 500.
                    dialogHandler.sendEmptyMessage(0);
                    mHandler.sendEmptyMessage(500);
                    // 网络异常时
                }
            }
        }).start();
    }

    /**
     * Dismisses only when the flag says the dialog is up, and resets the flag only after dismiss
     * succeeds.
     */
    private void hideProgressDialog() {

        if (isShowingDialog && dialog != null) {

            try {
                dialog.dismiss();
                isShowingDialog = false;
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            LogUtils.e("对话框已关闭...");
        }
    }

    /**
     * Every message hides the spinner. A what value of 1 also shows a timeout toast, while 0 is
     * the normal completion signal.
     */
    private Handler dialogHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    toast("已超时,请重试");
                    break;

                default:
                    break;
            }
            hideProgressDialog();
        }

        ;
    };

    /**
     * 20秒还没获取到数据，就关闭对话框
     */
    private void timeOut() {
        // Sleeps 20000 ms on its own thread, then asks dialogHandler to close the spinner if it is
        // still flagged as showing. A response that arrived earlier has already cleared the flag,
        // so nothing is sent.
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    Thread.sleep(20000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (isShowingDialog && dialog != null) {

                    dialogHandler.sendEmptyMessage(1);

                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the temporary area and form keys so the next visit starts from the persisted
        // profile.
        AbSharedUtil.putString(UserInfo.this, getString(R.string.user_province_temp), "");
        AbSharedUtil.putString(UserInfo.this, getString(R.string.user_province_id_temp), "");
        AbSharedUtil.putString(UserInfo.this, getString(R.string.user_city_temp), "");

        AbSharedUtil.putString(UserInfo.this, "name_for_userinfo", "");
        AbSharedUtil.putString(UserInfo.this, "id_for_userinfo", "");
        AbSharedUtil.putString(UserInfo.this, "edt_phone_for_userinfo", "");
    }

    /**
     * 更改用户信息
     */
    private void setUserInfo() {
        //获取session
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----",sessionid+"");
        // The host comes from uurl.wuliu, and the whole request goes out as one JSON string.
        String url = "http://"+uurl.wuliu + "/setuserinfo.php";
        RequestParams params = new RequestParams(url);
        // apptype, clienttype, version and an empty signature are fixed values; the generated
        // timestamp fills both timestamp and data.session.
        changeUserInfo changeuserinfo = new changeUserInfo();
        changeuserinfo.setApptype("xn");
        changeuserinfo.setClienttype("android");
        changeuserinfo.setSignature("");
        changeuserinfo.setVersion("1");
        changeuserinfo.setTimestamp(sessionid);
        changeUserInfo.DataEntity data = changeuserinfo.getdata();
        data.setSession(sessionid);
        String uid = AbSharedUtil.getString(UserInfo.this, getString(R.string.uid));
        // A missing uid is sent as an empty string, not null, so Gson still writes the field into
        // the JSON.
        if (!AbStrUtil.isEmpty(uid)) {
            data.setUserid(uid);
        } else {
            data.setUserid("");
        }

        changeUserInfo.DataEntity.UserdataEntity userdata = data.getuserdata();
        if (!AbStrUtil.isEmpty(uid)) {
            userdata.setUserID(uid);
        } else {
            userdata.setUserID("");
        }
        String userName = tv_name.getText().toString();
        if (!AbStrUtil.isEmpty(userName)) {
            userdata.setUserName(userName);
        } else {
            userdata.setUserName("");
        }
        String phone = edt_phone.getText().toString();
        // The phone is required: an empty value shows a toast and returns before any request is
        // sent.
        if (!AbStrUtil.isEmpty(phone)) {
            userdata.setMobileMain(phone);
        } else {
            toast("请输入手机号");
            return;
        }

        //身份证
        String id = edt_id.getText().toString().toUpperCase();
        // The ID is validated again here. A valid ID sets IdCardNum, derives sex from the
        // second-to-last digit as onResume does, and stores the birthday preference from
        // characters 6–13. An invalid ID shows its message and stops. An empty ID is allowed and
        // sends empty sex and ID while clearing the stored birthday.
        if (!AbStrUtil.isEmpty(id)) {
            try {
                idCardValidate = IDCardV.IDCardValidate(id.toUpperCase());
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            if (AbStrUtil.isEmpty(idCardValidate)){
                userdata.setIdCardNum(id);
                //性别
                int b = Integer.parseInt(id.substring(id.length() - 2, id.length() - 1));
                Log.i("身份证倒数第2位为：", b + "");
                if (b % 2 == 0) {
                    Log.i("性别为：", "女");
                    userdata.setSex("2");
                } else {
                    userdata.setSex("1");
                }
                AbSharedUtil.putString(UserInfo.this, getString(R.string.birthday), id.toUpperCase().substring(6, 10) + "-" + id.toUpperCase().substring(10, 12) + "-" + id.toUpperCase().substring(12, 14));
            } else {
                Toast.makeText(this, idCardValidate, Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            userdata.setSex("");
            userdata.setIdCardNum("");
            AbSharedUtil.putString(UserInfo.this, getString(R.string.birthday), "");
        }

        userdata.setIdCardType("1");
        // The birthday is read back from the preference written just above, so it follows the ID,
        // not tv_birthday.
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(UserInfo.this, getString(R.string.birthday)))) {
            userdata.setBirthday(AbSharedUtil.getString(UserInfo.this, getString(R.string.birthday)));
        } else {
            userdata.setBirthday("");
        }
        // Address and the aname, amobile, apid, driveid and sid values cannot be edited on this
        // screen. They are copied from preferences, where getUserInfo stores them, and sent as
        // empty strings when absent.
        String address = AbSharedUtil.getString(UserInfo.this, getString(R.string.address));
        if (!AbStrUtil.isEmpty(address)) {
            userdata.setAddress(address);
        } else {
            userdata.setAddress("");
        }
        // Postcode and email go out empty, and country is a fixed value.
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

        String aname = AbSharedUtil.getString(UserInfo.this, "aname");
        if (!AbStrUtil.isEmpty(aname)) {
            userdata.setAname(aname);
        } else {
            userdata.setAname("");
        }
        String amobile = AbSharedUtil.getString(UserInfo.this, "amobile");
        if (!AbStrUtil.isEmpty(amobile)) {
            userdata.setAmobile(amobile);
        } else {
            userdata.setAmobile("");
        }
        String apid = AbSharedUtil.getString(UserInfo.this, "apid");
        if (!AbStrUtil.isEmpty(apid)) {
            userdata.setApid(apid);
        } else {
            userdata.setApid("");
        }
        String driveid = AbSharedUtil.getString(UserInfo.this, "driveid");
        if (!AbStrUtil.isEmpty(driveid)) {
            userdata.setDriveid(driveid);
        } else {
            userdata.setDriveid("");
        }

        String sid = AbSharedUtil.getString(UserInfo.this, "sid");
        if (!AbStrUtil.isEmpty(sid)) {
            userdata.setSid(sid);
        } else {
            userdata.setSid("");
        }

        data.setUserdata(userdata);

        changeuserinfo.setData(data);

        Gson gson = new Gson();

        String change = gson.toJson(changeuserinfo);

        Log.i("更改用户信息的上传的数据为：", change);

        // The JSON string is added as a single parameter with an empty name.
        params.addParameter("", change);
        x.http().post(params, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.i("改变用户信息接口返回为：", result);
                Gson gson = new Gson();
                SetUserInfoChangeResult setUserInfoChangeResult = gson.fromJson(result, SetUserInfoChangeResult.class);
                // Success means data.success equals "0". The profile is then fetched again through
                // getUserInfo, which closes the screen; otherwise the server's msg is shown in a
                // toast.
                if ("0".equals(setUserInfoChangeResult.getData().getSuccess())) {
                    getUserInfo();
                } else {
                    toast(setUserInfoChangeResult.getData().getMsg());
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("上传个人信息失败了：", ex.toString());
                toast("完善个人信息失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.i("上传个人信息失败了：", cex.toString());
            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                // Returning false from onCache means no cached reply is accepted, so onSuccess
                // receives the network result.
                return false;
            }


        });


    }

    /**
     * Fetches the profile for the stored uid using the same fixed envelope fields and a fresh
     * timestamp, and caches the reply in shared preferences.
     */
    private void getUserInfo() {
        //获取session
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", ""+sessionid);
        String url = "http://"+uurl.wuliu + "/getuserinfo.php";
        RequestParams params = new RequestParams(url);
        GetUserInfo2 getUserInfo = new GetUserInfo2();
        getUserInfo.setApptype("xn");
        getUserInfo.setClienttype("android");
        getUserInfo.setSignature("");
        getUserInfo.setVersion("1");
        getUserInfo.setTimestamp(sessionid);
        GetUserInfo2.DataEntity getdata = getUserInfo.getdata();
        getdata.setSession(sessionid);
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(UserInfo.this, getString(R.string.uid)))) {
            getdata.setUserid(AbSharedUtil.getString(UserInfo.this, getString(R.string.uid)));
        } else {
            getdata.setUserid("");
        }
        getUserInfo.setData(getdata);
        Gson gson = new Gson();
        String get = gson.toJson(getUserInfo);
        Log.i("更改用户信息的上传的数据为：", get);
        params.addParameter("", get);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("获取用户信息接口返回为：", result);
                Gson gson = new Gson();
                GetUserInfoResult getUserInfoResult = gson.fromJson(result, GetUserInfoResult.class);
                // Each returned field is stored only when non-empty, so blank values from the
                // server leave the previous preference in place. A null userdata on success leaves
                // the screen open and shows no message.
                if (getUserInfoResult.getData().getSuccess().equals("0")) {
                    Log.i("获取用户信息接口返回详细内容为：", String.valueOf(getUserInfoResult.getData().getUserdata()));
                    GetUserInfoResult.DataEntity.UserdataEntity userdata = getUserInfoResult.getData().getUserdata();
                    if (userdata != null) {

                        if (!AbStrUtil.isEmpty(userdata.getUserName())) {
                            AbSharedUtil.putString(UserInfo.this, getString(R.string.userName), userdata.getUserName());
                        }

                        if (!AbStrUtil.isEmpty(userdata.getMobileMain())) {
                            AbSharedUtil.putString(UserInfo.this, getString(R.string.phone), userdata.getMobileMain());
                        }

                        if (!AbStrUtil.isEmpty(userdata.getIdCardNum())) {
                            AbSharedUtil.putString(UserInfo.this, getString(R.string.id), userdata.getIdCardNum());
                        }

                        if (!AbStrUtil.isEmpty(userdata.getProvince())) {
                            AbSharedUtil.putString(UserInfo.this, getString(R.string.user_province), userdata.getProvince());
                        }

                        if (!AbStrUtil.isEmpty(userdata.getCity())) {
                            AbSharedUtil.putString(UserInfo.this, getString(R.string.user_city), userdata.getCity());
                        }
                        if (!AbStrUtil.isEmpty(userdata.getAddress())) {
                            AbSharedUtil.putString(UserInfo.this, getString(R.string.address), userdata.getAddress());
                        }


                        if (!AbStrUtil.isEmpty(userdata.getAname())) {
                            AbSharedUtil.putString(UserInfo.this, "aname", userdata.getAname());
                        }
                        if (!AbStrUtil.isEmpty(userdata.getAmobile())) {
                            AbSharedUtil.putString(UserInfo.this, "amobile", userdata.getAmobile());
                        }
                        if (!AbStrUtil.isEmpty(userdata.getApid())) {
                            AbSharedUtil.putString(UserInfo.this, "apid", userdata.getApid());
                        }
                        if (!AbStrUtil.isEmpty(userdata.getDriveid())) {
                            AbSharedUtil.putString(UserInfo.this, "driveid", userdata.getDriveid());
                        }     if (!AbStrUtil.isEmpty(userdata.getSid())) {
                            AbSharedUtil.putString(UserInfo.this, "sid", userdata.getSid());
                        }
                        toast("修改成功");
                        // Closing here ends the save flow started by the confirm button.
                        finish();

                    }

                } else {
                    toast(getUserInfoResult.getData().getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("上传个人信息失败了：", ex.toString());
                toast("失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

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
