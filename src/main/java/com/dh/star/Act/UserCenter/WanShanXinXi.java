/*
 * Lets the user complete a profile form whose required fields are chosen by the caller, then
 * submits it to the server as JSON. The caller passes an array of field keys in the "data" extra.
 * Each time the screen is shown, onResume fills the inputs from shared preferences and marks each
 * requested field as required by matching its label; the confirm click checks those fields before
 * setUserInfo posts them. Shared preferences hold the shared state. The "for_what" key picks the
 * logged-in user ("0" or empty) or another person ("1"), drafts of name, ID and phone survive a
 * trip to the UserArea picker, and onDestroy clears those drafts and the temporary province and
 * city. The optional "isQueRenOrder" extra decides which result code is set on close.
 */
package com.dh.star.Act.UserCenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.Act.IDCardV;
import com.dh.star.App.BaseActivity;
import com.dh.star.App.application;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.SetUserInfoChangeResult;
import com.dh.star.Entity.changeUserInfo;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.ido.util.StringUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * One onClick handler serves the confirm button and the province and city text views, telling them
 * apart by view ID.
 */
public class WanShanXinXi extends BaseActivity implements View.OnClickListener {


    private RecyclerView recyclerview;
    private ImageView iv_sex;
    /**
     * Inputs the user types into; mobile is locked once it holds 11 characters, and the pid text
     * also supplies the sex and birthday sent by setUserInfo.
     */
    private EditText name, mobile, pid, address, ainfo, AINFO_phone, apid, driveid, sid;
    /**
     * The _a views are field labels whose on-screen text is compared with the labels built in
     * onResume; province and city are filled from shared preferences or the picker rather than
     * typed.
     */
    private TextView birthday,birthday_b ,name_a, mobile_a, pid_a, province,province_a,province_b, city, city_a, city_b, address_a, ainfo_a, AINFO_phone_a, apid_a, driveid_a, sid_a;
    /**
     * Required markers, made visible by onResume when the matching field's key is among those the
     * caller requested.
     */
    private TextView name_b, mobile_b, pid_b, address_b, ainfo_b, AINFO_phone_b, apid_b, driveid_b, sid_b;
    //判断是不是从上一个界面传过来的空可以填写的数据
    private boolean name_bl, mobile_bl, pid_bl, city_bl, address_bl, ainfo_bl, apid_bl, driveid_bl, sid_bl;
    /**
     * Triggers validation in onClick and, when every check passes, the upload in setUserInfo.
     */
    private Button btn_confirm;
    /**
     * Field keys from the caller's "data" extra, such as "NAME" or "PID"; read once in onCreate
     * and walked on every resume.
     */
    private String[] mDatas;
    /**
     * One single-entry map per element of mDatas, same order and length, mapping the key to the
     * label text expected on screen.
     */
    private List<Map<String, String>> listmap;
    /**
     * Result of the ID check in setUserInfo; a non-empty value is shown as the error and stops the
     * upload.
     */
    private String idCardValidate;
    /**
     * Holds the result of the latest ID check made in onClick, for either the user's or the
     * emergency contact's ID.
     */
    String idtoast;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wan_shan_xin_xi_for_adapter2);
        application app = (application) getApplicationContext();
        app.setB(false);
        initTitleIcon("完善个人信息", 1, 0, "", "");
        // With no isQueRenOrder extra the screen just closes; with one, result code 10 is set
        // first, apart from code 3, which setUserInfo sets after a successful save.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AbStrUtil.isEmpty(getIntent().getStringExtra("isQueRenOrder"))) {
                    finish();
                } else {
                    Intent intent = new Intent();
                    setResult(10, intent);
                    finish();
                }
            }
        });
        findv();
        getdata();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //给控件填数据
        if ("0".equals(AbSharedUtil.getString(WanShanXinXi.this, "for_what")) || AbStrUtil.isEmpty(AbSharedUtil.getString(WanShanXinXi.this, "for_what"))) {

            //判断下要写入名字是不是有暂时保存的数据
            if (!AbStrUtil.isEmpty(AbSharedUtil.getString(WanShanXinXi.this, "name_for_wansxx"))) {
                name.setText(AbSharedUtil.getString(WanShanXinXi.this, "name_for_wansxx"));
            } else if (!StringUtil.isBlank(AbSharedUtil.getString(this, getString(R.string.userName)))) {
                name.setText(AbSharedUtil.getString(this, getString(R.string.userName)));
            }

            //判断下要写入电话是不是有暂时保存的数据
            if (!AbStrUtil.isEmpty(AbSharedUtil.getString(WanShanXinXi.this, "edt_phone_for_wansxx"))) {
                mobile.setText(AbSharedUtil.getString(WanShanXinXi.this, "edt_phone_for_wansxx"));
            } else if (!StringUtil.isBlank(AbSharedUtil.getString(this, getString(R.string.phone)))) {
                mobile.setText(AbSharedUtil.getString(this, getString(R.string.phone)));
            }

            //有暂存的省份时用暂存的省份和城市
            if (StringUtil.isBlank(AbSharedUtil.getString(this, getString(R.string.user_province_temp)))) {
                province.setText(AbSharedUtil.getString(this, getString(R.string.user_province)));
                city.setText(AbSharedUtil.getString(this, getString(R.string.user_city)));
            } else {
                province.setText(AbSharedUtil.getString(this, getString(R.string.user_province_temp)));
                city.setText(AbSharedUtil.getString(this, getString(R.string.user_city_temp)));
            }


            // An 11-character phone is taken as complete and locked against editing; any other
            // length stays editable. Example: a stored 11-digit number disables the field, while
            // an empty one leaves it enabled.
            if (mobile.getText().toString().length() == 11) {
                mobile.setEnabled(false);
            } else {
                mobile.setEnabled(true);
            }




            //判断下要写入身份证是不是有暂时保存的数据
            if (!AbStrUtil.isEmpty(AbSharedUtil.getString(WanShanXinXi.this, "id_for_wansxx"))) {
                pid.setText(AbSharedUtil.getString(WanShanXinXi.this, "id_for_wansxx"));
            } else if (!StringUtil.isBlank(AbSharedUtil.getString(WanShanXinXi.this, getString(R.string.id)))) {
                pid.setText(AbSharedUtil.getString(WanShanXinXi.this, getString(R.string.id)));
            }

            // Unlike name, phone and ID, these fields are filled only while blank. Text typed
            // before leaving for the picker therefore stays in the EditText while the activity is
            // only paused.
            if (!StringUtil.isBlank(AbSharedUtil.getString(this, getString(R.string.address))) && StringUtil.isBlank(address.getText().toString())) {
                address.setText(AbSharedUtil.getString(this, getString(R.string.address)));
            }

            if (!StringUtil.isBlank(AbSharedUtil.getString(this, "aname")) && StringUtil.isBlank(ainfo.getText().toString())) {
                ainfo.setText(AbSharedUtil.getString(this, "aname"));
            }

            if (!StringUtil.isBlank(AbSharedUtil.getString(this, "amobile")) && StringUtil.isBlank(AINFO_phone.getText().toString())) {
                AINFO_phone.setText(AbSharedUtil.getString(this, "amobile"));
            }

            if (!StringUtil.isBlank(AbSharedUtil.getString(this, "apid")) && StringUtil.isBlank(apid.getText().toString())) {
                apid.setText(AbSharedUtil.getString(this, "apid"));
            }

            if (!StringUtil.isBlank(AbSharedUtil.getString(this, "driveid")) && StringUtil.isBlank(driveid.getText().toString())) {
                driveid.setText(AbSharedUtil.getString(this, "driveid"));
            }

            if (!StringUtil.isBlank(AbSharedUtil.getString(this, "sid")) && StringUtil.isBlank(sid.getText().toString())) {
                sid.setText(AbSharedUtil.getString(this, "sid"));
            }

        }
        // Other-person mode follows the same filling rules, but every fallback reads the keys
        // ending in 2. The drafts and the temporary province and city keys are shared with
        // own-profile mode.
        if ("1".equals(AbSharedUtil.getString(WanShanXinXi.this, "for_what"))) {
            //有暂存的省份时用暂存的省份和城市
            if (StringUtil.isBlank(AbSharedUtil.getString(this, getString(R.string.user_province_temp)))) {
                province.setText(AbSharedUtil.getString(this, "user_province2"));
                city.setText(AbSharedUtil.getString(this, "user_city2"));
            } else {
                province.setText(AbSharedUtil.getString(this, getString(R.string.user_province_temp)));
                city.setText(AbSharedUtil.getString(this, getString(R.string.user_city_temp)));
            }


            //判断下要写入名字是不是有暂时保存的数据
            if (!AbStrUtil.isEmpty(AbSharedUtil.getString(WanShanXinXi.this, "name_for_wansxx"))) {
                name.setText(AbSharedUtil.getString(WanShanXinXi.this, "name_for_wansxx"));
            } else if (!StringUtil.isBlank(AbSharedUtil.getString(WanShanXinXi.this, "userName2"))) {
                name.setText(AbSharedUtil.getString(WanShanXinXi.this, "userName2"));
            }

            //判断下要写入电话是不是有暂时保存的数据
            if (!AbStrUtil.isEmpty(AbSharedUtil.getString(WanShanXinXi.this, "edt_phone_for_wansxx"))) {
                mobile.setText(AbSharedUtil.getString(WanShanXinXi.this, "edt_phone_for_wansxx"));
            } else if (!StringUtil.isBlank(AbSharedUtil.getString(this, "phone2"))) {
                mobile.setText(AbSharedUtil.getString(this, "phone2"));
            }


            if (mobile.getText().toString().length() == 11) {
                mobile.setEnabled(false);
            } else {
                mobile.setEnabled(true);
            }



            //判断下要写入身份证是不是有暂时保存的数据
            if (!AbStrUtil.isEmpty(AbSharedUtil.getString(WanShanXinXi.this, "id_for_wansxx"))) {
                pid.setText(AbSharedUtil.getString(WanShanXinXi.this, "id_for_wansxx"));
            } else if (!StringUtil.isBlank(AbSharedUtil.getString(this, "id2"))) {
                pid.setText(AbSharedUtil.getString(this, "id2"));
            }

            if (!StringUtil.isBlank(AbSharedUtil.getString(this, "address2")) && StringUtil.isBlank(address.getText().toString())) {
                address.setText(AbSharedUtil.getString(this, "address2"));
            }

            if (!StringUtil.isBlank(AbSharedUtil.getString(this, "aname2")) && StringUtil.isBlank(ainfo.getText().toString())) {
                ainfo.setText(AbSharedUtil.getString(this, "aname2"));
            }

            if (!StringUtil.isBlank(AbSharedUtil.getString(this, "amobile2")) && StringUtil.isBlank(AINFO_phone.getText().toString())) {
                AINFO_phone.setText(AbSharedUtil.getString(this, "amobile2"));
            }

            if (!StringUtil.isBlank(AbSharedUtil.getString(this, "apid2")) && StringUtil.isBlank(apid.getText().toString())) {
                apid.setText(AbSharedUtil.getString(this, "apid2"));
            }

            if (!StringUtil.isBlank(AbSharedUtil.getString(this, "driveid2")) && StringUtil.isBlank(driveid.getText().toString())) {
                driveid.setText(AbSharedUtil.getString(this, "driveid2"));
            }

            if (!StringUtil.isBlank(AbSharedUtil.getString(this, "sid2")) && StringUtil.isBlank(sid.getText().toString())) {
                sid.setText(AbSharedUtil.getString(this, "sid2"));
            }
        }


        // Pairs each requested key with the label text expected on screen. A key outside the nine
        // handled here adds an empty map, so the lookup in the next loop finds no label for it.
        listmap = new ArrayList<Map<String, String>>();
        for (int i = 0; i < mDatas.length; i++) {
            Map<String, String> map = new HashMap<String, String>();
            if (mDatas[i].equals("PID")) {
                map.put("PID", "身份证号");
            } else if (mDatas[i].equals("NAME")) {
                map.put("NAME", "姓名");
            } else if (mDatas[i].equals("MOBILE")) {
                map.put("MOBILE", "电话");
            } else if (mDatas[i].equals("CITY")) {
                map.put("CITY", "所在市");
            } else if (mDatas[i].equals("ADDRESS")) {
                map.put("ADDRESS", "地址");
            } else if (mDatas[i].equals("AINFO")) {
                map.put("AINFO", "紧急联系人姓名");
            } else if (mDatas[i].equals("APID")) {
                map.put("APID", "紧急联系人身份证");
            } else if (mDatas[i].equals("DRIVEID")) {
                map.put("DRIVEID", "驾驶证");
            } else if (mDatas[i].equals("SID")) {
                map.put("SID", "业务员代码");
            }
            listmap.add(map);
        }

        // Marks a field as required when its expected label equals the on-screen label with spaces
        // removed. Example: for mDatas {"NAME","PID"}, index 0 looks up "姓名"; if name_a reads that
        // text, name_b is shown and name_bl is set. Flags only move from false to true here, and
        // findv is the only place that resets them.
        for (int i = 0; i < mDatas.length; i++) {
            if (listmap.get(i).get(mDatas[i]).equals(name_a.getText().toString().trim().replace(" ", ""))) {
                name_b.setVisibility(View.VISIBLE);
                name_bl = true;
            } else if (listmap.get(i).get(mDatas[i]).equals(mobile_a.getText().toString().trim().replace(" ", ""))) {
                mobile_b.setVisibility(View.VISIBLE);
                mobile_bl = true;
            } else if (listmap.get(i).get(mDatas[i]).equals(pid_a.getText().toString().trim().replace(" ", ""))) {
                pid_b.setVisibility(View.VISIBLE);
                pid_bl = true;
            } else if (listmap.get(i).get(mDatas[i]).equals(city_a.getText().toString().trim().replace(" ", ""))) {
                // A required city also shows the province marker, because onClick checks both text
                // views under city_bl.
                city_b.setVisibility(View.VISIBLE);
                city_bl = true;
                province_b.setVisibility(View.VISIBLE);
            } else if (listmap.get(i).get(mDatas[i]).equals(address_a.getText().toString().trim().replace(" ", ""))) {
                address_b.setVisibility(View.VISIBLE);
                address_bl = true;
            } else if (listmap.get(i).get(mDatas[i]).equals(ainfo_a.getText().toString().trim().replace(" ", ""))) {
                ainfo_b.setVisibility(View.VISIBLE);
                AINFO_phone_b.setVisibility(View.VISIBLE);
                ainfo_bl = true;
            } else if (listmap.get(i).get(mDatas[i]).equals(apid_a.getText().toString().trim().replace(" ", ""))) {
                apid_b.setVisibility(View.VISIBLE);
                apid_bl = true;
            } else if (listmap.get(i).get(mDatas[i]).equals(driveid_a.getText().toString().trim().replace(" ", ""))) {
                driveid_b.setVisibility(View.VISIBLE);
                driveid_bl = true;
            } else if (listmap.get(i).get(mDatas[i]).equals(sid_a.getText().toString().trim().replace(" ", ""))) {
                sid_b.setVisibility(View.VISIBLE);
                sid_bl = true;
            }
        }
    }

    /**
     * Reads the required-field keys passed by the caller. onResume loops over the array, so the
     * extra must be present.
     */
    public void getdata() {
        mDatas = getIntent().getStringArrayExtra("data");
        Log.i("获取到的数据为：", mDatas.toString());
    }


    /**
     * Binds every view and resets each required flag to false. Province and city get this activity
     * as their click listener because they open the UserArea picker instead of taking typed text.
     */
    private void findv() {
        name = (EditText) findViewById(R.id.NAME);
        name_b = (TextView) findViewById(R.id.NAME_B);
        name_a = (TextView) findViewById(R.id.NAME_A);
        name_bl = false;

        mobile = (EditText) findViewById(R.id.MOBILE);
        mobile_b = (TextView) findViewById(R.id.MOBILE_B);
        mobile_a = (TextView) findViewById(R.id.MOBILE_A);
        mobile_bl = false;

        pid = (EditText) findViewById(R.id.PID);
        pid_b = (TextView) findViewById(R.id.PID_B);
        pid_a = (TextView) findViewById(R.id.PID_A);
        pid_bl = false;



        province_a = (TextView) findViewById(R.id.PROVINCE_A);
        province = (TextView) findViewById(R.id.PROVINCE);
        province.setOnClickListener(this);
        province_b = (TextView) findViewById(R.id.PROVINCE_B);
        city = (TextView) findViewById(R.id.CITY);
        city.setOnClickListener(this);
        city_b = (TextView) findViewById(R.id.CITY_B);
        city_a = (TextView) findViewById(R.id.CITY_A);
        city_bl = false;

        address = (EditText) findViewById(R.id.ADDRESS);
        address_b = (TextView) findViewById(R.id.ADDRESS_B);
        address_a = (TextView) findViewById(R.id.ADDRESS_A);
        address_bl = false;

        ainfo = (EditText) findViewById(R.id.AINFO);
        ainfo_b = (TextView) findViewById(R.id.AINFO_B);
        ainfo_a = (TextView) findViewById(R.id.AINFO_A);
        ainfo_bl = false;

        // The emergency phone has no flag of its own; ainfo_bl decides whether it is required.
        AINFO_phone = (EditText) findViewById(R.id.AINFO_phone);
        AINFO_phone_b = (TextView) findViewById(R.id.AINFO_phone_b);
        AINFO_phone_a = (TextView) findViewById(R.id.AINFO_phone_a);

        apid = (EditText) findViewById(R.id.APID);
        apid_b = (TextView) findViewById(R.id.APID_B);
        apid_a = (TextView) findViewById(R.id.APID_A);
        apid_bl = false;

        driveid = (EditText) findViewById(R.id.DRIVEID);
        driveid_b = (TextView) findViewById(R.id.DRIVEID_B);
        driveid_a = (TextView) findViewById(R.id.DRIVEID_A);
        driveid_bl = false;

        sid = (EditText) findViewById(R.id.SID);
        sid_b = (TextView) findViewById(R.id.SID_B);
        sid_a = (TextView) findViewById(R.id.SID_A);
        sid_bl = false;




        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                Log.i("111111", name_bl + "");
                Log.i("2", mobile_bl + "");
                Log.i("3", pid_bl + "");
                Log.i("4", city_bl + "");
                Log.i("5", address_bl + "");
                Log.i("6", ainfo_bl + "");
                Log.i("7", apid_bl + "");
                Log.i("8", driveid_bl + "");
                Log.i("9", sid_bl + "");
                // Checks run in a fixed order. The first failure shows its message and breaks out
                // of the switch, so setUserInfo is reached only when every required field passes.
                if (name_bl) {
                    if (AbStrUtil.isEmpty(name.getText().toString())) {
                        toast("请完善必填信息");
                        break;
                    }
                }
                if (mobile_bl) {
                    if (AbStrUtil.isEmpty(mobile.getText().toString())) {
                        toast("请完善必填信息");
                        break;
                    }
                    // Only the length is checked: exactly 11 characters, the same rule onResume
                    // uses to lock the field.
                    if (mobile.getText().toString().length() != 11) {
                        toast("手机号码格式不正确");
                        break;
                    }
                }
                if (pid_bl) {
                    if (AbStrUtil.isEmpty(pid.getText().toString().toUpperCase())) {
                        toast("请完善必填信息");
                        break;
                    } else {
                        try {
                            // A non-empty result from IDCardV.IDCardValidate is treated as the
                            // error message to show; an empty result means the upper-cased ID
                            // passed.
                            idtoast = IDCardV.IDCardValidate(StringUtil.getEditText(pid).toUpperCase());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (!AbStrUtil.isEmpty(idtoast)) {
                            Toast.makeText(WanShanXinXi.this, idtoast, Toast.LENGTH_LONG).show();
                            break;
                        }
                    }
                }
                // A required city needs both the city and the province text to be non-empty.
                if (city_bl) {
                    if (AbStrUtil.isEmpty(city.getText().toString()) || AbStrUtil.isEmpty(province.getText().toString())) {
                        toast("请完善必填信息");
                        break;
                    }
                }
                if (address_bl) {
                    if (AbStrUtil.isEmpty(address.getText().toString())) {
                        toast("请完善必填信息");
                        break;
                    }
                }
                if (ainfo_bl) {
                    if (AbStrUtil.isEmpty(ainfo.getText().toString())) {
                        toast("请完善必填信息");
                        break;
                    }
                    if (AbStrUtil.isEmpty(AINFO_phone.getText().toString())) {
                        toast("请完善必填信息");
                        break;
                    }
                    if (AINFO_phone.getText().toString().length() != 11) {
                        toast("紧急联系人手机号码格式不正确");
                        break;
                    }
                } else if (!AbStrUtil.isEmpty(AINFO_phone.getText().toString())) {
                    if (AINFO_phone.getText().toString().length() != 11) {
                        toast("紧急联系人手机号码格式不正确");
                        break;
                    }
                }
                if (apid_bl) {
                    if (AbStrUtil.isEmpty(apid.getText().toString().toUpperCase())) {
                        toast("请完善必填信息");
                        break;
                    } else {
                        try {
                            idtoast = IDCardV.IDCardValidate(StringUtil.getEditText(apid).toUpperCase());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (!AbStrUtil.isEmpty(idtoast)) {
                            Toast.makeText(WanShanXinXi.this, idtoast, Toast.LENGTH_LONG).show();
                            break;
                        }
                    }
                } else if (!AbStrUtil.isEmpty(apid.getText().toString().toUpperCase())) {
                    try {
                        idtoast = IDCardV.IDCardValidate(StringUtil.getEditText(apid).toUpperCase());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (!AbStrUtil.isEmpty(idtoast)) {
                        Toast.makeText(WanShanXinXi.this, idtoast, Toast.LENGTH_LONG).show();
                        break;
                    }
                }
                if (driveid_bl) {
                    if (AbStrUtil.isEmpty(driveid.getText().toString())) {
                        toast("请完善必填信息");
                        break;
                    }
                }
                if (sid_bl) {
                    if (AbStrUtil.isEmpty(sid.getText().toString())) {
                        toast("请完善必填信息");
                        break;
                    }
                }

                Log.i("信息已经补全", "1");
                // setUserInfo applies more rules of its own, so passing these checks does not by
                // itself mean a request is sent.
                setUserInfo();
                break;
            case R.id.PROVINCE:
                // onResume overwrites name, ID and phone from shared preferences on return, so
                // they are saved as drafts first. The province picker gets parentId "0", while the
                // city case passes the stored province ID.
                AbSharedUtil.putString(WanShanXinXi.this, "name_for_wansxx", name.getText().toString());
                AbSharedUtil.putString(WanShanXinXi.this, "id_for_wansxx", pid.getText().toString());
                AbSharedUtil.putString(WanShanXinXi.this, "edt_phone_for_wansxx", mobile.getText().toString());
                Intent ii = new Intent(WanShanXinXi.this, UserArea.class);
                ii.putExtra("parentId", "0");
                startActivity(ii);
                break;
            case R.id.CITY:
                AbSharedUtil.putString(WanShanXinXi.this, "name_for_wansxx", name.getText().toString());
                AbSharedUtil.putString(WanShanXinXi.this, "id_for_wansxx", pid.getText().toString());
                AbSharedUtil.putString(WanShanXinXi.this, "edt_phone_for_wansxx", mobile.getText().toString());
                // The city picker needs a province first. With none chosen it is not opened, and
                // the drafts just saved stay in place for the next resume.
                if (StringUtil.isBlank(StringUtil.getTextView(province))) {
                    toast("请选择所在省份");
                    break;
                }
                Intent i = new Intent(WanShanXinXi.this, UserArea.class);
                // The province ID is read from the saved user_province_id key, not from the
                // temporary ID key that onDestroy clears.
                i.putExtra("parentId", AbSharedUtil.getString(WanShanXinXi.this, getString(R.string.user_province_id)));
                startActivity(i);
                break;
        }
    }

    /**
     * Builds the request envelope, fills the user data from the form and posts it as JSON, but
     * only after three gates: a stored uid, a non-empty ID number that passes IDCardV validation,
     * and a user ID for the current for_what mode. Each failing gate shows a toast and sends
     * nothing. The ID number is needed here even when PID was not among the required keys.
     */
    private void setUserInfo() {
        //获取时间戳
        GetTimeStamp getTimeStamp = new GetTimeStamp();
        // The same timestamp is used both as the envelope timestamp and as the data session.
        String sessionid = getTimeStamp.genTimeStamp();
        Log.i("sjian-----", sessionid+"");
        String url = "http://" + uurl.wuliu + "/setuserinfo.php";
        RequestParams params = new RequestParams(url);

        changeUserInfo changeuserinfo = new changeUserInfo();
        changeuserinfo.setApptype("xn");
        changeuserinfo.setClienttype("android");
        changeuserinfo.setSignature("");
        changeuserinfo.setVersion("1");
        changeuserinfo.setTimestamp(sessionid);

        changeUserInfo.DataEntity data = changeuserinfo.getdata();
        data.setSession(sessionid);
        String uid = AbSharedUtil.getString(this, getString(R.string.uid));
        // Without a stored uid, no user data is built and the outer else shows the toast.
        if (!AbStrUtil.isEmpty(uid)) {
            data.setUserid(uid);
            changeUserInfo.DataEntity.UserdataEntity userdata = data.getuserdata();

            userdata.setAddress(address.getText().toString());
            userdata.setAmobile(AINFO_phone.getText().toString());
            userdata.setAname(ainfo.getText().toString());
            userdata.setApid(apid.getText().toString().toUpperCase());
            userdata.setCity(city.getText().toString());
            userdata.setCountry("中国");//目前国家只有中国
            userdata.setDriveid(driveid.getText().toString());
            userdata.setEmail("");
            // The ID is checked again here because the upload needs it even when onClick did not
            // require it.
            if (!AbStrUtil.isEmpty(StringUtil.getEditText(pid).toUpperCase())) {
                try {
                    idCardValidate = IDCardV.IDCardValidate(StringUtil.getEditText(pid).toUpperCase());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (AbStrUtil.isEmpty(idCardValidate)) {
                    userdata.setIdCardNum(StringUtil.getEditText(pid).toUpperCase());
                    //这里根据身份证信息填写性别
                    String SFZ = StringUtil.getEditText(pid).toUpperCase();
                    // substring(length - 2, length - 1) picks the second-to-last character of the
                    // upper-cased ID, which must be a digit for parseInt. Example: an ID ending in
                    // "47" gives 4, which is even, so sex "2"; one ending in "3X" gives 3, so "1".
                    int sex = Integer.parseInt(SFZ.substring(SFZ.length() - 2, SFZ.length() - 1));
                    //身份证倒数第二位为偶数，是女的，为奇数是男的
                    Log.i("身份证倒数第2位为：", sex+"");
                    if (sex % 2 == 0) {
                        Log.i("性别为：", "女");
                        userdata.setSex("2");
                    }//偶数为女的 这里直接设置成2了
                    else {
                        userdata.setSex("1");
                    }
                    // Birthday is cut from fixed positions 6 to 10, 10 to 12 and 12 to 14 of the
                    // ID, so at least 14 characters are needed. Example: characters 7 to 14
                    // reading 19900101 give "1990-01-01". It is cached locally only in own-profile
                    // mode.
                    String birthdayStr = pid.getText().toString().toUpperCase().substring(6, 10) + "-" + pid.getText().toString().toUpperCase().substring(10, 12) + "-" + pid.getText().toString().toUpperCase().substring(12, 14);
                    if ("0".equals(AbSharedUtil.getString(WanShanXinXi.this, "for_what")) || AbStrUtil.isEmpty(AbSharedUtil.getString(WanShanXinXi.this, "for_what"))) {
                        AbSharedUtil.putString(WanShanXinXi.this, getString(R.string.birthday), birthdayStr);
                    }
                    if (!AbStrUtil.isEmpty(birthdayStr)) {
                        userdata.setBirthday(birthdayStr);
                    } else {
                        userdata.setBirthday("");
                    }

                    userdata.setIdCardType("1");
                    userdata.setMobileMain(mobile.getText().toString());
                    userdata.setPostcode("");
                    userdata.setProvince(province.getText().toString());
                    userdata.setSid(sid.getText().toString());
                    // Own-profile mode submits the logged-in uid; other-person mode submits the ID
                    // stored under userID_for_another. A missing value returns before the request
                    // is posted.
                    if ("0".equals(AbSharedUtil.getString(WanShanXinXi.this, "for_what")) || AbStrUtil.isEmpty(AbSharedUtil.getString(WanShanXinXi.this, "for_what"))) {
                        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(this, getString(R.string.uid)))) {
                            userdata.setUserID(AbSharedUtil.getString(this, getString(R.string.uid)));
                        } else {
                            toast("从登录端后去不到uid");
                            return;
                        }
                    } else {
                        String uid2 = AbSharedUtil.getString(WanShanXinXi.this, "userID_for_another");
                        if (!AbStrUtil.isEmpty(uid2)) {
                            userdata.setUserID(uid2);
                        } else {
                            toast("获取不到代激活人的uid");
                            return;
                        }
                    }
                    userdata.setUserName(name.getText().toString());

                    data.setUserdata(userdata);
                    changeuserinfo.setData(data);

                    Gson gson = new Gson();
                    String change = gson.toJson(changeuserinfo);

                    Log.i("更改用户信息的上传的数据为：", change);
                    // The whole JSON document is sent as a single parameter with an empty name.
                    params.addParameter("", change);
                    x.http().post(params, new Callback.CacheCallback<String>() {
                        @Override
                        public boolean onCache(String result) {
                            // Returning false means no cached result is accepted, so the network
                            // request still goes ahead.
                            return false;
                        }

                        @Override
                        public void onSuccess(String result) {
                            Log.i("改变用户信息接口返回为：", result);
                            Gson gson = new Gson();
                            SetUserInfoChangeResult setUserInfoChangeResult = gson.fromJson(result, SetUserInfoChangeResult.class);
                            // Success is signalled by data.success equal to "0". Any other value
                            // shows the server's message and keeps the screen open.
                            if ("0".equals(setUserInfoChangeResult.getData().getSuccess())) {
                                toast("信息修改成功");
                                // Only own-profile mode writes the submitted values back to the
                                // keys onResume reads, so the next visit shows them; other-person
                                // mode leaves the keys ending in 2 untouched.
                                if ("0".equals(AbSharedUtil.getString(WanShanXinXi.this, "for_what")) || AbStrUtil.isEmpty(AbSharedUtil.getString(WanShanXinXi.this, "for_what"))) {
                                    AbSharedUtil.putString(WanShanXinXi.this, getString(R.string.userName), name.getText().toString());
                                    AbSharedUtil.putString(WanShanXinXi.this, getString(R.string.phone), mobile.getText().toString());
                                    AbSharedUtil.putString(WanShanXinXi.this, getString(R.string.id), pid.getText().toString().toUpperCase());

                                    AbSharedUtil.putString(WanShanXinXi.this, getString(R.string.user_province), province.getText().toString());
                                    AbSharedUtil.putString(WanShanXinXi.this, getString(R.string.user_city), city.getText().toString());

                                    AbSharedUtil.putString(WanShanXinXi.this, getString(R.string.address), address.getText().toString());
                                    AbSharedUtil.putString(WanShanXinXi.this, "aname", ainfo.getText().toString());
                                    AbSharedUtil.putString(WanShanXinXi.this, "amobile", AINFO_phone.getText().toString());
                                    AbSharedUtil.putString(WanShanXinXi.this, "apid", apid.getText().toString().toUpperCase());
                                    AbSharedUtil.putString(WanShanXinXi.this, "driveid", driveid.getText().toString());
                                    AbSharedUtil.putString(WanShanXinXi.this, "sid", sid.getText().toString());
                                }
                                // With isQueRenOrder "0" the caller gets result code 3; any other
                                // value, or none, just closes the screen.
                                if (AbStrUtil.isEmpty(getIntent().getStringExtra("isQueRenOrder"))) {
                                    finish();
                                } else {
                                    if ("0".equals(getIntent().getStringExtra("isQueRenOrder"))) {
                                        Intent intent = new Intent();
                                        setResult(3, intent);
                                        finish();
                                    } else {
                                        finish();
                                    }
                                }

                            } else {
                                toast(setUserInfoChangeResult.getData().getMsg());
                            }

                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // A network failure only logs and shows a toast; the form stays filled
                            // so the user can try again.
                            Log.i("上传个人信息失败了：", ex.toString());
                            toast("完善个人信息失败");
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                            // Cancellation is only logged; the form stays filled.
                            Log.i("上传个人信息失败了：", cex.toString());
                        }

                        @Override
                        public void onFinished() {
                        }
                    });
                } else {
                    Toast.makeText(WanShanXinXi.this, idCardValidate, Toast.LENGTH_LONG).show();
                }

            } else {
                toast("请输入身份证号");
            }

        } else {
            toast("从登录端后去不到uid");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AbSharedUtil.putString(WanShanXinXi.this, getString(R.string.user_province_temp), "");
        AbSharedUtil.putString(WanShanXinXi.this, getString(R.string.user_province_id_temp), "");
        AbSharedUtil.putString(WanShanXinXi.this, getString(R.string.user_city_temp), "");
        AbSharedUtil.putString(WanShanXinXi.this, "name_for_wansxx", "");
        AbSharedUtil.putString(WanShanXinXi.this, "id_for_wansxx", "");
        AbSharedUtil.putString(WanShanXinXi.this, "edt_phone_for_wansxx", "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (AbStrUtil.isEmpty(getIntent().getStringExtra("isQueRenOrder"))) {
                finish();
            } else {
                Intent intent = new Intent();
                setResult(10, intent);
                finish();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
