/*
 * Drives the shop and health-hall screens end to end under Robolectric against the in-process
 * server replacement, checking both what the screens show and what the server's Store ends up
 * holding. Each test logs a user in through Screens, seeds the Store (cart lines, addresses,
 * orders, shelf, tags), builds a screen and acts on it with clicks. A click that opens another
 * screen only records an intent, so nextStarted catches that intent and start builds the target
 * activity from it; this is how the tests move from screen to screen. The app's HTTP replies
 * arrive on other threads, so content that comes from the server is awaited with Screens.waitFor
 * before it is asserted, and where one screen returns a result to another the test forwards it
 * with receiveResult.
 */
package com.dh.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.star.common.activity.InMainActivity;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.firstpage.activity.PopuGiftActivity;
import com.dh.star.healthhall.activity.HealthallEditUserInfoActivity;
import com.dh.star.healthhall.activity.HedlthArticleDetailsActivity;
import com.dh.star.healthhall.activity.HedlthPreviewActivity;
import com.dh.star.healthhall.activity.OrderDetailsActivity;
import com.dh.star.healthhall.activity.ProductsAtivity;
import com.dh.star.healthhall.activity.SelectAvatarActivity;
import com.dh.star.healthhall.activity.healthManagementActivity;
import com.dh.star.product.activity.HDSPActivity;
import com.dh.star.product.activity.PaymentActivity;
import com.dh.star.product.activity.ProductsDetailActivity;
import com.dh.star.product.activity.QRDDActivity;
import com.dh.star.product.activity.ShoppingCartActivity;
import com.dh.star.stubserver.Store;
import com.dh.star.stubserver.StubServer;
import com.dh.star.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Products, cart, checkout and payment, and the health hall. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * Base of the product page the detail screen loads into its WebView; N_PROD_2 expects it
     * followed by the product id, an apptype, an empty usertype and material 0.
     */
    private static final String PRODUCT_PAGE = "http://shared.company-a.example/view/product/detail.html?from=app";

    /**
     * Taken from the server replacement after it is started, and read by the tests both to seed
     * data and to check what the app sent.
     */
    private Store store;

    @Before
    public void setUp() {
        // Run before every test, so each test talks to a started server and the Store it returns;
        // the tests use distinct mobile numbers, so their users do not share cart, orders or hall.
        Screens.startServer();
        store = StubServer.store();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Fails fast when a click opened a different screen than the test expects, instead of
        // building the wrong activity from the intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so the screen is visible and
        // has sent its first requests when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent intent(Class<? extends Activity> screen) {
        // An explicit intent for screens the tests open directly rather than through a click on
        // another screen.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static Intent nextStarted(Activity screen) throws Exception {
        // One-element array because the lambda cannot assign a local; getNextStartedActivity
        // removes the intent it returns, so the intent must be kept the first time the call yields
        // one or it is lost.
        Intent[] next = new Intent[1];
        // Keeps idling until the screen has started something, which covers screens that open the
        // next one only after a server reply.
        Screens.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int count(AdapterView<?> list) {
        // Returns -1 while no adapter is set, so a list that has not loaded yet is never mistaken
        // for an empty one (0), as N_HALL_3 and N_HALL_4 need.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static View row(AdapterView<?> list, int position) {
        // Asks the adapter for a new row view with nothing to recycle; text and clicks on it go
        // through whatever the adapter binds, not through the row on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static void waitForToast(String toast) throws Exception {
        // Polls because the toast usually follows a server reply; only the latest toast is
        // compared, so an earlier toast with the same text would satisfy it at once.
        Screens.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Dialog latestDialog() {
        // The dialog shown last, such as the share sheet, the variant sheet or the pay-method
        // picker the tests click into.
        return ShadowDialog.getLatestDialog();
    }

    /** The orders the user placed, as the server holds them. */
    private List<Store.Order> orders(Store.User user) {
        // The Store is queried with a one-element list of user ids, so only this user's orders
        // come back.
        return store.ordersOf(Collections.singletonList(user.userID));
    }

    /** Waits for the hall to show its name, then opens the profile editor from it. */
    private static HealthallEditUserInfoActivity openProfile(InMainActivity main, String name) throws Exception {
        // The name appears only after the hall's data has loaded; clicking before that would open
        // the editor too early.
        Screens.waitFor(() -> text(main, R.id.hedlth_name).equals(name));
        main.findViewById(R.id.content_lay).performClick();
        // The editor is reached only by clicking content_lay, and the helper asserts that this
        // click opens HealthallEditUserInfoActivity.
        return start(HealthallEditUserInfoActivity.class, nextStarted(main));
    }

    private static ActivityController<InMainActivity> hallTab() {
        // The intent carries viewPagerCurrentItem 1, which the hall tests rely on to land on the
        // page with the hall, category and cart views; the controller is returned so a test can
        // pause and resume the tab to make it reload.
        return Robolectric.buildActivity(InMainActivity.class, new Intent().putExtra("viewPagerCurrentItem", 1)).setup();
    }

    /** Lets the app's pending work (a payment thread, replies nothing shows) finish. */
    private static void settle() throws Exception {
        // Ten rounds, each idling the main looper once (the condition is always true) and then
        // sleeping 50 ms, so about half a second of posts from other threads is run without
        // waiting for anything visible.
        for (int i = 0; i < 10; i++) {
            Screens.waitFor(() -> true);
            Thread.sleep(50);
        }
    }

    // ---- N-PROD ----

    @Test
    public void N_PROD_1_categoryListsItsProducts() throws Exception {
        // The cart is seeded with 2 of product 1001 and 1 of 1004 before the hall opens, so the
        // cart badge must read 2 + 1 = 3.
        Store.User user = Screens.loggedIn("13900061001", "商一");
        store.addToCart(user.userID, 1001, 2);
        store.addToCart(user.userID, 1004, 1);
        InMainActivity main = hallTab().get();
        AdapterView<?> categories = main.findViewById(R.id.pouduct_gridview);
        // The category grid has loaded when its adapter reports four entries.
        Screens.waitFor(() -> count(categories) == 4);
        assertEquals("保健", text(row(categories, 1), R.id.health_pouduct_grid_name));

        // Clicking position 1 picks the category whose name was just checked; null is passed as
        // the view because only the position and id are used by the test.
        categories.performItemClick(null, 1, 1);
        ProductsAtivity screen = start(ProductsAtivity.class, nextStarted(main));
        ListView products = screen.findViewById(R.id.prod);
        // The badge is awaited as shown, not only the list, because the cart count arrives in a
        // separate reply.
        Screens.waitFor(() -> count(products) == 1 && screen.findViewById(R.id.txtCartsCount).isShown());
        assertTrue(Screens.texts(row(products, 0)).contains("鱼油软胶囊"));
        assertEquals("3", text(screen, R.id.txtCartsCount));

        AdapterView<?> children = screen.findViewById(R.id.product_detail_title_child);
        assertEquals(2, count(children));
        // Switching to the second child category reloads the list, which is awaited by its single
        // row changing to the other product.
        row(children, 1).findViewById(R.id.linear_product_title_childa).performClick();
        Screens.waitFor(() -> count(products) == 1 && Screens.texts(row(products, 0)).contains("电子血压计"));

        products.performItemClick(null, 0, 0);
        // A product row opens the detail screen with the product id as the p_id string extra; 1004
        // is the product of the reloaded list.
        assertEquals("1004", nextStarted(screen).getStringExtra("p_id"));
    }

    @Test
    public void N_PROD_2_productGoesIntoCart() throws Exception {
        Store.User user = Screens.loggedIn("13900061002", "商二");
        // Opened directly with p_id, the way the product lists open it.
        ProductsDetailActivity detail = start(ProductsDetailActivity.class, intent(ProductsDetailActivity.class).putExtra("p_id", "1001"));
        // The current price is set only after the detail reply; 39 and 49 are the two prices that
        // also drive the cart totals in N_PROD_4.
        Screens.waitFor(() -> text(detail, R.id.zxj_je).equals("￥39"));
        assertEquals("￥49", text(detail, R.id.xsj_je));
        WebView page = detail.findViewById(R.id.product_detail_webview);
        assertEquals(PRODUCT_PAGE + "&productid=1001&apptype=app&usertype=&material=0", shadowOf(page).getLastLoadedUrl());

        detail.findViewById(R.id.zjm_text).performClick();
        waitForToast("加入购物车成功");
        // The badge counts one unit after a single add, since the cart was empty before.
        assertEquals("1", text(detail, R.id.txtCartsCount));

        ProductsDetailActivity variants = start(ProductsDetailActivity.class, intent(ProductsDetailActivity.class).putExtra("p_id", "1003"));
        Screens.waitFor(() -> text(variants, R.id.zxj_je).equals("￥128"));
        variants.findViewById(R.id.zjm_text).performClick();
        Dialog sheet = latestDialog();
        AdapterView<?> sizes = sheet.findViewById(R.id.gridView);
        // Picks the second size in the variant sheet; the sheet's product name then shows that
        // variant.
        row(sizes, 1).findViewById(R.id.zjm_grid_item_name).performClick();
        assertEquals("鱼油软胶囊 120粒", ((TextView) sheet.findViewById(R.id.txtProductName)).getText().toString());
        sheet.findViewById(R.id.btnAdd).performClick();
        // btnAdd raised the amount to 2 before btnOk, so the badge goes from 1 to 1 + 2 = 3.
        sheet.findViewById(R.id.btnOk).performClick();
        Screens.waitFor(() -> "3".equals(text(variants, R.id.txtCartsCount)));

        Map<Integer, Integer> cart = store.cart(user.userID);
        assertEquals(Integer.valueOf(1), cart.get(1001));
        // The chosen variant is stored under its own id 1032, not under the opened product 1003.
        assertEquals(Integer.valueOf(2), cart.get(1032));
    }

    @Test
    public void N_PROD_2_specialPriceNeedsCoins() throws Exception {
        Screens.loggedIn("13900061012", "商十二");
        ProductsDetailActivity detail = start(ProductsDetailActivity.class,
                intent(ProductsDetailActivity.class).putExtra("p_id", "11004").putExtra("xn_point", 50));
        Screens.waitFor(() -> text(detail, R.id.zxj_je).equals("￥88+50星宁币"));
        assertEquals("特供价：", text(detail, R.id.zxj));
        detail.findViewById(R.id.zjm_text).performClick();
        // The user created by loggedIn has no coins set here, so the add is refused on the spot
        // with no server call and nothing reaches the cart.
        assertEquals("星宁币不足50，无法购买。", ShadowToast.getTextOfLatestToast());
        assertTrue(store.cart(store.user("13900061012").userID).isEmpty());
    }

    @Test
    public void N_PROD_3_productShared() throws Exception {
        Screens.loggedIn("13900061003", "商三");
        ProductsDetailActivity detail = start(ProductsDetailActivity.class, intent(ProductsDetailActivity.class).putExtra("p_id", "1003"));
        Screens.waitFor(() -> text(detail, R.id.zxj_je).equals("￥128"));

        // Opens the share sheet, whose title is checked before sharing to WeChat.
        detail.findViewById(R.id.qtg_text).performClick();
        Dialog sheet = latestDialog();
        assertEquals("返现15+5元", ((TextView) sheet.findViewById(R.id.tg_title)).getText().toString());
        sheet.findViewById(R.id.btnShareWechat).performClick();
        waitForToast("分享成功");

        // the product page's bridge shares the material's pictures to WeChat Moments
        detail.javaMethod("{\"id\":1}");
        // Under Robolectric no WeChat app is installed, so the bridge call ends with the
        // not-installed toast instead of a share.
        waitForToast("您没有安装微信");
    }

    @Test
    public void N_PROD_4_cartTotalsFollowCounts() throws Exception {
        Store.User user = Screens.loggedIn("13900061004", "商四");
        // Two units of 1001 and one of 1004, the same seed as N_PROD_1.
        store.addToCart(user.userID, 1001, 2);
        store.addToCart(user.userID, 1004, 1);
        ShoppingCartActivity cart = start(ShoppingCartActivity.class, intent(ShoppingCartActivity.class));
        ListView lines = cart.findViewById(R.id.shopping_gwc_list);
        Screens.waitFor(() -> count(lines) == 2);
        // The checkout button stays disabled while no line is selected.
        assertFalse(cart.findViewById(R.id.gwc_qjs).isEnabled());

        // a row tapped, then 全选: both selected
        row(lines, 0).findViewById(R.id.gwc_xz_zjm).performClick();
        cart.findViewById(R.id.gwc_xz_qx).performClick();
        // The three figures are total, amount to pay and deduction; 357 − 277 = 80.
        assertEquals("357", text(cart, R.id.gwc_zjje));
        assertEquals("277", text(cart, R.id.gwc_shje));
        assertEquals("80", text(cart, R.id.gwc_dk_je));

        // the reloaded cart keeps the selection
        row(lines, 0).findViewById(R.id.num_add).performClick();
        // One more unit of row 0 raises the total by 406 − 357 = 49 and the amount to pay by 316 −
        // 277 = 39, the two prices of product 1001, which is the line that now reads 3.
        Screens.waitFor(() -> "406".equals(text(cart, R.id.gwc_zjje)));
        assertEquals("316", text(cart, R.id.gwc_shje));
        assertEquals("3", text(row(lines, 0), R.id.num_show));
        // 全选 again takes both away, and gives them back
        cart.findViewById(R.id.gwc_xz_qx).performClick();
        // The first 全选 press here clears the selection, so the total is 0 and checkout is disabled
        // again.
        assertEquals("0", text(cart, R.id.gwc_zjje));
        assertFalse(cart.findViewById(R.id.gwc_qjs).isEnabled());
        cart.findViewById(R.id.gwc_xz_qx).performClick();
        // Row 1 held a single unit, so lowering it removes the line; only 1001 stays, with a total
        // of 3 × 49 = 147.
        row(lines, 1).findViewById(R.id.num_down).performClick();
        Screens.waitFor(() -> count(lines) == 1);
        assertEquals("147", text(cart, R.id.gwc_zjje));

        cart.findViewById(R.id.gwc_qjs).performClick();
        // Checkout with a selection opens the order screen; the intent is only checked, not
        // followed.
        Intent checkout = nextStarted(cart);
        assertEquals(QRDDActivity.class.getName(), checkout.getComponent().getClassName());
        // Emptying the cart clears it on the server as well, checked through the Store.
        cart.findViewById(R.id.shopping_gwc_qk).performClick();
        Screens.waitFor(() -> count(lines) == 0);
        assertTrue(store.cart(user.userID).isEmpty());
    }

    /** The user's cart, all of it selected, as the cart screen's 去结算 opens the order screen with it. */
    private QRDDActivity checkout(Store.User user) throws Exception {
        ShoppingCartActivity cart = start(ShoppingCartActivity.class, intent(ShoppingCartActivity.class));
        ListView lines = cart.findViewById(R.id.shopping_gwc_list);
        // Waits until the screen shows as many lines as the Store holds for the user, so every
        // line can then be selected.
        Screens.waitFor(() -> count(lines) == store.cart(user.userID).size());
        for (int i = 0; i < count(lines); i++) {
            // Taps each row's select box once; this assumes nothing is selected when the cart
            // opens.
            row(lines, i).findViewById(R.id.gwc_xz_zjm).performClick();
        }
        cart.findViewById(R.id.gwc_qjs).performClick();
        // The order screen is built from the intent the checkout button started.
        return start(QRDDActivity.class, nextStarted(cart));
    }

    @Test
    public void N_PROD_5_orderPlacedAndLeftUnpaid() throws Exception {
        Store.User user = Screens.loggedIn("13900061005", "商五");
        // Product 1005 is a service, so the order screen shows the buyer block and hides the
        // delivery block.
        store.addToCart(user.userID, 1005, 1);
        QRDDActivity order = checkout(user);
        // a service: no delivery, the buyer's name instead
        Screens.waitFor(() -> order.findViewById(R.id.userView).getVisibility() == View.VISIBLE
                && order.findViewById(R.id.view).getVisibility() == View.GONE);
        assertEquals("商五", text(order, R.id.txtUsername));
        // One unit of 1005 at ￥300.00 with nothing added or taken off.
        assertEquals("实付款：￥300.00", text(order, R.id.txtRealCost));
        ((TextView) order.findViewById(R.id.txtUsername)).setText("王五");

        order.findViewById(R.id.qrdd_tijaodingdan).performClick();
        // Picks the pay method with id zhifubao_zhifu in the dialog that the submit button opens.
        latestDialog().findViewById(R.id.zhifubao_zhifu).performClick();
        // The edited buyer name is saved into the user's profile as userName together with placing
        // the order.
        Screens.waitFor(() -> orders(user).size() == 1 && "王五".equals(store.profile(user.userID).get("userName")));
        Store.Order placed = orders(user).get(0);
        // State "0" is the state that the hall's order list shows as 未支付 (see N_HALL_4).
        assertEquals("0", placed.state);
        assertEquals("300.00", placed.total);
        assertEquals(1005, placed.lines.get(0).productID);
        // Gives any payment thread time to finish, so the checks below see the screen as it stays:
        // still open and starting nothing.
        settle();
        assertFalse(order.isFinishing());
        assertNull(shadowOf(order).getNextStartedActivity());
    }

    @Test
    public void N_PROD_5_paidByWechatShowsPayment() throws Exception {
        Store.User user = Screens.loggedIn("13900061015", "商十五");
        // 100 coins, which the order screen offers as a ￥10.00 deduction.
        user.point = 100;
        // A default address, so the order screen shows delivery and the receiver line.
        store.addAddress(user.userID, "收件人十五", "13900061015", "北京市朝阳区二号", true);
        store.addToCart(user.userID, 1001, 2);
        QRDDActivity order = checkout(user);
        // Two units of 1001 at 39 give 78, plus 6 freight, minus the 10 that 100 coins take off:
        // 78 + 6 − 10 = 74.
        Screens.waitFor(() -> text(order, R.id.txtRealCost).equals("实付款：￥74.00"));
        assertEquals("收件人十五    13900061015", text(order, R.id.txtAddressUserName));
        assertEquals("￥6.00", text(order, R.id.qrdd_yunfei_jine));
        assertEquals("可用100星宁币，抵扣￥10.00", text(order, R.id.qrdd_xnb));

        order.findViewById(R.id.qrdd_tijaodingdan).performClick();
        latestDialog().findViewById(R.id.wecheat_zhifu).performClick();
        // The order is awaited until it records all 100 coins as used.
        Screens.waitFor(() -> orders(user).size() == 1 && orders(user).get(0).pointUsed == 100);
        assertEquals("74.00", orders(user).get(0).total);
        assertEquals("北京市朝阳区二号", orders(user).get(0).address);

        // WeChat reports the payment as made (only a test can)
        WXPayEntryActivity wechat = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // Delivering a successful PayResp to the entry activity makes it finish, finishes the
        // order screen and opens the payment result screen from the order screen.
        wechat.onResp(paid);
        assertTrue(wechat.isFinishing());
        assertTrue(order.isFinishing());
        PaymentActivity payment = start(PaymentActivity.class, nextStarted(order));
        assertEquals("微信支付", text(payment, R.id.zhifufanshi_weixinzhifu));
        // The amount is shown without decimals, unlike the order total of 74.00.
        assertEquals("74", text(payment, R.id.zhifujine_heji_tv));

        payment.findViewById(R.id.zhifu_chakan).performClick();
        Intent orders = nextStarted(payment);
        // The result screen opens the hall management screen with from = order, the same extra
        // N_HALL_4 uses to show orders.
        assertEquals("order", orders.getStringExtra("from"));
        healthManagementActivity hall = start(healthManagementActivity.class, orders);
        ListView own = hall.findViewById(R.id.hedlth_self_fragment);
        Screens.waitFor(() -> count(own) == 1);
        // The order is still shown as unpaid there; only the in-app response was faked, and the
        // Store's order state was not changed.
        assertEquals("未支付", text(row(own, 0), R.id.hedlth_order_pay));
    }

    @Test
    public void N_PROD_5_checkoutRefusals() throws Exception {
        Store.User user = Screens.loggedIn("13900061025", "商二五");
        // no delivery address yet
        store.addToCart(user.userID, 1001, 1);
        // No address was added for this user, so the order screen shows the no-address view
        // instead of delivery.
        QRDDActivity noAddress = checkout(user);
        Screens.waitFor(() -> noAddress.findViewById(R.id.txtNoAddress).getVisibility() == View.VISIBLE
                && noAddress.findViewById(R.id.view).getVisibility() == View.GONE);
        noAddress.findViewById(R.id.qrdd_tijaodingdan).performClick();
        // Submit is refused with a toast at once, without a server call.
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());

        // more than in stock
        store.addToCart(user.userID, 1001, -1);
        store.addToCart(user.userID, 1002, 3);
        QRDDActivity noStock = checkout(user);
        Screens.waitFor(() -> noStock.findViewById(R.id.txtNoAddress).getVisibility() == View.VISIBLE);
        // Lets the screen's remaining replies arrive, so the submit check below sees the loaded
        // stock.
        settle();
        noStock.findViewById(R.id.qrdd_tijaodingdan).performClick();
        assertEquals("部分商品库存不足", ShadowToast.getTextOfLatestToast());

        // a product that costs 星宁币 the user lacks
        store.addToCart(user.userID, 1002, -3);
        store.addToCart(user.userID, 11004, 1);
        checkout(user);
        // This refusal comes as a toast while the order screen loads, before anything is
        // submitted, so no order exists.
        waitForToast("星宁币不足，无法购买");
        assertTrue(orders(user).isEmpty());
    }

    @Test
    public void N_PROD_6_activityProductWithGift() throws Exception {
        Store.User user = Screens.loggedIn("13900061006", "商六");
        store.addAddress(user.userID, "收件人六", "13900061006", "上海市浦东新区三号", true);
        // Product 1006 shows the activity price label once loaded, and adding it opens a gift
        // picker instead of adding to the cart.
        ProductsDetailActivity detail = start(ProductsDetailActivity.class, intent(ProductsDetailActivity.class).putExtra("p_id", "1006"));
        Screens.waitFor(() -> text(detail, R.id.zxj).equals("活动价："));

        detail.findViewById(R.id.zjm_text).performClick();
        PopuGiftActivity gifts = start(PopuGiftActivity.class, nextStarted(detail));
        ListView list = gifts.findViewById(R.id.popupwindow_list);
        // Two gifts are offered; the first is picked and confirmed.
        Screens.waitFor(() -> count(list) == 2);
        list.performItemClick(null, 0, 0);
        gifts.findViewById(R.id.popupwindow_button).performClick();

        HDSPActivity order = start(HDSPActivity.class, nextStarted(gifts));
        // The gift shows on the activity order screen, which counts one item and asks ￥105.00.
        Screens.waitFor(() -> text(order, R.id.txtRealCost).equals("实付款：￥105.00"));
        assertTrue(Screens.texts(order).contains("保温杯"));
        assertEquals("共1件", text(order, R.id.shopping_list));

        order.findViewById(R.id.qrdd_tijaodingdan).performClick();
        latestDialog().findViewById(R.id.zhifubao_zhifu).performClick();
        Screens.waitFor(() -> orders(user).size() == 1);
        Store.Order placed = orders(user).get(0);
        // The placed order holds one unit of 1006, the same total of 105.00, and the screen stays
        // open after the pay choice.
        assertEquals(1006, placed.lines.get(0).productID);
        assertEquals(1, placed.lines.get(0).count);
        assertEquals("105.00", placed.total);
        assertFalse(order.isFinishing());
    }

    // ---- N-HALL ----

    @Test
    public void N_HALL_1_hallShowsProfileProductsAndArticles() throws Exception {
        Store.User user = Screens.loggedIn("13900062001", "馆一");
        // Account level "2" is what makes the team label read v2馆长.
        store.account(user.userID).level = "2";
        // Putting 1004 on the hall's shelf makes it the single entry of the user's own product
        // list.
        store.hall(user.supportID).shelf.add(1004);
        store.addToCart(user.userID, 1001, 2);
        Store.Tag tag = new Store.Tag();
        tag.id = "604";
        tag.title = "中医养生";
        // One tag set for the healthCenter kind of this support id; the hall shows it among its
        // label tags.
        store.setTags("healthCenter", user.supportID, Collections.singletonList(tag));
        InMainActivity main = hallTab().get();
        Screens.waitFor(() -> text(main, R.id.hedlth_name).equals("馆一")
                && Screens.texts(main.findViewById(R.id.hadlth_lable_tag_layout)).contains("中医养生"));
        assertEquals("健康从购买开始，让你的健康流动起来", text(main, R.id.hedlth_title));
        assertEquals("v2馆长", text(main, R.id.hedlth_teamlable));

        ListView mine = main.findViewById(R.id.pouduct_userlistView);
        ListView platform = main.findViewById(R.id.pouduct_platformlistView);
        ListView articles = main.findViewById(R.id.pouduct_articlelistView);
        // The own, platform and article lists and the cart badge load in separate replies, so all
        // four are awaited together.
        Screens.waitFor(() -> count(mine) == 1 && count(platform) == 3 && count(articles) == 2 && "2".equals(text(main, R.id.txtCartsCount)));
        assertTrue(Screens.texts(row(mine, 0)).contains("电子血压计"));

        // Adding from the platform list raises the badge from the seeded 2 to 3.
        row(platform, 0).findViewById(R.id.hgwc_imgs).performClick();
        waitForToast("加入购物车成功");
        assertEquals("3", text(main, R.id.txtCartsCount));
        main.findViewById(R.id.txtCartsCount).performClick();
        assertEquals(ShoppingCartActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void N_HALL_2_rebatesSwitchedOffAndOn() throws Exception {
        Screens.loggedIn("13900062002", "馆二");
        InMainActivity main = hallTab().get();
        View income = main.findViewById(R.id.hedlth_income_ray);
        // Income is shown before the first toggle.
        assertEquals(View.VISIBLE, income.getVisibility());

        main.findViewById(R.id.hedlth_off).performClick();
        // The first press hides income and stores isshowcallback true with user_type "2"; the
        // second press reverses both to false and "1".
        Screens.waitFor(() -> income.getVisibility() == View.GONE);
        SharedUtils prefs = SharedUtils.getSharedUtils();
        assertTrue(prefs.getBoolean(main, "isshowcallback"));
        assertEquals("2", prefs.getData(main, "user_type"));

        main.findViewById(R.id.hedlth_off).performClick();
        Screens.waitFor(() -> income.getVisibility() == View.VISIBLE);
        assertFalse(prefs.getBoolean(main, "isshowcallback"));
        assertEquals("1", prefs.getData(main, "user_type"));
    }

    @Test
    public void N_HALL_3_productsPutOnAndTakenOffTheShelf() throws Exception {
        Store.User user = Screens.loggedIn("13900062003", "馆三");
        InMainActivity main = hallTab().get();
        Screens.waitFor(() -> text(main, R.id.hedlth_name).equals("馆三"));
        main.findViewById(R.id.my_hedlth).performClick();
        // The controller is kept so the screen can be paused and resumed later to reload its list.
        ActivityController<healthManagementActivity> managed = Robolectric.buildActivity(healthManagementActivity.class, nextStarted(main)).setup();
        healthManagementActivity manage = managed.get();
        ListView mine = manage.findViewById(R.id.hedlth_pouduct_fragment);
        // The shelf of a new hall is empty.
        Screens.waitFor(() -> count(mine) == 0);

        manage.findViewById(R.id.hedlth_add_pouduct).performClick();
        ProductsAtivity products = start(ProductsAtivity.class, nextStarted(manage));
        ListView list = products.findViewById(R.id.prod);
        Screens.waitFor(() -> count(list) == 3);
        // Row 0 of the product list is put on the shelf, which the Store then holds as its only
        // entry.
        row(list, 0).findViewById(R.id.products_listview_item_jia).performClick();
        waitForToast("上架成功");
        assertEquals(1, store.hall(user.supportID).shelf.size());

        // Pausing and resuming makes the management screen reload, and the new shelf entry
        // appears.
        managed.pause().resume();
        Screens.waitFor(() -> count(mine) == 1);
        row(mine, 0).findViewById(R.id.hedlth_off_pouduct).performClick();
        waitForToast("下架成功");
        // Taking it off empties both the Store's shelf and the list on screen.
        assertTrue(store.hall(user.supportID).shelf.isEmpty());
        assertEquals(0, count(mine));
    }

    @Test
    public void N_HALL_4_ordersAndTheirDetails() throws Exception {
        Store.User user = Screens.loggedIn("13900062004", "馆四");
        // The member is created with the hall owner's mobile as the fourth argument; the member's
        // order below then appears in the team order list of the owner.
        Store.User member = store.addUser("13900062104", "队员四", "1", user.mobile, null);
        Store.Order placed = new Store.Order();
        placed.orderid = store.newOrderID();
        placed.userID = member.userID;
        Store.Line line = new Store.Line();
        line.productID = 1003;
        line.count = 2;
        line.price = "128.00";
        placed.lines.add(line);
        placed.receiver = "收件人四";
        placed.mobile = "13900062104";
        placed.address = "广州市天河区四号";
        placed.freight = "8.00";
        placed.total = "264.00";
        // The order is put straight into the Store with 2 × 128.00 of product 1003 and 8.00
        // freight, so 256.00 + 8.00 = 264.00, the figures the details screen must show.
        placed.time = 1500000000L;
        placed.state = "0";
        store.putOrder(placed);

        healthManagementActivity manage = start(healthManagementActivity.class, intent(healthManagementActivity.class).putExtra("from", "order"));
        ListView team = manage.findViewById(R.id.hedlth_user_fragment);
        Screens.waitFor(() -> count(team) == 1);
        View order = row(team, 0);
        assertEquals("未支付", text(order, R.id.hedlth_order_pay));
        assertEquals("30.00", text(order, R.id.hedlth__order_money));
        // The owner placed nothing, so the own order list loads but stays empty.
        assertEquals(0, count(manage.findViewById(R.id.hedlth_self_fragment)));

        order.findViewById(R.id.toview_order).performClick();
        // The order row's view button opens the details screen for that order.
        OrderDetailsActivity details = start(OrderDetailsActivity.class, nextStarted(manage));
        Screens.waitFor(() -> text(details, R.id.order_name).equals("收件人：收件人四"));
        assertEquals("收货地址：广州市天河区四号", text(details, R.id.order_address));
        assertEquals("订单编号：" + placed.orderid, text(details, R.id.order_numberinge));
        assertEquals("￥256.00", text(details, R.id.oeder_pouductmoney));
        assertEquals("￥8.00", text(details, R.id.order_freight));
        assertEquals("￥264.00", text(details, R.id.order_realpayment));
        assertEquals(1, count(details.findViewById(R.id.order_details_pouductlist)));
    }

    @Test
    public void N_HALL_4_noOrdersShowsTheEmptyPanel() throws Exception {
        Screens.loggedIn("13900062014", "馆十四");
        healthManagementActivity manage = start(healthManagementActivity.class, intent(healthManagementActivity.class).putExtra("from", "order"));
        View empty = manage.findViewById(R.id.hedlth_order_wulay);
        // With no orders at all, the empty panel is shown and the own order list is hidden.
        Screens.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, manage.findViewById(R.id.hedlth_self_fragment).getVisibility());
    }

    @Test
    public void N_HALL_5_profileEditedAndReadBack() throws Exception {
        Store.User user = Screens.loggedIn("13900062005", "馆五");
        // The tab's controller is kept so it can be paused and resumed after the edit to reload
        // the hall.
        ActivityController<InMainActivity> tab = hallTab();
        InMainActivity main = tab.get();
        HealthallEditUserInfoActivity edit = openProfile(main, "馆五");

        edit.findViewById(R.id.hedlth_user_avatar).performClick();
        Intent choose = nextStarted(edit);
        SelectAvatarActivity avatars = start(SelectAvatarActivity.class, choose);
        AdapterView<?> grid = avatars.findViewById(R.id.avatar_imgs);
        // Two avatars load; the second is picked and confirmed.
        Screens.waitFor(() -> count(grid) == 2);
        grid.performItemClick(null, 1, 1);
        avatars.findViewById(R.id.hedlth_avater_tv).performClick();
        // The chosen avatar is handed back to the editor by hand, since the chooser was built
        // separately and Robolectric does not deliver its result on its own.
        shadowOf(edit).receiveResult(choose, shadowOf(avatars).getResultCode(), shadowOf(avatars).getResultIntent());

        ViewGroup tags = edit.findViewById(R.id.userinfo_lable_tag_layout);
        // The editor's four tags are awaited before clicking; the first two are selected.
        Screens.waitFor(() -> tags.getChildCount() == 4);
        tags.getChildAt(0).performClick();
        tags.getChildAt(1).performClick();
        ((TextView) edit.findViewById(R.id.heldth_userinfo_name)).setText("新馆名");
        ((TextView) edit.findViewById(R.id.heldth_userinfo_content)).setText("一起来健康");
        edit.findViewById(R.id.hedlth_infocommon).performClick();
        waitForToast("修改成功");
        Store.Hall hall = store.hall(user.supportID);
        // The name and the tags are saved by replies that can arrive after the toast, so both are
        // awaited in the Store.
        Screens.waitFor(() -> "新馆名".equals(hall.name) && store.tags("healthCenter", user.supportID) != null);
        // The second avatar is saved as the hall's head image.
        assertTrue(hall.headImg.contains("hc-avatar-2.png"));

        tab.pause().resume();
        // After the reload, the hall shows the new name and exactly the two selected tags, in this
        // order.
        Screens.waitFor(() -> text(main, R.id.hedlth_name).equals("新馆名")
                && Screens.texts(main.findViewById(R.id.hadlth_lable_tag_layout)).equals(Arrays.asList("营养师", "慢病管理")));
        assertEquals("一起来健康", text(main, R.id.hedlth_title));
    }

    @Test
    public void N_HALL_5_profileRules() throws Exception {
        Store.User user = Screens.loggedIn("13900062015", "馆十五");
        InMainActivity main = hallTab().get();
        HealthallEditUserInfoActivity edit = openProfile(main, "馆十五");
        TextView name = edit.findViewById(R.id.heldth_userinfo_name);
        TextView desc = edit.findViewById(R.id.heldth_userinfo_content);

        name.setText("");
        edit.findViewById(R.id.hedlth_infocommon).performClick();
        // Each rule is checked on the spot by the editor and refused with a toast.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("八个字的健康馆名");
        edit.findViewById(R.id.hedlth_infocommon).performClick();
        assertEquals("姓名最多只能输入8个字符", ShadowToast.getTextOfLatestToast());
        name.setText("馆名");
        // Nineteen characters, one more than the 18 the toast allows.
        desc.setText("这段简介一共有十九个字已经超过了上限了");
        edit.findViewById(R.id.hedlth_infocommon).performClick();
        assertEquals("简介最多只能输入18个字符", ShadowToast.getTextOfLatestToast());
        // After three refused saves the hall keeps the name it was created with.
        assertEquals("馆十五", store.hall(user.supportID).name);
    }

    @Test
    public void N_HALL_6_articleReadAndShared() throws Exception {
        Screens.loggedIn("13900062006", "馆六");
        InMainActivity main = hallTab().get();
        ListView articles = main.findViewById(R.id.pouduct_articlelistView);
        Screens.waitFor(() -> count(articles) == 2);
        // Opening article 0 loads article 402's page into the detail screen's WebView.
        articles.performItemClick(null, 0, 0);
        HedlthArticleDetailsActivity article = start(HedlthArticleDetailsActivity.class, nextStarted(main));
        WebView page = article.findViewById(R.id.pouductAnlisis_webview);
        assertEquals("http://sign.company-a.example/article/402.html", shadowOf(page).getLastLoadedUrl());

        article.findViewById(R.id.pouductAnlisis_fx).performClick();
        latestDialog().findViewById(R.id.btnShareQQ).performClick();
        waitForToast("分享成功");
        // A successful QQ share is counted on the server under the article module and id 402.
        Screens.waitFor(() -> store.shareCount("xnyx_health_center_recommend", 402) == 1);
    }

    @Test
    public void N_HALL_7_hallPreviewedAndShared() throws Exception {
        Store.User user = Screens.loggedIn("13900062007", "馆七");
        InMainActivity main = hallTab().get();
        Screens.waitFor(() -> text(main, R.id.hedlth_name).equals("馆七"));
        // The log count is taken before sharing, so the new entry is the one at that index.
        int logs = store.generalLogs().size();
        main.findViewById(R.id.hedlth_shard).performClick();
        latestDialog().findViewById(R.id.btnShareWechat).performClick();
        waitForToast("分享成功");
        Screens.waitFor(() -> store.generalLogs().size() == logs + 1);
        // A hall share is logged with the module xnyx_health_center_share.
        assertEquals("xnyx_health_center_share", store.generalLogs().get(logs).get("module"));

        main.findViewById(R.id.my_hedlth).performClick();
        healthManagementActivity manage = start(healthManagementActivity.class, nextStarted(main));
        manage.findViewById(R.id.preview).performClick();
        // The preview loads the hall page for this user's support id, with the user id as salesId.
        HedlthPreviewActivity preview = start(HedlthPreviewActivity.class, nextStarted(manage));
        WebView page = preview.findViewById(R.id.hedlth_webview);
        assertEquals("http://wchat.app-host.example/xnshared/view/health_museum/html/index.html?supportid="
                + user.supportID + "&salesId=" + user.userID, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void N_HALL_5_profileTextWithSymbolsKeptWhole() throws Exception {
        Store.User user = Screens.loggedIn("13900062025", "馆二五");
        InMainActivity main = hallTab().get();
        HealthallEditUserInfoActivity edit = openProfile(main, "馆二五");
        ViewGroup tags = edit.findViewById(R.id.userinfo_lable_tag_layout);
        // The tags are awaited so the editor has finished loading before the description is typed.
        Screens.waitFor(() -> tags.getChildCount() == 4);

        ((TextView) edit.findViewById(R.id.heldth_userinfo_content)).setText("吃好&睡好+100%健康");
        edit.findViewById(R.id.hedlth_infocommon).performClick();
        waitForToast("修改成功");
        Store.Hall hall = store.hall(user.supportID);
        Screens.waitFor(() -> hall.desc != null);
        // The description with &, + and % reaches the Store unchanged and in one piece.
        assertEquals("吃好&睡好+100%健康", hall.desc);
    }
}
