/*
 * Drives the home tab and the screens it opens under Robolectric, against a stub server whose
 * Store is seeded and inspected by each test. Each test logs in a user, then reaches a screen
 * either through GuideActivity and the main screen's home fragment or by building it directly. It
 * then asserts the rows the adapters bind, the intents started and the records the server kept,
 * such as carts, shares, logs and names. homeTab starts the guide, replays its next intent and
 * waits for server data. nextStarted pops intents one at a time, so assertions follow the order
 * screens were started, while Screens.waitFor polls for asynchronous answers.
 */
package com.dh.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.star.bean.HomePageBean;
import com.dh.star.common.activity.GuideActivity;
import com.dh.star.common.activity.InMainActivity;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.firstpage.activity.AdWebActivity;
import com.dh.star.firstpage.activity.FriendCircleActivity;
import com.dh.star.firstpage.activity.FriendCircleoneActivity;
import com.dh.star.firstpage.activity.GiftActivity;
import com.dh.star.firstpage.activity.OrDayDetailsActivity;
import com.dh.star.firstpage.activity.SignADayaActivity;
import com.dh.star.firstpage.activity.SignUpActivity;
import com.dh.star.firstpage.activity.getanassistant.ArticleDetailsActivity;
import com.dh.star.firstpage.activity.getanassistant.BigImageViewActivity;
import com.dh.star.firstpage.activity.getanassistant.CardKnowledgeActivity;
import com.dh.star.firstpage.activity.getanassistant.CargoAssistantActivity;
import com.dh.star.firstpage.activity.getanassistant.CommonProblemActivity;
import com.dh.star.firstpage.activity.getanassistant.SubmitAquestionActivity;
import com.dh.star.firstpage.fragment.NewFirstPageFragment;
import com.dh.star.firstpage.tobetaught.activity.LableFeatureActivity;
import com.dh.star.healthhall.activity.ProductsAtivity;
import com.dh.star.login.newlogin.NewThirdLoginActivity;
import com.dh.star.myself.a.activity.InvitePartnersActivity;
import com.dh.star.myself.a.activity.MyUserInFo;
import com.dh.star.product.activity.ProductsDetailActivity;
import com.dh.star.product.activity.SelectPaymentActivity;
import com.dh.star.product.activity.ShoppingCartActivity;
import com.dh.star.stubserver.Store;
import com.dh.star.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;
import java.util.Map;

/** The home tab, the daily sign, the customer assistant (and the old home's friend-circle screens). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Taken from the stub server in setUp; tests seed it before screens load and read it back to
     * check what the screens sent.
     */
    private Store store;

    @Before
    public void setUp() {
        // Runs before each test so every screen talks to the stub server; the store is read only
        // after it is started.
        Screens.startServer();
        store = StubServer.store();
    }

    /**
     * Fails unless the intent targets the expected screen, then drives the screen through create,
     * start and resume via setup.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Pops the next recorded start, so each call consumes one intent and a second call for the
     * same start fails.
     */
    private static Intent nextStarted(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("no screen started", next);
        return next;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** GA -> InMainActivity, tab 0 drawn from the server: the home fragment's view. */
    private static View homeTab(InMainActivity[] main) throws Exception {
        // The guide screen's first start leads to InMainActivity; that intent is replayed to build
        // the main screen.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        main[0] = start(InMainActivity.class, nextStarted(guide));
        Fragment home = null;
        // Picks the NewFirstPageFragment among the main screen's attached fragments; the last
        // match wins.
        for (Fragment fragment : main[0].getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewFirstPageFragment) {
                home = fragment;
            }
        }
        final View view = home.getView();
        // The title is empty until the server's home data is drawn, so waiting on it makes the
        // returned view ready to read.
        Screens.waitFor(() -> text(view, R.id.th_tilte).length() > 0);
        return view;
    }

    /**
     * Passes a null view and id 0, so only the grid's item listener and the position matter.
     */
    private static void tapCell(View root, int id, int position) {
        AdapterView<?> grid = (AdapterView<?>) root.findViewById(id);
        grid.performItemClick(null, position, 0);
    }

    @Test
    public void N_HOME_1_homeShowsModulesAndLeadsOn() throws Exception {
        // A logged-in user is set up before any screen is built, as every test here does.
        Store.User user = Screens.loggedIn("13900040001", "王一");
        InMainActivity[] main = new InMainActivity[1];
        View home = homeTab(main);

        // blocks of the page, the products with rebates, the offers
        List<String> texts = Screens.texts(home);
        // The message prints all texts found, so a failure shows what the page did contain.
        assertTrue(texts.toString(), texts.contains("活动专区"));
        assertTrue(texts.contains("轻松收益"));
        assertEquals("￥35", text(home, R.id.incomegoods_price));
        assertEquals("  返5+1", text(home, R.id.incomegoods_returnprice));
        AdapterView<?> income = (AdapterView<?>) home.findViewById(R.id.income_gird);
        // Asks the adapter for row 0 without a layout pass, reading the first income product's
        // title as bound.
        assertEquals("电子血压计", text(income.getAdapter().getView(0, null, income), R.id.incomegoods_title));
        AdapterView<?> labels = (AdapterView<?>) home.findViewById(R.id.linear_lable1).findViewById(R.id.incomeColumn_label_gird);
        assertEquals(3, labels.getAdapter().getCount());
        assertEquals("感冒", text(labels.getAdapter().getView(0, null, labels), R.id.lable));
        assertTrue(texts.contains("今日特惠"));
        assertTrue(texts.contains("50星宁币"));
        // the page is cached for the next start
        List<?> cached = (List<?>) SharedUtils.readObject(RuntimeEnvironment.getApplication());
        // The home page is written to SharedUtils; its first entry must carry five sub-categories.
        assertEquals(5, ((HomePageBean) cached.get(0)).getSubCategory().size());

        // Each tap below starts a screen, and nextStarted takes these starts in the same order.
        home.findViewById(R.id.sy_dt_img).performClick();
        Intent product = nextStarted(main[0]);
        assertEquals(ProductsDetailActivity.class.getName(), product.getComponent().getClassName());
        // p_id travels as a String on product screens.
        assertEquals("1001", product.getStringExtra("p_id"));
        home.findViewById(R.id.th_frame_lay).performClick();
        // The offers frame opens the gift list.
        assertEquals(GiftActivity.class.getName(), nextStarted(main[0]).getComponent().getClassName());
        home.findViewById(R.id.iv_drag_view).performClick();
        assertEquals(InvitePartnersActivity.class.getName(), nextStarted(main[0]).getComponent().getClassName());

        // Grid cells 1 and 2 open screens, while cell 3 only toasts that the module is coming.
        tapCell(home, R.id.fisrt_girview, 1);
        assertEquals(SignADayaActivity.class.getName(), nextStarted(main[0]).getComponent().getClassName());
        tapCell(home, R.id.fisrt_girview, 2);
        assertEquals(CargoAssistantActivity.class.getName(), nextStarted(main[0]).getComponent().getClassName());
        tapCell(home, R.id.fisrt_girview, 3);
        assertEquals("即将开放，敬请期待", ShadowToast.getTextOfLatestToast());
        // the nav taps are logged
        Screens.waitFor(() -> logged(user.userID, "xnyx_guest_helper") && logged(user.userID, "xnyx_daily_sign"));
    }

    @Test
    public void N_HOME_2_promotedPageLeadsToTheActivitySignUp() throws Exception {
        Store.User user = Screens.loggedIn("13900040002", "王二");
        InMainActivity[] main = new InMainActivity[1];
        View home = homeTab(main);

        // the first banner opens its page
        ViewGroup pager = (ViewGroup) ((ViewGroup) home.findViewById(R.id.roll_view_pager)).getChildAt(0);
        // The banner pager's first child is the first banner; clicking it starts AdWebActivity
        // with that banner's page.
        pager.getChildAt(0).performClick();
        AdWebActivity web = start(AdWebActivity.class, nextStarted(main[0]));
        WebView webView = (WebView) web.findViewById(R.id.webView);
        assertEquals("http://shared.company-a.example/view/activity/autumn.html", shadowOf(webView).getLastLoadedUrl());
        // Back walks the page's history first
        shadowOf(webView).pushEntryToHistory("http://shared.company-a.example/view/activity/autumn.html");
        shadowOf(webView).pushEntryToHistory("http://shared.company-a.example/view/activity/rules.html");
        web.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(web.isFinishing());

        // the page asks to join the activity product: not bought yet, so the sign-up shows
        web.javaMethod("{\"type\":\"14\",\"id\":\"1006\"}");
        // The request is answered by the server before any screen starts, so the test polls with
        // peek, which leaves the intent for nextStarted.
        Screens.waitFor(() -> shadowOf(web).peekNextStartedActivity() != null);
        Intent signUpIntent = nextStarted(web);
        // Here p_id is read as an int, while product detail intents in this file carry it as a
        // String.
        assertEquals(1006, signUpIntent.getIntExtra("p_id", -1));
        SignUpActivity signUp = start(SignUpActivity.class, signUpIntent);
        // Waits until the product line is filled, which happens after the server answers.
        Screens.waitFor(() -> text(signUp.getWindow().getDecorView(), R.id.singup_product).length() > 0);
        View sign = signUp.getWindow().getDecorView();
        assertEquals("产品：养生礼盒", text(sign, R.id.singup_product));
        assertEquals("姓名：王二", text(sign, R.id.singup_name));
        assertEquals("电话：13900040002", text(sign, R.id.singup_phone));
        assertEquals("赠品：保温杯、养生茶", text(sign, R.id.singup_Gifts));

        // share it from the sheet
        signUp.findViewById(R.id.ActivityShare_img).performClick();
        // The share sheet is the latest dialog; QQ is chosen and the toast confirms the share.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShareQQ).performClick();
        Screens.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void boughtActivityProductLeadsToTheProduct() throws Exception {
        Store.User user = Screens.loggedIn("13900040003", "王三");
        // Seeds a paid order for product 1006 before the home tab loads, so the server reports it
        // as bought.
        paidOrder(user, 1006);
        InMainActivity[] main = new InMainActivity[1];
        View home = homeTab(main);

        // the activity rows offer the product itself
        final ListView rows = (ListView) home.findViewById(R.id.Activityarea_listview);
        // Row 1 is the bought product's row; its label changes once the purchase is known, hence
        // the wait.
        Screens.waitFor(() -> "立即体验".equals(text(rows.getAdapter().getView(1, null, rows), R.id.hd_ty_tv)));
        // Item clicks go through the list's listener with a null view.
        rows.performItemClick(null, 1, 0);
        Intent product = nextStarted(main[0]);
        assertEquals(ProductsDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1006", product.getStringExtra("p_id"));
        // other rows open their page
        rows.performItemClick(null, 0, 0);
        // Row 0 opens the same activity page as the first banner in the earlier test.
        assertEquals("http://shared.company-a.example/view/activity/autumn.html", nextStarted(main[0]).getStringExtra("url"));

        // the page's bridge: bought product, the products list, the health hall tab
        tapCell(home, R.id.fisrt_girview, 0);
        // Grid cell 0 opens the promoted page screen.
        AdWebActivity web = start(AdWebActivity.class, nextStarted(main[0]));
        // The same type 14 request that showed the sign-up before a purchase now opens the
        // product, because the order is paid.
        web.javaMethod("{\"type\":\"14\",\"id\":\"1006\",\"link\":\"http://shared.company-a.example/view/activity/autumn.html\"}");
        Screens.waitFor(() -> shadowOf(web).peekNextStartedActivity() != null);
        Intent bought = nextStarted(web);
        assertEquals(ProductsDetailActivity.class.getName(), bought.getComponent().getClassName());
        assertEquals("1006", bought.getStringExtra("p_id"));
        // Type 12 opens the products list and closes the page.
        web.javaMethod("{\"type\":\"12\"}");
        assertEquals(ProductsAtivity.class.getName(), nextStarted(web).getComponent().getClassName());
        assertTrue(web.isFinishing());
        // A second page screen is built straight from an intent carrying only a url.
        AdWebActivity web2 = start(AdWebActivity.class, new Intent(main[0], AdWebActivity.class).putExtra("url", "http://shared.company-a.example/view/activity/member.html"));
        web2.javaMethod("{\"type\":\"11\"}");
        Intent hall = nextStarted(web2);
        assertEquals(InMainActivity.class.getName(), hall.getComponent().getClassName());
        // Type 11 returns to the main screen on tab 1, passed through viewPagerCurrentItem.
        assertEquals(1, hall.getIntExtra("viewPagerCurrentItem", 0));
    }

    @Test
    public void N_HOME_3_giftsGoIntoTheCart() throws Exception {
        Store.User user = Screens.loggedIn("13900040004", "王四");
        InMainActivity[] main = new InMainActivity[1];
        View home = homeTab(main);
        home.findViewById(R.id.th_frame_lay).performClick();
        // The controller is kept to cycle the lifecycle later.
        ActivityController<GiftActivity> screen = Robolectric.buildActivity(GiftActivity.class, nextStarted(main[0])).setup();
        GiftActivity gifts = screen.get();
        final GridView grid = (GridView) gifts.findViewById(R.id.gift_grid);
        // The gift list loads asynchronously; it must hold exactly one gift.
        Screens.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // Cell 0 is built standalone to read the gift's texts and tap its cart button.
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("蛋白粉", text(cell, R.id.gift_title));
        assertEquals("￥88+", text(cell, R.id.gift_piopice_s));
        assertEquals("￥168", text(cell, R.id.gift_piopice_o));
        assertEquals("50星宁币", text(cell, R.id.gift_point));
        final TextView badge = (TextView) gifts.findViewById(R.id.thCartsCount);
        // An empty cart hides the badge.
        assertEquals(View.GONE, badge.getVisibility());

        cell.findViewById(R.id.gift_gwc).performClick();
        Screens.waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", badge.getText().toString());
        // The cart maps product id to pieces: one piece of gift 11004.
        assertEquals(Integer.valueOf(1), store.cart(user.userID).get(11004));
        // back on the screen the badge sums the cart's pieces
        store.addToCart(user.userID, 1001, 2);
        // Restarting the screen reloads the cart: the 1 gift piece plus the 2 added here makes 3.
        screen.pause().stop().restart().start().resume();
        Screens.waitFor(() -> "3".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());

        // Tapping the gift cell itself opens its product screen.
        grid.performItemClick(null, 0, 0);
        Intent product = nextStarted(gifts);
        assertEquals(ProductsDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("11004", product.getStringExtra("p_id"));
        // The gift's points travel to the product screen as an int extra, matching the 50 shown on
        // the cell.
        assertEquals(50, product.getIntExtra("xn_point", 0));
        gifts.findViewById(R.id.gwc_img).performClick();
        // The cart icon opens the shopping cart.
        assertEquals(ShoppingCartActivity.class.getName(), nextStarted(gifts).getComponent().getClassName());
    }

    @Test
    public void N_HOME_4_friendCircleMaterials() throws Exception {
        Store.User user = Screens.loggedIn("13900040005", "王五");
        // Built without an intent, straight from the logged-in state.
        FriendCircleActivity circle = Robolectric.buildActivity(FriendCircleActivity.class).setup().get();
        final ListView list = (ListView) circle.findViewById(R.id.live_fenxiaong);
        // The list is filled once posts load, so the adapter is waited for.
        Screens.waitFor(() -> list.getAdapter() != null);
        // Two posts load; row 0 is checked in detail.
        assertEquals(2, list.getAdapter().getCount());
        View post = list.getAdapter().getView(0, null, list);
        assertEquals("王五", text(post, R.id.grfx_title));
        assertEquals("深海鱼油，守护心脑血管健康", text(post, R.id.grfx_cotent));
        assertEquals("鱼油软胶囊", text(post, R.id.shopping_title));
        assertEquals("￥128", text(post, R.id.shopping_jiage));
        assertEquals("已经被分享了0次", text(post, R.id.shouye_fenxiangcishu));

        // the pictures full screen
        post.findViewById(R.id.imageParent).performClick();
        BigImageViewActivity big = start(BigImageViewActivity.class, nextStarted(circle));
        // The ViewPager sits as the first child of the viewPager container and holds one page per
        // picture, three here.
        ViewPager pages = (ViewPager) ((ViewGroup) big.findViewById(R.id.viewPager)).getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        // the product
        post.findViewById(R.id.shopping_item_layout).performClick();
        assertEquals("1003", nextStarted(circle).getStringExtra("p_id"));
        // 一键分享: the link text and the pictures go to WeChat Moments (not installed here)
        post.findViewById(R.id.shouye_yjfx_but).performClick();
        // Robolectric has no WeChat installed, so sharing ends at this toast.
        Screens.waitFor(() -> "您没有安装微信".equals(ShadowToast.getTextOfLatestToast()));

        // the other layout of the same screen
        FriendCircleoneActivity one = Robolectric.buildActivity(FriendCircleoneActivity.class).setup().get();
        final ListView list1 = (ListView) one.findViewById(R.id.live_fenxiaong);
        Screens.waitFor(() -> list1.getAdapter() != null);
        // FriendCircleoneActivity loads the same two posts into its own list.
        assertEquals(2, list1.getAdapter().getCount());
    }

    @Test
    public void N_SIGN_1_dailySignCardAndName() throws Exception {
        Store.User user = Screens.loggedIn("13900040006", "王六");
        // Seeds one earlier daily-sign share by this user's mobile, so the card's share count
        // reads 1.
        store.addShare("xnyx_daily_sign", 3, "13900040006", "2");
        InMainActivity[] main = new InMainActivity[1];
        View home = homeTab(main);
        tapCell(home, R.id.fisrt_girview, 1);
        SignADayaActivity sign = start(SignADayaActivity.class, nextStarted(main[0]));
        final GridView grid = (GridView) sign.findViewById(R.id.girdview_day);
        // Three cards and the count of this user's shares must both be loaded before rows are
        // read.
        Screens.waitFor(() -> grid.getAdapter().getCount() == 3 && "1".equals(text(sign.getWindow().getDecorView(), R.id.potion_day_tv)));
        Screens.waitFor(() -> "王六".equals(text(grid.getAdapter().getView(0, null, grid), R.id.sigday_name_item)));
        View newest = grid.getAdapter().getView(0, null, grid);
        assertEquals("13900040006", text(newest, R.id.sigday_phonie_item));
        // Card 0 counts the seeded share, while card 2 shows none.
        assertEquals("1次分享", text(newest, R.id.sigday_Quantity_item));
        assertEquals("0次分享", text(grid.getAdapter().getView(2, null, grid), R.id.sigday_Quantity_item));

        // change the sign name
        sign.findViewById(R.id.user_tv_day).performClick();
        // The name dialog opens prefilled with the user's mobile.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("13900040006", ((EditText) dialog.findViewById(R.id.user_phone)).getText().toString());
        ((EditText) dialog.findViewById(R.id.user_name_tv)).setText("六哥");
        dialog.findViewById(R.id.user_confirm).performClick();
        Screens.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // A valid name closes the dialog once saved.
        assertFalse(dialog.isShowing());
        Screens.waitFor(() -> "六哥".equals(text(grid.getAdapter().getView(0, null, grid), R.id.sigday_name_item)));
        // The new name reaches both the grid and the stored sign name.
        assertEquals("六哥", store.signName(user));
    }

    @Test
    public void signNameMustBeGivenWithoutSpecialCharacters() throws Exception {
        Store.User user = Screens.loggedIn("13900040007", "王七");
        SignADayaActivity sign = Robolectric.buildActivity(SignADayaActivity.class).setup().get();
        // Built directly; waiting for the count of 0 makes sure loading finished before the dialog
        // is used.
        Screens.waitFor(() -> "0".equals(text(sign.getWindow().getDecorView(), R.id.potion_day_tv)));
        sign.findViewById(R.id.user_tv_day).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with no name is refused with a toast.
        dialog.findViewById(R.id.user_confirm).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.user_name_tv)).setText("王#七");
        dialog.findViewById(R.id.user_confirm).performClick();
        assertEquals("姓名不能有非法字符", ShadowToast.getTextOfLatestToast());
        // A refused name keeps the dialog open and leaves the stored name unchanged.
        assertTrue(dialog.isShowing());
        assertEquals("王七", store.signName(user));
    }

    @Test
    public void N_SIGN_2_shareADailySignPicture() throws Exception {
        Store.User user = Screens.loggedIn("13900040008", "王八");
        ActivityController<SignADayaActivity> screen = Robolectric.buildActivity(SignADayaActivity.class).setup();
        SignADayaActivity sign = screen.get();
        final GridView grid = (GridView) sign.findViewById(R.id.girdview_day);
        Screens.waitFor(() -> grid.getAdapter().getCount() == 3 && "0".equals(text(sign.getWindow().getDecorView(), R.id.potion_day_tv)));
        // Card 1 opens the detail screen for article 2.
        grid.performItemClick(null, 1, 0);
        Intent detailIntent = nextStarted(sign);
        assertEquals(2, detailIntent.getIntExtra("ArticleID", -1));
        OrDayDetailsActivity detail = start(OrDayDetailsActivity.class, detailIntent);
        // The detail repeats the signer's name and mobile.
        assertEquals("王八", text(detail.getWindow().getDecorView(), R.id.sigday_name));
        assertEquals("13900040008", text(detail.getWindow().getDecorView(), R.id.sigday_phonie));
        // the picture made out for this user arrives, then is shared to WeChat Moments
        Screens.waitFor(() -> "http://sign.company-a.example/dailySign/pic/2/13900040008.png".equals(field(detail, "url")));
        // Shares once the picture url is known; btnShareCircle is WeChat Moments.
        detail.findViewById(R.id.orday_shaer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShareCircle).performClick();
        // The stub counts one share of article 2 under the daily-sign module.
        Screens.waitFor(() -> store.shareCount("xnyx_daily_sign", 2) == 1);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Moments is recorded as platform "2", while QQ in the once-a-day test is "1".
        assertEquals("2", store.sharesBy("xnyx_daily_sign", "13900040008").get(0).platform);
        // back on the card, it counts the share
        screen.pause().stop().restart().start().resume();
        // Restarting the card screen reloads its count, now 1.
        Screens.waitFor(() -> "1".equals(text(sign.getWindow().getDecorView(), R.id.potion_day_tv)));
    }

    @Test
    public void homeOffersTheDailySignOnceADay() throws Exception {
        Store.User user = Screens.loggedIn("13900040009", "王九");
        InMainActivity[] main = new InMainActivity[1];
        // Only the main screen is needed; the home view is not read.
        homeTab(main);
        // after the update offer ("稍后")
        Screens.waitFor(() -> shown(R.id.shgx_but) != null);
        // The update offer is dismissed first; the daily-sign popup appears after it.
        shown(R.id.shgx_but).findViewById(R.id.shgx_but).performClick();
        Screens.waitFor(() -> popup() != null);
        // The popup's share button opens the share sheet, where QQ is picked.
        popup().findViewById(R.id.orday_goshard).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShareQQ).performClick();
        Screens.waitFor(() -> store.sharesBy("xnyx_daily_sign", "13900040009").size() == 1);
        assertEquals(3, store.sharesBy("xnyx_daily_sign", "13900040009").get(0).articleID);
        assertEquals("1", store.sharesBy("xnyx_daily_sign", "13900040009").get(0).platform);
        // not again today: the day is marked, and the next answer of the server shows nothing
        Date today = new Date();
        // The mark uses the deprecated Date getters, so the key holds year minus 1900, the
        // zero-based month and the day of month; it must match the key the app writes.
        assertTrue(SharedUtils.getSharedUtils().getBoolean(main[0],
                "timediaglo" + today.getYear() + "-" + today.getMonth() + "-" + today.getDate()));
        // Counts the dialogs shown so far to compare after the second call.
        int before = ShadowDialog.getShownDialogs().size();
        // Calling the popup again on the same day shows no new dialog.
        main[0].OrdayDialog("http://sign.company-a.example/img/daily-sign-3.png");
        assertEquals(before, ShadowDialog.getShownDialogs().size());
    }

    /**
     * The daily-sign popup, found by its share button.
     */
    private static Dialog popup() {
        return shown(R.id.orday_goshard);
    }

    /** The dialog on screen that holds this view, or null. */
    private static Dialog shown(int id) {
        // Scans every dialog shown so far and returns the first still showing that holds the view;
        // dismissed ones are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void N_ASSIST_1_analysesAndCardsAreReadAndShared() throws Exception {
        Store.User user = Screens.loggedIn("13900040010", "赵一");
        InMainActivity[] main = new InMainActivity[1];
        View home = homeTab(main);
        // Grid cell 2 opens the customer assistant.
        tapCell(home, R.id.fisrt_girview, 2);
        CargoAssistantActivity helper = start(CargoAssistantActivity.class, nextStarted(main[0]));
        final RecyclerView columns = (RecyclerView) helper.findViewById(R.id.column_recyclerview);
        Screens.waitFor(() -> columns.getAdapter() != null);
        // Column rows are bound through row, outside a layout pass.
        assertEquals("产品分析", text(row(columns, 0), R.id.comnu_name));
        assertEquals("常见问题", text(row(columns, 2), R.id.comnu_name));

        // product analyses: a picture post with its product, and an article
        final RecyclerView analyses = (RecyclerView) helper.findViewById(R.id.list_recylerview);
        // Waits for both the item count and the first post's product title before reading rows.
        Screens.waitFor(() -> analyses.getAdapter() != null && analyses.getAdapter().getItemCount() == 2
                && text(row(analyses, 0), R.id.xnxz_shopping_title).length() > 0);
        View pictures = row(analyses, 0);
        assertEquals("深海鱼油，守护心脑血管健康", text(pictures, R.id.xnxz_content_item));
        assertEquals("鱼油软胶囊", text(pictures, R.id.xnxz_shopping_title));
        // This list shows prices with two decimals, unlike the friend circle's.
        assertEquals("￥128.00", text(pictures, R.id.xnxz_shopping_price));
        assertEquals("已被分享0次", text(pictures, R.id.xnxz_sahre_cuome));
        pictures.findViewById(R.id.shopping_item_layout).performClick();
        assertEquals("1003", nextStarted(helper).getStringExtra("p_id"));
        pictures.findViewById(R.id.xnxz_content_item).performClick();
        // The post's text opens its pictures full screen; the urls go under pouductArrt.
        assertEquals("http://sign.company-a.example/img/pa-102-1.png",
                nextStarted(helper).getStringArrayListExtra("pouductArrt").get(0));

        View article = row(analyses, 1);
        assertEquals("维生素C怎么吃才有效", text(article, R.id.assistant_Avatar_content_titile));
        article.findViewById(R.id.assistant_Avatar_sahre_but).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShareQQ).performClick();
        // The QQ share is counted for article 101 under the product-analysis module.
        Screens.waitFor(() -> store.shareCount("xnyx_product_analysis", 101) == 1);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Tapping the article row opens its page in ArticleDetailsActivity.
        article.performClick();
        ArticleDetailsActivity details = start(ArticleDetailsActivity.class, nextStarted(helper));
        assertEquals("http://sign.company-a.example/article/101.html",
                shadowOf((WebView) details.findViewById(R.id.pouductAnlisis_webview)).getLastLoadedUrl());

        // knowledge cards
        final RecyclerView cards = (RecyclerView) helper.findViewById(R.id.knowledge_recyclerview);
        Screens.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2);
        View card = row(cards, 0);
        assertEquals("早晚各测一次血压", text(card, R.id.konwcard_content_text));
        assertEquals("已被分享0次", text(card, R.id.konwcard_sahre_cuome));
        // A card opens its own page in CardKnowledgeActivity.
        card.performClick();
        CardKnowledgeActivity cardPage = start(CardKnowledgeActivity.class, nextStarted(helper));
        assertEquals("http://sign.company-a.example/card/202.html",
                shadowOf((WebView) cardPage.findViewById(R.id.card_webview)).getLastLoadedUrl());
    }

    @Test
    public void N_ASSIST_2_commonQuestionsAndAskingOne() throws Exception {
        Store.User user = Screens.loggedIn("13900040011", "赵二");
        // Built directly rather than from the home grid.
        CargoAssistantActivity helper = Robolectric.buildActivity(CargoAssistantActivity.class).setup().get();
        final RecyclerView questions = (RecyclerView) helper.findViewById(R.id.common_recyclerview);
        Screens.waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 2);
        // Position 1 holds the question checked here; position 0 is not read.
        View first = row(questions, 1);
        assertEquals("下单后多久发货？", text(first, R.id.common_titile_item));
        assertEquals("回复者：小宁客服", text(first, R.id.common_Replies_name));
        first.performClick();
        CommonProblemActivity question = start(CommonProblemActivity.class, nextStarted(helper));
        View page = question.getWindow().getDecorView();
        assertEquals("下单后多久发货？", text(page, R.id.common_titile_activity));
        assertEquals("张女士", text(page, R.id.common_name_activity));
        // The answer keeps its line break.
        assertEquals("下单后48小时内发货。\n偏远地区顺延一到两天。", text(page, R.id.common_Replies_content_activity));

        helper.findViewById(R.id.Problemeditor_img).performClick();
        SubmitAquestionActivity ask = start(SubmitAquestionActivity.class, nextStarted(helper));
        // The question form's url carries the user's id and mobile as query parameters.
        assertEquals("http://wchat.example/xnshared/view/personal_center/suggestion-new.html?userid=" + user.userID
                + "&mobile=13900040011", shadowOf((WebView) ask.findViewById(R.id.submit_webview)).getLastLoadedUrl());
        // the page, once the question is sent, leads back to the assistant
        ask.javaMethod("{\"type\":\"15\"}");
        // Type 15 closes the form and starts the assistant again.
        assertTrue(ask.isFinishing());
        assertEquals(CargoAssistantActivity.class.getName(), nextStarted(ask).getComponent().getClassName());
    }

    @Test
    public void N_MISC_1_placeholderScreensShowAndClose() throws Exception {
        Screens.loggedIn("13900040012", "赵三");
        // Two classes named MainActivity live in different packages, so both are written in full.
        Class<?>[] screens = {com.dh.star.login.activity.MainActivity.class, NewThirdLoginActivity.class,
                com.dh.star.common.activity.MainActivity.class, MyUserInFo.class, LableFeatureActivity.class,
                SelectPaymentActivity.class};
        for (Class<?> screen : screens) {
            // asSubclass gives buildActivity the Activity type it requires.
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            // Each screen must be on screen after setup and finish on Back.
            assertTrue(screen.getName(), activity.getWindow().getDecorView().isShown());
            activity.onBackPressed();
            assertTrue(screen.getName(), activity.isFinishing());
        }
        // the login demo asks for a code for its fixed number
        Screens.waitFor(() -> store.lastCode("13800000000") != null);
        // This screen also closes from its own back view.
        LableFeatureActivity labels = Robolectric.buildActivity(LableFeatureActivity.class).setup().get();
        labels.findViewById(R.id.back).performClick();
        assertTrue(labels.isFinishing());
    }

    /** A row of a list as the list shows it. */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Uses the item's view type so lists with mixed rows get the matching holder.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on the exact class, not inherited ones.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        // Lets the read pass Java access checks for non-public fields.
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Builds a one-line order with state "1" directly in the store, using the product's own price
     * as both line price and total.
     */
    private void paidOrder(Store.User user, int productID) {
        Store.Order order = new Store.Order();
        order.orderid = store.newOrderID();
        order.userID = user.userID;
        Store.Line line = new Store.Line();
        line.productID = productID;
        line.count = 1;
        line.price = store.product(productID).price;
        order.lines.add(line);
        order.total = line.price;
        order.state = "1";
        order.receiver = user.name;
        order.mobile = user.mobile;
        store.putOrder(order);
    }

    /**
     * True once any general log entry matches both the account id and the module.
     */
    private boolean logged(String userID, String module) {
        for (Map<String, String> log : store.generalLogs()) {
            if (userID.equals(log.get("accountid")) && module.equals(log.get("module"))) {
                return true;
            }
        }
        return false;
    }
}
