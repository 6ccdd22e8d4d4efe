/*
 * Shows one of three article categories picked by three tabs. Tab clicks reach changeIcon, which
 * records the category in defTitle, highlights the tab icon and swaps the images and texts through
 * changeData. Clicks on the three article rows combine defTitle with the clicked row to pick a
 * numeric id and open the details screen. The two share icons build a Share from the visible texts
 * and a per-category id, then show a bottom dialog whose buttons hand it to OnekeyShare for one
 * platform. initView must run before infirst and before any click handling, because those use the
 * view fields it fills.
 */
package com.dh.star.newmade.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dh.star.R;
import com.dh.star.app.AppContext;
import com.dh.star.bean.Share;
import com.dh.star.common.utils.AppUtil;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.newmade.activity.NewMadeDetailsActivity;
import com.dh.star.newmade.adapter.XZAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewZhiFragment extends Fragment implements OnClickListener{
	private SharedUtils sharedUtils = SharedUtils.getSharedUtils();

	LinearLayout img1, img2, layout0, layout1, layout2;
	private LinearLayout xz_zl_lay;
	private ImageView xz_zl_img, xz_gl_img;
	private LinearLayout xz_gl_lay;
	private ImageView xz_jk_img;
	private LinearLayout xz_jk_lay;
	private ImageView xz_fx1, xz_fx2;
	View view;
	XZAdapter xzAdapter;
	List list = new ArrayList();
	/**
	 * The selected category is 0, 1 or 2. Only changeIcon writes it, and onClick and buildShare
	 * read it. It starts at 0 to match the first tab highlighted by infirst.
	 */
	int defTitle = 0;
	private ImageView xz_tu1;
	private ImageView xz_tu2;
	private ImageView xz_tu3;
	private TextView xz_title1;
	private TextView xz_title2;
	private TextView xz_content1;
	private TextView xz_content2;
	private LinearLayout layout_1, layout_2;
	/**
	 * The article id last picked in onClick, passed straight to goNewMadeActivity.
	 */
	int id;
	/**
	 * Share links are this base followed by a per-article Fid value and a fixed suffix; see
	 * buildShare.
	 */
	private String url = "http://articles.example/view/article/articel.html?Fid=";
	@Override
	public View onCreateView(LayoutInflater iflater, ViewGroup container, Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(R.layout.xinzhi_fragment_layout, null, false);
		// The order matters: infirst sets an icon on a view that initView has just looked up.
		initView();
		infirst();
		return view;
	}
	/**
	 * Every tab, article row and share icon registers this fragment as its listener, so all their
	 * clicks route through onClick below.
	 */
	private void initView() {
		layout0=(LinearLayout)view.findViewById(R.id.llayout0_0);
		layout0.setOnClickListener(this);	
		layout1=(LinearLayout)view.findViewById(R.id.llayout0_1);
		layout1.setOnClickListener(this);	
		layout2=(LinearLayout)view.findViewById(R.id.llayout0_2);
		layout2.setOnClickListener(this);
		img1=(LinearLayout)view.findViewById(R.id.img0_1);
		img1.setOnClickListener(this);
		img2=(LinearLayout)view.findViewById(R.id.img0_2);
		img2.setOnClickListener(this);
		xz_fx1=(ImageView)view.findViewById(R.id.xz_fx1);
		xz_fx1.setOnClickListener(this);
		xz_fx2=(ImageView)view.findViewById(R.id.xz_fx2);
		xz_fx2.setOnClickListener(this);
		xz_zl_lay=(LinearLayout)view.findViewById(R.id.xz_zl_lay);
		xz_jk_lay=(LinearLayout)view.findViewById(R.id.xz_jk_lay);
		xz_gl_lay=(LinearLayout)view.findViewById(R.id.xz_gl_lay);
		xz_zl_img=(ImageView)view.findViewById(R.id.xz_zl_img);
		xz_jk_img=(ImageView)view.findViewById(R.id.xz_jk_img);
		xz_gl_img=(ImageView)view.findViewById(R.id.xz_gl_img);
		xz_tu1=(ImageView)view.findViewById(R.id.xz_tu1);
		xz_tu2=(ImageView)view.findViewById(R.id.xz_tu2);
		xz_tu3=(ImageView)view.findViewById(R.id.xz_tu3);
		xz_title1=(TextView)view.findViewById(R.id.xz_title1);
		xz_content1=(TextView)view.findViewById(R.id.xz_content1);
		xz_title2=(TextView)view.findViewById(R.id.xz_title2);
		xz_content2=(TextView)view.findViewById(R.id.xz_content2);
		layout_1=(LinearLayout)view.findViewById(R.id.layout_1);
		layout_2=(LinearLayout)view.findViewById(R.id.layout_2);
		xz_zl_lay.setOnClickListener(this);
		xz_jk_lay.setOnClickListener(this);
		xz_gl_lay.setOnClickListener(this);
	}
	/**
	 * Highlights only the first tab icon. It does not call changeData, so the first texts and
	 * images are whatever the inflated layout defines.
	 */
	public void infirst(){
		xz_zl_img.setImageResource(R.drawable.hotyz_icon);
	}
	/**
	 * Resets all three tab icons to their plain drawables, so changeIcon can then highlight just
	 * the clicked tab.
	 */
	private void clearIcon(){
		xz_zl_img.setImageResource(R.drawable.hot_icon);
		xz_jk_img.setImageResource(R.drawable.huoke_icon);
		xz_gl_img.setImageResource(R.drawable.jiankang_icon);
	}
	/**
	 * Runs in a fixed order: clear all icons, record the category, highlight one icon, then swap
	 * the content. An id that matches no tab leaves every icon plain and defTitle unchanged.
	 */
	public void changeIcon(int viewId) {
                clearIcon();
		switch (viewId) {
		case R.id.xz_zl_lay:
			defTitle = 0;
			xz_zl_img.setImageResource(R.drawable.hotyz_icon);	
			changeData(0);
			break;
		case R.id.xz_jk_lay:
			defTitle = 1;
			xz_jk_img.setImageResource(R.drawable.huokeyz_icon);
			changeData(1);
			break;
		case R.id.xz_gl_lay:
			defTitle = 2;
			xz_gl_img.setImageResource(R.drawable.jiankangyz_icon);
			changeData(2);
			break;
		default:
			break;
	}
	}
	@Override
	public void onClick(View v) {
		String title;
		// The article id depends on both the row and the category. For rows llayout0_0, llayout0_1
		// and llayout0_2, category 0 gives 2, 0 and 1, category 1 gives 4, 5 and 3, and any other
		// category gives 8, 6 and 7. The title is the same in every branch.
		switch (v.getId()) {
		case R.id.llayout0_1:
			if (defTitle == 0) {
				id = 0;
				title = "文章详情";
			} else if(defTitle == 1){
				title = "文章详情";
				id = 5;
			}else {
				title = "文章详情";
				id = 6;
			}
			goNewMadeActivity(title, id);
			break;
		case R.id.llayout0_0:
			if (defTitle == 0) {
				id = 2;
				title = "文章详情";
			} else if(defTitle == 1){
				id = 4;
				title = "文章详情";
			}else {
				id = 8;
				title = "文章详情";
			}
			goNewMadeActivity(title, id);
			break;
		case R.id.llayout0_2:
			if (defTitle == 0) {
				id = 1;
				title = "文章详情";
			} else if(defTitle == 1){
				id = 3;
				title = "文章详情";
			}else {
				id = 7;
				title = "文章详情";
			}
			goNewMadeActivity(title, id);
			break;
		// Index 0 shares the first title and content pair, and index 1 shares the second.
		case R.id.xz_fx1:
			buildShare(0);
			break;
		case R.id.xz_fx2:
			buildShare(1);
			break;
		case R.id.xz_zl_lay:
			changeIcon(v.getId());		
			
			break;
		case R.id.xz_jk_lay:
			changeIcon(v.getId());
			break;
		case R.id.xz_gl_lay:
			changeIcon(v.getId());
			break;
		default:
			break;
		}
	}	
	/**
	 * The title and description are read from the text views as currently shown, so a share always
	 * matches what changeData last displayed. defTitle picks the Fid value and a drawable whose
	 * file path becomes the share image. For any other category the strings stay empty, htmId
	 * stays "0" and the path stays empty.
	 */
	private void buildShare(int index){
		String path = "";
		Share share = new Share();
		String desc = "";
		String title = "";
		String htmId = "0";
		switch (defTitle) {
		case 0:
			if(index == 0){
				title =  xz_title1.getText().toString();
				desc =xz_content1.getText().toString();
				htmId = "0";
				// The file path that AppUtil.imagePath returns for the drawable is what
				// OnekeyShare later receives as the image path.
				path = AppUtil.imagePath(AppContext.getInstance().getApplicationContext(), R.drawable.bp_2x);
			}else{
				title =  xz_title2.getText().toString();
				desc =xz_content2.getText().toString();
				htmId = "1";
				path = AppUtil.imagePath(AppContext.getInstance().getApplicationContext(), R.drawable.bp_3x);
			}
			
			break;
		case 1:
			if(index == 0){
				title =  xz_title1.getText().toString();
				desc =xz_content1.getText().toString();
				htmId = "5";
				path = AppUtil.imagePath(AppContext.getInstance().getApplicationContext(), R.drawable.jk_2x);
			}else{
				title =  xz_title2.getText().toString();
				desc =xz_content2.getText().toString();
				htmId = "3";
				path = AppUtil.imagePath(AppContext.getInstance().getApplicationContext(), R.drawable.jk_3x);
			}
			
			break;
		case 2:
			if(index == 0){
				title =  xz_title1.getText().toString();
				desc =xz_content1.getText().toString();
				htmId = "6";
				path = AppUtil.imagePath(AppContext.getInstance().getApplicationContext(), R.drawable.gl_2x);
			}else{
				title =  xz_title2.getText().toString();
				desc =xz_content2.getText().toString();
				htmId = "7";
				path = AppUtil.imagePath(AppContext.getInstance().getApplicationContext(), R.drawable.gl_3x);
			}
			
			break;

		default:
			break;
		}
		
		share.setTitle(title);
		share.setDesc(desc);
		// For example, defTitle 2 with index 1 gives htmId "7", so the link is the base URL
		// followed by "7&xnyx".
		share.setUrl(url+htmId+"&xnyx");
		show(R.layout.layout_dialog_qtg, share, path);
	}
	/**
	 * The title and id travel as extras under these two string keys, and the receiving activity
	 * must use the same keys to read them.
	 */
	private void goNewMadeActivity(String title, int id) {
		Intent intent = new Intent(
				getActivity(),
				NewMadeDetailsActivity.class);
		intent.putExtra("NewMadeDetailsActivity_TITLE",
				title);
		intent.putExtra("NewMadeDetailsActivity_ID",
				id);
		getActivity().startActivity(intent);
	}

	/**
	 * Replaces the three images, two titles and two descriptions for the category: 0, 1 or 2. Any
	 * other value leaves every view untouched.
	 */
	public void changeData(int type) {
		switch (type) {
		case 0:
			xz_tu1.setImageResource(R.drawable.bp_1x);
			xz_tu2.setImageResource(R.drawable.bp_2x);
			xz_tu3.setImageResource(R.drawable.bp_3x);
			xz_title1.setText("中国人一生患癌几率竟高达36%");
			xz_title2.setText("在中国，每5个人中就有一人得...");
			xz_content1.setText(R.string.xz_content_1);
			xz_content2.setText(R.string.xz_content_2);
			
			break;
		case 1:
			
			xz_tu1.setImageResource(R.drawable.jk_1x);
			xz_tu2.setImageResource(R.drawable.jk_2x);
			xz_tu3.setImageResource(R.drawable.jk_3x);
			xz_title1.setText("14种人做基因检测的好处");
			xz_title2.setText("他以为孩子挑食强迫孩子吃，...");
			xz_content1.setText(R.string.xz_content_3);
			xz_content2.setText(R.string.xz_content_4);
			break;
		case 2:
			xz_tu1.setImageResource(R.drawable.gl_1x);
			xz_tu2.setImageResource(R.drawable.gl_2x);
			xz_tu3.setImageResource(R.drawable.gl_3x);
			xz_title1.setText("喝哪种酒容易伤肝");
			xz_title2.setText("久坐会伤身，多久才算久？");
			xz_content1.setText(R.string.xz_content_5);
			xz_content2.setText(R.string.xz_content_6);
			break;

		
		default:
			break;
		}
		
	}
	/**
	 * 显示分享平台样式
	 * @param layout
	 * @param share
	 * @param path
	 */
	public void show(int layout, Share share,String path) {
		Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
		View view = LayoutInflater.from(getActivity()).inflate(layout, null);
		dialog.setContentView(view);
		// Bottom gravity makes the dialog sit at the bottom of the screen like an action sheet.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
				
		// The window is widened to the full screen width and sized to its content height. This is
		// done after show, on the dialog's live window attributes.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);
		
		TextView tg_title = (TextView) dialog.findViewById(R.id.tg_title);
		TextView tg_ms = (TextView) dialog.findViewById(R.id.tg_ms);
		tg_title.setText("分享到");
		// The title and description views are looked up through the dialog, so they must exist in
		// whichever layout was passed in.
		tg_ms.setVisibility(View.VISIBLE);
		// The button listeners are wired only after setContentView, because share finds the
		// buttons through the dialog.
		share(dialog,share,path);
	}
	/**
	 * 分享平台监听
	 * @param dialog
	 * @param share
	 * @param path
	 */
	private void share(final Dialog dialog,final Share share,final String path){
 		// Every registered button dismisses the dialog first. The close button matches no case
 		// below, so for it dismissing is the whole effect.
 		OnClickListener listener = new OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				dialog.dismiss();
 				switch (v.getId()) {
 				case R.id.btnShareCircle:	
 					shareFinally(share,WechatMoments.NAME,path);
 					break;
 				case R.id.btnShareWechat:
 					shareFinally(share,Wechat.NAME,path);	
 					break;
 				case R.id.btnShareQQ:					
 					shareFinally(share,QQ.NAME,path);
 					break;
 				case R.id.btnShareQZone:	
 					shareFinally(share,QZone.NAME,path);
 					break;
 				}
 			}
 		};
 		dialog.findViewById(R.id.btnShareCircle).setOnClickListener(listener);
 		dialog.findViewById(R.id.btnShareWechat).setOnClickListener(listener);
 		dialog.findViewById(R.id.btnShareQQ).setOnClickListener(listener);
 		dialog.findViewById(R.id.btnShareQZone).setOnClickListener(listener);
 		// 点击X取消分享
 		dialog.findViewById(R.id.fx_delete).setOnClickListener(listener);
	}
	/**
	 * 具体分享方法
	 * @param share
	 * @param platformName
	 * @param path
	 */
	private void shareFinally(Share share,String platformName,String path){
		 // The share link serves both as the title link and as the content link, and the
		 // description becomes the share text.
		 OnekeyShare oks = new OnekeyShare();
		 oks.setTitle(share.getTitle());
		 oks.setTitleUrl(share.getUrl());
		 oks.setText(share.getDesc());
		 oks.setUrl(share.getUrl());
		 oks.setImagePath(path);
		 // Each outcome (success, error or cancel) shows a short toast using the fragment's
		 // activity.
		 oks.setCallback(new PlatformActionListener() {
			
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
				Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();			
			}
			
			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();	
			}
			
			@Override
			public void onCancel(Platform platform, int action) {
				Toast.makeText(getActivity(), "取消分享", Toast.LENGTH_SHORT).show();	
			}
		});
		 // An empty or null name skips setPlatform, which leaves the platform choice to
		 // OnekeyShare's own default.
		 if(!TextUtils.isEmpty(platformName)){
			 oks.setPlatform(platformName);
		 } 
		 oks.show(getActivity());
	}
}
