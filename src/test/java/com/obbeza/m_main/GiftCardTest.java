/*
 * Covers gift-card binding and card management against the fake backend. The test issues cards
 * with backend.giftCards().issue; when its last argument is true, binding goes through the code
 * screen, and the code that issue returns is the one that screen expects. Binding by photo feeds
 * the gallery and crop results back into the bind screen with answer. Card management goes through
 * detail, settings, password change, loss report and unbind, and the status text and wallet
 * balance are checked along the way. Native graphics mode lets the photo decode as a real bitmap.
 */
package com.obbeza.m_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.obbeza.AppTest;
import com.obbeza.base_common.activity.CropImageActivity;
import com.obbeza.base_common.view.FragmentTabHost;
import com.obbeza.m_main.ui.card.CardFragment;
import com.obbeza.m_main.ui.card.activity.AlterPayPwdActivity;
import com.obbeza.m_main.ui.card.activity.BindCardActivationActivity;
import com.obbeza.m_main.ui.card.activity.BindCardActivationNeedCodeActivity;
import com.obbeza.m_main.ui.card.activity.BindCardActivationNotNeedCodeActivity;
import com.obbeza.m_main.ui.card.activity.CardLossActivity;
import com.obbeza.m_main.ui.card.activity.CardManagerActivity;
import com.obbeza.m_main.ui.card.activity.CardManagerSettingActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Gift cards. The test plays the operator, issuing physical cards, and the phone's
 * gallery, handing the app a photo file (shown through ImageDecoder, as on a device).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GiftCardTest extends AppTest {

    private static final String MOBILE = "13900139000";
    private static final String CARD = "6600000000000001";

    /**
     * Switches to the card tab and returns its fragment, found by the same tag the tab uses.
     */
    private static CardFragment cardTab(MainActivity main) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("卡片");
        idleFor(100);
        return (CardFragment) main.getSupportFragmentManager().findFragmentByTag("卡片");
    }

    /**
     * Opens the bind screen for a card number, which looks the number up at once.
     */
    private static void lookUp(String cardNo) {
        // The cardid extra makes the screen look the number up on opening; the outcome is either
        // the next screen started or a toast.
        open(BindCardActivationActivity.class, new Intent().putExtra("cardid", cardNo));
        idleFor(100);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void bindingAnIssuedCardWithItsPhotoAddsItToTheCardTab() throws Exception {
        Intent main = logIn(MOBILE);
        backend.giftCards().issue(CARD, "80", "123456", false);
        cardTab(open(MainActivity.class, main)).getRightButton(0).performClick();
        BindCardActivationActivity bind = open(BindCardActivationActivity.class, nextStarted());
        type(bind, R.id.et_note, CARD);
        click(bind, R.id.bt_commit);

        BindCardActivationNotNeedCodeActivity photoBind = open(BindCardActivationNotNeedCodeActivity.class, nextStarted());
        // An already activated card asks for its current password rather than a new one.
        assertEquals("卡片已经激活，请输入卡片现有密码", text(photoBind, R.id.textView1));
        type(photoBind, R.id.et_password, "123456");
        click(photoBind, R.id.tv_choicephoto);
        // Answering the gallery request with a photo makes the screen start the crop screen next.
        answer(photoBind, nextStarted(), photo());
        Intent cropIntent = nextStarted();
        CropImageActivity crop = open(CropImageActivity.class, cropIntent);
        click(crop, R.id.tv_confirm);
        assertTrue(crop.isFinishing());
        // The crop result carries the cropped file's path, which is handed back to the bind
        // screen.
        answer(photoBind, cropIntent, shadowOf(crop).getResultIntent().getStringExtra("path"));
        click(photoBind, R.id.bt_commit);
        assertEquals("绑定成功", toast());
        assertTrue(photoBind.isFinishing());

        // A fresh main screen on the same intent reloads the card tab; the balance "80" is shown
        // with two decimals.
        assertEquals(List.of("[礼品卡][正常][80.00][0.00][" + CARD + "]"), rows(list(cardTab(open(MainActivity.class, main)).getView())));
    }

    /**
     * Binds a card by the code on its back, its password already set.
     */
    private void bindByCode(String password) {
        // Issued with true, so the code on the back is returned and the code screen opens.
        String code = backend.giftCards().issue(CARD, "50", password, true);
        lookUp(CARD);
        BindCardActivationNeedCodeActivity codeBind = open(BindCardActivationNeedCodeActivity.class, nextStarted());
        type(codeBind, R.id.et_password, password);
        type(codeBind, R.id.et_code, code);
        click(codeBind, R.id.bt_commit);
        assertEquals("绑定成功", toast());
    }

    @Test
    public void aCardBindsOnlyByAKnownNumberAndTheCodeOnItsBack() {
        logIn(MOBILE);
        BindCardActivationActivity bind = open(BindCardActivationActivity.class, new Intent());
        type(bind, R.id.et_note, "6600000000009999");
        click(bind, R.id.bt_commit);
        assertEquals("卡号不存在，请核对后重新输入", toast());

        // A null password makes the screen ask the member to set a new six-digit password instead
        // of entering the current one.
        String code = backend.giftCards().issue(CARD, "50", null, true);
        lookUp(CARD);
        BindCardActivationNeedCodeActivity codeBind = open(BindCardActivationNeedCodeActivity.class, nextStarted());
        assertEquals("请设置卡片6位数字新密码", ((TextView) codeBind.findViewById(R.id.et_password)).getHint().toString());
        type(codeBind, R.id.et_password, "135790");
        // Picks a code that must differ from the issued one.
        type(codeBind, R.id.et_code, code.equals("000000") ? "000001" : "000000");
        click(codeBind, R.id.bt_commit);
        assertEquals("验证码错误", toast());
        // A failed bind leaves the card out of the member's wallet, so its balance is null.
        assertNull(backend.wallet().balance(memberId(), CARD));

        type(codeBind, R.id.et_code, code);
        click(codeBind, R.id.bt_commit);
        assertEquals("绑定成功", toast());
        assertEquals("50.00", backend.wallet().balance(memberId(), CARD));
        // Looking up a card that is already bound is refused with a toast.
        lookUp(CARD);
        assertEquals("该卡已被绑定", toast());
    }

    @Test
    public void passwordChangeAndLossReportShowInTheCardsDetails() {
        Intent main = logIn(MOBILE);
        bindByCode("123456");
        MainActivity home = open(MainActivity.class, main);
        CardFragment tab = cardTab(home);
        // Taps the first card row through its view holder.
        list(tab.getView()).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detailIntent = nextStarted();
        CardManagerActivity detail = open(CardManagerActivity.class, detailIntent);
        assertEquals("正常", text(detail, R.id.tv_card_status));
        detail.getRightButton(0).performClick();
        CardManagerSettingActivity settings = open(CardManagerSettingActivity.class, nextStarted());

        click(settings, R.id.ttlv_gotoaltercardpwd);
        Intent alterIntent = nextStarted();
        // The same intent opens the screen twice: the second try with the old password fails
        // because the first try changed it.
        assertEquals("修改成功", changePassword(alterIntent, "123456", "246810"));
        assertEquals("原密码错误", changePassword(alterIntent, "123456", "246810"));

        click(settings, R.id.ttlv_gotocardloss);
        Intent lossIntent = nextStarted();
        CardLossActivity loss = open(CardLossActivity.class, lossIntent);
        type(loss, R.id.et_note, "丢在加油站");
        click(loss, R.id.bt_commit);
        confirm();
        assertEquals("挂失成功", toast());
        // Handing the loss result back to settings makes settings finish.
        shadowOf(settings).receiveResult(lossIntent, shadowOf(loss).getResultCode(), null);
        assertTrue(settings.isFinishing());

        // The detail reopened with its first intent shows the new status.
        detail = open(CardManagerActivity.class, detailIntent);
        assertEquals("挂失", text(detail, R.id.tv_card_status));
        // A lost card refuses a password change even when the current password is right.
        assertEquals("卡片已挂失", changePassword(alterIntent, "246810", "123456"));

        detail.getRightButton(0).performClick();
        Intent settingsIntent = nextStarted();
        click(open(CardManagerSettingActivity.class, settingsIntent), R.id.ttlv_gotocardtying);
        confirm();
        assertEquals("解绑成功!", toast());
        // Unbinding removes the card from the wallet, so its balance is null again.
        assertNull(backend.wallet().balance(memberId(), CARD));
        // Back on the card tab, the unbound card is gone.
        shadowOf(detail).receiveResult(settingsIntent, Activity.RESULT_OK, null);
        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("我的");
        CardFragment back = cardTab(home);
        // Waits until the reloaded list comes back empty.
        waitFor(() -> rows(list(back.getView())).isEmpty());
    }

    /**
     * Changes the card's password on the screen the intent opens; the toast it shows.
     */
    private static String changePassword(Intent alterIntent, String oldPassword, String newPassword) {
        AlterPayPwdActivity alter = open(AlterPayPwdActivity.class, alterIntent);
        type(alter, R.id.et_old_password, oldPassword);
        type(alter, R.id.et_new_password, newPassword);
        type(alter, R.id.et_new_surepassword, newPassword);
        click(alter, R.id.bt_commit);
        return toast();
    }

    /**
     * Confirms the dialog the screen shows.
     */
    private static void confirm() {
        // The confirm button of the latest dialog; the idle lets its request finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_goto).performClick();
        idleFor(100);
    }
}
