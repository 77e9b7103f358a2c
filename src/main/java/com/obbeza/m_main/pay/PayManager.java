package com.obbeza.m_main.pay;

public class PayManager {

    /**
     * Callback for the outcome of pay: result carries success and errorCode carries the code that
     * goes with it.
     */
    public interface PayResultListener{
        void payResult(boolean result,int errorCode);
    }

    /**
     * 调用支付
     * @param paytype 支付类型
     * @param price  支付金额
     * @param orderId  订单标识
     * @param listener  支付结果回调
     */
    public static void pay(final int paytype, final double price, String orderId, final PayResultListener listener){

    }
}
