/*
 * Walks the safe center's screens: setting and changing the payment and login passwords, turning
 * on no-password payment, and changing the mobile number. It also covers the messages for a wrong
 * SMS code, a wrong old password and a mismatched confirmation. Each test logs in through AppTest,
 * follows the started intents in order, and reads SMS codes and balances from the backend. Where a
 * screen ends by returning a result, the test delivers it to the opener with receiveResult.
 */
package com.obbeza.m_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.obbeza.AppTest;
import com.obbeza.m_gradeandlogin.main.UserLoginActivity;
import com.obbeza.m_main.ui.mine.activity.AlterLoginPwdActivity;
import com.obbeza.m_main.ui.mine.activity.AlterLoginPwdConfirmActivity;
import com.obbeza.m_main.ui.mine.activity.AlterLoginPwdWithOldPwdActivity;
import com.obbeza.m_main.ui.mine.activity.ChoiceIsRememberLoginPwdActivity;
import com.obbeza.m_main.ui.mine.activity.FreeAmountActivity;
import com.obbeza.m_main.ui.mine.activity.ModifyMobileActivity;
import com.obbeza.m_main.ui.mine.activity.ModifyMobileNonVerifiedActivity;
import com.obbeza.m_main.ui.mine.activity.PasswordResetActivity;
import com.obbeza.m_main.ui.mine.activity.PasswordResetWithOldPwdActivity;
import com.obbeza.m_main.ui.mine.activity.PasswordSettingActivity;
import com.obbeza.m_main.ui.mine.activity.PasswordVerCodeActivity;
import com.obbeza.m_main.ui.mine.activity.PayNoPwdSettingActivity;
import com.obbeza.m_main.ui.mine.activity.PaySettingActivity;
import com.obbeza.m_main.ui.mine.activity.PwdSettingActivity;
import com.obbeza.m_main.ui.mine.activity.SafeCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The safe center's login and payment passwords, no-password payment and the change of
 * mobile, each through the screens the safe center opens, with the SMS codes read from the
 * backend stand-in as the member's phone would.
 */
public class SecurityTest extends AppTest {

    private static final String MOBILE = "13900139000";
    private static final String NEW_MOBILE = "13700137000";
    /**
     * Field order of the change-with-old-password forms: old, new, confirm. The payment and login
     * forms share it.
     */
    private static final int[] OLD_NEW_SURE = {R.id.et_paypwd_old, R.id.et_paypwd_new, R.id.et_surepaypwd};

    /**
     * Opens the safe center from the mine tab.
     */
    private static SafeCenterActivity safeCenter(Intent main) {
        // The mine tab's safe center entry starts SafeCenterActivity.
        tab(open(MainActivity.class, main), "我的").findViewById(R.id.tv_safe_center).performClick();
        idleFor(100);
        return open(SafeCenterActivity.class, nextStarted());
    }

    /**
     * Fills the fields with the texts, in order, and taps the button.
     */
    private static void enter(Activity screen, int button, int[] fields, String... texts) {
        // Fields and texts pair by index, so texts needs at least as many entries as fields.
        for (int i = 0; i < fields.length; i++) {
            type(screen, fields[i], texts[i]);
        }
        click(screen, button);
    }

    /**
     * Types a code into the screen's six boxes, which check it once full.
     */
    private static void enterCode(Activity screen, String code) {
        type(screen, R.id.et_code, code);
        // Lets the check that the sixth digit triggers run before the test reads its outcome.
        idleFor(100);
    }

    private String wrongCode() {
        // Returns whichever of two codes the backend didn't send, so the code is wrong whatever
        // was issued.
        return backend.accounts().smsCode(MOBILE).equals("000000") ? "111111" : "000000";
    }

    @Test
    public void payPasswordIsSetWithTheSmsCodeThenResetWithTheOldOne() {
        SafeCenterActivity safe = safeCenter(logIn(MOBILE));
        // With no payment password yet, the row offers to set one.
        assertEquals("[设置支付密码]", texts(safe.findViewById(R.id.tv_set_pwd_pay)));
        click(safe, R.id.ll_set_pwd_pay);
        PasswordVerCodeActivity code = open(PasswordVerCodeActivity.class, nextStarted());
        enterCode(code, backend.accounts().smsCode(MOBILE));
        Intent toSetting = nextStarted();
        PasswordSettingActivity setting = open(PasswordSettingActivity.class, toSetting);
        enter(setting, R.id.bt_sure, new int[]{R.id.et_paypwd, R.id.et_surepaypwd}, "246810", "246810");
        assertEquals("亲，设置成功。", toast());
        // Delivers the setting screen's result code to the code screen by hand; the code screen
        // finishes on it.
        shadowOf(code).receiveResult(toSetting, shadowOf(setting).getResultCode(), null);
        assertTrue(code.isFinishing());

        click(safe, R.id.ll_set_pwd_pay);
        // Taps the remember button, which leads to the reset screen that asks for the old
        // password.
        click(open(PasswordResetActivity.class, nextStarted()), R.id.bt_remember);
        enter(open(PasswordResetWithOldPwdActivity.class, nextStarted()), R.id.bt_sure, OLD_NEW_SURE,
                "246810", "135791", "135791");
        assertEquals("亲，设置成功。", toast());
        // The first password is no longer the member's.
        enter(open(PasswordResetWithOldPwdActivity.class, new Intent()), R.id.bt_sure, OLD_NEW_SURE,
                "246810", "975310", "975310");
        assertEquals("原支付密码错误", toast());
    }

    @Test
    public void loginPasswordIsSetWithTheSmsCodeThenChangedWithTheOldOneAndLogsIn() {
        click(safeCenter(logIn(MOBILE)), R.id.layout_setting_pwd);
        PwdSettingActivity settings = open(PwdSettingActivity.class, nextStarted());
        click(settings, R.id.tv_pwd_setting_login);
        AlterLoginPwdActivity alter = open(AlterLoginPwdActivity.class, nextStarted());
        enterCode(alter, backend.accounts().smsCode(MOBILE));
        enter(open(AlterLoginPwdConfirmActivity.class, nextStarted()), R.id.bt_confirm,
                new int[]{R.id.et_pwd, R.id.et_pwd_confirm}, "abc123", "abc123");
        assertEquals("修改成功", toast());

        click(settings, R.id.tv_pwd_setting_login);
        // Taps the remember button, which leads to the change screen that takes the old login
        // password.
        click(open(ChoiceIsRememberLoginPwdActivity.class, nextStarted()), R.id.bt_remember);
        enter(open(AlterLoginPwdWithOldPwdActivity.class, nextStarted()), R.id.bt_sure, OLD_NEW_SURE,
                "abc123", "xyz789", "xyz789");
        assertEquals("亲，设置成功。", toast());

        // A fresh login screen, used to show that the changed password now logs the member in.
        UserLoginActivity login = open(UserLoginActivity.class, new Intent());
        enter(login, com.obbeza.m_gradeandlogin.R.id.bt_login,
                new int[]{com.obbeza.m_gradeandlogin.R.id.et_phone, com.obbeza.m_gradeandlogin.R.id.et_pwd},
                MOBILE, "xyz789");
        // Logged in; having registered by code, the member is asked to complete the info.
        assertEquals(CompleteInfoActivity.class.getName(), opened());
    }

    @Test
    public void noPasswordPaymentTurnedOnWithAnAmountIsHonouredByThePayCode() {
        Intent main = logIn(MOBILE);
        backend.wallet().issueCard(memberId(), "8800000000000001", "1000");
        backend.wallet().setPayPassword(memberId(), "246810");
        click(safeCenter(main), R.id.layout_setting_pay);
        click(open(PaySettingActivity.class, nextStarted()), R.id.ttlv_nopwd_pay);
        PayNoPwdSettingActivity noPwd = open(PayNoPwdSettingActivity.class, nextStarted());
        assertEquals("[开通小额免密后，使用手机进行小金额付款，无需输入支付密码。]", texts(noPwd.findViewById(R.id.tv_hint)));
        // Turning the switch on shows the default limit of 200 per payment.
        click(noPwd, R.id.switch_setnopwd);
        assertEquals("[付款金额≤200元/笔，无需输入支付密码。]", texts(noPwd.findViewById(R.id.tv_hint)));

        click(noPwd, R.id.ttlv_choicenum);
        Intent toAmount = nextStarted();
        FreeAmountActivity amount = open(FreeAmountActivity.class, toAmount);
        // Picks the second amount in the list, at position 1; the hint then shows 500.
        list(amount.findViewById(android.R.id.content)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The amount screen's result is delivered to the settings screen by hand.
        shadowOf(noPwd).receiveResult(toAmount, shadowOf(amount).getResultCode(), shadowOf(amount).getResultIntent());
        idleFor(100);
        assertEquals("[付款金额≤500元/笔，无需输入支付密码。]", texts(noPwd.findViewById(R.id.tv_hint)));

        payCodeScreen(main);
        // The charge is exactly the 500 limit, made against the member's current pay code with no
        // password entered. The card goes 1000 − 500 = 500.00.
        String notice = backend.wallet().charge(backend.wallet().payCode(memberId()), "500");
        assertTrue(notice, notice.startsWith("success|"));
        assertEquals("500.00", backend.wallet().balance(memberId(), "8800000000000001"));
    }

    @Test
    public void mobileIsChangedOnceTheOldOneAndThePayPasswordAreConfirmed() {
        Intent main = logIn(MOBILE);
        String member = memberId();
        backend.wallet().setPayPassword(member, "246810");
        click(safeCenter(main), R.id.layout_setting_phone);
        ModifyMobileNonVerifiedActivity check = open(ModifyMobileNonVerifiedActivity.class, nextStarted());
        // Sends an SMS code to the current number.
        click(check, R.id.tv_get_verify_code);
        type(check, R.id.et_verify_code, backend.accounts().smsCode(MOBILE));
        // Passes only with both the SMS code and the payment password.
        enter(check, R.id.btn_check, new int[]{R.id.et_paypwd}, "246810");
        ModifyMobileActivity modify = open(ModifyMobileActivity.class, nextStarted());
        // Typing the new number and tapping get-code sends an SMS to that number.
        enter(modify, R.id.tv_get_verify_code, new int[]{R.id.et_mobile}, NEW_MOBILE);
        enter(modify, R.id.btn_submit, new int[]{R.id.et_verify_code}, backend.accounts().smsCode(NEW_MOBILE));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的手机号码已经修改成功，请您重新登录", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog returns the member to the login screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertEquals(UserLoginActivity.class.getName(), opened());

        logIn(NEW_MOBILE);
        // Logging in with the new number reaches the same member id.
        assertEquals(member, memberId());
    }

    @Test
    public void wrongCodeWrongOldPasswordAndDifferingPasswordsGiveTheirMessages() {
        logIn(MOBILE);
        // Screens are opened directly with empty intents, since each check needs only its own
        // form.
        PasswordVerCodeActivity code = open(PasswordVerCodeActivity.class, new Intent());
        enterCode(code, wrongCode());
        assertEquals("验证码错误", toast());
        AlterLoginPwdActivity alter = open(AlterLoginPwdActivity.class, new Intent());
        enterCode(alter, wrongCode());
        assertEquals("验证码错误", toast());

        enter(open(PasswordSettingActivity.class, new Intent()), R.id.bt_sure,
                new int[]{R.id.et_paypwd, R.id.et_surepaypwd}, "246810", "246811");
        assertEquals("两次输入的密码不一致,请重新输入", toast());
        enter(open(AlterLoginPwdConfirmActivity.class, new Intent()), R.id.bt_confirm,
                new int[]{R.id.et_pwd, R.id.et_pwd_confirm}, "abc123", "abc124");
        assertEquals("两次密码不一致", toast());
        // A member who logged in by code has no login password to name.
        enter(open(AlterLoginPwdWithOldPwdActivity.class, new Intent()), R.id.bt_sure, OLD_NEW_SURE,
                "abc123", "xyz789", "xyz789");
        // The login form's own wording differs from the payment form's 原支付密码错误.
        assertEquals("原密码错误", toast());
    }
}
