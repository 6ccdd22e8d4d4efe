/*
 * Shows a three-tab article screen: tapping a tab sets defTitle to 0, 1 or 2, highlights that
 * tab's icon and swaps the three images and the two title and summary texts. The three article
 * tiles open NewMadeDetailsActivity with an article id chosen by both the tile and defTitle. The
 * two share icons build a Share from the texts on screen plus a matching drawable path. Sharing
 * goes through a bottom dialog whose platform buttons hand that Share to OnekeyShare. defTitle is
 * the shared state that ties the tab choice to both the article ids and the share content.
 */
package com.dh.star.newmade.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.AppUtil;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.newmade.adapter.XZAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewZhiActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = NewZhiActivity.class.getSimpleName();
    private SharedUtils sharedUtils = SharedUtils.getSharedUtils();
    LinearLayout layout0, layout1, layout2, img1, img2;
    private ImageView xz_fx1, xz_fx2, xz_zl_img, xz_gl_img, xz_jk_img, xz_tu1, xz_tu2, xz_tu3;
    private LinearLayout xz_zl_lay, xz_jk_lay, xz_gl_lay;
    private TextView xz_title1, xz_content1, xz_title2, xz_content2;
    private LinearLayout layout_1, layout_2;
    XZAdapter xzAdapter;
    List list = new ArrayList();
    /**
     * Index of the selected tab, 0, 1 or 2. changeIcon is its only writer, and onClick and
     * buildShare read it to pick ids and share content. It starts at 0 to match infirst.
     */
    int defTitle = 0;
    /**
     * Article id last chosen in onClick. It is overwritten on each tile tap and passed straight to
     * goNewMadeActivity.
     */
    int id;
    /**
     * Base for shared links. buildShare appends an article id and the suffix "&xnyx".
     */
    private String url = "http://articles.example/view/article/articel.html?id=";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinzhi_fragment_layout);
        goBack(findViewById(R.id.back));
        initView();
        // Must run after initView, because infirst uses xz_zl_img, which is looked up there.
        infirst();
    }

    private void initView() {
        layout0 = (LinearLayout) findViewById(R.id.llayout0_0);
        layout0.setOnClickListener(this);
        layout1 = (LinearLayout) findViewById(R.id.llayout0_1);
        layout1.setOnClickListener(this);
        layout2 = (LinearLayout) findViewById(R.id.llayout0_2);
        layout2.setOnClickListener(this);

        img1 = (LinearLayout) findViewById(R.id.img0_1);
        img1.setOnClickListener(this);
        img2 = (LinearLayout) findViewById(R.id.img0_2);
        img2.setOnClickListener(this);
        xz_fx1 = (ImageView) findViewById(R.id.xz_fx1);
        xz_fx1.setOnClickListener(this);
        xz_fx2 = (ImageView) findViewById(R.id.xz_fx2);
        xz_fx2.setOnClickListener(this);

        xz_zl_lay = (LinearLayout) findViewById(R.id.xz_zl_lay);
        xz_jk_lay = (LinearLayout) findViewById(R.id.xz_jk_lay);
        xz_gl_lay = (LinearLayout) findViewById(R.id.xz_gl_lay);

        xz_zl_img = (ImageView) findViewById(R.id.xz_zl_img);
        xz_jk_img = (ImageView) findViewById(R.id.xz_jk_img);
        xz_gl_img = (ImageView) findViewById(R.id.xz_gl_img);

        xz_tu1 = (ImageView) findViewById(R.id.xz_tu1);
        xz_tu2 = (ImageView) findViewById(R.id.xz_tu2);
        xz_tu3 = (ImageView) findViewById(R.id.xz_tu3);
        xz_title1 = (TextView) findViewById(R.id.xz_title1);
        xz_content1 = (TextView) findViewById(R.id.xz_content1);
        xz_title2 = (TextView) findViewById(R.id.xz_title2);
        xz_content2 = (TextView) findViewById(R.id.xz_content2);

        layout_1 = (LinearLayout) findViewById(R.id.layout_1);
        layout_2 = (LinearLayout) findViewById(R.id.layout_2);

        xz_zl_lay.setOnClickListener(this);
        xz_jk_lay.setOnClickListener(this);
        xz_gl_lay.setOnClickListener(this);
    }

    public void infirst() {
        // Highlights the first tab icon to match the starting defTitle of 0. changeData is not
        // called, so the tiles keep the layout's own images and text until a tab is tapped.
        xz_zl_img.setImageResource(R.drawable.hotyz_icon);
    }

    /**
     * 点击TableLayout时，全部置灰
     */
    private void clearIcon() {
        // Resets all three tab icons to their plain drawables so that changeIcon can then
        // highlight exactly one.
        xz_zl_img.setImageResource(R.drawable.hot_icon);
        xz_jk_img.setImageResource(R.drawable.huoke_icon);
        xz_gl_img.setImageResource(R.drawable.jiankang_icon);
    }

    /**
     * 根据点击TableLayout的id,为相应的数据设置值,并使相应的图标显色
     *
     * @param id
     */
    public void changeIcon(int id) {
        // Greys every icon first. An id other than the three tab ids would leave all icons grey
        // and defTitle unchanged.
        clearIcon();
        switch (id) {
            case R.id.xz_zl_lay:
                defTitle = 0;
                xz_zl_img.setImageResource(R.drawable.hotyz_icon);//显示
                changeData(0);
                break;
            case R.id.xz_jk_lay:
                defTitle = 1;
                xz_jk_img.setImageResource(R.drawable.huokeyz_icon);//显示
                changeData(1);
                break;
            case R.id.xz_gl_lay:
                defTitle = 2;
                xz_gl_img.setImageResource(R.drawable.jiankangyz_icon);//显示
                changeData(2);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        String title = "";
        // Article ids for tabs 0, 1 and 2 are: llayout0_0 gives 2, 4, 8; llayout0_1 gives 0, 5, 6;
        // llayout0_2 gives 1, 3, 7. For example, with tab 1 selected a tap on llayout0_0 opens
        // article 4. The title text is the same in every branch.
        switch (v.getId()) {
            case R.id.llayout0_1:
                if (defTitle == 0) {
                    title = "文章详情";
                    id = 0;
                } else if (defTitle == 1) {
                    title = "文章详情";
                    id = 5;
                } else {
                    title = "文章详情";
                    id = 6;
                }
                goNewMadeActivity(title, id);
                break;
            case R.id.llayout0_0:
                if (defTitle == 0) {
                    title = "文章详情";
                    id = 2;
                } else if (defTitle == 1) {
                    title = "文章详情";
                    id = 4;
                } else {
                    title = "文章详情";
                    id = 8;
                }
                goNewMadeActivity(title, id);
                break;
            // Share type 0 uses the first title and summary.
            case R.id.xz_fx1:
                buildShare(0);
                break;
            case R.id.llayout0_2:
                if (defTitle == 0) {
                    title = "文章详情";
                    id = 1;
                } else if (defTitle == 1) {
                    title = "文章详情";
                    id = 3;
                } else {
                    title = "文章详情";
                    id = 7;
                }
                goNewMadeActivity(title, id);
                break;
            // Share type 1 uses the second title and summary.
            case R.id.xz_fx2:
                buildShare(1);
                break;
            // Tab taps go through changeIcon, which updates defTitle, the icons and the content
            // shown.
            case R.id.xz_zl_lay:
            case R.id.xz_jk_lay:
            case R.id.xz_gl_lay:
                changeIcon(v.getId());
                break;
        }
    }

    /**
     * 新知分享
     */
    private void buildShare(int type) {
        String path = "";
        Share share = null;
        String desc = "";
        String htmId = "0";
        String title = "";

        // defTitle only ever holds 0, 1 or 2, so one case always fills the fields. Type 0 uses the
        // image also shown in xz_tu2, and type 1 the one in xz_tu3. Each htmId equals the id that
        // llayout0_1 (type 0) or llayout0_2 (type 1) opens for the same tab.
        switch (defTitle) {
            case 0:
                if (type == 0) {
                    // Text is read back from the views, so it is whatever changeData last set for
                    // the current tab.
                    title = xz_title1.getText().toString();
                    desc = xz_content1.getText().toString();
                    htmId = "0";
                    path = AppUtil.imagePath(AppContext.getInstance().getApplicationContext(), R.drawable.bp_2x);
                } else {
                    title = xz_title2.getText().toString();
                    desc = xz_content2.getText().toString();
                    htmId = "1";
                    path = AppUtil.imagePath(AppContext.getInstance().getApplicationContext(), R.drawable.bp_3x);
                }
                break;
            case 1:
                if (type == 0) {
                    title = xz_title1.getText().toString();
                    desc = xz_content1.getText().toString();
                    htmId = "5";
                    path = AppUtil.imagePath(AppContext.getInstance().getApplicationContext(), R.drawable.jk_2x);
                } else {
                    title = xz_title2.getText().toString();
                    desc = xz_content2.getText().toString();
                    htmId = "3";
                    path = AppUtil.imagePath(AppContext.getInstance().getApplicationContext(), R.drawable.jk_3x);
                }
                break;
            case 2:
                if (type == 0) {
                    title = xz_title1.getText().toString();
                    desc = xz_content1.getText().toString();
                    htmId = "6";
                    path = AppUtil.imagePath(AppContext.getInstance().getApplicationContext(), R.drawable.gl_2x);
                } else {
                    title = xz_title2.getText().toString();
                    desc = xz_content2.getText().toString();
                    htmId = "7";
                    path = AppUtil.imagePath(AppContext.getInstance().getApplicationContext(), R.drawable.gl_3x);
                }
                break;
        }

        share = new Share();
        share.setTitle(title);
        share.setDesc(desc);
        // Example: tab 2 with type 1 gives url + "7&xnyx".
        share.setUrl(url + htmId + "&xnyx");

        // The layout passed here must contain every view that show and share look up.
        show(R.layout.layout_dialog_qtg, share, path);
    }

    /**
     * 到新知详细界面
     */
    private void goNewMadeActivity(String title, int id) {
        // These extras use the keys that NewMadeDetailsActivity reads in onCreate.
        Intent intent = new Intent(this, NewMadeDetailsActivity.class);
        intent.putExtra(NewMadeDetailsActivity.TITLE, title);
        intent.putExtra(NewMadeDetailsActivity.ID, id);
        startActivity(intent);
    }

    /**
     * Sets the content for tab index 0, 1 or 2; any other value leaves the views as they are.
     * xz_tu2 and xz_tu3 get the same drawables that buildShare later passes as share images for
     * that tab.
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
        }

    }

    public void show(int layout, Share share, String path) {
        // Builds a sheet anchored to the bottom from the given layout. The layout must hold
        // tg_title, tg_ms and the five buttons wired in share, since each is used without a null
        // check.
        final Dialog dialog = new Dialog(this,
                R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(layout, null);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        // 设置dialog的属性
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);

        TextView tg_title = (TextView) dialog.findViewById(R.id.tg_title);
        TextView tg_ms = (TextView) dialog.findViewById(R.id.tg_ms);
        tg_title.setText("分享到");
        tg_ms.setVisibility(View.VISIBLE);

        // Every platform button gets the same Share and image path.
        share(dialog, share, path);
    }

    private void share(final Dialog dialog, final Share share, final String path) {
        // One listener serves all five buttons. It dismisses the dialog before switching, so
        // fx_delete only closes it.
        View.OnClickListener click = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.btnShareCircle:
                        // Each platform button passes its platform's NAME constant, which
                        // shareFinally uses to target that platform.
                        shareFinally(share, WechatMoments.NAME, path);
                        break;
                    case R.id.btnShareWechat:
                        shareFinally(share, Wechat.NAME, path);
                        break;
                    case R.id.btnShareQQ:
                        shareFinally(share, QQ.NAME, path);
                        break;
                    case R.id.btnShareQZone:
                        shareFinally(share, QZone.NAME, path);
                        break;
                    case R.id.fx_delete:
                        break;
                }

            }
        };
        dialog.findViewById(R.id.btnShareCircle).setOnClickListener(click);
        dialog.findViewById(R.id.btnShareWechat).setOnClickListener(click);
        dialog.findViewById(R.id.btnShareQQ).setOnClickListener(click);
        dialog.findViewById(R.id.btnShareQZone).setOnClickListener(click);
        dialog.findViewById(R.id.fx_delete).setOnClickListener(click);
    }

    /**
     * Fills OnekeyShare with the title, the link, the summary and a local image path. The same
     * link is set as both the title link and the content link.
     */
    private void shareFinally(Share share, String wechat, String path) {
        OnekeyShare oks = new OnekeyShare();
        // title标题
        oks.setTitle(share.getTitle());
        oks.setTitleUrl(share.getUrl());
        // text是分享文本
        oks.setText(share.getDesc());
        oks.setUrl(share.getUrl());
        oks.setImagePath(path);

        // Each outcome only shows a short toast; nothing else responds to success, failure or
        // cancel.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(NewZhiActivity.this, "分享成功", Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(NewZhiActivity.this, "分享失败",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(NewZhiActivity.this, "取消分享",
                        Toast.LENGTH_SHORT).show();
            }
        });
        // A non-empty name is set as the target platform. Every caller here passes a NAME
        // constant, and an empty or null name would leave no platform set.
        if (!TextUtils.isEmpty(wechat)) {
            oks.setPlatform(wechat);
        }
        // 启动分享GUI
        oks.show(this);
    }
}
