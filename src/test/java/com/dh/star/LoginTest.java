/*
 * Drives the app's sign-in, registration, QQ/WeChat binding, settings and logout screens under
 * Robolectric against a stub server, whose Store each test seeds with users and reads back to
 * check results. Screens are opened through open/start, which record their controllers so tearDown
 * can destroy them, and each navigation step is followed by taking the next started intent with
 * nextStarted and launching it with start. Verification codes are never known in advance:
 * enterCode clicks the send button and then reads the code the server recorded in the Store.
 * Sign-in state is checked through the SharedUtils preferences of the application, the same store
 * the screens write to. setUp must start the server before Store is fetched.
 */
package com.dh.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dh.star.common.activity.GuideActivity;
import com.dh.star.common.activity.InMainActivity;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.view.DownApkDialog;
import com.dh.star.common.view.MyListView;
import com.dh.star.login.activity.EmployeeLoginActivity;
import com.dh.star.login.activity.MainLoginActivity;
import com.dh.star.login.activity.ThirdpartyLoginActivity;
import com.dh.star.login.newlogin.NewBindActivity;
import com.dh.star.login.newlogin.NewMainLoginActivity;
import com.dh.star.login.newlogin.NewPerfectUserActivity;
import com.dh.star.login.newlogin.NewRegisterLoginActivity;
import com.dh.star.myself.a.activity.AboutXNActivity;
import com.dh.star.myself.a.activity.SetupActivity;
import com.dh.star.stubserver.Store;
import com.dh.star.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Sign-in with phone + code, QQ / WeChat with binding, registration, the older sign-in screens, settings and logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Fetched again in setUp for each test, after the server has started.
     */
    private Store store;
    /** Screens opened by the test; destroyed after it, so their countdown threads touch no live window. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // Must run before StubServer.store() so the store read on the next line belongs to the
        // running server.
        Screens.startServer();
        store = StubServer.store();
    }

    @After
    public void tearDown() {
        // Destroys every recorded screen, including those the app already finished, in the order
        // they were opened.
        for (ActivityController<?> screen : opened) {
            screen.destroy();
        }
    }

    /**
     * Reads through the application context rather than a screen, so the value can still be read
     * after the screens that wrote it are finished; after logout the tests expect an empty string
     * here.
     */
    private static String pref(String key) {
        return SharedUtils.getSharedUtils().getData(RuntimeEnvironment.getApplication(), key);
    }

    /** This device signs in to QQ / WeChat as a new identity of its own. */
    private static void newDeviceIdentity(String deviceId) {
        // Each test that signs in with QQ or WeChat passes a different id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        // Clears any account ShareSDK holds for the platform so that a platform click does not
        // reuse another test's authorization.
        ShareSDK.getPlatform(QQ.NAME).removeAccount(true);
        ShareSDK.getPlatform(Wechat.NAME).removeAccount(true);
    }

    /**
     * setup() takes the screen through creation to resumed; a null intent makes Robolectric build
     * a default one for the class.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Fails at the navigation step that went wrong instead of at a later view lookup; a null
        // intent, or one with no component, throws NullPointerException here.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    private static Intent nextStarted(Activity screen) throws Exception {
        // A one-element array because the lambda cannot assign a local; getNextStartedActivity
        // removes the intent it returns, so the lambda must keep the one it took.
        Intent[] next = new Intent[1];
        Screens.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Types the number, asks for a code and types the code the server sent. */
    private void enterCode(Activity screen, int phoneId, int sendId, int codeId, String mobile) throws Exception {
        ((EditText) screen.findViewById(phoneId)).setText(mobile);
        // Remembers the previous code so that the wait below does not accept a code left over from
        // an earlier send for the same number.
        String before = store.lastCode(mobile);
        screen.findViewById(sendId).performClick();
        // Checks for null first because lastCode gives null until a code has been sent to the
        // number.
        Screens.waitFor(() -> store.lastCode(mobile) != null && !store.lastCode(mobile).equals(before));
        ((EditText) screen.findViewById(codeId)).setText(store.lastCode(mobile));
    }

    /**
     * Takes the guide screen's started intent without waiting, so this only works if the guide
     * starts the login screen during setup.
     */
    private NewMainLoginActivity loginScreen() {
        GuideActivity guide = open(GuideActivity.class, null);
        return start(NewMainLoginActivity.class, shadowOf(guide).getNextStartedActivity());
    }

    /**
     * The label is the LABEL value each entry path stores, such as the one for the bind path or
     * the profile path, and it tells the path used apart from the user data.
     */
    private static void assertLoggedIn(Store.User user, String label) {
        assertTrue(SharedUtils.getSharedUtils().getBoolean(RuntimeEnvironment.getApplication(), "islogin"));
        assertTrue(SharedUtils.getSharedUtils().getBoolean(RuntimeEnvironment.getApplication(), "guideShown"));
        assertEquals(user.userID, pref("userid"));
        assertEquals(user.supportID, pref("supportID"));
        assertEquals(user.mobile, pref("MobileNumber"));
        assertEquals(label, pref("LABEL"));
    }

    @Test
    public void N_LOGIN_1_phoneAndCodeLogIn() throws Exception {
        // Seeding the number makes the login go straight to the main screen; in N_LOGIN_3 an
        // unknown number leads to the profile screen instead.
        Store.User user = store.addUser("13800031101", "登录一", "1", null, null);
        GuideActivity guide = open(GuideActivity.class, null);
        NewMainLoginActivity login = start(NewMainLoginActivity.class, shadowOf(guide).getNextStartedActivity());
        enterCode(login, R.id.login_srsjh_tv, R.id.login_fsyzm_tv, R.id.login_sryzm_tv, "13800031101");
        TextView send = (TextView) login.findViewById(R.id.login_fsyzm_tv);
        // While the countdown runs, the send button stays unclickable, and its countdown thread is
        // why tearDown destroys the screens.
        Screens.waitFor(() -> send.getText().toString().endsWith("秒后重试"));
        assertFalse(send.isClickable());
        // On success both the login screen and the guide behind it must finish.
        login.findViewById(R.id.zhu_denglu_tv).performClick();

        start(InMainActivity.class, nextStarted(login));
        assertLoggedIn(user, "登录");
        assertTrue(login.isFinishing());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void N_LOGIN_1_wrongNumberOrCodeIsRefused() throws Exception {
        NewMainLoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.login_srsjh_tv)).setText("1380003");
        // A seven-digit number is rejected before any request is made: the error toast is shown
        // and the Store holds no code for it.
        login.findViewById(R.id.login_fsyzm_tv).performClick();
        assertEquals("手机号有误", ShadowToast.getTextOfLatestToast());
        assertNull(store.lastCode("1380003"));

        enterCode(login, R.id.login_srsjh_tv, R.id.login_fsyzm_tv, R.id.login_sryzm_tv, "13800031102");
        ((EditText) login.findViewById(R.id.login_sryzm_tv)).setText("x" + store.lastCode("13800031102"));
        login.findViewById(R.id.zhu_denglu_tv).performClick();
        Screens.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Refusal means no screen is started and islogin stays false.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(SharedUtils.getSharedUtils().getBoolean(login, "islogin"));
    }

    @Test
    public void N_LOGIN_1_registerScreenStartedDirectlyLogsInTheSameWay() throws Exception {
        Store.User user = store.addUser("13800031103", "登录三", "1", null, null);
        // Opened with no guide and no intent, so it has no extras to rely on.
        NewRegisterLoginActivity register = open(NewRegisterLoginActivity.class, null);
        enterCode(register, R.id.register_srsjh_tv, R.id.register_fsyzm_tv, R.id.register_sryzm_tv, "13800031103");
        register.findViewById(R.id.register_xiayibu).performClick();
        start(InMainActivity.class, nextStarted(register));
        assertLoggedIn(user, "注册");
    }

    @Test
    public void N_LOGIN_2_qqBindsPhoneOnceThenLogsStraightIn() throws Exception {
        newDeviceIdentity("login-qq-1");
        Store.User user = store.addUser("13800031201", "登录二", "2", null, null);
        NewMainLoginActivity login = loginScreen();
        login.findViewById(R.id.qq_denglu_img).performClick();
        NewBindActivity bind = start(NewBindActivity.class, nextStarted(login));
        // The login screen stores the QQ openId as a preference and passes the same value to the
        // bind screen; the Store later maps it to the bound user.
        String openId = pref("openId");
        assertEquals(openId, bind.getIntent().getStringExtra("openId"));

        enterCode(bind, R.id.bind_phone_tv, R.id.bind_sendcode, R.id.bind_code_tv, "13800031201");
        bind.findViewById(R.id.bind_commonti_tv).performClick();
        start(InMainActivity.class, nextStarted(bind));
        assertLoggedIn(user, "QQ绑定");
        assertEquals(user.userID, store.userByOpenID(openId).userID);

        // Imitates a logout by clearing only islogin and the mobile number, so the openId binding
        // is kept in the Store; the second QQ click must then skip the bind screen, and start
        // checks that the main screen comes next.
        SharedUtils.getSharedUtils().setBoolean(login, "islogin", false);
        SharedUtils.getSharedUtils().setData(login, "MobileNumber", "");
        NewMainLoginActivity again = loginScreen();
        again.findViewById(R.id.qq_denglu_img).performClick();
        start(InMainActivity.class, nextStarted(again));
        assertEquals(user.userID, pref("userid"));
        assertEquals("13800031201", pref("MobileNumber"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void N_LOGIN_2_wechatWithNewNumberIsBoundWhenItRegisters() throws Exception {
        newDeviceIdentity("login-wechat-2");
        NewMainLoginActivity login = loginScreen();
        login.findViewById(R.id.weixin_denglu_img).performClick();
        NewBindActivity bind = start(NewBindActivity.class, nextStarted(login));
        enterCode(bind, R.id.bind_phone_tv, R.id.bind_sendcode, R.id.bind_code_tv, "13800031202");
        bind.findViewById(R.id.bind_commonti_tv).performClick();
        // The number has no user in the Store, so binding leads to the profile screen, and the
        // user exists only once the profile is submitted.
        NewPerfectUserActivity perfect = start(NewPerfectUserActivity.class, nextStarted(bind));
        // The job list is filled asynchronously; submitting before the adapter is set would race
        // the job load.
        Screens.waitFor(() -> ((MyListView) perfect.findViewById(R.id.perfectuser_list)).getAdapter() != null);
        ((EditText) perfect.findViewById(R.id.perfectuser_textname)).setText("微信用户");
        perfect.findViewById(R.id.perfectuser_carry).performClick();
        start(InMainActivity.class, nextStarted(perfect));

        Store.User user = store.user("13800031202");
        // The WeChat openId is bound to the user created by the profile, not to a user that
        // existed before.
        assertEquals(user.userID, store.userByOpenID(pref("openId")).userID);
        assertTrue(bind.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void N_LOGIN_3_registerByCompletingProfile() throws Exception {
        // The invite code field takes the inviter's phone number, so the inviter must already
        // exist.
        store.addUser("13800031300", "邀请人", "1", null, null);
        NewMainLoginActivity login = loginScreen();
        enterCode(login, R.id.login_srsjh_tv, R.id.login_fsyzm_tv, R.id.login_sryzm_tv, "13800031301");
        login.findViewById(R.id.zhu_denglu_tv).performClick();
        Intent toPerfect = nextStarted(login);
        assertEquals("13800031301", toPerfect.getStringExtra("mobile"));
        NewPerfectUserActivity perfect = start(NewPerfectUserActivity.class, toPerfect);
        MyListView jobs = (MyListView) perfect.findViewById(R.id.perfectuser_list);
        Screens.waitFor(() -> jobs.getAdapter() != null);
        // No job is clicked in this test, so the first job in the list is the one saved for the
        // user.
        assertEquals(store.jobs().size(), jobs.getAdapter().getCount());

        ((EditText) perfect.findViewById(R.id.perfectuser_textname)).setText("新用户");
        ((EditText) perfect.findViewById(R.id.perfectuser_incode)).setText("13800031300");
        perfect.findViewById(R.id.perfectuser_carry).performClick();
        start(InMainActivity.class, nextStarted(perfect));

        Store.User user = store.user("13800031301");
        assertEquals("新用户", user.name);
        assertEquals(store.jobs().get(0).id, user.jobID);
        assertEquals("13800031300", user.inviter);
        assertLoggedIn(user, "完善信息");
        assertTrue(login.isFinishing());
        assertTrue(perfect.isFinishing());
    }

    @Test
    public void N_LOGIN_3_profileNeedsNameAndAPhoneAsInviteCode() throws Exception {
        // Puts the number in the verified state without going through a code screen, so the
        // profile screen can be opened directly with only the mobile extra.
        store.markVerified("13800031302");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPerfectUserActivity.class).putExtra("mobile", "13800031302");
        NewPerfectUserActivity perfect = start(NewPerfectUserActivity.class, intent);
        MyListView jobs = (MyListView) perfect.findViewById(R.id.perfectuser_list);
        Screens.waitFor(() -> jobs.getAdapter() != null);
        // Selects the third job, which the last assertions check was saved.
        shadowOf(jobs).performItemClick(2);

        // With an empty name the submission is refused with a toast.
        perfect.findViewById(R.id.perfectuser_carry).performClick();
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        ((EditText) perfect.findViewById(R.id.perfectuser_textname)).setText("新用户");
        ((EditText) perfect.findViewById(R.id.perfectuser_incode)).setText("abc");
        // An invite code that is not a phone number is refused, and no user is created.
        perfect.findViewById(R.id.perfectuser_carry).performClick();
        assertEquals("输入不合法", ShadowToast.getTextOfLatestToast());
        assertNull(store.user("13800031302"));

        ((EditText) perfect.findViewById(R.id.perfectuser_incode)).setText("");
        // An empty invite code is accepted, and the user is saved with a null inviter; nextStarted
        // is used here only to wait until the submission has finished.
        perfect.findViewById(R.id.perfectuser_carry).performClick();
        nextStarted(perfect);
        assertEquals(store.jobs().get(2).id, store.user("13800031302").jobID);
        assertNull(store.user("13800031302").inviter);
    }

    @Test
    public void N_LOGIN_4_olderSignInWithInviteCode() throws Exception {
        store.addUser("13800031400", "邀请人", "1", null, null);
        MainLoginActivity login = open(MainLoginActivity.class, null);
        enterCode(login, R.id.login_srsjh_tv, R.id.login_fsyzm_tv, R.id.login_sryzm_tv, "13800031401");
        ((EditText) login.findViewById(R.id.login_yqm)).setText("13800031400");
        login.findViewById(R.id.zhu_denglu_tv).performClick();
        start(InMainActivity.class, nextStarted(login));

        Store.User user = store.user("13800031401");
        assertEquals("13800031400", user.inviter);
        assertEquals(user.userID, pref("userid"));
        assertEquals(user.supportID, pref("supportID"));
        // The older screens store user type "2" for an ordinary user, while the staff screen
        // stores "1".
        assertEquals("2", pref("user_type"));
        assertEquals("13800031401", pref("MobileNumber"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void N_LOGIN_4_olderQQSignInBindsThenLogsStraightIn() throws Exception {
        newDeviceIdentity("login-qq-4");
        MainLoginActivity login = open(MainLoginActivity.class, null);
        login.findViewById(R.id.qq_denglu_img).performClick();
        ThirdpartyLoginActivity third = start(ThirdpartyLoginActivity.class, nextStarted(login));
        // The older flow passes the platform name and the openId as extras rather than going
        // through the bind screen.
        assertEquals(QQ.NAME, third.getIntent().getStringExtra("platform"));
        enterCode(third, R.id.ksdl_sjh_tv, R.id.ksdl_fsyzm_tv, R.id.ksdl_yzm_tv, "13800031402");
        third.findViewById(R.id.ksdl_dl_but).performClick();
        start(InMainActivity.class, nextStarted(third));

        Store.User user = store.user("13800031402");
        assertEquals(user.userID, pref("userid"));
        assertEquals("2", pref("user_type"));
        assertEquals("QQ登录", pref("LABEL"));
        assertEquals(user.userID, store.userByOpenID(third.getIntent().getStringExtra("openId")).userID);

        // Preferences are not reset, and the openId is already bound, so the QQ click goes
        // straight to the main screen.
        MainLoginActivity again = open(MainLoginActivity.class, null);
        again.findViewById(R.id.qq_denglu_img).performClick();
        start(InMainActivity.class, nextStarted(again));
        assertEquals("13800031402", pref("MobileNumber"));
    }

    @Test
    public void N_LOGIN_4_staffSignInNeedsAKnownStaffNumber() throws Exception {
        EmployeeLoginActivity staff = open(EmployeeLoginActivity.class, null);
        ((EditText) staff.findViewById(R.id.login_yg_xm)).setText("王工");
        ((EditText) staff.findViewById(R.id.login_yg_gh)).setText("9999");
        enterCode(staff, R.id.login_yg_sjh, R.id.login_yg_fsyzm_tv, R.id.login_yg_sryzm_tv, "13800031403");
        // 9999 is not a known staff number, so an error toast is shown and the screen stays open;
        // the number and code entered stay in their fields for the second try.
        staff.findViewById(R.id.yuangongdenglu_tv).performClick();
        Screens.waitFor(() -> "工号不存在".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) staff.findViewById(R.id.login_yg_gh)).setText("8001");
        staff.findViewById(R.id.yuangongdenglu_tv).performClick();
        // With the known staff number 8001 sign-in succeeds, and that staff number is stored as
        // the supportID.
        start(InMainActivity.class, nextStarted(staff));
        assertEquals("8001", pref("supportID"));
        assertEquals("1", pref("user_type"));
        assertEquals("13800031403", pref("MobileNumber"));
    }

    @Test
    public void N_ME_11_settingsShowCacheRatingAboutAndUpdate() throws Exception {
        Screens.loggedIn("13800031501", "设置");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.cache");
        // 4096 zero bytes in the cache directory is what the settings screen shows as "4KB";
        // clearing the cache shows "0K" and deletes the file.
        Files.write(cached.toPath(), new byte[4096]);
        InMainActivity main = open(InMainActivity.class, null);
        // Opens the bottom tab and then the settings row on the main screen; nextStarted waits for
        // the settings screen to be started.
        main.findViewById(R.id.wd_buttom_lay).performClick();
        main.findViewById(R.id.myself_sz_lay).performClick();
        SetupActivity setup = start(SetupActivity.class, nextStarted(main));

        TextView cache = (TextView) setup.findViewById(R.id.set_cache_text);
        assertEquals("4KB", cache.getText().toString());
        setup.findViewById(R.id.setup_qchc_tv).performClick();
        assertEquals("0K", cache.getText().toString());
        assertFalse(cached.exists());

        // The rating row opens a view intent on the market details URI for the app's package.
        setup.findViewById(R.id.setup_hxpf_tv).performClick();
        Intent rate = shadowOf(setup).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.dh.star", rate.getDataString());

        setup.findViewById(R.id.setup_gyxn_tv).performClick();
        AboutXNActivity about = start(AboutXNActivity.class, shadowOf(setup).getNextStartedActivity());
        WebView page = (WebView) about.findViewById(R.id.webView_aboutXN);
        assertEquals("http://shared.company-a.example/view/personal_center/about.html", shadowOf(page).getLastLoadedUrl());

        TextView update = (TextView) setup.findViewById(R.id.gengxin_setup);
        // The update row becomes visible only after the version check returns, and the version
        // label then shows the server's version.
        Screens.waitFor(() -> update.getVisibility() == View.VISIBLE);
        assertEquals("1.1", ((TextView) setup.findViewById(R.id.banbenhao_setup)).getText().toString());
        update.performClick();
        // Clicking update starts the download dialog, with the path of the APK file in a bundle
        // extra.
        Intent download = shadowOf(setup).getNextStartedActivity();
        assertEquals(DownApkDialog.class.getName(), download.getComponent().getClassName());
        assertTrue(download.getBundleExtra("bundle").getString("path").endsWith("/apk/yx-1.1.apk"));
    }

    @Test
    public void N_ME_12_logOutClosesEveryScreen() throws Exception {
        Screens.loggedIn("13800031601", "退出");
        // Marks the account as an ordinary user, like the older QQ flow, and then authorizes QQ,
        // so the test can check that logout clears the platform authorization.
        SharedUtils.getSharedUtils().setData(RuntimeEnvironment.getApplication(), "user_type", "2");
        newDeviceIdentity("login-qq-12");
        ShareSDK.getPlatform(QQ.NAME).showUser(null);
        Screens.waitFor(() -> ShareSDK.getPlatform(QQ.NAME).isAuthValid());
        InMainActivity main = open(InMainActivity.class, null);
        // The main screen and the settings screen are open together so the test can check that
        // logout finishes both.
        SetupActivity setup = open(SetupActivity.class, null);
        setup.findViewById(R.id.exit_login).performClick();
        // Logout asks for confirmation first; nothing is cleared until the positive button is
        // clicked.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(setup::isFinishing);

        // Logout leaves both flags false and the user fields as empty strings, then starts the new
        // login screen from the settings screen.
        assertFalse(SharedUtils.getSharedUtils().getBoolean(setup, "islogin"));
        assertFalse(SharedUtils.getSharedUtils().getBoolean(setup, "guideShown"));
        assertEquals("", pref("userid"));
        assertEquals("", pref("supportID"));
        assertEquals("", pref("user_type"));
        assertFalse(ShareSDK.getPlatform(QQ.NAME).isAuthValid());
        assertTrue(main.isFinishing());
        assertTrue(setup.isFinishing());
        start(NewMainLoginActivity.class, shadowOf(setup).getNextStartedActivity());
    }
}
