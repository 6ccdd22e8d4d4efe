package com.dh.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dh.star.common.activity.GuideActivity;
import com.dh.star.login.newlogin.NewMainLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startWithoutLoginShowsLoginScreen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(NewMainLoginActivity.class.getName(), next.getComponent().getClassName());
        NewMainLoginActivity login = Robolectric.buildActivity(NewMainLoginActivity.class, next).setup().get();
        assertTrue(login.findViewById(R.id.login_srsjh_tv).isShown());
        assertTrue(login.findViewById(R.id.login_fsyzm_tv).isShown());
    }
}
