/*
 * Runs the user-centre screen: it shows a greeting and avatar, sends row clicks to other screens,
 * lets the user bind a service specialist through a chain of dialogs, uploads a new avatar, and
 * logs the user out. getSupporid and bindsupport post JSON to HTTP endpoints through xUtils and
 * answer on their callbacks. They keep the "service_bind" preference in step, and that preference
 * decides what the "about" row does. The avatar upload does its work on background threads: the
 * image is encoded, then mHandler message 0 starts a SOAP call, and its result comes back through
 * mHandler again. dialogHandler and timeOut share isShowingDialog and the single ProgressDialog,
 * so that the spinner is hidden on the first of a result, an error or a 20-second timeout.
 */
package com.dh.star.Act.UserCenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.star.App.BaseActivity;
import com.dh.star.App.application;
import com.dh.star.DefinedView.MyDialogWrap;
import com.dh.star.Entity.GetBaseObj;
import com.dh.star.Entity.GetServiceSupport;
import com.dh.star.Entity.GetSupportInfo;
import com.dh.star.Entity.GetSupportInofResult;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.SetServiceBind;
import com.dh.star.Entity.SetServiceSupport;
import com.dh.star.Entity.SetUpImg;
import com.dh.star.Entity.StandardClassResult;
import com.dh.star.Entity.UnBindSupport;
import com.dh.star.NewService.ServicePerson;
import com.dh.star.NewService.SuggestFeedback;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ido.util.Base64Util;
import com.ido.util.FileUtil;
import com.ido.util.StringUtil;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

public class UserCenter extends BaseActivity implements View.OnClickListener{
	@AbIocView(id = R.id.ll_back)
	private LinearLayout ll_back;  //返回
	@AbIocView(id = R.id.ll_user_info)
	private LinearLayout ll_user_info;  //用户信息
	@AbIocView(id = R.id.ll_service)
	private LinearLayout ll_service;  //我的服务
	@AbIocView(id = R.id.ll_contact)
	private LinearLayout ll_contact;
	@AbIocView(id = R.id.ll_suggest)
	private LinearLayout ll_suggest;  //意见反馈
	@AbIocView(id = R.id.ll_my_service)
	private LinearLayout ll_my_service;  //我的服务专员
	@AbIocView(id = R.id.ll_service_explain)
	private LinearLayout ll_service_explain;  //服务说明
	@AbIocView(id = R.id.iv_head)
	private ImageView iv_head;  //头像
	@AbIocView(id = R.id.tv_name)
	private TextView tv_name;  //用户名字
	@AbIocView(id = R.id.ll_help_center)
	private LinearLayout ll_help_center;
	@AbIocView(id = R.id.ll_about)
	private LinearLayout ll_about;
    @AbIocView(id = R.id.ll_count)
    private LinearLayout ll_count;
    @AbIocView(id = R.id.ll_jj)
    private LinearLayout ll_jj;
	/**
	 * The dialog methods below declare local views with these same names, so they set their own
	 * copies and not these fields.
	 */
	private TextView tv_title;
	private TextView tv_content;
	private EditText edt_number;
	private Handler mHandler;
	private TextView tv_left;
	private TextView tv_right;
	/**
	 * Request object built in initData with the client type and user id. mHandler reads its type
	 * to tell a "USER" lookup from any other.
	 */
	private SetServiceSupport setServiceSupport;
	/**
	 * Parsed SOAP reply. It is written on the SOAP worker thread before the mHandler message is
	 * sent, and read on the main thread when that message is handled.
	 */
	private GetBaseObj get;
	private boolean isBind = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center);
		// Runs asynchronously, so "service_bind" may not be filled yet when the user taps the
		// about row right after the screen opens.
		getSupporid("","USER");  //先把服务专员的绑定号存入SharedUtil再说
		initTitleIcon("个人中心",0,0,"","注销");
		try {
			// If registration throws, the exception is only printed and the screen opens anyway.
			// onEvent then never receives bind events.
			EventBus.getDefault().register(this);
		}catch (Exception e){
			e.printStackTrace();
		}
		initView();
		initData();
		// mHandler is only created here, after getSupporid has started. That is fine because the
		// xUtils callbacks never use it.
		mHandler = new Handler() {   //服务专员绑定接口回调
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// Message 0 comes from the avatar worker thread once set is fully built, so the
				// SOAP upload starts from the main thread with a finished request.
				if (msg.what == 0) {  //头像图片已处理, 上传
					getRemoteInfo("uploadPic", set);
				} else if (set != null) {  //头像上传的回调, 不是服务专员绑定
					set = null;
					if (msg.what == 200) {
						toast(getString(R.string.do_success));
					}
				} else if (msg.what == 200) {
					isBind = false;
					GetServiceSupport obj = gsonUtil.getInstance().json2Bean(get.getData().toString(), GetServiceSupport.class);
					if(setServiceSupport.getType().equals("USER")){
						AbSharedUtil.putString(UserCenter.this,"service_bind", obj.getSupportID());
					}
					Intent i = new Intent(UserCenter.this,ServiceBind.class);
					Bundle b = new Bundle();
					b.putSerializable("obj", obj);
					i.putExtras(b);
					startActivity(i);
				} else {
					// A failed lookup shows the error text only when the request type is not
					// "USER". A failed "USER" lookup stays silent.
					if(!setServiceSupport.getType().equals("USER")){
						tv_title.setText("服务专员ID不存在,请重新输入");
						tv_title.setTextColor(getResources().getColor(R.color.red));
					}

				}
			}
		};
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Binding can change while another screen is in front, so the bound-specialist preference
		// is fetched again on every resume.
		getSupporid("","USER");  //先把服务专员的绑定号存入SharedUtil再说
		if(isBind){
			isBind = false;
		}
		// A sex value of "1" gives the male honorific. Any other value, an empty one included,
		// gives the female one.
		if(AbSharedUtil.getString(this,getString(R.string.sex)).equals("1")){
			tv_name.setText("您好 "+ AbSharedUtil.getString(this,getString(R.string.userName))+"先生");
		}else{
			tv_name.setText("您好 "+ AbSharedUtil.getString(this,getString(R.string.userName))+"女士");
		}
	}

	private void initData() {
		// The avatar is a built-in boy or girl picture chosen from the stored sex. An uploaded
		// avatar is not shown here.
		if(AbSharedUtil.getString(this,"sex").equals("1")){
			iv_head.setImageResource(R.mipmap.boy);
		}else{
			iv_head.setImageResource(R.mipmap.girl);
		}
		setServiceSupport = new SetServiceSupport();
		setServiceSupport.setClientType("1");
		setServiceSupport.setUserID(AbSharedUtil.getString(this, "userId"));
	}

	private void initView() {
		ll_back.setOnClickListener(this);
		ll_user_info.setOnClickListener(this);
		ll_contact.setOnClickListener(this);
		ll_service.setOnClickListener(this);
		ll_suggest.setOnClickListener(this);
		ll_my_service.setOnClickListener(this);
		iv_head.setOnClickListener(this);
		// add is the title-bar action view. Its clicks reach the app_add_click case, which runs
		// the logout dialog.
		add.setOnClickListener(this);
		ll_service_explain.setOnClickListener(this);
		ll_help_center.setOnClickListener(this);
		ll_about.setOnClickListener(this);
        ll_count.setOnClickListener(this);
        ll_jj.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		 switch (v.getId()){
			case R.id.ll_service:  //我的服务
				intentAct(ServiceRecord.class);
				break;
            case R.id.ll_about:    //我的服务人员
                // A non-blank "service_bind" means a specialist is bound, so ServicePerson opens.
                // A blank one starts the bind dialogs with showDialog.
                if(!StringUtil.isBlank(AbSharedUtil.getString(this,"service_bind"))){
					//已绑定
                    Intent intent = new Intent(this,ServicePerson.class);
					startActivity(intent);

                }else{
					//未绑定
                    showDialog();
                }
                break;
			case R.id.iv_head:  //头像
				Intent intent = new Intent(this, ImgSelectActivity.class);
				intent.putExtra("is_crop", true);
				intent.putExtra("isdebug", false);
				// Request code 2015 must match the check in onActivityResult, or the picked image
				// is ignored.
				startActivityForResult(intent, 2015);
				break;
			case R.id.ll_user_info:
				intentAct(UserInfo.class);
				break;
			case R.id.ll_suggest:
				intentAct(SuggestFeedback.class);
				break;
			case R.id.ll_contact:
				toast("暂未开放");
				break;
			case R.id.ll_my_service:  //我的服务专员
				intentAct(MyService.class);
				break;
            case R.id.ll_jj:
                toast("暂未开放");
                break;
			case R.id.ll_help_center:
				toast("暂未开放");
				break;
			case R.id.ll_service_explain:
				Intent explain = new Intent(this,ActivityVoid.class);
				startActivity(explain);
				break;
            case R.id.ll_count:
                toast("暂未开放");
                break;
			case R.id.ll_back:
				finish();
				break;
			case R.id.app_add_click:
				AbDialogUtil.showAlertDialog(this,"注销登录", "注销登录将会清除缓存资料\n是否注销?", new AbAlertDialogFragment.AbDialogOnClickListener() {
					@Override
					public void onPositiveClick() {      //注销登录界面
						// 调用JPush API设置Alias
						mHandler3.sendMessage(mHandler3.obtainMessage(MSG_SET_ALIAS, "" ));
						// An empty alias and an empty tag set are sent as two separate handler
						// messages, and mHandler3 passes each one to JPush with null for the other
						// argument.
						Set<String> tagSet = new LinkedHashSet<String>();
						mHandler3.sendMessage(mHandler3.obtainMessage(MSG_SET_TAGS, tagSet));
						//把app自身的存储信息清空;
						AbSharedUtil.putString(UserCenter.this, getString(R.string.uid), "");
						AbSharedUtil.putString(UserCenter.this, getString(R.string.userName), "");
						AbSharedUtil.putString(UserCenter.this, getString(R.string.phone), "");
						AbSharedUtil.putString(UserCenter.this, "service_bind", "");
						AbSharedUtil.putString(UserCenter.this, getString(R.string.supportid_nickname), "");
						AbSharedUtil.putString(UserCenter.this, getString(R.string.userName), "");
						AbSharedUtil.putString(UserCenter.this, getString(R.string.phone), "");
						AbSharedUtil.putString(UserCenter.this, getString(R.string.id), "");
						AbSharedUtil.putString(UserCenter.this, getString(R.string.user_province), "");
						AbSharedUtil.putString(UserCenter.this, getString(R.string.user_city), "");
						AbSharedUtil.putString(UserCenter.this, getString(R.string.address), "");
                        AbSharedUtil.putString(UserCenter.this, "aname", "");
                        AbSharedUtil.putString(UserCenter.this, "amobile", "");
                        AbSharedUtil.putString(UserCenter.this, "apid", "");
                        AbSharedUtil.putString(UserCenter.this, "driveid", "");
                        AbSharedUtil.putString(UserCenter.this, "sid", "");
						// Resets the cart count kept on the application object. The cast needs the
						// manifest application class to be application.
						application app = (application) getApplicationContext();
						app.setGoodsNum(0);
						AbSharedUtil.putString(UserCenter.this, "uid2", "");
						AbSharedUtil.putString(UserCenter.this, "userName2", "");
						AbSharedUtil.putString(UserCenter.this, "phone2", "");
						AbSharedUtil.putString(UserCenter.this, "id2", "");
						AbSharedUtil.putString(UserCenter.this, "user_province2", "");
						AbSharedUtil.putString(UserCenter.this, "user_city2", "");
						AbSharedUtil.putString(UserCenter.this, "address2", "");
						AbSharedUtil.putString(UserCenter.this, "aname2", "");
						AbSharedUtil.putString(UserCenter.this, "amobile2", "");
						AbSharedUtil.putString(UserCenter.this, "apid2", "");
						AbSharedUtil.putString(UserCenter.this, "driveid2", "");
						AbSharedUtil.putString(UserCenter.this, "sid2", "");
                        // Per-service completion flags. Each is set back to false so a new user
                        // does not inherit them.
                        String[] strService = {"JJFW","ZZGH","DZYY","ZJFW","YDFW","JYFW","ZXFW"}; //用户已完成的服务项目
                        for (int i=0;i<strService.length;i++){
                            AbSharedUtil.putBoolean(UserCenter.this, strService[i], false);
                        }
						// The activity closes only after storage has been cleared, so nothing left
						// in this screen can read the old user's values.
						finish();
					}

					@Override
					public void onNegativeClick() {
						// Cancelling only removes the dialog and leaves every stored value as it
						// was.
						AbDialogUtil.removeDialog(UserCenter.this);
					}
				});
				break;
		}
	}



	@Subscribe
	public void onEvent(SetServiceBind event){  //接口2
		// An event with isBind false is ignored, and the dialog stays open.
		if(event.isBind()){  //绑定成功
			AbDialogUtil.removeDialog(this);  //隐藏对话框
		}
	}

	/**
	 * Specialist data from the last "SUPPORT" lookup. showDialog3 reads it and expects getSupporid
	 * to have set it first.
	 */
	private GetSupportInofResult.DataEntity.UserdataEntity userdataSupport;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker ends here before data is touched, because data may be null in that
		// case.
		if (resultCode != Activity.RESULT_OK) {
			LogUtils.e("resultCode != Activity.RESULT_OK");
			return;
		}
		if (requestCode == 2015) {
			//解析接收的图片集合
			if (!data.hasExtra("return_data")) {
				LogUtils.e("!data.hasExtra(TransBundleKey.RETURN_DATA)");
				return;
			}
			// The picker returns its selection as a JSON array of ImgSelectToken. Only element 0
			// is used afterwards, so an empty list would fail on get(0).
			String json = data.getStringExtra("return_data");
			final ArrayList<ImgSelectToken> tokenLst = GsonReflectionUtil.getInstance().getGson().fromJson(json,
					new TypeToken<ArrayList<ImgSelectToken>>() {
					}.getType());
			LogUtils.i("图片返回list: " + tokenLst.toString());
			// 处理token数组...
			if (dialog == null) {
				// The same ProgressDialog instance is reused later by getRemoteInfo. Its
				// "uploading" message stays because getRemoteInfo only sets a message when it
				// creates the dialog.
				dialog = new ProgressDialog(this);
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); //设置风格为圆形进度条
				dialog.setMessage("正在上传图片,请稍等...");//设置显示信息
				dialog.setIndeterminate(false);//设置进度条是否明确
				dialog.setCancelable(false);
			}
			// isShowingDialog is set here, so the getRemoteInfo call that follows skips showing
			// the dialog again but still runs its request.
			dialog.show();
			isShowingDialog = true;
			// The 20-second timeout starts now, so image encoding and the SOAP call share the same
			// time budget.
			timeOut();
			new Thread(new Runnable() {
				@Override
				public void run() {
					Bitmap bitmap = Base64Util.file2Bitmap(tokenLst.get(0).getPath());
					// A PNG is encoded as PNG. Every other mime type is encoded as JPEG. The
					// quality argument 75 matters only for JPEG.
					imgBase64 = ImageUtil
							.bitmap2StrByBase64(bitmap, "image/png".equals(tokenLst.get(0).getMimeType())
									? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 75);
					// The picked file is deleted after encoding, so the upload relies only on
					// imgBase64 from this point.
					FileUtil.deleteFileUnderFolder(new File(tokenLst.get(0).getPath()));
					set = new SetUpImg();
					set.setUserID(AbSharedUtil
							.getString(UserCenter.this, getString(R.string.uid)));
					// The length sent is the character count of the Base64 string, not the byte
					// size of the image.
					set.setLength(imgBase64.length() + "");
					set.setPic(imgBase64);
					set.setPicname("头像");
					// Picture type "1" is PNG. "image/jpeg" and any other type become "2", to
					// match the JPEG encoding chosen above.
					switch (tokenLst.get(0).getMimeType()) {
						case "image/png":
							set.setPicType("1");
							break;
						case "image/jpeg":
							set.setPicType("2");
							break;
						default:
							set.setPicType("2");
					}
					LogUtils.i("上传图片参数对象: "+set.toString());
					// Handing off to the main thread keeps the SOAP call and its dialog handling
					// on the same path as any other getRemoteInfo call.
					mHandler.sendEmptyMessage(0);
				}
			}).start();
		} else {
			LogUtils.e("requestCode != 2015");
			return;
		}
	}

	private String imgBase64;
	private SetUpImg set;

	private ProgressDialog dialog;

	/**
	 * Calls SOAP method methodName with obj as JSON in arg0 on a new thread. It ends by sending
	 * mHandler 200 when retCode is "0" and 500 for anything else, an exception included.
	 * dialogHandler gets message 0 once a reply arrives or the call fails, so the spinner is
	 * hidden.
	 */
	public void getRemoteInfo(final String methodName, final Object obj) {
		// If a caller already showed the dialog, this only logs, so the dialog is never shown
		// twice and the timeout is not restarted.
		if (isShowingDialog) {
			LogUtils.e("对话框正在显示...");
		} else {
			if (dialog == null) {
				dialog = new ProgressDialog(this);
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 设置风格为圆形进度条
				dialog.setMessage("正在加载...");// 设置显示信息
				dialog.setIndeterminate(false);// 设置进度条是否明确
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
				// 创建soap对象
				SoapObject rpc = new SoapObject(uurl.NAME_SPACE, methodName);
				// 添加参数,参数为字符串数据
				rpc.addProperty("arg0", gsonUtil.getInstance().toJson(obj));
				// 创建信封对象,参数版本号
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
				// Both bodyOut and setOutputSoapObject point at the same rpc object, so the
				// request body is rpc either way.
				envelope.dotNet = false;// 非.net开发的webservice
				envelope.bodyOut = rpc;// 设置请求参数
				envelope.setOutputSoapObject(rpc);
				// 创建传输连接对象
				HttpTransportSE transport = new HttpTransportSE(uurl.END_POINT);
				try {
					LogUtils.i("soap请求参数:\n" + envelope.bodyOut);
					// 访问网络(参数为命名空间+方法名,envelope封装的参数
					transport.call(null, envelope);
					if ((Object) envelope == null) {
						LogUtils.e("webservice返回为空");
					} else {
						String s = "";
						// ksoap2 renders the response object as name{return=value; }, and the JSON
						// payload is cut out of that text below.
						s = envelope.bodyIn.toString(); // 接收返回值
						LogUtils.i("接口" + methodName + "返回: " + s);
						// The dialog is hidden before parsing, so a parse failure below still
						// leaves the spinner closed. The catch block then sends message 0 again,
						// but hideProgressDialog treats the second call as a no-op.
						dialogHandler.sendEmptyMessage(0);
						// Example: "uploadPicResponse{return={\"retCode\":\"0\"}; }" splits to
						// "{\"retCode\":\"0\"}; }". With no "return=" in the text, index 1 throws
						// and the reply counts as a failure (500).
						String result = s.split("return=")[1];
						// Dropping the last 3 characters removes the trailing "; }", which leaves
						// "{\"retCode\":\"0\"}" from the example above.
						result = result.substring(0,result.length()-3);
						LogUtils.i("webservice: "+result);
						// get is a shared field. mHandler reads it on the main thread after
						// message 200 arrives.
						get = gsonUtil.getInstance().json2Bean(result,GetBaseObj.class);
						if (get.getRetCode().equals("0")) {
							mHandler.sendEmptyMessage(200);
						} else {
							mHandler.sendEmptyMessage(500);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					dialogHandler.sendEmptyMessage(0);
					mHandler.sendEmptyMessage(500);
				}
			}
		}).start();
	}


	/**
	 * The isShowingDialog check lets the timeout, the reply and the catch path all call this
	 * without dismissing twice.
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
	 * Shows the looked-up specialist and offers to bind or to type another id. It needs
	 * userdataSupport from a successful "SUPPORT" lookup.
	 */
	private void showDialog3() {  //展示绑定充填
		View view = LayoutInflater.from(this).inflate(R.layout.layout_service_bind_dialog, null);
		final MyDialogWrap builder = new MyDialogWrap(this, 0, 0, view, R.style.dialog);
		final TextView support_id = (TextView) view.findViewById(R.id.support_id);
		final TextView user_name = (TextView) view.findViewById(R.id.user_name);
		final TextView jiandu_name = (TextView)view.findViewById(R.id.jiandu_name);
		final TextView jiandu_phone = (TextView)view.findViewById(R.id.jiandu_phone);
		final TextView spoort_phone = (TextView)view.findViewById(R.id.spoort_phone);
		final TextView support_phone_name = (TextView)view.findViewById(R.id.support_phone_name);
		final ImageView jiandu_phone_img = (ImageView)view.findViewById(R.id.jiandu_phone_img);
		final ImageView spoort_phone_img= (ImageView)view.findViewById(R.id.spoort_phone_img);

		final Button bind = (Button)view.findViewById(R.id.bind);
		final Button re_input = (Button)view.findViewById(R.id.re_input);

		final GetSupportInofResult.DataEntity.UserdataEntity.SupportinfoEntity supportinfo = userdataSupport.getSupportinfo();

		support_id.setText(supportinfo.getSupportID());
		user_name.setText(supportinfo.getSupportname());
		jiandu_name.setText(supportinfo.getCompany());
		jiandu_phone.setText(supportinfo.getSupervision());
		spoort_phone.setText(supportinfo.getMobile());
		// An 11-character value is labelled as the specialist's phone. Any other length, empty
		// included, is labelled as a staff number.
		if(spoort_phone.getText().toString().length()!=11){
			support_phone_name.setText("工号");
		}else{
			support_phone_name.setText("专员电话");
		}
		// The dial icons are hidden when their number is blank, so a tap never opens the dialer
		// with an empty "tel:" URI.
		if(StringUtil.isBlank(jiandu_phone.getText().toString())){
			jiandu_phone_img.setVisibility(View.GONE);
		}

		if(StringUtil.isBlank(spoort_phone.getText().toString())){
			spoort_phone_img.setVisibility(View.GONE);
		}
		// One ACTION_DIAL intent is shared by both icons. Each click replaces its data with that
		// icon's number before starting it.
		final Intent intent=new Intent();
		intent.setAction("android.intent.action.DIAL");
		jiandu_phone_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setData(Uri.parse("tel:" + jiandu_phone.getText().toString()));
				startActivity(intent);
			}
		});
		spoort_phone_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setData(Uri.parse("tel:" + spoort_phone.getText().toString()));
				startActivity(intent);
			}
		});
		// Re-entering goes back to the input dialog without the error title.
		re_input.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog2(false);
				builder.dismiss();
			}
		});
		// The bind request is asynchronous. The dialog closes at once, and the result arrives
		// later as a toast from bindsupport.
		bind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bindsupport(supportinfo.getSupportID());
				builder.dismiss();
			}
		});

		builder.show();


	}

	/**
	 * First step of binding: a prompt whose right button opens the id-input dialog. The input
	 * field is looked up but left as the layout sets it.
	 */
	protected void showDialog() {   //绑定信息弹出窗口
		View view = getLayoutInflater().inflate(R.layout.dialog_service_bind, null);
		final MyDialogWrap builder = new MyDialogWrap(this, 0, 0, view, R.style.dialog);
		TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
		TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		EditText edt_number = (EditText) view.findViewById(R.id.edt_number);
		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				builder.dismiss();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				builder.dismiss();
				showDialog2(false);
			}
		});
		builder.show();
	}

	/**
	 * Id-input dialog. b set to true shows a red "id does not exist" title, which is used after a
	 * failed lookup.
	 */
	protected void showDialog2(boolean b) {  //充填服务专员id、
		View view = getLayoutInflater().inflate(R.layout.dialog_service_bind, null);
		final MyDialogWrap builder = new MyDialogWrap(this, 0, 0, view, R.style.dialog);
		TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
		TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
		final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		final TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		final EditText edt_number = (EditText) view.findViewById(R.id.edt_number);
		if(b){
			tv_title.setText("服务专员ID不存在,请重新输入");
			tv_title.setTextColor(getResources().getColor(R.color.red));
		}else{
			tv_title.setText("请输入服务专员号");
		}

			tv_content.setVisibility(View.GONE);
			edt_number.setVisibility(View.VISIBLE);
		tv_right.setText("确定");

		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				builder.dismiss();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A blank entry keeps the dialog open with a toast. A non-blank one starts a
				// "SUPPORT" lookup, and its callback opens showDialog3 or reopens this dialog with
				// b set to true.
				if(StringUtil.isBlank(StringUtil.getEditText(edt_number))){
					toast("请输入服务专员号");
				}else{
					getSupporid(StringUtil.getEditText(edt_number),"SUPPORT");
					builder.dismiss();

				}
			}
		});
		builder.show();
	}

	/**
	 * Message 1 is a timeout and shows a retry toast. Every message, 0 included, then hides the
	 * progress dialog.
	 */
	private android.os.Handler dialogHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					toast("已超时,请重试");
					break;
			}
			hideProgressDialog();
		};
	};
	/**
	 * Written on the main thread and read by the timeout thread. It tells the timeout whether the
	 * spinner is still up.
	 */
	private boolean isShowingDialog = false;
	/**
	 * Sequence number of the latest timeout. Only the newest timer may fire, so an earlier timer
	 * cannot close a dialog shown again later.
	 */
	private volatile int timeOutSeq = 0;

	private void timeOut() {
		// Example: two calls give seq 1 and 2 and leave timeOutSeq at 2. When the first timer
		// wakes, 1 != 2, so it sends nothing.
		final int seq = ++timeOutSeq;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// An interrupt only ends the wait early. The checks below still decide whether
					// to fire.
					Thread.sleep(20000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// 超时了...
				if (seq == timeOutSeq && isShowingDialog && dialog != null) {
					// Fires only when this is still the newest timer and the dialog was not
					// already hidden by a reply.
					dialogHandler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;

	/**
	 * Code 0 is success. Code 6002 retries only the alias after 60 seconds. Every other code is
	 * logged and dropped, so the tags are never retried.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs ;
			switch (code) {
				case 0:
					logs = "Set tag and alias success";
					Log.i("tag", logs);
					break;

				case 6002:
					logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
					Log.i("tag", logs);
					// 延迟 60 秒来调用 Handler 设置别名
					mHandler3.sendMessageDelayed(mHandler3.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
					// The retry goes back through mHandler3 with the same alias, so it gets the
					// same callback and can retry again on another 6002.
					break;

				default:
					logs = "Failed with errorCode = " + code;
					Log.e("tag", logs);
			}
		}

	};

	/**
	 * Sends alias and tag changes to JPush from the main thread. Each message sets one of the two
	 * and passes null for the other.
	 */
	private final Handler mHandler3 = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case MSG_SET_ALIAS:
					Log.d("tag", "Set alias in handler.");
					// 调用 JPush 接口来设置别名。
					JPushInterface.setAliasAndTags(getApplicationContext(),
							(String) msg.obj,
							null,
							mAliasCallback);
					break;
				case MSG_SET_TAGS:
					Log.d("tag", "Set tags in handler.");
					// 调用 JPush 接口来设置标签。
					JPushInterface.setAliasAndTags(getApplicationContext(),
							null,
							(Set<String>) msg.obj,
							mAliasCallback);
					break;

				default:
					Log.i("tag", "Unhandled msg - " + msg.what);
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register in onCreate. If that register failed, this unregister is reached
		// without a matching registration.
		EventBus.getDefault().unregister(this);
	}
	/**
	 * Posts a bind request for supportID. On success code 0 it stores the id in "service_bind" and
	 * opens ServicePerson. On 11212 it starts a new "USER" lookup to refresh the stored binding.
	 */
	private void bindsupport(final String supportID) {
		// The timestamp string is used for both timestamp and session. It must parse as an int, or
		// NumberFormatException is thrown before any request is sent.
		String sessionid = new GetTimeStamp().genTimeStamp();
		Log.i("sjian-----",sessionid);
		String url = "http://"+uurl.wuliu+"/support/bindsupport.php";
		RequestParams params = new RequestParams(url);
		UnBindSupport unBindSupport = new UnBindSupport();
		unBindSupport.setApptype("xn");
		unBindSupport.setClienttype("android");
		unBindSupport.setSignature("");
		unBindSupport.setVersion(1);
		unBindSupport.setTimestamp(Integer.parseInt(sessionid));
		UnBindSupport.DataEntity dataEntity = unBindSupport.getDataEntity();
		dataEntity.setSession(Integer.parseInt(sessionid));
		if(!AbStrUtil.isEmpty(AbSharedUtil.getString(this,getString(R.string.uid)))){
			dataEntity.setUserid(AbSharedUtil.getString(this,getString(R.string.uid)));
		}else{
			dataEntity.setUserid("");
		}
		dataEntity.setSupportID(supportID);
		unBindSupport.setData(dataEntity);
		final Gson gson = new Gson();
		String get = gson.toJson(unBindSupport);
		Log.i("绑定参数：",get);
		// The whole JSON request is sent as a single parameter with an empty name.
		params.addParameter("", get);
		x.http().post(params, new Callback.CacheCallback<String>() {
			// Returning false means cached data is not used, so the result always comes from the
			// network.
			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onSuccess(String result) {
				Log.i("绑定参数返回：",result);
				StandardClassResult standardClassResult = gson.fromJson(result,StandardClassResult.class);
				// Any non-zero code shows the server's message. Only 11212 also triggers a
				// refresh.
				if(standardClassResult.getData().getSuccess() == 0){
					Toast.makeText(UserCenter.this,"绑定成功",Toast.LENGTH_SHORT).show();
					AbSharedUtil.putString(UserCenter.this, "service_bind", supportID);
					Intent intent = new Intent(UserCenter.this, ServicePerson.class);
					startActivity(intent);
				}else{
					Toast.makeText(UserCenter.this,standardClassResult.getData().getMsg(),Toast.LENGTH_SHORT).show();
					if(11212 == standardClassResult.getData().getSuccess()){  //更新信息
						Toast.makeText(UserCenter.this,"同步信息中...",Toast.LENGTH_SHORT).show();
						getSupporid("","USER");  //先把服务专员的绑定号存入SharedUtil再说
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(UserCenter.this,"网络忙",Toast.LENGTH_SHORT).show();
				LogUtils.i(ex.toString());
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				Toast.makeText(UserCenter.this,"网络忙",Toast.LENGTH_SHORT).show();
				LogUtils.i(cex.toString());
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * Looks up specialist data for the current uid. type "USER" only updates the stored
	 * "service_bind". type "SUPPORT" checks the id the user typed and opens the matching dialog.
	 */
	public void getSupporid(final String supportID,final String type) {
		String sessionid = new GetTimeStamp().genTimeStamp();
		Log.i("sjian-----",sessionid);
		String url = "http://"+uurl.wuliu+"/support/getSupportInfo.php";
		RequestParams params = new RequestParams(url);
		GetSupportInfo getSupportInfo = new GetSupportInfo();
		getSupportInfo.setApptype("xn");
		getSupportInfo.setClienttype("android");
		getSupportInfo.setSignature("");
		getSupportInfo.setVersion(1);
		getSupportInfo.setTimestamp(Integer.parseInt(sessionid));
		GetSupportInfo.DataEntity dataEntity = getSupportInfo.getDataEntity();
		dataEntity.setSession(Integer.parseInt(sessionid));
		if(!AbStrUtil.isEmpty(AbSharedUtil.getString(this,getString(R.string.uid)))){
			dataEntity.setUserid(AbSharedUtil.getString(this,getString(R.string.uid)));
		}else{
			dataEntity.setUserid("");
		}
		dataEntity.setSupportID(supportID);
		// The callback below checks the same type to choose between updating storage and opening a
		// dialog.
		dataEntity.setType(type);
		getSupportInfo.setData(dataEntity);
		final Gson gson = new Gson();
		String get = gson.toJson(getSupportInfo);
		Log.i("获取服务专员信息：",get);
		params.addParameter("", get);
		x.http().post(params, new Callback.CacheCallback<String>() {
			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onSuccess(String result) {
				Log.i("获取服务专员信息返回：",result);
				GetSupportInofResult getSupportInofResult = gson.fromJson(result,GetSupportInofResult.class);
				if(getSupportInofResult.getData().getSuccess() == 0){
					// A found id opens the confirm dialog. An id of "0" or "" means no such
					// specialist, so the input dialog reopens with the red error title.
					if("SUPPORT".equals(type)){
						userdataSupport = getSupportInofResult.getData().getUserdata();
						if("0".equals(userdataSupport.getSupportinfo().getSupportID()) ||
								"".equals(userdataSupport.getSupportinfo().getSupportID())){
							showDialog2(true);
						}else{
							showDialog3();
						}
					}else{
						GetSupportInofResult.DataEntity.UserdataEntity userdata = getSupportInofResult.getData().getUserdata();
						// The registration specialist wins over the ordinary one. Example:
						// regsupportinfo "0" and supportinfo "A1" store "A1". If both are "0" or
						// empty, the binding is cleared.
						if(!"0".equals(userdata.getRegsupportinfo().getSupportID()) &&
								!"".equals(userdata.getRegsupportinfo().getSupportID())){
							//服务专员
							AbSharedUtil.putString(UserCenter.this, "service_bind", userdata.getRegsupportinfo().getSupportID());
						}else if(!"0".equals(userdata.getSupportinfo().getSupportID()) &&
								!"".equals(userdata.getSupportinfo().getSupportID())){
							AbSharedUtil.putString(UserCenter.this, "service_bind", userdata.getSupportinfo().getSupportID());
						}else{
							//无人绑定
							AbSharedUtil.putString(UserCenter.this, "service_bind", "");
						}

					}

				}else{
					toast(getSupportInofResult.getData().getMsg());
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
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
}
