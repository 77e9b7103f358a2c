/*
 * Supplies camera frames for decoding through the FrameSource contract. attach builds a
 * CameraPreview inside the given container. resume asks for camera permission and then resumes the
 * preview, while pause stops it and drops any waiting request. requestFrame either grabs a preview
 * frame at once or parks the callback in pending, which the previewStarted listener replays once
 * the preview runs. Each frame handed over is cropped to the preview framing rectangle, or to the
 * whole frame when that rectangle isn't known yet.
 */
package com.obbeza.m_main.scan.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.SourceData;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.PreviewCallback;
import com.obbeza.base_common.utils.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * 相机取帧：用 zxing-android-embedded 的 CameraPreview 打开相机取景，按需交出取景框内的一帧
 */
public class CameraFrameSource implements FrameSource {
    /**
     * Set in attach, so attach must run before resume, pause or requestFrame, which all use
     * activity or preview.
     */
    private Activity activity;
    private CameraPreview preview;
    /**
     * Holds at most one waiting callback. A newer request replaces it, and pause drops it without
     * calling it.
     */
    private FrameCallback pending;
    /**
     * The permission answer can arrive after pause; the preview resumes only if the page is still
     * in the foreground.
     */
    private boolean resumed;

    @Override
    public void attach(ViewGroup container) {
        // The container's context may be a wrapper, but the preview and the permission request
        // need the Activity behind it.
        activity = findActivity(container.getContext());
        preview = new CameraPreview(activity);
        container.addView(preview, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        preview.addStateListener(new CameraPreview.StateListener() {
            @Override
            public void previewSized() {
            }

            @Override
            public void previewStarted() {
                // 相机打开前要的帧，等取景开始后再取
                if (pending != null) {
                    // Cleared before request so that request can park it again if the camera
                    // instance is still missing.
                    FrameCallback callback = pending;
                    pending = null;
                    request(callback);
                }
            }

            @Override
            public void previewStopped() {
            }

            @Override
            public void cameraError(Exception error) {
                ToastUtils.showShortToastSafeInCenter("相机打开失败，请检查相机权限");
            }

            @Override
            public void cameraClosed() {
            }
        });
    }

    @Override
    public void resume() {
        resumed = true;
        // The permission request answers asynchronously, so resumed is checked in the callback. A
        // denial only shows a toast and the preview stays paused.
        new RxPermissions(activity).request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (!granted) {
                    ToastUtils.showShortToastSafeInCenter("请允许使用相机后再扫码");
                } else if (resumed) {
                    preview.resume();
                }
            }
        });
    }

    @Override
    public void pause() {
        resumed = false;
        pending = null;
        preview.pause();
    }

    @Override
    public void requestFrame(FrameCallback callback) {
        // If the preview is not yet active, the callback waits for previewStarted.
        if (preview.isPreviewActive()) {
            request(callback);
        } else {
            pending = callback;
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers one by one until an Activity is reached.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    private void request(final FrameCallback callback) {
        CameraInstance cameraInstance = preview.getCameraInstance();
        // With no camera instance yet, the callback is parked for the next previewStarted instead
        // of failing.
        if (cameraInstance == null) {
            pending = callback;
            return;
        }
        // Read before the asynchronous preview request, so the crop matches the framing rectangle
        // at request time.
        final Rect framingRect = preview.getPreviewFramingRect();
        cameraInstance.requestPreview(new PreviewCallback() {
            @Override
            public void onPreview(SourceData sourceData) {
                Rect crop = framingRect;
                if (crop == null) {
                    // 取景框还没算出时识别整帧
                    crop = sourceData.isRotated()
                            ? new Rect(0, 0, sourceData.getDataHeight(), sourceData.getDataWidth())
                            : new Rect(0, 0, sourceData.getDataWidth(), sourceData.getDataHeight());
                }
                sourceData.setCropRect(crop);
                callback.onFrame(sourceData.createSource());
            }

            @Override
            public void onPreviewError(Exception e) {
                // Errors go through the same callback with a null frame, as the FrameCallback
                // contract allows, and QrDecoder.decode returns null for it.
                callback.onFrame(null);
            }
        });
    }
}
