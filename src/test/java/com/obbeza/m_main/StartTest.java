/*
 * Starts the app from LauncherActivity against the recorded backend and checks where it hands on,
 * and what it stores, in each start case: first start, a later start with or without a stored
 * member, and a start whose base info request is refused. Shared preferences saved before the
 * launch choose the case. launch() waits for both the base info and the device registration before
 * any test reads their results.
 */
package com.obbeza.m_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obbeza.AppTest;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.m_gradeandlogin.main.GradeActivity;
import com.obbeza.m_signalr.utils.SignalR;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app starts at its launcher, fetches base info, registers the device and hands on to
 * the guide, the login screen or the main screen.
 */
public class StartTest extends AppTest {

    /**
     * Builds and sets up the launcher, then waits until at least two requests have reached the
     * backend and a sign key is stored, so both the base info fetch and the device registration
     * are done before a test reads what they stored.
     */
    private LauncherActivity launch() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        waitFor(() -> backend.requests.size() >= 2 && !SharedPreferencesUtils.getString("signkey").isEmpty());
        return launcher;
    }

    @Test
    public void firstStartShowsGuideWhoseLastPageLeadsToLogin() {
        LauncherActivity launcher = launch();
        // Three seconds of idle time let the launcher hand on; only after that is it finishing and
        // the next screen started.
        idleFor(3000);
        assertTrue(launcher.isFinishing());
        Intent guide = nextStarted();
        assertEquals(GradeActivity.class.getName(), guide.getComponent().getClassName());

        GradeActivity grade = open(GradeActivity.class, guide);
        ViewPager pager = grade.findViewById(com.obbeza.m_gradeandlogin.R.id.vp_guide);
        // Index 3 is the page the test treats as the last one, where the enter button shows.
        pager.setCurrentItem(3, false);
        idleFor(100);
        View button = grade.findViewById(com.obbeza.m_gradeandlogin.R.id.iv_guide_btn);
        assertEquals("[进入]", texts((View) button.getParent()));
        button.performClick();
        assertEquals("com.obbeza.m_gradeandlogin.main.UserLoginActivity", nextStarted().getComponent().getClassName());
        assertTrue(grade.isFinishing());
        // The first-start flag reads false even with a default of true, so the guide must have
        // stored it as done.
        assertEquals(false, SharedPreferencesUtils.getBoolean(BaseApplication.SP_isFrist, true));
    }

    @Test
    public void laterStartWithStoredMemberOpensMain() {
        // A false first-start flag skips the guide, and the stored member id then sends the app to
        // the main screen.
        SharedPreferencesUtils.save(BaseApplication.SP_isFrist, false);
        SharedPreferencesUtils.save(BaseApplication.SP_memberid, "1001");
        launch();
        idleFor(3000);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void laterStartWithoutMemberOpensLogin() {
        SharedPreferencesUtils.save(BaseApplication.SP_isFrist, false);
        launch();
        idleFor(3000);
        assertEquals("com.obbeza.m_gradeandlogin.main.UserLoginActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void baseInfoFromBackendIsApplied() {
        launch();
        // The base info is applied only after its reply arrives, so the test waits for the URL to
        // change before comparing it.
        waitFor(() -> ApiCommon.BASE_HTML5_URL.startsWith(backend.baseUrl()));
        assertEquals(backend.baseUrl() + "h5/", ApiCommon.BASE_HTML5_URL);
        assertEquals(backend.baseUrl() + "img/", ApiCommon.BASE_IMAGE_URL);
        assertEquals(backend.baseUrl() + "signalr", SignalR.BASE_SIGNALR_URL);
        assertEquals("400-800-0000", BaseApplication.servicephone);
    }

    @Test
    public void deviceRegistrationStoresTheIssuedSignKey() {
        launch();
        String appid = SharedPreferencesUtils.getString("appid");
        // The stored sign key must equal the one the backend issued for the stored app id.
        assertEquals(backend.deviceKey(appid), SharedPreferencesUtils.getString("signkey"));
        assertTrue(SharedPreferencesUtils.getBoolean("register_appid", false));
        // The push stand-in issues no registration id, so the push binding stays to be done.
        assertEquals(false, SharedPreferencesUtils.getBoolean("register_jpushid", true));
    }

    @Test
    public void rejectedBaseInfoLeavesTheDefaults() {
        // Sets the URL and keeps it to compare, so the test can see that the refused reply changes
        // nothing.
        String h5 = ApiCommon.BASE_HTML5_URL = "http://h5.default/";
        BaseApplication.servicephone = "";
        // A key the stand-in never issued: the request's signature is refused.
        SharedPreferencesUtils.save("signkey", "not-issued");
        // Both registration flags are stored as true before the launch, so the launch starts as on
        // a device that is already registered.
        SharedPreferencesUtils.save("register_appid", true);
        SharedPreferencesUtils.save("register_jpushid", true);
        Robolectric.buildActivity(LauncherActivity.class).setup();
        idleFor(100);
        // Slot 2 of the first recorded request holds 101, where the logout in SettingsTest holds
        // 100.
        assertEquals("101", backend.requests.get(0)[2]);
        assertEquals(h5, ApiCommon.BASE_HTML5_URL);
        assertEquals("", BaseApplication.servicephone);
    }
}
