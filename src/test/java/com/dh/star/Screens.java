package com.dh.star;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.star.NewMain.MainTab2;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.stubserver.Store;
import com.dh.star.stubserver.StubServer;

import wll.imgselector.ImgSelectActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What the tests share: the server replacement in-process, waiting for the app's asynchronous replies, reading a screen. */
public final class Screens {

    private Screens() {
    }

    public static void startServer() {
        StubServer.start();
    }

    /**
     * A user registered with the server replacement and logged in on this device, with the prefs that
     * a login through NewMainLoginActivity writes.
     */
    public static Store.User loggedIn(String mobile, String name) {
        Store store = StubServer.store();
        Store.User user = store.user(mobile);
        if (user == null) {
            user = store.addUser(mobile, name, "1", null, null);
        }
        Context context = RuntimeEnvironment.getApplication();
        SharedUtils prefs = SharedUtils.getSharedUtils();
        prefs.setBoolean(context, "guideShown", true);
        prefs.setBoolean(context, "islogin", true);
        prefs.setData(context, "userid", user.userID);
        prefs.setData(context, "supportID", user.supportID);
        prefs.setData(context, "MobileNumber", mobile);
        return user;
    }

    /**
     * A user of the old app registered with the server replacement (password as LoginAct sends it, MD5)
     * and logged in on this device: the prefs that a login through LoginAct writes (user fields,
     * supportid_nickname, service flags, service_bind) and the UI configuration SetDefaultVersion stores.
     */
    public static Store.User oldLoggedIn(String mobile, String name, String password) {
        Store store = StubServer.store();
        Store.User user = store.user(mobile);
        if (user == null) {
            user = store.addUser(mobile, name, null, null, null);
        }
        user.password = com.ido.util.StringUtil.getMd5Value(password);
        Context context = RuntimeEnvironment.getApplication();
        com.ab.util.AbSharedUtil.putString(context, "uid", user.userID);
        com.ab.util.AbSharedUtil.putString(context, "userName", user.name);
        com.ab.util.AbSharedUtil.putString(context, "phone", user.mobile);
        com.ab.util.AbSharedUtil.putString(context, "id", user.idCardNum);
        com.ab.util.AbSharedUtil.putString(context, "sex", String.valueOf(user.sex));
        com.ab.util.AbSharedUtil.putString(context, "birthday", user.birthday);
        com.ab.util.AbSharedUtil.putString(context, "user_province", user.province);
        com.ab.util.AbSharedUtil.putString(context, "user_city", user.city);
        com.ab.util.AbSharedUtil.putString(context, "supportid_nickname", user.salesSupportID);
        for (String code : new String[]{"JJFW", "ZZGH", "DZYY", "ZJFW", "YDFW", "JYFW", "ZXFW"}) {
            String earliest = "";
            for (Store.HeldService service : user.services) {
                if (code.equals(service.ymServerType) && (earliest.isEmpty()
                        || Long.parseLong(service.validStarttime) < Long.parseLong(earliest))) {
                    earliest = service.validStarttime;
                }
            }
            com.ab.util.AbSharedUtil.putBoolean(context, code, !earliest.isEmpty());
            com.ab.util.AbSharedUtil.putString(context, code + "_time", earliest);
        }
        String bind = !user.salesSupportID.isEmpty() ? user.salesSupportID : user.boundSupportID;
        com.ab.util.AbSharedUtil.putString(context, "service_bind", bind);
        Store.OldUI ui = store.oldUI();
        com.google.gson.JsonObject info = new com.google.gson.JsonObject();
        info.addProperty("baseversion", Integer.parseInt(ui.baseversion));
        info.addProperty("baseupdatetime", ui.baseupdatetime);
        info.addProperty("blockcount", ui.UIblocks.size());
        info.add("UIblocks", ui.UIblocks);
        com.google.gson.JsonObject data = new com.google.gson.JsonObject();
        data.addProperty("success", 0);
        data.addProperty("msg", "");
        data.add("info", info);
        com.google.gson.JsonObject result = new com.google.gson.JsonObject();
        result.add("data", data);
        com.dh.star.Util.ObjectSharedPreferences.putBean(context, "defaultVersion",
                new com.google.gson.Gson().fromJson(result, com.dh.star.Entity.GetallUIinfoResult.class));
        com.ab.util.AbSharedUtil.putBoolean(context, "isExistDefaultVersion", false);
        com.ab.util.AbSharedUtil.putString(context, "comid", ui.comid);
        com.ab.util.AbSharedUtil.putString(context, "comversion", String.valueOf(ui.comversion));
        com.ab.util.AbSharedUtil.putString(context, "baseversion", ui.baseversion);
        return user;
    }

    /** Idles the main looper until the condition holds (the app's HTTP replies arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** The texts of the visible TextViews (buttons and edits included) of a view tree, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Taps the view that opens the image picker, which returns a picture file to the screen. */
    public static void pickPicture(Activity screen, int viewId) throws Exception {
        screen.findViewById(viewId).performClick();
        Intent toPicker = shadowOf(screen).getNextStartedActivity();
        ImgSelectActivity selector = Robolectric.buildActivity(ImgSelectActivity.class, toPicker).setup().get();
        Intent toSystem = shadowOf(selector).getNextStartedActivity();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(selector).receiveResult(toSystem, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(screen).receiveResult(toPicker, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    /**
     * OL: the old home (MainTab2) once its home tab has shown its news; an answer to the home tab
     * arriving after it was left would find the fragment gone.
     */
    public static MainTab2 oldHome() throws Exception {
        MainTab2 main = Robolectric.buildActivity(MainTab2.class).setup().get();
        ViewPager news = (ViewPager) main.findViewById(R.id.vp_view2);
        waitFor(() -> news.getAdapter() != null);
        return main;
    }
}
