/*
 * Runs the pay code flow end to end, with the backend playing the merchant's terminal. openPayCode
 * gives the member a card, a payment password and a no-password limit, then opens the pay code
 * screen. Each test reads the issued code from the backend, charges it, and checks four things:
 * what the screen does, what the hub sent to the merchant, the card balance and the recorded
 * trades. A charge within the limit finishes the screen at once, and a larger one goes through a
 * password pad. A charge above the balance leaves the screen open and moves no money.
 */
package com.obbeza.m_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbeza.AppTest;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.m_main.ui.homepage.activity.LookPaymentCodeNumActivity;
import com.obbeza.m_main.ui.homepage.activity.PaymentCodeHadSetPwdActivity;
import com.obbeza.m_main.ui.homepage.activity.PaymentCodeNoSetPwdActivity;

import org.junit.Test;

import java.util.List;

/**
 * Paying by payment code. The pay code screen shows the code the backend issued and listens
 * on the PayHub (SignalR); the test plays the merchant's terminal, charging the code and reading
 * what the app sends back to the merchant.
 */
public class PayCodeTest extends AppTest {

    private static final String MOBILE = "13900139000";
    private static final String CARD = "8800000000000001";
    private static final String PAY_PASSWORD = "135790";

    /**
     * A member with a card of 100.00, a payment password and no-password payment up to 200.00
     * opens the pay code screen from the home tab; returned once the screen has joined its code's
     * group on the hub.
     */
    private PaymentCodeHadSetPwdActivity openPayCode() {
        Intent main = logIn(MOBILE);
        // The wallet is set up after logIn and before payCodeScreen, so the screen starts with a
        // card, a password and the limit already in place.
        backend.wallet().issueCard(memberId(), CARD, "100");
        backend.wallet().setPayPassword(memberId(), PAY_PASSWORD);
        backend.wallet().setNoPwdLimit(memberId(), "200");
        return payCodeScreen(main);
    }

    @Test
    public void withoutPayPasswordThePayCodeEntryOpensTheSetPasswordScreen() {
        Intent main = logIn(MOBILE);
        backend.wallet().issueCard(memberId(), CARD, "100");
        // Unlike openPayCode, no payment password is set here, so the pay code entry leads to the
        // set-password screen instead.
        assertEquals(PaymentCodeNoSetPwdActivity.class.getName(), tapPayCode(main).getComponent().getClassName());
    }

    @Test
    public void payCodeScreenShowsTheIssuedCodeOfTheFirstCard() throws Exception {
        PaymentCodeHadSetPwdActivity screen = openPayCode();
        String code = backend.wallet().payCode(memberId());
        // The code must be exactly 18 digits; on a mismatch the failure message shows the code
        // itself.
        assertTrue(code, code.matches("\\d{18}"));
        assertEquals("卡片：" + CARD, ((TextView) screen.findViewById(R.id.tv_cardno)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_qrCode)).getDrawable()).getBitmap();
        // The QR bitmap is decoded back and must equal the code the backend issued.
        assertEquals(code, decodeQr(qr));

        click(screen, R.id.tv_lookpaycodenum);
        LookPaymentCodeNumActivity look = open(LookPaymentCodeNumActivity.class, nextStarted());
        assertEquals(code, ((TextView) look.findViewById(R.id.tv_paymentcodenum)).getText().toString());
    }

    @Test
    public void chargeWithinTheNoPasswordLimitEndsOnTheSuccessPage() {
        PaymentCodeHadSetPwdActivity screen = openPayCode();
        String code = backend.wallet().payCode(memberId());

        // 30 is within the 200 limit, so the backend reports success at once. The notice ends with
        // a case id, which is only known once the success page is read.
        String notice = backend.wallet().charge(code, "30");
        assertTrue(notice, notice.startsWith("success|" + code + "|"));
        // The screen must finish itself before the success page is read.
        waitFor(screen::isFinishing);
        String caseid = successPage();
        assertEquals("success|" + code + "|" + caseid, notice);
        assertEquals("支付成功！", toast());
        // 100 minus 30 leaves 70.00, and the single trade is recorded as caseid|card|amount.
        assertEquals("70.00", backend.wallet().balance(memberId(), CARD));
        assertEquals(List.of(caseid + "|" + CARD + "|30.00"), backend.wallet().trades(memberId()));
    }

    @Test
    public void chargeAboveTheLimitAsksForThePasswordAndRefusesAWrongOne() {
        PaymentCodeHadSetPwdActivity screen = openPayCode();
        // The limit is lowered to 50 after the screen is open, so the charge of 80 needs the
        // password.
        backend.wallet().setNoPwdLimit(memberId(), "50");
        String code = backend.wallet().payCode(memberId());

        String notice = backend.wallet().charge(code, "80");
        assertTrue(notice, notice.startsWith("needPwd|" + code + "|"));
        // The app's pwdinput reply must reach the merchant before the password pad's intent is
        // taken.
        waitFor(() -> backend.payHub().merchantReceived(code).contains("pwdinput|" + code));
        Intent pad = nextStarted();

        enterPassword(screen, pad, "000000");
        // The third field of the last request the backend recorded is "202" for the refused
        // password.
        assertEquals("202", backend.requests.get(backend.requests.size() - 1)[2]);
        assertEquals("支付密码错误，请重新输入", toast());
        assertEquals("100.00", backend.wallet().balance(memberId(), CARD));
        // A wrong password leaves the balance at 100.00 and the screen open, and a fresh pad is
        // started for the next try.
        assertFalse(screen.isFinishing());

        enterPassword(screen, nextStarted(), PAY_PASSWORD);
        String caseid = successPage();
        assertTrue(screen.isFinishing());
        // 100 minus 80 leaves 20.00.
        assertEquals("20.00", backend.wallet().balance(memberId(), CARD));
        assertEquals(List.of(caseid + "|" + CARD + "|80.00"), backend.wallet().trades(memberId()));
        waitFor(() -> backend.payHub().merchantReceived(code).contains("successtomerchant|" + code + "|" + caseid));
    }

    @Test
    public void notEnoughMoneyIsSentBackToTheMerchant() {
        PaymentCodeHadSetPwdActivity screen = openPayCode();
        String code = backend.wallet().payCode(memberId());

        // 100.01 exceeds the 100.00 balance by one cent, so the backend answers notEnoughMoney
        // with no case id.
        assertEquals("notEnoughMoney|" + code, backend.wallet().charge(code, "100.01"));
        waitFor(() -> backend.payHub().merchantReceived(code).contains("notenoughformerchant|" + code));
        assertEquals("100.00", backend.wallet().balance(memberId(), CARD));
        // No trade is recorded and the screen stays open.
        assertEquals(List.of(), backend.wallet().trades(memberId()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void droppedConnectionIsReEstablished() {
        PaymentCodeHadSetPwdActivity screen = openPayCode();
        String code = backend.wallet().payCode(memberId());

        // drop reports one connection dropped for the code, and right after it the code's group
        // has no member. The app must rejoin on its own before the charge can reach it.
        assertEquals(1, backend.payHub().drop(code));
        assertFalse(backend.payHub().joined(code));
        waitFor(() -> backend.payHub().joined(code));

        backend.wallet().charge(code, "30");
        waitFor(screen::isFinishing);
        String caseid = successPage();
        assertEquals(List.of(caseid + "|" + CARD + "|30.00"), backend.wallet().trades(memberId()));
    }
}
