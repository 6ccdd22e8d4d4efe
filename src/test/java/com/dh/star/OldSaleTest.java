/*
 * Drives the old app's salesman and specialist screens under Robolectric, against a stub server
 * whose Store each test seeds and later inspects. A test adds users or specialist records, logs in
 * through Screens.oldLoggedIn and hosts the 我 tab in a bare FragmentActivity. It then walks from
 * ServicePerson into the hub's screens by clicking views, building each started activity from its
 * recorded intent with next. Server replies are awaited with Screens.waitFor conditions, and the
 * main looper is idled by hand where dialogs, fragment transactions or timers must run. The wish
 * list sits on the application object and is shared by every salesman screen, and server-side
 * effects are checked by reading fields of the Store records the tests created.
 */
package com.dh.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.dh.star.Act.Device.DeviceContactDetail;
import com.dh.star.Act.getProvince_city;
import com.dh.star.App.application;
import com.dh.star.Entity.FavoriteGoods;
import com.dh.star.Entity.GetHotProductsResult;
import com.dh.star.Fragment.Main4;
import com.dh.star.Act.MallBuy1;
import com.dh.star.Act.UserCenter.UserCenter;
import com.dh.star.NewMain.Verify_Telephone;
import com.dh.star.NewService.Activate;
import com.dh.star.NewService.AddBankInfo;
import com.dh.star.NewService.DetailAchievement;
import com.dh.star.NewService.MyAchievement;
import com.dh.star.NewService.MyServiceGoods;
import com.dh.star.NewService.PersonInfo;
import com.dh.star.NewService.PurchaseRecords;
import com.dh.star.NewService.QianYue;
import com.dh.star.NewService.ServicePerson;
import com.dh.star.NewService.UserFeedback;
import com.dh.star.NewService.UserInfo;
import com.dh.star.NewService.user_info;
import com.dh.star.SaleMan.GoodsDetail;
import com.dh.star.SaleMan.GoodsForSaleMan;
import com.dh.star.SaleMan.MyWishList;
import com.dh.star.stubserver.Store;
import com.dh.star.stubserver.StubServer;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Under RobolectricTestRunner a started activity is only a recorded intent, so each screen a test
 * moves to has to be built by hand, which is what next does.
 */
@RunWith(RobolectricTestRunner.class)
public class OldSaleTest {

    @Before
    public void setUp() {
        // Runs before every test; each test still uses its own mobile numbers and, where it
        // changes a specialist, its own supportID, because seeded records are shared by the whole
        // run.
        Screens.startServer();
    }

    /** A user of the old app whose own specialist record is supportID (a salesman), or bound to it (bound true). */
    private static Store.User user(String mobile, String name, String supportID, boolean bound) {
        // The three trailing nulls leave the user's other store fields unset; only one of the two
        // support IDs is filled in below.
        Store.User user = StubServer.store().addUser(mobile, name, null, null, null);
        // bound true makes the user a customer bound to that specialist, so ServicePerson shows
        // the specialist's card; false makes the user the salesman who owns that record, so
        // ServicePerson shows the hub grid.
        if (bound) {
            user.boundSupportID = supportID;
        } else {
            user.salesSupportID = supportID;
        }
        // The returned Store.User comes from the login helper, called with a fixed password, after
        // the store record has been set up.
        return Screens.oldLoggedIn(mobile, name, "abc123");
    }

    /** A specialist record of its own for a test that changes one (seeded ones are shared by the whole run). */
    private static Store.Specialist specialist(String supportID, String comtype, String issigned, int supportpay) {
        // Only comtype, issigned and supportpay vary between callers; the name, sex, phone,
        // company and supervision number are fixed, so assertions on those texts hold for any
        // record this builds.
        Store.Specialist specialist = new Store.Specialist();
        specialist.supportID = supportID;
        specialist.supportname = "郑专员";
        specialist.sex = "2";
        specialist.mobile = "13900000009";
        specialist.company = "示例健康服务公司";
        specialist.supervision = "4000000001";
        specialist.comid = "1";
        specialist.comtype = comtype;
        specialist.issigned = issigned;
        specialist.supportpay = supportpay;
        // Once added, the server replies with this record, and tests later read fields such as
        // bankid or issigned on the same object to see what a screen submitted.
        StubServer.store().addSpecialist(specialist);
        return specialist;
    }

    /** Taps an entry of the salesman's grid (ServiceBottom2) and builds the screen it opens. */
    private static <T extends Activity> T openEntry(ServicePerson sp, String name, Class<T> type) {
        // The grid is the root view of the fragment in info_bottom, so it exists only after
        // servicePerson has waited for that fragment.
        RecyclerView grid = (RecyclerView) bottom(sp).getView();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View entry = grid.getChildAt(i);
            // Entries are matched by the label in R.id.textView, and only children currently
            // attached to the RecyclerView are searched, so an entry that is not laid out is not
            // found.
            if (name.equals(((TextView) entry.findViewById(R.id.textView)).getText().toString())) {
                entry.performClick();
                // The click has already recorded the started intent, so next can assert its class
                // and build the screen.
                return next(sp, type);
            }
        }
        // Reached only when no attached entry carries the label.
        throw new AssertionError("no entry " + name);
    }

    /** The wish list the salesman's screens share (application.getFavoriteGoodsList()). */
    private static List<FavoriteGoods> wishes() {
        // Tests read and seed this list directly; for example O_SALE_9 puts a blank item in before
        // opening the catalogue to prove the catalogue empties it.
        return ((application) RuntimeEnvironment.getApplication()).getFavoriteGoodsList();
    }

    /** The texts of the badges put over a view. */
    private static List<String> badges(View target) {
        List<String> texts = new ArrayList<>();
        // Badges are looked for among the siblings in the target's parent, where a BadgeView is
        // placed next to the view it marks.
        ViewGroup frame = (ViewGroup) target.getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            // Hidden badges are skipped, so a badge kept at zero and made invisible does not show
            // up in the result.
            if (frame.getChildAt(i) instanceof BadgeView && frame.getChildAt(i).getVisibility() == View.VISIBLE) {
                texts.add(((BadgeView) frame.getChildAt(i)).getText().toString());
            }
        }
        return texts;
    }

    /** SP → goods: the catalogue of the salesman, its first tab's list shown. */
    private static GoodsForSaleMan catalogue(ServicePerson sp) throws Exception {
        // The goods button is clicked and then the activity's btn_confirm; the catalogue is
        // started only after the second click.
        sp.findViewById(R.id.goods_for_saleman).performClick();
        sp.findViewById(R.id.btn_confirm).performClick();
        GoodsForSaleMan goods = next(sp, GoodsForSaleMan.class);
        // The first tab (productionKind 1) gets its adapter only when its products have arrived,
        // so callers can read tab(goods, 1) right away.
        Screens.waitFor(() -> tab(goods, 1).getAdapter() != null);
        return goods;
    }

    /** The product list of a tab (kind) of the catalogue. */
    private static RecyclerView tab(GoodsForSaleMan goods, int kind) {
        // Each pager page is a fragment carrying a productionKind argument; a page whose view is
        // not yet created is skipped, so this returns null until the ViewPager builds that page,
        // which is why tests wait after setCurrentItem.
        for (Fragment fragment : goods.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("productionKind") == kind && fragment.getView() != null) {
                return (RecyclerView) fragment.getView();
            }
        }
        return null;
    }

    /** The dialog shown last. */
    private static Dialog dialog() {
        // Each newly shown dialog replaces the previous one here, so after a click this points at
        // whichever step of a flow is now on screen.
        return ShadowDialog.getLatestDialog();
    }

    /** Whether the dialog shown last is showing and holds this view. */
    private static boolean shows(int id) {
        Dialog dialog = dialog();
        // Checking for a view id tells apart successive dialogs of one flow, e.g. the order form
        // (contacts), the address form (getpc), the pay detail (btn_pay) and the QR code
        // (code_img).
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null;
    }

    /** Builds the activity a screen started last, with its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the recorded intent, so a second call returns the
        // following one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails early when a click opened some other screen than the one the test expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs the create, start and resume steps with the same intent, so extras the
        // previous screen put in reach the new one.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The old home's tab 我 (Main4) of the logged-in user. MainTab2 itself is not built here: its home
     * tab Main1 starts an endless banner thread that floods the looper under Robolectric.
     */
    private static FragmentActivity meTab() {
        // A plain FragmentActivity stands in as host so only Main4 is created.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views such as rl_service can be found
        // right after this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Main4()).commitNow();
        return host;
    }

    /** SP: 我 → 服务专员 (ServicePerson), with the specialist's reply shown. */
    private static ServicePerson servicePerson() throws Exception {
        FragmentActivity me = meTab();
        // rl_service in Main4 starts ServicePerson; that intent is then built into the activity.
        me.findViewById(R.id.rl_service).performClick();
        ServicePerson sp = next(me, ServicePerson.class);
        // The info_bottom fragment appears only after the specialist reply has been handled, which
        // is also when the screen has chosen between specialist card and hub.
        Screens.waitFor(() -> bottom(sp) != null);
        return sp;
    }

    private static Fragment bottom(ServicePerson sp) {
        // Null until ServicePerson has added the bottom fragment for the reply it got.
        return sp.getSupportFragmentManager().findFragmentById(R.id.info_bottom);
    }

    /**
     * Two users in one test: a customer bound to 80001 and the salesman who owns 80001 get
     * different views of the same ServicePerson screen.
     */
    @Test
    public void O_SALE_1_servicePersonShowsSpecialistOrSalesmanHub() throws Exception {
        user("13760000101", "周绑", "80001", true);
        ServicePerson bound = servicePerson();
        List<String> texts = Screens.texts(bound);
        assertTrue(texts.contains("王专员"));
        assertTrue(texts.contains("服务专员ID:80001"));
        assertTrue(texts.contains("示例健康服务公司"));
        assertTrue(texts.contains("4000000001"));
        assertTrue(texts.contains("客服"));
        // The bound customer sees no signing action and no goods button.
        assertFalse(texts.contains("签约"));
        assertEquals(View.GONE, bound.findViewById(R.id.goods_for_saleman).getVisibility());

        user("13760000102", "吴销", "80001", false);
        ServicePerson hub = servicePerson();
        texts = Screens.texts(hub);
        // The hub shows the short ID label rather than the specialist-card label checked above.
        assertTrue(texts.contains("ID:80001"));
        assertTrue(texts.contains("个人资料"));
        for (String entry : new String[]{"用户信息", "用户激活", "代激活", "反馈", "购买记录", "我的业绩"}) {
            assertTrue(entry, texts.contains(entry));
        }
        // With record 80001 the goods button is shown, unlike on the customer's view of the same
        // record.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.goods_for_saleman).getVisibility());
    }

    @Test
    public void hubOfCompanyType1HasNoSalesEntriesAndNoGoods() throws Exception {
        user("13760000103", "孔销", "80002", false);
        ServicePerson hub = servicePerson();
        List<String> texts = Screens.texts(hub);
        assertTrue(texts.containsAll(Arrays.asList("ID:80002", "签约", "用户信息", "用户激活", "代激活", "反馈")));
        assertFalse(texts.contains("购买记录") || texts.contains("我的业绩"));
        assertEquals(View.GONE, hub.findViewById(R.id.goods_for_saleman).getVisibility());
    }

    @Test
    public void O_SALE_2_unbindSpecialist() throws Exception {
        Store.User user = user("13760000201", "冯解", "80002", true);
        ServicePerson sp = servicePerson();
        // btn_confirm is looked up inside info_bottom because ServicePerson itself also has a
        // btn_confirm (the one catalogue clicks).
        sp.findViewById(R.id.info_bottom).findViewById(R.id.btn_confirm).performClick();
        // The unbind goes to the server only after the confirm alert's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> sp.isFinishing());
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // Both the local service_bind preference and the store's boundSupportID end up empty.
        assertEquals("", AbSharedUtil.getString(sp, "service_bind"));
        assertEquals("", user.boundSupportID);
    }

    @Test
    public void unbindWhenAlreadyUnboundClearsAndOpensUserCenter() throws Exception {
        Store.User user = user("13760000202", "陈解", "80002", true);
        ServicePerson sp = servicePerson();
        // Unbinding in the store after the screen has loaded keeps the page showing the bound
        // specialist while the server sees no binding.
        user.boundSupportID = "";
        sp.findViewById(R.id.info_bottom).findViewById(R.id.btn_confirm).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> sp.isFinishing());
        assertEquals("", AbSharedUtil.getString(sp, "service_bind"));
        // In this case the screen still clears the preference, then starts UserCenter instead of
        // only closing.
        assertEquals(UserCenter.class.getName(), shadowOf(sp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void O_SALE_3_keepProfileAndBankCard() throws Exception {
        // A record of its own, signed ("1") and with supportpay 1, so writing a bank card does not
        // change a seeded record other tests read.
        Store.Specialist own = specialist("80103", "0", "1", 1);
        user("13760000301", "褚卡", "80103", false);
        ServicePerson sp = servicePerson();
        // For a signed specialist title_right opens the profile; for an unsigned one it reads 签约
        // and opens the agreement (see O_SALE_4).
        sp.findViewById(R.id.title_right).performClick();
        PersonInfo info = next(sp, PersonInfo.class);
        // The supervision label appears only after the profile reply, so later reads of the page
        // are on loaded data.
        Screens.waitFor(() -> Screens.texts(info).contains("监督电话"));
        assertTrue(Screens.texts(info).contains("示例健康服务公司"));
        // No card has been added to this record yet, so the bank row is hidden.
        assertEquals(View.GONE, info.findViewById(R.id.bank_item).getVisibility());
        RecyclerView rows = (RecyclerView) info.findViewById(R.id.recyclerView);
        // The second row's icon dials the supervision number, which the intent's tel: data
        // carries.
        rows.getChildAt(1).findViewById(R.id.img).performClick();
        assertEquals("tel:4000000001", shadowOf(info).getNextStartedActivity().getData().toString());

        info.findViewById(R.id.btn_confirm).performClick();
        AddBankInfo add = next(info, AddBankInfo.class);
        ((EditText) add.findViewById(R.id.bank_num)).setText("6222020200112233445");
        // The bank name is filled in from the typed card number alone; the test never picks a
        // bank.
        assertEquals("中国工商银行", ((EditText) add.findViewById(R.id.select_bank)).getText().toString());
        ((TextView) add.findViewById(R.id.khh)).setText("北京分行");
        add.findViewById(R.id.btn_confirm).performClick();
        Screens.waitFor(() -> add.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The submitted number lands on the record created above.
        assertEquals("6222020200112233445", own.bankid);
        // After submitting, AddBankInfo starts a fresh PersonInfo, which shows the card number and
        // the bank name joined to the branch.
        PersonInfo reloaded = next(add, PersonInfo.class);
        Screens.waitFor(() -> Screens.texts(reloaded).contains("6222020200112233445"));
        assertTrue(Screens.texts(reloaded).contains("中国工商银行北京分行"));
    }

    @Test
    public void bankCardNumberIsChecked() throws Exception {
        specialist("80104", "0", "1", 1);
        user("13760000302", "卫卡", "80104", false);
        ServicePerson sp = servicePerson();
        sp.findViewById(R.id.title_right).performClick();
        PersonInfo info = next(sp, PersonInfo.class);
        Screens.waitFor(() -> Screens.texts(info).contains("监督电话"));
        info.findViewById(R.id.btn_confirm).performClick();
        AddBankInfo add = next(info, AddBankInfo.class);
        ((EditText) add.findViewById(R.id.bank_num)).setText("62220");
        ((TextView) add.findViewById(R.id.khh)).setText("北京分行");
        add.findViewById(R.id.btn_confirm).performClick();
        // The toast is waited for, since the check may answer after the click returns; the screen
        // stays open.
        Screens.waitFor(() -> "银行卡号有误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }

    @Test
    public void O_SALE_4_signAgreement() throws Exception {
        // Unsigned ("0") with supportpay 0, so title_right offers signing.
        Store.Specialist own = specialist("80105", "0", "0", 0);
        user("13760000401", "蒋签", "80105", false);
        ServicePerson sp = servicePerson();
        TextView sign = (TextView) sp.findViewById(R.id.title_right);
        assertEquals("签约", sign.getText().toString());
        sign.performClick();
        QianYue qianYue = next(sp, QianYue.class);
        WebView page = (WebView) qianYue.findViewById(R.id.webview);
        // The agreement URL is loaded only once the screen has it, so the test waits for any load
        // before comparing.
        Screens.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("http://wuliu.company-a.example/copyright/1.html", shadowOf(page).getLastLoadedUrl());
        qianYue.findViewById(R.id.button).performClick();
        Screens.waitFor(() -> qianYue.isFinishing());
        assertEquals("签约成功", ShadowToast.getTextOfLatestToast());
        // Accepting sets issigned on the test's own record, which is why the test uses a fresh
        // specialist.
        assertEquals("1", own.issigned);
    }

    @Test
    public void O_SALE_5_customersAndActivations() throws Exception {
        user("13760000501", "沈销", "80001", false);
        ServicePerson sp = servicePerson();
        UserInfo users = openEntry(sp, "用户信息", UserInfo.class);
        Screens.waitFor(() -> Screens.texts(users).contains("赵一"));
        // Customers of salesman 80001 are listed with their ID numbers, while a customer who is
        // not his stays out.
        assertTrue(Screens.texts(users).containsAll(Arrays.asList("钱二", "110101198001010010")));
        assertFalse(Screens.texts(users).contains("李四"));
        EditText filter = (EditText) users.findViewById(R.id.suosou_edit);
        // Each pair is a query and the name it must find: full pinyin, pinyin initials, a mobile
        // number and the tail of an ID number, each narrowing the list to exactly one row.
        for (String[] search : new String[][]{{"zhaoyi", "赵一"}, {"qe", "钱二"}, {"13700000003", "孙三"}, {"0024", "钱二"}}) {
            filter.setText(search[0]);
            // The lambda reads search, which is fixed for each loop pass, so every wait checks the
            // current query's name.
            Screens.waitFor(() -> Screens.texts(users).contains(search[1]));
            assertEquals(search[0], 1, ((RecyclerView) users.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        }
        ((RecyclerView) users.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        user_info customer = next(users, user_info.class);
        assertTrue(Screens.texts(customer).containsAll(Arrays.asList("钱二", "13700000002", "1985-05-05", "110101198505050024")));

        // Own activations are grouped by month, newest first, e.g. April 2017 before March 2017,
        // and names within them come in a fixed order.
        Activate own = openEntry(sp, "用户激活", Activate.class);
        Screens.waitFor(() -> Screens.texts(own).contains("YM0000000101"));
        List<String> texts = Screens.texts(own);
        assertEquals(Arrays.asList("2017年04月", "2017年03月"), months(texts));
        assertTrue(texts.indexOf("孙三") < texts.indexOf("钱二") && texts.indexOf("钱二") < texts.indexOf("赵一"));
        // The proxy entry opens the same Activate class, but with its own data: one month and a
        // different activation code.
        Activate proxy = openEntry(sp, "代激活", Activate.class);
        Screens.waitFor(() -> Screens.texts(proxy).contains("YM0000000201"));
        assertEquals(Arrays.asList("2017年05月"), months(Screens.texts(proxy)));
        ((RecyclerView) proxy.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.item).performClick();
        assertTrue(Screens.texts(next(proxy, user_info.class)).contains("13700000001"));
    }

    private static List<String> months(List<String> texts) {
        // Keeps, in screen order, only texts shaped like a year and month, e.g. 2017年04月, so a
        // bare 06月 or a date is left out.
        List<String> months = new ArrayList<>();
        for (String text : texts) {
            if (text.matches("\\d{4}年\\d{2}月")) {
                months.add(text);
            }
        }
        return months;
    }

    @Test
    public void O_SALE_6_answerCustomerFeedback() throws Exception {
        user("13760000601", "韩销", "80001", false);
        ServicePerson sp = servicePerson();
        UserFeedback feedback = openEntry(sp, "反馈", UserFeedback.class);
        // textView1 and textView2 are the open and solved tabs, whose labels carry their counts in
        // brackets.
        TextView open = (TextView) feedback.findViewById(R.id.textView1);
        TextView solved = (TextView) feedback.findViewById(R.id.textView2);
        Screens.waitFor(() -> "待解决(2)".equals(open.getText().toString()) && "已解决(1)".equals(solved.getText().toString()));
        Screens.waitFor(() -> Screens.texts(feedback).contains("救援卡能给家人用吗？"));
        // The list lives inside fragemt_slove, which holds whichever tab is selected; the same
        // lookup is used again after switching tabs.
        RecyclerView list = (RecyclerView) feedback.findViewById(R.id.fragemt_slove).findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.answer_img).performClick();
        Dialog answer = ShadowDialog.getLatestDialog();
        // Confirm is disabled while the answer box is empty and becomes usable only once text is
        // typed.
        assertFalse(answer.findViewById(R.id.confirm).isEnabled());
        ((EditText) answer.findViewById(R.id.edit_text)).setText("可以，一张卡绑定一人。");
        answer.findViewById(R.id.confirm).performClick();
        // Answering one question moves it across: open goes from 2 to 1 and solved from 1 to 2.
        Screens.waitFor(() -> "待解决(1)".equals(open.getText().toString()) && "已解决(2)".equals(solved.getText().toString()));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.texts(feedback).contains("救援卡能给家人用吗？"));

        // Switching to the solved tab reloads the list, where the answered question now appears
        // first.
        solved.performClick();
        Screens.waitFor(() -> Screens.texts(feedback).contains("救援卡能给家人用吗？"));
        RecyclerView answered = (RecyclerView) feedback.findViewById(R.id.fragemt_slove).findViewById(R.id.recyclerView);
        View row = answered.getChildAt(0);
        assertEquals("可以，一张卡绑定一人。", ((TextView) row.findViewById(R.id.answer_context)).getText().toString());
        row.findViewById(R.id.edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        // The edit dialog opens filled with the saved answer.
        assertEquals("可以，一张卡绑定一人。", ((EditText) edit.findViewById(R.id.edit_text)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_text)).setText("可以，家人另办一张卡。");
        edit.findViewById(R.id.confirm).performClick();
        Screens.waitFor(() -> "可以，家人另办一张卡。".equals(((TextView) answered.getChildAt(0)
                .findViewById(R.id.answer_context)).getText().toString()));
        // Editing an answer changes its text but leaves the solved count at 2.
        assertEquals("已解决(2)", solved.getText().toString());
    }

    @Test
    public void O_SALE_7_purchaseAndTradeRecords() throws Exception {
        user("13760000701", "杨销", "80001", false);
        ServicePerson sp = servicePerson();
        PurchaseRecords sales = openEntry(sp, "购买记录", PurchaseRecords.class);
        RecyclerView list = (RecyclerView) sales.findViewById(R.id.recyclerView);
        // The number of sales the store holds for 80001 without a filter, used as the expected
        // full length of the list.
        int total = StubServer.store().sales("80001", null).size();
        Screens.waitFor(() -> list.getAdapter() != null);
        // The first load gives 11 items.
        assertEquals(11, list.getAdapter().getItemCount());
        List<String> shown = Screens.texts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("钱二", "流水号 201706080011", "共1件", "899.", "尊享套餐")));
        // Scrolling near the end makes the screen load more, until the adapter count reaches total
        // + 1, one item beyond the sales records themselves.
        list.smoothScrollToPosition(10);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == total + 1);
        // Position total is the last sale, which must be the oldest serial number.
        list.scrollToPosition(total);
        Screens.waitFor(() -> Screens.texts(list).contains("流水号 201701050001"));

        // The same PurchaseRecords class reached from the 我 tab's trading_record shows the
        // logged-in buyer's own trades instead of a salesman's sales.
        Store.User buyer = Screens.oldLoggedIn("13700000003", "孙三", "abc123");
        FragmentActivity me = meTab();
        me.findViewById(R.id.trading_record).performClick();
        PurchaseRecords trades = next(me, PurchaseRecords.class);
        RecyclerView mine = (RecyclerView) trades.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> mine.getAdapter() != null);
        assertEquals(4, mine.getAdapter().getItemCount());
        List<String> texts = Screens.texts(trades);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("交易记录", "流水号 201705060009", "基础套餐", "国内救援卡", "共2件", "298.", "(含运费￥0.0)")));
        // On one's own trade record the buyer's name is not shown on the rows.
        assertFalse(texts.contains(buyer.name));
    }

    @Test
    public void O_SALE_8_achievementAndProductBonuses() throws Exception {
        user("13760000801", "朱销", "80001", false);
        ServicePerson sp = servicePerson();
        MyAchievement achievement = openEntry(sp, "我的业绩", MyAchievement.class);
        TextView money1 = (TextView) achievement.findViewById(R.id.money1);
        // Before any date is picked the income shown is 0.
        Screens.waitFor(() -> "0.".equals(money1.getText().toString()));
        // Month is 0-based, so 11 picks 31 December 2017 as the end date, giving income 460 and
        // twelve monthly rows.
        pickDate(achievement, R.id.date2, 2017, 11, 31);
        Screens.waitFor(() -> "460.".equals(money1.getText().toString()));
        RecyclerView rows = (RecyclerView) achievement.findViewById(R.id.recyclerView);
        // every month of this choice is loaded before the next choice, whose list starts afresh
        Screens.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 12);
        // Moving the start to 1 April 2017 (month 3) cuts income to 240 and the list to six
        // months.
        pickDate(achievement, R.id.date1, 2017, 3, 1);
        Screens.waitFor(() -> "240.".equals(money1.getText().toString()));
        Screens.waitFor(() -> rows.getAdapter().getItemCount() == 6);
        List<String> first = Screens.texts(rows.getChildAt(0));
        // The first row is June, whose income of 90 comes from one sale whose serial and product
        // appear on the row.
        assertTrue(first.toString(), first.containsAll(Arrays.asList("06月", "当月收入:90.0", "+90.", "流水号 201706080011", "尊享套餐")));
        rows.getChildAt(0).findViewById(R.id.item).performClick();
        DetailAchievement detail = next(achievement, DetailAchievement.class);
        // The detail screen repeats the sale with its customer, price and bonus.
        assertTrue(Screens.texts(detail).containsAll(Arrays.asList("90.0", "流水号 201706080011", "尊享套餐", "钱二", "899.", "90.")));

        // product_item lists the products the specialist sells with price and bonus, e.g. 399.00
        // and 40.00.
        sp.findViewById(R.id.product_item).performClick();
        MyServiceGoods goods = next(sp, MyServiceGoods.class);
        Screens.waitFor(() -> Screens.texts(goods).contains("基础套餐"));
        assertTrue(Screens.texts(goods).containsAll(Arrays.asList("优享套餐", "399.00", "40.00")));
    }

    /** Taps a date of MyAchievement and picks a day in its date picker (month 0-based). */
    private static void pickDate(MyAchievement achievement, int dateView, int year, int month, int day) {
        // Clicking a date view shows the DatePickerDialog as a fragment tagged DATEPICKER_TAG.
        achievement.findViewById(dateView).performClick();
        // Idling runs the fragment transaction, without which findFragmentByTag would find
        // nothing.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) achievement.getSupportFragmentManager()
                .findFragmentByTag(MyAchievement.DATEPICKER_TAG);
        // Selecting the day and then pressing done hands the date to MyAchievement; year and month
        // are passed as given, month counting from 0.
        picker.onDayOfMonthSelected(year, month, day);
        picker.getView().findViewById(com.fourmob.datetimepicker.R.id.done).performClick();
        // Runs the date callback so the new query is sent before the caller starts waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void O_SALE_9_buildWishListFromCatalogue() throws Exception {
        user("13760000901", "秦销", "80001", false);
        ServicePerson sp = servicePerson();
        // A stale item put in the shared list beforehand, to show that opening the catalogue
        // clears it.
        wishes().add(new FavoriteGoods());
        GoodsForSaleMan goods = catalogue(sp);
        assertTrue(wishes().isEmpty());
        TabLayout tabs = (TabLayout) goods.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        // Four tabs, the fourth being 品质生活.
        assertEquals("品质生活", tabs.getTabAt(3).getText().toString());
        RecyclerView kind1 = tab(goods, 1);
        assertEquals(3, kind1.getAdapter().getItemCount());
        // Product 1 of kind 1 is added, with a toast.
        kind1.getChildAt(1).findViewById(R.id.favorite_goods).performClick();
        assertEquals("添加了商品", ShadowToast.getTextOfLatestToast());
        kind1.getChildAt(0).findViewById(R.id.favorite_goods).performClick();
        // A second click on the same favourite removes it again, so after adding product 1 and
        // toggling product 0 twice only product 1 stays.
        kind1.getChildAt(0).findViewById(R.id.favorite_goods).performClick();
        assertEquals(1, wishes().size());
        assertEquals("优享套餐", wishes().get(0).getProduct_name());
        // The badge over goods_num shows the number of products picked, here 1.
        assertTrue(badges(goods.findViewById(R.id.goods_num)).contains("1"));
        ((ViewPager) goods.findViewById(R.id.vp_view)).setCurrentItem(1);
        // Selecting page 1 makes the ViewPager build the kind 2 fragment, so the test waits until
        // tab(goods, 2) exists and has its data.
        Screens.waitFor(() -> tab(goods, 2) != null && tab(goods, 2).getAdapter() != null);
        assertTrue(Screens.texts(tab(goods, 2)).contains("国内救援卡"));

        // R.id.item opens the product detail, while R.id.favorite_goods only toggles the wish
        // list.
        kind1.getChildAt(0).findViewById(R.id.item).performClick();
        GoodsDetail detail = next(goods, GoodsDetail.class);
        assertEquals("http://wuliu.company-a.example/product/p21.html",
                shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
        detail.findViewById(R.id.add_goods).performClick();
        // Two presses on the detail add product 0 as a second entry with number 2 rather than as
        // two entries.
        detail.findViewById(R.id.add_goods).performClick();
        assertEquals(2, wishes().get(1).getNumber());
        // The cart badge sums quantities: 1 from the first entry plus 2 from the second gives 3.
        assertTrue(badges(detail.findViewById(R.id.gouwuche)).contains("3"));
        detail.findViewById(R.id.gouwuche).performClick();
        // Opening the wish list from the detail closes the detail first.
        assertTrue(detail.isFinishing());
        MyWishList wishList = next(detail, MyWishList.class);
        assertTrue(Screens.texts(wishList).containsAll(Arrays.asList("优享套餐", "基础套餐", "2")));
    }

    @Test
    public void hotProductDetailAddsToTheWishList() throws Exception {
        // Builds a product through Gson the way a hot-products reply would, so GoodsDetail gets
        // the same entity type in its data extra.
        GetHotProductsResult.DataEntity.UserdataEntity.ProductsEntity hot = new Gson().fromJson(
                "{\"product_id\":\"21\",\"product_name\":\"优享套餐\",\"isvip\":0,\"price_s\":\"199\"}",
                GetHotProductsResult.DataEntity.UserdataEntity.ProductsEntity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetail.class)
                .putExtra("from", "hotProduct").putExtra("data", hot);
        GoodsDetail detail = Robolectric.buildActivity(GoodsDetail.class, intent).setup().get();
        detail.findViewById(R.id.add_goods).performClick();
        detail.findViewById(R.id.add_goods).performClick();
        assertEquals(1, wishes().size());
        assertEquals("优享套餐", wishes().get(0).getProduct_name());
        // Two presses on one product give one entry with number 2.
        assertEquals(2, wishes().get(0).getNumber());
    }

    @Test
    public void wishListOpensOnlyWithAPick() throws Exception {
        user("13760000902", "尤销", "80001", false);
        GoodsForSaleMan goods = catalogue(servicePerson());
        // With nothing picked the wish list does not open; a toast asks for a pick and no activity
        // is started.
        goods.findViewById(R.id.goods_num).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(goods).getNextStartedActivity());
    }

    @Test
    public void O_SALE_10_orderServicesForCustomerAndTakeQrPayment() throws Exception {
        user("13760001001", "许销", "80001", false);
        GoodsForSaleMan goods = catalogue(servicePerson());
        // Both of the first two products of kind 1 go into the wish list.
        tab(goods, 1).getChildAt(0).findViewById(R.id.favorite_goods).performClick();
        tab(goods, 1).getChildAt(1).findViewById(R.id.favorite_goods).performClick();
        goods.findViewById(R.id.goods_num).performClick();
        MyWishList wishList = next(goods, MyWishList.class);
        RecyclerView rows = (RecyclerView) wishList.findViewById(R.id.mallcart1_recyclerview);
        // Idling lets the wish list bind its rows before they are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        rows.getChildAt(0).findViewById(R.id.checkbox).performClick();
        rows.getChildAt(0).findViewById(R.id.jia).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView total = (TextView) wishList.findViewById(R.id.totalprice);
        // After the checkbox and plus clicks on row 0, the total is 398 for 2 pieces, i.e. 199
        // each.
        assertEquals("398", total.getText().toString());
        assertEquals("提交订单(2)", ((TextView) wishList.findViewById(R.id.mall_cart1_button)).getText().toString());

        wishList.findViewById(R.id.mall_cart1_button).performClick();
        Screens.waitFor(() -> shows(R.id.contacts));
        Dialog order = dialog();
        order.findViewById(R.id.next).performClick();
        // The order form's next step refuses an empty form with a toast.
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        order.findViewById(R.id.contacts).performClick();
        // contacts starts UserInfo for a result; the test waits for that intent to be recorded.
        Screens.waitFor(() -> shadowOf(wishList).peekNextStartedActivity() != null);
        Intent pick = shadowOf(wishList).getNextStartedActivity();
        // The picker is built from the very intent the wish list sent, so its result can be sent
        // back to the same request.
        UserInfo users = Robolectric.buildActivity(UserInfo.class, pick).setup().get();
        Screens.waitFor(() -> Screens.texts(users).contains("钱二"));
        RecyclerView list = (RecyclerView) users.findViewById(R.id.recyclerView);
        // Rows are matched by the customer's name, not by position.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains("钱二")) {
                list.getChildAt(i).performClick();
            }
        }
        assertTrue(users.isFinishing());
        // Robolectric does not deliver activity results by itself, so the picker's result code and
        // intent are handed to the wish list here.
        shadowOf(wishList).receiveResult(pick, shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());
        assertEquals("13700000002", ((EditText) order.findViewById(R.id.mobile)).getText().toString());
        // For a chosen existing customer the ID number field is locked.
        assertFalse(order.findViewById(R.id.idcard).isEnabled());
        order.findViewById(R.id.next).performClick();

        Screens.waitFor(() -> shows(R.id.btn_pay));
        List<String> payDetail = Screens.texts(dialog().getWindow().getDecorView());
        assertTrue(payDetail.toString(), payDetail.containsAll(Arrays.asList("基础套餐", "398元", "钱二", "13700000002", "398")));
        Store.User customer = StubServer.store().user("13700000002");
        Store.Order placed = StubServer.store().ordersOf(Arrays.asList(customer.userID)).get(0);
        // The order is stored as unpaid ("0") once the pay detail appears, with two order lines.
        assertEquals("0", placed.state);
        assertEquals(2, placed.lines.size());
        dialog().findViewById(R.id.btn_pay).performClick();
        Screens.waitFor(() -> shows(R.id.code_img));
        Screens.waitFor(() -> Screens.texts(dialog().getWindow().getDecorView()).contains("钱二"));
        // Two seconds of an unpaid order leave the QR dialog open.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(dialog().isShowing() && dialog().findViewById(R.id.code_img) != null);

        // Marking the order paid in the store is what the next poll picks up.
        placed.state = "1";
        // the pay state is asked again 2 seconds after each unpaid answer
        Screens.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
            // Each pass moves the clock on two seconds, so one poll runs per pass until the paid
            // dialog with solved appears.
            return shows(R.id.solved);
        });
        assertTrue(Screens.texts(dialog().getWindow().getDecorView()).containsAll(Arrays.asList("398", "钱二")));
        // Payment empties the shared wish list.
        assertTrue(wishes().isEmpty());
        dialog().findViewById(R.id.solved).performClick();
        assertTrue(wishList.isFinishing());
    }

    @Test
    public void newCustomerWithDeliveryIsRegisteredAndFailedPaymentIsShown() throws Exception {
        user("13760001002", "何销", "80001", false);
        GoodsForSaleMan goods = catalogue(servicePerson());
        ((ViewPager) goods.findViewById(R.id.vp_view)).setCurrentItem(3);
        Screens.waitFor(() -> tab(goods, 4) != null && tab(goods, 4).getAdapter() != null);
        tab(goods, 4).getChildAt(0).findViewById(R.id.favorite_goods).performClick();
        goods.findViewById(R.id.goods_num).performClick();
        MyWishList wishList = next(goods, MyWishList.class);
        CheckBox all = (CheckBox) wishList.findViewById(R.id.quanxuan);
        // Select-all checks the single item, giving a total of 159.
        all.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("159", ((TextView) wishList.findViewById(R.id.totalprice)).getText().toString());
        wishList.findViewById(R.id.mall_cart1_button).performClick();
        Screens.waitFor(() -> shows(R.id.contacts));
        Dialog order = dialog();
        ((EditText) order.findViewById(R.id.name)).setText("吕新");
        ((EditText) order.findViewById(R.id.mobile)).setText("13760001003");
        order.findViewById(R.id.next).performClick();

        Screens.waitFor(() -> shows(R.id.getpc));
        // Moving past the form has registered the new customer in the store under that mobile.
        Store.User customer = StubServer.store().user("13760001003");
        assertEquals("吕新", customer.name);
        Dialog address = dialog();
        // The address form opens with the customer's name already filled in.
        assertEquals("吕新", ((EditText) address.findViewById(R.id.goods_name)).getText().toString());
        address.findViewById(R.id.getpc).performClick();
        Intent pick = shadowOf(wishList).getNextStartedActivity();
        getProvince_city area = Robolectric.buildActivity(getProvince_city.class, pick).setup().get();
        ListView areas = (ListView) area.findViewById(R.id.lv_area);
        Screens.waitFor(() -> areas.getAdapter() != null);
        // The first tap picks a province and reloads the list with its cities, so the test waits
        // again before the second tap.
        shadowOf(areas).performItemClick(0);
        Screens.waitFor(() -> areas.getAdapter() != null);
        shadowOf(areas).performItemClick(0);
        // Picking the city finishes the area screen with its result, which is handed to the wish
        // list by hand.
        assertTrue(area.isFinishing());
        shadowOf(wishList).receiveResult(pick, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        // Province and city are shown joined, e.g. 北京市 + 北京市.
        assertEquals("北京市北京市", ((TextView) address.findViewById(R.id.getprovicne)).getText().toString());
        ((EditText) address.findViewById(R.id.address)).setText("朝阳路1号");
        address.findViewById(R.id.btn_confirm).performClick();

        Screens.waitFor(() -> shows(R.id.btn_pay));
        View payDetail = dialog().getWindow().getDecorView();
        assertEquals(View.VISIBLE, payDetail.findViewById(R.id.pay_address).getVisibility());
        // The pay detail shows the delivery address and freight, so 159 of goods plus 10.0 freight
        // gives 169.
        assertTrue(Screens.texts(payDetail).containsAll(Arrays.asList("北京市北京市朝阳路1号", "10.0", "169")));
        assertEquals("朝阳路1号", StubServer.store().addresses(customer.userID).get(0).address);
        dialog().findViewById(R.id.btn_pay).performClick();
        Screens.waitFor(() -> shows(R.id.code_img));
        // State "2" is what the next poll reads as a failed payment, shown as a toast.
        StubServer.store().ordersOf(Arrays.asList(customer.userID)).get(0).state = "2";
        Screens.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
            return "支付失败".equals(ShadowToast.getTextOfLatestToast());
        });
        dialog().findViewById(R.id.cancel).performClick();
        // Cancelling after a failed payment keeps the picked item.
        assertEquals(1, wishes().size());
        // title_right empties the wish list; idling lets the list and total redraw.
        wishList.findViewById(R.id.title_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wishes().isEmpty());
        assertEquals(0, ((RecyclerView) wishList.findViewById(R.id.mallcart1_recyclerview)).getChildCount());
        assertEquals("0", ((TextView) wishList.findViewById(R.id.totalprice)).getText().toString());
    }

    @Test
    public void O_MISC_1_placeholderScreensShowAndClose() {
        // Each of these screens must put some view into its content and close on back.
        for (Class<? extends Activity> type : new Class[]{MallBuy1.class, DeviceContactDetail.class, Verify_Telephone.class}) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            assertTrue(((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildCount() > 0);
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
        DeviceContactDetail detail = Robolectric.buildActivity(DeviceContactDetail.class).setup().get();
        assertTrue(Screens.texts(detail).contains("联系人详情"));
        // app_back_click closes the contact detail just as back does.
        detail.findViewById(R.id.app_back_click).performClick();
        assertTrue(detail.isFinishing());
    }
}
