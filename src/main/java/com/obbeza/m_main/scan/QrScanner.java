/*
 * Drives a repeated capture-and-decode loop. Each requested frame from the FrameSource is decoded
 * by QrDecoder and the result is brought to the main thread. From there either another frame is
 * requested or scanning stops and the text goes to the listener. Frames are requested only while
 * the scanner is both resumed and started, and at most one is outstanding at a time. The
 * generation counter discards any frame requested before the last pause.
 */
package com.obbeza.m_main.scan;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.zxing.LuminanceSource;
import com.obbeza.m_main.scan.camera.CameraFrameSource;
import com.obbeza.m_main.scan.camera.FrameSource;
import com.obbeza.m_main.scan.decode.QrDecoder;

/**
 * 扫码器：从取帧来源一帧一帧地取画面交给 zxing 识别，识别出内容后停下并在主线程回调。
 * 取帧来源默认是相机，测试可换成 sourceFactory 给出的其他实现（如直接交图片）
 */
public class QrScanner {

    public interface Listener {
        /**
         * 识别出的内容；回调后扫码器已停下，要继续扫时调用 start()
         */
        void onDecoded(String text);
    }

    public interface SourceFactory {
        FrameSource create();
    }

    /**
     * Read once in each constructor call, so a test must replace it before building the scanner.
     */
    @VisibleForTesting
    public static SourceFactory sourceFactory = new SourceFactory() {
        @Override
        public FrameSource create() {
            return new CameraFrameSource();
        }
    };

    private final FrameSource source;
    private final Listener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean resumed;
    private boolean scanning;
    /**
     * True while a frame request is outstanding; it stops requestFrame from asking a second time.
     */
    private boolean waitingFrame;
    /**
     * 每次 pause 加一，作废之前要的帧
     */
    private int generation;

    public QrScanner(ViewGroup previewContainer, Listener listener) {
        this.listener = listener;
        this.source = sourceFactory.create();
        source.attach(previewContainer);
    }

    /**
     * 开始（或继续）扫码
     */
    public void start() {
        scanning = true;
        requestFrame();
    }

    /**
     * 停止扫码，相机保持取景
     */
    public void stop() {
        scanning = false;
    }

    public void resume() {
        resumed = true;
        source.resume();
        requestFrame();
    }

    public void pause() {
        resumed = false;
        waitingFrame = false;
        // Makes any frame still in flight stale. For example, a request sent at generation 0 and
        // answered after pause and resume (generation 1) is dropped, so it cannot clear the flag
        // that belongs to the new request.
        generation++;
        source.pause();
    }

    private void requestFrame() {
        if (!resumed || !scanning || waitingFrame) {
            return;
        }
        waitingFrame = true;
        final int requestGeneration = generation;
        source.requestFrame(new FrameSource.FrameCallback() {
            @Override
            public void onFrame(LuminanceSource frame) {
                final String text = QrDecoder.decode(frame);
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        onFrameDecoded(requestGeneration, text);
                    }
                });
            }
        });
    }

    private void onFrameDecoded(int requestGeneration, String text) {
        if (requestGeneration != generation) {
            return;
        }
        waitingFrame = false;
        if (!resumed || !scanning) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            // 这一帧没有二维码，稍后再要下一帧
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    requestFrame();
                }
            });
        } else {
            // Cleared before the callback, so the listener may call start() inside onDecoded and
            // scanning begins again.
            scanning = false;
            listener.onDecoded(text);
        }
    }

    private void runOnMain(Runnable runnable) {
        // Runs inline when already on the main thread and posts otherwise, so onFrameDecoded
        // always runs on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
