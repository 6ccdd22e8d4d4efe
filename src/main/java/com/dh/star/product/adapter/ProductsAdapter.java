/*
 * Binds product rows for a list view, with a plus/minus control that toggles a product's state on
 * the server and a share icon that opens a bottom share dialog. getView fills a recycled row from
 * the product at that position and shows the plus/minus or the share icon depending on the from
 * value given to the constructor. A plus/minus tap goes through modifyProductState, which posts
 * the request and, on success, flips the product's state locally, redraws the list and posts a
 * ProductOnTheSelf event. A share tap calls show, which builds the dialog and hands it to share to
 * wire the four platform buttons and the close button.
 */
package com.dh.star.product.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.bean.ProductParams;
import com.dh.star.common.activity.InMainActivity;
import com.dh.star.common.utils.AppUtil;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.product.bean.SPLB_ListBean;
import com.litesuits.http.response.Response;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductsAdapter extends BaseAdapter
{

	private static final String TAG = ProductsAdapter.class.getSimpleName();

	SharedUtils sharedUtils = SharedUtils.getSharedUtils();

	/**
	 * Backing rows, held by reference; getCount treats null as empty, while getView and the click
	 * handlers read it by position.
	 */
	private List<SPLB_ListBean.DataEntity.InfoEntity.ProductEntity> list;
	private LayoutInflater mLayoutInflater;
	private Context context;

	//在售产品管理
	private String from;//="jkgl"在售产品管理 ;=="jkg"全推广
	/**
	 * When true, the cashback block of every row is hidden; it starts false, so the block shows
	 * until setShowFX(true) is called.
	 */
	private boolean showFX;


    public ProductsAdapter(String from, Context context, List<SPLB_ListBean.DataEntity.InfoEntity.ProductEntity> list) {
		this.context = context;
		this.list = list;
		this.from = from;
		mLayoutInflater = LayoutInflater.from(context);
	}

    @Override
    public int getCount() {
		return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
		return null;
    }

    @Override
    public long getItemId(int position) {
		return 0;
    }

    /**
     * Row view cache stored as the row's tag, so a recycled row skips its findViewById lookups.
     */
    class viewHolder {
		ImageView imageView_product;
		ImageView imageView_jia;//加号或减号
		ImageView imageView_fx;//分享
		TextView textView_title;
		TextView textView_jiage;//市场价源价
		TextView textView18;

		TextView products_price_zxj; //最小价
		TextView textView_num;
		ImageView imageView_fanxian;
		TextView fx_xnb;
		TextView fx_xj;
		LinearLayout fanXianView;

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		viewHolder holder ;

		SPLB_ListBean.DataEntity.InfoEntity.ProductEntity product = list.get(position);

		// A new row is inflated and its views looked up only when the list offers no recycled
		// view; otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			holder = new viewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.layout_product_listview_item, null);
            holder.imageView_product = (ImageView) convertView.findViewById(R.id.products_listview_item_img);
            holder.imageView_fx = (ImageView) convertView.findViewById(R.id.products_listview_item_fx);

			holder.imageView_jia = (ImageView) convertView.findViewById(R.id.products_listview_item_jia);
			holder.textView_title = (TextView) convertView.findViewById(R.id.products_listview_item_title);
			holder.textView_jiage = (TextView) convertView.findViewById(R.id.products_listview_item_price);
			holder.textView18 = (TextView) convertView.findViewById(R.id.textView18);

			holder.products_price_zxj = (TextView) convertView.findViewById(R.id.price_zxj);
			holder.textView_num = (TextView) convertView.findViewById(R.id.products_listview_item_num);

			holder.fx_xj = (TextView) convertView.findViewById(R.id.fx_xj);
            holder.fanXianView = (LinearLayout)  convertView.findViewById(R.id.fanXianView);


			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		// State 0 shows the plus icon and any other state the minus icon; the same state later
		// picks the toast text after a toggle.
		holder.imageView_jia.setImageResource(product.getState()==0
				?R.drawable.plus2:R.drawable.less);
		holder.textView_jiage.setText("" + list.get(position).getPrice_o());
		// Keeps the sale price text up to its first dot, so "128.00" is shown as "128".
		holder.products_price_zxj.setText(list.get(position).getPrice_s().substring(0, list.get(position).getPrice_s().indexOf(".")));

        //商品名称
        holder.textView_title.setText(list.get(position).getProduct_name());

        //返现金额
		int Cashback = list.get(position).getSmall_draw()+list.get(position).getDraw();

		// The cashback shown is small_draw plus draw, so values of 5 and 10 display as 15.
		holder.fx_xj.setText("" + Cashback);
		holder.textView_num.setText("");

		//商品图片
		Glide.with(context).load(list.get(position).getSmallimg()).into(holder.imageView_product);

        // Every binding sets all three visibilities, because a recycled row may still carry the
        // settings of another product.
        holder.fanXianView.setVisibility(showFX?View.GONE:View.VISIBLE);// 设置可视
        holder.imageView_jia.setVisibility(from.equals("jkgl")?View.VISIBLE:View.GONE);// 加减表示可视
        holder.imageView_fx.setVisibility(from.equals("jkg")?View.VISIBLE:View.GONE);// 分享图标表示可视

		// Listeners are replaced on each binding, so a recycled row acts on its current position
		// rather than the one it was first built for.
		holder.imageView_jia.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View view) {
                modifyProductState(parent.getContext(), position);
			}
		});

		holder.imageView_fx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(R.layout.layout_dialog_qtg, list.get(position));
			}
		});

		return convertView;
    }


	/**
	 * Visibility is only applied in getView, so rows already on screen change only after the list
	 * is refreshed.
	 */
	public void setShowFX(boolean showFX) {
		this.showFX = showFX;
	}


    /**
     * Event posted on the EventBus after a product's state has been changed.
     */
    public class ProductOnTheSelf implements Serializable {

        private static final long serialVersionUID = 4754808394778621038L;

        public ProductOnTheSelf() {
        }
    }

    /**
     * Asks the server to toggle the product at position, identified by its product id plus the
     * stored userid and supportID, and updates the local row only after the server reports
     * success.
     */
    private void modifyProductState(final Context context, final int position) {

        final SPLB_ListBean.DataEntity.InfoEntity.ProductEntity product = list.get(position);

        int productId = product.getProduct_id();

        HttpInputEntity<ProductParams> httpInputEntity = new HttpInputEntity<>();
        ProductParams productParams = new ProductParams();
        String userID = SharedUtils.getSharedUtils().getData(context, "userid");
        String supportID = SharedUtils.getSharedUtils().getData(context, "supportID");
        productParams.setUserID(userID);
        productParams.setSupportID(supportID);
        productParams.setProductID(String.valueOf(productId));
        httpInputEntity.setData(productParams);
        // The timestamp is in whole seconds, e.g. 12,345 ms becomes 12.
        httpInputEntity.setTimestamp(System.currentTimeMillis() / 1000);
        // The serialized keys are rewritten to the lowercase names userid, supportid and productid
        // before sending.
        String requestJSon = JSONObject.toJSONString(httpInputEntity).replaceAll("userID", "userid").replaceAll("supportID", "supportid").replaceAll("productID", "productid");

        HttpRequest.HttpResultListener<HttpOutputEntity<Object>> httpListener = new HttpRequest.HttpResultListener<HttpOutputEntity<Object>>() {
            @Override
            public void onSuccess(HttpOutputEntity<Object> result, Response<String> response) {

                Log.i(TAG, String.valueOf(result));

                // A reply marked unsuccessful changes nothing locally, and a transport failure is
                // only logged.
                if (!result.isSuccess()) {
                } else {
                    // The local state is flipped rather than read back from the reply, then the
                    // list is redrawn so the plus/minus icon follows the new state.
                    product.switchState();
                    notifyDataSetChanged();
					String s = product.getState() == 0 ? "下架成功" : "上架成功";
					Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
					// Flags the main activity to reload and notifies EventBus subscribers with an
					// empty event, so other screens can react to the change.
					InMainActivity.needReloadHealth = true;
					EventBus.getDefault().post(new ProductOnTheSelf());
				}
			}

			@Override
			public void onFailure(String exceptionMessage, Response<String> response) {
				Log.e(TAG, exceptionMessage);
			}

		};
		HttpRequest.getInstance(context).execute(requestJSon, ApiConsts.MODIFY_PRODUCT_STATE, new TypeReference<HttpOutputEntity<Object>>() {
		}, httpListener);
    }



	//显示医推广传layout 布局
	public void show(int layoutId, final SPLB_ListBean.DataEntity.InfoEntity.ProductEntity bean) {
		// The layout given as layoutId has to contain tg_title, tg_ms and the share and close
		// button ids that this method and share look up through the dialog.
		final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);

		View view2 = LayoutInflater.from(context).inflate(layoutId, null);
		dialog.setContentView(view2);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);

		// Width and height are applied after show, making the sheet span the screen width and wrap
		// its content height at the bottom.
		dialog.show();

		WindowManager.LayoutParams params = dialog.getWindow()
				.getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);

		TextView tg_title = (TextView) dialog.findViewById(R.id.tg_title);
		TextView tg_ms = (TextView) dialog.findViewById(R.id.tg_ms);

		//返现金额
		tg_title.setText("返现"
				+ bean.getDraw() +"+"
				+ bean.getSmall_draw()
				+ "元" + "  ");

		// The message is HTML with the draw amount inside a colored font tag; Html.fromHtml turns
		// that into colored text in tg_ms.
		String msg = "<html>只要您的好友通过你的链接购买此优品,你能得到至少<font color=\"#f5856e\">"
					+ bean.getDraw() + "</font>"
					+ "元的利润哦~"
					+ "</html>";
		SpannableString msp = new SpannableString(msg);
		msp.setSpan(new ForegroundColorSpan(Color.MAGENTA), 24, 26,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tg_ms.setText(Html.fromHtml(msg));

		// Buttons are wired only after the content view is set, since they are found through the
		// dialog.
		share(dialog,bean);
	}

	/**
	 * Wires one shared listener to the four platform buttons and fx_delete; every tap first
	 * dismisses the dialog, then shares the product id as a string to the tapped platform through
	 * AppUtil.shareProduct.
	 */
	private void share(final Dialog dialog,final SPLB_ListBean.DataEntity.InfoEntity.ProductEntity bean) {
		final View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();
				switch (view.getId()) {
				case R.id.btnShareCircle:
					AppUtil.shareProduct(context, bean.getProduct_id() + "", WechatMoments.NAME);
					break;
				case R.id.btnShareWechat:
					AppUtil.shareProduct(context, bean.getProduct_id() + "", Wechat.NAME);
					break;
				case R.id.btnShareQQ:
					AppUtil.shareProduct(context, bean.getProduct_id() + "", QQ.NAME);
					break;
				case R.id.btnShareQZone:
					AppUtil.shareProduct(context, bean.getProduct_id() + "", QZone.NAME);
					break;
				// fx_delete reaches this branch, so its tap only closes the dialog.
				default: {
				}
				break;
				}
			}
		};
		dialog.findViewById(R.id.btnShareCircle).setOnClickListener(listener);
		dialog.findViewById(R.id.btnShareWechat).setOnClickListener(listener);
		dialog.findViewById(R.id.btnShareQQ).setOnClickListener(listener);
		dialog.findViewById(R.id.btnShareQZone).setOnClickListener(listener);
		dialog.findViewById(R.id.fx_delete).setOnClickListener(listener);
	}

}
