/*
 * Runs one payment by handing the server's order string to PayStandIn.pay and passing the paid
 * flag it reports straight on to AliPayResultListener as the boolean result.
 */
package com.obbeza.m_main.pay;

import android.app.Activity;

/**
 * 支付宝支付：把订单串交给支付应用的替身 PayStandIn（不接入支付宝），在主线程回调结果。
 * 替身默认未支付，回答支付失败。
 */
public class AliPay {

    public interface AliPayResultListener {
        void aliPayResult(boolean isSuccess);
    }

    /**
     * @param activity  发起支付的页面
     * @param orderInfo 服务器返回的支付宝订单串
     * @param listener  支付结果回调
     */
    public void pay(Activity activity, String orderInfo, final AliPayResultListener listener) {
        PayStandIn.pay(orderInfo, new PayStandIn.Result() {
            @Override
            public void paid(boolean paid) {
                // A null listener is allowed; the result is then dropped.
                if (listener != null) {
                    listener.aliPayResult(paid);
                }
            }
        });
    }
}
