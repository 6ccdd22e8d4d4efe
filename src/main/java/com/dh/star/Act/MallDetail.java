/*
 * Shows one product's web page and lets the user add that product to a locally stored cart.
 * initData finds the product row whose product_id matches the intent's "id" extra, loads its page
 * URL into the WebView and builds a GetCart record from it. The cart button re-reads the cart rows
 * for that cardId. It then either raises the stored year count of an existing row or inserts the
 * new record. onResume refreshes the cached cart rows for the same cardId.
 */
package com.dh.star.Act;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.ab.view.ioc.AbIocView;
import com.dh.star.App.BaseActivity;
import com.dh.star.Entity.GetCart;
import com.dh.star.Entity.GetMallListOnline;
import com.dh.star.R;
import com.ido.util.AndroidUtil;
import com.ido.util.dbUtil;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

public class MallDetail extends BaseActivity implements View.OnClickListener{
	
	@AbIocView(id = R.id.wv_web)private WebView wv_web;
	@AbIocView(id = R.id.btn_cart)private Button btn_cart;
	
	/** 购物车数据 */
	private GetCart get;
	/** 缓存数据 */
	private List<GetCart> list;
	/** 数据 */
	private GetMallListOnline obj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall_detail);
		initTitleIcon("服务详情", 1, 0, "", "");
		initView();
		// initData runs after initView, so the listener choice it makes for btn_cart replaces the
		// one set in initView.
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Reloads the saved cart rows for this product into the field list; an exception here
			// is only printed, leaving list unchanged.
			list = (List<GetCart>) dbUtil.selectByWhere(this,
					GetCart.class,
					"cardId = '" + get.getCardId() + "'");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initData() {
		// escape quotes so the extra cannot break out of the SQL literal
		String id = String.valueOf(getIntent().getExtras().getString("id")).replace("'", "''");
		// This local list shadows the cart-row field of the same name.
		List<GetMallListOnline> list = (List<GetMallListOnline>) dbUtil.selectByWhere(this,
				GetMallListOnline.class,
				"product_id = '"+ id +"'");
		// Only the first matching product is used; with no match, no cart record is built and
		// intentAct is called with Mall.
		if (list.size() > 0) {
			obj = list.get(0);
			wv_web.loadUrl(obj.getProducturl());
			get = new GetCart();
			get.setCardId(obj.getProduct_id());
			get.setName(obj.getProduct_name());
			get.setPrice(Double.parseDouble(obj.getPrice_s()));
			get.setImg(obj.getIconurl());
			get.setHtml(obj.getProducturl());
			// A new cart record starts with year 1; onClick raises it when the product is already
			// saved.
			get.setYear(1);
			// An id of zero or less detaches the listener, so the button does nothing; a positive
			// id keeps this activity as the handler.
			if (Integer.parseInt(get.getCardId()) <= 0) {
				btn_cart.setOnClickListener(null);
			} else {
				btn_cart.setOnClickListener(this);
			}
		} else {
			LogUtils.i("list 为空");
			intentAct(Mall.class);
		}
	}

	private void initView() {
		AndroidUtil.setWebView(wv_web);
		btn_cart.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cart:
			try {
				list = (List<GetCart>) dbUtil.selectByWhere(this,
						GetCart.class,
						"cardId = '" + get.getCardId() + "'");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If the query above throws, list still holds the rows loaded in onResume.
			if (list.size() != 0) {
				// Existing row: the stored year plus one is written back, so a stored 2 becomes 3.
				// Otherwise the record is inserted with year 1.
				get.setYear(list.get(0).getYear() + 1);
				dbUtil.updateByWhere(this, get,
						"cardId = '" + get.getCardId() + "'");
			} else {
				dbUtil.addData(this, get);
			}
			toast("添加购物车成功");
			break;
		default:
			break;
		}
	}
}
