/*
 * Drives the app's scan-to-pay flows under Robolectric, screen by screen. Test-side QR frames are
 * rendered with zxing and handed to the scanner through a camera whose frames the test controls.
 * The backend helpers from AppTest issue cards, coupons and codes, and report balances and trades
 * afterwards. member() logs in once per test instance and caches the main intent in main and the
 * backend-assigned sub-card in subCard. Helpers must run in the order the screens appear, because
 * started() consumes the next started intent and asserts its class.
 */
package com.obbeza.m_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obbeza.AppTest;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.m_main.scan.QrScanner;
import com.obbeza.m_main.scan.activity.CaptureActivity;
import com.obbeza.m_main.scan.camera.FrameSource;
import com.obbeza.m_main.ui.cnpccard.BindCnpcCardActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcCardListActivity;
import com.obbeza.m_main.ui.homepage.activity.CardTypeForScanActivity;
import com.obbeza.m_main.ui.homepage.activity.ELPayActivity;
import com.obbeza.m_main.ui.homepage.activity.NoScanCodeActivity;
import com.obbeza.m_main.ui.homepage.activity.PaymentActivity;
import com.obbeza.m_main.ui.homepage.activity.ScanCodeActivity;
import com.obbeza.m_main.ui.homepage.activity.TransferAccountsActivity;
import com.obbeza.m_main.ui.mine.activity.RelieveCardActivity;
import com.obbeza.m_main.ui.mine.activity.RelieveCardDetailsActivity;
import com.obbeza.m_main.ui.mine.activity.ScanPayCardActivity;
import com.obbeza.m_main.ui.mine.activity.ScanPayMoneyActivity;
import com.obbeza.m_signalr.utils.SignalR;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Paying by scanning a merchant's QR code. The test plays the merchant's counter, whose
 * codes zxing draws and the app decodes from the frames of the camera below, and the operator who
 * issues cards and coupons.
 */
public class ScanPayTest extends AppTest {

    private static final String MOBILE = "13900139007";
    private static final String CARD = "8800000000000001";
    private static final String OTHER_CARD = "8800000000000002";
    /**
     * The member's payment password, set by member() and typed at every password prompt. The
     * wrong-password test relies on it differing from 000000.
     */
    private static final String PAY_PASSWORD = "135790";

    /**
     * Read when the instance is built, before applyBaseInfo replaces the static factory, so
     * restore() can put back the factory that was installed.
     */
    private final QrScanner.SourceFactory deviceCamera = QrScanner.sourceFactory;
    private final Camera camera = new Camera();
    private Intent main;
    private String subCard;

    /**
     * The camera the scanner reads: a frame asked for is handed over when the test shows a code.
     */
    private static class Camera implements FrameSource {
        /**
         * The callback of the latest frame request. show() needs it non-null, so the scanner must
         * have asked for a frame since the last one was delivered. pause() clears it so a paused
         * scanner gets nothing.
         */
        private FrameCallback waiting;

        @Override
        public void attach(ViewGroup container) {
        }

        @Override
        public void resume() {
        }

        @Override
        public void pause() {
            waiting = null;
        }

        @Override
        public void requestFrame(FrameCallback callback) {
            // Only the latest request is kept; a second request before show() replaces the first.
            waiting = callback;
        }

        void show(String text) throws WriterException {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            int[] pixels = new int[200 * 200];
            for (int i = 0; i < pixels.length; i++) {
                // Reads the matrix row-major: index i is column i % 200 and row i / 200, so i =
                // 201 is (1, 1). Set modules become opaque black ARGB and the rest opaque white.
                pixels[i] = matrix.get(i % 200, i / 200) ? 0xff000000 : 0xffffffff;
            }
            // The field is cleared before the frame is delivered. A request the scanner makes
            // while handling this frame is then stored rather than wiped afterwards.
            FrameCallback callback = waiting;
            waiting = null;
            callback.onFrame(new RGBLuminanceSource(200, 200, pixels));
            // Runs the work the decoded result posts, such as starting the next screen, before the
            // test looks for it.
            idleFor(100);
        }
    }

    @Before
    public void applyBaseInfo() {
        // As the base info the launcher fetches sets them.
        ApiCommon.BASE_HTML5_URL = backend.baseUrl() + "h5/";
        SignalR.BASE_SIGNALR_URL = backend.baseUrl() + "signalr";
        // Every scanner the app builds during the test reads frames from this test's camera.
        QrScanner.sourceFactory = () -> camera;
    }

    @After
    public void restore() {
        // The factory is static, so without this a later test would still get this instance's
        // camera.
        QrScanner.sourceFactory = deviceCamera;
        // The app's location client outlives a test.
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        // The SignalR instance is obtained through getInstance, so its connection would otherwise
        // carry over into the next test.
        SignalR.getInstance().connStop();
    }

    /**
     * A member with cards of 100.00 and 300.00, a fleet sub-card and a payment password (logged in
     * on the first call) taps the home tab's scan entry; the scanner it opens.
     */
    private CaptureActivity openScanner() {
        MainActivity activity = open(MainActivity.class, member());
        idleFor(100);
        // The home tab is found by its fragment tag 首页; its scan entry starts CaptureActivity.
        activity.getSupportFragmentManager().findFragmentByTag("首页").getView().findViewById(R.id.tv_scan).performClick();
        idleFor(100);
        return open(CaptureActivity.class, started(CaptureActivity.class));
    }

    /**
     * The member of openScanner, logged in on the first call; the intent of the main screen.
     */
    private Intent member() {
        // Only the first call logs in and seeds the backend. JUnit makes a new instance per test,
        // so each test seeds once.
        if (main == null) {
            main = logIn(MOBILE);
            backend.wallet().issueCard(memberId(), CARD, "100");
            backend.wallet().issueCard(memberId(), OTHER_CARD, "300");
            backend.wallet().setPayPassword(memberId(), PAY_PASSWORD);
            // Kept because the backend assigns the sub-card number, and assertions compare against
            // it.
            subCard = backend.fleet().issueCard(memberId(), "201");
            // Granted up front so the scanner finds the camera permission already held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        return main;
    }

    /**
     * The member, located by the device at the point, taps the home menu 加油; the code scan screen
     * it opens.
     */
    private ScanCodeActivity tapFuelAt(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The app reads the last known GPS fix; restore() clears it after the test.
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        MainActivity activity = open(MainActivity.class, member());
        idleFor(100);
        tapItem(activity.getSupportFragmentManager().findFragmentByTag("首页").getView().findViewById(R.id.classifyLayout), "加油");
        return open(ScanCodeActivity.class, started(ScanCodeActivity.class));
    }

    /**
     * The member scans 福田加油站's counter code and chooses to move money into a car card; the
     * pay screen it opens.
     */
    private ScanPayMoneyActivity scanGasStation() throws Exception {
        CaptureActivity scanner = openScanner();
        // A null amount gives a code with no fixed sum. For this station the scan leads to a
        // choice of card type rather than an amount entry.
        camera.show(backend.scanPay().counterCode("福田加油站", null));
        Intent choice = started(CardTypeForScanActivity.class);
        CardTypeForScanActivity type = open(CardTypeForScanActivity.class, choice);
        click(type, R.id.tv_car_card);
        // Delivers the chooser's result to the scanner, which then starts the pay screen.
        returnResult(scanner, choice, type);
        return open(ScanPayMoneyActivity.class, started(ScanPayMoneyActivity.class));
    }

    /**
     * On the list of stations in range, chooses 福田加油站; the pay screen it opens.
     */
    private static ScanPayMoneyActivity chooseStation(NoScanCodeActivity stations) {
        // Matches the station row by its text, then taps that row's own choice button.
        item(stations.getWindow().getDecorView(), "福田加油站").findViewById(R.id.tv_choice).performClick();
        idleFor(100);
        return open(ScanPayMoneyActivity.class, started(ScanPayMoneyActivity.class));
    }

    /**
     * Taps the pay screen's card row and, on the picker it opens, the row showing the text.
     */
    private static void pickCard(ScanPayMoneyActivity money, String row) {
        click(money, R.id.ly_paycard);
        Intent cards = started(ScanPayCardActivity.class);
        ScanPayCardActivity picker = open(ScanPayCardActivity.class, cards);
        tapItem(picker.getWindow().getDecorView(), row);
        // The picker's result goes back to the pay screen, which shows the picked card.
        returnResult(money, cards, picker);
    }

    /**
     * On the pay screen at 福田加油站 moves 50 into the sub-card shown; the cashier it opens.
     */
    private static ELPayActivity moveFifty(ScanPayMoneyActivity money) {
        // Checks the station first, since both the scan path and the location path end on this
        // screen.
        assertEquals("福田加油站", text(money, R.id.name));
        type(money, R.id.input_money, "50");
        click(money, R.id.bt_commit);
        // Confirms the dialog that commit shows. Its button id comes from base_common's resources,
        // not this module's.
        ShadowDialog.getLatestDialog().findViewById(com.obbeza.base_common.R.id.tv_goto).performClick();
        idleFor(100);
        return open(ELPayActivity.class, started(ELPayActivity.class));
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private static Intent started(Class<? extends Activity> type) {
        // Pops the next started intent and fails unless it targets the given class.
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Taps a row of the payment screen and, on the chooser it opens, the item showing the text.
     */
    private static void choose(Activity payment, int row, String item) throws Exception {
        click(payment, row);
        Intent intent = nextStarted();
        // The chooser's class is taken from the intent, so one helper serves the card and coupon
        // choosers of both PaymentActivity and ELPayActivity.
        Activity chooser = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        tapItem(chooser.getWindow().getDecorView(), item);
        returnResult(payment, intent, chooser);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String balance(String card) {
        return backend.wallet().balance(memberId(), card);
    }

    @Test
    public void payingAnEnteredAmountWithAChosenCardAndCouponLowersThatCard() throws Exception {
        openScanner();
        // Given after openScanner, since the member exists only once member() has run. The coupon
        // takes 10 off a spend of at least 50.
        backend.coupons().giveCoupon(memberId(), "满50减10", "10", "50", "2099-12-31");
        // Kept so the merchant's notifications can be checked for this same code at the end.
        String code = backend.scanPay().counterCode("南山洗车中心", null);
        camera.show(code);
        TransferAccountsActivity amount = open(TransferAccountsActivity.class, started(TransferAccountsActivity.class));
        assertEquals("向“南山洗车中心”付款", text(amount, R.id.tv_name));
        String image = ((SimpleDraweeView) amount.findViewById(R.id.iv_image)).getController().toString();
        // The image's controller text is expected to carry the backend's merchant image path.
        assertTrue(image, image.contains(backend.baseUrl() + "img/merchant/"));
        type(amount, R.id.et_amount, "80");
        click(amount, R.id.bt_payment);

        PaymentActivity payment = open(PaymentActivity.class, started(PaymentActivity.class));
        assertEquals("支付卡：" + CARD, text(payment, R.id.tv_cardno));
        choose(payment, R.id.ly_paycard, OTHER_CARD);
        // A coupon row shows its name followed by its amount: 满50减10 then 10.00元.
        choose(payment, R.id.rl_coupons, "满50减1010.00元");
        assertEquals("支付卡：" + OTHER_CARD, text(payment, R.id.tv_cardno));
        // 80 entered minus the 10 coupon gives 70.00.
        assertEquals("实付款：¥70.00", text(payment, R.id.tv_paid));
        click(payment, R.id.btn_pay);
        enterPassword(payment, nextStarted(), PAY_PASSWORD);

        String caseid = successPage();
        assertEquals("100.00", balance(CARD));
        // CARD is untouched; OTHER_CARD goes 300 − 70 = 230.00. The single trade is recorded as
        // caseid|card|amount.
        assertEquals("230.00", balance(OTHER_CARD));
        assertEquals(List.of(caseid + "|" + OTHER_CARD + "|70.00"), backend.wallet().trades(memberId()));
        // The merchant is told of the 80.00 entered, not the 70.00 paid after the coupon. The
        // notice arrives through the hub, so the test waits for it.
        waitFor(() -> backend.payHub().merchantReceived(code).contains("msg|" + code + "|￥80.00|PaySuccess"));
    }

    @Test
    public void unknownCodeAndAnAmountAboveEveryBalanceAreRefused() throws Exception {
        CaptureActivity scanner = openScanner();
        // Text that isn't a merchant code gets a toast, and the scanner stays open.
        camera.show("not a merchant's code");
        assertEquals("无法识别该二维码", toast());
        assertFalse(scanner.isFinishing());

        // The scanner scans on.
        camera.show(backend.scanPay().counterCode("南山洗车中心", null));
        TransferAccountsActivity amount = open(TransferAccountsActivity.class, started(TransferAccountsActivity.class));
        // 300.01 is one cent above OTHER_CARD's 300.00, the higher of the two balances.
        type(amount, R.id.et_amount, "300.01");
        click(amount, R.id.bt_payment);
        assertEquals("余额不足", toast());
        // The refusal starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void typedCodeWithItsAmountRefusesAWrongPasswordAndIsPaidOnce() throws Exception {
        CaptureActivity scanner = openScanner();
        // A code that carries 80, so the pay screen opens with the amount fixed.
        String code = backend.scanPay().counterCode("南山洗车中心", "80");
        // Typed into the scanner's manual code field rather than shown to the camera.
        type(scanner, R.id.et_code, code);
        click(scanner, R.id.tv_confirm);
        PaymentActivity payment = open(PaymentActivity.class, started(PaymentActivity.class));
        assertEquals("金额：¥80.00", text(payment, R.id.tv_moneynum));

        click(payment, R.id.btn_pay);
        // 000000 differs from PAY_PASSWORD. Nothing is charged, and the pay screen stays for
        // another try.
        enterPassword(payment, nextStarted(), "000000");
        assertEquals("支付密码错误，请重新输入", toast());
        assertEquals("100.00", balance(CARD));
        assertFalse(payment.isFinishing());

        click(payment, R.id.btn_pay);
        enterPassword(payment, nextStarted(), PAY_PASSWORD);
        successPage();
        // Paid from the default CARD: 100 − 80 = 20.00.
        assertEquals("20.00", balance(CARD));

        CaptureActivity again = openScanner();
        type(again, R.id.et_code, code);
        click(again, R.id.tv_confirm);
        // A code that carries an amount can be paid only once.
        assertEquals("该二维码已付款", toast());
    }

    @Test
    public void movingMoneyIntoASubCardAtAGasStationPaysItFromTheFirstCardThatCovers() throws Exception {
        ScanPayMoneyActivity money = scanGasStation();
        // The sub-card is preselected, with its kind on a second line.
        assertEquals(subCard + "\n广东省内卡-加油卡", text(money, R.id.tv_cardno));
        ELPayActivity pay = moveFifty(money);
        // CARD's 100.00 covers the 50 and comes first, so it pays even though OTHER_CARD could
        // too.
        assertEquals("消费卡：" + CARD, text(pay, R.id.tv_cardno));
        // The pay button takes one tap a second, as the commit button before it.
        idleFor(1000);
        click(pay, R.id.btn_pay);
        enterPassword(pay, nextStarted(), PAY_PASSWORD);

        Intent page = started(MainWebViewActivity.class);
        // The case id is the first |-separated field of the member's first trade.
        String caseid = backend.wallet().trades(memberId()).get(0).split("\\|")[0];
        assertEquals(backend.baseUrl() + "h5/trade/transactionsuccess?caseid=" + caseid, page.getStringExtra("url"));
        assertEquals("50.00", balance(CARD));
        assertEquals("300.00", balance(OTHER_CARD));
        // CARD goes 100 − 50 = 50.00, and the sub-card receives the 50.
        assertEquals("50.00", backend.fleet().balance(subCard));
        assertTrue(money.isFinishing());
    }

    @Test
    public void payingAtAStationChosenWithoutItsCodeCreditsASubCardBoundFromThePickerAndANearOneOpensThePayScreen()
            throws Exception {
        member();
        // At 福田加油站: 无法扫码 pays there by location.
        click(tapFuelAt(22.541, 114.055), R.id.tv_no_scan);
        assertEquals("福田加油站", text(open(ScanPayMoneyActivity.class, started(ScanPayMoneyActivity.class)), R.id.name));

        // About a kilometre away: 无法扫码 lists the stations in range to choose from.
        click(tapFuelAt(22.550, 114.055), R.id.tv_no_scan);
        // The list loads after opening, hence the idle before choosing from it.
        NoScanCodeActivity stations = open(NoScanCodeActivity.class, started(NoScanCodeActivity.class));
        idleFor(100);
        // The picker's last row binds a fleet card the operator issued.
        String bound = backend.fleet().issueForBinding(MOBILE, "201");
        pickCard(chooseStation(stations), "绑定车队子卡");
        BindCnpcCardActivity bind = open(BindCnpcCardActivity.class, started(BindCnpcCardActivity.class));
        type(bind, R.id.et_cpcn_cardnum, bound);
        type(bind, R.id.et_carnum, "粤B12345");
        ((CheckBox) bind.findViewById(R.id.cb_agree)).setChecked(true);
        // The SMS code is read from the backend, as the member's phone would receive it.
        type(bind, R.id.et_code, backend.accounts().smsCode(MOBILE));
        click(bind, R.id.bt_commit);
        assertEquals("绑定成功！", toast());

        // A fresh pay screen from the same station list, on whose picker the bound card now
        // appears.
        ScanPayMoneyActivity money = chooseStation(stations);
        pickCard(money, bound);
        assertEquals(bound + "\n广东省内卡-加油卡", text(money, R.id.tv_cardno));
        ELPayActivity pay = moveFifty(money);
        // Pays from OTHER_CARD instead of the default CARD.
        choose(pay, R.id.ly_paycard, OTHER_CARD);
        idleFor(1000);
        click(pay, R.id.btn_pay);
        enterPassword(pay, nextStarted(), PAY_PASSWORD);
        assertEquals("100.00", balance(CARD));
        assertEquals("250.00", balance(OTHER_CARD));
        assertEquals("50.00", backend.fleet().balance(bound));
        // OTHER_CARD goes 300 − 50 = 250.00. The newly bound card gets the 50, and the first
        // sub-card stays at 0.00.
        assertEquals("0.00", backend.fleet().balance(subCard));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFrozenSubCardIsPassedOverAndLeadsToItsUnfreezeRequestThenUnderReviewInTheSubCardList()
            throws Exception {
        member();
        // A second sub-card, of type 202, which the pay screen shows as 超市卡.
        String other = backend.fleet().issueCard(memberId(), "202");
        backend.fleet().freeze(subCard);
        ScanPayMoneyActivity money = scanGasStation();
        // The frozen sub-card is passed over, so the other one is preselected.
        assertEquals(other + "\n广东省内卡-超市卡", text(money, R.id.tv_cardno));
        // Picking the frozen card opens its unfreeze request instead of selecting it.
        pickCard(money, subCard);
        RelieveCardActivity apply = open(RelieveCardActivity.class, started(RelieveCardActivity.class));
        assertEquals("广东省内卡-加油卡", text(apply, R.id.card_desc));
        click(apply, R.id.invoice_img);
        // Answers the image request with a photo, which the request needs before it can be
        // submitted.
        answer(apply, nextStarted(), photo());
        click(apply, R.id.bt_commit);
        assertEquals("提交成功，审核中", toast());

        // 子卡管理 on the pay screen lists the sub-cards; the frozen one leads to its request.
        money.getRightButton(0).performClick();
        idleFor(100);
        CnpcCardListActivity list = open(CnpcCardListActivity.class, started(CnpcCardListActivity.class));
        tapItem(list.getWindow().getDecorView(), subCard);
        RelieveCardDetailsActivity details = open(RelieveCardDetailsActivity.class, started(RelieveCardDetailsActivity.class));
        assertEquals(subCard, text(details, R.id.card));
        // After submission the frozen card's details show it under review.
        assertEquals("审核中", text(details, R.id.card_status));
    }

    @Test
    public void checkingABalanceOpensTheScannedCardsPageAndRefusesAnUnknownCode() throws Exception {
        member();
        // A gift card of 88.00 that the scanned code will name.
        backend.giftCards().issue("8800000000000009", "88.00", "123456", false);
        MainActivity activity = open(MainActivity.class, main);
        idleFor(100);
        // The balance check reuses CaptureActivity, but with a different outcome for a scanned
        // code.
        activity.getSupportFragmentManager().findFragmentByTag("首页").getView().findViewById(R.id.tv_checkbalance).performClick();
        idleFor(100);
        open(CaptureActivity.class, started(CaptureActivity.class));
        camera.show("not a card's code");
        assertEquals("未查询到该卡信息", toast());

        camera.show(backend.giftCards().qrCode("8800000000000009"));
        Intent page = started(MainWebViewActivity.class);
        // A known card opens the card page, which reads the card's data from the app and not from
        // its URL.
        assertEquals(backend.baseUrl() + "h5/trade/cardmsg", page.getStringExtra("url"));
        // Fetches the page itself to check that it calls getCardmsg on the myobject bridge.
        try (InputStream in = new URL(page.getStringExtra("url")).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("myobject.getCardmsg()"));
        }
        MainWebViewActivity web = open(MainWebViewActivity.class, page);
        // The object the web screen registered under myobject, the name the page calls.
        MainWebViewActivity.JsToNative js = (MainWebViewActivity.JsToNative) shadowOf(web.getWebView()).getJavascriptInterface("myobject");
        JsonObject card = JsonParser.parseString(js.getCardmsg()).getAsJsonObject();
        assertEquals("8800000000000009", card.get("cardno").getAsString());
        // The bridge returns the scanned card's number and balance as JSON.
        assertEquals("88.00", card.get("balance").getAsString());
    }
}
