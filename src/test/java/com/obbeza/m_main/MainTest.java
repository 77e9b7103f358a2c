/*
 * Checks that the main screen's tabs show what the fake backend holds, and that a login error on
 * the main page request sends the user back to login. Each test logs in, seeds the backend, opens
 * MainActivity and reads its views. answered scans backend.requests for the last result code of a
 * path, and dialogLeadsToLogin follows the dialog shown for 406 and 402; the 9998 case shows a
 * toast instead. forgetLocation resets the static location after each test, because those fields
 * outlive a single test.
 */
package com.obbeza.m_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obbeza.AppTest;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.m_gradeandlogin.main.ForgetPwdActivity;
import com.obbeza.m_gradeandlogin.main.ForgetPwdConfirmActivity;
import com.obbeza.m_gradeandlogin.main.UserLoginActivity;
import com.obbeza.m_main.ui.card.activity.BindCardActivationActivity;
import com.obbeza.m_main.ui.homepage.activity.RechargeActivity;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * The main screen's tabs show what the backend holds, for everyone and for the member, and
 * a lost, replaced or revoked login sends the user back to the login screen.
 */
public class MainTest extends AppTest {

    private static final String MOBILE = "13900139000";
    private static final String LOGIN = "com.obbeza.m_gradeandlogin.main.UserLoginActivity";

    @After
    public void forgetLocation() {
        BaseApplication.lng = "0";
        BaseApplication.lat = "0";
    }

    /**
     * The result code the backend last answered for a path.
     */
    private String answered(String path) {
        // Stays null if the path was never requested; a later match overwrites an earlier one, so
        // the last answer wins. Element 0 of each request is its path and element 2 its result
        // code.
        String code = null;
        for (String[] request : backend.requests) {
            if (request[0].equals(path)) {
                code = request[2];
            }
        }
        return code;
    }

    private static MainActivity openMain(Intent intent) {
        MainActivity main = open(MainActivity.class, intent);
        // Lets the tabs' first requests come back before views are read.
        idleFor(100);
        return main;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeTabShowsBannersMenusNoticesAndTheMembersProperty() {
        Intent intent = logIn(MOBILE);
        backend.wallet().issueCard(memberId(), "8800000000000001", "100");
        backend.wallet().issueCard(memberId(), "8800000000000002", "50.5");
        View home = openMain(intent).getSupportFragmentManager().findFragmentByTag("首页").getView();

        Banner banner = home.findViewById(R.id.bannerLayout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The backend has two banners, counted through the pager's adapter.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        String menus = texts(home.findViewById(R.id.classifyLayout));
        assertTrue(menus, menus.contains("[充值][绑卡][商城][加油]"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_notice).getVisibility());
        assertEquals("[系统升级公告：本周六凌晨暂停充值服务][充值满100元送10元]", texts(home.findViewById(R.id.tv_gonggao)));
        // 100 + 50.5 = 150.50, summed over both issued cards and shown with two decimals as both
        // the total and the cash; points stay at zero.
        assertEquals("150.50", text(home, R.id.tv_total_amount));
        assertEquals("150.50", text(home, R.id.tv_cash_amount));
        assertEquals("0.00", text(home, R.id.tv_account_points));
    }

    @Test
    public void homeMenusOpenTheirRoutes() {
        View menus = openMain(logIn(MOBILE)).getSupportFragmentManager().findFragmentByTag("首页").getView()
                .findViewById(R.id.classifyLayout);

        tapItem(menus, "充值");
        // Only the class of the started intent is checked; the target screen is not opened.
        assertEquals(RechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
        tapItem(menus, "绑卡");
        assertEquals(BindCardActivationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void cardAndMineTabsShowTheMembersCardsNameAndUnreadMessages() {
        Intent intent = logIn(MOBILE);
        backend.wallet().issueCard(memberId(), "8800000000000001", "100");
        backend.wallet().addMessage(memberId(), "充值到账");
        MainActivity main = openMain(intent);

        assertEquals(List.of("[礼品卡][正常][100.00][0.00][8800000000000001]"), rows(list(tab(main, "卡片"))));

        View mine = tab(main, "我的");
        // The nickname shows the mobile masked to its first three and last four digits.
        assertEquals("139****9000", text(mine, R.id.tv_nickname));
        // One unread message is stored as the string "1" and turns the message dot on.
        assertEquals("1", SharedPreferencesUtils.getString(BaseApplication.SP_Msgunreadtotal));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.point_message).getVisibility());
        assertEquals(main.getString(R.string.money) + " 100.00", text(mine, R.id.tv_my_property));
    }

    @Test
    public void merchantTabListsTheDefaultCitysMerchantsNearestFirst() {
        Intent intent = logIn(MOBILE);
        // Located in Nanshan, in no city the app knows by name.
        BaseApplication.lng = "113.9400";
        BaseApplication.lat = "22.5400";
        View business = tab(openMain(intent), "商家");

        // Outside any city the app knows by name, the tab falls back to the default city's name.
        assertEquals(BaseApplication.defultCityName, text(business, R.id.tv_location));
        List<String> rows = rows(list(business));
        assertEquals(3, rows.size());
        // Rows are ordered by distance from the set point, so the Nanshan merchant comes first.
        assertTrue(rows.get(0), rows.get(0).startsWith("[南山洗车中心][南山区科技园南路8号]"));
        assertTrue(rows.get(1), rows.get(1).startsWith("[宝安汽修厂]"));
        assertTrue(rows.get(2), rows.get(2).startsWith("[福田加油站]"));
    }

    @Test
    public void lostLoginToastsAndOpensLogin() {
        Intent intent = logIn(MOBILE);
        // A member id the backend does not know makes the main page request answer 9998.
        SharedPreferencesUtils.save(BaseApplication.SP_memberid, "999999");
        MainActivity main = openMain(intent);
        assertEquals("9998", answered("app/getmainpage"));
        assertEquals("登录超时，请重新登录！", toast());
        assertEquals(LOGIN, nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The stored member id is cleared on the way to login.
        assertEquals("", memberId());
    }

    /**
     * The dialog the main screen shows: its message, and its button opens the login screen.
     */
    private static String dialogLeadsToLogin(MainActivity main) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        // The positive button starts the login screen and finishes the main screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertEquals(LOGIN, nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", memberId());
        return message;
    }

    @Test
    public void loginOnAnotherDeviceAsksToLogInAgain() {
        Intent intent = logIn(MOBILE);
        // The same member logs in on another device: a fresh install, with its own appid.
        String[] keys = {"appid", "signkey", BaseApplication.SP_usertoken};
        // Saves this device's keys, logs in as the second device, then restores them, so this
        // device holds a session the second login has replaced.
        String[] thisDevice = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            thisDevice[i] = SharedPreferencesUtils.getString(keys[i]);
        }
        SharedPreferencesUtils.save("appid", "another-device");
        SharedPreferencesUtils.remove("signkey");
        SharedPreferencesUtils.save("register_appid", false);
        logIn(MOBILE);
        for (int i = 0; i < keys.length; i++) {
            SharedPreferencesUtils.save(keys[i], thisDevice[i]);
        }

        MainActivity main = openMain(intent);
        // The replaced session answers 406.
        assertEquals("406", answered("app/getmainpage"));
        assertEquals("您未登录,或者您已在其他设备登录,您需要重新登录", dialogLeadsToLogin(main));
    }

    @Test
    public void passwordResetAsksToLogInAgain() {
        Intent intent = logIn(MOBILE);
        // Resets the password through the forgot-password flow while the old login's intent is
        // kept.
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, new Intent());
        type(forget, com.obbeza.m_gradeandlogin.R.id.et_phone, MOBILE);
        click(forget, com.obbeza.m_gradeandlogin.R.id.tv_getVerCode);
        type(forget, com.obbeza.m_gradeandlogin.R.id.et_verCode, backend.accounts().smsCode(MOBILE));
        click(forget, com.obbeza.m_gradeandlogin.R.id.bt_next);
        ForgetPwdConfirmActivity confirm = open(ForgetPwdConfirmActivity.class, nextStarted());
        type(confirm, com.obbeza.m_gradeandlogin.R.id.et_pwd, "new456");
        type(confirm, com.obbeza.m_gradeandlogin.R.id.et_pwd_confirm, "new456");
        click(confirm, com.obbeza.m_gradeandlogin.R.id.bt_confirm);
        assertEquals("修改成功", toast());

        MainActivity main = openMain(intent);
        // After the reset, the old session answers 402.
        assertEquals("402", answered("app/getmainpage"));
        assertEquals("您的登录已失效，请重新登录", dialogLeadsToLogin(main));
    }
}
