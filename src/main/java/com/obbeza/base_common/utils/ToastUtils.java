/*
 * Shows short Toasts by posting to the main thread, so callers on background threads can use it.
 */
package com.obbeza.base_common.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 在主线程显示短Toast，可从任意线程调用
 */
public class ToastUtils {

    /**
     * Bound to the main looper, so posted runnables run on the UI thread wherever they are posted
     * from. A call made on the main thread still waits until the current message finishes.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showShortToastSafe(final String msg) {
        show(msg, false);
    }

    public static void showShortToastSafeInCenter(final String msg) {
        show(msg, true);
    }

    private static void show(final String msg, final boolean center) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Uses the application context, so the Toast does not hold on to an activity.
                Toast toast = Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        });
    }
}
