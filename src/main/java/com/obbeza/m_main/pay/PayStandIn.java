package com.obbeza.m_main.pay;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.VisibleForTesting;

/**
 * 支付宝、微信支付的替身共用的开关：支付应用是收费服务，这里不接入，默认一律回答“未支付”。
 * 只有测试可以把 paid 设为 true，让替身回答“已支付”。
 */
final class PayStandIn {

    @VisibleForTesting
    static boolean paid = false;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PayStandIn() {
    }

    /**
     * 像真的支付应用一样，结果稍后在主线程回调
     */
    static void answer(Runnable result) {
        MAIN.post(result);
    }
}
