package com.obbeza.m_main.pay;

import android.app.Activity;

/**
 * 支付宝支付的替身（不接入支付宝）：收下订单串，在主线程回调结果。
 * 默认回答支付失败，只有测试打开 PayStandIn.paid 时回答成功。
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
        final boolean isSuccess = PayStandIn.paid;
        PayStandIn.answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.aliPayResult(isSuccess);
                }
            }
        });
    }
}
