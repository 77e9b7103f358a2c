/*
 * Scan screen for fleet sub-card payments. Each decoded station code goes to getScanPay, which
 * fetches the usable cards, opens the amount entry page and finishes the calling screen. The
 * static getScanPay is shared with CaptureActivity, which passes its own scanner and a null
 * memberSettings. The no-scan button chooses between position-based consumption and a
 * nearby-station picker, based on the allowed-methods extra.
 */
package com.obbeza.m_main.ui.homepage.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.base.BaseActivity;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.ToastUtils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.Getallowconsumemethod;
import com.obbeza.m_main.bean.MemberSettings;
import com.obbeza.m_main.bean.ScanCardList;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.scan.QrScanner;

/**
 * 车队子卡扫码消费：扫油站二维码，取该油站可用的车队子卡后去输入消费金额。
 * extras "Getallowconsumemethod"（允许的消费方式）、"memberSettings"（会员设定）。
 * 扫不了码时：允许定位消费就用定位到的油站消费，否则去选择附近油站
 */
@Route(path = "/main/CodeScanActivity")
public class ScanCodeActivity extends BaseActivity {
    private QrScanner scanner;
    private Getallowconsumemethod getallowconsumemethod;
    private MemberSettings memberSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        // Both extras may be absent. noScan checks getallowconsumemethod for null, and
        // memberSettings is passed on as it is, possibly null.
        getallowconsumemethod = (Getallowconsumemethod) getIntent().getSerializableExtra("Getallowconsumemethod");
        memberSettings = (MemberSettings) getIntent().getSerializableExtra("memberSettings");

        bind(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bind(R.id.tv_no_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noScan();
            }
        });

        scanner = new QrScanner((ViewGroup) bind(R.id.fl_preview), new QrScanner.Listener() {
            @Override
            public void onDecoded(String text) {
                // getScanPay restarts this scanner on failure and finishes this activity on
                // success.
                getScanPay(ScanCodeActivity.this, scanner, text, memberSettings);
            }
        });
        scanner.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanner.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanner.pause();
    }

    /**
     * 按油站二维码取可用的车队子卡，去输入消费金额并关闭扫码页；扫到的油站已确定，不再显示刷新定位。
     * 取不到时扫码器继续扫。扫一扫（CaptureActivity）选了车辆卡付款时也走这里
     */
    public static void getScanPay(final BaseActivity activity, final QrScanner scanner, String qrcode,
                                  final MemberSettings memberSettings) {
        // Takes the activity and scanner as parameters so either scan screen can use it; the
        // dialog, the subscriber and the finish all act on the given activity.
        activity.showDialog("请稍等...");
        HttpManager.getScanPay(qrcode).subscribe(new ResultDataSubscriber<ScanCardList>(activity) {
            @Override
            public void onSuccess(String msg, ScanCardList scanCardList) {
                // Empty data leaves the user on the scanner through scanner.start().
                if (scanCardList == null) {
                    ToastUtils.showShortToastSafeInCenter("获取数据失败，请稍后再试");
                    scanner.start();
                    return;
                }
                Bundle mBundle = new Bundle();
                // The station came from the code, so the pay page is told not to locate and not to
                // offer a location reload.
                mBundle.putBoolean("isneedlocation", false);
                mBundle.putBoolean("isshowreloadlocation", false);
                mBundle.putSerializable("memberSettings", memberSettings);
                mBundle.putSerializable("ScanCardList", scanCardList);
                ARouterUtil.jumpTo("/main/ScanPayMoneyActivity", mBundle);
                // Finishes the caller, so when reached from CaptureActivity it closes the screen
                // that opened the card-type chooser.
                activity.finish();
            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
                scanner.start();
            }
        });
    }

    /**
     * 无法扫码
     */
    private void noScan() {
        // Position consumption needs three things: the extra present, allowpositionconsume exactly
        // "1", and a retailer page to pass as ScanCardList. Otherwise, including when the extra is
        // missing, the nearby-station picker opens. Neither branch finishes this screen, so coming
        // back lands on the scanner.
        if (getallowconsumemethod != null && "1".equals(getallowconsumemethod.getAllowpositionconsume())
                && getallowconsumemethod.getRetailerconsumepage() != null) {
            // 允许定位消费：用定位到的油站消费
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("isneedlocation", false);
            mBundle.putBoolean("iscanlocation", true);
            mBundle.putSerializable("memberSettings", memberSettings);
            mBundle.putSerializable("ScanCardList", getallowconsumemethod.getRetailerconsumepage());
            ARouterUtil.jumpTo("/main/ScanPayMoneyActivity", mBundle);
        } else {
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("memberSettings", memberSettings);
            ARouterUtil.jumpTo("/main/NoScanCodeActivity", mBundle);
        }
    }
}
