/*
 * Drives a profile tab: it shows the stored user name, picks avatar and sex icons from a stored
 * value, and sends each row tap to its own activity. All taps share one listener built by
 * setOnClick, which switches on the view id. The service row depends on the shared-preference key
 * "service_bind": when it is blank, a chain of dialogs (showDialog, showDialog2, showDialog3) asks
 * for a service ID, looks it up with getSupporid, shows the result and binds it with bindsupport.
 * A successful bind stores the ID under that key, and the bind failure code 11212 calls
 * getSupporid in USER mode to refresh the key from the server. Settings is opened for a result,
 * and a logout result tells the host MainTab2 to switch tabs.
 */
package com.dh.star.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.Act.UserCenter.ActivityVoid;
import com.dh.star.Act.UserCenter.MyService;
import com.dh.star.Act.UserCenter.ServiceRecord;
import com.dh.star.DefinedView.MyDialogWrap;
import com.dh.star.Entity.GetData.SetDefaultVersion;
import com.dh.star.Entity.GetSupportInfo;
import com.dh.star.Entity.GetSupportInofResult;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.StandardClassResult;
import com.dh.star.Entity.UnBindSupport;
import com.dh.star.NewMain.MainTab2;
import com.dh.star.NewMain.NewPersonInfo;
import com.dh.star.NewMain.Set;
import com.dh.star.NewService.PurchaseRecords;
import com.dh.star.NewService.ServicePerson;
import com.dh.star.NewService.SuggestFeedback;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.ido.util.StringUtil;
import com.lidroid.xutils.util.LogUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 第四个Tab
 */
public class Main4 extends Fragment{

	private ImageView user_touxiang;
	private ImageView sex;
	private TextView user_name;
	private View person_info;
	private View rl_service;
	private View ll_set;
	/**
	 * Set only in the SUPPORT branch of getSupporid, just before showDialog3 is called;
	 * showDialog3 reads it, so that dialog can only be opened after a successful SUPPORT lookup.
	 */
	private GetSupportInofResult.DataEntity.UserdataEntity userdataSupport;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.new_main_tab4,container,false);
		initView(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not just once, so values written to AbSharedUtil since the last
		// visit are shown when the user comes back to this tab.
		initData();
	}

	private void initView(View view) {
		user_touxiang = (ImageView) view.findViewById(R.id.user_touxiang);
		sex = (ImageView) view.findViewById(R.id.sex);
		user_name = (TextView) view.findViewById(R.id.user_name);
		person_info = view.findViewById(R.id.person_info);
		rl_service = view.findViewById(R.id.rl_service);
		ll_set = view.findViewById(R.id.ll_set);

		View suggest_feedback = view.findViewById(R.id.suggest_feedback);
		setOnClick(suggest_feedback);

		View activate = view.findViewById(R.id.activate);
		setOnClick(activate);
		View service_record = view.findViewById(R.id.service_record);
		setOnClick(service_record);
		View ll_my_service = view.findViewById(R.id.ll_my_service);
		setOnClick(ll_my_service);
		View trading_record = view.findViewById(R.id.trading_record);
		setOnClick(trading_record);

		// An empty listener still makes the view clickable, so taps on it are consumed and do
		// nothing.
		View rl = view.findViewById(R.id.rl);
		rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

	}

	/**
	 * Reads the name and the value stored under R.string.id from AbSharedUtil. The listeners for
	 * person_info, rl_service and ll_set are attached here, so each resume replaces them with
	 * fresh ones.
	 */
	private void initData() {

		//获取用户信息
		if (!AbStrUtil.isEmpty(AbSharedUtil.getString(getActivity(),getString(R.string.userName)))) {
			user_name.setText(AbSharedUtil.getString(getActivity(), getString(R.string.userName)));
		}
		String sfz = AbSharedUtil.getString(getActivity(), getString(R.string.id));
		// Only an 18-character value is used, and substring(16, 17) takes its second-to-last
		// character. For a value ending "37", b is 3, which is odd, so the male icons are used;
		// one ending "48" gives 4, which is even, so the female icons are used. Any other length
		// leaves the layout's default icons.
		if (!AbStrUtil.isEmpty(sfz)&&sfz.length()==18){
			int b = Integer.parseInt(sfz.substring(sfz.length() - 2, sfz.length() - 1));
			Log.i("身份证倒数第2位为：",b+"");
			if (b%2==0){
				//女
				Log.i("性别为：","女");
				user_touxiang.setImageResource(R.drawable.woman_wo_icon);
				sex.setImageResource(R.drawable.nv_wo_icon);
			}else {
				//男
				Log.i("性别为：","男");
				user_touxiang.setImageResource(R.drawable.male_wo_icon);
				sex.setImageResource(R.drawable.nan_wo_icon);
			}
		}
		setOnClick(person_info);
		setOnClick(rl_service);
		setOnClick(ll_set);
	}

	/**
	 * One listener per view, dispatching on getId; an id that matches no case does nothing.
	 * Calling this again on the same view replaces its listener.
	 */
	public void setOnClick(View view) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.suggest_feedback:
					Intent intent2 = new Intent(getActivity(), SuggestFeedback.class);
					startActivity(intent2);
					break;

					case R.id.activate:
					Intent intent3 = new Intent(getActivity(), ActivityVoid.class);
					startActivity(intent3);
					break;

					case R.id.service_record:
					Intent intent4 = new Intent(getActivity(), ServiceRecord.class);
					startActivity(intent4);
					break;

					case R.id.ll_my_service:
					Intent intent5 = new Intent(getActivity(), MyService.class);
					startActivity(intent5);
					break;

					case R.id.trading_record:
					Intent intent1 = new Intent();
					intent1.setClass(getActivity(), PurchaseRecords.class);
					intent1.putExtra("from",1);
					startActivity(intent1);
					break;

					case R.id.person_info:
					Intent intent12 = new Intent(getActivity(), NewPersonInfo.class);
					startActivity(intent12);
					break;

					case R.id.ll_set:
					Intent intent = new Intent(getActivity(), Set.class);
					// Request code 44 is the value onActivityResult checks for the logout result.
					startActivityForResult(intent,44);
					break;

					case R.id.rl_service:
					// "service_bind" is filled by bindsupport on success and by the USER lookup.
					// While it is blank, the tap opens the bind prompt instead of ServicePerson.
					if (StringUtil.isBlank(AbSharedUtil.getString(getActivity(),"service_bind"))) {
						showDialog();
					}else {
						Intent intent13 = new Intent(getActivity(),ServicePerson.class);
						startActivity(intent13);
					}
					break;
				}
			}
		});
	}

	/**
	 * Shows the dialog_service_bind layout with its default texts. The left button only closes it,
	 * and the right button closes it and opens the ID input dialog.
	 */
	protected void showDialog() {
		//使用自己的布局文件
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_service_bind, null);
		final MyDialogWrap builder = new MyDialogWrap(getActivity(),0,0,view,R.style.dialog);
		TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
		TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
		TextView view1 = (TextView) view.findViewById(R.id.tv_title);
		TextView view2 = (TextView) view.findViewById(R.id.tv_content);
		final EditText text = (EditText) view.findViewById(R.id.edt_number);
		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
				showDialog2(false);
			}
		});
		builder.show();
	}

	/**
	 * Reuses the same layout as an input form: the content text is hidden, the number field is
	 * shown and the right button is relabelled. b is true after a failed lookup, which gives a red
	 * error title; false gives the plain prompt.
	 */
	protected void showDialog2(boolean b) {
		//使用自己的布局文件
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_service_bind, null);
		final MyDialogWrap builder = new MyDialogWrap(getActivity(),0,0,view,R.style.dialog);
		TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
		TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		final EditText edt_number = (EditText) view.findViewById(R.id.edt_number);

		if (b){
			tv_title.setText("服务专员ID不存在,请重新输入");
			tv_title.setTextColor(getActivity().getResources().getColor(R.color.red));
		}else {
			tv_title.setText("请输入服务专员号");
		}
		tv_content.setVisibility(View.GONE);
		edt_number.setVisibility(View.VISIBLE);
		tv_right.setText("确定");

		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank input keeps the dialog open and shows a toast. Otherwise the lookup starts
				// with type "SUPPORT" and the dialog closes without waiting; the next dialog is
				// opened from the request callback.
				if (StringUtil.isBlank(StringUtil.getEditText(edt_number))){
					Toast.makeText(getActivity(),"请输入服务专员号",Toast.LENGTH_SHORT).show();
				}else {
					getSupporid(StringUtil.getEditText(edt_number),"SUPPORT");
					builder.dismiss();
				}
			}
		});
		builder.show();
	}

	/**
	 * Posts a GetSupportInfo request. One GetTimeStamp value serves as both timestamp and session,
	 * and the user id comes from the stored uid or is "". With type "SUPPORT" the server is asked
	 * about supportID; with "USER" (called with "") the callback instead reads the account's own
	 * binding and saves it under "service_bind".
	 */
	public void getSupporid(String supportID, final String type) {
		String sessionid = new GetTimeStamp().genTimeStamp();
		Log.i("sjian-----", sessionid);
		String url = "http://" + uurl.wuliu + "/support/getSupportInfo.php";
		RequestParams params = new RequestParams(url);
		GetSupportInfo getSupportInfo = new GetSupportInfo();
		getSupportInfo.setApptype("xn");
		getSupportInfo.setClienttype("android");
		getSupportInfo.setSignature("");
		getSupportInfo.setVersion(1);
		getSupportInfo.setTimestamp(Integer.parseInt(sessionid));
		GetSupportInfo.DataEntity dataEntity = getSupportInfo.getDataEntity();
		dataEntity.setSession(Integer.parseInt(sessionid));
		if (!AbStrUtil.isEmpty(AbSharedUtil.getString(getActivity(), getString(R.string.uid)))) {
			dataEntity.setUserid(AbSharedUtil.getString(getActivity(), getString(R.string.uid)));
		} else {
			dataEntity.setUserid("");
		}
		dataEntity.setSupportID(supportID);
		dataEntity.setType(type);
		getSupportInfo.setData(dataEntity);
		final Gson gson = new Gson();
		String get = gson.toJson(getSupportInfo);
		Log.i("获取服务专员信息：", get);
		// The whole JSON body goes out as a single parameter with an empty name.
		params.addParameter("", get);

		x.http().post(params, new Callback.CacheCallback<String>() {
			@Override
			public boolean onCache(String s) {
				return false;
			}

			@Override
			public void onSuccess(String s) {
				Log.i("获取服务专员信息返回：",s);
				// The fragment may be detached by the time the response arrives, so nothing that
				// needs getActivity runs then.
				if (getActivity() == null) {
					return;
				}
				GetSupportInofResult getSupportInofResult = gson.fromJson(s, GetSupportInofResult.class);
				// Success code 0 is the only one handled as OK; any other value shows the server's
				// msg.
				if (getSupportInofResult.getData().getSuccess()==0){
					if ("SUPPORT".equals(type)){
						//通过服务专员查询信息
						userdataSupport = getSupportInofResult.getData().getUserdata();
						// A support ID of "0" or "" is treated as not found, so the input dialog
						// is reopened with the error title.
						if("0".equals(userdataSupport.getSupportinfo().getSupportID())||"".equals(userdataSupport.getSupportinfo().getSupportID())){
							showDialog2(true);
						}else {
							showDialog3();
						}
					}else {
						//通过账号信息查询
						GetSupportInofResult.DataEntity.UserdataEntity userdata = getSupportInofResult.getData().getUserdata();
						// Prefers regsupportinfo's ID, falls back to supportinfo's, and stores ""
						// when both are "0" or "". For example, reg "0" and support "S1" store
						// "S1", while reg "R2" stores "R2" whatever support holds.
						if("0".equals(userdata.getRegsupportinfo().getSupportID())||"".equals(userdata.getRegsupportinfo().getSupportID())) {
							if ("0".equals(userdata.getSupportinfo().getSupportID()) || "".equals(userdata.getSupportinfo().getSupportID())) {
								AbSharedUtil.putString(getActivity(),"service_bind","");
							}else {
								AbSharedUtil.putString(getActivity(),"service_bind",userdata.getSupportinfo().getSupportID());
							}
						}else {
							AbSharedUtil.putString(getActivity(),"service_bind",userdata.getRegsupportinfo().getSupportID());
						}
					}
				}else {
					Toast.makeText(getActivity(),getSupportInofResult.getData().getMsg(),Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				if (getActivity() != null) Toast.makeText(getActivity(), "网络忙", Toast.LENGTH_SHORT).show();
				LogUtils.i(throwable.toString());
			}

			@Override
			public void onCancelled(Callback.CancelledException e) {
				if (getActivity() != null) Toast.makeText(getActivity(), "网络忙", Toast.LENGTH_SHORT).show();
				LogUtils.i(e.toString());
			}

			@Override
			public void onFinished() {
			}
		});

	}

	/**
	 * Fills the bind-confirm dialog from userdataSupport's supportinfo. Bind sends that ID to
	 * bindsupport, and re-input goes back to the ID input dialog.
	 */
	private void showDialog3() {
		//使用自己的布局文件
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_service_bind_dialog, null);
		final MyDialogWrap builder = new MyDialogWrap(getActivity(),0,0,view,R.style.dialog);
		TextView support_id = (TextView) view.findViewById(R.id.support_id);
		// This local shadows the user_name field; it is the dialog's view, and the tab's name view
		// is untouched.
		TextView user_name = (TextView) view.findViewById(R.id.user_name);
		TextView jiandu_name = (TextView) view.findViewById(R.id.jiandu_name);
		final TextView jiandu_phone = (TextView) view.findViewById(R.id.jiandu_phone);
		final TextView spoort_phone = (TextView) view.findViewById(R.id.spoort_phone);
		TextView support_phone_name = (TextView) view.findViewById(R.id.support_phone_name);
		final ImageView jiandu_phone_img = (ImageView) view.findViewById(R.id.jiandu_phone_img);
		final ImageView spoort_phone_img = (ImageView) view.findViewById(R.id.spoort_phone_img);
		Button bind = (Button) view.findViewById(R.id.bind);
		Button re_input = (Button) view.findViewById(R.id.re_input);

		final GetSupportInofResult.DataEntity.UserdataEntity.SupportinfoEntity supportinfo = userdataSupport.getSupportinfo();
		support_id.setText(supportinfo.getSupportID());
		user_name.setText(supportinfo.getSupportname());
		jiandu_name.setText(supportinfo.getCompany());
		jiandu_phone.setText(supportinfo.getSupervision());
		spoort_phone.setText(supportinfo.getMobile());
		// Exactly 11 characters get the phone label; any other length, including empty, gets the
		// 工号 label.
		if (spoort_phone.getText().toString().length()!=11){
			support_phone_name.setText("工号");
		}else {
			support_phone_name.setText("专员电话");
		}
		// The dial icons are hidden when their number is blank, so no empty tel: URI can be
		// dialled.
		if (StringUtil.isBlank(jiandu_phone.getText().toString())){
			jiandu_phone_img.setVisibility(View.GONE);
		}
		if (StringUtil.isBlank(spoort_phone.getText().toString())){
			spoort_phone_img.setVisibility(View.GONE);
		}
		// One ACTION_DIAL intent is shared by both icons, and its data is overwritten on each
		// click. ACTION_DIAL opens the dialer with the number filled in; it does not place the
		// call.
		final Intent intent = new Intent();
		intent.setAction(Intent.ACTION_DIAL);
		jiandu_phone_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setData(Uri.parse("tel:"+jiandu_phone.getText().toString()));//注意传递的电话号码格式
				startActivity(intent);
			}
		});
		spoort_phone_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setData(Uri.parse("tel:"+spoort_phone.getText().toString()));//注意传递的电话号码格式
				startActivity(intent);
			}
		});
		re_input.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog2(false);
				builder.dismiss();
			}
		});

		bind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// bindsupport is asynchronous and the dialog closes at once; the outcome arrives
				// later as a toast from its callback.
				bindsupport(supportinfo.getSupportID());
				builder.dismiss();

			}
		});
		builder.show();
	}

	/**
	 * Sends the same request envelope as getSupporid, built with the UnBindSupport entity and with
	 * no type field, to bindsupport.php.
	 */
	private void bindsupport(final String supportID) {
		String sessionid = new GetTimeStamp().genTimeStamp();
		Log.i("sjian-----", sessionid);
		String url = "http://"+ uurl.wuliu + "/support/bindsupport.php";
		RequestParams params=new RequestParams(url);
		final UnBindSupport unBindSupport = new UnBindSupport();
		unBindSupport.setApptype("xn");
		unBindSupport.setClienttype("android");
		unBindSupport.setSignature("");
		unBindSupport.setVersion(1);
		unBindSupport.setTimestamp(Integer.parseInt(sessionid));
		UnBindSupport.DataEntity dataEntity = unBindSupport.getDataEntity();
		dataEntity.setSession(Integer.parseInt(sessionid));
		if (!AbStrUtil.isEmpty(AbSharedUtil.getString(getActivity(),getString(R.string.uid)))) {
			dataEntity.setUserid(AbSharedUtil.getString(getActivity(), getString(R.string.uid)));
		}else {
			dataEntity.setUserid("");
		}
		dataEntity.setSupportID(supportID);
		unBindSupport.setData(dataEntity);
		final Gson gson = new Gson();
		String get = gson.toJson(unBindSupport);
		Log.i("绑定参数：",get);
		params.addParameter("", get);

		x.http().post(params, new Callback.CacheCallback<String>() {

			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onCancelled(CancelledException cex) {
				Toast.makeText(getActivity(),"网络忙",Toast.LENGTH_SHORT).show();
				LogUtils.i(cex.toString());
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(getActivity(),"网络忙",Toast.LENGTH_SHORT).show();
				LogUtils.i(ex.toString());
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				Log.i("绑定参数返回：",result);
				StandardClassResult standardClassResult = gson.fromJson(result,StandardClassResult.class);
				if (standardClassResult.getData().getSuccess()==0){
					Toast.makeText(getActivity(),"绑定成功",Toast.LENGTH_SHORT).show();
					// Storing the ID makes later taps on rl_service go straight to ServicePerson.
					AbSharedUtil.putString(getActivity(),"service_bind",supportID);
					Intent intent2 = new Intent(getActivity(),ServicePerson.class);
					startActivity(intent2);
					new SetDefaultVersion(getActivity(),false,false,0);
				}else {
					Toast.makeText(getActivity(),standardClassResult.getData().getMsg(),Toast.LENGTH_SHORT).show();
					// For 11212, besides the server msg, a USER lookup refreshes "service_bind"
					// from the server; no screen is opened.
					if (11212 == standardClassResult.getData().getSuccess()){
						Toast.makeText(getActivity(),"同步信息中...",Toast.LENGTH_SHORT).show();
						//同步服务专员信息
						getSupporid("", "USER");

					}
				}

			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reacts only to a logout result from the settings request (44). The cast needs the host
		// activity to be MainTab2, which is then switched to tab 1.
		if (requestCode == 44 && resultCode == Set.RESULT_LOGOUT) {
			((MainTab2) getActivity()).setClickTab(1);
		}
	}
}
