/*
 * Turns each emitted response into either a success callback or an error toast, and closes the
 * host screen's loading state in both cases. onNext looks for a "respmsg" field in the response's
 * text form, wraps the extracted text in a ResultException and routes it through
 * onError(Throwable). That method maps network exceptions to NET_ERROR before reaching the
 * overridable onError(String). Subclasses supply onSuccess and can silence toasts by overriding
 * shouldShowErrorToast.
 */
package com.obbeza.base_common.network.datafilter;

import android.text.TextUtils;

import com.obbeza.base_common.activity.RecyclerListActivity;
import com.obbeza.base_common.base.BaseActivity;
import com.obbeza.base_common.base.BaseLazyFragment;
import com.obbeza.base_common.fragment.RecyclerViewFragment;
import com.obbeza.base_common.fragment.RecyclerViewWithTitleFragment;
import com.obbeza.base_common.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class CMBEPaySubscriber<T> extends ResultSubscriber<T> {

    public static final String NET_ERROR = "网络不佳，请检查您的网络连接";

    /**
     * Exactly one of these two fields is set, by whichever constructor ran, and dismissDialog
     * skips the null one. A weak reference does not keep a closed screen alive; once get() returns
     * null, the UI calls are skipped.
     */
    private WeakReference<BaseActivity> activities;
    private WeakReference<BaseLazyFragment> fragments;


    public CMBEPaySubscriber(BaseActivity activity) {
        super(activity);
        activities = new WeakReference<>(activity);
    }

    public CMBEPaySubscriber(BaseLazyFragment fragment) {
        super(fragment);
        fragments = new WeakReference<>(fragment);
    }


    @Override
    public void onNext(T data) {
        super.onNext(data);
        dismissDialog();
        // A response carrying "respmsg" is an error; its value is the message shown to the user
        if (TextUtils.isEmpty(data.toString()) || data.toString().contains("respmsg")) {
            // Example: "respcode=01&respmsg=Bad card" splits on "&" into two pairs, and splitting
            // the second on "=" gives "Bad card". If several pairs match, the last one wins. An
            // empty response has no matching pair and yields an empty message.
            String result = data.toString();
            String msgValue = "";
            String[] elements = result.split("&");
            for (String element : elements) {
                if (element.contains("respmsg")) {
                    String[] pair = element.split("=", -1);
                    msgValue = pair.length > 1 ? pair[1] : "";
                }
            }
            onError(new ResultException("", msgValue));
        } else {
            // The whole text form is passed on unparsed.
            onSuccess(data.toString());
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        dismissDialog();
        Logger.d("异常信息------" + e.getMessage());
        String msg = "";
        if (e instanceof ConnectException) {
            msg = NET_ERROR;
        } else if (e instanceof UnknownHostException) {
            msg = NET_ERROR;
        } else if (e instanceof SocketTimeoutException) {
            msg = NET_ERROR;
        } else if (e instanceof ResultException) {
            ResultException resultException = (ResultException) e;
            msg = resultException.getMessage();
        }
        // Any other exception type leaves msg empty, so a blank toast is still shown unless
        // shouldShowErrorToast returns false.
        onError(msg);
    }

    protected void onError(String msg) {
        if (shouldShowErrorToast()) {
            showToast(msg);
        }
    }

    public void showToast(String msg) {
        ToastUtils.showShortToastSafeInCenter(msg);
    }

    /**
     * Besides hiding the dialog, this stops the pull-to-refresh indicator on list hosts, so a
     * failed or finished request does not leave the list spinning.
     */
    public void dismissDialog() {
        if (activities != null) {
            BaseActivity activity = activities.get();
            if (activity != null) {
                activity.dismissDialog();
                if (activity instanceof RecyclerListActivity) {
                    ((RecyclerListActivity) activity).setRefreshing(false);
                }
            }
        }
        if (fragments != null) {
            BaseLazyFragment fragment = fragments.get();
            if (fragment != null) {
                fragment.dismissDialog();
                if (fragment instanceof RecyclerViewFragment) {
                    ((RecyclerViewFragment) fragment).setRefreshing(false);
                }
                if (fragment instanceof RecyclerViewWithTitleFragment) {
                    ((RecyclerViewWithTitleFragment) fragment).setRefreshing(false);
                }
            }
        }
    }

    protected boolean shouldShowErrorToast() {
        return true;
    }

    public abstract void onSuccess(String msg);

}
