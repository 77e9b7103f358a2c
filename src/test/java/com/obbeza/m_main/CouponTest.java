/*
 * Checks the member's ticket screens against the fake backend. Each test logs in, has the operator
 * grant coupons, vouchers or physical coupons through backend.coupons(), opens a screen and
 * compares its rows as bracketed texts. The physical-coupon test also plays the merchant: it reads
 * the QR bitmap the app drew, exchanges it, and reopens the list to see the status change.
 * Expected texts are built from TODAY, so the validity range the tests expect starts on the day
 * the test runs.
 */
package com.obbeza.m_main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbeza.AppTest;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.m_main.ui.mine.activity.CardBagActivity;
import com.obbeza.m_main.ui.mine.activity.CouponActivity;
import com.obbeza.m_main.ui.mine.activity.CouponDetailActivity;
import com.obbeza.m_main.ui.mine.activity.CouponQrcodeActivity;
import com.obbeza.m_main.ui.mine.activity.PhysicalCouponActivity;
import com.obbeza.m_main.ui.mine.activity.VouchersActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

/**
 * The member's coupons, vouchers and physical coupons as the operator gave them; a
 * physical coupon shows its QR code for the merchant, and once exchanged its detail.
 */
public class CouponTest extends AppTest {

    private static final String MOBILE = "13900139000";
    /**
     * ISO yyyy-MM-dd form of the day the class loads; the validity ranges the app shows for
     * granted tickets start here.
     */
    private static final String TODAY = LocalDate.now().toString();
    /**
     * The validity line expected for each ticket granted with the far end date used in these
     * tests.
     */
    private static final String VALID = "有效期限：" + TODAY + " -- 2099-12-31";

    /**
     * Opens the route's list screen (as the card bag does); its list.
     */
    private static RecyclerView openList(String route, Class<? extends Activity> type) {
        // Only the route string picks the screen; the next started intent then opens it, so route
        // and class must name the same activity.
        ARouterUtil.jumpTo(route);
        Activity screen = open(type, nextStarted());
        // Lets the list's request come back before its rows are read.
        idleFor(100);
        return list(screen.getWindow().getDecorView());
    }

    @Test
    public void aPhysicalCouponShowsItsQrCodeAndOnceExchangedItsDetail() throws Exception {
        logIn(MOBILE);
        backend.coupons().givePhysicalCoupon(memberId(), "洗车券", "凭券免费洗车一次", "2099-12-31");
        RecyclerView coupons = openList("/main/PhysicalCouponActivity", PhysicalCouponActivity.class);
        // One row with its texts in layout order: name, note, validity, and the action label of a
        // coupon not yet exchanged.
        assertEquals(List.of("[洗车券][凭券免费洗车一次][" + VALID + "][立即兑换]"), rows(coupons));

        // The QR screen opens from the status label of the first row, not from the row itself.
        row(coupons, 0).findViewById(R.id.tv_status).performClick();
        CouponQrcodeActivity qrcode = open(CouponQrcodeActivity.class, nextStarted());
        assertEquals("凭券免费洗车一次", ((TextView) qrcode.findViewById(R.id.tv_notes)).getText().toString());
        ImageView image = qrcode.findViewById(R.id.iv_qrcode);
        // The merchant scans the code shown and hands over the goods.
        backend.coupons().exchange(decodeQr(((BitmapDrawable) image.getDrawable()).getBitmap()));

        // Reopened rather than refreshed, so the rows are fetched again after the exchange.
        coupons = openList("/main/PhysicalCouponActivity", PhysicalCouponActivity.class);
        assertEquals(List.of("[洗车券][凭券免费洗车一次][" + VALID + "][已兑换]"), rows(coupons));
        row(coupons, 0).performClick();
        CouponDetailActivity detail = open(CouponDetailActivity.class, nextStarted());
        idleFor(100);
        assertEquals("[洗车券][凭券免费洗车一次][" + VALID + "]", texts(detail.findViewById(R.id.linearLayout2)));
        // This field holds the date range alone, without the label that the validity line carries.
        assertEquals(TODAY + " -- 2099-12-31", ((TextView) detail.findViewById(R.id.tv_phy_date)).getText().toString());
    }

    @Test
    public void couponsAndVouchersShowWhetherTheyCanStillBeUsed() {
        logIn(MOBILE);
        backend.coupons().giveCoupon(memberId(), "加油券", "10", "100", "2099-12-31");
        String yesterday = LocalDate.now().minusDays(1).toString();
        // Expiring yesterday makes the voucher expired, while its range still starts today, so the
        // range shown below runs backwards.
        backend.coupons().giveVoucher(memberId(), "洗车代金券", "20", yesterday);

        RecyclerView coupons = openList("/main/CouponActivity", CouponActivity.class);
        // The spend threshold "100" is shown with two decimals; the second text is empty for this
        // row.
        assertEquals(List.of("[加油券][][消费满100.00元可用][" + VALID + "]"), rows(coupons));
        // The stamp stays hidden because this coupon is still valid.
        assertEquals(View.GONE, row(coupons, 0).findViewById(R.id.imageView).getVisibility());
        RecyclerView vouchers = openList("/main/VouchersActivity", VouchersActivity.class);
        // The voucher's amount "20" is shown as a deduction with two decimals.
        assertEquals(List.of("[洗车代金券][][可抵扣20.00元][有效期限：" + TODAY + " -- " + yesterday + "]"), rows(vouchers));
        // Row 0 is the header; the expired voucher is stamped.
        assertEquals(View.VISIBLE, row(vouchers, 1).findViewById(R.id.imageView).getVisibility());
    }

    @Test
    public void theCardBagCountsTheMembersUnusedTicketsOfEachKind() {
        Intent main = logIn(MOBILE);
        backend.coupons().giveCoupon(memberId(), "加油券", "10", "100", "2099-12-31");
        backend.coupons().giveCoupon(memberId(), "洗车券", "5", "50", "2099-12-31");
        backend.coupons().giveVoucher(memberId(), "洗车代金券", "20", "2099-12-31");
        backend.coupons().giveVoucher(memberId(), "过期代金券", "20", LocalDate.now().minusDays(1).toString());
        backend.coupons().givePhysicalCoupon(memberId(), "洗车券", "凭券免费洗车一次", "2099-12-31");
        // Reaches the card bag from the mine tab, as a member does.
        tab(open(MainActivity.class, main), "我的").findViewById(R.id.layout_my_card_package).performClick();
        Activity bag = open(CardBagActivity.class, nextStarted());
        idleFor(100);
        // Two coupons, then one voucher because the expired voucher is not counted, then one
        // physical coupon; the three counts are joined into one string for a single assertion.
        assertEquals("[2][1][1]", texts(bag.findViewById(R.id.tv_coupon_count)) + texts(bag.findViewById(R.id.tv_cash_coupon_count))
                + texts(bag.findViewById(R.id.tv_physical_coupon_count)));
    }
}
