/*
 * Drives the app's start-up under Robolectric. Each test builds an activity, reads the Intent it
 * started from its shadow and builds the next activity from that Intent, so the launch chain is
 * followed step by step. Tests that need a backend call Screens.startServer first, then
 * Screens.loggedIn to put a user on the device before the first screen is built. That order
 * matters because the guide screen picks login or main screen during its own setup. Dialogs,
 * downloads and toasts arrive asynchronously and are polled with Screens.waitFor rather than read
 * at once.
 */
package com.dh.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dh.star.common.activity.GuideActivity;
import com.dh.star.common.activity.InMainActivity;
import com.dh.star.common.view.DownApkDialog;
import com.dh.star.login.newlogin.NewMainLoginActivity;
import com.dh.star.product.pay.PayManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startWithoutLoginShowsLoginScreen() {
        // No server is started and no user is logged in here, so the guide screen is expected to
        // send the user to the login screen.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(NewMainLoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is built from the captured Intent so it receives whatever extras the
        // guide screen put on it.
        NewMainLoginActivity login = Robolectric.buildActivity(NewMainLoginActivity.class, next).setup().get();
        assertTrue(login.findViewById(R.id.login_srsjh_tv).isShown());
        assertTrue(login.findViewById(R.id.login_fsyzm_tv).isShown());
    }

    /** The shown dialog holding a view with this id (waits for it). */
    private static Dialog shownDialogWith(int id) throws Exception {
        // A one-element array lets the polling lambda hand the dialog out, since a lambda can only
        // capture effectively final locals.
        Dialog[] found = new Dialog[1];
        Screens.waitFor(() -> {
            // getShownDialogs can still list dialogs that were dismissed, so isShowing filters
            // those out, and the view id picks the wanted dialog when several were shown.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(id) != null) {
                    found[0] = dialog;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void N_START_1_startLoggedInAndSwitchTabs() throws Exception {
        Screens.startServer();
        // The user must be logged in before GuideActivity is built, because the guide chooses its
        // next screen during setup.
        Screens.loggedIn("13800031001", "启动");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(InMainActivity.class.getName(), next.getComponent().getClassName());
        InMainActivity main = Robolectric.buildActivity(InMainActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpiger);
        // The bottom layouts map to pages 2 and 1, and posting ToHomePageEvent on the default
        // EventBus brings the pager back to page 0. That only works if the main screen registered
        // on the bus during setup.
        assertEquals(0, pager.getCurrentItem());

        main.findViewById(R.id.wd_buttom_lay).performClick();
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.jkg_buttom_lay).performClick();
        assertEquals(1, pager.getCurrentItem());
        EventBus.getDefault().post(new PayManager.ToHomePageEvent());
        assertEquals(0, pager.getCurrentItem());

        // A single back press only shows the exit hint toast and leaves the activity running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
        assertFalse(main.isFinishing());

        // Starting InMainActivity again with viewPagerCurrentItem 2 opens the third page. The
        // earlier instance then finishes, so only one main screen remains.
        Intent toMe = new Intent(main, InMainActivity.class).putExtra("viewPagerCurrentItem", 2);
        InMainActivity me = Robolectric.buildActivity(InMainActivity.class, toMe).setup().get();
        assertEquals(2, ((ViewPager) me.findViewById(R.id.viewpiger)).getCurrentItem());
        assertTrue(main.isFinishing());
    }

    @Test
    public void N_START_2_newVersionIsDownloadedAndInstalled() throws Exception {
        Screens.startServer();
        Screens.loggedIn("13800031002", "更新");
        // External storage has to report mounted so the download has somewhere to write; the
        // failed-download test sets the same state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        InMainActivity main = Robolectric.buildActivity(InMainActivity.class).setup().get();
        // The update dialog appears only after the main screen's version check answers, hence the
        // wait for its button.
        Dialog update = shownDialogWith(R.id.ljgx_but);
        update.findViewById(R.id.ljgx_but).performClick();
        assertFalse(update.isShowing());

        Intent toDownload = shadowOf(main).getNextStartedActivity();
        assertEquals(DownApkDialog.class.getName(), toDownload.getComponent().getClassName());
        // DownApkDialog is an activity started by the main screen. Building it from that Intent
        // passes on the version data and runs the download.
        DownApkDialog down = Robolectric.buildActivity(DownApkDialog.class, toDownload).setup().get();
        assertEquals("最新版本:1.1", ((TextView) down.findViewById(R.id.version)).getText().toString());
        Intent[] install = new Intent[1];
        // The install Intent is caught inside the polling lambda through a one-element array.
        // Polling stops as soon as the download screen starts any activity.
        Screens.waitFor(() -> (install[0] = shadowOf(down).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The Intent's data path points at the downloaded file, whose name and first bytes come
        // from the server replacement's version 1.1 package.
        File apk = new File(install[0].getData().getPath());
        assertEquals("yx-1.1.apk", apk.getName());
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).startsWith("APK yx 1.1"));
        // By the time the install Intent exists, the progress label reads 100% and the download
        // screen has finished itself.
        assertEquals("正在下载  100%", ((TextView) down.findViewById(R.id.down_label)).getText().toString());
        assertTrue(down.isFinishing());
    }

    @Test
    public void N_START_2_laterClosesTheDialogAndTheDailySignFollows() throws Exception {
        Screens.startServer();
        Screens.loggedIn("13800031003", "稍后");
        Robolectric.buildActivity(InMainActivity.class).setup();
        // Pressing the later button dismisses the update dialog, and the dialog shown next is the
        // daily sign one holding orday_img.
        Dialog update = shownDialogWith(R.id.shgx_but);
        update.findViewById(R.id.shgx_but).performClick();
        assertFalse(update.isShowing());
        assertTrue(shownDialogWith(R.id.orday_img).isShowing());
    }

    @Test
    public void N_START_2_failedDownloadAsksToRetry() throws Exception {
        Screens.startServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // DownApkDialog reads path and version from a Bundle under the extra key "bundle". The
        // path given here fails on the server replacement, as the toast below shows.
        Bundle bundle = new Bundle();
        bundle.putString("path", "http://wuliu.company-a.example/apk/missing.apk");
        bundle.putString("version", "9.9");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownApkDialog.class).putExtra("bundle", bundle);
        DownApkDialog down = Robolectric.buildActivity(DownApkDialog.class, intent).setup().get();
        // On failure the screen finishes itself, leaving the retry toast as the latest toast.
        Screens.waitFor(down::isFinishing);
        assertEquals("下载失败，请重试...", ShadowToast.getTextOfLatestToast());
    }
}
