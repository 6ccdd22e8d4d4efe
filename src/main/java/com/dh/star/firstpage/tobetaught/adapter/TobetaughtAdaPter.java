/*
 * Drives a RecyclerView list that mixes article, knowledge-card and product rows. Each row is a
 * CargoAssistantItemBean whose ItemType picks the layout and holder, while per-row share and
 * customer counts come from the parallel countBeen list at the same index. Tapping a row opens its
 * detail activity. Tapping a row's share button opens a bottom dialog of share buttons, then
 * passes the chosen platform to the OnekeyShare kit; product rows first fetch share content from
 * the server. When a share completes, a log string is posted to shareurl, and the reply reaches
 * callBack, which asks the host to refresh. The fields dialog, articleID and id hold state from
 * the latest share tap and are read later by the click and completion callbacks.
 */
package com.dh.star.firstpage.tobetaught.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.bean.ProductParams;
import com.dh.star.bean.Share;
import com.dh.star.bean.assistant.pouduct;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.firstpage.tobetaught.activity.TobeArticleDetailsActivity;
import com.dh.star.firstpage.tobetaught.activity.TobeCardKnowledgeActivity;
import com.dh.star.firstpage.tobetaught.bean.ToBo;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.product.activity.ProductsDetailActivity;
import com.litesuits.http.response.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 会教首页列表 Adapter
 */

public class TobetaughtAdaPter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener ,ResultCallBack{
    /**
     * Log tag used by the product share request's success and failure logging.
     */
    public static final String TAG = TobetaughtAdaPter.class.getSimpleName();
    /**
     * Rows to display, read by index in every callback. A null list gives zero rows.
     */
    private List<CargoAssistantItemBean> list;
    /**
     * Used to start activities, inflate dialogs, load images with Glide and read stored values.
     */
    private Context context;
    private View view;
    /**
     * Dialog of the most recent share tap. Each share flow assigns a new one, and the article and
     * card button listeners dismiss whatever this field holds at click time.
     */
    private Dialog dialog;
    /**
     * Id of the row bean last tapped for sharing. It is set before the dialog opens and read only
     * when the share completes, to build the log string.
     */
    private int articleID;
    /**
     * First ref product id of the last product share tap. It is appended as article_id to every
     * product share link.
     */
    private String id;
    /**
     * Read once in the constructor from stored values and placed in each share-log string.
     */
    private String mobilePhone;
    /**
     * Endpoint that every completed share posts its log string to. It is fixed at construction.
     */
    private String shareurl;
    private String share;
    private List<ToBo.DataBean.ArticlesBean> dataBeanList;
    /**
     * Stored user id, read once in the constructor and appended as sellID to article and card
     * share links.
     */
    private String sellUserID;
    /**
     * Stored support id, read once in the constructor and appended to article and card share
     * links. The product request reads it afresh instead.
     */
    private String supportID;
    /**
     * Host callback. Its Refresh runs whenever a share-log post reports back through callBack.
     */
    private Myinterface myinterface;

    /**
     * Implemented by the host to reload the list once a share has been logged.
     */
    public interface Myinterface{
         void Refresh();
    }
    /**
     * countBeen must line up with list entry for entry, because every row type binds
     * countBeen.get(position). Stored ids are read here once, so later changes to stored values do
     * not reach this adapter.
     */
    public TobetaughtAdaPter(List<ToBo.DataBean.CountBean> countBeen, ArrayList<CargoAssistantItemBean> list, Context context, Myinterface myinterface){
        this.list=list;
        this.context=context;
        this.countBeen=countBeen;
        this.dataBeanList=dataBeanList;
        mobilePhone = SharedUtils.getSharedUtils().getData(context, "MobileNumber");
        shareurl = ApiConsts.ToBETAUGHT_SHARE;
        sellUserID= SharedUtils.getSharedUtils().getData(context, "userid");
        supportID = SharedUtils.getSharedUtils().getData(context, "supportID");
        this.myinterface=myinterface;


    }
    /**
     * Per-row counts indexed like list. It must have at least as many entries as list has rows, or
     * binding throws IndexOutOfBoundsException.
     */
    private List<ToBo.DataBean.CountBean> countBeen;
    /**
     * Neither this setter nor setList notifies the RecyclerView, so the caller must trigger a
     * redraw.
     */
    public void setCountBeen(List<ToBo.DataBean.CountBean> countBeen) {
        this.countBeen=countBeen;
    }
    public void setList(List<CargoAssistantItemBean> list){
        this.list=list;
    }
    @Override
    public void onClick(View v) {
        // The tag holds the viewType set in onCreateViewHolder, and that equals the adapter
        // position because getItemViewType returns the position.
        int position = (Integer) v.getTag();
        CargoAssistantItemBean itemBean = list.get(position);
        // Article and card rows pass their bean in a Bundle under "flag_bundler", with a key that
        // differs per detail screen.
        if (itemBean.getType()== ItemType.ITEM_TYPE_ONE){
            Intent intent = new Intent(context, TobeArticleDetailsActivity.class);
            Bundle bundler =new Bundle();
            bundler.putSerializable("flag_analysis",list.get(position).getBean());
            intent.putExtra("flag_bundler",bundler);
            context.startActivity(intent);
        }else if (itemBean.getType()== ItemType.ITEM_TYPE_TWO){
            Intent intent =new Intent(context, TobeCardKnowledgeActivity.class);
            Bundle bundler =new Bundle();
            bundler.putSerializable("flag_knowledgecard",list.get(position).getBean());
            intent.putExtra("flag_bundler",bundler);
            context.startActivity(intent);
        }
        else {
            // Any row that is neither an article nor a card is treated as a product. It needs a
            // non-empty products list, since only the first product's id is sent, as a String
            // under "p_id"; productID 42 becomes "42".
            Intent intent = new Intent(context, ProductsDetailActivity.class);
            intent.putExtra("p_id", "" +list.get(position).getProducts().get(0).getProductID());
            context.startActivity(intent);
        }

    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        monItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
    private OnItemClickListener monItemClickListener = null;

    /**
     * One list row. type selects layout and click target, bean carries the article or card data
     * and is also read by product rows for their share ids, and products holds product data of
     * which only index 0 is used.
     */
    public static class CargoAssistantItemBean{
        private ToBo.DataBean.ArticlesBean bean;
        private List<pouduct.DataBean> products;

        public List<pouduct.DataBean> getProducts() {
            return products;
        }

        public void setProducts(List<pouduct.DataBean> products) {
            this.products = products;
        }

        public ItemType getType() {
            return type;
        }

        public void setType(ItemType type) {
            this.type = type;
        }

        private ItemType type;

        public ToBo.DataBean.ArticlesBean getBean() {
            return bean;
        }

        public void setBean(ToBo.DataBean.ArticlesBean bean) {
            this.bean = bean;
        }
    }
    public enum ItemType{
        ITEM_TYPE_ONE,//文章
        ITEM_TYPE_TWO,//知识卡片
        ITEM_TYPE_THERR//商品
    }
    /**
     * Because getItemViewType returns the position, viewType here is a row index. The layout is
     * chosen from that row's type, and the view is tagged with the index for onClick. Each
     * position has its own view type, so a holder is only recycled for the same position.
     */
    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        CargoAssistantItemBean itemBean = list.get(viewType);
        view=null;
        RecyclerView.ViewHolder holder;

        if (itemBean.getType() == ItemType.ITEM_TYPE_ONE){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tobearticle_item, parent, false);
            // The same listener (this adapter) serves every row. It tells rows apart only by this
            // tag.
            view.setTag(viewType);
            view.setOnClickListener(this);
            holder = new OneViewHolder(view);
        }else if(itemBean.getType() == ItemType.ITEM_TYPE_TWO){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tobe_konwcard_item, parent, false);
            view.setTag(viewType);
            view.setOnClickListener(this);
            holder = new TwoViewHolder(view);
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tobe_pouductlist_item, parent, false);
            view.setTag(viewType);
            view.setOnClickListener(this);
            holder = new TherrViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,  final int position) {
        // Branches on the holder class, which reflects the row's type when its holder was created
        // for this position.
        if (holder instanceof OneViewHolder){
            // Glide loads the avatar asynchronously into the ImageView. The same bean fields fill
            // the name and the logo text.
            Glide.with(context).load(list.get(position).getBean().getPouductArrt().getAvatarUrl()).into(((OneViewHolder) holder).tobe_avatar_item);
            ((OneViewHolder) holder).tobe_avatar_name.setText(list.get(position).getBean().getPouductArrt().getNickeName());
            ((OneViewHolder) holder).tobe_avatar_time.setText(times(list.get(position).getBean().getPublishTime()));
            Glide.with(context).load(list.get(position).getBean().getImageUrl()).into(((OneViewHolder) holder).tobe_content_img);
            ((OneViewHolder) holder).tobe_content_titile.setText(list.get(position).getBean().getTitle());
            ((OneViewHolder) holder).tobe_content_logo.setText(list.get(position).getBean().getPouductArrt().getNickeName());
            ((OneViewHolder) holder).tobe_avatar_text.setText(list.get(position).getBean().getTitleDescribe());
            ((OneViewHolder) holder).tobe_sahre_cuome.setText("已被分享"+countBeen.get(position).getCount()+"次");
            ((OneViewHolder) holder).tobe_numberpeople.setText("已获客"+countBeen.get(position).getGuestCount()+"人");
            ((OneViewHolder) holder).tobe_avatar_sahre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    articleID=list.get(position).getBean().getId();
                    ArticleShare(list.get(position).getBean());

                }
            });

        }else if (holder instanceof TwoViewHolder){
            // Reads the pouductArrt field directly. The next line reads the same object through
            // its getter.
            Glide.with(context).load(list.get(position).getBean().pouductArrt.getAvatarUrl()).into(((TwoViewHolder)holder).tobe_konwcard_avatar_item);
            ((TwoViewHolder)holder).tobe_konwcard_name.setText(list.get(position).getBean().getPouductArrt().getNickeName());
            ((TwoViewHolder)holder).tobe_konwcard_time_item.setText(times(list.get(position).getBean().getPublishTime()));
            Glide.with(context).load(list.get(position).getBean().getImageUrl()).into(((TwoViewHolder)holder).tobe_konwcard_content_img);
            ((TwoViewHolder)holder).tobe_konwcard_content_text.setText(list.get(position).getBean().getTitleDescribe());
            ((TwoViewHolder)holder).tobe_konwcard_sahre_cuome.setText("已被分享"+countBeen.get(position).getCount()+"次");
            ((TwoViewHolder)holder). tobe_konwcard_poeper.setText("已获客" + countBeen.get(position).getGuestCount() + "人 ");
            ((TwoViewHolder)holder).tobe_konwcard_sahre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    articleID=list.get(position).getBean().getId();
                    CardleShare(list.get(position).getBean());

                }
            });

        }else if (holder instanceof TherrViewHolder){
            // Product rows with null products keep their layout's default content and get no share
            // listener.
            if(list.get(position).getProducts()!=null){
                // Only the first product in the row is shown. An empty list throws
                // IndexOutOfBoundsException.
                String imageurl = list.get(position).getProducts().get(0).getProduct().getBig();
                Glide.with(context).load(imageurl).into(((TherrViewHolder) holder).tobe_poduct_img);
                ((TherrViewHolder) holder).tobe_pouduct_name.setText(list.get(position).getProducts().get(0).getProduct().getProductName());
                ((TherrViewHolder) holder).tobe_pouduct_sellingprice.setText("￥"+list.get(position).getProducts().get(0).getProduct().getPriceS()+"/");
                ((TherrViewHolder) holder).tobe_pouduct_exclusiveprice.setText("专享价 ￥"+list.get(position).getProducts().get(0).getProduct().getPriceO());
                ((TherrViewHolder) holder).tobe_pouduct_shardcomnuer.setText("已被分享"+countBeen.get(position).getCount()+"次");
                ((TherrViewHolder) holder).tobe_poeplr_numcon.setText("已获客" + countBeen.get(position).getGuestCount() + "人");
                ((TherrViewHolder) holder).tobe_pouduct_sahre.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A product share also reads the row's bean, so product rows need one. Its
                        // id goes to articleID and its first ref product id to the id field, which
                        // shareFinallyProduct puts in the link as article_id.
                        articleID = list.get(position).getBean().getId();
                        id = list.get(position).getBean().getPouductArrt().getRef_product_id(0);
                        // Opens the product share dialog with the first product's ProductBean.
                        show(list.get(position).getProducts().get(0).getProduct());
                    }
                });

            }
        }

    }
    @Override
    public int getItemCount() {
        // A null list reports zero rows, so no holder is created and no index is read.
        return list!=null? list.size():0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so onCreateViewHolder can look
        // the row up by viewType.
        return position;
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the matching _ViewBinding
     * class.
     */
    public static class OneViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tobe_avatar_item)ImageView tobe_avatar_item;
        @BindView(R.id.tobe_avatar_name)TextView tobe_avatar_name;
        @BindView(R.id.tobe_avatar_time)TextView tobe_avatar_time;
        @BindView(R.id.tobe_avatar_text)TextView tobe_avatar_text;
        @BindView(R.id.tobe_content_img)ImageView tobe_content_img;
        @BindView(R.id.tobe_content_titile)TextView tobe_content_titile;
        @BindView(R.id.tobe_content_logo)TextView tobe_content_logo;
        @BindView(R.id.tobe_sahre_cuome)TextView tobe_sahre_cuome;
        @BindView(R.id.tobe_numberpeople)TextView tobe_numberpeople;
        @BindView(R.id.tobe_avatar_sahre)TextView tobe_avatar_sahre;


        public OneViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Declared as an inner, non-static class, so each instance holds a reference to this adapter.
     */
    public class TwoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tobe_konwcard_avatar_item)ImageView tobe_konwcard_avatar_item;
        @BindView(R.id.tobe_konwcard_name)TextView tobe_konwcard_name;
        @BindView(R.id.tobe_konwcard_time_item)TextView tobe_konwcard_time_item;
        @BindView(R.id.tobe_konwcard_content_img)ImageView tobe_konwcard_content_img;
        @BindView(R.id.tobe_konwcard_content_text)TextView tobe_konwcard_content_text;
        @BindView(R.id.tobe_konwcard_sahre_cuome)TextView tobe_konwcard_sahre_cuome;
        @BindView(R.id.tobe_konwcard_poeper)TextView tobe_konwcard_poeper;
        @BindView(R.id.tobe_konwcard_sahre)TextView tobe_konwcard_sahre;

        public TwoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    public static class TherrViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tobe_poduct_img)ImageView tobe_poduct_img;
        @BindView(R.id.tobe_pouduct_name)TextView tobe_pouduct_name;
        @BindView(R.id.tobe_pouduct_sellingprice)TextView tobe_pouduct_sellingprice;
        @BindView(R.id.tobe_pouduct_exclusiveprice)TextView tobe_pouduct_exclusiveprice;
        @BindView(R.id.tobe_pouduct_shardcomnuer)TextView tobe_pouduct_shardcomnuer;
        @BindView(R.id.tobe_poeplr_numcon)TextView tobe_poeplr_numcon;
        @BindView(R.id.tobe_pouduct_sahre)TextView tobe_pouduct_sahre;
        public TherrViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Builds a new share dialog anchored at the bottom, then shows it. Only after that does it
     * widen the window to full width with content height and apply the attributes to the showing
     * window. It retitles the dialog, hides the second text, then wires the buttons through
     * share(bean).
     */
    public void ArticleShare(ToBo.DataBean.ArticlesBean bean) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_qtg, null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        TextView tg_title = (TextView) dialog.findViewById(R.id.tg_title);
        TextView tg_ms = (TextView) dialog.findViewById(R.id.tg_ms);
        tg_title.setText("去分享");
        tg_title.setTextColor(context.getResources().getColor(R.color.graycolor));
        tg_ms.setVisibility(View.GONE);

       // Buttons are wired after show, on the dialog now stored in the field.
       share(bean);

    }

    /**
     * One listener serves all five buttons, and every click dismisses the dialog first. fx_delete
     * matches no case, so it only closes the dialog. Each of the four share buttons passes its
     * platform name and the clicked view, whose id later picks the link target.
     */
    private void share(final ToBo.DataBean.ArticlesBean bean) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.btnShareCircle:
                        shareFinally(bean,WechatMoments.NAME, "" + bean.getId(),v);
                        break;
                    case R.id.btnShareWechat:
                        shareFinally(bean,Wechat.NAME, "" + bean.getId(),v);
                        break;
                    case R.id.btnShareQQ:
                        shareFinally(bean,QQ.NAME, "" + bean.getId(),v);
                        break;
                    case R.id.btnShareQZone:
                        shareFinally(bean,QZone.NAME, "" + bean.getId(),v);
                        break;

                }
            }
        };
        dialog.findViewById(R.id.btnShareCircle).setOnClickListener(clickListener);
        dialog.findViewById(R.id.btnShareWechat).setOnClickListener(clickListener);
        dialog.findViewById(R.id.btnShareQQ).setOnClickListener(clickListener);
        dialog.findViewById(R.id.btnShareQZone).setOnClickListener(clickListener);
        dialog.findViewById(R.id.fx_delete).setOnClickListener(clickListener);

    }
    /**
     * Fills the OnekeyShare content from the article bean. The clicked button's id picks the
     * target suffix: p for moments, c for WeChat, and null for QQ and QZone. For jumpUrl "x?a=1",
     * sellID 7 and supportID 9, moments gives "x?a=1&sellID=7&supportID=9&share=true&target=p".
     */
    public void shareFinally(final ToBo.DataBean.ArticlesBean  bean, final String platformName,String id, View view) {
        OnekeyShare oks = new OnekeyShare();

        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        switch (view.getId()){
            case R.id.btnShareCircle:
                oks.setTitle(bean.getTitle());
                // text是分享文本，所有平台都需要这个字段
                oks.setText(bean.getTitleDescribe());
                oks.setTitleUrl(bean.getPouductArrt().getJumpUrl()+"&sellID="+sellUserID+"&supportID="+supportID+"&share=true&target=p");
                oks.setUrl(bean.getPouductArrt().getJumpUrl()+"&sellID="+sellUserID+"&supportID="+supportID+"&share=true&target=p");
                // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-in支持此字段
                oks.setImageUrl(bean.getImageUrl());
                break;
            case R.id.btnShareWechat:
                oks.setTitle(bean.getTitle());
                // text是分享文本，所有平台都需要这个字段
                oks.setText(bean.getTitleDescribe());
                oks.setTitleUrl(bean.getPouductArrt().getJumpUrl()+"&sellID="+sellUserID+"&supportID="+supportID+"&share=true&target=c");
                oks.setUrl(bean.getPouductArrt().getJumpUrl()+"&sellID="+sellUserID+"&supportID="+supportID+"&share=true&target=c");
                // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-in支持此字段
                oks.setImageUrl(bean.getImageUrl());
                break;
            case R.id.btnShareQQ:
                oks.setTitle(bean.getTitle());
                // text是分享文本，所有平台都需要这个字段
                oks.setText(bean.getTitleDescribe());
                oks.setTitleUrl(bean.getPouductArrt().getJumpUrl()+"&sellID="+sellUserID+"&supportID="+supportID+"&share=true&target=null");
                oks.setUrl(bean.getPouductArrt().getJumpUrl()+"&sellID="+sellUserID+"&supportID="+supportID+"&share=true&target=null");
                // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-in支持此字段
                oks.setImageUrl(bean.getImageUrl());
                break;
            case R.id.btnShareQZone:
                oks.setTitle(bean.getTitle());
                // text是分享文本，所有平台都需要这个字段
                oks.setText(bean.getTitleDescribe());
                oks.setTitleUrl(bean.getPouductArrt().getJumpUrl()+"&sellID="+sellUserID+"&supportID="+supportID+"&share=true&target=null");
                oks.setUrl(bean.getPouductArrt().getJumpUrl()+"&sellID="+sellUserID+"&supportID="+supportID+"&share=true&target=null");
                // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-in支持此字段
                oks.setImageUrl(bean.getImageUrl());
                break;
        }

        // Only a completed share is logged to the server. Errors and cancels just show a toast.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                // Posts the log string with request type 1. callBack ignores the type and
                // refreshes the host.
                BaseActivity.postString(context, shareurl, ArticleloadShareInfo(platformName), TobetaughtAdaPter.this, 1);

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                    Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        // 启动分享GUI
        if (!TextUtils.isEmpty(platformName)) {
            // Sends the share to the chosen platform rather than letting the user pick one in the
            // kit.
            oks.setPlatform(platformName);
        }
        oks.show(context);
    }
    /**
     * Maps the platform name to a label by substring, with the first match winning in the order
     * QQ, qq, 微信, 朋友圈. No match leaves platform empty. articleID is read now, so it holds the
     * latest share tap; for articleID 12 and a name containing "QQ" the string has
     * "&articleID=12&platform=QQ".
     */
    private String ArticleloadShareInfo(String platformName) {
        String platform = "";
        if (platformName.contains("QQ")) {
            platform = "QQ";
        } else if (platformName.contains("qq")) {
            platform = "qq";
        } else if (platformName.contains("微信")) {
            platform = "微信";
        } else if (platformName.contains("朋友圈")) {
            platform = "朋友圈";
        }
        // shareModule xnyx_product_analysis marks this as an article share in the log.
        String string = "mobile=" + mobilePhone + "&articleID=" + articleID + "&platform=" + platform + "&clientType=APP&logType=info&projectName=xnyx&deviceOs=android&pointModule=xnyx_material&shareModule=xnyx_product_analysis";
        return string;
    }
    /**
     * Same dialog setup as ArticleShare, but the buttons are wired through Cardshare, so the
     * completion log uses the knowledge-card module.
     */
    public void CardleShare(ToBo.DataBean.ArticlesBean bean) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_qtg, null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        TextView tg_title = (TextView) dialog.findViewById(R.id.tg_title);
        TextView tg_ms = (TextView) dialog.findViewById(R.id.tg_ms);
        tg_title.setText("去分享");
        tg_title.setTextColor(context.getResources().getColor(R.color.graycolor));
        tg_ms.setVisibility(View.GONE);

        Cardshare(bean);
    }

    /**
     * Same dispatch as share(bean): it dismisses the field's dialog first, fx_delete only closes
     * it, and the four share buttons go to CardshareFinally.
     */
    private void Cardshare(final ToBo.DataBean.ArticlesBean bean) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.btnShareCircle:
                        CardshareFinally(bean, WechatMoments.NAME, "" + bean.getId(), v);
                        break;
                    case R.id.btnShareWechat:
                        CardshareFinally(bean, Wechat.NAME, "" + bean.getId(), v);
                        break;
                    case R.id.btnShareQQ:
                        CardshareFinally(bean, QQ.NAME, "" + bean.getId(), v);
                        break;
                    case R.id.btnShareQZone:
                        CardshareFinally(bean, QZone.NAME, "" + bean.getId(), v);
                        break;

                }
            }
        };
        dialog.findViewById(R.id.btnShareCircle).setOnClickListener(clickListener);
        dialog.findViewById(R.id.btnShareWechat).setOnClickListener(clickListener);
        dialog.findViewById(R.id.btnShareQQ).setOnClickListener(clickListener);
        dialog.findViewById(R.id.btnShareQZone).setOnClickListener(clickListener);
        dialog.findViewById(R.id.fx_delete).setOnClickListener(clickListener);

    }

    /**
     * Builds the same links, content and callbacks as shareFinally. Only the log string on
     * completion differs.
     */
    public void CardshareFinally(final ToBo.DataBean.ArticlesBean  bean, final String platformName,String id, View view) {
        OnekeyShare oks = new OnekeyShare();

        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        switch (view.getId()){
            case R.id.btnShareCircle:
                oks.setTitle(bean.getTitle());
                // text是分享文本，所有平台都需要这个字段
                oks.setText(bean.getTitleDescribe());
                oks.setTitleUrl(bean.getPouductArrt().getJumpUrl()+"&sellID="+sellUserID+"&supportID="+supportID+"&share=true&target=p");
                oks.setUrl(bean.getPouductArrt().getJumpUrl()+"&sellID="+sellUserID+"&supportID="+supportID+"&share=true&target=p");
                // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-in支持此字段
                oks.setImageUrl(bean.getImageUrl());
                break;
            case R.id.btnShareWechat:
                oks.setTitle(bean.getTitle());
                // text是分享文本，所有平台都需要这个字段
                oks.setText(bean.getTitleDescribe());
                oks.setTitleUrl(bean.getPouductArrt().getJumpUrl()+"&sellID="+sellUserID+"&supportID="+supportID+"&share=true&target=c");
                oks.setUrl(bean.getPouductArrt().getJumpUrl()+"&sellID="+sellUserID+"&supportID="+supportID+"&share=true&target=c");
                // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-in支持此字段
                oks.setImageUrl(bean.getImageUrl());
                break;
            case R.id.btnShareQQ:
                oks.setTitle(bean.getTitle());
                // text是分享文本，所有平台都需要这个字段
                oks.setText(bean.getTitleDescribe());
                oks.setTitleUrl(bean.getPouductArrt().getJumpUrl()+"&sellID="+sellUserID+"&supportID="+supportID+"&share=true&target=null");
                oks.setUrl(bean.getPouductArrt().getJumpUrl()+"&sellID="+sellUserID+"&supportID="+supportID+"&share=true&target=null");
                // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-in支持此字段
                oks.setImageUrl(bean.getImageUrl());
                break;
            case R.id.btnShareQZone:
                oks.setTitle(bean.getTitle());
                // text是分享文本，所有平台都需要这个字段
                oks.setText(bean.getTitleDescribe());
                oks.setTitleUrl(bean.getPouductArrt().getJumpUrl()+"&sellID="+sellUserID+"&supportID="+supportID+"&share=true&target=null");
                oks.setUrl(bean.getPouductArrt().getJumpUrl()+"&sellID="+sellUserID+"&supportID="+supportID+"&share=true&target=null");
                // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-in支持此字段
                oks.setImageUrl(bean.getImageUrl());
                break;
        }

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                // The log string comes from CardleloadShareInfo, and the post uses request type 1.
                BaseActivity.postString(context, shareurl, CardleloadShareInfo(platformName), TobetaughtAdaPter.this, 1);

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        // 启动分享GUI
        if (!TextUtils.isEmpty(platformName)) {
            oks.setPlatform(platformName);
        }
        oks.show(context);
    }

    /**
     * Same label mapping and first-match order as ArticleloadShareInfo. Here shareModule is
     * xnyx_knowledge_card.
     */
    private String CardleloadShareInfo(String platformName) {
        String platform = "";
        if (platformName.contains("QQ")) {
            platform = "QQ";
        } else if (platformName.contains("qq")) {
            platform = "qq";
        } else if (platformName.contains("微信")) {
            platform = "微信";
        } else if (platformName.contains("朋友圈")) {
            platform = "朋友圈";
        }
        String string = "mobile=" + mobilePhone + "&articleID=" + articleID  + "&platform=" + platform + "&clientType=APP&logType=info&projectName=xnyx&deviceOs=android&pointModule=xnyx_material&shareModule=xnyx_knowledge_card";
        return string;
    }

    /**
     * Product share dialog with the same layout and sizing as the article dialog. Its buttons get
     * this dialog as a parameter, so they dismiss the dialog they were built for even if the field
     * is reassigned later.
     */
    public void show(pouduct.DataBean.ProductBean products) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_qtg, null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        TextView tg_title = (TextView) dialog.findViewById(R.id.tg_title);
        TextView tg_ms = (TextView) dialog.findViewById(R.id.tg_ms);
        tg_title.setText("去分享");
        tg_title.setTextColor(context.getResources().getColor(R.color.graycolor));
        tg_ms.setVisibility(View.GONE);

        share(dialog,products);
    }

    /**
     * Each of the four share buttons starts the server request with the product id as a String and
     * the platform name. fx_delete only dismisses.
     */
    private void share(final Dialog dialog, final pouduct.DataBean.ProductBean products) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.btnShareCircle:
                        shareProduct(context,"" + products.getProductId(), WechatMoments.NAME, v);
                        break;
                    case R.id.btnShareWechat:
                        shareProduct(context,"" + products.getProductId(), Wechat.NAME, v);
                        break;
                    case R.id.btnShareQQ:
                        shareProduct(context,"" + products.getProductId(), QQ.NAME, v);
                        break;
                    case R.id.btnShareQZone:
                        shareProduct(context,"" + products.getProductId(), QZone.NAME, v);
                        break;

                }
            }
        };
        dialog.findViewById(R.id.btnShareCircle).setOnClickListener(clickListener);
        dialog.findViewById(R.id.btnShareWechat).setOnClickListener(clickListener);
        dialog.findViewById(R.id.btnShareQQ).setOnClickListener(clickListener);
        dialog.findViewById(R.id.btnShareQZone).setOnClickListener(clickListener);
        dialog.findViewById(R.id.fx_delete).setOnClickListener(clickListener);

    }

    /**
     * Sends productID, the stored supportID and a timestamp to SHARE_PRODUCT as JSON. The share
     * kit opens only if the reply's data reports success. Failures are only logged, with no toast.
     */
    public void shareProduct(final Context context, final String productId, final String platformName, final View view) {
        HttpInputEntity<ProductParams> entity = new HttpInputEntity<ProductParams>();
        ProductParams params = new ProductParams();
        params.setProductID(productId);
        // supportID is read from storage on each call, not taken from the value cached in the
        // constructor.
        params.setSupportID(SharedUtils.getSharedUtils().getData(context, "supportID"));
        entity.setData(params);
        // Integer division truncates to whole seconds: 1,700,000,000,999 ms becomes 1,700,000,000.
        long timeStamp = System.currentTimeMillis() / 1000;
        entity.setTimestamp(timeStamp);
        String param = JSONObject.toJSONString(entity);


        HttpRequest.HttpResultListener<HttpOutputEntity<Share>> mResultListene = new HttpRequest.HttpResultListener<HttpOutputEntity<Share>>() {
            @Override
            public void onSuccess(HttpOutputEntity<Share> data, Response<String> response) {
                Log.i(TAG, String.valueOf(data));
                if (data.getData().isSuccess()) {
                    // The server's Share object, the platform name and the clicked view carry on
                    // to the kit setup.
                    shareFinallyProduct(context,data.getData().getInfo(), platformName, view);
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.e(TAG, errorInfo);
            }

        };
        HttpRequest.getInstance(context).execute(param, ApiConsts.SHARE_PRODUCT, new TypeReference<HttpOutputEntity<Share>>() {
        }, mResultListene);
    }

    /**
     * Share content comes from the server's Share object. Links are its url plus share=true,
     * article_id from the id field, and a target of p, c or null by button. For QQ, only the title
     * link also carries sellID and an empty supportID.
     */
    public void shareFinallyProduct(final Context context, final Share share, final String platformName, View view) {
        OnekeyShare oks = new OnekeyShare();

        switch (view.getId()) {
            case R.id.btnShareCircle:
                oks.setTitle(share.getTitle());
                oks.setText(share.getDesc());
                oks.setTitleUrl(share.getUrl() + "&share=true&article_id=" + id + "&target=p");
                oks.setUrl(share.getUrl() + "&share=true&article_id=" + id + "&target=p");
                oks.setImageUrl(share.getImg());
                break;
            case R.id.btnShareWechat:
                oks.setTitle(share.getTitle());
                oks.setText(share.getDesc());
                oks.setTitleUrl(share.getUrl() + "&share=true&article_id=" + id + "&target=c");
                oks.setUrl(share.getUrl() + "&share=true&article_id=" + id + "&target=c");
                oks.setImageUrl(share.getImg());
                break;
            case R.id.btnShareQQ:
                oks.setTitle(share.getTitle());
                oks.setText(share.getDesc());
                oks.setTitleUrl(share.getUrl() + "&sellID=" + sellUserID + "&supportID=&share=true&article_id=" + id + "&target=null");
                oks.setUrl(share.getUrl() + "&share=true&article_id=" + id + "&target=null");
                oks.setImageUrl(share.getImg());
                break;
            case R.id.btnShareQZone:
                oks.setTitle(share.getTitle());
                oks.setText(share.getDesc());
                oks.setTitleUrl(share.getUrl() + "&share=true&article_id=" + id + "&target=null");
                oks.setUrl(share.getUrl() + "&share=true&article_id=" + id + "&target=null");
                oks.setImageUrl(share.getImg());
                break;

        }
        // A server shareType of 10 sets the kit's share type to 2. Any other value leaves the
        // kit's default.
        if (share.getShareType() == 10) {
            oks.setshareType(2);
        }

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                // Logs with request type 2. The log string reads articleID, which the product
                // share tap set from the row bean.
                BaseActivity.postString(context, shareurl, ArticlepouductloadShareInfo(share.getCode(), platformName), TobetaughtAdaPter.this, 2);

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        // 启动分享GUI
        if (!TextUtils.isEmpty(platformName)) {
            oks.setPlatform(platformName);
        }
        oks.show(context);
    }

    /**
     * Same label mapping and order as the other log builders. pointModule here is
     * Xnyx_ArticleProduct_Share, and shareModule is xnyx_product_analysis.
     */
    private String ArticlepouductloadShareInfo(String code, String platformName) {
        String platform = "";
        if (platformName.contains("QQ")) {
            platform = "QQ";
        } else if (platformName.contains("qq")) {
            platform = "qq";
        } else if (platformName.contains("微信")) {
            platform = "微信";
        } else if (platformName.contains("朋友圈")) {
            platform = "朋友圈";
        }
        String string = "mobile=" + mobilePhone + "&articleID=" + articleID + "&platform=" + platform + "&clientType=APP&logType=info&projectName=xnyx&deviceOs=android&pointModule=Xnyx_ArticleProduct_Share&shareModule=xnyx_product_analysis";

        return string;
    }
    /**
     * Formats epoch milliseconds in the device's time zone with a new SimpleDateFormat per call.
     * In UTC, 0 gives "1970.01.01".
     */
    public  String times (long time) {
        String date = new SimpleDateFormat("yyyy.MM.dd").format(new Date(time));
        return date;
    }

    /**
     * Any report from postString refreshes the host, whatever the object or type. myinterface must
     * be non-null.
     */
    @Override
    public void callBack(Object object, int type) {
        myinterface.Refresh();
    }
}
