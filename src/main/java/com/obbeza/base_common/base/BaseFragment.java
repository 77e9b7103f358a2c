/*
 * Serves as a base fragment that keeps the host activity as its context only between onAttach and
 * onDetach, caches the screen width, and offers a lazily created, reused ProgressDialog plus a
 * centered toast. showDialog is a no-op while context is null, and onDestroy dismisses any showing
 * dialog. findViewById looks up views in the fragment's own view rather than the activity's.
 */
package com.obbeza.base_common.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbeza.base_common.R;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.base_common.utils.ToastUtils;

public class BaseFragment extends Fragment {
    protected Context context;
    private ProgressDialog dialog;
    protected int mScreenWidth;
    protected SharedPreferences sp;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // context is null before attach and after detach, and showDialog() does nothing while it is null.
        this.context = activity;
        // Screen width is read once per attach, from the newly attached activity.
        mScreenWidth = DensityUtil.getDeviceWidth(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Dismisses before super.onDestroy so the dialog window does not outlive the fragment.
        dismissDialog();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    /**
     * Returns null before onCreateView or after the view is destroyed; the cast to T is unchecked,
     * so a wrong type surfaces as a ClassCastException in the caller.
     */
    public final <T extends View> T findViewById(int resId) {
        return getView() == null ? null : (T) getView().findViewById(resId);
    }

    public void showDialog() {
        showDialog("加载中...");
    }

    public void showDialog(CharSequence msg) {
        showDialog(msg, false);
    }

    /**
     * Because context is non-null only while attached, getActivity is non-null in the finishing
     * check below. If the dialog is already showing, the newly inflated view is dropped and the
     * old message stays.
     */
    protected void showDialog(CharSequence msg, boolean canCancel) {
        if (context != null) {
            if (dialog == null) {
                dialog = new ProgressDialog(context, R.style.progressDialog);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.base_progress_content, null);
            ImageView mProgressIcon = (ImageView) view.findViewById(R.id.progress_icon);
            TextView mMessage = (TextView) view.findViewById(R.id.progress_message);
            // The progress_icon background must be an AnimationDrawable; the animation loops and
            // starts only when the dialog is actually shown.
            AnimationDrawable anim = (AnimationDrawable) mProgressIcon.getBackground();
            mMessage.setText(msg);
            anim.setOneShot(false);
            dialog.setCanceledOnTouchOutside(canCancel);
            if (!dialog.isShowing() && !getActivity().isFinishing()) {
                anim.start();
                dialog.show();
                // Content is set after show so it replaces the default ProgressDialog layout built
                // during the first show.
                dialog.setContentView(view, params);
            }
        }
    }


    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public void showToast(String msg) {
        ToastUtils.showShortToastSafeInCenter(msg);
    }

}
