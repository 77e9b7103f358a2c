/*
 * Checks the record and bill screens against trades the test creates, namely payment code charges
 * made on the backend and recharges paid through the recharge screen. Helpers create the trades,
 * trigger a list's pull-down refresh and pick cards in the bill's card filter. The tests then
 * count and read the rows of the list each screen shows. recharge() sets PayStandIn.paid, and
 * unpaid() resets it after each test.
 */
package com.obbeza.m_main.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.obbeza.AppTest;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.m_main.R;
import com.obbeza.m_main.ui.homepage.activity.ConsumptionRecordActivity;
import com.obbeza.m_main.ui.homepage.activity.ConsumptionRecordDetailActivity;
import com.obbeza.m_main.ui.homepage.activity.RechargeActivity;
import com.obbeza.m_main.ui.homepage.activity.TransactionRecordActivity;
import com.obbeza.m_main.ui.mine.activity.BillActivity;
import com.obbeza.m_main.ui.mine.activity.BillCardActivity;
import com.obbeza.m_main.ui.mine.activity.BillFiltrateDateActivity;
import com.obbeza.m_main.widget.wheelview.WheelView;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Records and bills, read from the trades the member made: payments by payment code at
 * merchants' terminals and recharges paid on the recharge screen.
 */
public class RecordsTest extends AppTest {

    private static final String CARD = "8800000000000001";
    private static final String OTHER_CARD = "8800000000000002";

    @After
    public void unpaid() {
        // recharge() leaves the static flag on, so it is reset after each test.
        PayStandIn.paid = false;
    }

    /**
     * Recharges the member's first card with the first offer (50.00), paid, the given times.
     */
    private static void recharge(int times) {
        // Set before the taps, so every order is paid at once.
        PayStandIn.paid = true;
        ARouterUtil.jumpTo("/main/RechargeActivity");
        RechargeActivity screen = open(RechargeActivity.class, nextStarted());
        GridView grid = screen.findViewById(R.id.recharge_grid);
        for (int i = 0; i < times; i++) {
            // Every tap is on position 0, the 50.00 offer, and makes one paid order.
            grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
            // Idle between taps lets each order finish before the next one starts.
            idleFor(100);
        }
    }

    /**
     * The pull-down refresh of a list screen, as the gesture starts it.
     */
    private static void pullDown(Activity screen) throws Exception {
        // Reads the layout's private mListener field by reflection and calls onRefresh on it
        // directly, which ties this helper to that field name in the support library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(com.obbeza.base_common.R.id.mSwipeRefreshLayout)))
                .onRefresh();
        idleFor(100);
    }

    @Test
    public void consumptionRecordsListThePaymentsNewestFirstWithTheirDetail() throws Exception {
        Intent main = logIn("13900139000");
        backend.wallet().issueCard(memberId(), CARD, "100");
        backend.wallet().setPayPassword(memberId(), "135790");
        backend.wallet().setNoPwdLimit(memberId(), "200");
        // Each payCode() call opens the pay code screen and takes the member's current code, so
        // the two charges use a code each.
        backend.wallet().charge(payCode(main), "30", "新疆加油站");
        backend.wallet().charge(payCode(main), "12.50", "新疆大超市");
        // One recharge is made as well, and the consumption list below must leave it out.
        recharge(1);

        ARouterUtil.jumpTo("/main/TransactionRecordActivity");
        TransactionRecordActivity records = open(TransactionRecordActivity.class, nextStarted());
        click(records, R.id.cv_consumptionrecord);
        ConsumptionRecordActivity list = open(ConsumptionRecordActivity.class, nextStarted());
        // The refresh loads the trades made after the screen opened.
        pullDown(list);
        List<String> rows = rows(list(list.getWindow().getDecorView()));
        // Two rows, newest first: the 12.50 charge came after the 30.00 one.
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("[新疆大超市][-12.50]"));
        assertTrue(rows.get(1), rows.get(1).startsWith("[新疆加油站][-30.00]"));

        // The detail of the first payment must show its amount with a minus sign, the merchant and
        // the card that paid.
        tapItem(list.getWindow().getDecorView(), "新疆加油站");
        ConsumptionRecordDetailActivity detail = open(ConsumptionRecordDetailActivity.class, nextStarted());
        assertEquals("-30.00", ((TextView) detail.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("新疆加油站", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(CARD, ((TextView) detail.findViewById(R.id.tv_cardno)).getText().toString());
    }

    /**
     * A new payment code from the pay code screen; the screen waits for the merchant's charge.
     */
    private String payCode(Intent main) {
        payCodeScreen(main);
        return backend.wallet().payCode(memberId());
    }

    /**
     * Taps the cards in the bill's card picker (the last two rows of the bound cards) and confirms.
     */
    private static void pickCards(BillActivity bill, String... cardNos) {
        click(bill, R.id.card_tab);
        BillCardActivity cards = open(BillCardActivity.class, nextStarted());
        // For each card the list is first scrolled to position 2, so the rows that hold the cards
        // are laid out and can be found by their text.
        for (String cardNo : cardNos) {
            ((RecyclerView) cards.findViewById(R.id.bindCard)).scrollToPosition(2);
            idleFor(100);
            tapItem(cards.getWindow().getDecorView(), cardNo);
        }
        // Confirming applies the card filter to the bill list.
        click(cards, R.id.okBtn);
    }

    @Test
    public void billPagesAndFiltersByCardAndDates() throws Exception {
        ApiCommon.BASE_HTML5_URL = backend.baseUrl() + "h5/";
        logIn("13900139000");
        backend.wallet().issueCard(memberId(), CARD, "0");
        backend.wallet().issueCard(memberId(), OTHER_CARD, "0");
        // Eleven paid recharges of 50.00 go to the first card; both cards start at 0.
        recharge(11);

        ARouterUtil.jumpTo("/main/BillActivity");
        BillActivity bill = open(BillActivity.class, nextStarted());
        RecyclerView list = list(bill.findViewById(com.obbeza.base_common.R.id.mSwipeRefreshLayout));
        // The first page holds 10 rows, and scrolling far down loads the eleventh.
        assertEquals(10, rows(list).size());
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("[充值]"));
        list.scrollBy(0, 10000);
        idleFor(100);
        assertEquals(11, rows(list).size());

        // Only the other card: it has no trades.
        pickCards(bill, OTHER_CARD);
        // No rows and a visible empty view show that the filter applied to the other card only.
        assertEquals(0, rows(list).size());
        assertEquals(View.VISIBLE, bill.findViewById(com.obbeza.base_common.R.id.ly_emptyview).getVisibility());

        // The card recharged, from last February to today.
        pickCards(bill, CARD, OTHER_CARD);
        bill.getRightButton(0).performClick();
        BillFiltrateDateActivity dates = open(BillFiltrateDateActivity.class, nextStarted());
        click(dates, R.id.day_tab);
        // The day tab's confirm applies the date range; with both cards picked, the first page is
        // back to 10 rows and the empty view hides.
        click(dates, R.id.dayOkBtn);
        assertEquals(10, rows(list).size());
        assertEquals(View.GONE, bill.findViewById(com.obbeza.base_common.R.id.ly_emptyview).getVisibility());

        // A month with no trades.
        bill.getRightButton(0).performClick();
        dates = open(BillFiltrateDateActivity.class, nextStarted());
        WheelView year = dates.findViewById(R.id.m_year);
        // Index 0 picks the wheel's first year, which holds none of these trades.
        year.setCurrentIndex(0);
        click(dates, R.id.monthOkBtn);
        assertEquals(0, rows(list).size());
        assertEquals(View.VISIBLE, bill.findViewById(com.obbeza.base_common.R.id.ly_emptyview).getVisibility());
    }
}
