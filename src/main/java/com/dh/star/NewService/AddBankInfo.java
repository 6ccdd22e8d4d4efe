/*
 * Lets the user enter or change a bank card and submits it to the server. onCreate reads a "from"
 * tag and a serialized user record from the intent. findV binds the views, pre-fills name, card
 * number, bank name and branch from that record and attaches watchers, and getData then sets the
 * title and the starting button state. Three text watchers keep the confirm button enabled only
 * while card number, bank name and branch are all non-blank, and lock the form while the card
 * number holds a "*". Confirm posts the fields as JSON to an add or update endpoint chosen by
 * "from", and a success code of 0 returns to PersonInfo.
 */
package com.dh.star.NewService;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.App.BaseActivity;
import com.dh.star.DefinedView.MyDialogWrap;
import com.dh.star.Entity.AddBank1;
import com.dh.star.Entity.BankUtil;
import com.dh.star.Entity.GetSupportInofResult;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.StandardClassResult;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.ido.util.StringUtil;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 添加银行卡信息
 */
public class AddBankInfo extends BaseActivity implements View.OnClickListener {

    private TextView name;
    private EditText bank_num;
    private EditText select_bank;
    private TextView khh;
    private Button btn_confirm;
    /**
     * Caller tag from the intent: "personInfo" means editing an existing card (update endpoint,
     * clear icon shown), and any other value, including null, means adding a card.
     */
    private String from;
    private ImageView img;
    private TextView title_name;
    /**
     * Record passed as the "data" extra. It must be present with its nested bank info, because
     * findV and onCreate read those values directly.
     */
    private GetSupportInofResult.DataEntity.UserdataEntity userdata;
    private Object data;
    private View contentView;
    private RecyclerView recyclerView;
    private PopupWindow popupWindow;


    /**
     * findV must run before getData, because getData reads the fields and views that findV fills
     * and binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_yh_card);
        from = getIntent().getStringExtra("from");
        userdata = (GetSupportInofResult.DataEntity.UserdataEntity) getIntent().getSerializableExtra("data");
        //findView
        findV();
        getData();
        // When a number is present but the bank name field is empty, the name is copied from the
        // record. That write fires the bank name watcher, and the inner check enables confirm if
        // the branch is filled too.
        if (!AbStrUtil.isEmpty(bank_num.getText().toString()) && AbStrUtil.isEmpty(select_bank.getText().toString()) && !StringUtil.isBlank(userdata.getRegsupportinfo().getBankinfo().getBankname())) {
            select_bank.setText(userdata.getRegsupportinfo().getBankinfo().getBankname());
            if (!AbStrUtil.isEmpty(bank_num.getText().toString()) && !AbStrUtil.isEmpty(select_bank.getText().toString()) && !AbStrUtil.isEmpty(khh.getText().toString())) {
                btn_confirm.setBackgroundResource(R.drawable.radius_app_color_strok_blue);
                btn_confirm.setEnabled(true);
            }
        }
    }

    private List<String> bankList;

    /**
     * The views are pre-filled before any watcher is attached, so these first setText calls do not
     * run the watchers. getData sets the initial button state instead.
     */
    private void findV() {
        title_name = (TextView) findViewById(R.id.title_name);
        contentView = LayoutInflater.from(this).inflate(R.layout.layout_for_popup_window, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        View pp = findViewById(R.id.pp);
        View iv_back = findViewById(R.id.iv_back);
        pp.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        name = (TextView) findViewById(R.id.name);
        bank_num = (EditText) findViewById(R.id.bank_num);
        select_bank = (EditText) findViewById(R.id.select_bank);
        khh = (TextView) findViewById(R.id.khh);
        ImageView name_img = (ImageView) findViewById(R.id.name_img);
        name_img.setOnClickListener(this);
        name.setText(userdata.getRegsupportinfo().getSupportname());
        bank_num.setText(userdata.getRegsupportinfo().getBankinfo().getBankid());
        select_bank.setText(userdata.getRegsupportinfo().getBankinfo().getBankname());
        khh.setText(userdata.getRegsupportinfo().getBankinfo().getBankbranch());
        img = (ImageView) findViewById(R.id.img);
        img.setOnClickListener(this);

        // Card number watcher. It runs on every edit, including the clear from the img icon.
        bank_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A "*" in the number marks a masked card, so both confirm and the number field
                // are disabled. Because the field cannot then be typed into, the img clear button
                // is the only way back.
                if (bank_num.getText().toString().contains("*")) {
                    btn_confirm.setBackgroundResource(R.drawable.radius_app_color_gray);
                    btn_confirm.setEnabled(false);
                    bank_num.setEnabled(false);
                } else {
                    bank_num.setEnabled(true);
                    // The bank name is looked up from the number on every change and written into
                    // select_bank. This overwrites any manual entry and also fires the select_bank
                    // watcher.
                    String nameOfBank = BankUtil.getNameOfBank(bank_num.getText().toString());
                    select_bank.setText(nameOfBank);
                    // Confirm gets the blue outline and is enabled only when all three fields are
                    // non-blank. Any blank field greys it out and disables it.
                    if (!StringUtil.isBlank(select_bank.getText().toString()) && !StringUtil.isBlank(bank_num.getText().toString()) && !StringUtil.isBlank(khh.getText().toString())) {
                        btn_confirm.setBackgroundResource(R.drawable.radius_app_color_strok_blue);
                        btn_confirm.setEnabled(true);

                    } else {
                        btn_confirm.setBackgroundResource(R.drawable.radius_app_color_gray);
                        btn_confirm.setEnabled(false);
                    }
                }
            }
        });
        // The branch watcher repeats the mask check and the three-field rule without the bank
        // lookup, so editing the branch re-evaluates confirm.
        khh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (bank_num.getText().toString().contains("*")) {
                    btn_confirm.setBackgroundResource(R.drawable.radius_app_color_gray);
                    btn_confirm.setEnabled(false);
                    bank_num.setEnabled(false);
                } else {
                    bank_num.setEnabled(true);
                    if (!StringUtil.isBlank(select_bank.getText().toString()) && !StringUtil.isBlank(bank_num.getText().toString()) && !StringUtil.isBlank(khh.getText().toString())) {
                        btn_confirm.setBackgroundResource(R.drawable.radius_app_color_strok_blue);
                        btn_confirm.setEnabled(true);

                    } else {
                        btn_confirm.setBackgroundResource(R.drawable.radius_app_color_gray);
                        btn_confirm.setEnabled(false);
                    }
                }
            }
        });
        // The bank name watcher applies the same rule. It also runs right after the card number
        // watcher writes a looked-up name.
        select_bank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (bank_num.getText().toString().contains("*")) {
                    btn_confirm.setBackgroundResource(R.drawable.radius_app_color_gray);
                    btn_confirm.setEnabled(false);
                    bank_num.setEnabled(false);
                } else {
                    bank_num.setEnabled(true);
                    if (!StringUtil.isBlank(select_bank.getText().toString()) && !StringUtil.isBlank(bank_num.getText().toString()) && !StringUtil.isBlank(khh.getText().toString())) {
                        btn_confirm.setBackgroundResource(R.drawable.radius_app_color_strok_blue);
                        btn_confirm.setEnabled(true);

                    } else {
                        btn_confirm.setBackgroundResource(R.drawable.radius_app_color_gray);
                        btn_confirm.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * In edit mode the title reads "modify", the clear icon is shown, and confirm starts enabled
     * unless the pre-filled number is masked. In add mode the icon is hidden and the button keeps
     * its layout state until a watcher fires.
     */
    public void getData() {
        if ("personInfo".equals(from)) {
            title_name.setText("修改银行卡");
            img.setVisibility(View.VISIBLE);
            if (bank_num.getText().toString().contains("*")) {
                btn_confirm.setBackgroundResource(R.drawable.radius_app_color_gray);
                btn_confirm.setEnabled(false);
                bank_num.setEnabled(false);
            } else {
                btn_confirm.setBackgroundResource(R.drawable.radius_app_color_strok_blue);
                btn_confirm.setEnabled(true);
                bank_num.setEnabled(true);
            }
        } else {
            title_name.setText("添加银行卡");
            img.setVisibility(View.GONE);
        }
        // Moves the cursor to the end of a pre-filled number so typing appends to it.
        if (!AbStrUtil.isEmpty(bank_num.getText().toString())) {
            bank_num.setSelection(bank_num.getText().toString().length());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.name_img:
                showDialog();
                break;
            // Clearing the number fires its watcher. The watcher re-enables the field after a
            // mask, looks up a name for the empty text and disables confirm because the number is
            // now blank.
            case R.id.img:
                bank_num.setText("");
                break;
            // Sends code 2 (update endpoint) in edit mode and code 1 (add endpoint) otherwise,
            // passing the current text of the three fields.
            case R.id.btn_confirm:
                if ("personInfo".equals(from)) {
                    addbankinfo(bank_num.getText().toString(), select_bank.getText().toString(), khh.getText().toString(), 2);
                } else {
                    addbankinfo(bank_num.getText().toString(), select_bank.getText().toString(), khh.getText().toString(), 1);
                }

                break;
        }
    }

    /**
     * Shows a dialog built from the alert layout when the name icon is tapped. Its confirm button
     * only dismisses it.
     */
    protected void showDialog() {
        final View view = getLayoutInflater().inflate(R.layout.layout_for_alert_dialog, null);
        View btnYes = view.findViewById(R.id.quereng);
        final MyDialogWrap builder = new MyDialogWrap(this, 0, 0, view, R.style.dialog);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Builds an AddBank1 request, serializes it with Gson and posts it with xUtils. The from
     * parameter shadows the field: 1 selects addbankinfo.php and any other value selects
     * updatebankinfo.php, both under the uurl.wuliu host.
     */
    public void addbankinfo(String bankid, String bankname, String bankbrach, int from) {
        // One stamp string serves as both the request timestamp and the data session.
        // Integer.parseInt throws unless the stamp is a decimal that fits in an int.
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", "" + sessionid);
        String url = "";
        if (from == 1) {
            url = "http://" + uurl.wuliu + "/support/addbankinfo.php";
        } else {
            url = "http://" + uurl.wuliu + "/support/updatebankinfo.php";
        }
        RequestParams rp = new RequestParams(url);
        AddBank1 addBank1 = new AddBank1();
        addBank1.setApptype("xn");
        addBank1.setClienttype("android");
        addBank1.setSignature("");
        addBank1.setVersion(1);
        addBank1.setTimestamp(Integer.parseInt(sessionid));
        AddBank1.DataEntity dataEntity = addBank1.getDataEntity();
        dataEntity.setSession(Integer.parseInt(sessionid));

        // The user id and support id come from shared preferences. Missing values are sent as
        // empty strings rather than left unset.
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(this, getString(R.string.uid)))) {
            dataEntity.setUserid(AbSharedUtil.getString(this, getString(R.string.uid)));
        } else {
            dataEntity.setUserid("");
        }

        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(this, "service_bind"))) {
            dataEntity.setSupportid(AbSharedUtil.getString(this, "service_bind"));
        } else {
            dataEntity.setSupportid("");
        }

        dataEntity.setBankid(bankid);
        dataEntity.setBankname(bankname);
        dataEntity.setBankbrach(bankbrach);
        addBank1.setData(dataEntity);
        // The same Gson instance is final so the callback can reuse it to parse the response.
        final Gson gson = new Gson();
        String s = gson.toJson(addBank1);
        Log.i("添加银行卡信息 ：", s);
        rp.addParameter("", s);

        x.http().post(rp, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                // Returning false means xUtils does not accept a cached body as the result, so the
                // network response is always handled.
                return false;
            }

            @Override
            public void onSuccess(String s) {
                Log.i("添加银行卡信息返回：", s);
                StandardClassResult standardClassResult = gson.fromJson(s, StandardClassResult.class);
                Log.i("添加银行卡信息成功了：", "1");
                // A success code of 0 means the card was accepted: a toast is shown, PersonInfo
                // opens and this screen closes. Any other code shows the server's message and
                // keeps the form for correction.
                if (standardClassResult.getData().getSuccess() == 0) {
                    Toast.makeText(AddBankInfo.this, "提交成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(AddBankInfo.this, PersonInfo.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(AddBankInfo.this, standardClassResult.getData().getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Errors and cancellation both show the same "network busy" toast. The form keeps
                // what was entered, so pressing confirm again retries.
                Toast.makeText(AddBankInfo.this, "网络忙", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                Toast.makeText(AddBankInfo.this, "网络忙", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {

            }
        });

    }


}
