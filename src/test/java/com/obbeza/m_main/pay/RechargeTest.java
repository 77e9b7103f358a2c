/*
 * Exercises RechargeActivity's order flow against the backend. Each test logs in, gives the member
 * one card of 100.00, picks a pay platform and an amount grid position, and then checks the
 * backend's recharge records, the card balance and the screen the app opened. PayStandIn.paid is a
 * static switch that a test sets before tapping, and unpaid() resets it after each test. The last
 * test follows the card recharge screen's tab and buttons to the detail and record screens.
 */
package com.obbeza.m_main.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.obbeza.AppTest;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.m_main.MainWebViewActivity;
import com.obbeza.m_main.R;
import com.obbeza.m_main.ui.homepage.activity.CardRechargeActivity;
import com.obbeza.m_main.ui.homepage.activity.RechargeActivity;
import com.obbeza.m_main.ui.homepage.activity.RechargeDetailActivity;
import com.obbeza.m_main.ui.homepage.activity.RechargeRecordActivity;
import com.obbeza.m_main.ui.homepage.activity.RechargeRecordDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * Buying and recharging a card. The member chooses a platform and an amount on the
 * recharge screen; the payment apps are stand-ins that answer unpaid unless the test sets them
 * paid, and the CMB pay page is the backend stand-in's. The card recharge tabs lead to the
 * recharge details and records.
 */
public class RechargeTest extends AppTest {

    private static final String MOBILE = "13900139000";
    private static final String CARD = "8800000000000001";

    /**
     * Runs before each test, since the paid recharge opens an H5 page built on this base.
     */
    @Before
    public void applyBaseInfo() {
        // As the base info the launcher fetches sets it.
        ApiCommon.BASE_HTML5_URL = backend.baseUrl() + "h5/";
    }

    @After
    public void unpaid() {
        // The flag is static and outlives a test, so it is put back to unpaid after each one.
        PayStandIn.paid = false;
    }

    /**
     * A member with a card of 100.00 opens the recharge screen by its route.
     */
    private RechargeActivity openRecharge() {
        logIn(MOBILE);
        backend.wallet().issueCard(memberId(), CARD, "100");
        ARouterUtil.jumpTo("/main/RechargeActivity");
        RechargeActivity screen = open(RechargeActivity.class, nextStarted());
        // The card shown must be the issued one, so later taps act on that card.
        assertEquals(CARD, ((TextView) screen.findViewById(R.id.tv_cardno)).getText().toString());
        return screen;
    }

    private static void choose(RechargeActivity screen, int grid, int position) {
        GridView view = screen.findViewById(grid);
        // Passes the item's own view and position, with the position as the id as well, so
        // performItemClick runs the grid's click listener as a tap would.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        // Idle lets the order request finish before the test reads the backend.
        idleFor(100);
    }

    /**
     * Builds every item's view from the adapter and joins their texts, so position 1 appears as
     * [100.00元][售价100.00元 赠5.00元].
     */
    private static String shown(RechargeActivity screen, int grid) {
        GridView view = screen.findViewById(grid);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            texts.append(texts(view.getAdapter().getView(i, null, view)));
        }
        return texts.toString();
    }

    @Test
    public void weChatOrderLeftUnpaidKeepsTheBalance() {
        RechargeActivity screen = openRecharge();
        assertEquals("[微信支付][支付宝][一网通]", shown(screen, R.id.recharge_type));
        assertEquals("[50.00元][售价50.00元][100.00元][售价100.00元 赠5.00元][500.00元][售价500.00元 赠30.00元]",
                shown(screen, R.id.recharge_grid));

        // Position 1 is the 100.00 offer with 5.00 added; its record shows 100.00, 5.00 and 100.00
        // paid, and stays unpaid.
        choose(screen, R.id.recharge_grid, 1);
        assertEquals(List.of("R00000001|10|100.00|5.00|100.00|unpaid"), backend.recharges().records(memberId()));
        // With the order unpaid, the app starts no screen and the balance stays at 100.00.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("100.00", backend.wallet().balance(memberId(), CARD));
    }

    @Test
    public void paidOrderRaisesTheBalanceByAmountAndReward() {
        RechargeActivity screen = openRecharge();
        PayStandIn.paid = true;

        choose(screen, R.id.recharge_grid, 1);
        // The paid reply comes back later, so the test waits for a started activity; peek leaves
        // it in the queue for nextStarted().
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent records = nextStarted();
        assertEquals(MainWebViewActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "h5/trade/recharge", records.getStringExtra("url"));
        // 205.00 is the starting 100.00 plus the 100.00 amount and its 5.00 reward.
        assertEquals("205.00", backend.wallet().balance(memberId(), CARD));
        assertEquals(List.of("R00000001|10|100.00|5.00|100.00|paid"), backend.recharges().records(memberId()));
    }

    @Test
    public void cmbPayPostsTheOrderToThePayPage() {
        RechargeActivity screen = openRecharge();
        // Position 2 is the CMB platform; it shows a rate of 9.8 and offers only the first two
        // amounts.
        choose(screen, R.id.recharge_type, 2);
        assertEquals("9.8", ((TextView) screen.findViewById(R.id.tv_rate)).getText().toString());
        assertEquals("[50.00元][售价50.00元][100.00元][售价100.00元 赠5.00元]", shown(screen, R.id.recharge_grid));

        choose(screen, R.id.recharge_grid, 1);
        List<Map<String, String>> posts = backend.recharges().cmbPosts();
        assertEquals(1, posts.size());
        assertEquals("R00000001", posts.get(0).get("out_trade_no"));
        // The posted total is 98.00 for the 100.00 offer, and the record below keeps 98.00 as its
        // fifth field while amount and reward stay 100.00 and 5.00.
        assertEquals("98.00", posts.get(0).get("total_amount"));
        Intent page = nextStarted();
        assertEquals(MainWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The web screen gets the pay page as HTML to load rather than a URL, and that HTML
        // carries the order number.
        assertTrue(page.getBooleanExtra("isLoadHtml", false));
        assertTrue(page.getStringExtra("html"), page.getStringExtra("html").contains("R00000001"));
        assertEquals(List.of("R00000001|50|100.00|5.00|98.00|unpaid"), backend.recharges().records(memberId()));
        assertEquals("100.00", backend.wallet().balance(memberId(), CARD));
    }

    @Test
    public void anAmountNoLongerOfferedIsRefused() {
        RechargeActivity screen = openRecharge();
        // The offer is withdrawn on the backend after the screen loaded it, so the screen still
        // lists 100.00.
        backend.recharges().withdraw("100");

        choose(screen, R.id.recharge_grid, 1);
        // The refused amount gives the pick-an-amount toast and creates no order.
        assertEquals("请选择充值金额", toast());
        assertEquals(List.of(), backend.recharges().records(memberId()));
    }

    @Test
    public void cardRechargeTabsLeadToTheRechargeDetailsAndRecords() {
        CardRechargeActivity screen = open(CardRechargeActivity.class, new Intent());
        idleFor(100);
        assertTrue(texts(screen.getWindow().getDecorView()).contains("[微信充值][充值卡充值]"));
        click(screen, R.id.bt_gotorecharge);
        assertEquals(RechargeDetailActivity.class.getName(), opened());

        // The card recharge screen's right button opens the recharge records.
        screen.getRightButton(0).performClick();
        RechargeRecordActivity records = open(RechargeRecordActivity.class, nextStarted());
        RecyclerView list = list(records.getWindow().getDecorView());
        String row = rows(list).get(0);
        // Only the row's start is checked: station, amount and the opening of its date.
        assertTrue(row, row.startsWith("[新疆加油站][+123.00][2017-10-2"));
        list.getChildAt(0).performClick();
        assertEquals(RechargeRecordDetailActivity.class.getName(), opened());
    }
}
