/*
 * Lets the user add a delivery address or edit an existing one, depending on the "peisong" intent
 * extra. In edit mode onCreate fills the form from a serialized PeisongObject. The
 * getProvince_city screen hands back either a province and city or pickup-point details through
 * onActivityResult, which stores provinceID and cityID in fields for the save step. Saving checks
 * four fields, then posts a JSON body to the add or change endpoint. On success a ticked default
 * checkbox triggers a second request, setdefaultwuliu, before the activity finishes.
 */
package com.dh.star.Act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.App.BaseActivity;
import com.dh.star.Entity.AddWuliuAddress;
import com.dh.star.Entity.AddWuliuAddressResult;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.PeisongObject;
import com.dh.star.Entity.SetDefaultWuliu;
import com.dh.star.Entity.SetdefaultwuliuResult;
import com.dh.star.Entity.XiuGaiAddress;
import com.dh.star.Entity.XiugaiAddressResult;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 编辑收货地址页面(收货地址添加和修改)
 */
public class BianJiAddress extends BaseActivity implements View.OnClickListener {
    private TextView get_zti_xxi;
    private TextView getprovicne;
    private EditText mobile;
    private EditText address;
    private EditText receiver;
    private RadioButton kuaidi;
    private RadioButton ziqu;
    private TextView name;
    private View getpc;
    private ImageView iv_back;
    private TextView baocun;
    /**
     * Mode taken from the intent; only "add_address" and "xiugai_address" are acted on. With any
     * other value the title is left unset and save does nothing after validation.
     */
    private String peisong;
    private TextView address_title;
    private CheckBox defaultid;
    /**
     * Id of the current default address, passed only in edit mode; compared as a string with the
     * edited address's id.
     */
    private String defaultID;
    /**
     * Set only by onActivityResult and null until the picker returns. Saving parses these with
     * Integer.parseInt, so they must hold digits by then, except for the edit-mode fallbacks.
     */
    private String provinceID;
    private String cityID;
    /**
     * Address being edited, set only in edit mode; xiugaiaddress reads its id and falls back to
     * its province and city ids.
     */
    private PeisongObject objectData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bian_ji_address);
        // Must run before anything below, which reads the views and listeners it wires up.
        findv();
        Intent intent = getIntent();
        peisong = intent.getStringExtra("peisong");
        // Assigned before the radio buttons are set below, because checking a button runs its
        // listener, which writes to this view.
        getprovicne = (TextView) findViewById(R.id.getprovicne);
        if ("xiugai_address".equals(peisong)) {//修改收件地址页面进来的
            address_title.setText("编辑收货地址");
            defaultID = intent.getStringExtra("defaultid");
            objectData = (PeisongObject) getIntent().getSerializableExtra("data");
            // The id is turned into a string for the comparison, e.g. id 12 becomes "12" and
            // matches a defaultid extra of "12".
            if (defaultID.equals(objectData.getId() + ""))// 如果相同的话   设置CheckBox为选中状态
            {
                defaultid.setChecked(true);
            }
            //快递和自取需不同处理
            if (objectData.getType() == 0) {
                kuaidi.setChecked(true);
                ziqu.setChecked(false);
                kuaidi.setEnabled(false);
                ziqu.setEnabled(false);
            } else if (objectData.getType() == 1) {
                kuaidi.setChecked(false);
                ziqu.setChecked(true);
                kuaidi.setEnabled(false);
                ziqu.setEnabled(false);
            }
            //把已有的地址信息填入输入框，用户点击保存的时候再获取相应的值提交
            receiver.setText(objectData.getReceiver());
            mobile.setText(objectData.getMobile());
            address.setText(objectData.getAddress());
            getprovicne.setText(objectData.getProvincename() + objectData.getCityename());
        }
        if ("add_address".equals(peisong)) { //添加收件地址页面进来的
            address_title.setText("增加收货地址");

        }
        // The pickup-info link is shown only while kuaidi is unchecked. In add mode this depends
        // on the button's state from the layout.
        if (kuaidi.isChecked()) {
            get_zti_xxi.setVisibility(View.INVISIBLE);
            get_zti_xxi.setEnabled(false);
        } else {
            get_zti_xxi.setVisibility(View.VISIBLE);
            get_zti_xxi.setEnabled(true);
        }
    }

    private void findv() {
        baocun = (TextView) findViewById(R.id.baocun);
        baocun.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        address_title = (TextView) findViewById(R.id.address_title);
        getpc = findViewById(R.id.getpc);//省市
        getpc.setOnClickListener(this);
        receiver = (EditText) findViewById(R.id.goods_name); //收件人
        mobile = (EditText) findViewById(R.id.mobile);    //手机号
        address = (EditText) findViewById(R.id.address);  //详细地址
        kuaidi = (RadioButton) findViewById(R.id.kuaidi);                   //快递
        get_zti_xxi = (TextView) findViewById(R.id.get_zti_xxi);
        name = (TextView) findViewById(R.id.name);      //收件人/联系人标签
        // Opens the same picker as the province row, telling it through "from" which mode is
        // active. Request code 1 is not checked when the result comes back.
        get_zti_xxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BianJiAddress.this, getProvince_city.class);
                if (kuaidi.isChecked()) {
                    intent.putExtra("from", "kuaidi");
                } else if (ziqu.isChecked()) {
                    intent.putExtra("from", "ziqu");
                }
                startActivityForResult(intent, 1);
            }
        });

        kuaidi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Acts only when this button becomes checked. Switching modes wipes everything
                // typed so far and re-enables manual entry for a delivery address.
                if (isChecked) {
                    name.setText("收件人:");
                    getprovicne.setText("");
                    receiver.setText("");
                    mobile.setText("");
                    address.setText("");
                    getprovicne.setHint("点击获取省市");
                    get_zti_xxi.setVisibility(View.INVISIBLE);
                    get_zti_xxi.setEnabled(false);
                    getprovicne.setEnabled(true);
                    receiver.setEnabled(true);
                    mobile.setEnabled(true);
                    address.setEnabled(true);
                }

            }
        });
        ziqu = (RadioButton) findViewById(R.id.ziqu);  //自取
        ziqu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {   //自取的单选框
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // In ziqu mode the fields are locked, so the only way to fill them is the picker's
                // pickup-point result (result code 2).
                if (isChecked) {
                    name.setText("联系人:");
                    getprovicne.setText("");
                    receiver.setText("");
                    mobile.setText("");
                    address.setText("");
                    getprovicne.setEnabled(false);
                    getprovicne.setHint("点击获取自提所有信息");
                    getprovicne.setHintTextColor(Color.BLUE);
                    get_zti_xxi.setVisibility(View.VISIBLE);
                    get_zti_xxi.setEnabled(true);
                    receiver.setEnabled(false);
                    mobile.setEnabled(false);
                    address.setEnabled(false);
                }

            }
        });
        defaultid = (CheckBox) findViewById(R.id.defaultid);                        //设置默认地址

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.baocun:
                // Fields are checked in order and only the first empty one is reported; nothing is
                // sent until all four hold text. The province text is normally filled by
                // onActivityResult.
                if (AbStrUtil.isEmpty(receiver.getText().toString())) {
                    toast("请填写收件人");
                } else if (AbStrUtil.isEmpty(mobile.getText().toString())) {
                    toast("请填写联系号码");
                } else if (AbStrUtil.isEmpty(getprovicne.getText().toString())) {
                    toast("请选择省市");
                } else if (AbStrUtil.isEmpty(address.getText().toString())) {
                    toast("请填写详细地址");
                } else if ("add_address".equals(peisong)) {//保存
                    addwuliuaddress();
                } else if ("xiugai_address".equals(peisong)) {
                    xiugaiaddress();
                }
                break;
            case R.id.getpc:
                Intent intent = new Intent(BianJiAddress.this, getProvince_city.class);
                if (kuaidi.isChecked()) {
                    intent.putExtra("from", "kuaidi");
                } else if (ziqu.isChecked()) {
                    intent.putExtra("from", "ziqu");
                }
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 with data carries a province and city chosen for delivery. Their
        // names are joined with no separator, so "A" and "B" display as "AB".
        if (resultCode == 0 && data != null) {
            Bundle bundle2 = data.getBundleExtra("bundle");
            String provinceName = (String) bundle2.get("provinceName");
            provinceID = (String) bundle2.get("provinceID");
            String cityName = (String) bundle2.get("cityName");
            cityID = (String) bundle2.get("cityID");
            Log.i("从选择省城市返回的数据", provinceName + ";" + provinceID + ";" + cityName + ";" + cityID);
            getprovicne.setText(provinceName + cityName);
        } else if (resultCode == 2) {
            Bundle bundle2 = data.getBundleExtra("bundle");
            String address1 = bundle2.getString("address");
            String tel1 = bundle2.getString("tel");
            cityID = bundle2.getString("cityid");
            String cityname = bundle2.getString("cityname");
            String name = bundle2.getString("name");
            bundle2.getString("contact");
            getprovicne.setText(cityname);
            receiver.setText(name);
            mobile.setText(tel1);
            address.setText(address1);
        }

    }

    /**
     * Builds and posts a new-address request from the form. genTimeStamp's string is parsed to an
     * int and used as both timestamp and session, so it must fit in an int.
     */
    public void addwuliuaddress() {
        GetTimeStamp stamp = new GetTimeStamp();
        final String sessionid = stamp.genTimeStamp();

        Log.i("sjian-----", "" + sessionid);

        // The host comes from uurl.wuliu; the three requests differ only in the script path.
        String url = "http://" + uurl.wuliu + "/addwuliuaddress.php";
        RequestParams params = new RequestParams(url);

        //framework部分
        AddWuliuAddress addWuliuAddress = new AddWuliuAddress();
        addWuliuAddress.setApptype("xn");
        addWuliuAddress.setClienttype("android");
        addWuliuAddress.setSignature("");
        addWuliuAddress.setVersion(1);
        addWuliuAddress.setTimestamp(Integer.parseInt(sessionid));

        //data部分

        AddWuliuAddress.DataEntity dataEntity = addWuliuAddress.getDataEntity();
        dataEntity.setSession(Integer.parseInt(sessionid));
        // The user id is read from shared preferences under the R.string.uid key. An empty string
        // is sent when none is stored.
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(BianJiAddress.this, getString(R.string.uid)))) {
            dataEntity.setUserid(AbSharedUtil.getString(BianJiAddress.this, getString(R.string.uid)));
        } else {
            dataEntity.setUserid("");
        }

        //userdata部分
        AddWuliuAddress.DataEntity.UserdataEntity userdataEntity = dataEntity.getUserdataEntity();
        userdataEntity.setAddress(address.getText().toString());
        // cityID comes from either picker result, so it is needed in both modes.
        userdataEntity.setCityid(Integer.parseInt(cityID));
        userdataEntity.setMobile(mobile.getText().toString());
        // Only kuaidi sends a province; ziqu sends 0, since the pickup-point result carries no
        // province. If neither button is checked, no province is set.
        if (kuaidi.isChecked()) {
            userdataEntity.setProvinceid(Integer.parseInt(provinceID));
        } else if (ziqu.isChecked()) {
            userdataEntity.setProvinceid(0);
        }
        userdataEntity.setReceiver(receiver.getText().toString());
        // Type is 0 for kuaidi and 1 otherwise, the same coding onCreate reads from PeisongObject.
        if (kuaidi.isChecked()) {
            userdataEntity.setType(0);
        } else {
            userdataEntity.setType(1);
        }

        dataEntity.setUserdata(userdataEntity);
        addWuliuAddress.setData(dataEntity);
        Gson gson = new Gson();
        String get = gson.toJson(addWuliuAddress);
        Log.i("添加物流参数为：", get);

        //加入到http请求参数中
        params.addParameter("", get);
        //去请求数据

        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("添加物流参数返回：", result);
                AddWuliuAddressResult addWuliuAddressResult = gson.fromJson(result, AddWuliuAddressResult.class);
                // A success value of 0 means the address was stored. The server's newid is then
                // used to make it the default. The page stays open until that second request
                // succeeds.
                if (addWuliuAddressResult.getData().getSuccess() == 0) {
                    if (defaultid.isChecked()) {
                        setdefaultwuliu(addWuliuAddressResult.getData().getUserdata().getNewid());
                    } else {
                        finish();
                    }
                } else {
                    // On failure the server's msg is shown and the form stays filled for another
                    // try.
                    toast(addWuliuAddressResult.getData().getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors and cancellation show the same toast and leave the page open.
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
                // Returning false means a cached response is never used as the result.
                return false;
            }
        });
    }

    /**
     * 设置默认地址
     *
     * @param defaultid1 要设为默认的地址id
     */
    public void setdefaultwuliu(int defaultid1) {
        GetTimeStamp stamp = new GetTimeStamp();
        final String sessionid = stamp.genTimeStamp();

        Log.i("sjian-----", "" + sessionid);

        String url = "http://" + uurl.wuliu + "/setdefaultwuliu.php";
        RequestParams params = new RequestParams(url);

        //framework部分
        SetDefaultWuliu setDefaultWuliu = new SetDefaultWuliu();
        setDefaultWuliu.setApptype("xn");
        setDefaultWuliu.setClienttype("android");
        setDefaultWuliu.setSignature("");
        setDefaultWuliu.setVersion(1);
        setDefaultWuliu.setTimestamp(Integer.parseInt(sessionid));

        //data部分
        SetDefaultWuliu.DataEntity dataEntity = setDefaultWuliu.getDataEntity();
        // Same framework and session fields as the add and change requests, built from a fresh
        // timestamp.
        dataEntity.setSession(Integer.parseInt(sessionid));
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(BianJiAddress.this, getString(R.string.uid)))) {
            dataEntity.setUserid(AbSharedUtil.getString(BianJiAddress.this, getString(R.string.uid)));
        } else {
            dataEntity.setUserid("");
        }
        // The address to mark as default: the server's newid after an add, or the edited address's
        // id after a change.
        dataEntity.setDefaultid(defaultid1);

        setDefaultWuliu.setData(dataEntity);
        Gson gson = new Gson();
        String get = gson.toJson(setDefaultWuliu);
        Log.i("设置默认地址参数为：", get);

        //加入到http请求参数中  去请求数据

        params.addParameter("", get);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("设置默认地址数返回：", result);
                SetdefaultwuliuResult setdefaultwuliuResult = gson.fromJson(result, SetdefaultwuliuResult.class);
                // Only this request closes the page when the default box is ticked. On failure the
                // toast appears, but the address itself has already been saved.
                if (setdefaultwuliuResult.getData().getSuccess() == 0) {
                    Log.i("设置默认地址成功了：", "11111");
                    finish();
                } else {
                    toast(setdefaultwuliuResult.getData().getMsg());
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
     * 修改收货地址
     */
    public void xiugaiaddress() {
        // Sends the edited form as a change to objectData's record, so it needs edit mode's
        // objectData to be set.
        GetTimeStamp stamp = new GetTimeStamp();
        final String sessionid = stamp.genTimeStamp();

        Log.i("sjian-----", "" + sessionid);

        String url = "http://" + uurl.wuliu + "/changewuliuaddress.php";
        RequestParams params = new RequestParams(url);

        //framework部分
        XiuGaiAddress xiuGaiAddress = new XiuGaiAddress();
        xiuGaiAddress.setApptype("xn");
        xiuGaiAddress.setClienttype("android");
        xiuGaiAddress.setSignature("");
        xiuGaiAddress.setVersion(1);
        xiuGaiAddress.setTimestamp(Integer.parseInt(sessionid));
        //data部分

        XiuGaiAddress.DataEntity dataEntity = xiuGaiAddress.getDataEntity();
        dataEntity.setSession(Integer.parseInt(sessionid));
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(BianJiAddress.this, getString(R.string.uid)))) {
            dataEntity.setUserid(AbSharedUtil.getString(BianJiAddress.this, getString(R.string.uid)));
        } else {
            dataEntity.setUserid("");
        }
        dataEntity.setSession(Integer.parseInt(sessionid));
        //userdata部分
        XiuGaiAddress.DataEntity.UserdataEntity userdataEntity = dataEntity.getUserdataEntity();
        // The existing record's id tells the server which address to overwrite.
        userdataEntity.setId(objectData.getId());
        userdataEntity.setReceiver(receiver.getText().toString());
        userdataEntity.setMobile(mobile.getText().toString());
        // If the picker was never used, the stored ids are sent. For example, when only the mobile
        // number changes, the original province and city ids go out unchanged.
        if (!AbStrUtil.isEmpty(provinceID)) {
            userdataEntity.setProvinceid(Integer.parseInt(provinceID));
        } else {
            userdataEntity.setProvinceid(objectData.getProvinceid());
        }
        // After a pickup-point result, cityID is replaced but provinceID may still be empty, so
        // the province can come from objectData while the city comes from the picker.
        if (!AbStrUtil.isEmpty(cityID)) {
            userdataEntity.setCityid(Integer.parseInt(cityID));
        } else {
            userdataEntity.setCityid(objectData.getCityid());
        }
        // Type follows ziqu here. The buttons are locked in edit mode, so it normally matches
        // objectData's type.
        if (ziqu.isChecked()) {
            userdataEntity.setType(1);
        } else {
            userdataEntity.setType(0);
        }

        userdataEntity.setAddress(address.getText().toString());

        dataEntity.setUserdata(userdataEntity);
        xiuGaiAddress.setData(dataEntity);
        Gson gson = new Gson();
        String get = gson.toJson(xiuGaiAddress);
        Log.i("修改地址参数为：", get);

        //加入到http请求参数中
        params.addParameter("", get);
        //去请求数据

        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("修改地址数返回：", result);
                XiugaiAddressResult xiugaiAddressResult = gson.fromJson(result, XiugaiAddressResult.class);
                // A success value of 0 means the change was stored; the default step below reuses
                // the edited address's id instead of a new one.
                if (xiugaiAddressResult.getData().getSuccess() == 0) {
                    Log.i("修改地址成功了：", result);
                    if (defaultid.isChecked()) {
                        //设置默认地址
                        setdefaultwuliu(objectData.getId());
                    } else {
                        finish();
                    }
                } else {
                    toast(xiugaiAddressResult.getData().getMsg());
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
}
