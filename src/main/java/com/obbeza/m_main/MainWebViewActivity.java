package com.obbeza.m_main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.model.LatLng;
import com.obbeza.base_common.activity.WebViewActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.data.Constant;
import com.obbeza.base_common.event.MessageEvent;
import com.obbeza.base_common.myinterface.PermissionListener;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.utils.SignKeyUtil;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.m_main.bean.ActiveCheckCardInfo;
import com.obbeza.m_main.bean.AddressInfo;
import com.obbeza.m_main.bean.GetNewCheckCodeInfo;
import com.obbeza.m_main.network.HttpManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.szeltec.app.ykt.util.AesUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

@Route(path = "/main/WebViewActivity")
public class MainWebViewActivity extends WebViewActivity {

    /**
     * Request code shared by the address list and address add screens; onActivityResult treats a
     * RESULT_OK from either the same way.
     */
    private static final int REQUEST_CODE = 101;
    /**
     * Starts as the "caseid" extra; the page can replace it through putsuccessInfoKey, and the
     * share button reads it when clicked, so the latest value is shared.
     */
    private String caseSuccessId;
    /**
     * Prefix of links meant for the app; manageUrl compares it without regard to case.
     */
    private final String PRE_FIX = "elnative://";
    private String cardmsg = "";
    /**
     * Card id handed to the page by getLookCardid; it is "0" whenever the launch extra is missing
     * or empty.
     */
    private String lookCardid = "0";
    /**
     * Stays null when the extra is absent; cardType() turns that into an empty string for the
     * page.
     */
    private String cardType = null;
    // Whether the page now loading comes from the site this screen was opened with; only such pages
    // are handed the member's id and token and the sign key.
    private volatile boolean onOpenedSite;


    @Override
    protected void initView() {
        super.initView();
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        String title = getIntent().getStringExtra("title");
        cardmsg = getIntent().getStringExtra("cardmsg");
        String templookCardid = getIntent().getStringExtra("cardid");
        caseSuccessId = getIntent().getStringExtra("caseid");
        boolean isTitleHidden = getIntent().getBooleanExtra("isTitleHidden", false);
        cardType = getIntent().getStringExtra("cardType");
        if (isTitleHidden) {
            getTitleBar().setVisibility(View.GONE);
            getViewLine().setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(templookCardid)) {
            lookCardid = "0";
        } else {
            lookCardid = templookCardid;
        }

        // A non-empty case id sets the application-wide isRefreshCardList flag; an empty or
        // missing one leaves the flag as it was.
        if (!TextUtils.isEmpty(caseSuccessId)) {
            BaseApplication.isRefreshCardList = true;
        }

        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        // Bridge methods are called on a thread the WebView owns, not the main thread, which is
        // why onOpenedSite is volatile.
        getWebView().addJavascriptInterface(new JsToNative(), "myobject");

        // The back arrow walks back through page history first and closes the screen only when no
        // history is left, the same as onKeyDown.
        setLeftButtonTextLeft("", R.mipmap.main_ic_back_blue, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getWebView().canGoBack()) {
                    getWebView().goBack();
                } else {
                    finish();
                }

            }
        });

        // Right buttons follow the page title: the transfer title gets a transfer-record button,
        // the two detail and success titles get a share button, and any other title removes all
        // right buttons, so a button from an earlier page does not stay.
        setmReceivedTitle(new ReceivedTitle() {
            @Override
            public void onReceivedTitle(String title) {
                Logger.e("title-->" + title);
                if ("卡卡转账".equals(title)) {
                    // When isHasRight() is true, button 0 is only relabelled here and no listener
                    // is attached in this branch.
                    if (isHasRight()) {
                        setRightButtonText(0, "转账记录");
                    } else {
                        addRightButton("转账记录", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Calls the page's own jumptozhuanzhang function rather than
                                // opening a native screen.
                                getWebView().loadUrl("JavaScript:jumptozhuanzhang()");

                            }
                        });
                    }
                    getRightButton(0).setTextColor(ContextCompat.getColor(Utils.getContext(), R.color.themecolor));
                } else if ("消费详情".equals(title) || "支付成功".equals(title)) {

                    if (isHasRight()) {
                        setRightButtonText(0, "分享");
                    } else {

                        addRightButton("分享", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Bundle mBundle = new Bundle();
                                // The case id is appended at click time, so a value set later by
                                // putsuccessInfoKey is the one shared.
                                mBundle.putString("url", BaseApplication.appsharecaseurl+"?caseid="+caseSuccessId);
                                mBundle.putString("imageurl", BaseApplication.appshareicon);
                                mBundle.putString("title",   BaseApplication.appsharetitle);
                                mBundle.putString("content", BaseApplication.appsharecontent);
                                ARouterUtil.jumpTo("/share/ShareActivity", mBundle);


                            }
                        });
                    }
                    getRightButton(0).setTextColor(ContextCompat.getColor(Utils.getContext(), R.color.themecolor));
                } else {
                    removeAllRightButton();
                }

            }
        });

        // Network images stay blocked while a page loads and are released in onPageFinished.
        webView.getSettings().setBlockNetworkImage(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                webView.getSettings().setBlockNetworkImage(false);
                super.onPageFinished(view, url);
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }

                if (anim != null) {
                    anim.stop();
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recomputed at every page start. Both sides go through site(), so a different
                // path or query on the same scheme, host and port still counts as the opened site.
                onOpenedSite = TextUtils.equals(site(url), site(getIntent().getStringExtra("url")));
                Logger.d("url------------" + view.getUrl());
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }

                if (anim != null) {
                    anim.start();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // App links are consumed by manageUrl; any other URL goes to the default handling.
                return manageUrl(view, url) ||
                        super.shouldOverrideUrlLoading(view, url);

            }


        });


    }

    private boolean manageUrl(WebView view, String url) {

        boolean isDeal = false;

        if (url.toLowerCase().startsWith(PRE_FIX.toLowerCase())) {

            if (url.toLowerCase().startsWith(getCallAppPrefix("elpay"))) {
                parseMallPay(url);
            } else if (url.toLowerCase().startsWith(getCallAppPrefix("home"))) {
                Bundle bundle = new Bundle();
                bundle.putInt("currentTab", 0);
                ARouterUtil.jumpTo("/main/MainActivity", bundle);
                finish();
            }

            isDeal = true;
        }

        return isDeal;
    }

    /**
     * Reduces a URL to its scheme plus encoded authority, dropping path, query and fragment, so a
     * different host or port gives a different string. Null is parsed as an empty string rather
     * than dereferenced.
     */
    private static String site(String url) {
        Uri uri = Uri.parse(url == null ? "" : url);
        return uri.getScheme() + "://" + uri.getEncodedAuthority();
    }

    /**
     * Lower-cased so it can be compared against a URL that has also been lower-cased.
     */
    private String getCallAppPrefix(String apiName) {
        return (PRE_FIX + apiName).toLowerCase();
    }

    /**
     * Reads openappid and prepaidid from an elpay link and starts the same prepay check that
     * loadPrePayData uses. Missing parameters reach getPrePayData as empty strings, because
     * getParamValue returns "" for them.
     */
    private void parseMallPay(String url) {

        HashMap<String, String> map = getParam(url);
        String openAppId = getParamValue(map, "openappid");
        String prepaidid = getParamValue(map, "prepaidid");
        getParamValue(map, "userid");

        getPrePayData(openAppId, prepaidid);
    }


    public class JsToNative {
        @JavascriptInterface
        public String getSignKey() {
            // Pages from any other site get null.
            return onOpenedSite ? SignKeyUtil.getSignKey() : null;
        }


        @JavascriptInterface
        public String jiami(String ret) {
            // Returns the result of AesUtils.des3EncodeECB for the given text, with no site check.
            String val = AesUtils.des3EncodeECB(ret);
            return val;
        }


        @JavascriptInterface
        public String getuserinfo() {
            JsonObject mJsonObject = new JsonObject();

            // For any other site the answer is an empty JSON object, "{}".
            if (onOpenedSite) {
                mJsonObject.addProperty("memberid", SharedPreferencesUtils.getString(BaseApplication.SP_memberid));
                mJsonObject.addProperty("membertoken", SharedPreferencesUtils.getString(BaseApplication.SP_usertoken));
            }


            return mJsonObject.toString();
        }

        @JavascriptInterface
        public String getlocation() {
            JsonObject mJsonObject = new JsonObject();

            // Reads the coordinates held in BaseApplication; unlike getuserinfo, this answer is
            // not limited to the opened site.
            mJsonObject.addProperty("lng", BaseApplication.lng);
            mJsonObject.addProperty("lat", BaseApplication.lat);


            return mJsonObject.toString();
        }

        @JavascriptInterface
        public String getCardmsg() {

            // Returns the "cardmsg" extra as received, which may be null.
            return cardmsg;

        }


        @JavascriptInterface
        public String version() {

            String appversion = DensityUtil.getAppVersion(getApplicationContext());


            return appversion;

        }

        @JavascriptInterface
        public String paysuccessInfoKey() {


            return caseSuccessId;

        }

        @JavascriptInterface
        public void putsuccessInfoKey(String caseid) {

            caseSuccessId = caseid;

        }

        @JavascriptInterface
        public void gotoLogin() {

            // Clears the stored application state before opening the login screen, then closes
            // this screen.
            BaseApplication.clearAll();

            showToast("登录超时，请重新登录！");

            ARouterUtil.jumpTo("/gradeandlogin/UserLoginActivity");
            finish();

        }

        @JavascriptInterface
        public void gotobindcard(String cardid, String bindmethod) {

            // A null in either argument only shows a toast and leaves the screen open.
            if (cardid == null || bindmethod == null) {
                showToast("数据异常");
            } else {
                Logger.e("cardId" + cardid);
                Logger.e("bindmethod" + bindmethod);
                // Both strings must hold decimal integers, or Integer.valueOf throws
                // NumberFormatException.
                int cardId = Integer.valueOf(cardid);
                int bindMethod = Integer.valueOf(bindmethod);

                // Card id 0 shows the unissued-card message and closes the screen; any other id
                // goes to actionData with its bind method.
                if (cardId == 0) {
                    showToast("未发行的卡暂时不支持查看");
                    finish();
                } else {
                    ActiveCheckCardInfo activeCheckCardInfo = new ActiveCheckCardInfo(bindMethod, cardId);
                    actionData(activeCheckCardInfo);
                }
            }

        }

        @JavascriptInterface
        public String getLookCardid() {

            return lookCardid;

        }

        @JavascriptInterface
        public void completeKey() {

            // Posts a PAGE_REFRESH event before closing the screen.
            sendMessage(new MessageEvent(Constant.MessageEventKey.PAGE_REFRESH));
            finish();
        }

        @JavascriptInterface
        public void forgetPasswordKey() {

            boolean isSetPayPwd = SharedPreferencesUtils.getBoolean(BaseApplication.SP_isSetPayPwd, false);

            if (isSetPayPwd) {
                // 修改密码
                ARouterUtil.jumpTo("/main/PasswordResetActivity");

            } else {
                // 设置支付密码
                ARouterUtil.jumpTo("/main/PasswordVerCodeActivity");

            }
        }

        @JavascriptInterface
        public void showPwdKeyboard() {
            // Request code 111 pairs with the resultCode 11 branch in onActivityResult, which
            // passes the entered password to the page.
            ARouterUtil.jumpTo("/main/InputPayPwdActivity", MainWebViewActivity.this, 111);
        }


        @JavascriptInterface
        public void jumpToNavgationActivity(String lat, String lng) {
            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
                showToast("暂无商户位置信息");
            } else {
                // Latitude comes first in LatLng; both strings must parse as doubles.
                LatLng endPoint = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("endPoint", endPoint);
                ARouterUtil.jumpTo("/main/NavgationActivity", mBundle);
            }
        }


        @JavascriptInterface
        public String cardType() {
            return cardType == null ? "" : cardType;
        }


        @JavascriptInterface
        public void call(String tel) {

            if (TextUtils.isEmpty(tel)) {

                showToast("暂无联系方式");
            } else {

                // The dial intent starts only from grant(), after the CALL_PHONE permission
                // request. ACTION_DIAL opens the dialer with the number filled in rather than
                // placing the call.
                RxPermissions rxPermissions = new RxPermissions(MainWebViewActivity.this);
                Utils.getPermissions(rxPermissions, new PermissionListener() {
                    @Override
                    public void grant() {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + tel);
                        intent.setData(data);
                        startActivity(intent);
                    }
                }, Manifest.permission.CALL_PHONE);


            }


        }

        @JavascriptInterface
        public void startAdressList() {
            Bundle bundle = new Bundle();
            bundle.putInt("addressManagerActivity", 1);
            // Both address screens use REQUEST_CODE, and onActivityResult sends the returned
            // address on to the page.
            ARouterUtil.jumpTo("/main/AddressManagerActivity", bundle, MainWebViewActivity.this, REQUEST_CODE);
        }

        @JavascriptInterface
        public void startAdressAdd() {
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("isAddAddress", true);
            mBundle.putInt("addOrEditAddressActivity", 1);
            ARouterUtil.jumpTo("/main/AddOrEditAddressActivity", mBundle, MainWebViewActivity.this, REQUEST_CODE);

        }

        @JavascriptInterface
        public void loadPrePayData(String openappid, String prepayid) {
            // If either id is missing or empty, a payment error toast is shown and no request is
            // made.
            if (TextUtils.isEmpty(openappid) || TextUtils.isEmpty(prepayid)) {
                showToast("支付异常，请重试！");
            } else {
                getPrePayData(openappid, prepayid);
            }
        }

        @JavascriptInterface
        public void callAuth(String type) {
            // Only the exact string "1" chooses identity authentication; anything else, null
            // included, opens real-name authentication.
            if (TextUtils.equals("1", type)) {
                ARouterUtil.jumpTo("/main/IdentityAuthenticationActivity");
            } else {
                ARouterUtil.jumpTo("/main/RealNameAuthenticationActivity");
            }
        }
    }
    /**
     * Handles two independent result paths: the password keyboard (request 111, result 11) and the
     * address screens (REQUEST_CODE with RESULT_OK).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 111) {

            if (resultCode == 11) {
                // The password is placed inside single quotes in a javascript: URL that calls the
                // page's btnpassword.
                String pwd = data.getStringExtra("pwd");

                getWebView().loadUrl("javascript:btnpassword('" + pwd + "')");


            }

        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    AddressInfo info = (AddressInfo) data.getSerializableExtra("address");
                    String addressJson = "";
                    // With no address in the result, Getaddress is still called, with an empty
                    // string; otherwise Gson turns the AddressInfo into JSON first.
                    if (info == null) {
                        addressJson = "";
                    } else {
                        Gson mGson = new Gson();
                        addressJson = mGson.toJson(info);
                    }
                    getWebView().loadUrl("javascript:Getaddress('" + addressJson + "')");
                    break;
                default:
            }
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean isAccept = false;

        // The back key first goes back in page history; the inherited handling runs only when
        // there is no history left or for other keys.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (getWebView().canGoBack()) {
                getWebView().goBack();
                isAccept = true;
            }

        }

        if (!isAccept) {
            isAccept = super.onKeyDown(keyCode, event);
        }

        return isAccept;
    }

    /**
     * Bind methods 1 and 2 open the activation screen that needs no check code, and 3 to 5 open
     * the one that does; both branches close this screen. Any other value opens nothing, and this
     * screen stays open.
     */
    private void actionData(ActiveCheckCardInfo activeCheckCardInfo) {
        if (1 == activeCheckCardInfo.getBindmethod()
                || 2 == activeCheckCardInfo.getBindmethod()) {
            // 不需要查验码
            Bundle mBundle = new Bundle();

            mBundle.putSerializable("activeCheckCardInfo", activeCheckCardInfo);

            ARouterUtil.jumpTo("/main/BindCardActivationNotNeedCodeActivity", mBundle);
            finish();
        } else if (3 == activeCheckCardInfo.getBindmethod()
                || 4 == activeCheckCardInfo.getBindmethod()
                || 5 == activeCheckCardInfo.getBindmethod()) {
            // 需要查验码
            Bundle mBundle = new Bundle();

            mBundle.putSerializable("activeCheckCardInfo", activeCheckCardInfo);

            ARouterUtil.jumpTo("/main/BindCardActivationNeedCodeActivity", mBundle);
            finish();
        }
    }

    private void getPrePayData(String openappid, String prepayid) {
        // The progress dialog appears before the request. A non-null result sends the response
        // plus both ids to the pay screen and closes this one, while a null result shows a toast
        // instead.
        showDialog("跳转支付中...");
        HttpManager.checkownerappprepay(openappid, prepayid)
                .subscribe(new ResultDataSubscriber<GetNewCheckCodeInfo>(this) {
                    @Override
                    public void onSuccess(String msg, GetNewCheckCodeInfo getCheckCodeInfo) {
                        if (getCheckCodeInfo != null) {
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("GetNewCheckCodeInfo", getCheckCodeInfo);
                            mBundle.putString("openappid", openappid);
                            mBundle.putString("prepayid", prepayid);

                            ARouterUtil.jumpTo("/main/ELPayActivity", mBundle);
                            MainWebViewActivity.this.finish();
                        } else {
                            showToast("数据为空，请联系客服");
                        }
                    }
                });
    }

    /**
     * Looks up the lower-cased key, then URL-decodes the value as UTF-8, so a plus sign becomes a
     * space. A % not followed by two hex digits is first escaped to %25 so the decoder accepts it:
     * 50%off becomes 50%25off and decodes back to 50%off, while B%26C decodes to B&C. A missing
     * key gives "".
     */
    private String getParamValue(HashMap<String, String> map, String key) {

        String value = map.get(key.toLowerCase());

        if (!TextUtils.isEmpty(value)) {
            try {
                String s = value.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                value = URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        if (value == null) {
            value = "";
        }

        return value;
    }

    /**
     * Splits the text after the first ? on & into lower-cased keys. Pairs with an empty key or
     * value are dropped, a later duplicate key overwrites the earlier one, and a query of one
     * character or less gives an empty map.
     */
    private HashMap<String, String> getParam(String url) {

        HashMap<String, String> map = new HashMap<String, String>();

        String ps = null;

        if (url.contains("?")) {
            ps = url.substring(url.indexOf("?") + 1);
        }

        if (ps == null || ps.length() <= 1) {
            return map;
        }

        String[] params = ps.split("&");
        if (params == null) {
            return map;
        }

        int subIndex;
        String paramkey = null;
        String paramValue = null;

        for (String param : params) {
            if (!TextUtils.isEmpty(param)) {
                if (param.contains("=")) {
                    subIndex = param.indexOf("=");

                    paramkey = param.substring(0, subIndex);
                    paramValue = param.substring(subIndex + 1, param.length());

                    if (!TextUtils.isEmpty(paramkey) && !TextUtils.isEmpty(paramValue)) {
                        map.put(paramkey.toLowerCase(), paramValue);
                    }

                } else {
                    // a part without "=" continues the previous parameter, if there is one
                    String value = paramkey == null ? null : map.get(paramkey.toLowerCase());
                    // Example: openappid=A&prepaidid=B%26C&x stores prepaidid as B%26C&x. If the
                    // last key's pair was dropped for an empty value, the lookup finds nothing and
                    // the bare part is dropped too.
                    if (!TextUtils.isEmpty(value)) {
                        map.put(paramkey.toLowerCase(), value + "&" + param);
                    }
                }
            }

        }

        return map;
    }

}
