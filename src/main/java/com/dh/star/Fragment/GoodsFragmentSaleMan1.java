/*
 * Shows the products of one kind, given by the "productionKind" argument, as rows in a
 * RecyclerView and lets the user toggle each product in a favorites list taken from the
 * application object. A badge on the host activity's goods_num view shows the sum of the
 * favorites' quantities. onCreateView starts an asynchronous xUtils POST; its success callback
 * fills products and attaches the adapter. The adapter reads the fragment's products and
 * favoriteGoodsList fields directly, and its heart clicks add or remove entries in that list.
 * onResume loads the list and refreshes the badge and the rows.
 */
package com.dh.star.Fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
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
import com.dh.star.DefinedView.XCRoundImageView;
import com.dh.star.Entity.FavoriteGoods;
import com.dh.star.Entity.ForUserInfo;
import com.dh.star.Entity.GetProductKindResult;
import com.dh.star.Entity.GetProductsKind;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.R;
import com.dh.star.SaleMan.GoodsDetail;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GoodsFragmentSaleMan1 extends Fragment {

	/**
	 * Kind id read from the arguments and sent as the kind field of the product request.
	 */
	private int productionKind;
	private RecyclerView mRecyclerView;
	private ForUserInfo userInfo;
	private GetProductKindResult getProductKindResult;
	/**
	 * Stays null until a reply with success code 0 arrives, so the adapter is only created after
	 * it is assigned.
	 */
	private List<GetProductKindResult.DataEntity.UserdataEntity.ProductsEntity> products;
	private HomeAdapter  mAdapter;
	/**
	 * Used by goodsWithoutToast; it is true for 2000 ms after a call that found it false.
	 */
	private boolean goodsWithout;
	private BadgeView badgeView;
	private application application;
	/**
	 * Fetched from the application object only once, in getFavoriteGoodsList; addForviteGoods and
	 * the heart click change this same list in place.
	 */
	private List<FavoriteGoods> favoriteGoodsList;
	/**
	 * Looked up in the host activity's layout, not this fragment's; it is the view the badge is
	 * attached to.
	 */
	private View  goods_num;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View  view =inflater.inflate(R.layout.goods_fragment_saleman, container, false);
		// get returns an Object, and the cast to int unboxes it, so a missing "productionKind"
		// argument throws a NullPointerException here.
		productionKind=(int) getArguments().get("productionKind");
		initData(view);
		getData();
		// findv runs after the request has been started, but the reply is handled later in a
		// callback, so mRecyclerView is already set when onSuccess uses it.
		findv(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list must be loaded before setBadgeCount, because a null list gives a badge of 0.
		getFavoriteGoodsList();
		setBadgeCount();
		// mAdapter exists only after a successful non-empty load, so products is not null inside
		// this block.
		if (mAdapter!=null) {
			if (products.size() ==0) {
				
			}else {
				mAdapter.notifyDataSetChanged();
			}
		}
		
	}

	/**
	 * 初始化数据
	 * 
	 * @param view
	 */
	private void initData(View view) {
		goodsWithout=false;
		getproducts();
	}

	/**
	 * 寻找控件
	 * 
	 * @param view
	 */
	private void findv(View view) {
		mRecyclerView = (RecyclerView) view.findViewById(R.id.id_recyclerview);
		// This view is null if the host activity's layout has no goods_num view.
		goods_num = getActivity().findViewById(R.id.goods_num);
	}

	/**
	 * 加载数据
	 */
	public void getData() {
	
	}
	
	public void getFavoriteGoodsList() {
		if (application==null) {
		// The cast assumes the app's context is the application subclass; the reference is cached
		// for later calls.
		application = (application)getActivity().getApplicationContext();
		}
		if (favoriteGoodsList==null) {
			favoriteGoodsList=application.getFavoriteGoodsList();
		}
	}
	
	
	/**
	 * Reuses one BadgeView and retargets it on each call; the count is the sum of getNumber over
	 * all favorites, so entries with numbers 1 and 3 show 4.
	 */
	public void setBadgeCount(){
		if (badgeView==null) {
			badgeView = new BadgeView(getActivity());
		}
		badgeView.setTargetView(goods_num);
		badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);//显示的位置
		badgeView.setTextSize(6);//文字字体大小
        int BadgeCount=0;
        
        if (favoriteGoodsList!=null) {
        	if (favoriteGoodsList.size() ==0) {
			}else {
				for (FavoriteGoods f : favoriteGoodsList) {
					BadgeCount=BadgeCount+f.getNumber();
				}
			}
		}
        
        badgeView.setBadgeCount(BadgeCount);//显示内容
	}
	
	
	
	
	/**
	 * Copies the product's fields into a new entry with number 1 and favorite false, appends it to
	 * the list, and refreshes the badge, so each call raises the badge by 1.
	 */
	private void addForviteGoods(GetProductKindResult.DataEntity.UserdataEntity.ProductsEntity productsEntity) {
		FavoriteGoods favoriteGoods = new FavoriteGoods();
		favoriteGoods.setFavorite(false);
		favoriteGoods.setNumber(1);
		favoriteGoods.setBigimg(productsEntity.getBigimg());
		favoriteGoods.setHotimg(productsEntity.getHotimg());
		favoriteGoods.setSmallimg(productsEntity.getSmallimg());
		favoriteGoods.setIcon(productsEntity.getIcon());
		favoriteGoods.setProducturl(productsEntity.getProducturl());
		favoriteGoods.setIsvip(productsEntity.getIsvip());
		favoriteGoods.setPrice_m(productsEntity.getPrice_m());
		favoriteGoods.setPrice_o(productsEntity.getPrice_o());
		favoriteGoods.setPrice_s(productsEntity.getPrice_s());
		favoriteGoods.setProduct_id(productsEntity.getProduct_id());
		favoriteGoods.setProduct_name(productsEntity.getProduct_name());
		favoriteGoods.setProduct_type(productsEntity.getProduct_type());
		favoriteGoods.setProduct_desc(productsEntity.getProduct_desc());
		favoriteGoodsList.add(favoriteGoods);
	    setBadgeCount();
	    Toast.makeText(getActivity(),"添加了商品", Toast.LENGTH_LONG).show();
	}
	
	
	public void getproducts() {
		// The timestamp string is parsed as an int for both timestamp and session, so a value that
		// is not a valid int throws NumberFormatException.
		String sessionid = new GetTimeStamp().genTimeStamp();
		Log.i("sjian-----", "" + sessionid);
		String url = "http://" + uurl.wuliu+ "/getproducts.php";
		RequestParams params = new RequestParams(url);
		// 添加参数
		GetProductsKind getProductsKind = new GetProductsKind();
		getProductsKind.setApptype("xn");
		getProductsKind.setClienttype("android");
		getProductsKind.setSignature("");
		getProductsKind.setVersion(1);
		getProductsKind.setTimestamp(Integer.parseInt(sessionid));
		GetProductsKind.DataEntity dataEntity = getProductsKind.getDataEntity();
		dataEntity.setSession(Integer.parseInt(sessionid));
		
		// Sends the uid stored in shared preferences, or an empty string when none is stored.
		if (!AbStrUtil.isEmpty(AbSharedUtil.getString(getActivity(), getString(R.string.uid)))) {
			dataEntity.setUserid(AbSharedUtil.getString(getActivity(), getString(R.string.uid)));
		}else{
			dataEntity.setUserid("");
		}
		
		dataEntity.setKind(productionKind);
		getProductsKind.setData(dataEntity);
		Gson gson = new Gson();
		String get = gson.toJson(getProductsKind);
		Log.i("获取kind产品参数为：", get);
		// The whole JSON request is posted as a single parameter with an empty name.
		params.addParameter("", get);
		x.http().post(params, new Callback.CacheCallback<String>() {

			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onSuccess(String result) {
				Log.i("获取kind产品返回：", result);
				// Success code 0 takes the product list; a non-empty list gets a layout manager
				// and a new adapter, and an empty list leaves the RecyclerView without one. Any
				// other code shows the server's message, but only while the fragment is still
				// attached.
				getProductKindResult = gson.fromJson(result, GetProductKindResult.class);
				// 验证是否正确
				if (getProductKindResult.getData().getSuccess() == 0) {
					// 验证通过
					products = getProductKindResult.getData().getUserdata().getProducts();
					 if (products.size() ==0) {

					}else{
						mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
						// Each successful non-empty reply replaces the adapter, and mAdapter keeps
						// the newest one.
						mRecyclerView.setAdapter(mAdapter = new HomeAdapter());
					}
					
				} else if (getActivity() != null) {
					Toast.makeText(getActivity(), getProductKindResult.getData().getMsg(), Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (getActivity() != null) {
					// The no-network dialog is shown only if the fragment still has an activity.
					new NoNet(getActivity()).showNoNetDialog();
				}
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});

	}

	/**
	 * Binds one row per entry in products and draws the heart filled when that product's id
	 * matches an entry in favoriteGoodsList.
	 */
	class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder>
	{

		private MyViewHolder holder;

		@Override
		public HomeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType)
		{
	        holder = new MyViewHolder(LayoutInflater.from(getActivity())
					.inflate(R.layout.layout_goods_fragment_saleman_for_adapter, parent,
							false));
			return holder;
		}

		@Override
		public void onBindViewHolder(HomeAdapter.MyViewHolder holder, final int position)
		{
			
			// The listener captures the position from bind time and opens GoodsDetail with "from"
			// set to "mall1_1" and the product entity as "data".
			holder.item.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new  Intent(getActivity(), GoodsDetail.class);
					intent.putExtra("from", "mall1_1");
					GetProductKindResult.DataEntity.UserdataEntity.ProductsEntity productsEntity = products.get(position);
					intent.putExtra("data",productsEntity );
					startActivity(intent);                        
				}
				
			});
			
			// setFlags replaces all paint flags with strike-through only, to draw the original
			// price crossed out.
			holder.price_o.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG ); //中划线
	        holder.price_o.setText( "原价:￥" + products.get(position).getPrice_o() );//原价	   
			holder.price_s.setText(products.get(position).getPrice_s());
			holder.product_name.setText( products.get(position).getProduct_name());
			Picasso.with(getActivity()).load(products.get(position).getIcon())
			.into(holder.production);
			 
			// A linear scan of the favorites by product_id; any match marks the row as a favorite.
			boolean isExist =false;
			
			if (favoriteGoodsList!=null) {
				if (favoriteGoodsList.size() ==0) {
				}else {
					for (FavoriteGoods f : favoriteGoodsList) {
						if (products.get(position).getProduct_id().equals(f.getProduct_id())) {
						    isExist =true;
							}
					}
				}
			}else {
				
			}
			
			//设置心型不同状态
			if (isExist) {
			    holder.favorite_goods.setImageResource(R.drawable.xin_juseshixin);
			}else {
				 holder.favorite_goods.setImageResource(R.drawable.xin_juse);
			}
			
			
			holder.favorite_goods.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// The counter i runs over every entry, and idex = i-1 keeps the index of the
					// last match; for example, a match on the third entry gives i=3 and idex=2, so
					// only that one entry is removed.
					int i =0;
					int idex =0;
					boolean isExist =false;
					if (favoriteGoodsList!=null) {
						if (favoriteGoodsList.size() ==0) {
						}else {
							for (FavoriteGoods f : favoriteGoodsList) {
								i++;
								if (products.get(position).getProduct_id().equals(f.getProduct_id())) {
								    isExist =true;
								    idex=i-1;
									}
							}
						}
					}else {
						
					}
					
					//做出不同处理
					if (isExist) {
						favoriteGoodsList.remove(idex);
						setBadgeCount();
						if (mAdapter!=null) {
							if (products.size() ==0) {
			                }else{
			                	// A full refresh rebinds every row, which redraws this row's heart
			                	// as empty.
			                	mAdapter.notifyDataSetChanged();
			                }
						}
						
					} else {
					 // The add path sets the filled heart directly and does not refresh the other
					 // rows.
					 holder.favorite_goods.setImageResource(R.drawable.xin_juseshixin);
			         GetProductKindResult.DataEntity.UserdataEntity.ProductsEntity productsEntity = products.get(position);
					 addForviteGoods(productsEntity);
					}
					
				}
				
			});
			
		}

		@Override
		public int getItemCount()
		{
			// products is not null here because the adapter is only created after it has been
			// assigned.
			return products.size();
		}
		
		
		
		class MyViewHolder extends RecyclerView.ViewHolder
		{
			 
			private  XCRoundImageView production;
			private  TextView price_o;
			private  TextView price_s;
			private  View item;
			private  TextView product_name;
			private  ImageView favorite_goods;

			public MyViewHolder(View view)
			{
				super(view);
				favorite_goods = (ImageView) view.findViewById(R.id.favorite_goods);
				production = (XCRoundImageView) view.findViewById(R.id.production);
				price_o = (TextView) view.findViewById(R.id.price_o);
				price_s = (TextView) view.findViewById(R.id.price_s);
				item = view.findViewById(R.id.item);
				product_name = (TextView) view.findViewById(R.id.product_name);
			}
		}

	}

	/**
	 * The first call sets the flag and posts a reset after 2000 ms on the calling thread's looper;
	 * a second call within that time shows the toast instead.
	 */
	protected void goodsWithoutToast() {
		if (goodsWithout) {
			Toast.makeText(getActivity(), "已经添加到心愿单", Toast.LENGTH_SHORT).show();
		}else{
			goodsWithout=true;
			new Handler().postDelayed(new Runnable() {
	            public void run() {
	                //execute the task
	            	goodsWithout=false;
	            }
	         }, 2000);
		}
		
	}
}
