/*
 * Serves as a base activity that locks portrait orientation, caches the screen size, creates the
 * subscription container and view holder, registers with EventBus and for a close-all broadcast,
 * and starts the statistics service. All of this happens in onCreate, and onDestroy undoes it. The
 * close-all action string is also built in onCreate, so closeAll and the receiver only match once
 * onCreate has run. One ProgressDialog is created lazily, reused by every showDialog overload, and
 * dismissed by dismissDialog and onDestroy. The isDestroy flag, set in onDestroy, stops showDialog
 * from showing anything after destruction.
 */
package com.obbeza.base_common.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbeza.base_common.R;
import com.obbeza.base_common.event.MessageEvent;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.base_common.utils.ToastUtils;
import com.obbeza.base_common.utils.ViewHolder;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.subscriptions.CompositeSubscription;

public class BaseActivity extends AppCompatActivity {
    /**
     * RxJava subscriptions tied to this activity, created in onCreate and unsubscribed together in
     * onDestroy.
     */
    public CompositeSubscription compositeSubscription;
    protected Context mContext;
    public boolean isDestroy = false;
    private ProgressDialog dialog;
    protected int mScreenHeight;
    protected int mScreenWidth;
    /**
     * Per-package broadcast action; for package a.b it becomes cn.yijie.base.a.b.all.close, so
     * apps with different packages never match each other's broadcasts.
     */
    private String ACTION_CLOSE_ALL;
    protected ViewHolder mHolder;
    /**
     * Every live BaseActivity that registered in onCreate receives the same broadcast, so one
     * closeAll call finishes all of them; TextUtils.equals also copes with a null action.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (TextUtils.equals(intent.getAction(), ACTION_CLOSE_ALL)) {
                    finish();
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compositeSubscription = new CompositeSubscription();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mScreenHeight = DensityUtil.getDeviceHeight(this);
        mScreenWidth = DensityUtil.getDeviceWidth(this);
        mContext = this;
        isDestroy = false;
        mHolder = new ViewHolder(this);
        ACTION_CLOSE_ALL = String.format("cn.yijie.base.%s.all.close", getPackageName());

        // Subclasses opt out by overriding isRegisterCloseBroadReceiver; onDestroy calls it again,
        // so it must return the same value both times.
        if (isRegisterCloseBroadReceiver()) {
            registerReceiver(broadcastReceiver, new IntentFilter(ACTION_CLOSE_ALL));
        }
        // Records the simple name of the most recently created activity; it is not updated on
        // resume, so returning to an earlier activity leaves the later one's name.
        BaseApplication.currentClassName = getClass().getSimpleName();

        // The guard avoids EventBus rejecting a second register of the same object; registration
        // works because onReceiveMessage below is a @Subscribe method.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Statistics setup sits in a try block so that a failure there does not abort onCreate.
        try {
            // 基础统计API
            // 调试信息开关，将调试信息打开，会输出到控制台。
            StatConfig.setDebugEnable(true);
            StatService.startStatService(this, null, "3.3.1");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 设置接收EventBus事件处理订阅函数
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @CallSuper
    public void onReceiveMessage(@NonNull MessageEvent event) {

    }

    /**
     * 发送EventBus信息
     *
     * @param event 事件
     */
    protected final void sendMessage(@NonNull MessageEvent event) {
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters unconditionally, which relies on onCreate having registered this instance.
        EventBus.getDefault().unregister(this);
        if (!compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
        }
        if (mHolder != null) {
            mHolder.unBind();
        }
        isDestroy = true;
        // Dismisses any showing dialog so its window is not left attached to a destroyed activity.
        dismissDialog();
        // The catch covers unregistering a receiver that is not registered, which Android rejects
        // with an exception.
        try {
            if (isRegisterCloseBroadReceiver()) {
                unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void showToast(String msg) {
        ToastUtils.showShortToastSafeInCenter(msg);
    }

    protected boolean isRegisterCloseBroadReceiver() {
        return true;
    }

    /**
     * The broadcast also reaches this activity's own receiver, so the caller finishes too unless
     * it opted out of registration.
     */
    public void closeAll() {
        Intent intent = new Intent(ACTION_CLOSE_ALL);
        sendBroadcast(intent);
    }

    protected <T extends View> T bind(int resId) {
        return mHolder.bind(resId);
    }


    public void showDialog() {
        showDialog("加载中...");
    }

    public void showDialog(CharSequence msg) {
        showDialog(msg, false);
    }

    /**
     * canCancel only controls cancelling by an outside touch. A new content view is inflated on
     * each call, but it is shown only if the dialog is not already showing, so a call made while
     * the dialog is visible leaves the old message in place.
     */
    protected void showDialog(CharSequence msg, boolean canCancel) {
        if (!isDestroy) {
            if (dialog == null) {
                dialog = new ProgressDialog(this, R.style.progressDialog);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View view = LayoutInflater.from(this).inflate(R.layout.base_progress_content, null);
            ImageView mProgressIcon = (ImageView) view.findViewById(R.id.progress_icon);
            TextView mMessage = (TextView) view.findViewById(R.id.progress_message);
            // The progress_icon background must be an AnimationDrawable or this cast throws;
            // setOneShot(false) makes the animation loop.
            AnimationDrawable anim = (AnimationDrawable) mProgressIcon.getBackground();
            mMessage.setText(msg);
            anim.setOneShot(false);
            dialog.setCanceledOnTouchOutside(canCancel);
            if (!dialog.isShowing() && !this.isFinishing()) {
                anim.start();
                dialog.show();
                // Content is set after show because ProgressDialog builds its default layout when
                // first shown; setting it afterwards replaces that layout.
                dialog.setContentView(view, params);
            }
        }
    }

    /**
     * Creates the dialog lazily with a cancel listener that finishes the activity when
     * finishWhenCancelDialog returns true.
     */
    private void createDialog() {
        if (dialog == null) {
            dialog = new ProgressDialog(this, R.style.ProgressDialogTheme);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (BaseActivity.this.finishWhenCancelDialog()) {
                        BaseActivity.this.finish();
                    }

                }
            });
        }
    }

    /**
     * Hook consulted by the cancel listener from createDialog; returning false keeps the activity
     * open after a cancel.
     */
    protected boolean finishWhenCancelDialog() {
        return true;
    }

    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * The statistics resume and pause calls are paired with the lifecycle so the service can
     * measure visible time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public boolean isDestroy() {
        return isDestroy;
    }

}
