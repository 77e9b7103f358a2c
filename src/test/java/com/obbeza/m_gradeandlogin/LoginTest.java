/*
 * Drives the login module's screens as a user would, against the backend started fresh for each
 * test. login opens a new login screen; register goes from its link through the registration steps
 * to the success screen; loginWithPassword types the number and a password and taps login. Each
 * test then checks the screen opened next, the values saved to shared preferences, or the latest
 * toast. SMS codes are read from the backend, so no test depends on their value.
 */
package com.obbeza.m_gradeandlogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obbeza.AppTest;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.m_gradeandlogin.main.ForgetPwdActivity;
import com.obbeza.m_gradeandlogin.main.ForgetPwdConfirmActivity;
import com.obbeza.m_gradeandlogin.main.RegisterActivity;
import com.obbeza.m_gradeandlogin.main.RegsterSuccessActivity;
import com.obbeza.m_gradeandlogin.main.UserLoginActivity;

import org.junit.Test;

/**
 * Jobs 2-4: register, log in by password or SMS code, reset a forgotten password.
 */
public class LoginTest extends AppTest {

    /**
     * A valid 11-digit number; the shorter "1380013" below is used to trigger the format check.
     */
    private static final String MOBILE = "13800138000";

    private UserLoginActivity login() {
        return open(UserLoginActivity.class, new Intent());
    }

    /**
     * Registers from the login screen's link, as a user does, up to the success screen.
     */
    private void register(String password) {
        click(login(), R.id.tv_gotorigester);
        // The link's intent is opened by hand, since Robolectric only records started activities.
        Intent intent = nextStarted();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        RegisterActivity register = open(RegisterActivity.class, intent);
        type(register, R.id.et_phone, MOBILE);
        click(register, R.id.tv_getVerCode);
        type(register, R.id.et_verCode, backend.accounts().smsCode(MOBILE));
        // The same button moves through the steps: first phone and code, then password and
        // confirmation, then the name.
        click(register, R.id.bt_next_step);
        type(register, R.id.et_pwd, password);
        type(register, R.id.et_pwd_confirm, password);
        click(register, R.id.bt_next_step);
        type(register, R.id.et_name, "张三");
        click(register, R.id.bt_nowtoregister);
        assertEquals(RegsterSuccessActivity.class.getName(), opened());
    }

    private void loginWithPassword(String password) {
        UserLoginActivity login = login();
        type(login, R.id.et_phone, MOBILE);
        type(login, R.id.et_pwd, password);
        click(login, R.id.bt_login);
    }

    @Test
    public void registerThenLogInWithThePasswordOpensMain() {
        register("abc123");
        // Cleared so the check below proves the password login itself stored the member id.
        SharedPreferencesUtils.remove(BaseApplication.SP_memberid);
        loginWithPassword("abc123");
        assertEquals("com.obbeza.m_main.MainActivity", opened());
        assertEquals(MOBILE, SharedPreferencesUtils.getString(BaseApplication.SP_phone));
        // The same id the SMS test expects, since each test starts a new backend.
        assertEquals("100001", SharedPreferencesUtils.getString(BaseApplication.SP_memberid));
        // The signing key the app saved must equal the key the backend holds for the app id the
        // app stored.
        assertEquals(backend.deviceKey(SharedPreferencesUtils.getString("appid")), SharedPreferencesUtils.getString("signkey"));
    }

    @Test
    public void logInBySmsCodeQuickRegistersAndAsksToCompleteInfo() {
        UserLoginActivity login = login();
        click(login, R.id.rb_fastlogin);
        type(login, R.id.et_phone, MOBILE);
        click(login, R.id.tv_getVerCode);
        type(login, R.id.et_verCode, backend.accounts().smsCode(MOBILE));
        click(login, R.id.bt_login);
        // An unknown number logging in by code is registered on the spot and sent to complete its
        // info instead of to the main screen.
        assertEquals("com.obbeza.m_main.CompleteInfoActivity", opened());
        assertEquals("100001", SharedPreferencesUtils.getString(BaseApplication.SP_memberid));
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        register("abc123");
        UserLoginActivity login = login();
        click(login, R.id.tv_gotoforgetpwd);
        Intent toForget = nextStarted();
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, toForget);
        type(forget, R.id.et_phone, MOBILE);
        click(forget, R.id.tv_getVerCode);
        type(forget, R.id.et_verCode, backend.accounts().smsCode(MOBILE));
        click(forget, R.id.bt_next);
        Intent toConfirm = nextStarted();
        ForgetPwdConfirmActivity confirm = open(ForgetPwdConfirmActivity.class, toConfirm);
        type(confirm, R.id.et_pwd, "new456");
        type(confirm, R.id.et_pwd_confirm, "new456");
        click(confirm, R.id.bt_confirm);
        assertEquals("修改成功", toast());
        // The result goes back through the forgotten-password screen to the login screen.
        shadowOf(forget).receiveResult(toConfirm, shadowOf(confirm).getResultCode(), null);
        shadowOf(login).receiveResult(toForget, shadowOf(forget).getResultCode(), null);
        idleFor(100);
        assertEquals("忘记密码成功", toast());

        // The old password now fails, which shows the reset took effect on the backend.
        loginWithPassword("abc123");
        assertEquals("密码错误", toast());
        loginWithPassword("new456");
        assertEquals("com.obbeza.m_main.MainActivity", opened());
    }

    @Test
    public void refusedLoginsShowTheirMessages() {
        // Nothing is registered yet, so the backend reports the number as unknown; the empty
        // password is refused next.
        loginWithPassword("abc123");
        assertEquals("该手机号未注册", toast());
        loginWithPassword("");
        assertEquals("密码不能为空！", toast());

        UserLoginActivity login = login();
        click(login, R.id.rb_fastlogin);
        type(login, R.id.et_phone, "1380013");
        // A 7-digit number fails the format check before any code is asked for.
        click(login, R.id.bt_login);
        assertEquals("请输入正确的手机号码", toast());
        type(login, R.id.et_phone, MOBILE);
        click(login, R.id.bt_login);
        assertEquals("请输入6位数字验证码", toast());

        click(login, R.id.tv_getVerCode);
        String code = backend.accounts().smsCode(MOBILE);
        // Picks a code sure to differ: if the backend's code is "000000", "111111" is typed
        // instead.
        type(login, R.id.et_verCode, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.bt_login);
        assertEquals("验证码错误", toast());
        // After expiry, the right code gives the expiry message, not a login.
        backend.accounts().expireCodes();
        type(login, R.id.et_verCode, code);
        click(login, R.id.bt_login);
        assertEquals("验证码已过期，请重新获取", toast());
    }
}
