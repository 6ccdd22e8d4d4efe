/*
 * Robolectric tests for the 我的 tab of the main screen, the screens it opens and the 新知 topic and
 * article screens, all run against an in-process stub server. Each test logs a user in through
 * Screens, seeds that user's orders, team months, invite rewards and points straight into the
 * server's Store, then builds the real activities. Taps are simulated on views, and each started
 * intent is turned into the next activity with open(). The tests wait for text that loads
 * asynchronously and then check both the screens and the Store. Some tests also call WebView
 * JavaScript hooks directly, or hand picker results back by hand.
 */
package com.dh.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.star.bean.Address;
import com.dh.star.common.activity.InMainActivity;
import com.dh.star.myself.a.activity.ApprocalActivity;
import com.dh.star.myself.a.activity.CareerfActivity;
import com.dh.star.myself.a.activity.CertificationActivity;
import com.dh.star.myself.a.activity.CertificationCGActivity;
import com.dh.star.myself.a.activity.CityActivity;
import com.dh.star.myself.a.activity.EditInformationActivity;
import com.dh.star.myself.a.activity.InvitationToRewardActivity;
import com.dh.star.myself.a.activity.InvitePartnersActivity;
import com.dh.star.myself.a.activity.MyInvitationActivity;
import com.dh.star.myself.a.activity.MyUserInFoActivity;
import com.dh.star.myself.a.activity.MyXNBActivity;
import com.dh.star.myself.a.activity.MyXNBYSActivity;
import com.dh.star.myself.a.activity.PartnerRulesActivity;
import com.dh.star.myself.a.activity.PlatformRewardsActivity;
import com.dh.star.myself.a.activity.ProvinceActivity;
import com.dh.star.myself.a.activity.RulesActivity;
import com.dh.star.myself.a.activity.SalesRevenueActivity;
import com.dh.star.myself.a.activity.WithdrawActivity;
import com.dh.star.myself.a.activity.addressActivity;
import com.dh.star.myself.a.activity.feedbackActivity;
import com.dh.star.myself.a.activity.xnserviceActivity;
import com.dh.star.myself.a.fragment.MySelfFragment;
import com.dh.star.newmade.activity.NewMadeDetailsActivity;
import com.dh.star.newmade.activity.NewZhiActivity;
import com.dh.star.product.activity.ProductsDetailActivity;
import com.dh.star.healthhall.activity.ProductsAtivity;
import com.dh.star.stubserver.Store;
import com.dh.star.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The me tab (我的) and the screens it opens, and the 新知 screens. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * Seconds in a day (86400), because order timestamps are in epoch seconds, not milliseconds.
     */
    private static final long DAY = 24 * 60 * 60;

    /**
     * The stub server's data; every test seeds its users and records here before opening any
     * screen.
     */
    private Store store;

    @Before
    public void setUp() {
        // The server must be running before any activity is built, since the screens fetch their
        // figures from it when created.
        Screens.startServer();
        store = StubServer.store();
    }

    // ---- helpers ----

    /** The program's home on its 我的 tab, for the user logged in. */
    private static InMainActivity meTab() {
        // setup() runs create, start and resume, so the main screen is fully shown before the tab
        // click.
        InMainActivity main = Robolectric.buildActivity(InMainActivity.class).setup().get();
        // Clicking this bottom-bar item switches the main screen to its 我的 tab; tab() then
        // searches the fragment manager for the resulting MySelfFragment.
        main.findViewById(R.id.wd_buttom_lay).performClick();
        return main;
    }

    private static View tab(InMainActivity main) {
        // Searches every fragment the main screen holds, because the tab is not kept in a field
        // here; failing to find one fails the test rather than returning null.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MySelfFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no 我的 tab");
    }

    private static String text(View root, int id) {
        // Any id passed here must be a TextView or a subclass such as EditText, or the cast
        // throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // Reads from the decor view so that ids anywhere in the activity's window are found.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The screen of this class that from started next (other starts are passed over). */
    private static Intent started(Activity from, Class<? extends Activity> screen) throws Exception {
        // One-element array so the lambda, which may only capture effectively final locals, can
        // hand back the matching intent.
        Intent[] found = new Intent[1];
        Screens.waitFor(() -> {
            Intent next;
            // Drains the shadow's queue of started intents: non-matching starts are consumed and
            // lost, so a later call cannot see them. Intents without a component (implicit ones)
            // never match.
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        // Non-null only if waitFor returned after the lambda reported true.
        return found[0];
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) throws Exception {
        // The intent is passed on so the new screen sees the same extras its caller put in.
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** The texts of each row of a list, as its adapter draws them. */
    private static List<List<String>> rows(ListView list) {
        List<List<String>> rows = new ArrayList<>();
        // A null adapter gives an empty list; each row is drawn with a null convertView, so rows
        // never reuse one another's views.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(Screens.texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /** A paid order of buyer: count pieces of a catalogue product, daysAgo days ago. */
    private void paidOrder(Store.User buyer, int productID, int count, long daysAgo) {
        Store.Order order = new Store.Order();
        order.orderid = store.newOrderID();
        order.userID = buyer.userID;
        Store.Line line = new Store.Line();
        line.productID = productID;
        line.count = count;
        line.price = store.product(productID).price;
        order.lines.add(line);
        // Locale.ROOT keeps the decimal point a '.', whatever the default locale. For example, a
        // price of "3.00" and a count of 2 gives "6.00". The price string must parse as a float.
        order.total = String.format(java.util.Locale.ROOT, "%.2f", Float.parseFloat(line.price) * count);
        // Backdates the order. For example, daysAgo 11 puts it 950400 seconds before now; daysAgo
        // 0 makes it current.
        order.time = System.currentTimeMillis() / 1000 - daysAgo * DAY;
        // The state value this helper uses for a paid order, as its javadoc says.
        order.state = "1";
        store.putOrder(order);
    }

    /**
     * Adds one month of team results. saleFen and rewardFen are in fen (hundredths of a yuan), so
     * a reward of 12000 shows as 120. The rate is fixed at 0.05 (shown as 5%) and the level at 1.
     */
    private void teamMonth(Store.User user, String month, long saleFen, int count, long rewardFen, int state) {
        Store.TeamMonth teamMonth = new Store.TeamMonth();
        teamMonth.month = month;
        teamMonth.sale = saleFen;
        teamMonth.salecount = count;
        teamMonth.reward = rewardFen;
        teamMonth.ratio = 0.05;
        teamMonth.level = 1;
        teamMonth.state = state;
        // Changes the account only while holding the store's monitor, so it does not interleave
        // with other code that locks the store.
        synchronized (store) {
            store.account(user.userID).teamMonths.add(teamMonth);
        }
    }

    /**
     * Records an invite reward of reward whole units for count invitees, stamped now in epoch
     * seconds.
     */
    private void inviteReward(Store.User user, int count, int reward) {
        Store.InviteReward inviteReward = new Store.InviteReward();
        inviteReward.level = 1;
        inviteReward.count = count;
        inviteReward.reward = reward;
        inviteReward.timestamp = System.currentTimeMillis() / 1000;
        synchronized (store) {
            store.account(user.userID).inviteRewards.add(inviteReward);
        }
    }

    /** Opens the withdraw screen from the tab (the user is certified). */
    private WithdrawActivity withdrawScreen(String balance) throws Exception {
        InMainActivity main = meTab();
        // Waits for the expected balance first, so the tap happens after the tab has loaded the
        // user's figures.
        Screens.waitFor(() -> text(tab(main), R.id.keyongyue_tv).equals(balance));
        tab(main).findViewById(R.id.tx_frame_lay).performClick();
        return open(main, WithdrawActivity.class);
    }

    /**
     * Types the amount and taps confirm; any checks the screen makes show up as a toast.
     */
    private static void withdraw(WithdrawActivity screen, String amount) {
        ((EditText) screen.findViewById(R.id.shuru_tixianjine)).setText(amount);
        screen.findViewById(R.id.querentixian_but).performClick();
    }

    private static void waitForToast(String text) throws Exception {
        // Compares only the latest toast, so an earlier toast with the same text would also
        // satisfy it.
        Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- N-ME-1 ----

    @Test
    public void N_ME_1_summaryShowsMyFigures() throws Exception {
        // The seeded figures give a balance of 130.00: 12000 fen of platform reward (120) plus
        // 10.00 of sales from the invitee's order 11 days ago. The invite reward of 30 does not
        // count, since this user has no paid order of its own.
        Store.User me = Screens.loggedIn("13800071001", "我一");
        Store.User invited = store.addUser("13800071002", "伙伴一", "1", me.mobile, null);
        paidOrder(invited, 1001, 2, 11);
        teamMonth(me, "201703", 300000, 12, 12000, 1);
        inviteReward(me, 2, 30);
        store.addPoints(me, "REG", 20);
        synchronized (store) {
            // Level "3" is expected to show as "v3馆长", and state 1 as "已认证".
            store.account(me.userID).level = "3";
            store.account(me.userID).state = 1;
        }

        View tab = tab(meTab());
        Screens.waitFor(() -> text(tab, R.id.keyongyue_tv).equals("130.00"));
        assertEquals("我一", text(tab, R.id.grzx_accountname_tv));
        assertEquals("10.00", text(tab, R.id.myself_sales_tv));
        assertEquals("120", text(tab, R.id.myself_platform_tv));
        assertEquals("30", text(tab, R.id.myself_invitation_tv));
        assertEquals("20星宁币", text(tab, R.id.xingningbi_tv));
        assertEquals("已认证", text(tab, R.id.zhuye_renzheng));
        assertEquals("v3馆长", text(tab, R.id.Commissioner_tv));
        // The tab's menu list is expected to hold four rows; the other tests click positions 0 to
        // 3.
        assertEquals(4, ((ListView) tab.findViewById(R.id.myself_fragment_listview)).getAdapter().getCount());
    }

    // ---- N-ME-2 ----

    @Test
    public void N_ME_2_withdrawWithinBalance() throws Exception {
        Store.User me = Screens.loggedIn("13800072001", "我二");
        // A 13000 fen reward gives a balance of 130.00.
        teamMonth(me, "201704", 200000, 8, 13000, 1);
        // State 1 marks the account certified, which the withdraw button requires.
        synchronized (store) {
            store.account(me.userID).state = 1;
        }
        InMainActivity main = meTab();
        Screens.waitFor(() -> text(tab(main), R.id.keyongyue_tv).equals("130.00"));
        tab(main).findViewById(R.id.tx_frame_lay).performClick();
        WithdrawActivity withdraw = open(main, WithdrawActivity.class);
        assertEquals("130.00元", text(withdraw, R.id.tv_balance));

        withdraw.findViewById(R.id.tixian_bandingzhanhao).performClick(); // 绑定账号: WeChat
        waitForToast("绑定成功");
        // Binding is expected to store a WeChat openid on the account.
        assertFalse(store.account(me.userID).openid.isEmpty());

        withdraw(withdraw, "200");
        // Checked without waiting: 200 is more than 130.00, and the refusal toast is already
        // showing when the click returns.
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());
        withdraw(withdraw, "100");
        waitForToast("提现成功");
        ListView records = withdraw.findViewById(R.id.tixianjilu_listview);
        Screens.waitFor(() -> records.getAdapter().getCount() == 1);
        assertTrue(records.isShown());
        // After withdrawing 100, the record is expected to show the remainder, 130.00 - 100 =
        // 30.00.
        assertTrue(rows(records).get(0).containsAll(java.util.Arrays.asList("已完成", "-100.00", "余额：30.00")));
        // Both the tab and the withdraw screen must refresh to the new balance.
        Screens.waitFor(() -> text(tab(main), R.id.keyongyue_tv).equals("30.00")
                && text(withdraw, R.id.tv_balance).equals("30.00元"));
    }

    @Test
    public void N_ME_2_withdrawalRules() throws Exception {
        Store.User me = Screens.loggedIn("13800072101", "我二一");
        // A 60000 fen reward gives a balance of 600.00; the preset openid skips the binding step.
        teamMonth(me, "201705", 900000, 30, 60000, 1);
        synchronized (store) {
            store.account(me.userID).state = 1;
            store.account(me.userID).openid = "wx-13800072101";
        }
        WithdrawActivity withdraw = withdrawScreen("600.00");
        withdraw(withdraw, "550");
        // 550 exceeds 500, so instead of paying out, the screen is expected to open the
        // manual-review screen.
        waitForToast("提现金额大于500，需要转到人工审核");
        ApprocalActivity review = open(withdraw, ApprocalActivity.class);
        assertEquals("￥550", text(review, R.id.sqtx_je));
        // The request is stored with check state "2".
        assertEquals("2", store.account(me.userID).withdrawals.get(0).checkState);

        withdraw(withdraw, "10");
        // A second request on the same day is refused, and no second withdrawal is stored.
        waitForToast("你今日已经提现了，明日再来吧");
        assertEquals(1, store.account(me.userID).withdrawals.size());

        // Logging in a second user switches the session, and withdrawScreen builds a fresh main
        // screen for that user.
        Store.User small = Screens.loggedIn("13800072102", "我二二");
        // 4000 fen gives 40.00, below the 50 minimum, so nothing is stored.
        teamMonth(small, "201705", 50000, 2, 4000, 1);
        synchronized (store) {
            store.account(small.userID).state = 1;
            store.account(small.userID).openid = "wx-13800072102";
        }
        withdraw = withdrawScreen("40.00");
        withdraw(withdraw, "40");
        waitForToast("余额未满50元，暂无法提现");
        assertTrue(store.account(small.userID).withdrawals.isEmpty());
    }

    @Test
    public void N_ME_2_uncertifiedUserIsSentToCertify() throws Exception {
        Screens.loggedIn("13800072201", "我二三");
        InMainActivity main = meTab();
        // With no certification state set, the tab shows "未认证", and the withdraw tap is refused
        // with a toast.
        Screens.waitFor(() -> text(tab(main), R.id.zhuye_renzheng).equals("未认证"));
        tab(main).findViewById(R.id.tx_frame_lay).performClick();
        assertEquals("您还未认证，认证通过后才可提现", ShadowToast.getTextOfLatestToast());
        // Only the start of the certification screen is checked; started() throws if it never
        // appears.
        started(main, CertificationActivity.class);
    }

    // ---- N-ME-3 ----

    @Test
    public void N_ME_3_certifyWithCardPhoto() throws Exception {
        Store.User me = Screens.loggedIn("13800073001", "我三");
        InMainActivity main = meTab();
        Screens.waitFor(() -> text(tab(main), R.id.zhuye_renzheng).equals("未认证"));
        tab(main).findViewById(R.id.zhuye_renzheng).performClick();
        CertificationActivity certify = open(main, CertificationActivity.class);
        ((EditText) certify.findViewById(R.id.rz_yhm)).setText("张三");
        ((EditText) certify.findViewById(R.id.rz_sjh)).setText("13800073001");

        certify.findViewById(R.id.renzhen_sctp_img).performClick();
        // The photo-source menu is a dialog that may appear later, so the test waits for its
        // second item before tapping it.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.item_two) != null);
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.item_two).performClick(); // 相册
        // Choosing the gallery starts a GET_CONTENT intent for a result; no real picker runs.
        Intent pick = shadowOf(certify).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Feeds the picked file back to the screen as if the gallery had answered, so it gets a
        // real JPEG to upload.
        shadowOf(certify).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cardPhoto())));

        certify.findViewById(R.id.ljrz_but).performClick();
        started(certify, CertificationCGActivity.class);
        synchronized (store) {
            // After submitting, the account is expected in state 0 with a non-empty stored
            // picture, and the tab must show "认证中".
            assertEquals(0, store.account(me.userID).state);
            assertTrue(store.picture(store.account(me.userID).picurl).length > 0);
        }
        Screens.waitFor(() -> text(tab(main), R.id.zhuye_renzheng).equals("认证中"));
    }

    /** A business-card photo in the gallery: a JPEG file. */
    private static File cardPhoto() throws Exception {
        // Written to the app's cache directory; the same name is overwritten on each run.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 on a 40 by 30 blank bitmap is enough to make a readable JPEG file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void N_ME_3_certificationNeedsNameNumberAndPhoto() throws Exception {
        Screens.loggedIn("13800073101", "我三一");
        // Built directly, without the tab, because only the form checks are tested.
        CertificationActivity certify = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        ((EditText) certify.findViewById(R.id.rz_yhm)).setText("张");
        certify.findViewById(R.id.ljrz_but).performClick();
        // The checks run in order: a one-character name fails first, then a 7-digit number, then
        // the missing card photo.
        assertEquals("姓名最低两个字符，请修改", ShadowToast.getTextOfLatestToast());
        ((EditText) certify.findViewById(R.id.rz_yhm)).setText("张三");
        ((EditText) certify.findViewById(R.id.rz_sjh)).setText("1380007");
        certify.findViewById(R.id.ljrz_but).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) certify.findViewById(R.id.rz_sjh)).setText("13800073101");
        certify.findViewById(R.id.ljrz_but).performClick();
        assertEquals("请上传名片", ShadowToast.getTextOfLatestToast());
    }

    // ---- N-ME-4 ----

    @Test
    public void N_ME_4_revenueAndTeamRewards() throws Exception {
        Store.User me = Screens.loggedIn("13800074001", "我四");
        // The buyer is registered with this user as its inviter, so its orders count as this
        // user's sales.
        Store.User buyer = store.addUser("13800074002", "买家四", "1", me.mobile, null);
        // An older order, 12 days ago, of one piece of product 1003, and a recent one, 1 day ago,
        // of two pieces of product 1002.
        paidOrder(buyer, 1003, 1, 12);
        paidOrder(buyer, 1002, 2, 1);
        teamMonth(me, "201706", 500000, 20, 25000, 1);
        teamMonth(me, "201707", 100000, 5, 0, 0);

        InMainActivity main = meTab();
        tab(main).findViewById(R.id.Salesincome_layout).performClick();
        SalesRevenueActivity revenue = open(main, SalesRevenueActivity.class);
        Screens.waitFor(() -> text(revenue, R.id.sxsy_cds_tv).equals("2"));
        // Pending revenue is expected to be 6.00 from the recent order, and the total 21.00, which
        // is that 6.00 plus 15.00 already credited.
        assertEquals("6.00", text(revenue, R.id.xssy_dssy_tv));
        assertEquals("21.00", text(revenue, R.id.xssy_ljsy_tv));
        List<List<String>> sales = rows(revenue.findViewById(R.id.xssy_mylist_list));
        // Row 0 is the newer order (X2, still "待到账"); row 1 is the older one, already "已到账".
        assertTrue(sales.get(0).containsAll(java.util.Arrays.asList("感冒灵颗粒", "买家四", "待到账", "+6.00", "X2")));
        assertTrue(sales.get(1).containsAll(java.util.Arrays.asList("鱼油软胶囊", "已到账", "+15.00")));
        revenue.findViewById(R.id.qufenxiang).performClick();
        // The share button is expected to open the product list with the extra from = "jkgl".
        assertEquals("jkgl", started(revenue, ProductsAtivity.class).getStringExtra("from"));

        tab(main).findViewById(R.id.Platformrewards_layout).performClick();
        PlatformRewardsActivity rewards = open(main, PlatformRewardsActivity.class);
        // The cumulative reward of 250.00 comes only from the settled month, 25000 fen; the
        // pending month has a reward of 0.
        Screens.waitFor(() -> text(rewards, R.id.ptjl_ljjl_tv).equals("250.00"));
        // The sales total adds both months: 500000 + 100000 fen = 6000.00.
        assertEquals("6000.00", text(rewards, R.id.ptjl_xsze_tv));
        List<List<String>> months = rows(rewards.findViewById(R.id.ptjl_mylist_list));
        // The pending month (state 0) is listed first as "待揭晓" with its 1000.00 of sales; the
        // settled month shows level 1 as "铜牌" and the 0.05 rate as 5%.
        assertTrue(months.get(0).containsAll(java.util.Arrays.asList("07月", "待揭晓", "1000.00￥")));
        assertTrue(months.get(1).containsAll(java.util.Arrays.asList("06月  (铜牌)", "+250.00", "5%")));
        rewards.findViewById(R.id.ptjl_quyaoqing).performClick();
        started(rewards, InvitePartnersActivity.class);
    }

    @Test
    public void N_ME_4_noRevenueShowsEmptyPanels() throws Exception {
        Screens.loggedIn("13800074101", "我四一");
        SalesRevenueActivity revenue = Robolectric.buildActivity(SalesRevenueActivity.class).setup().get();
        // A user with no orders or months must see the empty panels, with counts and sums at zero.
        Screens.waitFor(() -> text(revenue, R.id.sxsy_cds_tv).equals("0"));
        assertTrue(revenue.findViewById(R.id.layout_no_data).isShown());
        assertFalse(revenue.findViewById(R.id.layout_have_data).isShown());
        PlatformRewardsActivity rewards = Robolectric.buildActivity(PlatformRewardsActivity.class).setup().get();
        Screens.waitFor(() -> text(rewards, R.id.ptjl_ljjl_tv).equals("0.00"));
        assertTrue(rewards.findViewById(R.id.ptjl_no_lay).isShown());
    }

    // ---- N-ME-5 ----

    @Test
    public void N_ME_5_invitePartnersAndSeeInvitations() throws Exception {
        Store.User me = Screens.loggedIn("13800075001", "我五");
        // This invitee appears as the first row of the invitations list.
        store.addUser("13800075002", "伙伴五", "1", me.mobile, null);
        store.addPoints(me, "INVITE", 50);
        inviteReward(me, 1, 20);

        InMainActivity main = meTab();
        ((ListView) tab(main).findViewById(R.id.myself_fragment_listview)).performItemClick(null, 3, 3); // 邀请伙伴
        InvitePartnersActivity invite = open(main, InvitePartnersActivity.class);
        // The invite code shown is the user's own mobile number.
        assertEquals("13800075001", text(invite, R.id.yq_yqm_tv));
        invite.findViewById(R.id.yq_weixin_fx_lay).performClick();
        waitForToast("分享成功");
        // A WeChat share is expected to record "2" in the account's invite shares.
        Screens.waitFor(() -> store.account(me.userID).inviteShares.contains("2"));

        invite.findViewById(R.id.yq_hdgz_but).performClick();
        // The rules screen leads on to the partner-rules screen, and open() fails if either is not
        // started.
        RulesActivity rules = open(invite, RulesActivity.class);
        rules.findViewById(R.id.gz_xq_tv).performClick();
        open(rules, PartnerRulesActivity.class);

        invite.findViewById(R.id.yq_wdyq_but).performClick();
        MyInvitationActivity mine = open(invite, MyInvitationActivity.class);
        // The cash reward of 20 comes from inviteReward; the 50 points come from addPoints with
        // "INVITE".
        Screens.waitFor(() -> text(mine, R.id.yq_xj_tv).equals("￥20"));
        assertEquals("50", text(mine, R.id.yq_xnb_tv));
        assertTrue(rows(mine.findViewById(R.id.yq_mylist_list)).get(0).contains("伙伴五"));

        tab(main).findViewById(R.id.Inviterewards_lay).performClick();
        InvitationToRewardActivity rewards = open(main, InvitationToRewardActivity.class);
        Screens.waitFor(() -> text(rewards, R.id.yqjl_jj).equals("20"));
        assertEquals("50", text(rewards, R.id.qyjl_xnb));
        // While the user has no paid order of its own, the reward status reads "邀请奖金", and the 去看看
        // button leads to shopping.
        assertEquals("邀请奖金", text(rewards, R.id.txzt_tv));
        assertEquals(1, rows(rewards.findViewById(R.id.yqJL_mylist_list)).size());
        rewards.findViewById(R.id.yqjl_qkk_but).performClick(); // 去看看
        // That button is expected to restart the main screen on pager page 1.
        assertEquals(1, started(rewards, InMainActivity.class).getIntExtra("viewPagerCurrentItem", 0));
    }

    @Test
    public void N_ME_5_invitationRewardsEnterBalanceOnceIBuy() throws Exception {
        Store.User me = Screens.loggedIn("13800075101", "我五一");
        // Once the user has a paid order (here, placed just now), the 60 invite reward is expected
        // to count as withdrawable: the status changes, the button hides, and the tab's balance
        // shows 60.00.
        inviteReward(me, 3, 60);
        paidOrder(me, 1002, 1, 0);
        InvitationToRewardActivity rewards = Robolectric.buildActivity(InvitationToRewardActivity.class).setup().get();
        Screens.waitFor(() -> text(rewards, R.id.txzt_tv).equals("已入可提现余额"));
        assertFalse(rewards.findViewById(R.id.yqjl_qkk_but).isShown());
        View tab = tab(meTab());
        Screens.waitFor(() -> text(tab, R.id.keyongyue_tv).equals("60.00"));
    }

    // ---- N-ME-6 ----

    @Test
    public void N_ME_6_pointsAndHistory() throws Exception {
        Store.User me = Screens.loggedIn("13800076001", "我六");
        // The explicit timestamps fix the order of the history rows; newest is expected first.
        store.addPoints(me, "REG", 20).timestamp = 1500000000;
        store.addPoints(me, "DISCOUNT", 5).timestamp = 1500000100;
        store.addPoints(me, "INVITE", 10).timestamp = 1500000200;

        InMainActivity main = meTab();
        // The total is 20 - 5 + 10 = 25, since the DISCOUNT entry is shown as a deduction.
        Screens.waitFor(() -> text(tab(main), R.id.xingningbi_tv).equals("25星宁币"));
        tab(main).findViewById(R.id.xingningbi_tv).performClick();
        MyXNBYSActivity points = open(main, MyXNBYSActivity.class);
        ListView list = points.findViewById(R.id.xnb_list);
        Screens.waitFor(() -> text(points, R.id.xnb_ze).equals("25") && list.getAdapter() != null);
        List<List<String>> rows = rows(list);
        assertEquals(3, rows.size());
        assertTrue(rows.get(0).containsAll(java.util.Arrays.asList("邀请成功", "+10")));
        assertTrue(rows.get(1).containsAll(java.util.Arrays.asList("折扣抵扣", "-5")));
        assertTrue(rows.get(2).containsAll(java.util.Arrays.asList("首次注册", "+20")));

        MyXNBActivity page = Robolectric.buildActivity(MyXNBActivity.class).setup().get();
        // The page URL ends with the logged-in user's id.
        assertEquals("http://app.example/xnshared/view/personal_center/star-currency.html?userid=" + me.userID,
                shadowOf((WebView) page.findViewById(R.id.mysnb_web)).getLastLoadedUrl());
    }

    // ---- N-ME-7 ----

    @Test
    public void N_ME_7_editPersonalInfo() throws Exception {
        Store.User me = Screens.loggedIn("13800077001", "我七");
        InMainActivity main = meTab();
        tab(main).findViewById(R.id.grzx_touxiang_img).performClick();
        MyUserInFoActivity info = open(main, MyUserInFoActivity.class);
        Screens.waitFor(() -> text(info, R.id.userinfo_name).equals("我七"));

        ((EditText) info.findViewById(R.id.userinfo_Documents)).setText("110101199003071233");
        assertEquals("1990-03-07", text(info, R.id.userinuserinfo_Dateofbirth));
        assertTrue(((android.widget.RadioButton) info.findViewById(R.id.radio_boy)).isChecked());

        info.findViewById(R.id.userinfo_province).performClick();
        // Province must come before city; the other test shows that picking a city with no
        // province set is refused.
        pick(info, ProvinceActivity.class, "广东省");
        info.findViewById(R.id.userinfo_city).performClick();
        pick(info, CityActivity.class, "深圳市");
        info.findViewById(R.id.userinfo_Careerf).performClick();
        pick(info, CareerfActivity.class, "药师");

        info.findViewById(R.id.userinfo_save).performClick();
        waitForToast("修改成功");
        // The save must reach the server's profile store, and a freshly built screen must read
        // every field back.
        assertEquals("广东省", store.profile(me.userID).get("province"));
        MyUserInFoActivity again = Robolectric.buildActivity(MyUserInFoActivity.class).setup().get();
        Screens.waitFor(() -> text(again, R.id.userinfo_city).equals("深圳市"));
        assertEquals("广东省", text(again, R.id.userinfo_province));
        assertEquals("药师", text(again, R.id.userinfo_Careerf));
        assertEquals("1990-03-07", text(again, R.id.userinuserinfo_Dateofbirth));

        EditInformationActivity page = Robolectric.buildActivity(EditInformationActivity.class).setup().get();
        assertEquals("http://wchat.portal.example/xnshared/view/personal_center/my-info.html?userid=" + me.userID + "&typeID=",
                shadowOf((WebView) page.findViewById(R.id.webview_editinfor)).getLastLoadedUrl());
    }

    /** In the picker the caller started for a result, taps the row showing name and hands the result back. */
    private static void pick(Activity caller, Class<? extends Activity> picker, String name) throws Exception {
        // The info screen starts each picker for a result; this takes that request intent.
        Intent request = started(caller, picker);
        Activity screen = Robolectric.buildActivity(picker, request).setup().get();
        // The career picker uses its own list id; the province and city pickers share
        // country_lvcountry.
        ListView list = screen.findViewById(picker == CareerfActivity.class ? R.id.Careerf_list : R.id.country_lvcountry);
        int[] at = new int[]{-1};
        Screens.waitFor(() -> {
            List<List<String>> rows = rows(list);
            // No break, so if several rows contain the name, the last one is chosen.
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).contains(name)) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        list.performItemClick(null, at[0], at[0]);
        // A tap is expected to set a result and finish the picker in one step.
        assertTrue(screen.isFinishing());
        // Delivers the picker's result to the caller as the real system would, so its
        // onActivityResult sees the chosen value.
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void N_ME_7_badIdNumberOrNoProvinceIsRefused() throws Exception {
        Store.User me = Screens.loggedIn("13800077101", "我七一");
        MyUserInFoActivity info = Robolectric.buildActivity(MyUserInFoActivity.class).setup().get();
        Screens.waitFor(() -> text(info, R.id.userinfo_name).equals("我七一"));
        info.findViewById(R.id.userinfo_city).performClick();
        assertEquals("请先选择省", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.userinfo_Documents)).setText("11010119900307");
        info.findViewById(R.id.userinfo_save).performClick();
        assertEquals("身份证号码输入不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(store.profile(me.userID).isEmpty());
    }

    // ---- N-ME-8 ----

    @Test
    public void N_ME_8_addresses() throws Exception {
        Store.User me = Screens.loggedIn("13800078001", "我八");
        InMainActivity main = meTab();
        ((ListView) tab(main).findViewById(R.id.myself_fragment_listview)).performItemClick(null, 1, 1); // 地址管理
        addressActivity manage = open(main, addressActivity.class);
        WebView page = manage.findViewById(R.id.address_webview);
        // The address page is loaded at the ADDRESS_APP address with the user id appended.
        assertEquals(com.dh.star.http.ApiConsts.ADDRESS_APP + me.userID, shadowOf(page).getLastLoadedUrl());
        // With history to go back to, the hook is expected to step the web page back once and keep
        // the screen open.
        shadowOf(page).setCanGoBack(true); // the page has opened its address form
        ((addressActivity.JSHook) shadowOf(page).getJavascriptInterface("JSHook")).javaMethod("{\"id\":3,\"type\":0}");
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(manage.isFinishing());

        // Opened in selection mode with a default id, as an order screen would open it.
        Intent order = new Intent(RuntimeEnvironment.getApplication(), addressActivity.class)
                .putExtra("address_select", true).putExtra("defaultId", "3");
        addressActivity select = Robolectric.buildActivity(addressActivity.class, order).setup().get();
        WebView selectPage = select.findViewById(R.id.address_webview);
        ((addressActivity.JSHook) shadowOf(selectPage).getJavascriptInterface("JSHook")).javaMethod("{\"id\":5,\"type\":0}");
        // In selection mode, the hook finishes with RESULT_OK and an Address whose id comes from
        // the hook's JSON.
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(5, ((Address) shadowOf(select).getResultIntent().getSerializableExtra("address")).getId());
    }

    // ---- N-ME-9 ----

    @Test
    public void N_ME_9_xnServicePage() throws Exception {
        Store.User me = Screens.loggedIn("13800079001", "我九");
        InMainActivity main = meTab();
        ((ListView) tab(main).findViewById(R.id.myself_fragment_listview)).performItemClick(null, 0, 0); // 星宁服务
        xnserviceActivity service = open(main, xnserviceActivity.class);
        WebView page = service.findViewById(R.id.myself_xnfw_webview);
        assertEquals(com.dh.star.http.ApiConsts.XNSERVICE_APP + me.userID, shadowOf(page).getLastLoadedUrl());
        ((xnserviceActivity.JSHook) shadowOf(page).getJavascriptInterface("JSHook"))
                .javaMethodproduct("{\"json\":\"{\\\"product_id\\\":1005}\"}");
        assertEquals("1005", started(service, ProductsDetailActivity.class).getStringExtra("p_id"));
    }

    // ---- N-ME-10 ----

    @Test
    public void N_ME_10_feedbackPage() throws Exception {
        Store.User me = Screens.loggedIn("13800070001", "我十");
        InMainActivity main = meTab();
        ((ListView) tab(main).findViewById(R.id.myself_fragment_listview)).performItemClick(null, 2, 2); // 意见反馈
        feedbackActivity feedback = open(main, feedbackActivity.class);
        WebView page = feedback.findViewById(R.id.myself_yjfk_webview);
        // Only the URL and the hook call are checked; the hook must accept this argument without
        // throwing.
        assertEquals("http://web.service.example/xnshared/view/personal_center/suggestion.html?userid=" + me.userID,
                shadowOf(page).getLastLoadedUrl());
        ((feedbackActivity.JSHook) shadowOf(page).getJavascriptInterface("JSHook")).javaMethod("{\"ok\":1}");
    }

    // ---- N-ME-13 ----

    @Test
    public void N_ME_13_newZhiTopicsShareAndArticle() throws Exception {
        Screens.loggedIn("13800070131", "我十三");
        NewZhiActivity topics = Robolectric.buildActivity(NewZhiActivity.class).setup().get();
        // it opens on 癌症 with its cards filled
        assertEquals("中国人一生患癌几率竟高达36%", text(topics, R.id.xz_title1));
        // The second card's text comes from a string resource, so the comparison stays valid if
        // that text is reworded.
        assertEquals(topics.getString(R.string.xz_content_2), text(topics, R.id.xz_content2));
        topics.findViewById(R.id.xz_jk_lay).performClick(); // 基因
        // Tapping the 基因 topic replaces the first card's title in place, without starting a new
        // screen.
        assertEquals("14种人做基因检测的好处", text(topics, R.id.xz_title1));

        topics.findViewById(R.id.xz_fx1).performClick();
        // The share dialog must already be showing when the share icon's click returns, since it
        // is used without waiting.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShareWechat).performClick();
        waitForToast("分享成功");

        topics.findViewById(R.id.llayout0_0).performClick();
        NewMadeDetailsActivity article = open(topics, NewMadeDetailsActivity.class);
        // The first card opens the article screen, whose WebView loads the article with id 4.
        assertEquals("文章详情", text(article, R.id.title));
        assertEquals("https://articles.example/view/article/articel.html?id=4",
                shadowOf((WebView) article.findViewById(R.id.pouductAnlisis_webview)).getLastLoadedUrl());
        // Calls the screen's JavaScript entry directly with a type and product id, and expects the
        // product detail screen with p_id "1001".
        article.javaMethod("{\"type\":2,\"id\":1001}");
        assertEquals("1001", started(article, ProductsDetailActivity.class).getStringExtra("p_id"));
    }

    @Test
    public void N_ME_4_settledMonthDrawnInAPendingRowShowsLevelAndRate() throws Exception {
        Store.User me = Screens.loggedIn("13800074201", "我四二");
        teamMonth(me, "201706", 500000, 20, 25000, 1);
        teamMonth(me, "201707", 100000, 5, 0, 0);
        PlatformRewardsActivity rewards = Robolectric.buildActivity(PlatformRewardsActivity.class).setup().get();
        ListView list = rewards.findViewById(R.id.ptjl_mylist_list);
        // Waits for both months, so row 0 is the pending 07 and row 1 is the settled 06.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // the list reuses the pending month's row (07) for the settled one (06)
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        List<String> texts = Screens.texts(row);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("06月  (铜牌)", "+250.00", "5%")));
        // The settled month must overwrite every pending text and show its level view again, or
        // the reused row would keep stale content.
        assertFalse(texts.toString(), texts.contains("待定") || texts.contains("待揭晓"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.pyjl_dj_item).getVisibility());
    }
}
