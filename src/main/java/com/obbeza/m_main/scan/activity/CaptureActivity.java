/*
 * Drives the scan screen. Text decoded by the QrScanner, or a number typed into the input box,
 * goes through handleCode, which picks a flow from the FORWHERE extra. The balance flow reads card
 * parameters from the code and fetches card info before opening a web page. The pay flow asks the
 * server to recognize the code, then opens a URL, checks a pay code and goes to payment or
 * transfer, or first launches a card-type chooser whose answer comes back through
 * onActivityResult. Each failed lookup calls scanner.start() so scanning goes on, and each success
 * finishes this screen.
 */
package com.obbeza.m_main.scan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonObject;
import com.obbeza.base_common.base.BaseActivity;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.GetCheckCodeInfo;
import com.obbeza.m_main.bean.QrcodeType;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.scan.QrScanner;
import com.obbeza.m_main.ui.homepage.activity.ScanCodeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫一扫。extra FORWHERE 决定扫到的内容怎么用：
 * 0 检测余额：只能扫码，不能手动输入；按卡的二维码查卡片信息，在卡账户信息网页里显示；
 * 1 扫码付款：也可以手动输入码；先识别二维码类型，地址码直接打开网页，付款码查码后去付款（或先选卡类型）
 */
@Route(path = "/main/CaptureActivity")
public class CaptureActivity extends BaseActivity {

    /**
     * Intent extra key. When it is absent, onCreate falls back to FOR_PAY, so a plain launch gives
     * the pay flow.
     */
    private static final String FORWHERE = "FORWHERE";
    private static final int FOR_CHECK_BALANCE = 0;
    private static final int FOR_PAY = 1;

    /**
     * Request code for the card-type chooser; onActivityResult ignores every other code.
     */
    private static final int REQUEST_CARD_TYPE = 100;

    /**
     * Set once in onCreate from the intent. initViews reads it for the title and the input row,
     * and handleCode reads it to pick the flow.
     */
    private int forWhere;
    private QrScanner scanner;
    private EditText et_code;
    /**
     * 等待选择卡类型时的识别结果
     */
    private QrcodeType mQrcodeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // Must be read before initViews, which uses it for the title and to show or hide the
        // manual input row.
        forWhere = getIntent().getIntExtra(FORWHERE, FOR_PAY);
        initViews();
        // The scanner fills the fl_preview container. Every decoded text goes to handleCode with
        // isScan true, the same path typed codes take with false.
        scanner = new QrScanner((ViewGroup) bind(R.id.fl_preview), new QrScanner.Listener() {
            @Override
            public void onDecoded(String text) {
                handleCode(text, true);
            }
        });
        scanner.start();
    }

    private void initViews() {
        TextView tv_title = (TextView) bind(R.id.tv_title);
        tv_title.setText(forWhere == FOR_CHECK_BALANCE ? "检测余额" : "扫一扫");
        bind(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 检测余额只能扫码
        View ly_input = bind(R.id.ly_input);
        ly_input.setVisibility(forWhere == FOR_PAY ? View.VISIBLE : View.GONE);
        et_code = (EditText) bind(R.id.et_code);
        bind(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so a box holding only spaces counts as empty and shows the prompt
                // instead of sending a request.
                String code = et_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入二维码下方的编号");
                    return;
                }
                DensityUtil.hideSoftInput(CaptureActivity.this);
                // Scanning stops before the lookup, and every failure branch below calls
                // scanner.start() again so the user can retry.
                scanner.stop();
                handleCode(code, false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scanner was started in onCreate; resume and pause here follow the activity into and
        // out of the foreground.
        scanner.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanner.pause();
    }

    /**
     * @param code   扫到或输入的内容
     * @param isScan true 扫码得到，false 手动输入
     */
    private void handleCode(String code, boolean isScan) {
        // Any value other than FOR_CHECK_BALANCE, including unknown ones, takes the pay flow.
        if (forWhere == FOR_CHECK_BALANCE) {
            checkBalance(code);
        } else {
            recognize(code, isScan);
        }
    }

    /**
     * 检测余额：卡的二维码带 cardtype、cardkey 两个参数时分别取出，否则整串作为 cardkey
     */
    private void checkBalance(String code) {
        Map<String, String> params = getParams(code);
        String cardType = params.containsKey("cardtype") ? params.get("cardtype") : "";
        String cardKey = params.containsKey("cardkey") ? params.get("cardkey") : code;

        showDialog("查询中...");
        HttpManager.getcardinfo(cardType, cardKey).subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject cardInfo) {
                // A successful response with no data is treated like a miss: it shows a toast and
                // keeps scanning without leaving the screen.
                if (cardInfo == null) {
                    showToast("未查询到卡片信息");
                    scanner.start();
                    return;
                }
                Bundle mBundle = new Bundle();
                // The web page gets its address from the HTML5 base plus the card-message path,
                // and the card info as a JSON string under "cardmsg".
                mBundle.putString("url", ApiCommon.BASE_HTML5_URL + ApiCommon.HTML5URL_CARDMSG);
                mBundle.putString("cardmsg", cardInfo.toString());
                ARouterUtil.jumpTo("/main/WebViewActivity", mBundle);
                // Finishing here means backing out of the web page does not return to the scanner.
                finish();
            }

            @Override
            protected void onError(String code, String msg) {
                // super.onError runs first so the subscriber's own error handling happens before
                // scanning restarts.
                super.onError(code, msg);
                scanner.start();
            }
        });
    }

    /**
     * 扫码付款：先识别二维码类型
     */
    private void recognize(final String code, boolean isScan) {
        showDialog("识别中...");
        // The server is told how the code was obtained: 1 for a camera scan, 0 for typed input.
        HttpManager.qrcodeRecognize(code, isScan ? 1 : 0).subscribe(new ResultDataSubscriber<QrcodeType>(this) {
            @Override
            public void onSuccess(String msg, QrcodeType qrcodeType) {
                if (qrcodeType == null) {
                    showToast("无法识别该二维码");
                    scanner.start();
                } else if (qrcodeType.getJumpchoose() == 1) {
                    // 需要先选择用车辆卡还是电子卡付款
                    mQrcodeType = qrcodeType;
                    Bundle mBundle = new Bundle();
                    mBundle.putString("payCode", code);
                    mBundle.putString("tips", qrcodeType.getTips() == null ? "" : qrcodeType.getTips());
                    // Started for a result under REQUEST_CARD_TYPE. mQrcodeType, set just above,
                    // waits for onActivityResult. The scanner is not restarted here, so the
                    // chooser's result decides whether scanning resumes.
                    ARouterUtil.jumpTo("/main/CardTypeForScanActivity", mBundle, CaptureActivity.this, REQUEST_CARD_TYPE);
                } else {
                    payByQrcodeType(qrcodeType);
                }
            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
                scanner.start();
            }
        });
    }

    /**
     * 带地址的码（跳转码、支付串、转账支付串）直接打开地址；带付款码的先查码再付款
     */
    private void payByQrcodeType(QrcodeType qrcodeType) {
        // A URL wins over a pay code, so a type carrying both opens the web page and never checks
        // the code. With neither, the code is reported as unrecognized and scanning resumes.
        if (!TextUtils.isEmpty(qrcodeType.getUrl())) {
            Bundle mBundle = new Bundle();
            mBundle.putString("url", qrcodeType.getUrl());
            ARouterUtil.jumpTo("/main/WebViewActivity", mBundle);
            finish();
        } else if (!TextUtils.isEmpty(qrcodeType.getPaycode())) {
            checkCode(qrcodeType.getPaycode());
        } else {
            showToast("无法识别该二维码");
            scanner.start();
        }
    }

    /**
     * 查码：码上已有金额时直接去付款，没有金额时先输入金额
     */
    private void checkCode(String paycode) {
        showDialog("请稍等...");
        HttpManager.checkCode(paycode).subscribe(new ResultDataSubscriber<GetCheckCodeInfo>(this) {
            @Override
            public void onSuccess(String msg, GetCheckCodeInfo checkCodeInfo) {
                if (checkCodeInfo == null) {
                    showToast("获取付款信息失败");
                    scanner.start();
                    return;
                }
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("CheckCodeInfo", checkCodeInfo);
                // The amount decides the target. For example, "50" goes to PaymentActivity, while
                // "", "0" or a non-number goes to TransferAccountsActivity to enter an amount.
                if (hasAmount(checkCodeInfo.getAmount())) {
                    ARouterUtil.jumpTo("/main/PaymentActivity", mBundle);
                } else {
                    ARouterUtil.jumpTo("/main/TransferAccountsActivity", mBundle);
                }
                finish();
            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
                scanner.start();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests only reach super and leave the scanner as it is.
        if (requestCode != REQUEST_CARD_TYPE) {
            return;
        }
        // mQrcodeType is cleared before branching so an old recognition result can't be reused by
        // a later chooser result.
        QrcodeType qrcodeType = mQrcodeType;
        mQrcodeType = null;
        // Cancel, missing data or a null saved recognition all fall to the else branch and restart
        // scanning.
        if (resultCode == RESULT_OK && data != null && qrcodeType != null) {
            // type 1 车辆卡，0 电子卡
            if (data.getIntExtra("type", 0) == 1) {
                // 车辆卡付款：按油站二维码取可用的车队子卡，去输入消费金额
                ScanCodeActivity.getScanPay(this, scanner, data.getStringExtra("payCode"), null);
            } else {
                // Any type value other than 1, including the electronic card's 0, goes on with the
                // saved recognition result as if no choice had been needed.
                payByQrcodeType(qrcodeType);
            }
        } else {
            // 关闭了选择框，继续扫
            scanner.start();
        }
    }

    /**
     * Only a positive parsed number counts. "12.5" gives true; "0", "-1", "" and "abc" give false.
     */
    private boolean hasAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return false;
        }
        try {
            return Double.parseDouble(amount) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 取出 "a=1&b=2" 或 "http://...?a=1&b=2" 里的参数，参数名转小写
     */
    private Map<String, String> getParams(String code) {
        Map<String, String> params = new HashMap<>();
        // Takes the text after the first '?', or the whole code when there is none. Example:
        // "a=1&B=2" gives {a=1, b=2}.
        String query = code.contains("?") ? code.substring(code.indexOf('?') + 1) : code;
        for (String param : query.split("&")) {
            int index = param.indexOf('=');
            // index > 0 skips pieces with no '=' or an empty name such as "=x". A later duplicate
            // name overwrites an earlier one, and values keep their case and are not URL-decoded.
            if (index > 0) {
                params.put(param.substring(0, index).toLowerCase(), param.substring(index + 1));
            }
        }
        return params;
    }
}
