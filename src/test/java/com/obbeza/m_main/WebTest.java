package com.obbeza.m_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obbeza.AppTest;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.m_gradeandlogin.main.UserLoginActivity;
import com.obbeza.m_main.ui.homepage.activity.MyPropertyActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/**
 * Job 21: the web screen loads the backend's H5 pages; under Robolectric no script runs, so the
 * test calls the JS interface and the page title callback as the page and the browser would.
 */
public class WebTest extends AppTest {

    @Before
    public void applyBaseInfo() {
        // As the base info the launcher fetches sets it.
        ApiCommon.BASE_HTML5_URL = backend.baseUrl() + "h5/";
    }

    @Test
    public void theTradePageGetsTheMembersParametersAndItsCallsReachTheApp() {
        logIn("13900139000");
        click(open(MyPropertyActivity.class, new Intent()), R.id.tv_transaction_record);
        MainWebViewActivity web = open(MainWebViewActivity.class, nextStarted());
        ShadowWebView page = shadowOf(web.getWebView());
        assertEquals(backend.baseUrl() + "h5/trade/tradeIndex", page.getLastLoadedUrl());

        MainWebViewActivity.JsToNative js = (MainWebViewActivity.JsToNative) page.getJavascriptInterface("myobject");
        JsonObject user = JsonParser.parseString(js.getuserinfo()).getAsJsonObject();
        assertEquals(memberId(), user.get("memberid").getAsString());
        assertEquals(SharedPreferencesUtils.getString(BaseApplication.SP_usertoken), user.get("membertoken").getAsString());
        assertFalse(user.get("membertoken").getAsString().isEmpty());
        assertEquals("1.0.0", js.version());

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

        chrome.onReceivedTitle(view, "卡卡转账");
        assertEquals("卡卡转账", web.getTitleBar().getTitleView().getText().toString());
        assertEquals("转账记录", web.getRightButton(0).getText().toString());
        web.getRightButton(0).performClick();
        assertEquals("JavaScript:jumptozhuanzhang()", shadowOf(view).getLastLoadedUrl());

        chrome.onReceivedTitle(view, "交易记录");
        assertFalse(web.isHasRight());
    }
}
