/*
 * Feeds a RecyclerView with two kinds of assistant rows and handles sharing from them.
 * getItemViewType turns each CargoAssistantItemBean's ItemType into an ordinal, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it from the item's article bean, its
 * product list and the entry at the same index in countBeen. Article rows share a link through
 * OnekeyShare (ArticleShare, then share, then shareFinally). Image rows download up to three
 * images into a cache folder (Helpshare, then saveImg, then oneKeyShare) and send them to an
 * external activity. Both paths then post a share-log body to shareurl, built from fields such as
 * articleID and shareMsg that the click handler writes just before the share starts.
 */
package com.dh.star.firstpage.activity.getanassistant.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.bean.assistant.ProductAnalysis;
import com.dh.star.bean.assistant.pouduct;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.utils.IOUtil;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.utils.StorageUtil;
import com.dh.star.common.view.GridSpacingItemDecoration;
import com.dh.star.firstpage.activity.getanassistant.BigImageViewActivity;
import com.dh.star.http.ApiConsts;
import com.dh.star.product.activity.ProductsDetailActivity;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements View.OnClickListener so each row's root view reports clicks here. It implements
 * ResultCallBack so the adapter can be passed to BaseActivity.postString, and its empty callBack
 * means share-log responses are ignored.
 */
public class CargoAssistantAdaPter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, ResultCallBack {
    public static final int UPDATE_COUNT_DOWN_TIME = 1;
    /**
     * Read by index in onBindViewHolder for every row, so it must hold at least as many entries as
     * list.
     */
    private List<ProductAnalysis.DataBean.CountBean> countBeen;
    private List<CargoAssistantItemBean> list;
    private Context context;
    private List<pouduct.DataBean.ProductBean> dataBeanList;
    /**
     * Replaced on every initItemRecyclerView call with a copy of the images of the row bound last.
     */
    private ArrayList arrayList;
    private String platformName;
    /**
     * The image cache folder is set by Helpshare. The download tasks and oneKeyShare read it
     * afterwards, so Helpshare must run before saveImg.
     */
    private File fileDir;
    /**
     * These three flags mark which image slots have finished. The task that finds all three true
     * starts oneKeyShare, and oneKeyShare clears them again.
     */
    private boolean img1SaveOK = false;
    private boolean img2SaveOK = false;
    private boolean img3SaveOK = false;
    private Dialog dialog;
    boolean mIsActivityTop = false;
    private String shareurl;
    private String mobilePhone;
    private String product_id;
    private String sellUserID;
    private String supportID;
    private String shareMsg;
    /**
     * A scratch reference shared by onCreateViewHolder, onBindViewHolder and initItemRecyclerView,
     * so its value only means something right after it is assigned.
     */
    private View view;
    /**
     * Written by a share click and read later by the log builders, so it holds the id of the row
     * whose share ran last.
     */
    private int articleID;
    private String imgurl;
    private String jumbUrl;
    private String descContent;
    private SmallHelpAdapter smallHelpAdapter;
    private String title;

    public void setCountBeen(List<ProductAnalysis.DataBean.CountBean> countBeen) {
        this.countBeen = countBeen;
    }

    public void setList(List<CargoAssistantItemBean> list) {
        this.list = list;
    }

    /**
     * The phone number, user id and support id are read from SharedUtils once, here, so stored
     * values that change later are not seen by this adapter. The list is stored by reference, not
     * copied.
     */
    public CargoAssistantAdaPter(List<ProductAnalysis.DataBean.CountBean> countBeen, ArrayList<CargoAssistantItemBean> list, Context context) {
        this.list = list;
        this.context = context;
        this.countBeen = countBeen;
        this.dataBeanList = dataBeanList;
        this.mobilePhone = SharedUtils.getSharedUtils().getData(context, "MobileNumber");
        shareurl = ApiConsts.ToBETAUGHT_SHARE;
        sellUserID = SharedUtils.getSharedUtils().getData(context, "userid");
        supportID = SharedUtils.getSharedUtils().getData(context, "supportID");
    }

    /**
     * The tag holds the position written at the end of onBindViewHolder. Rows whose module type is
     * "m_article_images" are not forwarded, so only other rows reach the item listener.
     */
    @Override
        public void onClick(View v) {
            if (monItemClickListener != null) {
                final int position =(Integer)v.getTag();
                if(!list.get(position).getBean().getPouductArrt().getModuleType().equals("m_article_images")){
                    monItemClickListener.OnItemClick(v, (int) v.getTag());
                }
            }
    }
    //定义接口
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    //定义接口类对象
    private OnItemClickListener monItemClickListener = null;

    //定义对外提供的接口方法
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.monItemClickListener = listener;
    }
    /**
     * Any view type other than the ITEM_TYPE_ONE ordinal gets the xnxz_item layout and a
     * TwoViewHolder. Both layouts send root clicks to this adapter's onClick.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        view = null;
        if (viewType == ItemType.ITEM_TYPE_ONE.ordinal()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.assistant_item, parent, false);
            view.setOnClickListener(this);
            holder = new OneViewHolder(view);

        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xnxz_item, parent, false);
            view.setOnClickListener(this);
            holder = new TwoViewHolder(view);

        }
        return holder;
    }


    /**
     * Each bound holder is marked not recyclable, so it keeps the views and listeners set here.
     * The listeners capture the final position of this bind.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.setIsRecyclable(false);
        if (holder instanceof OneViewHolder) {
            ((OneViewHolder) holder).assistant_Avatar_item.setBackgroundResource(R.color.transparent);
            Glide.with(context).load(list.get(position).getBean().getPouductArrt().getAvatarUrl())
                    .into(((OneViewHolder) holder).assistant_Avatar_item);
            ((OneViewHolder) holder).assistant_Avatar_name.setText(list.get(position).getBean().getPouductArrt().getNickeName());
            ((OneViewHolder) holder).assistant_Avatar_time.setText(times(list.get(position).getBean().getPublishTime()));
            Glide.with(context).load(list.get(position).getBean().getImageUrl())
                    .into(((OneViewHolder) holder).assistant_Avatar_content_img);
            ((OneViewHolder) holder).assistant_Avatar_content_titile.setText(list.get(position).getBean().getTitle());
            ((OneViewHolder) holder).assistant_Avatar_content_logo.setText(list.get(position).getBean().getPouductArrt().getNickeName());
            ((OneViewHolder) holder).assistant_Avatar_text.setText(list.get(position).getBean().getTitleDescribe());
            ((OneViewHolder) holder).assistant_Avatar_sahre_cuome.setText("已被分享" + countBeen.get(position).getCount() + "次");
            ((OneViewHolder) holder).assistant_Avatar_sahre_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the "m_article_desc_image" module type opens the share sheet. Any other
                    // type ignores the tap.
                    if (list.get(position).getBean().getPouductArrt().getModuleType().equals("m_article_desc_image")) {
                        // articleID must be set before the share so that ArticleloadShareInfo
                        // includes it in the log body.
                        articleID = list.get(position).getBean().getId();
                        ArticleShare(list.get(position).getBean());
                    }
                }
            });
        } else if (holder instanceof TwoViewHolder) {
            Glide.with(context).load(list.get(position).getBean().getPouductArrt().getAvatarUrl())
                    .into(((TwoViewHolder) holder).xnxz_Avatar_item);
            ((TwoViewHolder) holder).xnxz_Avatar_name.setText(list.get(position).getBean().getPouductArrt().getNickeName());
            ((TwoViewHolder) holder).xnxz_Avatar_time.setText(times(list.get(position).getBean().getPublishTime()));
            ((TwoViewHolder) holder).xnxz_content_item.setText(list.get(position).getBean().getTitleDescribe());
            // Only the first product is shown. When the list is not null it must hold at least one
            // entry, because get(0) is called.
            if (list.get(position).getProducts() != null) {
                Glide.with(context).load(list.get(position).getProducts().get(0).getProduct().getIconurl())
                        .into(((TwoViewHolder) holder).xnxz_shopping_img);
                ((TwoViewHolder) holder).xnxz_shopping_title.setText(list.get(position).getProducts().get(0).getProduct().getProductName());
                ((TwoViewHolder) holder).xnxz_shopping_jiage.setText("￥" + list.get(position).getProducts().get(0).getProduct().getPriceS());
            }
            ((TwoViewHolder) holder).xnxz_sahre_cuome.setText("已被分享" + countBeen.get(position).getCount() + "次");
            // Any exception thrown while setting up the image grid is swallowed. The listeners below
            // are still set for this item.
            try {
                // The grid is built only when the article carries a pouductArrt with an image
                // list.
                if (list.size() > 0) {
                    if (list.get(position).getBean().getPouductArrt() != null)
                        if (list.get(position).getBean().getPouductArrt().getImages() != null) {
                            // Points the shared view field at this row so that
                            // initItemRecyclerView finds the grid inside it.
                            view = holder.itemView;
                            initItemRecyclerView(list.get(position).getBean().getPouductArrt().getImages());//九宫格展示的图片数据
                        }
                }
            } catch (Exception e) {

            }
            // The try covers only attaching the listeners. Exceptions thrown later, inside the
            // clicks, are not caught here.
            try {
                ((TwoViewHolder) holder).xnxz_sahre_but.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null module type makes the share button do nothing.
                        if (list.get(position).getBean().getPouductArrt().getModuleType() != null) {
                            if (list.get(position).getBean().getPouductArrt().getModuleType().equals("m_article_images")) {
                                // The share text is built from these values. For example, describe
                                // "D", share url "U", sellUserID "5", supportID "7" and product id
                                // "9" give "DU?sellUserID=5&supportID=7&product_id=9".
                                product_id = list.get(position).getProducts().get(0).getProduct().getProductId();
                                String ShareUrl = list.get(position).getProducts().get(0).getProduct().getShareUrl();
                                shareMsg = list.get(position).getBean().getTitleDescribe() + ShareUrl + "?sellUserID=" + sellUserID + "&supportID=" + supportID + "&product_id=" + product_id;
                                articleID = list.get(position).getBean().getId();
                                Helpshare(list.get(position).getBean());
                            }
                        }

                    }
                });
                ((TwoViewHolder) holder).xnxz_content_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the text opens the image viewer with the first image only. The
                        // grid's own listener passes the whole list.
                        Intent intent = new Intent(v.getContext(), BigImageViewActivity.class);
                        ArrayList<String> arrayList = new ArrayList<>();
                        arrayList.add(list.get(position).getBean().getPouductArrt().getImages().get(0));
                        intent.putStringArrayListExtra("pouductArrt", arrayList);
                        v.getContext().startActivity(intent);
                    }
                });
            } catch (Exception e) {

            }
            ((TwoViewHolder) holder).shopping_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows without products ignore taps on the product area.
                    if (list.get(position).getProducts() == null) return;
                    //跳转到产品详情界面
                    Intent intent = new Intent(context, ProductsDetailActivity.class);
                    // The empty-string prefix turns the product id into a String extra.
                    intent.putExtra("p_id", "" + list.get(position).getProducts().get(0).getProduct().getProductId());
                    context.startActivity(intent);
                }
            });

        }
        // Set last, so that onClick reads this row's position from the root view.
        holder.itemView.setTag(position);
    }

    /**
     * 用于小图片显示的数据
     */
    private void initItemRecyclerView(final List<String> images) {
        // Copies the images. The grid adapter itself is given the original list.
        arrayList = new ArrayList();
        arrayList.addAll(images);
        // The grid is looked up in the view field, which onBindViewHolder sets to the item view of
        // the holder being bound.
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.Smallhelp_recyclerciew);

        // Three columns, so seven images take three rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The tag stored under the grid's id marks that spacing was already added, so binding the
        // same grid again does not stack more decorations.
        if (recyclerView.getTag(R.id.Smallhelp_recyclerciew) == null) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(10,
                    context.getResources().getDimensionPixelSize(R.dimen.defaultPadding), true));
            recyclerView.setTag(R.id.Smallhelp_recyclerciew, Boolean.TRUE);
        }
        recyclerView.setHasFixedSize(true);
        // Each bind creates a new SmallHelpAdapter for this row's images.
        smallHelpAdapter = new SmallHelpAdapter(context, images);
        recyclerView.setAdapter(smallHelpAdapter);

        try {
            // Tapping any cell opens the viewer with the whole list, whatever the position. The
            // cast needs the bean's list to be an ArrayList when the click happens.
            smallHelpAdapter.setOnItemClickListener(new SmallHelpAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, int position) {
                    Intent intent = new Intent(context, BigImageViewActivity.class);
                    intent.putStringArrayListExtra("pouductArrt", (ArrayList<String>) images);
                    context.startActivity(intent);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        // The count follows list, so list must not be null.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than ITEM_TYPE_ONE, null included, falls to ITEM_TYPE_TWO.
        CargoAssistantItemBean itemBean = list.get(position);
        if (itemBean.getType() == ItemType.ITEM_TYPE_ONE) {
            return ItemType.ITEM_TYPE_ONE.ordinal();
        } else {
            return ItemType.ITEM_TYPE_TWO.ordinal();
        }
    }

    /**
     * The ordinals serve as view types: ITEM_TYPE_ONE is 0 and ITEM_TYPE_TWO is 1. getItemViewType
     * and onCreateViewHolder both use ordinal(), so the two stay in step.
     */
    public enum ItemType {
        ITEM_TYPE_ONE,
        ITEM_TYPE_TWO
    }

    /**
     * 产品文章分享
     */
    public void ArticleShare(final ProductAnalysis.DataBean.ArticlesBean bean) {
        // The dialog is kept in a field so the button listener in share can dismiss it.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_qtg, null);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = -1;//ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = -2;//ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(params);
        TextView tg_title = (TextView) dialog.findViewById(R.id.tg_title);
        TextView tg_ms = (TextView) dialog.findViewById(R.id.tg_ms);
        // The dialog is reused as a share picker: the title is changed and the message line
        // hidden.
        tg_title.setText("去分享");
        tg_title.setTextColor(context.getResources().getColor(R.color.graycolor));
        tg_ms.setVisibility(View.GONE);
        // This must come after setContentView, because share looks up its buttons in the dialog.
        share(bean);

    }


    /**
     * Every button, fx_delete included, dismisses the dialog first. fx_delete matches no case, so
     * it only closes the sheet. The id string passed as s is not used by shareFinally.
     */
    private void share(final ProductAnalysis.DataBean.ArticlesBean bean) {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {

                    case R.id.btnShareCircle:
                        //传递产品文章分享回调信息
                        shareFinally(bean, WechatMoments.NAME, bean.getId() + "");
                        break;
                    case R.id.btnShareWechat:
                        shareFinally(bean, Wechat.NAME, bean.getId() + "");
                        break;
                    case R.id.btnShareQQ:
                        shareFinally(bean, QQ.NAME, bean.getId() + "");
                        break;
                    case R.id.btnShareQZone:
                        shareFinally(bean, QZone.NAME, bean.getId() + "");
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


    /**
     * 做文章分享
     *
     * @param bean
     * @param platformName
     * @param s
     */
    @SuppressLint("StringFormatInvalid")
    public void shareFinally(final ProductAnalysis.DataBean.ArticlesBean bean, final String platformName, String s) {
        // The jump URL serves as both the title link and the share URL. The image comes from the
        // article bean.
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(bean.getTitle());
        oks.setText(bean.getTitleDescribe());
        oks.setTitleUrl(bean.getPouductArrt().getJumpUrl());
        oks.setUrl(bean.getPouductArrt().getJumpUrl());
        oks.setImageUrl(bean.getImageUrl());
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                // The log is posted only on success, with request code 2. callBack ignores the
                // response.
                BaseActivity.postString(context, shareurl, ArticleloadShareInfo(platformName), CargoAssistantAdaPter.this, 2);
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

        // Each caller here passes a platform constant, so the platform picker is skipped and the
        // share goes straight to that platform.
        if (!TextUtils.isEmpty(platformName)) {
            oks.setPlatform(platformName);
        }
        oks.show(context);
    }

    /**
     * 做文章时分享字段
     *
     * @param platformName
     * @return
     */
    private String ArticleloadShareInfo(String platformName) {
        // Maps the platform name to a log label by substring, checked in order, so a name
        // containing "QQ" gets "QQ" before the later checks. A name that matches nothing leaves
        // the label empty. platformName must not be null.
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
        // Values are joined without URL encoding. For example, mobile "m", articleID 12 and label
        // "QQ" give "mobile=m&articleID=12&platform=QQ&clientType=APP&..." followed by the fixed
        // fields.
        String string = "mobile=" + mobilePhone + "&articleID=" + articleID + "&platform=" + platform + "&clientType=APP&logType=info&projectName=xnyx&deviceOs=android&pointModule=xnyx_material&shareModule=xnyx_product_analysis";
        return string;

    }

    /**
     * Left empty, so the results of the share-log posts are dropped.
     */
    @Override
    public void callBack(Object data, int requestCode) {

    }

    /**
     * 点击下载图片
     *
     * @param bean
     */
    private void Helpshare(ProductAnalysis.DataBean.ArticlesBean bean) {
        // Files go into a fixed subfolder of the cache dir, so each image share overwrites the
        // files of the one before.
        fileDir = new File(StorageUtil.getCacheDir(context), "XingNing/Pictures");
        if (!fileDir.exists()) {
            StorageUtil.mkdirs(fileDir);
        }
        // The bean's image list must not be empty. At most its first three entries are downloaded.
        List<String> images = bean.getPouductArrt().getImages();
        // Passes the whole list. saveImg reads only indexes 0 to 2.
        saveImg(images.toArray(new String[images.size()]));
    }

    /**
     * The downloads run in parallel. url must not be empty, up to its first three entries are
     * used, and index i is saved as img(i+1).jpg.
     */
    private void saveImg(final String... url) {
        // Slots with no URL are marked done at once, and their old files are deleted so they are
        // not shared again. For example, two URLs give img2SaveOK false and img3SaveOK true, and
        // img3.jpg is removed.
        img1SaveOK = false;
        img2SaveOK = url.length < 2;
        img3SaveOK = url.length < 3;
        if (img2SaveOK) new File(fileDir, "img2.jpg").delete();
        if (img3SaveOK) new File(fileDir, "img3.jpg").delete();
        // onPostExecute runs on the main thread for all three tasks, so their checks of the flags
        // do not race.
        new AsyncTask<String, Void, File>() {
            @Override
            protected File doInBackground(String... params) {
                String imgUrl = url[0];
                File file = null;
                try {
                    // Integer.MIN_VALUE is the value Glide uses for the original size, so the full
                    // image is downloaded. get() blocks, which is why this runs in doInBackground.
                    file = Glide.with(context)
                            .load(imgUrl)
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                } catch (Exception e) {
                }

                // Returns null when the download failed.
                return file;

            }

            @Override
            protected void onPostExecute(File file) {
                File newFile = new File(fileDir, "img1.jpg");
                // The flag is set after the copy whether or not a file was downloaded.
                IOUtil.copyFile(file, newFile);
                img1SaveOK = true;
                // Whichever of the three callbacks runs last sees every flag set and starts the
                // share once.
                if (img1SaveOK && img2SaveOK && img3SaveOK) {
                    oneKeyShare(fileDir);
                }
            }
        }.execute();


        new AsyncTask<String, Void, File>() {
            @Override
            protected File doInBackground(String... params) {
                // With fewer than two URLs this slot loads nothing, but its onPostExecute still
                // runs and marks the slot done.
                if (url.length < 2) return null;
                String imgUrl = url[1];
                File file = null;
                try {
                    file = Glide.with(context)
                            .load(imgUrl)
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                } catch (Exception e) {
                }

                return file;

            }

            @Override
            protected void onPostExecute(File file) {

                // Always written as img2.jpg, whatever the source file's type.
                File newFile = new File(fileDir, "img2.jpg");
                IOUtil.copyFile(file, newFile);
                img2SaveOK = true;
                if (img1SaveOK && img2SaveOK && img3SaveOK) {
                    oneKeyShare(fileDir);
                }


            }
        }.execute();
        new AsyncTask<String, Void, File>() {
            @Override
            protected File doInBackground(String... params) {
                // The same rule applies for the third slot when there are fewer than three URLs.
                if (url.length < 3) return null;
                String imgUrl = url[2];
                File file = null;
                try {
                    file = Glide.with(context)
                            .load(imgUrl)
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                } catch (Exception e) {
                }

                return file;

            }

            @Override
            protected void onPostExecute(File file) {

                File newFile = new File(fileDir, "img3.jpg");
                IOUtil.copyFile(file, newFile);
                img3SaveOK = true;
                if (img1SaveOK && img2SaveOK && img3SaveOK) {
                    oneKeyShare(fileDir);
                }


            }
        }.execute();

    }

    private void oneKeyShare(File rootPath) {

        // The flags are cleared before sharing so that the completed set does not carry over.
        img3SaveOK = false;
        img2SaveOK = false;
        img1SaveOK = false;

        List<String> paths = new ArrayList<>();
        // Every .jpg in the folder is shared, not just img1 to img3. The folder must exist, or
        // listFiles returns null and the loop fails. Helpshare creates it.
        File[] files = rootPath.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().endsWith(".jpg");
            }
        });

        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }

        // Checks that the package is installed before addressing its activity directly.
        if (!isInstallWeChart(context)) {
            Toast.makeText(context, "您没有安装微信", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            // An explicit component sends the images to the timeline share activity of the package
            // that isInstallWeChart checks.
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            ArrayList<Uri> imageList = new ArrayList<Uri>();
            for (String picPath : paths) {
                File f = new File(picPath);
                // Paths whose file has vanished since the listing are skipped. If none remain, the
                // user sees a toast instead.
                if (f.exists())
                    imageList.add(Uri.fromFile(f));
            }

            if (imageList.size() == 0) {
                Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
            } else {
                intent.setType("image/*");
                // The literal key is the value of Intent.EXTRA_STREAM, and it carries the list of
                // file URIs.
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", imageList);
                // shareMsg, set by the share-button click, goes along as the caption text under
                // "Kdescription".
                intent.putExtra("Kdescription", shareMsg);
                context.startActivity(intent);
                // The log is posted as soon as the activity starts, without knowing whether the
                // user finished sharing.
                BaseActivity.postString(context, shareurl, HelploadShareInfo(), CargoAssistantAdaPter.this, 2);
            }
        }
    }

    /**
     * Returns true only when PackageManager finds the package. Any exception, such as a missing
     * package, counts as not installed.
     */
    private static boolean isInstallWeChart(Context context) {
        // 判断微信是否安装
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    "com.tencent.mm", 0);
        } catch (Exception e) {
            packageInfo = null;
            e.printStackTrace();

        }
        return packageInfo == null ? false : true;

    }

    /**
     * 小宁助手分享
     *
     * @return
     */
    private String HelploadShareInfo() {
        // The label is fixed because this path only targets the timeline share activity.
        String platform = "朋友圈";
        String string = "mobile=" + mobilePhone + "&articleID=" + articleID + "&platform=" + platform + "&clientType=APP&logType=info&projectName=xnyx&deviceOs=android&pointModule=xnyx_material&shareModule=xnyx_product_analysis";
        return string;
    }


    /**
     * Formats epoch milliseconds in the device time zone. For example, 0 gives "1970.01.01" in a
     * UTC zone. A new formatter is made on each call.
     */
    public String times(long times) {
        @SuppressLint("SimpleDateFormat")
        String date = new SimpleDateFormat("yyyy.MM.dd").format(new Date(times));
        return date;
    }

    /**
     * ViewHolder 1 用于展示数据
     */
    private static class OneViewHolder extends RecyclerView.ViewHolder {
        // 头像
        private ImageView assistant_Avatar_item;
        // 内容图片
        private ImageView assistant_Avatar_content_img;
        // 昵称
        private TextView assistant_Avatar_name;
        // 时间
        private TextView assistant_Avatar_time;
        /**
         * Shows the article's titleDescribe.
         */
        private TextView assistant_Avatar_text;
        // title
        private TextView assistant_Avatar_content_titile;
        /**
         * Shows the author nickname under the content title.
         */
        private TextView assistant_Avatar_content_logo;
        /**
         * Shows the share count taken from countBeen.
         */
        private TextView assistant_Avatar_sahre_cuome;
        /**
         * Opens the share sheet only for "m_article_desc_image" rows.
         */
        private TextView assistant_Avatar_sahre_but;

        public OneViewHolder(View itemView) {
            super(itemView);
            assistant_Avatar_item = itemView.findViewById(R.id.assistant_Avatar_item);
            assistant_Avatar_content_img = itemView.findViewById(R.id.assistant_Avatar_content_img);
            assistant_Avatar_name = itemView.findViewById(R.id.assistant_Avatar_name);
            assistant_Avatar_time = itemView.findViewById(R.id.assistant_Avatar_time);
            assistant_Avatar_text = itemView.findViewById(R.id.assistant_Avatar_text);
            assistant_Avatar_content_titile = itemView.findViewById(R.id.assistant_Avatar_content_titile);
            assistant_Avatar_content_logo = itemView.findViewById(R.id.assistant_Avatar_content_logo);
            assistant_Avatar_sahre_cuome = itemView.findViewById(R.id.assistant_Avatar_sahre_cuome);
            assistant_Avatar_sahre_but = itemView.findViewById(R.id.assistant_Avatar_sahre_but);
        }
    }


    /**
     * ViewHolder 2 用于展示数据
     */
    private class TwoViewHolder extends RecyclerView.ViewHolder {
        // 头像
        private ImageView xnxz_Avatar_item;
        // 名字
        private TextView xnxz_Avatar_name;
        //时间
        private TextView xnxz_Avatar_time;
        //内容
        private TextView xnxz_content_item;
        //商品图片
        private ImageView xnxz_shopping_img;
        //商品标题
        private TextView xnxz_shopping_title;
        //商品价格
        private TextView xnxz_shopping_jiage;
        //分享次数
        private TextView xnxz_sahre_cuome;
        //分享按钮
        private TextView xnxz_sahre_but;
        /**
         * The product area. Tapping it opens ProductsDetailActivity when products exist.
         */
        private LinearLayout shopping_layout;
        public int position;
        private List<CargoAssistantItemBean> list;

        public TwoViewHolder(View itemView) {
            super(itemView);
            xnxz_Avatar_item = itemView.findViewById(R.id.xnxz_Avatar_item);
            xnxz_Avatar_name = itemView.findViewById(R.id.xnxz_Avatar_name);
            xnxz_Avatar_time = itemView.findViewById(R.id.xnxz_Avatar_time);
            xnxz_content_item = itemView.findViewById(R.id.xnxz_content_item);
            xnxz_shopping_img = itemView.findViewById(R.id.xnxz_shopping_img);
            xnxz_shopping_title = itemView.findViewById(R.id.xnxz_shopping_title);
            // Bound to the xnxz_shopping_price id, and shows the price with a currency sign.
            xnxz_shopping_jiage = itemView.findViewById(R.id.xnxz_shopping_price);
            xnxz_sahre_cuome = itemView.findViewById(R.id.xnxz_sahre_cuome);
            xnxz_sahre_but = itemView.findViewById(R.id.xnxz_sahre_but);
            shopping_layout = itemView.findViewById(R.id.shopping_item_layout);
        }
    }


    /**
     * item数据，类型有两种
     */
    public static class CargoAssistantItemBean {
        /**
         * Returns the product list. Only the first entry is read, and null means the row shows no
         * product.
         */
        public List<pouduct.DataBean> getProducts() {
            return products;
        }

        public void setProducts(List<pouduct.DataBean> products) {
            this.products = products;
        }

        private List<pouduct.DataBean> products;

        public ProductAnalysis.DataBean.CountBean getCount() {
            return count;
        }

        public void setCount(ProductAnalysis.DataBean.CountBean count) {
            this.count = count;
        }

        private ProductAnalysis.DataBean.CountBean count;

        public ItemType getType() {
            return type;
        }

        public void setType(ItemType type) {
            this.type = type;
        }

        /**
         * Decides which layout and holder the row gets, through getItemViewType.
         */
        private ItemType type;

        public ProductAnalysis.DataBean.ArticlesBean getBean() {
            return bean;
        }

        public void setBean(ProductAnalysis.DataBean.ArticlesBean bean) {
            this.bean = bean;
        }

        /**
         * The article data that every row reads: author, time, texts, images and module type.
         */
        private ProductAnalysis.DataBean.ArticlesBean bean;

    }

}
