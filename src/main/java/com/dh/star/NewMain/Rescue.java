/*
 * Shows a rescue service screen with the user's position on a Baidu map. onCreate reads a service
 * bean from the launching Intent and builds the views. It starts a LocationClient that reports
 * every 30 seconds to MyLocationListenner, which redraws one marker labelled with the street
 * address and recentres the map. onResume shows a dialog when GPS is off, and otherwise checks the
 * network. onDestroy stops the client and tears down the map view. The call icon opens a
 * CallDialog with the service hotline, or with a fallback string.
 */
package com.dh.star.NewMain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.dh.star.Entity.GetData.CallDialog;
import com.dh.star.Entity.GetMyServiceResult;
import com.dh.star.R;
import com.zaaach.citypicker.utils.GetNetStatus;
import com.zaaach.citypicker.utils.MyDialogWrap;
import com.zaaach.citypicker.utils.NoNet;

import wll.afrolee.utils.ImageUtil;

public class Rescue extends Activity  implements View.OnClickListener{

	private TextView title_center_name;
	private TextView inland_rescue_title;
	private TextView inland_rescue_introduce;
	private ImageView call;
	private BaiduMap baiduMap;
	private MapView mapView;
	/**
	 * Null when the Intent carries no "ServicesBean" extra, which is why initData and onClick both
	 * check it.
	 */
	private GetMyServiceResult.DataBean.ServicesBean servicesBean;		//Intent传入的服务
	/**
	 * Holds the dialog last shown by standardDialog.
	 */
	private MyDialogWrap builder;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rescue);
		// Must run before initData, which reads servicesBean.
		getintentData();
		// Must run before initData, because initData writes into the text and call views found
		// here.
		initView();
		initData();
	}
	@Override
	protected void onPause() {
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		mapView.onResume();
		super.onResume();
		// Only the GPS provider is tested, and the network check runs only when GPS is on, so each
		// resume shows at most one dialog.
		if (!isOPen()){
			//如果没有开启GPS
			standardDialog();
		}else {
			isNet();
		}

	}
	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		locationClient.stop();
		// 关闭定位图层
		baiduMap.setMyLocationEnabled(false);
		// After mapView is nulled, onReceiveLocation returns early, so a fix that arrives after
		// destroy draws nothing.
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	/**
	 * 初始化方法
	 */
	private void initView() {

		View title = findViewById(R.id.include_tilte);
		title_center_name = (TextView) title.findViewById(R.id.title_name);		//标题
		TextView title_right =(TextView)title.findViewById(R.id.title_right);	//标题右边的TextView
		title_right.setVisibility(View.GONE);
		View iv_back = title.findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		inland_rescue_title = (TextView) findViewById(R.id.inland_rescue_title);
		inland_rescue_introduce = (TextView) findViewById(R.id.inland_rescue_introduce);
		call = (ImageView) findViewById(R.id.call);

		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();

		// 开启定位图层
		baiduMap.setMyLocationEnabled(true);
		// Also fills the locationClient field that onDestroy stops, so initView must have run
		// before the activity is destroyed.
		locationClient = new LocationClient(this);
		// 注册监听函数
		locationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll is Baidu's own latitude/longitude system, so fixes go straight to the map without
		// conversion.
		option.setCoorType("bd09ll");
		option.setScanSpan(30000); // 30秒定位

		locationClient.setLocOption(option);
		// Starts periodic requests; each result arrives in MyLocationListenner.onReceiveLocation.
		locationClient.start();
	}

	private void initData() {
		if (servicesBean!=null){
			// "JJFW" selects the inland texts and "GJJY" the international ones; any other type
			// leaves the layout's default texts. Both branches set the same introduce string.
			if (servicesBean.getYmServerType().equals("JJFW")){
				title_center_name.setText(getResources().getString(R.string.inland_rescue));
				inland_rescue_title.setText(getResources().getString(R.string.inland_rescue_title));
				inland_rescue_introduce.setText(getResources().getString(R.string.inland_rescue_introduce));
			}else if (servicesBean.getYmServerType().equals("GJJY")){
				title_center_name.setText(getResources().getString(R.string.international_rescue));
				inland_rescue_title.setText(getResources().getString(R.string.international_rescue_title));
				inland_rescue_introduce.setText(getResources().getString(R.string.inland_rescue_introduce));
			}
		}

		// The call listener is attached even without a service bean; onClick then falls back to
		// R.string.call.
		call.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.call:
				if (servicesBean!=null){
					new CallDialog(Rescue.this,getResources().getString(R.string.rescue_hint),servicesBean.getHottel()).call();
				}else {
					new CallDialog(Rescue.this,getResources().getString(R.string.rescue_hint),getString(R.string.call)).call();
				}
				break;
		}

	}

	public void getintentData(){
		Intent intent=getIntent();
		// Cast from the Serializable extra "ServicesBean"; yields null when the extra is absent.
		servicesBean=(GetMyServiceResult.DataBean.ServicesBean)intent.getSerializableExtra("ServicesBean");
	}
	public LocationClient locationClient;
	public MyLocationListenner myListener = new MyLocationListenner();

	/**
	 * Uses the outer activity's mapView, baiduMap and isFirstLoc, so it only works as an inner
	 * class of Rescue.
	 */
	public class MyLocationListenner implements BDLocationListener {
		private TextView tv;
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mapView == null) {
				return;
			}
			// 构造定位数据
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(0f)
					        // 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			// 设置定位数据
			baiduMap.setMyLocationData(locData);

			// Only the first fix animates to zoom 18. Later fixes just recentre at the current
			// zoom through setMapStatus below.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatus.Builder builder = new MapStatus.Builder();
				// 设置地图中心点以及缩放级别以及其他
				builder.target(ll).zoom(18.0f);
				baiduMap.animateMapStatus(MapStatusUpdateFactory
						.newMapStatus(builder.build()));
			}
			// Removes the previous marker, so exactly one marker shows after each fix.
			baiduMap.clear();

			LatLng point = new LatLng(location.getLatitude(),
					location.getLongitude());
			// 构建Marker图标
			View view = View.inflate(Rescue.this, R.layout.icon, null);
			tv = (TextView) view.findViewById(R.id.tv);
			tv.setText(location.getAddrStr());
			Bitmap bitmap = ImageUtil.getBitmapFromView(view);
			BitmapDescriptor bd1 = BitmapDescriptorFactory.fromBitmap(bitmap);
			// 构建MarkerOption，用于在地图上添加Marker
			OverlayOptions option = new MarkerOptions().position(point).icon(bd1);
			baiduMap.addOverlay(option);
			// 添加覆盖物
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(point);//设置中心点
			// 移动到指定点
			baiduMap.setMapStatus(msu);
		}
		/**
		 * Left empty; no hotspot handling.
		 */
		public void onConnectHotSpotMessage(String s, int i) {

		}

		public void onReceivePoi(BDLocation poiLocation) {

		}

	}
	/**
	 * 是否打开网络
	 */
	public void isNet(){
		// A type of -1 means no connection and triggers the no-network dialog; any other value
		// does nothing.
		int netType= GetNetStatus.GetNetype(Rescue.this);
		if (netType==-1){
			//没有网络连接
			NoNet nodialog=new NoNet(this);
			nodialog.showNoNetDialog();
		}
	}
	/**
	 * 判断GPS是否开启
	 * @return
     */
	public boolean isOPen() {
		// Reports only whether the GPS provider is enabled; network-based location is not counted.
		LocationManager locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		//开始判断GPS
		boolean gps = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);

		return gps;
	}
	/**
	 * Never set back to true, so only the first fix after the activity is created zooms the map.
	 */
	boolean isFirstLoc = true; // 是否首次定位

	public void standardDialog(){
		View v1 = LayoutInflater.from(Rescue.this).inflate(R.layout.dialog_activity_call, null);
		// The local dialog and the builder field refer to the same instance, so the click handlers
		// and show() act on one dialog.
		final MyDialogWrap dialog = builder = new MyDialogWrap(this, 0, 0, v1,R.style.dialog);
		//获取dialog中的相应的控件
		TextView tv_left = (TextView)v1.findViewById(R.id.tv_left);
		TextView tv_right = (TextView) v1.findViewById(R.id.tv_right);
		TextView content = (TextView) v1.findViewById(R.id.content);		//内容
		content.setText("无法定位，请先设置打开定位");
		// Both buttons only dismiss the dialog.
		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();

			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();

			}
		});
		builder.show();
	}
}
