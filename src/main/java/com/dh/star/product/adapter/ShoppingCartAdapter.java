/*
 * Shows shopping cart rows with a selection toggle and plus/minus buttons that change quantities
 * on the server. Each row view is built once per position and kept in map_view, and getView
 * rebinds it to the cart now at that position. Plus and minus post a one-unit add or remove
 * request tagged with a random session number; a successful reply whose session matches replaces
 * the list contents with the server's carts. Selection is recorded in selectMap by product id, and
 * the overridden notifyDataSetChanged copies it onto the current cart objects and then informs the
 * OnSelectedChangedListener.
 */
package com.dh.star.product.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.bean.Cart;
import com.dh.star.bean.CartParams;
import com.dh.star.bean.CartsParams;
import com.dh.star.bean.CartsResult;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.litesuits.http.response.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ShoppingCartAdapter extends BaseAdapter {

	private static final String TAG = ShoppingCartAdapter.class.getSimpleName();

	Context context;

	/**
	 * Cart rows; onCartsChanged clears and refills this same list, so a caller holding the
	 * reference sees the server's carts.
	 */
	List<Cart> datas;

	// 记录View
	private Map<Integer, View> map_view;

	// 记录选择
	private Map<Integer, ImageView> map_img;

	/**
	 * Selection by product id; it survives onCartsChanged replacing the Cart objects, and
	 * notifyDataSetChanged copies it back onto them.
	 */
	private Map<String ,Boolean> selectMap;

	int num;

	private OnSelectedChangedListener onSelectedChangedListener;

	/**
	 * Called after a row's selection icon is tapped and after every notifyDataSetChanged,
	 * including refreshes caused by server replies.
	 */
	public static interface OnSelectedChangedListener {

		void onSelectedChanged();

	}

	public ShoppingCartAdapter(Context context, List<Cart> datas, OnSelectedChangedListener onSelectedChangedListener) {
		this.context = context;
		this.datas = datas;
		this.onSelectedChangedListener = onSelectedChangedListener;
		map_img = new HashMap<Integer, ImageView>();
		map_view = new HashMap<Integer, View>();
		selectMap = new HashMap<>();
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class viewHolder {
		// 选中状态第一张图
		ImageView gwc_xz_zjm;

		// 商品图片1
		ImageView gwc_xz_tu1;

		// 商品标题1
		TextView gwc_title_tu1;

		// 商品描述1
		TextView gwc_ms_tu1;

		// 商品价格1
		TextView gwc_jiage_tv;
		TextView gwc_jiage2_tv;

		// 减号
		Button num_down;

		// 加号
		Button num_add;
		// 要显示的数字
		TextView num_show;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		viewHolder holder;
		final Cart cart = datas.get(position);

		// 每个位置的View只创建一次并缓存
		if (map_view.get(position) == null) {
			holder = new viewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.shopping_list_item, null);
			map_view.put(position, convertView);

			holder.gwc_xz_zjm = (ImageView) convertView.findViewById(R.id.gwc_xz_zjm);
			map_img.put(Integer.valueOf(position), holder.gwc_xz_zjm);

			// 商品图片1
			holder.gwc_xz_tu1 = (ImageView) convertView.findViewById(R.id.gwc_xz_tu1);

			// 商品标题1
			holder.gwc_title_tu1 = (TextView) convertView.findViewById(R.id.shopping_title_tu1);

			// 商品描述1
			holder.gwc_ms_tu1 = (TextView) convertView.findViewById(R.id.gwc_ms_tu1);

			// 商品价格1
			holder.gwc_jiage_tv = (TextView) convertView.findViewById(R.id.gwc_jiage_tv);
			holder.gwc_jiage2_tv = (TextView) convertView.findViewById(R.id.gwc_jiage2_tv);

			// 减号
			holder.num_down = (Button) convertView.findViewById(R.id.num_down);

			// 加号
			holder.num_add = (Button) convertView.findViewById(R.id.num_add);
			// 要显示的数字
			holder.num_show = (TextView) convertView.findViewById(R.id.num_show);
			convertView.setTag(holder);

		} else {
			// The convertView offered by the list is ignored; the row cached for this position is
			// returned, and after a refresh it is rebound to whichever cart now sits at that
			// position.
			convertView = map_view.get(position);
			holder = (viewHolder) convertView.getTag();
		}

		// Strike-through is ORed into the paint flags on each binding; setting the flag again has
		// no further effect.
		holder.gwc_jiage2_tv.getPaint().setFlags(holder.gwc_jiage2_tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线

		// 标题
		holder.gwc_title_tu1.setText(cart.getProduct_name());

		// 描述
		holder.gwc_ms_tu1.setText(cart.getDesc());

		// 价格
		holder.gwc_jiage_tv.setText("¥" + cart.getPrice_s().substring(0, datas.get(position).getPrice_s().length() - 3));
		holder.gwc_jiage2_tv.setText("¥" + cart.getPrice_o());

		// getNumber yields a String, so it is set as text directly rather than being read as a
		// resource id.
		holder.num_show.setText(cart.getNumber());

		//商品图片
		Glide.with(parent.getContext()).load(cart.getIconurl()).into(holder.gwc_xz_tu1);

		final viewHolder finalViewHolder = holder;
		// The icon is drawn from the cart's own flag, which notifyDataSetChanged has already
		// synced from selectMap.
		finalViewHolder.gwc_xz_zjm.setImageResource(cart.isSelected() ? R.drawable.xz_zjm_icon : R.drawable.wxz_zjm_icon);
		holder.gwc_xz_zjm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap flips the flag, records it by product id so a later refresh keeps it,
				// redraws only this icon, and tells the listener.
				cart.setSelected(!cart.isSelected());
				selectMap.put(cart.getProduct_id(),cart.isSelected());
				finalViewHolder.gwc_xz_zjm.setImageResource(cart.isSelected() ? R.drawable.xz_zjm_icon : R.drawable.wxz_zjm_icon);
				onSelectedChanged();
			}
		});

		//加1
		holder.num_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addToCart(cart.getProduct_id());
			}
		});

		//减1
		holder.num_down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeFromCart(cart.getProduct_id());
			}
		});

		 return convertView;
	}

	/**
	 * Records a choice made outside the rows, such as select-all, as a row tap records its own.
	 */
	public void setSelected(Cart cart, boolean selected) {
		// Neither redraws nor calls the listener; a following notifyDataSetChanged does both.
		cart.setSelected(selected);
		selectMap.put(cart.getProduct_id(), selected);
	}

	@Override
	public void notifyDataSetChanged() {
		// Reapplies remembered choices to the current carts; a product never toggled keeps
		// whatever selected value its Cart already has.
		for (Cart cart : datas){
			if (selectMap.containsKey(cart.getProduct_id())) {
				cart.setSelected(selectMap.get(cart.getProduct_id()));
			}
		}
		super.notifyDataSetChanged();
		onSelectedChanged();
	}


	private void addToCart(String productId) {
		// Random session in 0 to 9,999,999, captured by the listener below; the reply is applied
		// only if it echoes this number.
		final int session = new Random().nextInt(10000000);
		HttpInputEntity<CartParams> httpInputEntity = new HttpInputEntity<>();
		CartParams cartParams = new CartParams();
		cartParams.setSession(session);
		// Each tap adds exactly one unit of the product.
		cartParams.setNumber(1);
		cartParams.setProduct_id(productId);
		cartParams.setUserid(SharedUtils.getSharedUtils().getData(context, "userid"));
		httpInputEntity.setData(cartParams);
		httpInputEntity.setTimestamp(System.currentTimeMillis() / 1000);
		String requestJSon = JSONObject.toJSONString(httpInputEntity);

		HttpRequest.HttpResultListener<HttpOutputEntity<CartsResult>> httpListener = new HttpRequest.HttpResultListener<HttpOutputEntity<CartsResult>>() {
			@Override
			public void onSuccess(HttpOutputEntity<CartsResult> result, Response<String> response) {

				Log.i(TAG, String.valueOf(result));

				// An unsuccessful reply or one carrying another session is ignored, and a
				// transport failure is only logged; either way the rows stay as they were.
				if (!result.isSuccess() || result.getData().getSession() != session) {
				} else {
					onCartsChanged(result.getData().getUserdata());
				}
			}

			@Override
			public void onFailure(String exceptionMessage, Response<String> response) {
				Log.e(TAG, exceptionMessage);
			}

		};
		HttpRequest.getInstance(context).execute(requestJSon, ApiConsts.ADD_TO_CART, new TypeReference<HttpOutputEntity<CartsResult>>() {
		}, httpListener);

	}

	private void removeFromCart(String productId) {
		final int session = new Random().nextInt(10000000);
		HttpInputEntity<CartsParams> httpInputEntity = new HttpInputEntity<>();
		CartsParams cartParams = new CartsParams();
		cartParams.setSession(session);
		cartParams.setUserid(SharedUtils.getSharedUtils().getData(context, "userid"));
		// Removal sends a cart list holding one entry for this product with number "1", so each
		// tap removes one unit.
		List<Cart> carts = new ArrayList<>();
		Cart cart = new Cart();
		cart.setProduct_id(productId);
		cart.setNumber("1");
		carts.add(cart);
		cartParams.setCarts(carts);
		httpInputEntity.setData(cartParams);
		httpInputEntity.setTimestamp(System.currentTimeMillis() / 1000);
		String requestJSon = JSONObject.toJSONString(httpInputEntity);

		HttpRequest.HttpResultListener<HttpOutputEntity<CartsResult>> httpListener = new HttpRequest.HttpResultListener<HttpOutputEntity<CartsResult>>() {
			@Override
			public void onSuccess(HttpOutputEntity<CartsResult> result, Response<String> response) {

				Log.i(TAG, String.valueOf(result));

				if (!result.isSuccess() || result.getData().getSession() != session) {
				} else {
					onCartsChanged(result.getData().getUserdata());
				}
			}

			@Override
			public void onFailure(String exceptionMessage, Response<String> response) {
				Log.e(TAG, exceptionMessage);
			}

		};
		HttpRequest.getInstance(context).execute(requestJSon, ApiConsts.REMOVE_FROM_CART, new TypeReference<HttpOutputEntity<CartsResult>>() {
		}, httpListener);

	}

	/**
	 * Replaces the rows with the server's full cart list, then refreshes, which restores
	 * selections from selectMap and calls the listener.
	 */
	private void onCartsChanged(CartsResult userdata) {
		List<Cart> carts = userdata.getCarts();
		datas.clear();
		datas.addAll(carts);
		notifyDataSetChanged();
	}

	private void onSelectedChanged() {
		if (onSelectedChangedListener != null) onSelectedChangedListener.onSelectedChanged();
	}

}
