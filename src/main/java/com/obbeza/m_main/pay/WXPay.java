/*
 * Runs one payment by handing the prepay info to PayStandIn.pay and turning the paid flag it
 * reports into an int result code for the listener. The listener is fixed at construction, so
 * every request sent through one WXPay instance reports to the same listener.
 */
package com.obbeza.m_main.pay;

import android.app.Activity;

/**
 * 微信支付：把预支付信息交给支付应用的替身 PayStandIn（不接入微信），在主线程回调微信的结果码。
 * 替身默认未支付，回答用户取消（-2）；支付成功时回答0。
 */
public class WXPay {

    /**
     * 微信支付结果码：0 成功，-2 用户取消
     */
    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_CANCEL = -2;

    public interface WXPayResultListener {
        void wxPayResult(int ret);
    }

    private final WXPayResultListener listener;

    public WXPay(Activity activity, WXPayResultListener listener) {
        this.listener = listener;
    }

    /**
     * @param pinfo  服务器返回的预支付信息
     * @param mchid  商户号（已解密）
     * @param mchkey 商户密钥（已解密）
     */
    public void sendPayReq(String pinfo, String mchid, String mchkey) {
        PayStandIn.pay(pinfo, new PayStandIn.Result() {
            @Override
            public void paid(boolean paid) {
                if (listener != null) {
                    // Maps the boolean onto two codes: true gives 0 and false gives -2. No other
                    // code is produced here.
                    listener.wxPayResult(paid ? RESULT_SUCCESS : RESULT_CANCEL);
                }
            }
        });
    }
}
