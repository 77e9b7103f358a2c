package com.obbeza.m_main.pay;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.VisibleForTesting;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain stand-in for the payment apps (WeChat, Alipay) and their services: billing services, not
 * reached. It answers unpaid; only a test sets paid. A paid answer comes, as from the real
 * services, after the service's notice of payment has been posted to the order's notify_url.
 */
final class PayStandIn {

    @VisibleForTesting
    static boolean paid = false;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    interface Result {
        void paid(boolean paid);
    }

    private PayStandIn() {
    }

    /**
     * Pays an order, the pay info the backend handed out: a form of out_trade_no, total_amount and
     * notify_url. The result comes later on the main thread.
     */
    static void pay(final String orderInfo, final Result result) {
        final boolean isPaid = paid;
        final Runnable answer = new Runnable() {
            @Override
            public void run() {
                result.paid(isPaid);
            }
        };
        if (!isPaid) {
            MAIN.post(answer);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                notifyPaid(orderInfo);
                MAIN.post(answer);
            }
        }).start();
    }

    private static void notifyPaid(String orderInfo) {
        String notifyUrl = null;
        StringBuilder notice = new StringBuilder();
        for (String pair : orderInfo.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals("notify_url")) {
                notifyUrl = kv[1];
            } else {
                notice.append(pair).append('&');
            }
        }
        notice.append("trade_status=TRADE_SUCCESS");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(notice.toString().getBytes(StandardCharsets.UTF_8));
            }
            Log.i("PayStandIn", "notice of payment answered " + connection.getResponseCode());
            connection.disconnect();
        } catch (IOException e) {
            Log.w("PayStandIn", "notice of payment not delivered", e);
        }
    }
}
