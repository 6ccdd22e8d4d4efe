/*
 * Robolectric tests that drive the old app's mall, cart, address, order and device screens against
 * the stub server's Store, then check both the screens and the Store's records. setUp starts the
 * server before each test, and each test logs a user in through Screens.oldLoggedIn before it
 * builds any screen. Screens are reached either by building an activity directly or by following
 * the intent a click started, through next. The helpers read RecyclerView rows after a forced
 * layout, ListView rows straight from their adapters, BadgeView counts next to a view and the
 * latest toast. Many steps are asynchronous, so tests pass a condition to Screens.waitFor before
 * they assert.
 */
package com.dh.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.dh.star.Act.BianJiAddress;
import com.dh.star.Act.Device.DeviceAdd;
import com.dh.star.Act.Device.DeviceContactAdd;
import com.dh.star.Act.Device.DeviceDetail;
import com.dh.star.Act.Device.DeviceList;
import com.dh.star.Act.Device.DeviceOptInfo;
import com.dh.star.Act.GoodsOrder;
import com.dh.star.Act.Mall;
import com.dh.star.Act.Mall1;
import com.dh.star.Act.Mall1_1_1;
import com.dh.star.Act.Mall1_2;
import com.dh.star.Act.Mall1_4;
import com.dh.star.Act.MallCart1;
import com.dh.star.Act.MallDetail;
import com.dh.star.Act.PeiSong;
import com.dh.star.Act.QueRenOrder;
import com.dh.star.Act.SelectCity;
import com.dh.star.Act.UserCenter.order1;
import com.dh.star.Act.getProvince_city;
import com.dh.star.Adapter.SelectProvince;
import com.dh.star.App.application;
import com.dh.star.Entity.GetCart;
import com.dh.star.Entity.GetMallListOnline;
import com.dh.star.Fragment.Main2;
import com.dh.star.NewMain.MainTab2;
import com.dh.star.stubserver.Store;
import com.dh.star.stubserver.StubServer;
import com.ido.util.dbUtil;
import com.jauker.widget.BadgeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OldMallTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test starts with a stub server in place before it logs
        // in and builds screens.
        Screens.startServer();
    }

    /**
     * Shortcut to the stub server's Store, which tests seed (cart lines, addresses) and later
     * inspect (orders, devices, contacts).
     */
    private static Store store() {
        return StubServer.store();
    }

    /**
     * Logs in as an old-app user with the given mobile and name and a fixed password. Each test
     * passes its own mobile number, which keeps carts, addresses and orders apart between tests.
     */
    private static Store.User user(String mobile, String name) {
        return Screens.oldLoggedIn(mobile, name, "abc123");
    }

    /**
     * Casts the Robolectric application to the app's own application class, so tests can read
     * shared state such as getGoodsNum and getAllProducts.
     */
    private static application app() {
        return (application) RuntimeEnvironment.getApplication();
    }

    /** The next screen the activity started, built from its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent the activity most recently started from the shadow's queue. Reading it
        // consumes it, so a second call on the same activity sees the next start instead.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test here if the click started no screen, instead of failing later with a null
        // intent.
        assertNotNull("no screen started", intent);
        // Checks the target class by name before building, so a wrong screen fails with a clear
        // mismatch rather than a cast or layout error.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the screen from the captured intent so its extras reach it, then runs setup,
        // which takes it through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A RecyclerView laid out so that its rows exist. */
    private static RecyclerView laidOut(View root, int id) {
        // Casts without a check; the id must belong to a RecyclerView under root.
        RecyclerView list = (RecyclerView) root.findViewById(id);
        // Measures at a fixed 1080 by 6000 pixels with EXACTLY specs, tall enough for every row
        // these tests look at to be bound. Without measure and layout,
        // findViewHolderForAdapterPosition finds no holders and returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /**
     * Reads the adapter's item count without any layout, so it works before rows exist. A list
     * with no adapter yet counts as 0, which lets wait conditions such as count(...) > 0 stay
     * false instead of throwing.
     */
    private static int count(View root, int id) {
        RecyclerView list = (RecyclerView) root.findViewById(id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(View root, int id, int position) {
        // Lays the list out again on every call, so rows added or rebound since the last call are
        // found. A position that is not bound after layout fails the assertion with the position
        // in its message.
        RecyclerView.ViewHolder holder = laidOut(root, id).findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not shown", holder);
        return holder.itemView;
    }

    /**
     * Works for any TextView subclass, including EditText and Button, so it also reads button
     * labels such as the checkout button.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // Searches from the window's decor view, so views of fragments and of the content layout
        // are found alike.
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Sets the text directly, without key events, which is enough for screens that read the field
     * when a button is clicked.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The count a BadgeView shows on this view. */
    private static String badge(View target) {
        // A BadgeView is looked for among the target's siblings, not inside it, so the target's
        // parent must be a ViewGroup.
        ViewGroup parent = (ViewGroup) target.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof BadgeView) {
                // Returns the first BadgeView among the siblings, whatever view it was attached
                // to; a layout with two badges under one parent would give the first.
                return ((BadgeView) parent.getChildAt(i)).getText().toString();
            }
        }
        // Thrown rather than returning null, so a missing badge fails the test. Inside a
        // Screens.waitFor condition it surfaces from that condition instead of reading as false.
        throw new AssertionError("no badge");
    }

    private static String toast() {
        // Returns the text of the last toast shown, or null if none; a later toast hides an
        // earlier one.
        return ShadowToast.getTextOfLatestToast();
    }

    private static boolean toastIs(String text) {
        // Compares with the expected text first, so a missing toast (null) gives false instead of
        // throwing. That makes it fit a wait condition.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The row of a ListView, as its adapter shows it. */
    private static View listRow(View root, int id, int position) {
        // Works for ListView and GridView alike, since both are AdapterViews.
        AdapterView<?> list = (AdapterView<?>) root.findViewById(id);
        // Builds a new row straight from the adapter with no recycled view, so no layout pass is
        // needed. The returned view is a copy, not attached to the list, so clicks on it only
        // reach listeners the adapter set on that row.
        return list.getAdapter().getView(position, null, list);
    }

    private static int listCount(View root, int id) {
        AdapterView<?> list = (AdapterView<?>) root.findViewById(id);
        // Same null-adapter rule as count: 0 until an adapter is set.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** OL → 商城: MainTab2's mall tab with its first category shown. */
    private static Main2 mallTab(MainTab2 main) throws Exception {
        // Opens the mall tab; the fragments it loads fill in only after their data arrives.
        main.findViewById(R.id.tab2).performClick();
        // Waits until four things hold: the main frame shows Main2, the right-hand category
        // fragment exists, its product grid has at least one item, and the application's product
        // list is filled. The last one matters because later steps such as detail screens read
        // products from the application.
        Screens.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof Main2
                && main.getSupportFragmentManager().findFragmentById(R.id.mall_fragment_right) != null
                && count(main.getSupportFragmentManager().findFragmentById(R.id.mall_fragment_right).getView(), R.id.id_recyclerview) > 0
                && !app().getAllProducts().isEmpty());
        // Fetched again after the wait because the fragment in frame_main is replaced when the tab
        // opens.
        return (Main2) main.getSupportFragmentManager().findFragmentById(R.id.frame_main);
    }

    private static View category(MainTab2 main) {
        // Looked up fresh each time, because picking another category may replace the right-hand
        // fragment; a view held from before would show the old category.
        return main.getSupportFragmentManager().findFragmentById(R.id.mall_fragment_right).getView();
    }

    @Test
    public void O_MALL_1_browseCategoriesAndAddToCart() throws Exception {
        // The returned user supplies the userID under which the Store's cart is checked.
        Store.User user = user("13791000001", "商城一");
        MainTab2 main = Screens.oldHome();
        Main2 mall = mallTab(main);

        RecyclerView types = laidOut(mall.getView(), R.id.recyclerView);
        // Four category rows are expected, with 套餐 first; the right-hand grid opens on that first
        // category.
        assertEquals(4, types.getAdapter().getItemCount());
        assertEquals("套餐", ((TextView) types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv)).getText().toString());
        View grid = category(main);
        assertEquals("套餐", text(grid, R.id.name));
        assertEquals(3, count(grid, R.id.id_recyclerview));
        View cell = row(grid, R.id.id_recyclerview, 0);
        assertEquals("基础套餐", text(cell, R.id.product_name));
        assertEquals("￥199.00", text(cell, R.id.price_s));
        assertEquals("￥299.00", text(cell, R.id.price_o));
        // The original price is shown struck through: the test checks the STRIKE_THRU bit in the
        // paint flags, not the whole flags value.
        assertTrue((((TextView) cell.findViewById(R.id.price_o)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        // Adds product 21, the first cell, to the cart; the Store is then expected to hold
        // quantity 1 under key 21.
        cell.findViewById(R.id.gouwuche).performClick();
        Screens.waitFor(() -> toastIs("添加成功"));
        assertEquals(Integer.valueOf(1), store().cart(user.userID).get(21));
        assertEquals(1, app().getGoodsNum());
        // Both the category grid's cart icon and the mall fragment's own cart icon carry a badge,
        // and both must show the new count.
        assertEquals("1", badge(grid.findViewById(R.id.gouwuche)));
        assertEquals("1", badge(mall.getView().findViewById(R.id.gouwuche)));

        // another category
        types.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv).performClick();
        // Category position 3 is 器械, which holds one product; the wait covers both the title
        // change and the grid reload.
        Screens.waitFor(() -> "器械".equals(text(category(main), R.id.name)) && count(category(main), R.id.id_recyclerview) == 1);
        assertEquals("血压计", text(row(category(main), R.id.id_recyclerview, 0), R.id.product_name));

        category(main).findViewById(R.id.gouwuche).performClick();
        // Only the class of the started screen is checked here, so the cart screen is not built.
        assertEquals(MallCart1.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void O_MALL_2_viewProductAddToCartAndShare() throws Exception {
        Store.User user = user("13791000002", "商城二");
        MainTab2 main = Screens.oldHome();
        mallTab(main);
        // Row 1 of the 套餐 grid is 优享套餐, product 22, opened by tapping its photo.
        row(category(main), R.id.id_recyclerview, 1).findViewById(R.id.news_info_photo).performClick();
        Mall1_1_1 detail = next(main, Mall1_1_1.class);

        assertEquals("优享套餐", text(detail, R.id.title));
        assertEquals("399.00", text(detail, R.id.price_s));
        assertEquals("原价:￥499.00", text(detail, R.id.price_o));
        // The third price view is hidden for this product, so only the sale and original prices
        // show.
        assertEquals(View.GONE, detail.findViewById(R.id.price_m).getVisibility());
        // The detail page loads its description into a WebView from a per-product URL, here the
        // one for product 22.
        assertEquals("http://wuliu.company-a.example/product/p22.html",
                shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());

        // The first tap is awaited through its toast before the second, so the two requests to add
        // to the cart do not overlap.
        detail.findViewById(R.id.add_goods).performClick();
        Screens.waitFor(() -> toastIs("添加了一个商品"));
        detail.findViewById(R.id.add_goods).performClick();
        // Two taps on the same product give one cart line with quantity 2, not two lines, and the
        // application's goods count follows the Store.
        Screens.waitFor(() -> Integer.valueOf(2).equals(store().cart(user.userID).get(22)) && app().getGoodsNum() == 2);
        Screens.waitFor(() -> "2".equals(badge(detail.findViewById(R.id.gouwuche))));

        detail.findViewById(R.id.gouwuche).performClick();
        assertEquals(MallCart1.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Opening the cart from the detail page also finishes the detail screen.
        assertTrue(detail.isFinishing());
    }

    /** Adds a delivery address in the store, as the address pages make it (express, 浙江省杭州市). */
    private static Store.Address address(Store.User user, String receiver) {
        // Created as not the default address; the fields below are then set on the returned record
        // so it looks like one the address pages save, with type 0 (express) and province 33 /
        // city 3301.
        Store.Address address = store().addAddress(user.userID, receiver, "13800001111", "文一路1号", false);
        address.type = 0;
        address.provinceid = 33;
        address.cityid = 3301;
        address.provincename = "浙江省";
        address.cityename = "杭州市";
        return address;
    }

    @Test
    public void O_MALL_3_editCartAndCheckOut() throws Exception {
        Store.User user = user("13791000003", "商城三");
        // Seeds two cart lines before the screens open: product 21 ×1 at ￥199 and product 25 ×2 at
        // ￥159.
        store().addToCart(user.userID, 21, 1);
        store().addToCart(user.userID, 25, 2);
        Store.Address home = address(user, "收件人三");
        MainTab2 main = Screens.oldHome();
        Main2 mall = mallTab(main);
        mall.getView().findViewById(R.id.gouwuche).performClick();
        MallCart1 cart = next(main, MallCart1.class);
        // The cart loads asynchronously, so the test waits for both lines before reading rows.
        Screens.waitFor(() -> count(cart.getWindow().getDecorView(), R.id.mallcart1_recyclerview) == 2);
        View root = cart.getWindow().getDecorView();
        assertEquals("基础套餐", text(row(root, R.id.mallcart1_recyclerview, 0), R.id.product_name));
        assertEquals("￥159.00", text(row(root, R.id.mallcart1_recyclerview, 1), R.id.price_s));
        assertEquals("2", text(row(root, R.id.mallcart1_recyclerview, 1), R.id.goods_num));

        // With nothing ticked the checkout button only shows a toast and starts no screen.
        cart.findViewById(R.id.mall_cart1_button).performClick();
        assertEquals("请勾选你要购买的商品", toast());

        // + and − on the first row
        row(root, R.id.mallcart1_recyclerview, 0).findViewById(R.id.jia).performClick();
        Screens.waitFor(() -> Integer.valueOf(2).equals(store().cart(user.userID).get(21))
                && "2".equals(text(row(root, R.id.mallcart1_recyclerview, 0), R.id.goods_num)));
        row(root, R.id.mallcart1_recyclerview, 0).findViewById(R.id.jian).performClick();
        Screens.waitFor(() -> Integer.valueOf(1).equals(store().cart(user.userID).get(21))
                && "1".equals(text(row(root, R.id.mallcart1_recyclerview, 0), R.id.goods_num)));

        // one row, then all
        ((CheckBox) row(root, R.id.mallcart1_recyclerview, 1).findViewById(R.id.checkbox)).performClick();
        // Only row 1 ticked: 159 × 2 = 318, and the button counts pieces, not lines, hence 去结算(2).
        assertEquals("318", text(cart, R.id.totalprice));
        assertEquals("去结算(2)", text(cart, R.id.mall_cart1_button));
        ((CheckBox) cart.findViewById(R.id.quanxuan)).performClick();
        // Lays the cart out again after select-all, so the rows rebound with the new state are in
        // place before totals are read.
        laidOut(root, R.id.mallcart1_recyclerview);
        // All ticked: 199 × 1 + 159 × 2 = 517 over 1 + 2 = 3 pieces.
        assertEquals("517", text(cart, R.id.totalprice));
        assertEquals("去结算(3)", text(cart, R.id.mall_cart1_button));

        cart.findViewById(R.id.mall_cart1_button).performClick();
        // The confirm screen starts without an address for this user, so it shows a prompt
        // instead.
        QueRenOrder order = next(cart, QueRenOrder.class);
        assertEquals("共3件", text(order, R.id.tv_goods));
        assertEquals("￥517", text(order, R.id.tv_goods_price));
        assertEquals("请选择收货地址", text(order, R.id.tv_address));

        order.findViewById(R.id.tv_goods).performClick();
        GoodsOrder goods = next(order, GoodsOrder.class);
        assertEquals("共3件", text(goods, R.id.goods_num));
        // Row 1 of the goods list is product 25, shown with its quantity as ×2.
        assertEquals("×2", text(row(goods.getWindow().getDecorView(), R.id.goodsorder_goodsorder, 1), R.id.num));

        // the address, chosen on PeiSong
        order.findViewById(R.id.tv_address).performClick();
        // The address screen is started for a result, so the intent comes from the for-result
        // queue, and the same intent is later used to hand back the result.
        Intent choose = shadowOf(order).getNextStartedActivityForResult().intent;
        PeiSong peiSong = Robolectric.buildActivity(PeiSong.class, choose).setup().get();
        Screens.waitFor(() -> count(peiSong.getWindow().getDecorView(), R.id.peisong_recycler1) == 1);
        row(peiSong.getWindow().getDecorView(), R.id.peisong_recycler1, 0).findViewById(R.id.choice_address).performClick();
        assertTrue(peiSong.isFinishing());
        // Robolectric does not pass results between activities on its own; the test forwards
        // PeiSong's result code and intent to the order screen by hand.
        shadowOf(order).receiveResult(choose, shadowOf(peiSong).getResultCode(), shadowOf(peiSong).getResultIntent());
        // With the express address set, the total grows by shipping: 517 + 10 = 527.
        Screens.waitFor(() -> "￥527".equals(text(order, R.id.tv_total)));
        assertEquals("￥10", text(order, R.id.tv_cost));
        assertTrue(text(order, R.id.tv_address).contains("浙江省杭州市文一路1号"));

        // Submitting finishes the confirm screen; the Store then holds one order with state "0"
        // for the address owner.
        order.findViewById(R.id.btn_submit).performClick();
        Screens.waitFor(() -> toastIs("订单提交成功"));
        assertTrue(order.isFinishing());
        List<Store.Order> orders = store().ordersOf(java.util.Collections.singletonList(user.userID));
        assertEquals(1, orders.size());
        assertEquals("0", orders.get(0).state);
        // The order total is stored with two decimals and includes shipping: 527.00 from 517 + 10.
        assertEquals("527.00", orders.get(0).total);
        assertEquals("收件人三", orders.get(0).receiver);
        assertEquals(3, orders.get(0).lines.size());
        // The order takes the address text from the address picked on PeiSong, compared with the
        // record seeded above.
        assertEquals(home.address, orders.get(0).address);

        // clear
        cart.findViewById(R.id.clear).performClick();
        Screens.waitFor(() -> store().cart(user.userID).isEmpty() && "0".equals(text(cart, R.id.totalprice)));
        assertEquals(0, app().getGoodsNum());
    }

    @Test
    public void O_MALL_4_manageAddressesAndPickProvinceAndCity() throws Exception {
        Store.User user = user("13791000004", "商城四");
        // peisong_id 0 opens the address screen in the mode where the for_kuaidi section is
        // hidden, which the wait below checks.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PeiSong.class).putExtra("peisong_id", 0);
        ActivityController<PeiSong> controller = Robolectric.buildActivity(PeiSong.class, start).setup();
        PeiSong peiSong = controller.get();
        Screens.waitFor(() -> peiSong.findViewById(R.id.for_kuaidi).getVisibility() == View.GONE);

        // add, as the default
        peiSong.findViewById(R.id.add_addres).performClick();
        BianJiAddress add = next(peiSong, BianJiAddress.class);
        type(add, R.id.goods_name, "收件人四");
        type(add, R.id.mobile, "13800004444");
        type(add, R.id.address, "文二路2号");
        add.findViewById(R.id.getpc).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        // The picker is built from the captured intent so it returns its result to the address
        // form.
        getProvince_city picker = Robolectric.buildActivity(getProvince_city.class, pick).setup().get();
        ListView areas = (ListView) picker.findViewById(R.id.lv_area);
        // First level: four provinces; position 2 is 浙江省. After that tap the same list reloads
        // with that province's two cities, and position 0, 杭州市, ends the pick.
        Screens.waitFor(() -> areas.getAdapter() != null && areas.getAdapter().getCount() == 4);
        areas.performItemClick(null, 2, 0);
        Screens.waitFor(() -> areas.getAdapter() != null && areas.getAdapter().getCount() == 2);
        areas.performItemClick(null, 0, 0);
        // Picking a city finishes the picker; its result is then forwarded by hand, as Robolectric
        // does not deliver it.
        assertTrue(picker.isFinishing());
        shadowOf(add).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("浙江省杭州市", text(add, R.id.getprovicne));
        ((CheckBox) add.findViewById(R.id.defaultid)).setChecked(true);
        add.findViewById(R.id.baocun).performClick();
        Screens.waitFor(add::isFinishing);
        List<Store.Address> addresses = store().addresses(user.userID);
        assertEquals(1, addresses.size());
        Store.Address saved = addresses.get(0);
        assertTrue(saved.isDefault);
        // The city picked in the picker, 3301 for 杭州市, is what the saved address carries.
        assertEquals(3301, saved.cityid);

        // Pausing and resuming PeiSong makes it load its addresses again, so the new one appears
        // without building a new screen.
        controller.pause().resume();
        Screens.waitFor(() -> count(peiSong.getWindow().getDecorView(), R.id.peisong_recycler1) == 1);
        View line = row(peiSong.getWindow().getDecorView(), R.id.peisong_recycler1, 0);
        assertEquals("收件人四", text(line, R.id.goods_name));
        // The row's address line joins province name, city name and street.
        assertEquals("浙江省杭州市文二路2号", text(line, R.id.address));
        assertEquals(View.VISIBLE, line.findViewById(R.id.isdefault).getVisibility());

        // edit
        line.findViewById(R.id.xiugai).performClick();
        // The edit screen opens filled from the chosen address; only the street is changed.
        BianJiAddress edit = next(peiSong, BianJiAddress.class);
        assertEquals("收件人四", text(edit, R.id.goods_name));
        type(edit, R.id.address, "文三路3号");
        edit.findViewById(R.id.baocun).performClick();
        Screens.waitFor(edit::isFinishing);
        assertEquals("文三路3号", store().address(saved.id).address);
        // Province name is checked after the edit to make sure that saving the street keeps the
        // province picked earlier.
        assertEquals("浙江省", store().address(saved.id).provincename);

        // choose, then delete
        controller.pause().resume();
        // The wait also checks the street, because right after resume the list may still show the
        // old text.
        Screens.waitFor(() -> count(peiSong.getWindow().getDecorView(), R.id.peisong_recycler1) == 1
                && text(row(peiSong.getWindow().getDecorView(), R.id.peisong_recycler1, 0), R.id.address).endsWith("文三路3号"));
        row(peiSong.getWindow().getDecorView(), R.id.peisong_recycler1, 0).findViewById(R.id.shanchu).performClick();
        // Once the last address is deleted the list view is hidden, not just emptied.
        Screens.waitFor(() -> store().addresses(user.userID).isEmpty()
                && peiSong.findViewById(R.id.peisong_recycler1).getVisibility() == View.GONE);

        // the province and city pickers of an order
        SelectProvince provinces = Robolectric.buildActivity(SelectProvince.class).setup().get();
        ListView provinceList = (ListView) provinces.findViewById(R.id.lv_province);
        Screens.waitFor(() -> provinceList.getAdapter() != null);
        // Position 3 of the province list is 广东省; the choice is stored in shared preferences under
        // finalprovince before the city screen opens.
        provinceList.performItemClick(null, 3, 0);
        assertEquals("广东省", AbSharedUtil.getString(provinces, "finalprovince"));
        SelectCity cities = next(provinces, SelectCity.class);
        ListView cityList = (ListView) cities.findViewById(R.id.lv_city);
        // 广东省 lists three cities; position 1, 深圳市, is stored under finalcity and opens the order
        // screen showing both names.
        Screens.waitFor(() -> cityList.getAdapter() != null && cityList.getAdapter().getCount() == 3);
        cityList.performItemClick(null, 1, 0);
        assertEquals("深圳市", AbSharedUtil.getString(cities, "finalcity"));
        order1 order = next(cities, order1.class);
        assertEquals("广东省深圳市", text(order, R.id.tv_area));
    }

    @Test
    public void O_MALL_5_mallHomeWithHotProducts() throws Exception {
        Store.User user = user("13791000005", "商城五");
        // Two pieces of product 23 are seeded so the mall home's cart badge shows 2.
        store().addToCart(user.userID, 23, 2);
        Mall1 home = Robolectric.buildActivity(Mall1.class).setup().get();
        // The hot-product slots fill asynchronously, so the wait covers both the first slot's name
        // and the badge.
        Screens.waitFor(() -> "优享套餐".equals(text(home, R.id.product_name1)) && "2".equals(badge(home.findViewById(R.id.gouwuche))));
        assertEquals("血压计", text(home, R.id.product_name2));
        assertEquals("国内救援卡", text(home, R.id.product_name3));
        assertEquals("原价:￥499.00", text(home, R.id.price_o1));
        // The detail screen reached below reads products from the application, so the test waits
        // until that list is filled.
        Screens.waitFor(() -> !app().getAllProducts().isEmpty());

        home.findViewById(R.id.tuijian2).performClick();
        Mall1_1_1 detail = next(home, Mall1_1_1.class);
        assertEquals("血压计", text(detail, R.id.title));
        home.findViewById(R.id.gouwuche).performClick();
        assertEquals(MallCart1.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Mall1_2 list = Robolectric.buildActivity(Mall1_2.class).setup().get();
        // The list screen and the grid screen show different product counts, 8 and 6; row 5 is the
        // last cell of the grid.
        assertEquals(8, count(list.getWindow().getDecorView(), R.id.id_recyclerview));
        row(list.getWindow().getDecorView(), R.id.id_recyclerview, 0).findViewById(R.id.news_info_photo).performClick();
        assertEquals(Mall1_1_1.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        Mall1_4 grid = Robolectric.buildActivity(Mall1_4.class).setup().get();
        assertEquals(6, count(grid.getWindow().getDecorView(), R.id.id_recyclerview));
        row(grid.getWindow().getDecorView(), R.id.id_recyclerview, 5).findViewById(R.id.gouwuche).performClick();
        assertEquals(MallCart1.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void O_MALL_6_legacyMallWithLocalCart() throws Exception {
        user("13791000006", "商城六");
        ActivityController<Mall> controller = Robolectric.buildActivity(Mall.class).setup();
        Mall mall = controller.get();
        // The legacy mall shows its products in a grid and the special offers in a second grid;
        // both are read as AdapterViews.
        Screens.waitFor(() -> listCount(mall.getWindow().getDecorView(), R.id.gv_mall) == 4);
        assertEquals(1, listCount(mall.getWindow().getDecorView(), R.id.gv_sp_mall));
        assertEquals("国内救援卡", text(listRow(mall.getWindow().getDecorView(), R.id.gv_sp_mall, 0), R.id.tv_name));
        // The legacy mall also writes the product list it fetched into the local database, five
        // rows.
        assertEquals(5, dbUtil.selectAll(mall, GetMallListOnline.class).size());
        // The local cart may already hold rows from earlier runs on the same database, so the
        // count is taken before adding.
        int had = dbUtil.selectAll(mall, GetCart.class).size();

        ((AdapterView<?>) mall.findViewById(R.id.gv_mall)).performItemClick(null, 0, 0);
        MallDetail detail = next(mall, MallDetail.class);
        assertEquals("http://wuliu.company-a.example/product/p21.html",
                shadowOf((WebView) detail.findViewById(R.id.wv_web)).getLastLoadedUrl());
        // Each tap on the cart button writes to the local database, not to the Store; two taps on
        // product 21 leave one row whose getYear value, used here as the quantity, is 2.
        detail.findViewById(R.id.btn_cart).performClick();
        assertEquals("添加购物车成功", toast());
        detail.findViewById(R.id.btn_cart).performClick();
        List<GetCart> rows = dbUtil.selectByWhere(detail, GetCart.class, "cardId = '21'");
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).getYear());

        // Resuming makes the legacy mall count its local cart rows again; one new product adds one
        // row, whatever its quantity.
        controller.pause().resume();
        assertEquals("购物车数量: " + (had + 1) + "个", text(mall, R.id.tv_cart));
    }

    private static void registerDevice(Activity list, String deviceID) throws Exception {
        // Opens the add-device form from the list's add button, fills id, address and phone, then
        // submits. Callers wait for the toast themselves, as the answer arrives later.
        list.findViewById(R.id.app_add_click).performClick();
        DeviceAdd add = next(list, DeviceAdd.class);
        type(add, R.id.edt_device, deviceID);
        type(add, R.id.edt_address, "西湖区1号");
        type(add, R.id.edt_phone, "0571-1234567");
        add.findViewById(R.id.app_add_click).performClick();
    }

    @Test
    public void O_DEV_1_listAndRegisterDevices() throws Exception {
        Store.User user = user("13791000011", "设备一");
        DeviceList list = Robolectric.buildActivity(DeviceList.class).setup().get();
        // The wait needs an adapter set as well as a count of 0, because listCount is 0 both
        // before and after an empty list loads.
        Screens.waitFor(() -> listCount(list.getWindow().getDecorView(), R.id.lv_device) == 0
                && ((ListView) list.findViewById(R.id.lv_device)).getAdapter() != null);
        assertEquals("宁家", text(list, R.id.app_title));

        registerDevice(list, "NJ0001");
        Screens.waitFor(() -> toastIs("操作成功"));
        Store.Device device = store().device("NJ0001");
        // A newly registered device is stored with state 3 and belongs to the logged-in user.
        assertEquals(3, device.state);
        assertEquals(user.userID, device.userID);

        // A new DeviceList is built instead of resuming the first, so the list is loaded again
        // with the new device.
        DeviceList again = Robolectric.buildActivity(DeviceList.class).setup().get();
        Screens.waitFor(() -> listCount(again.getWindow().getDecorView(), R.id.lv_device) == 1);
        View line = listRow(again.getWindow().getDecorView(), R.id.lv_device, 0);
        assertEquals("设备ID : NJ0001", text(line, R.id.tv_id));
        // The address label keeps its leading spaces, which line it up with the id label above it.
        assertEquals("     地址 : 西湖区1号", text(line, R.id.tv_address));
    }

    @Test
    public void O_DEV_2_deviceContactsAlertsAndLogs() throws Exception {
        user("13791000012", "设备二");
        DeviceList list = Robolectric.buildActivity(DeviceList.class).setup().get();
        registerDevice(list, "NJ0002");
        Screens.waitFor(() -> toastIs("操作成功"));
        DeviceList mine = Robolectric.buildActivity(DeviceList.class).setup().get();
        Screens.waitFor(() -> listCount(mine.getWindow().getDecorView(), R.id.lv_device) == 1);
        ((ListView) mine.findViewById(R.id.lv_device)).performItemClick(null, 0, 0);
        // The detail screen gets the started intent so it knows which device to show.
        Intent open = shadowOf(mine).getNextStartedActivity();
        ActivityController<DeviceDetail> controller = Robolectric.buildActivity(DeviceDetail.class, open).setup();
        DeviceDetail detail = controller.get();
        Screens.waitFor(() -> "名称 : 燃气报警器".equals(text(detail, R.id.tv_name)));
        // The device shows one alert and no contacts before any contact is added.
        assertEquals("1", text(detail, R.id.tv_alert_num));
        assertEquals(0, listCount(detail.getWindow().getDecorView(), R.id.lv_contact));

        // add a VIP family contact with the code sent to the phone
        detail.findViewById(R.id.tv_add_contact).performClick();
        DeviceContactAdd add = next(detail, DeviceContactAdd.class);
        type(add, R.id.edt_phone, "13791000013");
        add.findViewById(R.id.tv_send).performClick();
        Screens.waitFor(() -> toastIs("验证码已发送"));
        // The code the form sends is read back from the Store for that phone number and typed in,
        // as a user would from the message.
        type(add, R.id.edt_code, store().lastCode("13791000013"));
        type(add, R.id.edt_name, "家人甲");
        type(add, R.id.edt_address, "西湖区2号");
        // Tapping the VIP icon marks the contact as VIP before the form is saved.
        add.findViewById(R.id.iv_is_vip).performClick();
        add.findViewById(R.id.app_add_click).performClick();
        Screens.waitFor(() -> toastIs("添加成功") && add.isFinishing());

        controller.pause().resume();
        Screens.waitFor(() -> listCount(detail.getWindow().getDecorView(), R.id.lv_contact) == 1);
        View contact = listRow(detail.getWindow().getDecorView(), R.id.lv_contact, 0);
        assertEquals("姓名: 家人甲", text(contact, R.id.tv_name));
        // A new contact starts unbound; tapping 绑定 sets isbind to "1" in the Store, and the row
        // then offers 解绑.
        assertEquals("绑定", text(contact, R.id.tv_bind));
        contact.findViewById(R.id.tv_bind).performClick();
        // The row is rebuilt through listRow on each check, so the wait sees the label from the
        // adapter's current data.
        Screens.waitFor(() -> "1".equals(store().device("NJ0002").contacts.get(0).isbind)
                && "解绑".equals(text(listRow(detail.getWindow().getDecorView(), R.id.lv_contact, 0), R.id.tv_bind)));

        // alerts and logs
        detail.findViewById(R.id.btn_device_contact).performClick();
        DeviceOptInfo info = next(detail, DeviceOptInfo.class);
        Screens.waitFor(() -> listCount(info.getWindow().getDecorView(), R.id.lv_opt) == 1);
        View alert = listRow(info.getWindow().getDecorView(), R.id.lv_opt, 0);
        assertEquals("设备报警", text(alert, R.id.tv_name));
        assertEquals("煤气报警", text(alert, R.id.tv_device_type));
        assertEquals("不成功", text(alert, R.id.tv_is_done));
        // The same screen switches from alerts to logs; the first row's name changes from 设备报警 to
        // 设备日志.
        info.findViewById(R.id.tv_log).performClick();
        Screens.waitFor(() -> text(listRow(info.getWindow().getDecorView(), R.id.lv_opt, 0), R.id.tv_name).equals("设备日志"));
        assertEquals("设备上线", text(listRow(info.getWindow().getDecorView(), R.id.lv_opt, 0), R.id.tv_device_info));

        // delete the contact by a long press
        ListView contacts = (ListView) detail.findViewById(R.id.lv_contact);
        // Calls the long-click listener directly with a null view, as there is no laid-out row to
        // press. Position 0 is the only contact.
        contacts.getOnItemLongClickListener().onItemLongClick(contacts, null, 0, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog deletes the contact in the Store and empties the list.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> toastIs("删除成功"));
        assertTrue(store().device("NJ0002").contacts.isEmpty());
        assertEquals(0, listCount(detail.getWindow().getDecorView(), R.id.lv_contact));
    }

    @Test
    public void mallRulesAndErrors() throws Exception {
        Store.User user = user("13791000021", "商城规则");
        // a delivery address needs its fields, in the order the screen checks them
        BianJiAddress add = Robolectric.buildActivity(BianJiAddress.class,
                new Intent(RuntimeEnvironment.getApplication(), BianJiAddress.class).putExtra("peisong", "add_address")).setup().get();
        // Empty form: the receiver is checked first. Once receiver and mobile are filled, the
        // missing province and city are reported next.
        add.findViewById(R.id.baocun).performClick();
        assertEquals("请填写收件人", toast());
        type(add, R.id.goods_name, "收件人");
        type(add, R.id.mobile, "13800002222");
        add.findViewById(R.id.baocun).performClick();
        assertEquals("请选择省市", toast());
        // backing out of the picker keeps the screen
        add.findViewById(R.id.getpc).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        // A cancelled pick with no data leaves the province field empty, and nothing is saved to
        // the Store.
        shadowOf(add).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("", text(add, R.id.getprovicne));
        assertTrue(store().addresses(user.userID).isEmpty());

        // a cart line of the new app's catalogue is not the old app's, and the other way round
        store().addToCart(user.userID, 1001, 1);
        store().addToCart(user.userID, 24, 1);
        MainTab2 main = Screens.oldHome();
        mallTab(main);
        Screens.waitFor(() -> app().getGoodsNum() == 1);
        Main2 mall = (Main2) main.getSupportFragmentManager().findFragmentById(R.id.frame_main);
        mall.getView().findViewById(R.id.gouwuche).performClick();
        MallCart1 cart = next(main, MallCart1.class);
        Screens.waitFor(() -> count(cart.getWindow().getDecorView(), R.id.mallcart1_recyclerview) == 1);
        // Clearing the old cart removes only the old-catalogue line; the Store keeps 1001 with its
        // quantity 1.
        cart.findViewById(R.id.clear).performClick();
        Screens.waitFor(() -> app().getGoodsNum() == 0);
        Map<Integer, Integer> left = store().cart(user.userID);
        assertEquals(1, left.size());
        assertEquals(Integer.valueOf(1), left.get(1001));
        assertFalse(left.containsKey(24));
    }

    @Test
    public void deviceRulesAndErrors() throws Exception {
        user("13791000022", "设备规则");
        DeviceList list = Robolectric.buildActivity(DeviceList.class).setup().get();
        list.findViewById(R.id.app_add_click).performClick();
        DeviceAdd add = next(list, DeviceAdd.class);
        // An empty device id is rejected before any request, with its toast shown at once.
        add.findViewById(R.id.app_add_click).performClick();
        assertEquals("请输入设备ID", toast());
        type(add, R.id.edt_address, "西湖区3号");
        type(add, R.id.edt_phone, "0571-7654321");
        // Three ids then give three answers in turn: already registered, not a valid device, and
        // unknown. The form is reused between tries.
        type(add, R.id.edt_device, "NJ0003");
        add.findViewById(R.id.app_add_click).performClick();
        Screens.waitFor(() -> toastIs("该设备已注册"));
        type(add, R.id.edt_device, "NJ0009");
        add.findViewById(R.id.app_add_click).performClick();
        Screens.waitFor(() -> toastIs("该设备为非法设备"));
        type(add, R.id.edt_device, "NJ9999");
        add.findViewById(R.id.app_add_click).performClick();
        Screens.waitFor(() -> toastIs("该设备ID不存在"));
        // None of the failed tries registers a device for this user.
        assertTrue(store().devicesOf(store().user("13791000022").userID).isEmpty());
    }

    @Test
    public void orderSubmittedTwiceQuicklyIsPlacedOnce() throws Exception {
        Store.User user = user("13791000031", "商城下单");
        // Builds the cart data the confirm screen expects by hand: one piece of product 21 at
        // 199.00, passed as the data extra with a goods price of 199.
        com.dh.star.Entity.CartShow show = new com.dh.star.Entity.CartShow();
        com.dh.star.Entity.CartShow.ProductsEntity line = show.getProductsEntity();
        line.setProduct_id("21");
        line.setProduct_name("基础套餐");
        line.setProduct_type("1");
        line.setPrice_s("199.00");
        line.setNumber(1);
        show.setProducts(new java.util.ArrayList<>(java.util.Collections.singletonList(line)));
        app().setBooleen(null);
        QueRenOrder order = Robolectric.buildActivity(QueRenOrder.class,
                new Intent(RuntimeEnvironment.getApplication(), QueRenOrder.class)
                        .putExtra("data", show).putExtra("goodsprice", "199")).setup().get();
        // With only this line in the order, the address area shows that no delivery is needed, so
        // submitting needs no address.
        assertEquals("无需物流", text(order, R.id.tv_address));

        // a double tap on 提交订单
        order.findViewById(R.id.btn_submit).performClick();
        order.findViewById(R.id.btn_submit).performClick();
        Screens.waitFor(() -> toastIs("订单提交成功"));
        // Waits a further 1.5 seconds after the success toast, so a second submission still in
        // flight has time to reach the Store before orders are counted.
        long settle = System.currentTimeMillis() + 1500;
        Screens.waitFor(() -> System.currentTimeMillis() > settle);
        // Exactly one order is expected for the user despite the two clicks.
        assertEquals(1, store().ordersOf(java.util.Collections.singletonList(user.userID)).size());
    }
}
