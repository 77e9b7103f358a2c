/*
 * Drives the fleet sub-card screens through applying, review, binding, recharge and balance
 * transfer, with the test playing the operator through backend.fleet() and backend.accounts()
 * between screens. openList logs in, sets a payment password and reaches the sub-card list from
 * the mine tab; choose ticks a card kind and agrees to the terms; payOnCashier completes a prepay
 * on the cashier. A started activity is opened apart from its caller, so results are handed back
 * by hand with receiveResult or returnResult. The Config qualifier fixes the screen size for every
 * test.
 */
package com.obbeza.m_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obbeza.AppTest;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.view.FragmentTabHost;
import com.obbeza.m_main.bean.CnpcCardStatus;
import com.obbeza.m_main.ui.cnpccard.BindCnpcCardActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcAddOrEditAddressActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcAddressManagerActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcApplyCardRealNameActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcApplyCardUnRealNameActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcBalanceTransferActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcCardDetailActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcCardListActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcCardManagementActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcChoiceCardTypeActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcChoiceSelfPickUpActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcRechargeActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcRechargeRecordActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcUnderReviewActivity;
import com.obbeza.m_main.ui.homepage.activity.ELPayActivity;
import com.obbeza.m_main.ui.mine.activity.AddOrEditAddressActivity;
import com.obbeza.m_main.ui.mine.activity.AddressManagerActivity;
import com.obbeza.m_main.ui.mine.activity.RealNameAuthenticationActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Fleet sub-cards. The test plays the operator: it checks members' real names, approves
 * applications and issues sub-cards.
 */
@Config(qualifiers = "w360dp-h800dp")
public class FleetTest extends AppTest {

    private static final String MOBILE = "13700137000";
    /**
     * Stored on the wallet by openList and by the recharge test, and typed on the cashier by
     * payOnCashier.
     */
    private static final String PAY_PASSWORD = "246810";

    /**
     * The member, with a payment password, opens the sub-card list from the mine tab.
     */
    private CnpcCardListActivity openList() {
        Intent main = logIn(MOBILE);
        backend.wallet().setPayPassword(memberId(), PAY_PASSWORD);
        MainActivity activity = open(MainActivity.class, main);
        // The tab is switched by tag rather than tapped; the idle afterwards lets the mine
        // fragment build its views before the click.
        idleFor(100);
        ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag("我的");
        idleFor(100);
        click(activity, R.id.tv_cnpc_card_list);
        return open(CnpcCardListActivity.class, nextStarted());
    }

    /**
     * Ticks the fuel card of the kind named and goes on, agreeing to the terms.
     */
    private static void choose(CnpcChoiceCardTypeActivity choice, String kind, boolean nationwide) {
        idleFor(100);
        // The nationwide card has its own row outside the list; the other kinds are found in the
        // list by their text.
        View row = nationwide ? choice.findViewById(R.id.ly_all) : item(choice.findViewById(R.id.rv_cardtype), kind);
        row.findViewById(R.id.tv_ischecked1).performClick();
        ((CheckBox) choice.findViewById(R.id.cb_agree)).setChecked(true);
        // Only after the kind is ticked and the terms are agreed does the next step go on.
        click(choice, R.id.bt_next_step);
    }

    @Test
    public void applyingWithANewAddressIsUnderReviewThenListedOnceApproved() {
        CnpcCardListActivity list = openList();
        // The real name is verified before the application screen opens, so the real-name form is
        // the one that opens.
        backend.accounts().verifyRealName(memberId(), "张伟", "440301199001011234");
        // An empty list shows a placeholder text instead of rows.
        assertTrue(texts(list.getWindow().getDecorView()).contains("[您暂无任何车队子卡]"));

        click(list, R.id.tv_apply_card);
        choose(open(CnpcChoiceCardTypeActivity.class, nextStarted()), "广东省", false);
        CnpcApplyCardRealNameActivity apply = open(CnpcApplyCardRealNameActivity.class, nextStarted());
        type(apply, R.id.et_carnum, "粤B12345");
        click(apply, R.id.ll_addre);
        // Confirms the region dialog without changing it; the review below shows that region ahead
        // of the typed street address.
        view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        type(apply, R.id.et_address_detail, "深南大道2号");
        click(apply, R.id.btn_toggle);
        click(apply, R.id.btn_apply);
        assertEquals("您的申领信息已提交", toast());

        // While an application is pending, the apply entry opens the review screen instead of the
        // kind chooser.
        click(list, R.id.tv_apply_card);
        String review = texts(open(CnpcUnderReviewActivity.class, nextStarted()).getWindow().getDecorView());
        for (String shown : new String[]{"[正在审核中...]", "[广东省内卡-加油卡]", "[张伟]", "[粤B12345]", "[广东省深圳市福田区深南大道2号]"}) {
            assertTrue(review, review.contains(shown));
        }

        backend.fleet().approve(memberId());
        // Reopened with the list's own intent, so it fetches again after the approval.
        List<String> rows = rows(list(open(CnpcCardListActivity.class, list.getIntent()).getWindow().getDecorView()));
        assertEquals(1, rows.size());
        // The backend chooses the card number, so only its leading digits are checked.
        assertTrue(rows.get(0), rows.get(0).startsWith("[广东省内卡-加油卡][正常][9030"));
    }

    @Test
    public void withoutACheckedRealNameTheNationwideCardAsksForItAndOthersTakeTheNameAndAnSmsCode() {
        CnpcCardListActivity list = openList();
        click(list, R.id.tv_apply_card);
        choose(open(CnpcChoiceCardTypeActivity.class, nextStarted()), "全国", true);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Without a verified real name, the nationwide card stops at this dialog instead of
        // opening a form.
        assertTrue(texts(dialog).contains("[申领全国通用卡需要先通过实名认证]"));
        view(dialog, "去实名").performClick();
        // The dialog's button starts the real-name screen; only the class that was started is
        // checked.
        assertEquals(RealNameAuthenticationActivity.class.getName(), opened());

        // With a stored address delivery needs no name, and the pick-up fields left behind gate nothing.
        ARouterUtil.jumpTo("/main/AddressManagerActivity");
        view(open(AddressManagerActivity.class, nextStarted()).getWindow().getDecorView(), "添加新地址").performClick();
        saveAddress(open(AddOrEditAddressActivity.class, nextStarted()), "韩梅梅", "13800138000", 0, "福田路1号");
        click(list, R.id.tv_apply_card);
        choose(open(CnpcChoiceCardTypeActivity.class, nextStarted()), "广东省", false);
        // Without a verified real name the other form opens, and it asks for an SMS code instead.
        CnpcApplyCardUnRealNameActivity apply = open(CnpcApplyCardUnRealNameActivity.class, nextStarted());
        type(apply, R.id.et_carnum, "粤B54321");
        click(apply, R.id.tv_get_verify_code);
        // The code is read from the backend's record for the mobile, as a member would read it
        // from the phone.
        type(apply, R.id.et_verify_code, backend.accounts().smsCode(MOBILE));
        click(apply, R.id.rbtn_type2);
        click(apply, R.id.rbtn_type1);
        type(apply, R.id.et_real_name, "王芳");
        assertTrue(apply.findViewById(R.id.btn_apply).isEnabled());
        click(apply, R.id.rbtn_type2);
        click(apply, R.id.ll_self_pick_up);
        // Kept so that the pick-up screen's result can be routed back to the form.
        Intent pickIntent = nextStarted();
        CnpcChoiceSelfPickUpActivity pick = open(CnpcChoiceSelfPickUpActivity.class, pickIntent);
        idleFor(100);
        tapItem(list(pick.getWindow().getDecorView()), "福田网点");
        // Delivers the chosen outlet to the form, as the framework would on return.
        shadowOf(apply).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        click(apply, R.id.btn_apply);

        CnpcUnderReviewActivity review = open(CnpcUnderReviewActivity.class, nextStarted());
        idleFor(100);
        String shown = texts(review.getWindow().getDecorView());
        // The outlet's own address is shown here, not the stored delivery address.
        for (String text : new String[]{"[正在审核中...]", "[王芳]", "[自提]", "[福田网点]", "[深圳市福田区深南大道1001号]"}) {
            assertTrue(shown, shown.contains(text));
        }
    }

    @Test
    public void fleetServiceDownReachesTheCardErrorHook() {
        logIn(MOBILE);
        // Clears earlier toasts, so the null check below sees only what this screen shows.
        ShadowToast.reset();
        backend.fleet().setSuspended(true);
        // Opened directly with a null memberSettings extra, skipping the mine tab.
        CnpcCardListActivity list = open(CnpcCardListActivity.class, new Intent().putExtra("memberSettings", (String) null));
        // No toast: the list shows the message where its cards would be.
        assertNull(toast());
        assertTrue(texts(list.getWindow().getDecorView()).contains("[车队子卡服务维护中，请稍后再试]"));
    }

    /**
     * Pays the prepay the screen started on the cashier, with the payment password.
     */
    private static void payOnCashier() {
        // The cashier must be the screen the caller started last; its pay button then starts the
        // password screen.
        ELPayActivity cashier = open(ELPayActivity.class, nextStarted());
        click(cashier, R.id.btn_pay);
        enterPassword(cashier, nextStarted(), PAY_PASSWORD);
    }

    @Test
    public void rechargingTheOilCardAndMovingPartToAnotherSubCardChangeBothBalancesAndTheRecords() {
        logIn(MOBILE);
        String member = memberId();
        backend.wallet().setPayPassword(member, PAY_PASSWORD);
        // The wallet card that pays for the recharge holds 500, so after paying 300 it holds 200.
        backend.wallet().issueCard(member, "8800000000000001", "500");
        backend.accounts().verifyRealName(member, "张伟", "440301199001011234");
        String oil = backend.fleet().issueCard(member, "201");
        // The balance consumption page lists this card first, as the default.
        String first = backend.fleet().issueCard(member, "202");
        // A second card of the same kind, which is the one tapped below.
        String other = backend.fleet().issueCard(member, "202");

        // The management screen has no caller in the app; it is opened with an activated card.
        CnpcCardStatus status = new CnpcCardStatus();
        status.setAuthenticationStatus(2);
        CnpcCardManagementActivity management = open(CnpcCardManagementActivity.class,
                new Intent().putExtra("status", 2).putExtra("cardInfo", status));
        click(management, R.id.ll_recharge);
        CnpcRechargeActivity recharge = open(CnpcRechargeActivity.class, nextStarted());
        // A lone dot is no positive amount, so the recharge is refused before any payment starts.
        type(recharge, R.id.et_amount, ".");
        click(recharge, R.id.btn_recharge);
        assertEquals("充值金额必须大于0", toast());
        type(recharge, R.id.et_amount, "300");
        click(recharge, R.id.btn_recharge);
        payOnCashier();
        // Paid from the wallet card: 500 - 300 = 200, while the oil card goes from 0 to 300.
        assertEquals("200.00", backend.wallet().balance(member, "8800000000000001"));
        assertEquals("300.00", backend.fleet().balance(oil));
        click(management, R.id.ll_record);
        List<String> records = rows(list(open(CnpcRechargeRecordActivity.class, nextStarted()).getWindow().getDecorView()));
        assertEquals(1, records.size());
        // A record row holds the card number, a time that varies from run to run, and the signed
        // amount.
        assertTrue(records.get(0), records.get(0).startsWith("[" + oil + "][充值时间 ") && records.get(0).endsWith("[+300.00]"));

        CnpcCardListActivity list = open(CnpcCardListActivity.class, new Intent().putExtra("memberSettings", (String) null));
        // The card tapped here is the other one, not the default first card.
        tapItem(list(list.getWindow().getDecorView()), other);
        CnpcCardDetailActivity detail = open(CnpcCardDetailActivity.class, nextStarted());
        click(detail, R.id.tv_consume);
        CnpcBalanceTransferActivity transfer = open(CnpcBalanceTransferActivity.class, nextStarted());
        idleFor(100);
        // The transfer screen shows the oil card's 300 as the balance to draw on.
        assertEquals("300.00", ((TextView) transfer.findViewById(R.id.tv_petrolcash)).getText().toString());
        // A preset amount is picked by its label.
        tapItem(transfer.findViewById(R.id.rv_transfermoney), "200元");
        click(transfer, R.id.bt_sure_transfer);
        view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        idleFor(100);
        payOnCashier();
        // 300 - 200 leaves 100 on the oil card; the 200 reaches the card whose detail was opened,
        // and the default first card stays at zero.
        assertEquals("100.00", backend.fleet().balance(oil));
        assertEquals("200.00", backend.fleet().balance(other));
        assertEquals("0.00", backend.fleet().balance(first));
        // Reopening the detail with its own intent reloads its list of transfers.
        List<String> transfers = rows(list(open(CnpcCardDetailActivity.class, detail.getIntent()).getWindow().getDecorView()));
        assertEquals(1, transfers.size());
        assertTrue(transfers.get(0), transfers.get(0).startsWith("[余额消费][[转入成功]][" + oil + "]")
                && transfers.get(0).endsWith("[+200.00]"));
    }

    @Test
    public void anAddressAddedFromTheApplicationIsTheOneRecordedAndShownUnderReview() {
        CnpcCardListActivity list = openList();
        backend.accounts().verifyRealName(memberId(), "张伟", "440301199001011234");
        // The member's first address, added on the mine tab's address screen.
        ARouterUtil.jumpTo("/main/AddressManagerActivity");
        view(open(AddressManagerActivity.class, nextStarted()).getWindow().getDecorView(), "添加新地址").performClick();
        saveAddress(open(AddOrEditAddressActivity.class, nextStarted()), "韩梅梅", "13800138000", 0, "福田路1号");
        click(list, R.id.tv_apply_card);
        choose(open(CnpcChoiceCardTypeActivity.class, nextStarted()), "广东省", false);
        CnpcApplyCardRealNameActivity apply = open(CnpcApplyCardRealNameActivity.class, nextStarted());
        type(apply, R.id.et_carnum, "粤B12345");
        click(apply, R.id.tv_address_choose);
        // Kept so that the address chosen can be returned to the form.
        Intent chooser = nextStarted();
        CnpcAddressManagerActivity addresses = open(CnpcAddressManagerActivity.class, chooser);
        view(addresses.getWindow().getDecorView(), "添加新地址").performClick();
        // Kept so that the new address can be returned to the chooser.
        Intent addIntent = nextStarted();
        CnpcAddOrEditAddressActivity add = open(CnpcAddOrEditAddressActivity.class, addIntent);
        // The consignee is the applicant.
        saveAddress(add, "张伟", MOBILE, 1, "东门路9号");
        // Results travel back in order: the new address to the chooser, then the chooser's choice
        // to the form.
        returnResult(addresses, addIntent, add);
        returnResult(apply, chooser, addresses);
        // The apply button takes one tap a second, as the save button before it.
        idleFor(1000);
        click(apply, R.id.btn_apply);
        assertEquals("您的申领信息已提交", toast());

        click(list, R.id.tv_apply_card);
        String review = texts(open(CnpcUnderReviewActivity.class, nextStarted()).getWindow().getDecorView());
        // The address recorded is the one added from the application, not the member's earlier
        // first address.
        assertTrue(review, review.contains("[广东省深圳市罗湖区东门路9号]"));
    }

    @Test
    public void aFleetCardIsBoundWithTheSmsCodeSentForItAndThenListed() throws Exception {
        CnpcCardListActivity list = openList();
        // The backend issues the card to the mobile for binding and chooses its number.
        String cardno = backend.fleet().issueForBinding(MOBILE, "201");
        click(list, R.id.tv_bind_card);
        Intent bindIntent = nextStarted();
        BindCnpcCardActivity bind = open(BindCnpcCardActivity.class, bindIntent);
        type(bind, R.id.et_cpcn_cardnum, cardno);
        type(bind, R.id.et_carnum, "粤B12345");
        ((CheckBox) bind.findViewById(R.id.cb_agree)).setChecked(true);
        String code = backend.accounts().smsCode(MOBILE);
        // Picks a code that must differ from the one sent, so the first commit has to fail.
        type(bind, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(bind, R.id.bt_commit);
        assertEquals("验证码错误", toast());

        type(bind, R.id.et_code, code);
        click(bind, R.id.bt_commit);
        assertEquals("绑定成功！", toast());
        // Hands the bind screen's result to the list, which then shows the bound card.
        returnResult(list, bindIntent, bind);
        List<String> rows = rows(list(list.getWindow().getDecorView()));
        assertEquals(List.of("[广东省内卡-加油卡][正常][" + cardno + "][]"), rows);
    }
}
