/*
 * Separates where scan frames come from from how they are decoded. It covers a container to draw
 * into, lifecycle calls, and a one-shot frame request answered through FrameCallback.
 */
package com.obbeza.m_main.scan.camera;

import android.view.ViewGroup;

import com.google.zxing.LuminanceSource;

/**
 * 扫码取帧的口子：真机由相机取景取帧（CameraFrameSource），测试可以换成直接交图片的实现
 */
public interface FrameSource {

    /**
     * 把取景画面放进页面的容器里
     */
    void attach(ViewGroup container);

    /**
     * 页面回到前台：打开相机
     */
    void resume();

    /**
     * 页面离开前台：关闭相机，未交出的帧作废
     */
    void pause();

    /**
     * 要一帧画面，到时交给 callback（可以在任意线程）；只在主线程调用
     */
    void requestFrame(FrameCallback callback);

    interface FrameCallback {
        /**
         * @param frame 一帧画面；取帧失败时为 null
         */
        void onFrame(LuminanceSource frame);
    }
}
