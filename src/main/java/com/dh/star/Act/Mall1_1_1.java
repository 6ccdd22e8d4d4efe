/*
 * Shows one product's detail screen: title, prices and a web page loaded from the product URL,
 * plus adding one unit to the cart. The "from" intent extra decides which entity class "data"
 * holds: "hotProduct" means a GetHotProductsResult product, "mall1_1" a GetProductKindResult
 * product. The matched value is kept in the from field, which the click handlers check later to
 * know which product field is filled. findv must run before initData, because initData writes into
 * the views that findv looks up. After a successful add, the shared goods count is replaced by the
 * sum of cart quantities the server returns.
 */
package com.dh.star.Act;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.App.BaseActivity;
import com.dh.star.App.application;
import com.dh.star.Entity.AddCartResult;
import com.dh.star.Entity.GetAddCart;
import com.dh.star.Entity.GetData.Usertradeinfo;
import com.dh.star.Entity.GetHotProductsResult;
import com.dh.star.Entity.GetProductKindResult;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Mall1_1_1 extends BaseActivity implements View.OnClickListener {
	private WebView webView;
	private ImageView gouwuche;
	private ImageView iv_back;
	private TextView price_m;
	private TextView price_o;
	private TextView price_s;
	private TextView title;
	private GetHotProductsResult.DataEntity.UserdataEntity.ProductsEntity hotData;
	private Button add_goods;
	private GetProductKindResult.DataEntity.UserdataEntity.ProductsEntity productsEntity;
	private application app;
	private BadgeView badgeView;
	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall1_1_1);

		findv();
		initData();

	}

	private void initData() {

		Intent intent = getIntent();
		// Any other "from" value leaves both product fields null, so the screen shows no product
		// data.
		if ("hotProduct".equals(intent.getStringExtra("from"))) {
			from = intent.getStringExtra("from");
			hotData = (GetHotProductsResult.DataEntity.UserdataEntity.ProductsEntity) intent.getSerializableExtra("data");
			Log.i("传递过来的数据", hotData.toString());


			title.setText(hotData.getProduct_name());
			// Hot products carry isvip as an int, kind products as the string "0" or "1"; a
			// non-VIP product hides price_m, while a VIP one shows all three prices with two
			// struck through, and any other value leaves the views as the layout set them.
			if (hotData.getIsvip() == 0) {
				price_m.setVisibility(View.GONE);
				price_s.setText(hotData.getPrice_s());
				price_o.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				price_o.setText("原价:￥" + hotData.getPrice_o());
			} else if (hotData.getIsvip() == 1) {
				price_s.setText(hotData.getPrice_s());
				price_o.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				price_m.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				price_o.setText("优惠价:￥" + hotData.getPrice_o());
				price_m.setText("原价:￥" + hotData.getPrice_m());
			}


			String uri = hotData.getProducturl();
			WebSettings webSettings = webView.getSettings();
			// JavaScript is enabled before loading so the product page can run its scripts.
			webSettings.setJavaScriptEnabled(true);
			webView.loadUrl(uri);
			// The client is installed right after loadUrl, so links followed from the page open in
			// this WebView.
			webView.setWebViewClient(new HelloWebViewClient());
		} else if ("mall1_1".equals(intent.getStringExtra("from"))) {
			from = intent.getStringExtra("from");
			productsEntity = (GetProductKindResult.DataEntity.UserdataEntity.ProductsEntity) intent.getSerializableExtra("data");
			Log.i("传递过来的数据", productsEntity.toString());

			title.setText(productsEntity.getProduct_name());
			if ("0".equals(productsEntity.getIsvip())) {
				price_m.setVisibility(View.GONE);
				price_s.setText(productsEntity.getPrice_s());
				price_o.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				price_o.setText("原价:￥" + productsEntity.getPrice_o());
			} else if ("1".equals(productsEntity.getIsvip())) {
				price_s.setText(productsEntity.getPrice_s());
				price_o.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				price_m.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				price_o.setText("优惠价:￥" + productsEntity.getPrice_o());
				price_m.setText("原价:￥" + productsEntity.getPrice_m());
			}


			String uri = productsEntity.getProducturl();
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webView.loadUrl(uri);
			webView.setWebViewClient(new HelloWebViewClient());
		}
	}

	private void findv() {
		gouwuche = (ImageView) findViewById(R.id.gouwuche);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		gouwuche.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		add_goods = (Button) findViewById(R.id.add_goods);
		add_goods.setOnClickListener(this);

		title = (TextView) findViewById(R.id.title);
		webView = (WebView) this.findViewById(R.id.webview);

		price_m = (TextView) findViewById(R.id.price_m);
		price_o = (TextView) findViewById(R.id.price_o);
		price_s = (TextView) findViewById(R.id.price_s);

		app = (application) getApplicationContext();
		badgeView = new BadgeView(this);
		badgeView.setTargetView(gouwuche);
		badgeView.setTextSize(6);
		// The badge is set once at creation; onResume does not refresh it.
		badgeView.setBadgeCount(app.getGoodsNum());

		ImageView ride_img = (ImageView) findViewById(R.id.right_img);
		// The Usertradeinfo object is only constructed, with this activity and the current
		// product's id.
		ride_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("hotProduct".equals(from)) {
					new Usertradeinfo(Mall1_1_1.this, Integer.valueOf(hotData.getProduct_id()));


				} else if ("mall1_1".equals(from)) {
					new Usertradeinfo(Mall1_1_1.this, Integer.valueOf(productsEntity.getProduct_id()));

				}

			}
		});


	}

	@Override
	protected void onResume() {
		super.onResume();


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.gouwuche:
				Intent intent5 = new Intent(this, MallCart1.class);
				startActivity(intent5);
				// The activity finishes after opening the cart, so going back from the cart does
				// not return here.
				finish();
				break;
			case R.id.add_goods:
				// If from matched neither branch, id stays 0 and addCart still runs with product
				// id 0.
				int id = 0;
				if ("hotProduct".equals(from)) {
					id = Integer.parseInt(hotData.getProduct_id());
				} else if ("mall1_1".equals(from)) {
					id = Integer.parseInt(productsEntity.getProduct_id());
				}
				addCart(1, id);

				break;
		}
	}


	//加入购物车，传入num个数，Product_id产品id
	public void addCart(int num, int Product_id) {
		String sessionid = new GetTimeStamp().genTimeStamp();
		Log.i("sjian-----", "" + sessionid);
		String url = "http://" + uurl.wuliu + "/addcart.php";
		RequestParams params = new RequestParams(url);
		GetAddCart getAddCart = new GetAddCart();
		getAddCart.setApptype("xn");
		getAddCart.setClienttype("android");
		getAddCart.setSignature("");
		getAddCart.setVersion(1);
		getAddCart.setTimestamp(Integer.parseInt(sessionid));
		GetAddCart.DataEntity dataEntity = getAddCart.getDataEntity();
		dataEntity.setSession(sessionid);
		if (!AbStrUtil.isEmpty(AbSharedUtil.getString(this, getString(R.string.uid)))) {
			dataEntity.setUserid(AbSharedUtil.getString(this, getString(R.string.uid)));
		} else {
			dataEntity.setUserid("");
		}
		dataEntity.setNumber(num);
		dataEntity.setProduct_id(Product_id);
		getAddCart.setData(dataEntity);

		Gson gson = new Gson();
		String get = gson.toJson(getAddCart);
		Log.i("热门产品上传参数为：", get);
		params.addParameter("", get);
		x.http().post(params, new Callback.CacheCallback<String>() {

			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onSuccess(String result) {
				AddCartResult addCartResult = gson.fromJson(result, AddCartResult.class);
				if (addCartResult.getData().getSuccess() == 0) {
					toast("添加了一个商品");
					List<AddCartResult.DataEntity.UserdataEntity.CartsEntity> carts = addCartResult.getData().getUserdata().getCarts();
					// The count is the sum of every cart entry's number; for example, entries of 2
					// and 3 give 5, which replaces the shared value instead of adding one to it.
					int num = 0;
					for (AddCartResult.DataEntity.UserdataEntity.CartsEntity c :
							carts) {
						num += c.getNumber();
					}
					app.setGoodsNum(num);
					badgeView.setBadgeCount(app.getGoodsNum());
					Log.i("商品总个数为：", "" + addCartResult.getData().getUserdata().getCount());
					Log.i("添加一个商品成功", addCartResult.toString());
				} else {
					toast(addCartResult.getData().getMsg());
				}

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Errors and cancellations both show the same toast.
				toast("网络忙");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				toast("网络忙");
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * Returning true after loading the URL in the same view keeps all navigation inside this
	 * WebView instead of handing it to another app.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
