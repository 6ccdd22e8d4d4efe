/*
 * Drives the app's older screens under Robolectric by clicking views and typing text, then checks
 * the results both in the app's shared preferences and in the Store held by StubServer. Most tests
 * first seed that Store with a user, through oldUser or Screens.oldLoggedIn, and start from
 * LoginAct or from the MainTab2 home. Each step to a new screen reads the intent the previous
 * activity started and builds the next activity from it, as open does, so a flow stops if the
 * wrong screen was launched. Replies that come later are awaited through Screens.waitFor
 * conditions on fragments, toasts, dialogs or Store contents.
 */
package com.dh.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.dh.star.Act.Ddtail;
import com.dh.star.Act.GetCity;
import com.dh.star.Act.GetProvince;
import com.dh.star.Act.UserCenter.Findpsd2;
import com.dh.star.Act.UserCenter.LoginAct;
import com.dh.star.Act.UserCenter.RePassWord;
import com.dh.star.Act.UserCenter.RegisterAct;
import com.dh.star.Act.UserCenter.ServiceBind;
import com.dh.star.Act.UserCenter.Suggest;
import com.dh.star.Act.UserCenter.UserArea;
import com.dh.star.Act.UserCenter.UserCenter;
import com.dh.star.Act.UserCenter.UserInfo;
import com.dh.star.Act.UserCenter.findpsd;
import com.dh.star.Entity.GetAreaList;
import com.dh.star.Entity.GetServiceSupport;
import com.dh.star.Fragment.Main1;
import com.dh.star.Fragment.Main2;
import com.dh.star.Fragment.Main3;
import com.dh.star.Fragment.Main4;
import com.dh.star.Fragment.ServiceBottom;
import com.dh.star.NewMain.AboutXN;
import com.dh.star.NewMain.MainTab2;
import com.dh.star.NewMain.Message;
import com.dh.star.NewMain.NewPersonInfo;
import com.dh.star.NewMain.Search;
import com.dh.star.NewMain.TodayRecommend;
import com.dh.star.NewService.FeedbackHistory;
import com.dh.star.NewService.ServicePerson;
import com.dh.star.NewService.SuggestFeedback;
import com.dh.star.Util.ObjectSharedPreferences;
import com.dh.star.Util.SharedPrefsStrListUtil;
import com.dh.star.Util.uurl;
import com.dh.star.stubserver.Store;
import com.dh.star.stubserver.StubServer;
import com.google.gson.Gson;
import com.ido.util.StringUtil;
import com.zaaach.citypicker.CityPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Robolectric supplies the Android framework on the JVM; its shadows expose the intents an
 * activity started, the dialogs it showed and the latest toast, which the helpers below read in
 * place of a device.
 */
@RunWith(RobolectricTestRunner.class)
public class OldStartTest {

    @Before
    public void setUp() {
        // Runs before every test, so the server is started before any activity in the test is
        // built and sends its first request.
        Screens.startServer();
    }

    // ---- helpers ----

    private static Store store() {
        // Tests both seed this Store (users, app versions, held services) and read back from it
        // what the screens sent, such as actions, feedback, codes and bindings.
        return StubServer.store();
    }

    private static String pref(String key) {
        // Reads a string the app saved through AbSharedUtil; this is how the tests check what
        // login, logout, binding and profile edits stored on the device.
        return AbSharedUtil.getString(RuntimeEnvironment.getApplication(), key);
    }

    /** A user with a password in the store, nobody logged in on this device. */
    private static Store.User oldUser(String mobile, String name, String password) {
        Store.User user = store().addUser(mobile, name, null, null, null);
        // The password is kept as its StringUtil.getMd5Value digest, the same form the register,
        // reset and change tests compare user.password against.
        user.password = StringUtil.getMd5Value(password);
        return user;
    }

    /**
     * Casts the view found by id to EditText, so an id of another view type throws
     * ClassCastException and a missing id a NullPointerException; setText runs the field's text
     * watchers as typing would.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * getNextStartedActivity takes the intent off the activity's queue of started intents, so each
     * started screen can be opened once. The class name is compared before building, and setup()
     * runs create, start, resume and visible with that intent and its extras.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static Fragment shown(MainTab2 main) {
        // Tab clicks swap the fragment in R.id.frame_main, so its class tells which tab is
        // showing; the result is null while no fragment is attached there.
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_main);
    }

    /** The old home of a logged-in user, showing Main1. */
    private static MainTab2 home() throws Exception {
        // Waiting for Main1 means a test starts only once the first tab's fragment sits in the
        // frame.
        MainTab2 main = Screens.oldHome();
        Screens.waitFor(() -> shown(main) instanceof Main1);
        return main;
    }

    /** The home's 我 tab. */
    private static Main4 meTab(MainTab2 main) throws Exception {
        // Only fits a logged-in device: with uid blank the same tab4 click starts LoginAct
        // instead, as two tests below show, and Main4 would not appear.
        main.findViewById(R.id.tab4).performClick();
        Screens.waitFor(() -> shown(main) instanceof Main4);
        return (Main4) shown(main);
    }

    private static void waitToast(String text) throws Exception {
        // Matches only the most recent toast, so a toast replaced by a later one before the check
        // no longer counts.
        Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The latest shown dialog holding a view with this id. */
    private static Dialog dialogWith(int id) throws Exception {
        // A one-element array lets the lambda hand its result out, since a lambda cannot assign a
        // local variable of the enclosing method.
        Dialog[] found = new Dialog[1];
        Screens.waitFor(() -> {
            // Cleared on each evaluation, so a dialog found on an earlier pass that has since
            // closed is not returned.
            found[0] = null;
            // Dialogs stay in ShadowDialog's shown list after they close, so isShowing filters
            // them; later matches overwrite earlier ones, leaving the last matching dialog in the
            // list.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(id) != null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The latest shown alert (progress spinners left aside). */
    private static AlertDialog alert() throws Exception {
        AlertDialog[] found = new AlertDialog[1];
        Screens.waitFor(() -> {
            found[0] = null;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // ProgressDialog is a subclass of AlertDialog, so without this exclusion a loading
                // spinner shown after the alert would be picked instead.
                if (dialog.isShowing() && dialog instanceof AlertDialog && !(dialog instanceof android.app.ProgressDialog)) {
                    found[0] = (AlertDialog) dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** UC: 我 -> 服务专员 (bound on this device only) -> 解除绑定, answered 11230 -> UserCenter. */
    private static UserCenter userCentre() throws Exception {
        // With service_bind set to 80001 the 服务专员 row is expected to open ServicePerson; O_USER_8,
        // with no binding, gets bind dialogs from the same click instead.
        AbSharedUtil.putString(RuntimeEnvironment.getApplication(), "service_bind", "80001");
        MainTab2 main = home();
        Main4 me = meTab(main);
        me.getView().findViewById(R.id.rl_service).performClick();
        ServicePerson person = open(main, ServicePerson.class);
        // The confirm button lives in the ServiceBottom fragment under R.id.info_bottom, which may
        // attach after ServicePerson is built, so that fragment is awaited before its view is
        // used.
        Screens.waitFor(() -> person.getSupportFragmentManager().findFragmentById(R.id.info_bottom) instanceof ServiceBottom);
        person.getSupportFragmentManager().findFragmentById(R.id.info_bottom).getView()
                .findViewById(R.id.btn_confirm).performClick();
        // Confirming the alert sends the unbind; O_USER_6 later checks that service_bind and the
        // Store's boundSupportID are both empty afterwards.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // UserCenter is started only after the reply, so peekNextStartedActivity is used to wait
        // without taking the intent off the queue that open then reads.
        Screens.waitFor(() -> shadowOf(person).peekNextStartedActivity() != null);
        return open(person, UserCenter.class);
    }

    // ---- O-START ----

    @Test
    public void O_START_1_loginOpensOldHomeAndItsTabs() throws Exception {
        // Seeds a user holding one JJFW service whose end time is the current time in seconds plus
        // 86400, one day ahead, so login meets a service that has not yet ended.
        Store.User user = oldUser("13710000001", "张三", "abc123");
        Store.HeldService service = new Store.HeldService();
        service.ymServerType = "JJFW";
        service.validStarttime = "1700000000";
        service.validEndtime = String.valueOf(System.currentTimeMillis() / 1000 + 86400);
        user.services.add(service);
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        type(login, R.id.edt_phone, "13710000001");
        type(login, R.id.edt_id, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        // Login ends by finishing LoginAct, so isFinishing marks that the reply has been handled
        // and the prefs can be read.
        Screens.waitFor(login::isFinishing);
        assertEquals(user.userID, pref("uid"));
        // The service type becomes a boolean pref under its own name, and its start time a string
        // pref under that name plus _time.
        assertTrue(AbSharedUtil.getBoolean(login, "JJFW", false));
        assertEquals("1700000000", pref("JJFW_time"));
        // The login must also save a defaultVersion bean through ObjectSharedPreferences.
        assertNotNull(ObjectSharedPreferences.getBean(login, "defaultVersion"));

        // The intent LoginAct started is the home; its first tab needs several replies, so the
        // wait joins the Main1 fragment, the vp_view2 pager adapter and the hot city and hot
        // search lists written to prefs.
        MainTab2 main = open(login, MainTab2.class);
        Screens.waitFor(() -> shown(main) instanceof Main1 && ((ViewPager) main.findViewById(R.id.vp_view2)).getAdapter() != null
                && SharedPrefsStrListUtil.getStrListValue(main, "hotCities").contains("北京")
                && SharedPrefsStrListUtil.getStrListValue(main, "hotSearchData").contains("私人医生"));
        assertTrue(Screens.texts(main).contains("紧急救援"));
        // Tab 2 shows Main2, awaited together with a fragment in R.id.mall_fragment_right of the
        // activity's own fragment manager.
        main.findViewById(R.id.tab2).performClick();
        Screens.waitFor(() -> shown(main) instanceof Main2
                && main.getSupportFragmentManager().findFragmentById(R.id.mall_fragment_right) != null);
        main.findViewById(R.id.tab3).performClick();
        Screens.waitFor(() -> shown(main) instanceof Main3);
        // The me tab shows the seeded user's name once Main4 is in place.
        meTab(main);
        assertTrue(Screens.texts(main).contains("张三"));
    }

    @Test
    public void oldHomeWithoutLoginAsksForItCallsAndExitsOnSecondBack() throws Exception {
        // Screens.oldLoggedIn returns a logged-in Store user; blanking uid afterwards leaves the
        // home built as for a visitor.
        Screens.oldLoggedIn("13710000002", "李四", "abc123");
        AbSharedUtil.putString(RuntimeEnvironment.getApplication(), "uid", "");
        MainTab2 main = home();
        // Without a uid the 我 tab does not switch fragments but starts LoginAct, read
        // synchronously right after the click.
        main.findViewById(R.id.tab4).performClick();
        assertEquals(LoginAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A long click on R.id.call opens a confirm dialog; its R.id.yes button starts a dial
        // intent for 120 rather than placing the call.
        main.findViewById(R.id.call).performLongClick();
        dialogWith(R.id.yes).findViewById(R.id.yes).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:120", dial.getDataString());

        // onKeyDown is called directly with back: the first press only toasts and keeps the home
        // open, the second, right after it, finishes the home.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void releaseBelowMinimumBuildForcesTheUpdate() throws Exception {
        // Only a user is needed, since the test expects login to stop at the version check with no
        // other screen started.
        oldUser("13710000003", "王五", "abc123");
        // The xn AppVersion is a Store object read by later logins, so its builds are saved here
        // and put back in finally even when an assertion fails.
        Store.AppVersion version = store().appVersion("xn");
        int minbuild = version.minbuild;
        int newbuild = version.newbuild;
        // With minbuild and newbuild both set to 5 the login is expected to demand an update,
        // shown as an alert whose message includes 必须下载更新.
        version.minbuild = 5;
        version.newbuild = 5;
        try {
            LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
            type(login, R.id.edt_phone, "13710000003");
            type(login, R.id.edt_id, "abc123");
            login.findViewById(R.id.btn_login).performClick();
            AlertDialog dialog = alert();
            assertTrue(shadowOf(dialog).getMessage().toString().contains("必须下载更新"));
            // The negative button declines the update; idling the main looper runs what it posted,
            // after which LoginAct is finishing and has started no other screen.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(login.isFinishing());
            assertEquals(null, shadowOf(login).getNextStartedActivity());
        } finally {
            version.minbuild = minbuild;
            version.newbuild = newbuild;
        }
    }

    // ---- O-HOME ----

    @Test
    public void O_HOME_1_homeShowsItsBlocksAndOpensModules() throws Exception {
        Screens.oldLoggedIn("13720000001", "赵一", "abc123");
        MainTab2 main = home();
        // Main1's blocks fill in from separate replies, so both the 推荐 and 预防 headings are awaited
        // before the fixed texts are checked.
        Screens.waitFor(() -> Screens.texts(main).contains("推荐") && Screens.texts(main).contains("预防"));
        assertTrue(Screens.texts(main).contains("私人医生"));
        assertTrue(Screens.texts(main).contains("春季养生：早睡早起"));

        // The b4_m3 image starts ServicePerson at once, so its intent is read without waiting.
        main.findViewById(R.id.b4_m3_img).performClick();
        assertEquals(ServicePerson.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The b3_m1 text starts Ddtail only after a reply, hence the peek wait before open takes
        // the intent.
        main.findViewById(R.id.b3_m1_tv).performClick();
        Screens.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Ddtail page = open(main, Ddtail.class);
        // Ddtail loads the URL it was given into R.id.wv_web; that page's name, 10004, is also the
        // functionID checked in the Store next.
        assertEquals("http://wuliu.company-a.example/v3/h5/10004.html", shadowOf((WebView) page.findViewById(R.id.wv_web)).getLastLoadedUrl());
        // Opening the module is reported to the Store as an action with functionID 10004, and the
        // Store must also hold an action with functionID 202.
        Screens.waitFor(() -> store().actions().stream().anyMatch(a -> a.functionID == 10004));
        assertTrue(store().actions().stream().anyMatch(a -> a.functionID == 202));
    }

    @Test
    public void O_HOME_2_chooseMyCity() throws Exception {
        Store.User user = Screens.oldLoggedIn("13720000002", "赵二", "abc123");
        MainTab2 main = home();
        // R.id.location starts the city picker with the hot cities list as a string-array extra.
        main.findViewById(R.id.location).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertTrue(pick.getStringArrayListExtra("hotCities").contains("杭州"));
        // CityPickerActivity is built from that same intent so it receives the hotCities extra.
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, pick).setup().get();
        ListView cities = findFirst(picker.getWindow().getDecorView(), ListView.class);
        // The row index is the city's index in the hotCities extra, so the picker's first ListView
        // is taken to list those cities in the same order from the top; if 杭州 were at index 2 of
        // the extra, row 2 is clicked.
        int position = pick.getStringArrayListExtra("hotCities").indexOf("杭州");
        // performItemClick takes the row view, its position and an id; the position doubles as the
        // id here.
        cities.performItemClick(cities.getAdapter().getView(position, null, cities), position, position);
        assertTrue(picker.isFinishing());
        // Robolectric does not hand a finished activity's result to its caller, so the picker's
        // result code and intent are passed to the home's onActivityResult by hand.
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TextView label = (TextView) main.findViewById(R.id.location_city);
        // The label updates after the choice is sent, and the same city ends up in the
        // location_city pref and in the Store's myCity for this user.
        Screens.waitFor(() -> "杭州".equals(label.getText().toString()));
        assertEquals("杭州", pref("location_city"));
        assertEquals("杭州", store().myCity(user.userID));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void O_HOME_3_searchServicesAndArticles() throws Exception {
        Screens.oldLoggedIn("13720000003", "赵三", "abc123");
        MainTab2 main = home();
        main.findViewById(R.id.search).performClick();
        Search search = open(main, Search.class);
        // Chips in R.id.search_top come from a reply, so the 挂号 chip is awaited before it is
        // clicked.
        Screens.waitFor(() -> withText(search.findViewById(R.id.search_top), "挂号") != null);
        withText(search.findViewById(R.id.search_top), "挂号").performClick();
        // Searching 挂号 fills R.id.search_bottom with results and adds the word to the
        // searchHistory string list in prefs.
        Screens.waitFor(() -> withText(search.findViewById(R.id.search_bottom), "全国医院在线挂号") != null);
        assertTrue(Screens.texts(search.findViewById(R.id.search_bottom)).contains("自助预约挂号"));
        assertTrue(SharedPrefsStrListUtil.getStrListValue(search, "searchHistory").contains("挂号"));
        View row = withText(search.findViewById(R.id.search_bottom), "全国医院在线挂号");
        // The click is taken by the row whose id is R.id.item, so the loop climbs from the matched
        // TextView through its parents to that row.
        while (row.getId() != R.id.item) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The service screen is started after a reply, so its intent is awaited with peek and then
        // taken.
        Screens.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals(com.dh.star.NewMain.Service.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        ((EditText) search.findViewById(R.id.suosou_edit)).setText("私人");
        // Entering 私人 in R.id.suosou_edit, through the text watchers setText runs, is enough to
        // refresh the suggestions in R.id.search_top to include 私人医生.
        Screens.waitFor(() -> Screens.texts(search.findViewById(R.id.search_top)).contains("私人医生"));
    }

    /** The shown TextView with exactly this text in a view tree, or null. */
    private static TextView withText(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so hidden and gone rows are never
        // matched; text must match exactly, and the first match in depth-first order is returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void O_HOME_4_readMessagesByTypeAndDeleteAType() throws Exception {
        Store.User user = Screens.oldLoggedIn("13720000004", "赵四", "abc123");
        MainTab2 main = home();
        main.findViewById(R.id.message).performClick();
        Message message = open(main, Message.class);
        // Each row of this RecyclerView is a message type; the list fills from a reply, so the
        // adapter and the 系统通知 row are awaited.
        RecyclerView types = (RecyclerView) message.findViewById(R.id.id_item_remove_recyclerview);
        Screens.waitFor(() -> types.getAdapter() != null && Screens.texts(types).contains("系统通知"));

        View first = types.getChildAt(0);
        // The row is tapped through raw DOWN and UP touch events sent to the RecyclerView one
        // pixel inside the row's top-left corner, using the row's X and Y within its parent,
        // rather than through performClick.
        types.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, first.getX() + 1, first.getY() + 1, 0));
        types.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, first.getX() + 1, first.getY() + 1, 0));
        Screens.waitFor(() -> shadowOf(message).peekNextStartedActivity() != null);
        // Tapping the first type opens TodayRecommend, whose own RecyclerView loads that type's
        // messages.
        TodayRecommend recommend = open(message, TodayRecommend.class);
        RecyclerView msgs = (RecyclerView) recommend.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> msgs.getAdapter() != null && Screens.texts(msgs).contains("体检报告怎么看"));

        // The second row is expected to be 系统通知; only a DOWN event is sent to it before its
        // R.id.item_delete child is clicked.
        View row = types.getChildAt(1);
        types.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, row.getX() + 1, row.getY() + 1, 0));
        row.findViewById(R.id.item_delete).performClick();
        Screens.waitFor(() -> !Screens.texts(types).contains("系统通知"));
        // Deleting removes the type from the Store too: no type for the user keeps typenameid 2,
        // the one the second row is expected to carry.
        assertFalse(store().msgTypes(user.userID).stream().anyMatch(t -> t.typenameid == 2));
    }

    @Test
    public void O_HOME_5_genePageReportsALongStay() throws Exception {
        Store.User user = Screens.oldLoggedIn("13720000005", "赵五", "abc123");
        // Ddtail is opened directly with a title and a url extra, and the title shows in
        // R.id.title_name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Ddtail.class);
        intent.putExtra("title", "基因健康");
        intent.putExtra("url", "http://wuliu.company-a.example/yuanmeng/gene.html");
        ActivityController<Ddtail> controller = Robolectric.buildActivity(Ddtail.class, intent).setup();
        Ddtail page = controller.get();
        assertEquals("基因健康", ((TextView) page.findViewById(R.id.title_name)).getText().toString());
        // idleFor advances the main looper's clock by 31 seconds, running whatever falls due, so
        // the stay passes the 30 seconds the Store check needs before the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // After the pause the Store is expected to hold a gene use for this user with a duration
        // of at least 30.
        controller.pause();
        Screens.waitFor(() -> store().geneUses().stream().anyMatch(u -> user.userID.equals(u.userID) && u.duration >= 30));

        page.findViewById(R.id.iv_back).performClick();
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    // ---- O-USER ----

    @Test
    public void O_USER_1_logInFromTheMeTab() throws Exception {
        Store.User user = Screens.oldLoggedIn("13730000001", "钱一", "abc123");
        // The binding lives only in the Store while the device's uid and service_bind are blank,
        // so login must copy the binding into prefs.
        user.boundSupportID = "80001";
        AbSharedUtil.putString(RuntimeEnvironment.getApplication(), "uid", "");
        AbSharedUtil.putString(RuntimeEnvironment.getApplication(), "service_bind", "");
        MainTab2 main = home();
        main.findViewById(R.id.tab4).performClick();
        // LoginAct is built from the intent the 我 tab started and marked as not the task root
        // before setup runs, matching a login opened on top of the home.
        ActivityController<LoginAct> controller = Robolectric.buildActivity(LoginAct.class,
                shadowOf(main).getNextStartedActivity());
        shadowOf(controller.get()).setIsTaskRoot(false);
        LoginAct login = controller.setup().get();
        type(login, R.id.edt_phone, "13730000001");
        type(login, R.id.edt_id, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        // Once LoginAct finishes, its toast and the uid, userName, phone and service_bind prefs
        // reflect the Store user.
        Screens.waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(user.userID, pref("uid"));
        assertEquals("钱一", pref("userName"));
        assertEquals("13730000001", pref("phone"));
        assertEquals("80001", pref("service_bind"));
        // No result is passed back to the home here, yet it is expected to switch to Main4 after
        // the login.
        Screens.waitFor(() -> shown(main) instanceof Main4);
    }

    @Test
    public void wrongPasswordTwiceThenTooManyTries() throws Exception {
        oldUser("13730000002", "钱二", "abc123");
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        type(login, R.id.edt_phone, "13730000002");
        type(login, R.id.edt_id, "wrong1");
        // i counts the tries left: the first wrong password reports 2 and the second 1, each in a
        // dialog holding R.id.tv_content and with a toast.
        for (int i = 2; i >= 1; i--) {
            login.findViewById(R.id.btn_login).performClick();
            // expected is a fresh local on each pass, so the lambda captures that pass's text,
            // e.g. 账号或密码错误你还可以重试2次 on the first pass.
            String expected = "账号或密码错误你还可以重试" + i + "次";
            Screens.waitFor(() -> Screens.texts(dialogWith(R.id.tv_content).getWindow().getDecorView()).contains(expected));
            assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        }
        // The third wrong attempt gets the too-many-tries text in the dialog instead of a count.
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Screens.texts(dialogWith(R.id.tv_content).getWindow().getDecorView()).contains("您输入的次数过多，请稍后再试"));
        // The null check treats a never-written uid the same as an empty one; either way no login
        // took place.
        assertEquals("", pref("uid") == null ? "" : pref("uid"));
    }

    @Test
    public void O_USER_2_register() throws Exception {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        // R.id.ll_register opens RegisterAct from the login screen.
        login.findViewById(R.id.ll_register).performClick();
        RegisterAct register = open(login, RegisterAct.class);
        type(register, R.id.edt_name, "孙一");
        type(register, R.id.edt_mobile, "13740000001");
        type(register, R.id.password, "abc123");
        // R.id.yanzhengma asks for a code; the Store records the code sent to that mobile, which
        // the test reads back and types in.
        register.findViewById(R.id.yanzhengma).performClick();
        Screens.waitFor(() -> store().lastCode("13740000001") != null);
        type(register, R.id.edt_id, store().lastCode("13740000001"));
        register.findViewById(R.id.btn_register).performClick();
        // A successful registration finishes both RegisterAct and the LoginAct underneath it, and
        // leaves the new user logged in with the MD5 of the typed password in the Store.
        Screens.waitFor(() -> register.isFinishing() && login.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.do_success), ShadowToast.getTextOfLatestToast());
        Store.User user = store().user("13740000001");
        assertEquals(StringUtil.getMd5Value("abc123"), user.password);
        assertEquals(user.userID, pref("uid"));
        assertEquals("孙一", pref("userName"));
    }

    @Test
    public void registeringWithAWrongCodeOrATakenNumberFails() throws Exception {
        // The mobile already belongs to a Store user, so registration can fail only after the code
        // passes.
        oldUser("13740000002", "孙二", "abc123");
        RegisterAct register = Robolectric.buildActivity(RegisterAct.class).setup().get();
        type(register, R.id.edt_name, "孙二");
        type(register, R.id.edt_mobile, "13740000002");
        type(register, R.id.password, "abc123");
        register.findViewById(R.id.yanzhengma).performClick();
        Screens.waitFor(() -> store().lastCode("13740000002") != null);
        String code = store().lastCode("13740000002");
        // Picks a code that differs from the one sent: 1111 when the sent code is 0000, otherwise
        // 0000.
        type(register, R.id.edt_id, code.equals("0000") ? "1111" : "0000");
        register.findViewById(R.id.btn_register).performClick();
        // The code check shows its toast synchronously in the click, as the assertion reads it
        // without waiting.
        assertEquals("验证码不正确，请重新输入。", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edt_id, code);
        register.findViewById(R.id.btn_register).performClick();
        // With the right code the refusal of the taken number arrives later as a toast, and
        // RegisterAct stays open.
        waitToast("该手机号已注册");
        assertFalse(register.isFinishing());
    }

    @Test
    public void O_USER_3_resetAForgottenPassword() throws Exception {
        oldUser("13740000003", "孙三", "abc123");
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        // R.id.findpsd starts the first reset step, which sends a code to the mobile as
        // registration does.
        login.findViewById(R.id.findpsd).performClick();
        findpsd step1 = open(login, findpsd.class);
        type(step1, R.id.edt_mobile, "13740000003");
        step1.findViewById(R.id.btn_code).performClick();
        Screens.waitFor(() -> store().lastCode("13740000003") != null);
        type(step1, R.id.edt_code, store().lastCode("13740000003"));
        // R.id.btn_next opens Findpsd2 once the code is accepted; there the new password is typed
        // twice.
        step1.findViewById(R.id.btn_next).performClick();
        Findpsd2 step2 = open(step1, Findpsd2.class);
        type(step2, R.id.edt_psd, "new456");
        type(step2, R.id.edt_psd2, "new456");
        step2.findViewById(R.id.btn_tijiao).performClick();
        waitToast("提交成功,请继续登录");
        // After the toast Findpsd2 starts LoginAct, and the Store already holds the MD5 of new456,
        // so logging in with it succeeds.
        LoginAct again = open(step2, LoginAct.class);
        assertEquals(StringUtil.getMd5Value("new456"), store().user("13740000003").password);
        type(again, R.id.edt_phone, "13740000003");
        type(again, R.id.edt_id, "new456");
        again.findViewById(R.id.btn_login).performClick();
        waitToast("登录成功");
    }

    @Test
    public void O_USER_4_changeMyPassword() throws Exception {
        Store.User user = Screens.oldLoggedIn("13740000004", "孙四", "abc123");
        // userCentre reaches UserCenter through the service specialist screen; from there
        // UserInfo's R.id.app_add_click opens RePassWord.
        UserCenter centre = userCentre();
        centre.findViewById(R.id.ll_user_info).performClick();
        UserInfo info = open(centre, UserInfo.class);
        info.findViewById(R.id.app_add_click).performClick();
        RePassWord change = open(info, RePassWord.class);
        type(change, R.id.old_pwd, "wrong1");
        type(change, R.id.new_pwd, "new456");
        type(change, R.id.new_pwd2, "new456");
        // A wrong old password is refused with a toast that comes later, so it is awaited.
        change.findViewById(R.id.btn_confirm).performClick();
        waitToast("密码不对。");
        type(change, R.id.old_pwd, "abc123");
        // new_pwd still holds new456 from the first attempt; only the confirmation changes, and
        // the mismatch is caught at once in the click.
        type(change, R.id.new_pwd2, "new457");
        change.findViewById(R.id.btn_confirm).performClick();
        assertEquals("两次输入的密码不相同，请从新输入。", ShadowToast.getTextOfLatestToast());
        type(change, R.id.new_pwd2, "new456");
        change.findViewById(R.id.btn_confirm).performClick();
        waitToast("修改成功");
        assertTrue(change.isFinishing());
        // The Store updates the same User object returned when seeding, so user.password shows the
        // new digest without a lookup.
        assertEquals(StringUtil.getMd5Value("new456"), user.password);
    }

    @Test
    public void O_USER_5_editMyPersonalInfo() throws Exception {
        Store.User user = Screens.oldLoggedIn("13740000005", "孙五", "abc123");
        MainTab2 main = home();
        meTab(main).getView().findViewById(R.id.person_info).performClick();
        // An ActivityController is kept so the screen can later be paused and resumed.
        ActivityController<NewPersonInfo> infoScreen = Robolectric.buildActivity(NewPersonInfo.class,
                shadowOf(main).getNextStartedActivity()).setup();
        NewPersonInfo info = infoScreen.get();
        // Choosing male switches R.id.male to the nan_zhuce_icon drawable, checked through the
        // resource id it was created from.
        info.findViewById(R.id.ll_male).performClick();
        assertEquals(R.drawable.nan_zhuce_icon, shadowOf(((android.widget.ImageView) info.findViewById(R.id.male)).getDrawable()).getCreatedFromResId());
        info.findViewById(R.id.province).performClick();
        UserArea area = open(info, UserArea.class);
        ListView list = (ListView) area.findViewById(R.id.lv_province);
        // Linear scan for 浙江省 among the adapter's GetAreaList items.
        int zhejiang = 0;
        while (!"浙江省".equals(((GetAreaList) list.getAdapter().getItem(zhejiang)).getName())) {
            zhejiang++;
        }
        // Clicking a province makes the same list show its cities, awaited until 杭州市 is first, and
        // clicking that city finishes UserArea.
        list.performItemClick(list.getAdapter().getView(zhejiang, null, list), zhejiang, 0);
        Screens.waitFor(() -> "杭州市".equals(((GetAreaList) list.getAdapter().getItem(0)).getName()));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(area.isFinishing());
        // No result is delivered from UserArea; pausing and resuming NewPersonInfo is what makes
        // R.id.tv_city show 杭州市.
        infoScreen.pause().resume();
        assertEquals("杭州市", ((TextView) info.findViewById(R.id.tv_city)).getText().toString());

        // The ID number holds the birthday: digits 7 to 14 of 330102199001011234 are 19900101,
        // saved as the birthday pref 1990-01-01.
        type(info, R.id.edt_id, "330102199001011234");
        // R.id.title_right saves; the Store user then has the ID number, province, city and sex 1
        // for the male choice.
        info.findViewById(R.id.title_right).performClick();
        waitToast("修改成功");
        assertEquals("330102199001011234", user.idCardNum);
        assertEquals("浙江省", user.province);
        assertEquals("杭州市", user.city);
        assertEquals(1, user.sex);
        assertEquals("1990-01-01", pref("birthday"));
        assertEquals("330102199001011234", pref("id"));

        // GetProvince and GetCity with isUser true save the first clicked row to the user_province
        // and user_city prefs; the checks compare with the adapter item itself, so those items
        // must equal the saved strings.
        Intent byId = new Intent(RuntimeEnvironment.getApplication(), GetProvince.class).putExtra("isUser", true);
        GetProvince provinces = Robolectric.buildActivity(GetProvince.class, byId).setup().get();
        ListView pl = (ListView) provinces.findViewById(R.id.lv_province);
        Screens.waitFor(() -> pl.getAdapter() != null);
        pl.performItemClick(pl.getAdapter().getView(0, null, pl), 0, 0);
        assertEquals(pl.getAdapter().getItem(0), pref("user_province"));
        GetCity cities = Robolectric.buildActivity(GetCity.class,
                new Intent(RuntimeEnvironment.getApplication(), GetCity.class).putExtra("isUser", true)).setup().get();
        ListView cl = (ListView) cities.findViewById(R.id.lv_province);
        Screens.waitFor(() -> cl.getAdapter() != null);
        cl.performItemClick(cl.getAdapter().getView(0, null, cl), 0, 0);
        assertEquals(cl.getAdapter().getItem(0), pref("user_city"));
    }

    @Test
    public void O_USER_6_meTabAndUserCentre() throws Exception {
        Store.User user = Screens.oldLoggedIn("13750000001", "周一", "abc123");
        // id and sex are written straight into prefs before the home is built; with sex 1 the 我
        // tab's R.id.sex shows nan_wo_icon.
        AbSharedUtil.putString(RuntimeEnvironment.getApplication(), "id", "330102199001011234");
        AbSharedUtil.putString(RuntimeEnvironment.getApplication(), "sex", "1");
        MainTab2 main = home();
        Main4 me = meTab(main);
        assertTrue(Screens.texts(me.getView()).contains("周一"));
        assertEquals(R.drawable.nan_wo_icon, shadowOf(((android.widget.ImageView) me.getView().findViewById(R.id.sex)).getDrawable()).getCreatedFromResId());
        me.getView().findViewById(R.id.suggest_feedback).performClick();
        assertEquals(SuggestFeedback.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        me.getView().findViewById(R.id.person_info).performClick();
        assertEquals(NewPersonInfo.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // R.id.ll_set starts Set; its logout is confirmed in an alert and its result handed back
        // to the home by hand, after which the home returns to Main1 with uid blank.
        me.getView().findViewById(R.id.ll_set).performClick();
        Intent toSet = shadowOf(main).getNextStartedActivity();
        com.dh.star.NewMain.Set set = Robolectric.buildActivity(com.dh.star.NewMain.Set.class, toSet).setup().get();
        set.findViewById(R.id.tv_logout).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).receiveResult(toSet, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        Screens.waitFor(() -> shown(main) instanceof Main1);
        assertEquals("", pref("uid"));

        // The same mobile is logged in again, sex is written again, and userCentre unbinds; with
        // sex 1 the greeting adds 先生 after the name.
        Screens.oldLoggedIn("13750000001", "周一", "abc123");
        AbSharedUtil.putString(RuntimeEnvironment.getApplication(), "sex", "1");
        UserCenter centre = userCentre();
        assertTrue(Screens.texts(centre).contains("您好 周一先生"));
        // R.id.ll_help_center only toasts 暂未开放, read at once after the click.
        centre.findViewById(R.id.ll_help_center).performClick();
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
        centre.findViewById(R.id.ll_suggest).performClick();
        assertEquals(SuggestFeedback.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        // These two checks confirm that the unbind inside userCentre cleared both the device pref
        // and the Store's binding.
        assertEquals("", pref("service_bind"));
        assertEquals("", user.boundSupportID);
    }

    @Test
    public void O_USER_7_logOut() throws Exception {
        Screens.oldLoggedIn("13750000002", "周二", "abc123");
        UserCenter centre = userCentre();
        // In UserCenter R.id.app_add_click is the logout; confirming it and idling the main looper
        // finishes the screen.
        centre.findViewById(R.id.app_add_click).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(centre.isFinishing());
        assertEquals("", pref("uid"));
        assertEquals("", pref("userName"));
        assertEquals("", pref("phone"));
        assertEquals("", pref("service_bind"));
        // JJFW is read with default true, so the assertion holds only if false was written, not if
        // the key was merely removed.
        assertFalse(AbSharedUtil.getBoolean(centre, "JJFW", true));
    }

    @Test
    public void O_USER_8_bindAServiceSpecialist() throws Exception {
        Store.User user = Screens.oldLoggedIn("13750000003", "周三", "abc123");
        MainTab2 main = home();
        Main4 me = meTab(main);
        // With no binding the 服务专员 row opens a dialog; its R.id.tv_right leads to a second dialog
        // with an R.id.edt_number field.
        me.getView().findViewById(R.id.rl_service).performClick();
        dialogWith(R.id.tv_right).findViewById(R.id.tv_right).performClick();
        Dialog input = dialogWith(R.id.edt_number);
        ((EditText) input.findViewById(R.id.edt_number)).setText("89999");
        // 89999 is not a known specialist, so a dialog with the does-not-exist title appears; the
        // input dialog is looked up again before retrying.
        input.findViewById(R.id.tv_right).performClick();
        Screens.waitFor(() -> Screens.texts(dialogWith(R.id.tv_title).getWindow().getDecorView()).contains("服务专员ID不存在,请重新输入"));
        input = dialogWith(R.id.edt_number);
        ((EditText) input.findViewById(R.id.edt_number)).setText("80001");
        // 80001 is known; a card dialog shows the specialist and its R.id.bind button binds,
        // writing the id to prefs and the Store and starting ServicePerson.
        input.findViewById(R.id.tv_right).performClick();
        Dialog card = dialogWith(R.id.bind);
        assertTrue(Screens.texts(card.getWindow().getDecorView()).contains("王专员"));
        card.findViewById(R.id.bind).performClick();
        waitToast("绑定成功");
        assertEquals("80001", pref("service_bind"));
        assertEquals("80001", user.boundSupportID);
        assertEquals(ServicePerson.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Both sides are unbound again before the ServiceBind screen is tried.
        user.boundSupportID = "";
        AbSharedUtil.putString(main, "service_bind", "");
        // The specialist is parsed from JSON with Gson and passed as the obj extra; putExtra with
        // an object compiles only for a Serializable or Parcelable type.
        GetServiceSupport support = new Gson().fromJson(
                "{\"supportID\":\"80002\",\"name\":\"李专员\",\"company\":\"示例健康服务公司\",\"mobile\":\"13900000002\",\"supervision\":\"4000000001\"}",
                GetServiceSupport.class);
        ServiceBind bind = Robolectric.buildActivity(ServiceBind.class,
                new Intent(main, ServiceBind.class).putExtra("obj", support)).setup().get();
        // R.id.btn_bind binds straight away and finishes ServiceBind, leaving 80002 in the Store
        // and in prefs.
        bind.findViewById(R.id.btn_bind).performClick();
        Screens.waitFor(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("80002", user.boundSupportID);
        assertEquals("80002", pref("service_bind"));
    }

    @Test
    public void O_USER_9_changeMyAvatar() throws Exception {
        Store.User user = Screens.oldLoggedIn("13750000009", "周九", "abc123");
        UserCenter centre = userCentre();
        // Screens.pickPicture supplies a picture for R.id.iv_head; the upload is awaited in the
        // Store, then the do_success toast.
        Screens.pickPicture(centre, R.id.iv_head);
        Screens.waitFor(() -> uploadedBy(user.userID));
        waitToast(centre.getString(R.string.do_success));
        // the reply is the upload's, not a specialist binding
        assertEquals(null, shadowOf(centre).getNextStartedActivity());
    }

    private static boolean uploadedBy(String userID) {
        // Picture ids are tried as 1, 2, 3 and onward, and the loop stops at the first id with no
        // uploader, so only an unbroken run from 1 is searched; with uploads 1 and 2 present and 3
        // absent, ids 1 and 2 are checked.
        for (int picID = 1; store().uploader(String.valueOf(picID)) != null; picID++) {
            if (userID.equals(store().uploader(String.valueOf(picID)))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void feedbackRefusedAfterLeavingShowsNoDialog() throws Exception {
        // No user is seeded and no uid saved before this submission.
        SuggestFeedback feedback = Robolectric.buildActivity(SuggestFeedback.class).setup().get();
        type(feedback, R.id.suggest_content, "希望增加夜间门诊");
        feedback.findViewById(R.id.btn_confirm).performClick();
        // Right after the click the latest dialog is the loading spinner; finishing the screen
        // then closes it.
        Dialog spinner = ShadowDialog.getLatestDialog();
        feedback.finish();
        Screens.waitFor(() -> !spinner.isShowing());
        // the refusal is posted just after the spinner is hidden
        Thread.sleep(300);
        // Idling runs what the reply posted to the main looper; the latest dialog still being the
        // spinner shows no dialog was opened for the finished screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(spinner, ShadowDialog.getLatestDialog());
    }

    @Test
    public void O_USER_10_sendFeedbackSeeHistoryReadAbout() throws Exception {
        Store.User user = Screens.oldLoggedIn("13750000004", "周四", "abc123");
        MainTab2 main = home();
        meTab(main).getView().findViewById(R.id.suggest_feedback).performClick();
        // The controller is built from the intent the 我 tab started, so SuggestFeedback gets the
        // same extras as in the app.
        ActivityController<SuggestFeedback> controller = Robolectric.buildActivity(SuggestFeedback.class,
                shadowOf(main).getNextStartedActivity()).setup();
        SuggestFeedback feedback = controller.get();
        type(feedback, R.id.suggest_content, "希望增加夜间门诊");
        feedback.findViewById(R.id.btn_confirm).performClick();
        Screens.waitFor(feedback::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.do_success), ShadowToast.getTextOfLatestToast());
        // Feedback is expected newest first, as both this check and the one after Suggest read
        // index 0.
        assertEquals("希望增加夜间门诊", store().feedbackOf(user).get(0).ask);

        SuggestFeedback again = Robolectric.buildActivity(SuggestFeedback.class).setup().get();
        // R.id.title_right starts FeedbackHistory, which lists the feedback just sent.
        again.findViewById(R.id.title_right).performClick();
        Intent toHistory = shadowOf(again).getNextStartedActivity();
        FeedbackHistory history = Robolectric.buildActivity(FeedbackHistory.class, toHistory).setup().get();
        RecyclerView rows = (RecyclerView) history.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> rows.getAdapter() != null && Screens.texts(rows).contains("希望增加夜间门诊"));
        // Its R.id.title_right finishes the history; handing its result back to the feedback
        // screen by hand makes that screen finish too.
        history.findViewById(R.id.title_right).performClick();
        assertTrue(history.isFinishing());
        shadowOf(again).receiveResult(toHistory, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        assertTrue(again.isFinishing());

        SuggestFeedback third = Robolectric.buildActivity(SuggestFeedback.class).setup().get();
        // R.id.ll opens AboutXN, which shows the version text.
        third.findViewById(R.id.ll).performClick();
        AboutXN about = open(third, AboutXN.class);
        assertTrue(Screens.texts(about).contains("版本号：1.0"));
        // Seven clicks on the feedback screen's title switch uurl's static endpoints to the test
        // server; the finally block puts them back so later tests in the same JVM keep the
        // endpoints they expect.
        String wuliu = uurl.wuliu;
        try {
            for (int i = 0; i < 7; i++) {
                third.findViewById(R.id.title_name).performClick();
            }
            assertEquals("已切换到测试服务器", ShadowToast.getTextOfLatestToast());
            assertTrue(uurl.wuliu.contains("test"));
        } finally {
            uurl.wuliu = wuliu;
            uurl.epay = "epay.company-a.example";
            uurl.sms = "sms.company-a.example";
            uurl.ympzService = "http://wuliu.company-a.example/yuanmeng/ympzservice.php";
            uurl.END_POINT = "http://ws.example/xn/webservice/xnService";
            uurl.END_POINT_DEVICE = "http://ws.example/xn/webservice/deviceService";
            uurl.END_POINT_TWO = "http://ws.example/xn/webservice/getProvinceService";
        }

        // Suggest is a second feedback form; its submission also lands in the Store as this user's
        // newest feedback.
        Suggest suggest = Robolectric.buildActivity(Suggest.class).setup().get();
        type(suggest, R.id.edt_suggest, "页面字体太小");
        suggest.findViewById(R.id.btn_confirm).performClick();
        Screens.waitFor(suggest::isFinishing);
        assertEquals("页面字体太小", store().feedbackOf(user).get(0).ask);
        Suggest aboutPage = Robolectric.buildActivity(Suggest.class).setup().get();
        // R.id.about loads a bundled asset page into the first WebView in the window.
        aboutPage.findViewById(R.id.about).performClick();
        WebView web = findFirst(aboutPage.getWindow().getDecorView(), WebView.class);
        assertEquals("file:///android_asset/third.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void homeOfAUserWithAChosenCityStillLoadsTheNews() throws Exception {
        Screens.oldLoggedIn("13720000012", "赵十二", "abc123");
        // A city already saved in location_city is set before the home is built; the news headings
        // must still load and the label show that city.
        AbSharedUtil.putString(RuntimeEnvironment.getApplication(), "location_city", "杭州");
        MainTab2 main = home();
        Screens.waitFor(() -> Screens.texts(main).contains("推荐") && Screens.texts(main).contains("预防"));
        assertEquals("杭州", ((TextView) main.findViewById(R.id.location_city)).getText().toString());
    }
}
