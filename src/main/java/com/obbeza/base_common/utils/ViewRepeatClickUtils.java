/*
 * Throttles clicks with one static timestamp shared by every caller, allowing one accepted click
 * per second.
 */
package com.obbeza.base_common.utils;

import android.os.SystemClock;

/**
 * 防止重复点击：两次有效点击之间至少间隔MIN_CLICK_INTERVAL毫秒
 */
public class ViewRepeatClickUtils {

    private static final long MIN_CLICK_INTERVAL = 1000;

    private static long lastClickTime = 0;

    /**
     * 距上次有效点击已超过间隔时返回true并记下本次时间（本次点击可以执行）；间隔内的点击返回false
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime is unaffected by wall-clock changes. Refused clicks do not move the
        // window: after a click accepted at 0 ms, clicks at 500 and 999 ms are refused and one at
        // 1000 ms passes.
        if (lastClickTime == 0 || now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
