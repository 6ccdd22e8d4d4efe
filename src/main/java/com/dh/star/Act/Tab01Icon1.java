/*
 * Runs the escort and guided-visit booking screen. It collects patient details, a visit date, and
 * a region, hospital and department that are kept in shared preferences. It also uploads one
 * medical-record image, then posts the whole booking as JSON. The image path goes from the picker
 * result to a background thread that Base64-encodes it, then through mHandler message 0 to
 * getRemoteInfoPic's SOAP upload, whose returned picture ID is appended to file. Submitting walks
 * a validation chain that fills set before ympzService() posts it, and server codes become
 * mHandler messages. One shared progress dialog is closed through dialogHandler, either when a
 * reply arrives or by a 20-second timer.
 */
package com.dh.star.Act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbDialogUtil;
import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.star.Act.UserCenter.ChoseRoom;
import com.dh.star.Act.UserCenter.Contact;
import com.dh.star.App.BaseActivity;
import com.dh.star.DefinedView.MyDialogWrap;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.DefinedView.WithoutServiceDialog;
import com.dh.star.Entity.GetImgData;
import com.dh.star.Entity.GetJBZX;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.SetUpImg;
import com.dh.star.Entity.YmpzService;
import com.dh.star.Entity.YmpzServiceResult;
import com.dh.star.NewMain.ServiceIntroduction;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ido.util.Base64Util;
import com.ido.util.StringUtil;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import wll.afrolee.utils.GsonReflectionUtil;
import wll.afrolee.utils.ImageUtil;
import wll.imgselector.ImgSelectActivity;
import wll.imgselector.ImgSelectToken;

/*
 *  陪诊导医
 */
public class Tab01Icon1 extends BaseActivity implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener {
    @AbIocView(id = R.id.btn_confirm)
    private Button btn_confirm;
    /**
     * Confirmation dialog built by call(); each call replaces it, and its two buttons dismiss
     * whichever instance they were created with.
     */
    private MyDialogWrap builder;
    /**
     * Single spinner shared by the image upload and both SOAP calls; it is created lazily by the
     * first of them, so its message text is whichever that first caller set.
     */
    private ProgressDialog dialog;
    /**
     * Booking info returned with code 40310; the 504 dialog's right button serialises it to JSON
     * and hands it to MallBuy.
     */
    private YmpzServiceResult.DataBean.InfoBean dzObj;
    @AbIocView(id = R.id.edt_backup)
    private EditText edt_backup;
    @AbIocView(id = R.id.edt_contact)
    private EditText edt_contact;
    @AbIocView(id = R.id.edt_id)
    private EditText edt_id;
    @AbIocView(id = R.id.edt_name)
    private EditText edt_name;
    @AbIocView(id = R.id.edt_phone)
    private EditText edt_phone;
    @AbIocView(id = R.id.edt_service)
    private EditText edt_service;
    @AbIocView(id = R.id.edt_sick)
    private EditText edt_sick;
    /**
     * Picture IDs returned by successful uploads, appended one per upload and attached to the
     * booking; submit refuses to proceed while it is null or empty.
     */
    private List<YmpzService.DataBean.FileIDsBean> file;
    /**
     * Base64 text of the last encoded image, written on the upload thread; the default mHandler
     * branch checks it is non-blank before uploading.
     */
    private String imgBase64;
    @AbIocView(id = R.id.iv_city)
    private ImageView iv_city;
    @AbIocView(id = R.id.iv_date)
    private ImageView iv_date;
    @AbIocView(id = R.id.iv_hospital)
    private ImageView iv_hospital;
    @AbIocView(id = R.id.iv_hospital_backup)
    private ImageView iv_hospital_backup;
    @AbIocView(id = R.id.iv_hospital_cell)
    private ImageView iv_hospital_cell;
    @AbIocView(id = R.id.iv_img)
    private ImageView iv_img;
    @AbIocView(id = R.id.iv_is_mine)
    private ImageView iv_is_mine;
    @AbIocView(id = R.id.iv_province)
    private ImageView iv_province;
    @AbIocView(id = R.id.ll_call)
    private LinearLayout ll_call;
    @AbIocView(id = R.id.ll_fast_contact)
    private LinearLayout ll_fast_contact;
    @AbIocView(id = R.id.ll_is_mine)
    private LinearLayout ll_is_mine;
    private Handler mHandler;
    /**
     * Booking payload filled field by field by the submit checks, the date picker and the self
     * toggle, then wrapped in ympzService for posting.
     */
    private YmpzService.DataBean set;
    /**
     * Upload request built on the image thread and sent by getRemoteInfoPic when mHandler receives
     * message 0.
     */
    private SetUpImg setImg;
    @AbIocView(id = R.id.tv_city)
    private TextView tv_city;
    @AbIocView(id = R.id.tv_date)
    private TextView tv_date;
    @AbIocView(id = R.id.tv_hospital)
    private TextView tv_hospital;
    @AbIocView(id = R.id.tv_hospital_backup)
    private TextView tv_hospital_backup;
    @AbIocView(id = R.id.tv_hospital_cell)
    private TextView tv_hospital_cell;
    @AbIocView(id = R.id.tv_province)
    private TextView tv_province;
    @AbIocView(id = R.id.tv_upload)
    private TextView tv_upload;
    /**
     * Outer request envelope; its data bean becomes set in onCreate and gets app type, version and
     * timestamp just before posting.
     */
    private YmpzService ympzService;
    /**
     * 是否为本人
     */
    private boolean isMine = false;
    /**
     * Guards both login dialogs so repeated taps do not stack them; it is only cleared when the
     * dialog's own button is tapped.
     */
    private boolean isShowing = false;
    private String error = "服务器异常";
    /**
     * True while the spinner is up; the SOAP methods skip showing it again, and the timer only
     * fires while it is still true.
     */
    private boolean isShowingDialog = false;
    /**
     * Incremented on every timeOut() call so an older timer can tell a newer show has replaced it;
     * volatile because timers read it from their own threads.
     */
    private volatile int timeOutSeq = 0;
    /**
     * Receives messages from background threads on the main thread; what 0 means a reply arrived
     * and what 1 means the timer expired, and both end by hiding the spinner.
     */
    private Handler dialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 adds a toast; every message, known or not, still reaches
            // hideProgressDialog below.
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    toast("已超时,请重试");
                    break;
                default:
            }
            hideProgressDialog();
        }
    };

    /**
     * Builds the view bindings first, then the request objects, then mHandler; all three must
     * exist before any click or upload result can arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab01_icon1);
        initView();
        ympzService = new YmpzService();
        set = ympzService.getDataBean();
        // Matches the initial isMine value of false, so an untouched toggle submits "0".
        set.setIsSelfHelp("0");
        // Main-thread dispatcher for results: 200 success, 500 network or server failure, 503 no
        // service right, 504 an existing appointment, and anything else (the image thread sends 0)
        // starts the SOAP picture upload.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Also sent by the booking submit on code 0; submit only gets that far when
                    // file is non-empty, so the list built here has at least one ID.
                    case 200:
                        // 操作成功
                        tv_upload.setVisibility(View.VISIBLE);
                        StringBuffer upload = new StringBuffer();
                        for (int x = 0; x < file.size(); x++) {
                            upload.append(file.get(x).getFileID() + ",");
                        }
                        // Drops the trailing comma: IDs 12 and 15 build "12,15," and become
                        // "12,15" before the label text is appended.
                        upload.deleteCharAt(upload.length() - 1);
                        tv_upload.setText(upload + "文件已上传");
                        toast(getString(R.string.do_success));
                        break;
                    // The no-network dialog is skipped once the activity is finishing, since a
                    // dialog cannot attach to a closing window.
                    case 500:
                        if (!isFinishing()) {
                            new NoNet(Tab01Icon1.this).showNoNetDialog();
                        }
                        break;
                    case 503:
                        new WithoutServiceDialog(Tab01Icon1.this);
                        break;
                    // Shown when the server reports the number already has a booking at that time;
                    // the right button opens a purchase screen with dzObj, and the left one only
                    // closes.
                    case 504:
                        final AlertDialog dialog = new AlertDialog.Builder(Tab01Icon1.this).create();
                        View v = LayoutInflater.from(Tab01Icon1.this).inflate(R.layout.dialog_activity_dz, null);
                        dialog.setView(v);
                        v.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // dzObj is set by ympzService()'s 40310 branch just before message
                                // 504 is sent, so it describes the clashing booking.
                                Intent i = new Intent(Tab01Icon1.this, MallBuy.class);
                                i.putExtra("dzObj", gsonUtil.getInstance().toJson(dzObj));
                                startActivity(i);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        break;
                    // Reached by message 0 from the image thread once setImg and imgBase64 are
                    // ready; a blank image aborts with a toast instead of an upload.
                    default:
                        // 上传完毕,并且有图片,调用webservice进行接口调用
                        if (StringUtil.isBlank(imgBase64)) {
                            toast("图片为空");
                        } else {
                            getRemoteInfoPic("uploadPic", setImg);
                        }
                        break;
                }
            }
        };
    }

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

    /**
     * Reloads every location label from shared preferences on each return to the front, so
     * whatever the launched picker screens left under those keys is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tv_hospital_cell.setText(AbSharedUtil.getString(this, getString(R.string.department)));
        tv_province.setText(AbSharedUtil.getString(this, getString(R.string.province)));
        tv_city.setText(AbSharedUtil.getString(this, getString(R.string.city)));
        tv_hospital.setText(AbSharedUtil.getString(this, getString(R.string.hospital)));
        tv_hospital_backup.setText(AbSharedUtil.getString(this, getString(R.string.hospital_back)));
        // Shows the no-service dialog whenever the user is not logged in or lacks the YDFW right,
        // but leaves the form usable; submit rechecks both.
        if (StringUtil.isBlank(AbSharedUtil.getString(this, getString(R.string.uid)))
                || !AbSharedUtil.getBoolean(this, "YDFW", false)) {
            new WithoutServiceDialog(this);
        }
    }

    /**
     * Must run after setContentView because it looks views up in the inflated layout; it uses the
     * annotated fields for the form views.
     */
    private void initView() {
        View service_title = findViewById(R.id.service_title);
        View iv_back = service_title.findViewById(R.id.iv_back);
        TextView title_name = (TextView) service_title.findViewById(R.id.title_name);
        ImageView img_title_right1 = (ImageView) service_title.findViewById(R.id.img_title_right1);
        ImageView img_title_right2 = (ImageView) service_title.findViewById(R.id.img_title_right2);
        title_name.setText("陪诊导医");
        iv_back.setOnClickListener(this);
        img_title_right1.setOnClickListener(this);
        img_title_right2.setOnClickListener(this);
        ll_is_mine.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        iv_img.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        ll_fast_contact.setOnClickListener(this);
        tv_hospital_cell.setOnClickListener(this);
        tv_province.setOnClickListener(this);
        ll_call.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_hospital.setOnClickListener(this);
        tv_hospital_backup.setOnClickListener(this);
        // Each location and date field has a row, an icon and a label, and all three share this
        // listener so any of them reaches the same case in onClick.
        View ll_city = findViewById(R.id.ll_city);
        View ll_hospital = findViewById(R.id.ll_hospital);
        View ll_hospital_backup = findViewById(R.id.ll_hospital_backup);
        View ll_hospital_cell = findViewById(R.id.ll_hospital_cell);
        View ll_province = findViewById(R.id.ll_province);
        View ll_date = findViewById(R.id.ll_date);
        iv_city.setOnClickListener(this);
        iv_hospital.setOnClickListener(this);
        iv_hospital_backup.setOnClickListener(this);
        iv_hospital_cell.setOnClickListener(this);
        iv_province.setOnClickListener(this);
        iv_date.setOnClickListener(this);
        ll_city.setOnClickListener(this);
        ll_hospital.setOnClickListener(this);
        ll_hospital_backup.setOnClickListener(this);
        ll_hospital_cell.setOnClickListener(this);
        ll_province.setOnClickListener(this);
        ll_date.setOnClickListener(this);
    }

    /**
     * Routes every registered view by id; several ids share one case so that row, icon and label
     * of a field act the same.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // 返回
                finish();
                break;
            // Submit requires a login and then the YDFW right; either check failing opens the
            // matching login dialog and nothing is sent.
            case R.id.btn_confirm:
                // 提交
                if (StringUtil.isBlank(AbSharedUtil.getString(this, getString(R.string.uid)))) {
                    showLoginDialog();
                } else {
                    if (!AbSharedUtil.getBoolean(this, "YDFW", false)) {
                        showLoginDialog(getString(R.string.not_vip_notify));
                    } else {
                        // Re-creates the payload from the envelope if it is missing, so the
                        // setters below always have a target.
                        if (set == null) {
                            set = ympzService.getDataBean();
                        }
                        //用户编号 Y
                        set.setUserID(AbSharedUtil.getString(this, getString(R.string.uid)));
                        //患者姓名 Y
                        if (!StringUtil.isBlank(StringUtil.getEditText(edt_name))) {
                            // Checks run in the form's order (name, ID, condition, contact, phone,
                            // special note, date, file, region) and the first blank one toasts and
                            // stops; values checked before it stay written into set until the next
                            // tap overwrites them.
                            set.setName(StringUtil.getEditText(edt_name));
                            //患者证件号 Y
                            if (!StringUtil.isBlank(StringUtil.getEditText(edt_id))) {
                                // Upper-cases the ID so a trailing lower-case check letter x is
                                // sent as X.
                                set.setSocialId(StringUtil.getEditText(edt_id).toUpperCase());
                                //病情说明 Y
                                if (!StringUtil.isBlank(StringUtil.getEditText(edt_sick))) {
                                    set.setQuery(StringUtil.getEditText(edt_sick));
                                    //联系人 Y
                                    if (!StringUtil.isBlank(StringUtil.getEditText(edt_contact))) {
                                        set.setContact(StringUtil.getEditText(edt_contact));
                                        //联系电话 Y
                                        if (!StringUtil.isBlank(StringUtil.getEditText(edt_phone))) {
                                            set.setMobile(StringUtil.getEditText(edt_phone));
                                            // 特殊要求
                                            if (!StringUtil.isBlank(StringUtil.getEditText(edt_backup))) {
                                                set.setSpecialQuery(StringUtil.getEditText(edt_backup));
                                                // Only the label is checked here; the date itself
                                                // was already stored into set by onDateSet.
                                                if (StringUtil.isBlank(StringUtil.getTextView(tv_date))) {
                                                    toast("请选择预约日期");
                                                } else {
                                                    //病历IDs
                                                    if (file == null || file.size() == 0) {
                                                        toast("请上传病历文件");
                                                    } else {
                                                        // Fixed client and submit type codes sent with every
                                                        // booking from this screen.
                                                        set.setClientType("1");
                                                        set.setSubmitType("0");
                                                        //当前地址 Y
                                                        if (!StringUtil.isBlank(AbSharedUtil.getString(this, getString(R.string.gpsaddress)))) {
                                                            // Prefers the GPS address and falls back to the
                                                            // stored address when the GPS one is blank.
                                                            set.setAddress(AbSharedUtil.getString(this, getString(R.string.gpsaddress)));
                                                        } else {
                                                            set.setAddress(AbSharedUtil.getString(this, getString(R.string.address)));
                                                        }
                                                        //当前经度 Y
                                                        set.setLongitud(AbSharedUtil.getString(this, getString(R.string.longitud)));
                                                        //当前纬度 Y
                                                        set.setLatitude(AbSharedUtil.getString(this, getString(R.string.latitude)));
                                                        // 通过省份ID判断用户是否选择了地区
                                                        if (StringUtil.isBlank(AbSharedUtil.getString(this, getString(R.string.provinceId)))) {
                                                            // The stored province ID decides whether a region
                                                            // was chosen; the visible label is not consulted.
                                                            toast("请选择地区");
                                                        } else {
                                                            //省份ID Y
                                                            set.setProvince(AbSharedUtil.getString(this, getString(R.string.provinceId)));
                                                            //城市ID Y
                                                            set.setCity(AbSharedUtil.getString(this, getString(R.string.cityId)));
                                                            //预选医院 Y
                                                            set.setHospital(StringUtil.getTextView(tv_hospital));
                                                            //备选医院 Y
                                                            set.setHospitalBackup(StringUtil.getTextView(tv_hospital_backup));
                                                            //预选科室 Y
                                                            set.setDepartment(StringUtil.getTextView(tv_hospital_cell));
                                                            //最后给图片id赋值
                                                            set.setFileIDs(file);
                                                            // Hospitals and department are taken from the labels
                                                            // as shown, and the uploaded picture IDs are
                                                            // attached last, right before posting.
                                                            LogUtils.i("接口请求参数: " + set.toString());
                                                            //请求网络,提交信息
                                                            ympzService();
                                                        }
                                                    }
                                                }
                                            } else {
                                                toast("请输入特殊说明");
                                            }
                                        } else {
                                            toast("请输入联系电话");
                                        }
                                    } else {
                                        toast("请输入联系人");
                                    }
                                } else {
                                    toast("请输入病情说明");
                                }
                            } else {
                                toast("请输入患者身份证号");
                            }
                        } else {
                            toast("请输入患者姓名");
                        }
                    }
                }
                break;
            // Uploading needs only a login, unlike submit and calling, which also need the YDFW
            // right.
            case R.id.iv_img:
                // 上传病历文件
                if (StringUtil.isBlank(AbSharedUtil.getString(this, getString(R.string.uid)))) {
                    showLoginDialog();
                } else {
                    // 打开图册选择
                    final Intent intent = new Intent(this, ImgSelectActivity.class);
                    // 设置为不需要裁减
                    intent.putExtra("is_crop", false);
                    // 需要获取的照片的数量
                    intent.putExtra("max_selection", 1);
                    // The picker is limited to one image without cropping; onActivityResult only
                    // reads the first returned entry.
                    intent.putExtra("isdebug", false);
                    // Request code 2015 is the one onActivityResult matches to start the upload.
                    startActivityForResult(intent, 2015);
                }
                break;
            case R.id.tv_date:
            case R.id.ll_date:
            case R.id.iv_date:
                // 日期
                Calendar d = Calendar.getInstance(Locale.CHINA);
                Date myDate = new Date();
                d.setTime(myDate);
                int year = d.get(Calendar.YEAR); // 获取Calendar对象中的年
                int month = d.get(Calendar.MONTH);// 获取Calendar对象中的月
                int day = d.get(Calendar.DAY_OF_MONTH);// 获取这个月的第几天
                // Opens on today's date; Calendar.MONTH is zero-based, and DatePickerDialog
                // expects that same zero-based month.
                DatePickerDialog dlg = new DatePickerDialog(Tab01Icon1.this, this, year, month, day);
                dlg.show();
                break;
            // All three province ids fall through to the same case and open the province picker
            // with no precondition.
            case R.id.tv_province:
            case R.id.ll_province:
                // 省份
            case R.id.iv_province:
                intentAct(GetProvince.class);
                break;
            // City needs a non-blank province label first.
            case R.id.tv_city:
            case R.id.ll_city:
            case R.id.iv_city:
                // 城市
                if (StringUtil.isBlank(StringUtil.getTextView(tv_province))) {
                    toast("请先选择就诊省份");
                } else {
                    intentAct(GetCity.class);
                }
                break;
            // Department needs a non-blank city label first, so choosing goes province, then city,
            // then department.
            case R.id.tv_hospital_cell:
            case R.id.ll_hospital_cell:
            case R.id.iv_hospital_cell:
                // 科室
                if (StringUtil.isBlank(StringUtil.getTextView(tv_city))) {
                    toast("请先选择就诊城市");
                } else {
                    intentAct(ChoseRoom.class);
                }
                break;
            // Primary hospital picker opens without any precondition.
            case R.id.tv_hospital:
            case R.id.ll_hospital:
            case R.id.iv_hospital:
                // 预选医院
                intentAct(GetHospital.class);
                break;
            case R.id.tv_hospital_backup:
            case R.id.ll_hospital_backup:
            case R.id.iv_hospital_backup:
                // 备选
                Intent hospital = new Intent(Tab01Icon1.this, GetHospital.class);
                // Same hospital picker, flagged with isBackup so it serves the backup hospital
                // field.
                hospital.putExtra("isBackup", true);
                startActivity(hospital);
                break;
            // Flips isMine, the check icon and the payload's self-help flag together; "1" means
            // the booking is for the user themself.
            case R.id.ll_is_mine:
                // 本人
                if (isMine) {
                    iv_is_mine.setImageResource(R.drawable.tu3_peizheng_icon2);
                    isMine = false;
                    set.setIsSelfHelp("0");
                } else {
                    iv_is_mine.setImageResource(R.drawable.tu3_peizheng_icon);
                    isMine = true;
                    set.setIsSelfHelp("1");
                }
                break;
            case R.id.ll_fast_contact:
                // 快速联系人
                Intent i = new Intent(Tab01Icon1.this, Contact.class);
                // Opens the contact list with isIntent set.
                i.putExtra("isIntent", true);
                startActivity(i);
                break;
            // Calling needs a login and the YDFW right, then passes a check on the stored expiry
            // time before the confirmation dialog.
            case R.id.ll_call:
                // 拨打电话
                if (StringUtil.isBlank(AbSharedUtil.getString(this, getString(R.string.uid)))) {
                    showLoginDialog();
                } else {
                    if (!AbSharedUtil.getBoolean(this, "YDFW", false)) {
                        showLoginDialog(getString(R.string.not_vip_notify));
                    } else {
                        // YDFW_time is stored in seconds; appending "000" turns it into
                        // milliseconds for comparison with currentTimeMillis, so "1700000000"
                        // becomes 1700000000000.
                        if (Long.parseLong(AbSharedUtil.getString(this, "YDFW_time") + "000") > System.currentTimeMillis()) {
                            AbDialogUtil.showAlertDialog(this, getString(R.string.outdate));
                        } else {
                            call("您确认拨打陪诊咨询电话吗？", getString(R.string.call));
                        }
                    }
                }
                break;
            // Title-bar call icon repeats exactly the ll_call checks and dialog.
            case R.id.img_title_right1:
                // 打电话
                if (StringUtil.isBlank(AbSharedUtil.getString(this, getString(R.string.uid)))) {
                    showLoginDialog();
                } else {
                    if (!AbSharedUtil.getBoolean(this, "YDFW", false)) {
                        showLoginDialog(getString(R.string.not_vip_notify));
                    } else {
                        if (Long.parseLong(AbSharedUtil.getString(this, "YDFW_time") + "000") > System.currentTimeMillis()) {
                            AbDialogUtil.showAlertDialog(this, getString(R.string.outdate));
                        } else {
                            call("您确认拨打陪诊咨询电话吗？", getString(R.string.call));
                        }
                    }
                }
                break;
            // Opens the shared introduction screen with this service's title and its description
            // string.
            case R.id.img_title_right2:
                Intent intent2 = new Intent(this, ServiceIntroduction.class);
                intent2.putExtra("title", "陪诊导医说明");
                intent2.putExtra("introduction", getResources().getString(R.string.pzdy));
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Only RESULT_OK with request 2015 and a return_data extra starts an upload; other results are
     * just logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            LogUtils.e("resultCode != Activity.RESULT_OK");
        } else {
            switch (requestCode) {
                case 2015:
                    if (!data.hasExtra("return_data")) {
                        LogUtils.e("!data.hasExtra(TransBundleKey.RETURN_DATA)");
                    } else {
                        String json = data.getStringExtra("return_data");
                        Gson gson = GsonReflectionUtil.getInstance().getGson();
                        // return_data holds a JSON array of selected images, and only its first
                        // entry is used below.
                        final ArrayList<ImgSelectToken> tokenLst = gson.fromJson(json, new TypeToken<ArrayList<ImgSelectToken>>() {
                        }.getType());
                        LogUtils.i("图片返回list: " + tokenLst.toString());
                        // Reuses the existing spinner if one was already created, keeping that
                        // instance's message.
                        if (dialog == null) {
                            dialog = new ProgressDialog(this);
                            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            dialog.setMessage("正在传输数据,请稍等...");
                            dialog.setIndeterminate(false);
                            dialog.setCancelable(false);
                        }
                        dialog.show();
                        // The flag is set before the upload starts, so the getRemoteInfoPic call
                        // that follows skips showing the spinner again and the 20-second timer
                        // started here keeps running for it.
                        isShowingDialog = true;
                        timeOut();
                        // 上传图片
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //文件转bitmap,
                                Bitmap bitmap = Base64Util.file2Bitmap(tokenLst.get(0).getPath());
                                // An undecodable file ends here: message 0 to dialogHandler only
                                // hides the spinner, and no upload request is built.
                                if (bitmap == null) {
                                    toast("图片格式错误");
                                    dialogHandler.sendEmptyMessage(0);
                                } else {
                                    // 压缩图片质量并转为Base64字符串
                                    imgBase64 = ImageUtil.bitmap2StrByBase64(bitmap, "image/png".equals(tokenLst.get(0).getMimeType())
                                            ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 75);
                                    //上传图片,并且记录返回结果
                                    setImg = new SetUpImg();
                                    // The picture type code follows the MIME type: "image/png"
                                    // gives PNG compression and type "1", and anything else gives
                                    // JPEG at quality 75 and type "2".
                                    setImg.setUserID(AbSharedUtil.getString(Tab01Icon1.this, getString(R.string.uid)));
                                    //图片长度
                                    setImg.setLength(imgBase64.length() + "");
                                    //图片数据 二进制格式化为字符串
                                    setImg.setPic(imgBase64);
                                    //图片名称
                                    setImg.setPicname("PZDY");
                                    // The length sent is the character count of the Base64 text,
                                    // not the raw image byte count.
                                    switch (tokenLst.get(0).getMimeType()) {
                                        case "image/png":
                                            setImg.setPicType("1");
                                            break;
                                        case "image/jpeg":
                                        default:
                                            setImg.setPicType("2");
                                            break;
                                    }
                                    LogUtils.i("请求参数对象: " + setImg.toString());
                                    // Hands control back to the main thread; message 0 falls into
                                    // mHandler's default branch, which calls
                                    // getRemoteInfoPic("uploadPic", setImg).
                                    mHandler.sendEmptyMessage(0);
                                }
                            }
                        }).start();
                    }
                    break;
                default:
                    LogUtils.e("requestCode != 2015");
                    break;
            }
        }
    }

    /**
     * Sends obj as JSON in a SOAP arg0 on a background thread, extracts the JSON from the reply
     * text, and on code 0 records the picture ID in file before signalling mHandler.
     */
    public void getRemoteInfoPic(final String methodName, final Object obj) {
        // The flag only decides whether to show the spinner; the request thread below is started
        // in both branches.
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
            try {
                dialog.show();
                isShowingDialog = true;
                timeOut();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The network call runs off the main thread; results return only through dialogHandler and
        // mHandler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 创建一个SoapObject 实例(第一个参数为命名空间，第二个参数为调用WebService方法的名称
                SoapObject rpc = new SoapObject(uurl.NAME_SPACE, methodName);
                // 设置WebService接口需要传入的参数arg0
                rpc.addProperty("arg0", gsonUtil.getInstance().toJson(obj));
                // 创建SoapSerializationEnvelope对象，同时指定Soap 的版本号
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);

                // SOAP 1.1 envelope in non-.NET mode, with rpc both as bodyOut and as the output
                // object.
                envelope.dotNet = false;
                // 设置envelope的bodyOut 属性值
                envelope.bodyOut = rpc;
                envelope.setOutputSoapObject(rpc);
                // 创建HttpTransportSE 对象，传递的参数为WebService 的地址
                HttpTransportSE transport = new HttpTransportSE(uurl.END_POINT);
                try {
                    LogUtils.i("soap请求参数:\n" + envelope.bodyOut);
                    // 调用WebService
                    transport.call(null, envelope);
                    if (envelope == null) {
                        LogUtils.e("webservice返回为空");
                    } else {
                        // 返回正常,获取结果
                        String s = envelope.bodyIn.toString();
                        // Keeps the raw reply text.
                        error = s;
                        LogUtils.i("接口" + methodName + "返回: " + s);
                        // 隐藏对话框
                        dialogHandler.sendEmptyMessage(0);
                        // 解析数据
                        String result = s.split("return=")[1];
                        // 去除末尾3个字符
                        result = result.substring(0, result.length() - 3);
                        // Splits on "return=" and keeps the piece after the first match, then cuts
                        // the last three characters: "x{return={...}; }" becomes "{...}"; text
                        // after a second "return=" would be dropped.
                        LogUtils.i("webservice: " + result);
                        // The dialog was already asked to close above, so parse failures from here
                        // on only add message 500.
                        GetImgData get = gsonUtil.getInstance().json2Bean(result, GetImgData.class);
                        // The picture ID is appended only when retCode is 0. The list only grows,
                        // one entry per successful upload.
                        if (file == null) {
                            // Created on the first reply, so the list persists across uploads for
                            // this screen.
                            file = new ArrayList<YmpzService.DataBean.FileIDsBean>();
                        }
                        if (get.getRetCode().equals("0")) {
                            // A fresh ID bean comes from set for each upload and is given the
                            // returned picture ID before being appended.
                            YmpzService.DataBean.FileIDsBean fileIDsBean = set.getFileIDsBean();
                            fileIDsBean.setFileID(get.getData().getPicID());
                            file.add(fileIDsBean);
                        }
                        LogUtils.i("fileIDs: " + file.toString());

                        // 0 shows the uploaded IDs, 40302 the no-service dialog, and any other
                        // code the no-network dialog.
                        if (get.getRetCode().equals("0")) {
                            //请求结果,可进行照片列表加载
                            mHandler.sendEmptyMessage(200);
                        } else if (get.getRetCode().equals("40302")) {
                            //无个性服务权限
                            mHandler.sendEmptyMessage(503);
                        } else {
                            mHandler.sendEmptyMessage(500);
                        }
                    }
                } catch (Exception e) {
                    // Any failure, including the split or parse, hides the spinner and shows the
                    // no-network dialog.
                    e.printStackTrace();
                    dialogHandler.sendEmptyMessage(0);
                    // 获取数据失败信息
                    mHandler.sendEmptyMessage(500);
                }
            }
        }).start();
    }

    /**
     * Same SOAP flow as getRemoteInfoPic, but the reply is parsed as a GetJBZX and code 0 closes
     * the screen instead of recording a picture ID.
     */
    public void getRemoteInfo(final String methodName, final Object obj) {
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
                // 创建一个SoapObject 实例(第一个参数为命名空间，第二个参数为调用WebService方法的名称
                SoapObject rpc = new SoapObject(uurl.NAME_SPACE, methodName);
                // 设置WebService接口需要传入的参数arg0
                rpc.addProperty("arg0", gsonUtil.getInstance().toJson(obj));
                // 创建SoapSerializationEnvelope对象，同时指定Soap 的版本号
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);

                envelope.dotNet = false;
                // 设置envelope的bodyOut 属性值
                envelope.bodyOut = rpc;
                envelope.setOutputSoapObject(rpc);
                // 创建HttpTransportSE 对象，传递的参数为WebService 的地址
                HttpTransportSE transport = new HttpTransportSE(uurl.END_POINT);
                try {
                    LogUtils.i("soap请求参数:\n" + envelope.bodyOut);
                    // 调用WebService
                    transport.call(null, envelope);
                    if (envelope == null) {
                        LogUtils.e("webservice返回为空");
                    } else {
                        // 返回正常,获取结果
                        String s = envelope.bodyIn.toString();
                        error = s;
                        LogUtils.i("接口" + methodName + "返回: " + s);
                        // 隐藏对话框
                        dialogHandler.sendEmptyMessage(0);
                        // 解析数据
                        String result = s.split("=", 2)[1];
                        // 去除末尾3个字符
                        result = result.substring(0, result.length() - 3);
                        LogUtils.i("webservice: " + result);
                        // This variant splits on the first "=" and keeps the rest, then cuts 3
                        // characters. "x{return={...}; }" gives "{...}". An "=" inside the JSON
                        // stays in it.
                        GetJBZX get = gsonUtil.getInstance().json2Bean(result, GetJBZX.class);
                        // Codes map as in ympzService(): 0 success, 40302 no service right, 40310
                        // existing appointment, anything else a failure.
                        if (get.getRetCode().equals("0")) {
                            //提交成功,关闭页面
                            mHandler.sendEmptyMessage(200);
                            // Called from the request thread right after queuing message 200, so
                            // the success toast is still delivered while the screen closes.
                            finish();
                        } else if (get.getRetCode().equals("40302")) {
                            //无个性服务权限
                            mHandler.sendEmptyMessage(503);
                        } else if (get.getRetCode().equals("40310")) {
                            //该号码当前时间已设置预约
                            mHandler.sendEmptyMessage(504);
                        } else {
                            mHandler.sendEmptyMessage(500);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialogHandler.sendEmptyMessage(0);
                    // 暂无记录
                    mHandler.sendEmptyMessage(500);
                }
            }
        }).start();
    }

    /**
     * 关闭加载对话框
     */
    private void hideProgressDialog() {
        // Both conditions are needed: the flag stops a second dismiss, and the null check covers
        // calls before any spinner exists.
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
     * 超时机制
     */
    private void timeOut() {
        // Each call takes a new number: a show at 0 s gets seq 1 and a show at 5 s gets seq 2, so
        // the first timer wakes at 20 s, sees 1 differs from 2, and stays silent.
        final int seq = ++timeOutSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits 20000 ms (20 s) after each show. It fires only if the flag is still
                    // set and no later show has started a newer timer.
                    Thread.sleep(20000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A timer that fires sends message 1, which toasts the timeout and hides the
                // spinner.
                if (isShowingDialog && seq == timeOutSeq) {
                    if (dialog != null) {
                        dialogHandler.sendEmptyMessage(1);
                    }
                }
            }
        }).start();
    }

    /**
     * 当用户选择好了日期之后，会调用该方法
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // monthOfYear is zero-based, so 0 is written as 1, and no zero-padding is added, so the
        // fifth day shows as 5.
        tv_date.setText(year + "-"
                + (monthOfYear + 1) + "-" + dayOfMonth);
        // The stored date string is exactly the label text, which is why submit only checks the
        // label.
        if (set == null) {
            set = ympzService.getData();
        }
        //预约日期 Y
        set.setOnData(StringUtil.getTextView(tv_date));
    }

    /**
     * 请先登录对话框
     */
    private void showLoginDialog() {
        // Shows the plain login prompt once; the dialog's own text button removes it and allows it
        // to be shown again.
        if (!isShowing) {
            final View v = LayoutInflater.from(this).inflate(
                    R.layout.dialog_login, null);
            AbDialogUtil.showDialog(v);
            isShowing = true;
            TextView tv = (TextView) v.findViewById(R.id.tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AbDialogUtil.removeDialog(Tab01Icon1.this);
                    isShowing = false;
                }
            });
        }
    }

    /**
     * The content text is replaced by contentStr before display; a blank phone just closes the
     * dialog, and otherwise ACTION_CALL with a tel: URI places the call directly.
     */
    public void call(String contentStr, final String phone) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_activity_call, null);
        builder = new MyDialogWrap(this, 0, 0, view, R.style.dialog);
        TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        TextView content = (TextView) view.findViewById(R.id.content);
        content.setText(getResources().getString(R.string.no_login_toast));
        content.setText(contentStr);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isBlank(phone)) {
                    //用intent启动拨打电话
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
                builder.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Clears every location key this screen reads, so the next visit starts with empty region and
     * hospital labels.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AbSharedUtil.putString(this, getString(R.string.province), "");
        AbSharedUtil.putString(this, getString(R.string.provinceId), "");
        AbSharedUtil.putString(this, getString(R.string.city), "");
        AbSharedUtil.putString(this, getString(R.string.cityId), "");
        AbSharedUtil.putString(this, getString(R.string.department), "");
        AbSharedUtil.putString(this, getString(R.string.hospital), "");
        AbSharedUtil.putString(this, getString(R.string.hospitalId), "");
        AbSharedUtil.putString(this, getString(R.string.hospital_back), "");
    }

    /**
     * 请先登录xxx对话框
     *
     * @param text 文字
     */
    private void showLoginDialog(String text) {
        // Same guarded dialog as showLoginDialog(), but replaces its message with text when text
        // is non-blank.
        if (!isShowing) {
            final View v = LayoutInflater.from(this).inflate(
                    R.layout.dialog_login, null);
            AbDialogUtil.showDialog(v);
            isShowing = true;
            TextView tv = (TextView) v.findViewById(R.id.tv);
            TextView tv_text = (TextView) v.findViewById(R.id.tv_text);
            if (!StringUtil.isBlank(text)) {
                tv_text.setText(text);
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AbDialogUtil.removeDialog(Tab01Icon1.this);
                    isShowing = false;
                }
            });
        }
    }
    /**
     * Wraps set in the ympzService envelope and posts it as JSON over HTTP with xUtils; the
     * reply's success and retCode are mapped to the same mHandler messages used elsewhere.
     */
    private void ympzService(){
        // One generated timestamp serves both as the envelope timestamp and as the payload's
        // session.
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----",sessionid);
        String url = uurl.ympzService;// 服务器
        RequestParams params = new RequestParams(url);// 请求对象

        ympzService.setApptype("xn");
        ympzService.setClienttype("android");
        ympzService.setSignature("");
        ympzService.setVersion(1);
        ympzService.setTimestamp(sessionid);
        set.setSession(sessionid);
        ympzService.setData(set);

        final Gson gson = new Gson();
        String get = gson.toJson(ympzService);
        Log.i("进行陪诊服务：", get);
        // The whole JSON string goes as a single parameter with an empty name.
        params.addParameter("", get);
        x.http().post(params, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.i("进行陪诊服务返回：", result);
                YmpzServiceResult ympzServiceResult = gson.fromJson(result, YmpzServiceResult.class);
                // Only success values 0 and 1 go on to read retCode; any other value just toasts
                // the server's message.
                if(ympzServiceResult.getData().getSuccess() == 0 || ympzServiceResult.getData().getSuccess() == 1){
                    Log.i("进行陪诊服务：","1");
                    // 0 queues the success message and closes the screen, 40302 opens the
                    // no-service dialog, 40310 stores the clashing booking in dzObj before message
                    // 504, and any other code gives message 500.
                    if (ympzServiceResult.getData().getRetCode().equals("0")) {
                        //提交成功,关闭页面
                        mHandler.sendEmptyMessage(200);
                        finish();
                    } else if (ympzServiceResult.getData().getRetCode().equals("40302")) {
                        //无个性服务权限
                        mHandler.sendEmptyMessage(503);
                    } else if (ympzServiceResult.getData().getRetCode().equals("40310")) {
                        //该号码当前时间已设置预约
                        dzObj = ympzServiceResult.getData().getInfo();
                        mHandler.sendEmptyMessage(504);
                    } else {
                        mHandler.sendEmptyMessage(500);
                    }
                }else{
                    toast(ympzServiceResult.getData().getRetMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any transport or callback error shows the no-network dialog and logs the
                // exception.
                new NoNet(Tab01Icon1.this).showNoNetDialog();
                LogUtils.i(ex.toString());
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
