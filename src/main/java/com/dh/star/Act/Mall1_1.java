/*
 * Shows the products of one product type in a two-column grid and lets the user add one unit of a
 * product to a server-side cart. The type arrives as the serializable "data" argument: findv reads
 * it, starts the getproducts request with its type id and wires the header clicks, and initData
 * loads the type picture. The request callback stores the parsed result and its products list in
 * fields and only then creates the HomeAdapter, which reads those fields while binding. A
 * successful add raises the goods count held in the shared application object, refreshes this
 * badge and calls setMall1_1Badge on the hosting MainTab2.
 */
package com.dh.star.Act;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.App.application;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.AddCartResult;
import com.dh.star.Entity.GetAddCart;
import com.dh.star.Entity.GetProductKindResult;
import com.dh.star.Entity.GetProductsKind;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.Getproducttypes;
import com.dh.star.MyUtils.ShowToast;
import com.dh.star.NewMain.MainTab2;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Mall1_1 extends Fragment {
	private RecyclerView mRecyclerView;
	private HomeAdapter mAdapter;
	private ImageView gouwuche;
	private ImageView iv_back;
	private ImageView imageView;
	private String pic_url;
	private GetProductKindResult getProductKindResult;
	private List<GetProductKindResult.DataEntity.UserdataEntity.ProductsEntity> products;
	private BadgeView badgeView;
	private application applicationContext;
	private Getproducttypes.DataBean.InfoBean.TypesBean typesBean;
	private String from;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_mall1_1, container, false);
		findv(view);
		initData();
		return view;
	}

	private void findv(View view) {
		// The fragment must be created with a "data" argument holding a TypesBean; without it
		// typesBean is null and the calls below throw.
		typesBean = (Getproducttypes.DataBean.InfoBean.TypesBean) getArguments().getSerializable("data");
		imageView = (ImageView) view.findViewById(R.id.imageView);

		mRecyclerView = (RecyclerView) view.findViewById(R.id.id_recyclerview);
		// The request runs asynchronously, so the grid gets its layout manager and adapter later,
		// inside the success callback, not during view creation.
		getproducts(typesBean.getTypenameid());
		gouwuche = (ImageView) view.findViewById(R.id.gouwuche);
		iv_back = (ImageView) view.findViewById(R.id.iv_back);

		TextView name = (TextView) view.findViewById(R.id.name);
		name.setText(typesBean.getTypename());

		initClick(gouwuche);
		initClick(iv_back);
		// The badge is only attached and sized here; its count is set in onResume.
		badgeView = new BadgeView(getActivity());
		badgeView.setTargetView(gouwuche);
		badgeView.setTextSize(6);

	}

	private void initData() {
		Picasso.with(getActivity()).load(typesBean.getTypepic()).into(imageView);
	}

	@Override
	public void onResume() {
		super.onResume();

		applicationContext = (application) getActivity().getApplicationContext();
		// onResume runs after onCreateView, so badgeView already exists; reading the count here
		// lets changes made on other screens appear when the fragment returns.
		badgeView.setBadgeCount(applicationContext.getGoodsNum());
	}

	/**
	 * One listener serves both header views and dispatches on the view id; any other id does
	 * nothing.
	 */
	public void initClick(View view) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.iv_back:
						getActivity().finish();
						break;
					case R.id.gouwuche:
						Intent intent5 = new Intent(getActivity(), MallCart1.class);
						startActivity(intent5);
						break;
				}
			}
		});
	}

	public void getproducts(int kind) {
		// The generated timestamp string is parsed as an int for both timestamp and session, so a
		// value that is not a valid int throws NumberFormatException before any request is sent.
		String sessionid = new GetTimeStamp().genTimeStamp();
		Log.i("sjian-----", "" + sessionid);
		String url = "http://" + uurl.wuliu + "/getproducts.php";
		RequestParams params = new RequestParams(url);
		GetProductsKind getProductsKind = new GetProductsKind();
		getProductsKind.setApptype("xn");
		getProductsKind.setClienttype("android");
		getProductsKind.setSignature("");
		getProductsKind.setVersion(1);
		getProductsKind.setTimestamp(Integer.parseInt(sessionid));
		GetProductsKind.DataEntity dataEntity = getProductsKind.getDataEntity();
		dataEntity.setSession(Integer.parseInt(sessionid));

		// The user id comes from shared preferences under the R.string.uid key; when none is
		// stored an empty string is sent instead of null.
		if (!AbStrUtil.isEmpty(AbSharedUtil.getString(getActivity(), getString(R.string.uid)))) {
			dataEntity.setUserid(AbSharedUtil.getString(getActivity(), getString(R.string.uid)));
		} else {
			dataEntity.setUserid("");
		}
		dataEntity.setKind(kind);
		getProductsKind.setData(dataEntity);

		Gson gson = new Gson();
		String get = gson.toJson(getProductsKind);
		Log.i("获取kind产品参数为：", get);
		// The whole JSON body is posted as a single parameter with an empty name.
		params.addParameter("", get);
		x.http().post(params, new Callback.CacheCallback<String>() {

			@Override
			public boolean onCache(String result) {
				// Returning false means a cached response is not used in place of the network
				// result.
				return false;
			}

			@Override
			public void onSuccess(String result) {
				Log.i("获取kind产品返回：", result);
				getProductKindResult = gson.fromJson(result, GetProductKindResult.class);
				// A success value of 0 is the only case treated as success; any other value shows
				// the server message as a toast.
				if (getProductKindResult.getData().getSuccess() == 0) {
					products = getProductKindResult.getData().getUserdata().getProducts();

					mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
					// The adapter is created only after products is assigned, because getItemCount
					// and onBindViewHolder read that field directly.
					mRecyclerView.setAdapter(mAdapter = new HomeAdapter());
				} else {
					ShowToast.showToast(getActivity(), getProductKindResult.getData().getMsg(), 0);
				}

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Any request failure shows the NoNet dialog; there is no retry.
				NoNet noNet = new NoNet(getActivity());
				noNet.showNoNetDialog();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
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
		if (!AbStrUtil.isEmpty(AbSharedUtil.getString(getActivity(), getString(R.string.uid)))) {
			dataEntity.setUserid(AbSharedUtil.getString(getActivity(), getString(R.string.uid)));
		} else {
			dataEntity.setUserid("");
		}
		dataEntity.setNumber(num);
		dataEntity.setProduct_id(Product_id);
		getAddCart.setData(dataEntity);

		Gson gson = new Gson();
		String get = gson.toJson(getAddCart);
		Log.i("增加商品到购物车参数：", get);
		params.addParameter("", get);
		x.http().post(params, new Callback.CacheCallback<String>() {

			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onSuccess(String result) {
				Log.i("增加商品到购物车返回：", result);
				AddCartResult addCartResult = gson.fromJson(result, AddCartResult.class);
				if (addCartResult.getData().getSuccess() == 0) {
					List<AddCartResult.DataEntity.UserdataEntity.CartsEntity> carts = addCartResult.getData().getUserdata().getCarts();
					// The shared count grows by exactly one whatever num was, which matches the
					// grid always passing 1.
					applicationContext.setGoodsNum(applicationContext.getGoodsNum() + 1);
					badgeView.setBadgeCount(applicationContext.getGoodsNum());

					// The host activity must be a MainTab2, or this cast throws
					// ClassCastException.
					MainTab2 activity = (MainTab2) getActivity();
					activity.setMall1_1Badge();
					Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_SHORT).show();
					Log.i("商品总个数为：", "" + addCartResult.getData().getUserdata().getCount());
					Log.i("添加一个商品成功", addCartResult.toString());
				} else {
					ShowToast.showToast(getActivity(), addCartResult.getData().getMsg(), 0);

				}

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				NoNet noNet = new NoNet(getActivity());
				noNet.showNoNetDialog();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * Binds rows straight from the fragment's products and getProductKindResult fields, so it must
	 * only exist after a successful load.
	 */
	class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {
		private MyViewHolder holder;

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			holder = new MyViewHolder(LayoutInflater.from(getActivity())
					.inflate(R.layout.mall_fuyong, parent, false));
			return holder;
		}

		@Override
		public void onBindViewHolder(final MyViewHolder holder, final int position) {

			// The server's product count picks the image size: a count of 4 loads each product's
			// big image, a count of 10 loads small images.
			if (getProductKindResult.getData().getUserdata().getCount() <= 6) {
				Picasso.with(getActivity()).load(products.get(position).getBigimg()).into(holder.viewBnews_info_photoyId);
			} else {
				Picasso.with(getActivity()).load(products.get(position).getSmallimg()).into(holder.viewBnews_info_photoyId);
			}
			// The strike-through flag marks price_o as the crossed-out price beside price_s.
			holder.price_o.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.price_o.setText("￥" + products.get(position).getPrice_o());
			holder.price_s.setText("￥" + products.get(position).getPrice_s());
			holder.product_name.setText(products.get(position).getProduct_name());
			holder.product_desc.setText(products.get(position).getProduct_desc());

			holder.viewBnews_info_photoyId.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Mall1_1_1 branches on the "from" value "mall1_1" to know that "data" holds a
					// GetProductKindResult product.
					Intent intent = new Intent(getActivity(), Mall1_1_1.class);
					intent.putExtra("from", "mall1_1");
					GetProductKindResult.DataEntity.UserdataEntity.ProductsEntity productsEntity = products.get(position);
					intent.putExtra("data", productsEntity);
					startActivity(intent);
				}
			});

			holder.gouwuche.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The product id is held as a string and parsed here; a non-numeric id throws
					// NumberFormatException.
					addCart(1, Integer.parseInt(products.get(position).getProduct_id()));
				}
			});

		}

		@Override
		public int getItemCount() {
			return products.size();
		}

		class MyViewHolder extends RecyclerView.ViewHolder {

			private ImageView viewBnews_info_photoyId;
			private TextView price_o;
			private TextView price_s;
			private TextView product_name;
			private TextView product_desc;
			private ImageView gouwuche;

			public MyViewHolder(View view) {

				super(view);
				this.viewBnews_info_photoyId = (ImageView) view.findViewById(R.id.news_info_photo);
				gouwuche = (ImageView) view.findViewById(R.id.gouwuche);
				price_o = (TextView) view.findViewById(R.id.price_o);
				price_s = (TextView) view.findViewById(R.id.price_s);
				product_name = (TextView) view.findViewById(R.id.product_name);
				product_desc = (TextView) view.findViewById(R.id.product_desc);
			}
		}
	}
}
