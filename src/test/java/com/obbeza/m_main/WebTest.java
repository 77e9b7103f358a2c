/*
 * Checks MainWebViewActivity, the screen that shows the backend's H5 pages, both from the native
 * screens that open it and from the page's side. Each test sets the H5 base URL as the launcher
 * would. It then opens web pages by route or by clicks on native screens and acts as the page by
 * calling the JsToNative bridge and the WebViewClient and WebChromeClient callbacks directly. The
 * longest test walks through messages, pay code, recharge and card transfer, collects each URL the
 * app opened, and fetches those pages and their data endpoints over HTTP to check that the member
 * sees their own data.
 */
package com.obbeza.m_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obbeza.AppTest;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.m_gradeandlogin.main.UserLoginActivity;
import com.obbeza.m_main.bean.CnpcCardStatus;
import com.obbeza.m_main.ui.cnpccard.CnpcBalanceTransferActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcCardManagementActivity;
import com.obbeza.m_main.ui.cnpccard.CnpcRechargeActivity;
import com.obbeza.m_main.ui.homepage.activity.ELPayActivity;
import com.obbeza.m_main.ui.homepage.activity.MyPropertyActivity;
import com.obbeza.m_main.ui.homepage.activity.PaymentCodeHadSetPwdActivity;
import com.obbeza.m_main.ui.homepage.activity.PaymentCodeNoSetPwdActivity;
import com.obbeza.m_main.ui.homepage.activity.RechargeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The web screen loads the backend's H5 pages; under Robolectric no script runs, so the
 * test calls the JS interface and the page title callback as the page and the browser would.
 */
public class WebTest extends AppTest {

    /**
     * Runs before every test, since the web screen builds its URLs from this static base.
     */
    @Before
    public void applyBaseInfo() {
        // As the base info the launcher fetches sets it.
        ApiCommon.BASE_HTML5_URL = backend.baseUrl() + "h5/";
    }

    @Test
    public void theTradePageGetsTheMembersParametersAndItsCallsReachTheApp() {
        logIn("13900139000");
        click(open(MyPropertyActivity.class, new Intent()), R.id.tv_transaction_record);
        // The transaction record tap must start the web screen; open() builds it from that intent.
        MainWebViewActivity web = open(MainWebViewActivity.class, nextStarted());
        ShadowWebView page = shadowOf(web.getWebView());
        assertEquals(backend.baseUrl() + "h5/trade/tradeIndex", page.getLastLoadedUrl());

        // The bridge is the object registered under the name myobject.
        MainWebViewActivity.JsToNative js = (MainWebViewActivity.JsToNative) page.getJavascriptInterface("myobject");
        // The bridge decides what to hand out by the page that last started, so the test first
        // reports the loaded backend URL.
        page.getWebViewClient().onPageStarted(web.getWebView(), page.getLastLoadedUrl(), null);
        // getuserinfo returns JSON whose memberid and membertoken must match the logged-in member
        // and the stored token, and the token must not be empty.
        JsonObject user = JsonParser.parseString(js.getuserinfo()).getAsJsonObject();
        assertEquals(memberId(), user.get("memberid").getAsString());
        assertEquals(SharedPreferencesUtils.getString(BaseApplication.SP_usertoken), user.get("membertoken").getAsString());
        assertFalse(user.get("membertoken").getAsString().isEmpty());
        assertEquals("1.0.0", js.version());
        // A link to another site keeps the bridge, but that page gets neither the member nor the key.
        page.getWebViewClient().onPageStarted(web.getWebView(), "https://other.example/trade/tradeIndex", null);
        assertEquals("{}", js.getuserinfo());
        assertNull(js.getSignKey());

        // gotoLogin ends the session: the timeout toast shows, the login screen opens, the member
        // id is cleared and the web screen finishes.
        js.gotoLogin();
        idleFor(100);
        assertEquals("登录超时，请重新登录！", toast());
        assertEquals(UserLoginActivity.class.getName(), opened());
        assertEquals("", memberId());
        assertTrue(web.isFinishing());
    }

    @Test
    public void thePageTitleSetsTheTitleBarAndItsButtonCallsThePage() {
        Bundle bundle = new Bundle();
        bundle.putString("url", ApiCommon.BASE_HTML5_URL + "trade/cardaccount?version=1.0.0");
        ARouterUtil.jumpTo("/main/WebViewActivity", bundle);
        MainWebViewActivity web = open(MainWebViewActivity.class, nextStarted());
        WebView view = web.getWebView();
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();

        // The page title chooses the title bar's right button: this title sets it, and its click
        // loads a javascript: URL that calls the page's own function.
        chrome.onReceivedTitle(view, "卡卡转账");
        assertEquals("卡卡转账", web.getTitleBar().getTitleView().getText().toString());
        assertEquals("转账记录", web.getRightButton(0).getText().toString());
        web.getRightButton(0).performClick();
        assertEquals("JavaScript:jumptozhuanzhang()", shadowOf(view).getLastLoadedUrl());

        // A different title removes the right button.
        chrome.onReceivedTitle(view, "交易记录");
        assertFalse(web.isHasRight());
    }

    /**
     * The URL of the web page the app opened next.
     */
    private static String page() {
        // Fails unless the next started activity is the web screen, so each call also checks the
        // type of screen the app opened.
        Intent intent = nextStarted();
        assertEquals(MainWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    /**
     * The body of the stand-in's answer to a GET of the URL, which must be 200.
     */
    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The URL is the assertion message, so a failed status names the page.
        assertEquals(url, 200, connection.getResponseCode());
        // Reads the whole body as UTF-8, and try-with-resources closes the stream afterwards.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * What a page's script gets from data/name with the member's id and token, as the app gives them.
     */
    private static String data(String name, String extra) throws Exception {
        // extra is appended as it is, so when given it must begin with &, as the trade lookup
        // below does.
        return fetch(ApiCommon.BASE_HTML5_URL + "data/" + name + "?memberid=" + memberId() + "&membertoken="
                + SharedPreferencesUtils.getString(BaseApplication.SP_usertoken) + extra);
    }

    private static void payOnCashier() {
        // The cashier is built from the intent the preceding tap started, and the password screen
        // from the one the pay click starts.
        ELPayActivity cashier = open(ELPayActivity.class, nextStarted());
        // The pay button takes one tap a second.
        idleFor(1000);
        click(cashier, R.id.btn_pay);
        // The password must match the one the test set on the wallet before paying.
        enterPassword(cashier, nextStarted(), "246810");
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void thePagesShowTheMembersOwnDataAndASuccessPageSharesItsTrade() throws Exception {
        // The launcher applies the base info, then hands on to the guide.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        // After the idle, the guide's intent is taken off the queue and dropped, so later
        // nextStarted() calls get the screens the test expects.
        idleFor(3000);
        nextStarted();
        // logIn returns the main screen's intent, which is reused to open the main screen and both
        // pay code screens.
        Intent main = logIn("13700137000");
        String member = memberId();
        // The card and the unread message give the message and recharge pages data to show.
        backend.wallet().issueCard(member, "8800000000000001", "500");
        backend.wallet().addMessage(member, "充值到账");
        List<String> pages = new ArrayList<>();
        tab(open(MainActivity.class, main), "我的").findViewById(R.id.tv_message).performClick();
        pages.add(page());
        click(open(PaymentCodeNoSetPwdActivity.class, tapPayCode(main)), R.id.tv_query_detail);
        pages.add(page());
        ARouterUtil.jumpTo("/main/RechargeActivity");
        RechargeActivity recharge = open(RechargeActivity.class, nextStarted());
        GridView amounts = recharge.findViewById(R.id.recharge_grid);
        // Taps the first amount; the right button then opens the recharge records page.
        amounts.performItemClick(amounts.getAdapter().getView(0, null, amounts), 0, 0);
        recharge.getRightButton(0).performClick();
        pages.add(page());

        // The oil card is recharged and part of it moved to the other sub-card.
        backend.wallet().setPayPassword(member, "246810");
        backend.accounts().verifyRealName(member, "张伟", "440301199001011234");
        String oil = backend.fleet().issueCard(member, "201");
        String other = backend.fleet().issueCard(member, "202");
        // The same status 2 goes into both the status extra and the card info passed to the
        // management screen.
        CnpcCardStatus status = new CnpcCardStatus();
        status.setAuthenticationStatus(2);
        click(open(CnpcCardManagementActivity.class, new Intent().putExtra("status", 2).putExtra("cardInfo", status)),
                R.id.ll_recharge);
        CnpcRechargeActivity fill = open(CnpcRechargeActivity.class, nextStarted());
        // 300 goes onto the oil card through the cashier, and 200 of it is then moved to the other
        // card.
        type(fill, R.id.et_amount, "300");
        click(fill, R.id.btn_recharge);
        payOnCashier();
        CnpcBalanceTransferActivity transfer = open(CnpcBalanceTransferActivity.class,
                new Intent().putExtra("memberSettings", (String) null));
        // Idle lets the transfer amounts load before the 200 item is tapped.
        idleFor(100);
        tapItem(transfer.findViewById(R.id.rv_transfermoney), "200元");
        click(transfer, R.id.bt_sure_transfer);
        // The transfer is confirmed in a dialog before the cashier opens.
        view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        idleFor(100);
        payOnCashier();
        click(transfer, R.id.tv_transferrecord);
        pages.add(page());

        String h5 = backend.baseUrl() + "h5/";
        // The four pages come in the order of the taps above.
        assertEquals(List.of(h5 + "message/msgindex", h5 + "app/paycodedetail", h5 + "trade/recharge",
                h5 + "gascard/transferrecords"), pages);
        // The tyre shop and its success page have no caller the stand-in can reach.
        pages.addAll(List.of(h5 + "tire/online/index", h5 + "tire/online/paysuccess"));
        // Each page, including the two added without a caller, must answer 200.
        for (String url : pages) {
            fetch(url);
        }
        // The message added above counts as one unread in its group.
        assertTrue(data("messages", "").contains("\"tname\":\"系统消息\",\"unread\":1"));
        // R00000001 is the first order number, the one the amount tap on the recharge screen
        // created.
        assertTrue(data("recharges", "").contains("\"orderno\":\"R00000001\""));
        String moved = data("transfers", "");
        // The transfer record links the oil card, the 200.00 moved and the other card as the
        // target.
        assertTrue(moved, moved.contains("\"cardno\":\"" + oil + "\",\"transferamount\":\"200.00\"")
                && moved.contains("\"tocardno\":\"" + other + "\""));

        // A payment by pay code ends on its success page, whose 分享 shares the trade's page.
        backend.wallet().setNoPwdLimit(member, "200");
        PaymentCodeHadSetPwdActivity payCode = payCodeScreen(main);
        // The 30 charge is under the 200 limit set just before; the pay code screen waits for it
        // and then finishes.
        backend.wallet().charge(backend.wallet().payCode(member), "30", "新疆加油站");
        waitFor(payCode::isFinishing);
        // peek leaves the success page's intent in the queue, so successPage() still gets it while
        // the test keeps this copy to open the screen.
        Intent success = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        String caseid = successPage();
        assertTrue(data("trade", "&tradeid=" + caseid).contains("\"tradeStation\":\"新疆加油站\""));
        MainWebViewActivity web = open(MainWebViewActivity.class, success);
        // The title 支付成功 makes the right button the share button.
        shadowOf(web.getWebView()).getWebChromeClient().onReceivedTitle(web.getWebView(), "支付成功");
        web.getRightButton(0).performClick();
        String shared = nextStarted().getStringExtra("url");
        // Share opens a page keyed by the same caseid, and its body shows the station and the
        // amount.
        assertEquals(h5 + "share/case?caseid=" + caseid, shared);
        assertTrue(fetch(shared).contains("新疆加油站 ¥30.00"));
    }
}
