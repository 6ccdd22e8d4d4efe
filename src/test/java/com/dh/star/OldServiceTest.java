/*
 * Robolectric tests drive the old app's service flows against a stub server: the service tab's
 * grids, the rescue map and call, the hospital escort booking, my services, service records, and
 * card or serial activation. Each test seeds the stub store with a user and services, logs in
 * through Screens, then walks from screen to screen. It clicks views and builds the next activity
 * from the intent the previous screen started. The helpers next, nextController and waitNext turn
 * that intent into a live activity, while tap, pick, choose and fill work the grids, picker lists
 * and booking form. Service start times are seconds counted from now(), shifted by multiples of
 * DAY.
 */
package com.dh.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.baidu.mapapi.map.MapView;
import com.dh.star.Act.GetCity;
import com.dh.star.Act.GetHospital;
import com.dh.star.Act.GetProvince;
import com.dh.star.Act.MallBuy;
import com.dh.star.Act.Tab01Icon1;
import com.dh.star.Act.Tab01Web;
import com.dh.star.Act.UserCenter.ActivityVoid;
import com.dh.star.Act.UserCenter.ActvitiyAct;
import com.dh.star.Act.UserCenter.ChoseRoom;
import com.dh.star.Act.UserCenter.Contact;
import com.dh.star.Act.UserCenter.ContactAdd;
import com.dh.star.Act.UserCenter.DaiJiHuo;
import com.dh.star.Act.UserCenter.MyService;
import com.dh.star.Act.UserCenter.ServiceRecord;
import com.dh.star.Act.UserCenter.ServiceRecordDetailJJ;
import com.dh.star.Act.UserCenter.ServiceRecordDetailZX;
import com.dh.star.Act.UserCenter.WanShanXinXi;
import com.dh.star.Fragment.Main3;
import com.dh.star.Fragment.Main4;
import com.dh.star.NewMain.MainTab2;
import com.dh.star.NewMain.Rescue;
import com.dh.star.NewMain.Service;
import com.dh.star.NewMain.ServiceDetailWebView;
import com.dh.star.NewMain.ServiceIntroduction;
import com.dh.star.NewService.Health;
import com.dh.star.stubserver.Store;
import com.dh.star.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The tall screen lays out every tile of the service tab's grids. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class OldServiceTest {

    /**
     * Seconds in a day (24 × 60 × 60), the same unit as now(); a start offset of -DAY gives a
     * service that began yesterday, and DAY gives one that starts tomorrow.
     */
    private static final long DAY = 86400;

    /**
     * Runs before every test, so the stub server is started before any screen is built or any
     * store call is made.
     */
    @Before
    public void setUp() {
        Screens.startServer();
    }

    private static long now() {
        // Integer division drops the milliseconds, so 5999 ms gives 5 s; the stub store is given
        // times in whole seconds.
        return System.currentTimeMillis() / 1000;
    }

    /** A user of the old app holding the services (type, start in seconds from now) given, logged in. */
    private static Store.User user(String mobile, String name, Object... services) {
        // The store is modified directly, before any screen asks the server for this user's data.
        Store store = StubServer.store();
        Store.User user = store.addUser(mobile, name, null, null, null);
        // The varargs are read as (type, offset) pairs, so i steps by 2 and the i + 1 bound
        // ignores a trailing unpaired item; ("ZZGH", -DAY, "YDFW", DAY) runs at i = 0 and i = 2
        // and adds two services.
        for (int i = 0; i + 1 < services.length; i += 2) {
            // The casts need a String type and a Long offset, so an int offset would throw
            // ClassCastException; -DAY autoboxes to Long because DAY is long, and every service
            // gets the same remaining arguments.
            store.addService(user, (String) services[i], now() + (Long) services[i + 1], 365, "0", null);
        }
        // The User returned is the one Screens.oldLoggedIn gives back, which callers then use for
        // userID and the stored fields.
        return Screens.oldLoggedIn(mobile, name, "abc123");
    }

    /** Builds the activity a screen started last, with its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric's getNextStartedActivity pops the intent from the queue, so a second call
        // for the same start returns null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with the source screen in the message when the click started nothing.
        assertNotNull("nothing started from " + from, intent);
        // Checks the component's class name, so a start of a different screen fails here instead
        // of building the wrong activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views exist and its onResume work has run before the test touches it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** As next, keeping the controller (to resume the screen when a picker closes). */
    private static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Returns the controller instead of the activity, so callers can later drive pause, resume
        // or destroy, as choose and the booking test do.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits until a screen started one, then builds it. */
    private static <T extends Activity> T waitNext(Activity from, Class<T> type) throws Exception {
        // A one-element array holds the intent, because the lambda may only capture effectively
        // final locals and has to store what it pops.
        Intent[] started = new Intent[1];
        // The condition both polls and keeps the intent; since the poll consumes it, started[0] is
        // the only copy left.
        Screens.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** The names of the tiles of a service grid. */
    private static List<String> tiles(RecyclerView grid) {
        return Screens.texts(grid);
    }

    /** Taps the tile of the service with this name. */
    private static void tap(RecyclerView grid, String name) {
        // Only the laid-out children are scanned, so a tile outside the layout cannot be found;
        // serviceTab waits for shown() and the class uses the tall h1200dp screen so that every
        // tile is a child.
        for (int i = 0; i < grid.getChildCount(); i++) {
            ViewGroup tile = (ViewGroup) grid.getChildAt(i);
            // Matches the tile's R.id.tv text exactly, with no trimming or partial match.
            if (name.equals(((TextView) tile.findViewById(R.id.tv)).getText().toString())) {
                // Clicks the tile's image, not the tile itself.
                tile.findViewById(R.id.imageView).performClick();
                return;
            }
        }
        // The message lists the names that were laid out, to show what the grid held instead.
        throw new AssertionError(name + " not in " + tiles(grid));
    }

    /** True when every tile of a grid is laid out. */
    private static boolean shown(RecyclerView grid) {
        // False while no adapter is set; otherwise every item must have a laid-out child, so an
        // adapter of 6 items with 5 children still counts as not shown.
        return grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getItemCount();
    }

    /** OL → 服务: the old home's service tab, once its grids are shown. */
    private static MainTab2 serviceTab() throws Exception {
        MainTab2 main = Screens.oldHome();
        // tab3 is the tab whose fragment is Main3, which holds the two service grids.
        main.findViewById(R.id.tab3).performClick();
        // The && chain checks the fragment first, so the grids are looked up only once Main3 is in
        // frame_main, and both grids must be fully laid out before tap or tiles are used.
        Screens.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof Main3
                && shown((RecyclerView) main.findViewById(R.id.recyclerView))
                && shown((RecyclerView) main.findViewById(R.id.recyclerView2)));
        return main;
    }

    private static String loadedUrl(Activity web) {
        // The shadow keeps the last URL the page's WebView (R.id.wv_web) was told to load.
        return shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl();
    }

    @Test
    public void O_SVC_1_openServiceFromTheServiceTab() throws Exception {
        // ZZGH started yesterday and runs now; YDFW starts tomorrow, which is what gives it the
        // next-day state below.
        Store.User user = user("13770000101", "赵服务", "ZZGH", -DAY, "YDFW", DAY);
        MainTab2 main = serviceTab();
        RecyclerView mine = (RecyclerView) main.findViewById(R.id.recyclerView);
        RecyclerView more = (RecyclerView) main.findViewById(R.id.recyclerView2);
        // The held grid shows four tiles whatever the user holds, and the other grid shows six.
        assertEquals(4, mine.getChildCount());
        assertTrue(tiles(mine).containsAll(Arrays.asList("在线问诊", "基因服务", "自助挂号", "陪诊导医")));
        assertEquals(6, more.getChildCount());

        // held and started: enter → the registration page
        tap(mine, "自助挂号");
        Service zzgh = next(main, Service.class);
        // rl is the entry row of the Service screen; for a running service it starts the service
        // page.
        zzgh.findViewById(R.id.rl).performClick();
        Tab01Web gh = waitNext(zzgh, Tab01Web.class);
        // The registration URL carries the userID of the logged-in user as a query parameter.
        assertEquals("http://wuliu.company-a.example/yuanmeng/guahao.html?userid=" + user.userID, loadedUrl(gh));
        assertTrue(Screens.texts(gh).contains("自助挂号"));

        // a home module (functionID 4) opens the same service screen
        new com.dh.star.Entity.GetData.Reportaction(main).doDeal(4, "", "预约挂号", "", "");
        Service fromHome = waitNext(main, Service.class);
        assertTrue(Screens.texts(fromHome).contains("自助挂号"));
        // Entered from the home module, the entry row stays enabled because ZZGH is running.
        assertTrue(fromHome.findViewById(R.id.rl).isEnabled());

        // held from tomorrow: 次日生效, no entry; its description page
        tap(mine, "陪诊导医");
        Service ydfw = next(main, Service.class);
        assertTrue(Screens.texts(ydfw).contains(ydfw.getString(R.string.the_next_day_to_take_effect)));
        // Before the service starts the entry row is disabled, so tapping it does nothing.
        assertFalse(ydfw.findViewById(R.id.rl).isEnabled());
        ydfw.findViewById(R.id.service_detail).performClick();
        assertEquals("http://wuliu.company-a.example/introduce/pzdy.html", loadedUrl(next(ydfw, ServiceDetailWebView.class)));

        // not held: not opened
        tap(more, "对症预约");
        Service dzyy = next(main, Service.class);
        // For a service the user does not hold, the hint view is shown and tapping the entry row
        // starts no screen.
        assertEquals(View.VISIBLE, dzyy.findViewById(R.id.hint).getVisibility());
        dzyy.findViewById(R.id.rl).performClick();
        assertEquals(null, shadowOf(dzyy).getNextStartedActivity());

        // gene page from the service tab; health page from NewService.Health (DEAD)
        tap(mine, "基因服务");
        Service jyfw = next(main, Service.class);
        jyfw.findViewById(R.id.rl).performClick();
        assertEquals("http://wuliu.company-a.example/yuanmeng/gene.html?userid=" + user.userID,
                loadedUrl(waitNext(jyfw, Tab01Web.class)));
        // Health is built with no intent and opens the health page for the same logged-in user.
        Health health = Robolectric.buildActivity(Health.class).setup().get();
        health.findViewById(R.id.jiankangpinggu).performClick();
        Tab01Web page = waitNext(health, Tab01Web.class);
        assertTrue(Screens.texts(page).contains("健康评估"));
        assertEquals("http://wuliu.company-a.example/yuanmeng/health.html?userid=" + user.userID, loadedUrl(page));
    }

    @Test
    public void O_SVC_2_rescueShowsMyPositionAndCalls() throws Exception {
        user("13770000201", "钱救援", "JJFW", -DAY);
        // The fine location permission, the enabled GPS provider and the simulated fix are all set
        // before Rescue is built, so its location lookup already finds a fix when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // Uses a fixed position so the map marker can be checked to 1e-9 below.
        here.setLatitude(30.27);
        here.setLongitude(120.15);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);

        MainTab2 main = serviceTab();
        tap((RecyclerView) main.findViewById(R.id.recyclerView), "国内救援");
        Service jjfw = next(main, Service.class);
        jjfw.findViewById(R.id.rl).performClick();
        Intent toRescue = shadowOf(jjfw).getNextStartedActivity();
        Rescue rescue = Robolectric.buildActivity(Rescue.class, toRescue).setup().get();
        // Idling the main looper runs the location and map work that Rescue posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.texts(rescue).contains("国内救援"));
        MapView map = (MapView) rescue.findViewById(R.id.bmapView);
        // The markers list is a private field of the map object and is read by reflection; exactly
        // one marker is expected, at the simulated fix.
        List<?> markers = (List<?>) field(map.getMap(), "markers");
        assertEquals(1, markers.size());
        com.baidu.mapapi.model.LatLng at = (com.baidu.mapapi.model.LatLng) field(markers.get(0), "position");
        assertEquals(30.27, at.latitude, 1e-9);
        assertEquals(120.15, at.longitude, 1e-9);

        rescue.findViewById(R.id.call).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        // The dialog text is the rescue hint string followed by a newline and the phone number.
        assertTrue(Screens.texts(call.getWindow().getDecorView()).contains(rescue.getString(R.string.rescue_hint) + "\n4000000110"));
        // Tapping yes starts ACTION_DIAL, which opens the dialer with the number filled in and
        // needs no call permission.
        call.findViewById(R.id.yes).performClick();
        Intent dial = shadowOf(rescue).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4000000110"), dial.getData());

        // With GPS now off, a fresh Rescue built from the same kept intent shows the cannot-locate
        // dialog instead of a map marker.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Robolectric.buildActivity(Rescue.class, toRescue).setup();
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("无法定位，请先设置打开定位"));
    }

    /** The texts of the dialogs showing now. */
    private static List<String> dialogTexts() {
        List<String> texts = new java.util.ArrayList<>();
        // Robolectric's shown-dialog list can still hold dialogs that were dismissed, so isShowing
        // filters it down to the dialogs open now.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                texts.addAll(Screens.texts(dialog.getWindow().getDecorView()));
            }
        }
        return texts;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class and not at its superclasses, so a field
        // declared in a parent throws NoSuchFieldException.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        // Needed because the fields read here are private.
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Taps the row with this text of a picker's list, once the list has arrived. */
    private static void pick(Activity picker, int listId, String text) throws Exception {
        ListView list = (ListView) picker.findViewById(listId);
        // Picker lists are filled from the server, so this waits for an adapter with at least one
        // row before scanning.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Compares by equals with getItem, so rows are matched only when the adapter's items
            // are equal to the text, such as String rows.
            if (text.equals(list.getAdapter().getItem(i))) {
                // Clicks with a freshly made row view at position i and id i, which is what a user
                // tap would deliver to the list's listener.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                // A picker must finish right after a pick, which is how the booking screen gets
                // control back.
                assertTrue(picker.isFinishing());
                return;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    /** Opens a picker from the booking screen, taps a row and comes back to the booking screen. */
    private static <T extends Activity> void choose(ActivityController<Tab01Icon1> booking, int viewId,
                                                    Class<T> picker, int listId, String text) throws Exception {
        // viewId is the booking field that opens the picker; the next started screen must be of
        // the picker type.
        booking.get().findViewById(viewId).performClick();
        pick(next(booking.get(), picker), listId, text);
        // Pausing and resuming the booking screen stands in for coming back from the picker, so
        // anything it refreshes on resume picks up the choice.
        booking.pause().resume();
    }

    /** 上传病历: the image picker returns a picture, which is uploaded. */
    private static void upload(Tab01Icon1 booking) throws Exception {
        // Screens.pickPicture is given the booking screen and the image view that starts the
        // picker.
        Screens.pickPicture(booking, R.id.iv_img);
        TextView uploaded = (TextView) booking.findViewById(R.id.tv_upload);
        // The upload label ends with this suffix once the upload is done; the booking test later
        // finds the file ID in front of it.
        Screens.waitFor(() -> uploaded.getText().toString().endsWith("文件已上传"));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Fills the patient and the day (tomorrow), with the date picker. */
    private static void fill(Tab01Icon1 booking) {
        // The ID number ends in a lowercase x; the booking test expects it stored with an
        // uppercase X.
        type(booking, R.id.edt_name, "孙病人");
        type(booking, R.id.edt_id, "33010219900101123x");
        type(booking, R.id.edt_sick, "头痛三天");
        type(booking, R.id.edt_contact, "孙家属");
        type(booking, R.id.edt_phone, "13770000399");
        type(booking, R.id.edt_backup, "需要轮椅");
        // Tapping the date field opens a DatePickerDialog, which is taken as the latest dialog.
        booking.findViewById(R.id.tv_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so (2030, 0, 15) is January 15 and the field then reads
        // "2030-1-15".
        date.updateDate(2030, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date listener's work run before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** OL → 服务 → 陪诊导医: the booking screen of a user holding the running service. */
    private static ActivityController<Tab01Icon1> bookingScreen() throws Exception {
        MainTab2 main = serviceTab();
        // The user must hold a running YDFW, or the entry row is disabled and nothing is started.
        tap((RecyclerView) main.findViewById(R.id.recyclerView), "陪诊导医");
        Service ydfw = next(main, Service.class);
        ydfw.findViewById(R.id.rl).performClick();
        // The controller is returned so the tests can cycle and destroy the booking screen.
        return nextController(ydfw, Tab01Icon1.class);
    }

    @Test
    public void O_SVC_3_bookTheHospitalEscort() throws Exception {
        // YDFW started yesterday, so the booking screen opens without the no-service dialog.
        Store.User user = user("13770000301", "孙预约", "YDFW", -DAY);
        ActivityController<Tab01Icon1> controller = bookingScreen();
        Tab01Icon1 booking = controller.get();
        assertFalse(dialogTexts().contains("您还没有购买此服务"));

        // Province comes before city, so the city picker can list that province's cities; the city
        // and hospital pickers reuse R.id.lv_province for their list.
        choose(controller, R.id.tv_province, GetProvince.class, R.id.lv_province, "浙江省");
        choose(controller, R.id.tv_city, GetCity.class, R.id.lv_province, "杭州市");
        choose(controller, R.id.tv_hospital_cell, ChoseRoom.class, R.id.lv_room, "内科");
        choose(controller, R.id.tv_hospital, GetHospital.class, R.id.lv_province, "杭州市第一医院");
        // The main and backup hospitals use the same picker and are told apart by the field that
        // opened it.
        choose(controller, R.id.tv_hospital_backup, GetHospital.class, R.id.lv_province, "杭州市中医院");
        List<String> texts = Screens.texts(booking);
        assertTrue(texts.containsAll(Arrays.asList("浙江省", "杭州市", "内科", "杭州市第一医院", "杭州市中医院")));

        // 常用联系人: none kept yet; adding one sends the code to its phone
        booking.findViewById(R.id.ll_fast_contact).performClick();
        Contact contacts = next(booking, Contact.class);
        // A new user has no frequent contacts, so the list starts with zero rows.
        assertEquals(0, ((ListView) contacts.findViewById(R.id.lv_contact)).getAdapter().getCount());
        contacts.findViewById(R.id.app_add_click).performClick();
        ContactAdd add = next(contacts, ContactAdd.class);
        type(add, R.id.edt_phone, "13770000398");
        add.findViewById(R.id.tv_send).performClick();
        // Tapping send asks the server for a code for this phone; the wait ends once the store has
        // recorded one.
        Screens.waitFor(() -> StubServer.store().lastCode("13770000398") != null);

        upload(booking);
        // The label is read before fill(), to be compared with the stored file ID later.
        String uploaded = ((TextView) booking.findViewById(R.id.tv_upload)).getText().toString();
        fill(booking);
        assertEquals("2030-1-15", ((TextView) booking.findViewById(R.id.tv_date)).getText().toString());
        booking.findViewById(R.id.btn_confirm).performClick();
        // A successful confirm finishes the booking screen and shows the success toast.
        Screens.waitFor(booking::isFinishing);
        assertEquals(booking.getString(R.string.do_success), ShadowToast.getTextOfLatestToast());
        // The store finds the booking by user and by the day picked in fill().
        Store.Booking booked = StubServer.store().booking(user.userID, "2030-1-15");
        assertEquals("杭州市第一医院", booked.hospital);
        assertEquals("杭州市中医院", booked.hospitalBackup);
        assertEquals("内科", booked.department);
        // The stored province and city are the values asserted here, not the names shown on
        // screen.
        assertEquals("33", booked.province);
        assertEquals("3301", booked.city);
        // The lowercase x typed in fill() is stored as uppercase.
        assertEquals("33010219900101123X", booked.socialId);
        assertEquals(1, booked.fileIDs.size());
        assertEquals(booked.fileIDs.get(0) + "文件已上传", uploaded);
        // Booking also adds one YDFW service log for the user.
        assertEquals(1, StubServer.store().serviceLogs(user.userID, "YDFW", now(), 10).size());

        // 说明, and the picks are cleared when the screen goes
        booking.findViewById(R.id.img_title_right2).performClick();
        // The right title button opens the service introduction with the escort description.
        ServiceIntroduction about = next(booking, ServiceIntroduction.class);
        assertTrue(Screens.texts(about).contains(booking.getString(R.string.pzdy)));
        // Destroying the screen clears the picks in shared preferences, which then read as empty
        // strings.
        controller.destroy();
        assertEquals("", AbSharedUtil.getString(booking, "province"));
        assertEquals("", AbSharedUtil.getString(booking, "hospital"));
        assertEquals("", AbSharedUtil.getString(booking, "department"));
    }

    @Test
    public void O_SVC_3_bookingChecksFieldsAndRefusesASecondBookingThatDay() throws Exception {
        Store.User user = user("13770000302", "钱复诊", "YDFW", -DAY);
        // This booking has the same day fill() picks, so the final confirm meets a booking already
        // made for 2030-1-15.
        Store.Booking earlier = new Store.Booking();
        earlier.userID = user.userID;
        earlier.onData = "2030-1-15";
        StubServer.store().addBooking(earlier);
        ActivityController<Tab01Icon1> controller = bookingScreen();
        Tab01Icon1 booking = controller.get();
        // Empty fields are checked in order, name, ID, record file and area, each confirm showing
        // the toast for the first one missing.
        booking.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入患者姓名", ShadowToast.getTextOfLatestToast());
        type(booking, R.id.edt_name, "钱病人");
        booking.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入患者身份证号", ShadowToast.getTextOfLatestToast());
        fill(booking);
        booking.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请上传病历文件", ShadowToast.getTextOfLatestToast());
        upload(booking);
        booking.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());

        // Shanghai is both a province and a city in the pickers, so the same text is chosen twice.
        choose(controller, R.id.tv_province, GetProvince.class, R.id.lv_province, "上海市");
        choose(controller, R.id.tv_city, GetCity.class, R.id.lv_province, "上海市");
        booking.findViewById(R.id.btn_confirm).performClick();
        // The confirm answers through an alert whose custom right button sends the user to the
        // mall; the wait needs both the alert and that button.
        Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_right) != null);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_right).performClick();
        MallBuy buy = next(booking, MallBuy.class);
        assertTrue(Screens.texts(buy).contains("尊享套餐"));
        // The booking screen stays open behind the mall screen.
        assertFalse(booking.isFinishing());

        // the consultation call, with a running service
        booking.findViewById(R.id.ll_call).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(call.getWindow().getDecorView()).contains("您确认拨打陪诊咨询电话吗？"));
        // The dialog's right button starts ACTION_CALL with the number from R.string.call, unlike
        // the dial intent of the rescue screen.
        call.findViewById(R.id.tv_right).performClick();
        Intent dial = shadowOf(booking).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals(Uri.parse("tel:" + booking.getString(R.string.call)), dial.getData());
    }

    @Test
    public void O_SVC_3_usedUpServiceGetsTheNoServiceDialog() throws Exception {
        // The user is made without the user() helper, because the service needs a "1" argument and
        // a use() call that user() cannot pass.
        Store.User user = StubServer.store().addUser("13770000303", "褚用完", null, null, null);
        // use() is called on the held service, so the service is running but used up.
        StubServer.store().use(StubServer.store().addService(user, "YDFW", now() - DAY, 365, "1", null));
        Screens.oldLoggedIn(user.mobile, user.name, "abc123");
        Tab01Icon1 booking = bookingScreen().get();
        Screens.pickPicture(booking, R.id.iv_img);
        // A used-up service shows the no-service dialog once a picture is picked, and the upload
        // label stays empty.
        Screens.waitFor(() -> dialogTexts().contains("您还没有购买此服务"));
        assertEquals("", ((TextView) booking.findViewById(R.id.tv_upload)).getText().toString());
    }

    /** OL → 我 → a row of the me tab: the screen it opens. */
    private static <T extends Activity> T fromMe(int row, Class<T> type) throws Exception {
        MainTab2 main = Screens.oldHome();
        // tab4 is the tab whose fragment is Main4; its rows are clicked only after that fragment
        // is in frame_main.
        main.findViewById(R.id.tab4).performClick();
        Screens.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof Main4);
        main.findViewById(row).performClick();
        return next(main, type);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String date(String seconds) {
        // Seconds are multiplied by 1000 for Date and formatted in the default time zone;
        // Long.parseLong throws on a value that is not a number.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(Long.parseLong(seconds) * 1000));
    }

    @Test
    public void O_SVC_4_seeMyProtectionServices() throws Exception {
        Store.User user = StubServer.store().addUser("13770000401", "李保障", null, null, null);
        // ZXFW with "10" is shown as ten uses below, and doctor keeps its start and end times for
        // the date checks.
        Store.HeldService doctor = StubServer.store().addService(user, "ZXFW", now() - DAY, 180, "10", "ZX1");
        // JJFW with "0" is shown as unlimited uses below.
        StubServer.store().addService(user, "JJFW", now() - DAY, 365, "0", "JJ1");
        Screens.oldLoggedIn(user.mobile, user.name, "abc123");
        MyService services = fromMe(R.id.ll_my_service, MyService.class);
        // A held service's label turns this color; waiting on the doctor label makes sure the
        // server's answer has arrived before the others are checked.
        int held = services.getResources().getColor(R.color.text_color_23a7f0);
        TextView doctorLabel = (TextView) services.findViewById(R.id.tv_jbzx);
        Screens.waitFor(() -> doctorLabel.getCurrentTextColor() == held);
        assertEquals(held, ((TextView) services.findViewById(R.id.tv_gnjy)).getCurrentTextColor());
        // ZZGH is not held, so its label keeps another color.
        assertFalse(held == ((TextView) services.findViewById(R.id.tv_zzgh)).getCurrentTextColor());

        // Tapping a service icon shows the detail panel and fills it from that service's data.
        services.findViewById(R.id.iv_jbzx).performClick();
        assertEquals(View.VISIBLE, services.findViewById(R.id.ll_service).getVisibility());
        assertTrue(text(services, R.id.tv_content).contains("24小时专家医生在线"));
        assertEquals("服务开始时间: " + date(doctor.validStarttime), text(services, R.id.tv_start_time));
        assertEquals("服务截止时间: " + date(doctor.validEndtime), text(services, R.id.tv_end_time));
        assertEquals("可使用: 10次", text(services, R.id.tv_available));
        services.findViewById(R.id.iv_gnjy).performClick();
        assertEquals("可使用: 无限", text(services, R.id.tv_available));
        services.findViewById(R.id.iv_zzgh).performClick();
        // For a service the user does not hold, the start time reads as not bought.
        assertEquals("服务开始时间: 未购买", text(services, R.id.tv_start_time));
    }

    /** The record list of a page of ServiceRecord, once its records have arrived. */
    private static ListView records(ServiceRecord screen, int page) throws Exception {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) screen.findViewById(R.id.vp_view);
        // Moving the pager and idling the looper has the pager create that page's fragment.
        pager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the fragment at the same index as the page.
        android.support.v4.app.Fragment fragment = screen.getSupportFragmentManager().getFragments().get(page);
        ListView list = (ListView) fragment.getView().findViewById(R.id.lv_service);
        Screens.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void O_SVC_5_seeMyServiceRecords() throws Exception {
        Store.User user = StubServer.store().addUser("13770000501", "周记录", null, null, null);
        // Logs with status "success" and "faile" are shown as the success and failure texts in the
        // detail dialogs.
        StubServer.store().addServiceLog(user.userID, "JJFW", "杭州市西湖区", "13770000501", "success");
        StubServer.store().addServiceLog(user.userID, "ZXFW", "杭州市上城区", "13770000502", "faile");
        Screens.oldLoggedIn(user.mobile, user.name, "abc123");
        ServiceRecord screen = fromMe(R.id.service_record, ServiceRecord.class);
        android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) screen.findViewById(R.id.tabLayout);
        // The record screen has four tabs; page 0 holds rescue records, page 1 consultations and
        // page 3 the guide records, which are empty for this user.
        assertEquals(4, tabs.getTabCount());
        assertEquals("导医", tabs.getTabAt(3).getText().toString());

        ListView rescue = records(screen, 0);
        assertEquals(1, rescue.getAdapter().getCount());
        // Tapping a record opens a dialog with its type, address, phone and status.
        rescue.performItemClick(rescue.getAdapter().getView(0, null, rescue), 0, 0);
        List<String> shown = dialogTexts();
        assertTrue(shown.containsAll(Arrays.asList("急救", "杭州市西湖区", "13770000501", "操作成功 !")));
        ListView consult = records(screen, 1);
        consult.performItemClick(consult.getAdapter().getView(0, null, consult), 0, 0);
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("操作失败 !"));
        assertEquals(0, records(screen, 3).getAdapter().getCount());

        // the detail screens (DEAD), started by their intent
        ServiceRecordDetailJJ jj = Robolectric.buildActivity(ServiceRecordDetailJJ.class, new Intent()
                .putExtra("address", "杭州市西湖区").putExtra("phone", "13770000501").putExtra("status", "已完成")
                .putExtra("time", "1500000000")).setup().get();
        assertTrue(Screens.texts(jj).containsAll(Arrays.asList("服务记录", "杭州市西湖区", "13770000501", "已完成", date("1500000000"))));
        ServiceRecordDetailZX zx = Robolectric.buildActivity(ServiceRecordDetailZX.class, new Intent()
                .putExtra("content", "咨询头痛").putExtra("department", "内科")).setup().get();
        assertTrue(Screens.texts(zx).containsAll(Arrays.asList("咨询头痛", "内科")));
    }

    /** OL → 我 → 激活 → 卡号激活 (card) or 序列号激活: the activation screen once its specialist query has answered. */
    private static ActivityController<ActvitiyAct> activation(boolean card) throws Exception {
        ActivityVoid entry = fromMe(R.id.activate, ActivityVoid.class);
        // btn_up opens card activation and btn_down serial activation.
        entry.findViewById(card ? R.id.btn_up : R.id.btn_down).performClick();
        ActivityController<ActvitiyAct> controller = nextController(entry, ActvitiyAct.class);
        EditText nickname = (EditText) controller.get().findViewById(R.id.nickname);
        // The nickname field is filled from the specialist query; the nickName toast ends the wait
        // when the user has no specialist and the field stays empty.
        Screens.waitFor(() -> nickname.length() > 0 || ShadowToast.showedToast("nickName为空"));
        return controller;
    }

    /** Types a card (or serial) and the specialist's number, and taps 激活. */
    private static void activate(ActvitiyAct screen, String number, String password, String nickname) {
        // A null password or nickname leaves that field as it is, so a nickname filled by the
        // query stays.
        type(screen, R.id.edt_number, number);
        if (password != null) {
            type(screen, R.id.edt_psw, password);
        }
        if (nickname != null) {
            type(screen, R.id.nickname, nickname);
        }
        screen.findViewById(R.id.btn_act).performClick();
    }

    /** A user bound to the specialist 80001 (or to none), logged in. */
    private static Store.User customer(String mobile, String name, boolean bound) {
        Store.User user = StubServer.store().addUser(mobile, name, null, null, null);
        // A bound user gets specialist 80001 and an unbound one an empty string, set before the
        // login.
        user.boundSupportID = bound ? "80001" : "";
        return Screens.oldLoggedIn(mobile, name, "abc123");
    }

    @Test
    public void O_SVC_6_activateAServiceCard() throws Exception {
        Store.User user = customer("13770000601", "吴激活", true);
        ActvitiyAct screen = activation(true).get();
        // The bound specialist is filled into the nickname field before anything is typed.
        assertEquals("80001", text(screen, R.id.nickname));
        activate(screen, "YD10000001", "123456", null);
        Screens.waitFor(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("激活成功"));
        assertTrue(ShadowToast.showedToast("绑定成功"));
        // Activation stores the bound specialist in the service_bind preference.
        assertEquals("80001", AbSharedUtil.getString(screen, "service_bind"));
        assertEquals(user.userID, StubServer.store().card("YD10000001").activatedBy);
        Store.HeldService service = user.services.get(0);
        assertEquals("YDFW", service.ymServerType);
        // The service from the card starts after now and at most one DAY later, so it is in the
        // next-day state.
        assertTrue(Long.parseLong(service.validStarttime) > now());
        assertTrue(Long.parseLong(service.validStarttime) <= now() + DAY);
    }

    @Test
    public void O_SVC_6_recruitCardMakesMeASalesman() throws Exception {
        Store.User user = customer("13770000602", "郑销售", false);
        ActvitiyAct screen = activation(true).get();
        // With no bound specialist, the typed nickname is the salesman ID the recruit card binds.
        activate(screen, "SP30000001", "888888", "XS000001");
        // A confirmation alert with this message must be accepted before the activation goes on.
        Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "您将要成为示例健康服务公司经销商的销售员".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("激活成功"));
        // Both preferences and the user's salesSupportID take the typed ID.
        assertEquals("XS000001", AbSharedUtil.getString(screen, "supportid_nickname"));
        assertEquals("XS000001", AbSharedUtil.getString(screen, "service_bind"));
        assertEquals("XS000001", user.salesSupportID);
        assertEquals("示例健康服务公司", StubServer.store().specialist("XS000001").company);
    }

    @Test
    public void O_SVC_6_missingProfileIsCompletedThenActivated() throws Exception {
        Store.User user = customer("13770000603", "冯资料", true);
        ActivityController<ActvitiyAct> controller = activation(true);
        ActvitiyAct screen = controller.get();
        activate(screen, "YD10000002", "123456", null);
        // A user with no ID card number is sent to the profile screen instead of being activated.
        WanShanXinXi profile = waitNext(screen, WanShanXinXi.class);
        // PID_B is the ID number row, shown because that field is missing.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.PID_B).getVisibility());
        type(profile, R.id.PID, "330102199001011234");
        profile.findViewById(R.id.btn_confirm).performClick();
        Screens.waitFor(profile::isFinishing);
        assertEquals("信息修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("330102199001011234", user.idCardNum);
        // Saving the profile writes the ID both to the store and to the id preference.
        assertEquals("330102199001011234", AbSharedUtil.getString(screen, "id"));

        // Resuming the activation screen and waiting two seconds of looper time lets it pick up
        // the saved profile before the retry.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        screen.findViewById(R.id.btn_act).performClick();
        Screens.waitFor(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("激活成功"));
        assertEquals(user.userID, StubServer.store().card("YD10000002").activatedBy);
    }

    @Test
    public void O_SVC_6_serialNeedsASpecialistAndActivatesOnce() throws Exception {
        Store.User user = customer("13770000604", "陈序列", false);
        ActivityVoid entry = fromMe(R.id.activate, ActivityVoid.class);
        entry.findViewById(R.id.btn_down).performClick();
        // With no bound specialist, serial activation is refused with a toast and no screen is
        // started.
        assertEquals("未绑定服务专员，请重新绑定。", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(entry).getNextStartedActivity());

        // Binding 80002 and logging in again lets the next attempt through.
        user.boundSupportID = "80002";
        Screens.oldLoggedIn(user.mobile, user.name, "abc123");
        ActvitiyAct serial = activation(false).get();
        // Serial activation has no password row.
        assertEquals(View.GONE, serial.findViewById(R.id.ll_psw).getVisibility());
        activate(serial, "SN20000001", null, null);
        Screens.waitFor(serial::isFinishing);
        assertTrue(ShadowToast.showedToast("激活成功"));
        // The serial gives a ZJFW service.
        assertEquals("ZJFW", user.services.get(0).ymServerType);

        ActvitiyAct again = activation(false).get();
        activate(again, "SN20000001", null, null);
        // A serial already used is refused with a toast, and the screen stays open.
        Screens.waitFor(() -> ShadowToast.showedToast("卡已经被激活"));
        assertFalse(again.isFinishing());
    }

    @Test
    public void O_SVC_6_salesmanCompletesACustomerProfileToActivateFor() throws Exception {
        Store.User customer = StubServer.store().addUser("13770000606", "卫客户", null, null, null);
        // The customer is bound to the same specialist that the salesman sells for, which is what
        // lets the salesman pick them.
        customer.boundSupportID = "80001";
        Store.User salesman = StubServer.store().addUser("13770000605", "蒋销售", null, null, null);
        salesman.salesSupportID = "80001";
        Screens.oldLoggedIn(salesman.mobile, salesman.name, "abc123");
        ActivityVoid entry = fromMe(R.id.activate, ActivityVoid.class);
        entry.findViewById(R.id.btn_daijihuo).performClick();
        DaiJiHuo proxy = next(entry, DaiJiHuo.class);
        proxy.findViewById(R.id.btn_choose).performClick();
        Intent[] toUsers = new Intent[1];
        // The choose button starts the user list screen; the intent is kept so the result can be
        // handed back with it.
        Screens.waitFor(() -> (toUsers[0] = shadowOf(proxy).getNextStartedActivity()) != null);
        com.dh.star.NewService.UserInfo users =
                Robolectric.buildActivity(com.dh.star.NewService.UserInfo.class, toUsers[0]).setup().get();
        RecyclerView list = (RecyclerView) users.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getAdapter() != null);
        // Typing the customer's mobile in the search box filters the list; idling applies the
        // filter before the row count is checked.
        type(users, R.id.suosou_edit, customer.mobile);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.item).performClick();
        // The list screen's result is handed to the proxy screen by hand through receiveResult
        // with the intent that started it.
        shadowOf(proxy).receiveResult(toUsers[0], shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());

        WanShanXinXi profile = next(proxy, WanShanXinXi.class);
        // The profile screen is filled with the chosen customer's name and mobile.
        assertEquals("卫客户", text(profile, R.id.NAME));
        assertEquals(customer.mobile, text(profile, R.id.MOBILE));
        type(profile, R.id.PID, "11010519491231002X");
        profile.findViewById(R.id.btn_confirm).performClick();
        Screens.waitFor(profile::isFinishing);
        assertEquals("信息修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("11010519491231002X", customer.idCardNum);
        // The ID is saved to the customer and the salesman's own stays empty.
        assertEquals("", salesman.idCardNum);
    }
    @Test
    public void myServiceShowsTheUsedCount() throws Exception {
        Store.User user = StubServer.store().addUser("13770000402", "李用量", null, null, null);
        // used is set on the returned service, and the detail panel shows it beside the available
        // count.
        StubServer.store().addService(user, "ZXFW", now() - DAY, 180, "10", "ZX2").used = "3";
        Screens.oldLoggedIn(user.mobile, user.name, "abc123");
        MyService services = fromMe(R.id.ll_my_service, MyService.class);
        int held = services.getResources().getColor(R.color.text_color_23a7f0);
        TextView doctorLabel = (TextView) services.findViewById(R.id.tv_jbzx);
        Screens.waitFor(() -> doctorLabel.getCurrentTextColor() == held);
        services.findViewById(R.id.iv_jbzx).performClick();
        assertEquals("可使用: 10次", text(services, R.id.tv_available));
        assertEquals("已使用: 3次", text(services, R.id.tv_userd));
    }

    @Test
    public void typedProfileFieldsSurvivePickingAProvince() throws Exception {
        Store.User user = customer("13770000607", "褚地址", true);
        // The stored address preference fills the profile's address field when it opens.
        AbSharedUtil.putString(RuntimeEnvironment.getApplication(), "address", "旧路1号");
        ActvitiyAct screen = activation(true).get();
        // The ZX card needs a complete profile, so the activation starts the profile screen.
        activate(screen, "ZX10000001", "111111", null);
        Intent[] started = new Intent[1];
        Screens.waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        ActivityController<WanShanXinXi> controller = Robolectric.buildActivity(WanShanXinXi.class, started[0]).setup();
        WanShanXinXi profile = controller.get();
        assertEquals("旧路1号", text(profile, R.id.ADDRESS));
        type(profile, R.id.ADDRESS, "新路2号");
        type(profile, R.id.PID, "330102199001011234");
        // The province field starts the area picker, as checked on the next line.
        profile.findViewById(R.id.PROVINCE).performClick();
        assertEquals(com.dh.star.Act.UserCenter.UserArea.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // Stopping and restarting the profile screen stands in for leaving for the area picker and
        // coming back; the typed address must survive it and be the one saved.
        controller.pause().stop().restart().start().resume();
        assertEquals("新路2号", text(profile, R.id.ADDRESS));
        profile.findViewById(R.id.btn_confirm).performClick();
        Screens.waitFor(profile::isFinishing);
        assertEquals("新路2号", user.address);
    }
}
