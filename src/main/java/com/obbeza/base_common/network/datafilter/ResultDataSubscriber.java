/*
 * Unwraps ResultData envelopes: result code "100" goes to onSuccess with the message and payload,
 * and any other code becomes a ResultException fed into onError(Throwable). That method sorts the
 * failure into a code and message for parse, network, HTTP or server errors. onError(String,
 * String) then dispatches on the code: a forced return to the login route, a blocking re-login
 * dialog, a subclass hook, silence, or a toast. Each constructor stores one weak host reference,
 * which dismissDialog and the re-login dialogs use.
 */
package com.obbeza.base_common.network.datafilter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.obbeza.base_common.activity.RecyclerListActivity;
import com.obbeza.base_common.base.BaseActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.base.BaseLazyFragment;
import com.obbeza.base_common.fragment.RecyclerViewFragment;
import com.obbeza.base_common.fragment.RecyclerViewWithTitleFragment;
import com.obbeza.base_common.network.json.ResultData;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.utils.ToastUtils;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

public abstract class ResultDataSubscriber<T> extends ResultSubscriber<ResultData<T>> {

    /**
     * These texts are the fallback messages chosen in onError(Throwable); REQUEST_ERROR covers any
     * exception type not matched there.
     */
    public static final String REQUEST_ERROR = "请求出错！";
    public static final String PARSER_ERROR = "数据解析出错！";
    public static final String NET_ERROR = "网络异常，请检查您的网络状态！";

    private WeakReference<BaseActivity> activities;
    private WeakReference<BaseLazyFragment> fragments;


    public ResultDataSubscriber(BaseActivity activity) {
        super(activity);
        activities = new WeakReference<>(activity);
    }

    public ResultDataSubscriber(BaseLazyFragment fragment) {
        super(fragment);
        fragments = new WeakReference<>(fragment);
    }

    @Override
    public void onNext(ResultData<T> tResultData) {
        super.onNext(tResultData);
        dismissDialog();
        // TextUtils.equals is null-safe, so a missing result code counts as failure instead of
        // throwing; the envelope itself is dereferenced and must be non-null.
        if (TextUtils.equals(tResultData.getResult_code(), "100")) {
            onSuccess(tResultData.getMessage(), tResultData.getData());
        } else {
            onError(new ResultException(tResultData.getResult_code(), tResultData.getMessage()));
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        dismissDialog();
        Logger.d("异常信息------" + e);
        Logger.d("异常信息------" + e.getMessage());
        // code stays null for parse errors and unmatched exceptions, and null matches none of the
        // special codes below, so it ends in a toast. Example: an IllegalStateException gives code
        // null, msg REQUEST_ERROR, and a toast of that text.
        String code = null;
        String msg = REQUEST_ERROR;
        if (e instanceof JsonSyntaxException) {
            msg = PARSER_ERROR;
        } else if (e instanceof ConnectException) {
            // Connection, DNS and timeout failures all share code "90" and NET_ERROR.
            code = "90";
            msg = NET_ERROR;
        } else if (e instanceof UnknownHostException) {
            code = "90";
            msg = NET_ERROR;
        } else if (e instanceof SocketTimeoutException) {
            code = "90";
            msg = NET_ERROR;
        } else if (e instanceof ResultException) {
            ResultException resultException = (ResultException) e;
            // For a server-side failure, the code and message come straight from the envelope via
            // onNext, which lets the code checks in onError(String, String) act on result codes.
            code = resultException.getCode();
            msg = e.getMessage();
        } else if (e instanceof HttpException) {
            // HTTP status errors get code "91" and a fixed text; no branch below matches "91", so
            // the text is toasted.
            code = "91";
            msg = "服务器繁忙，请稍候再试(91)";
        }
        onError(code, msg);
    }

    protected void onError(String code, String msg) {
        // Code "9998" does not use the host screen: it clears application state, calls
        // finishAllActivity and routes to the login path, so it acts even after the host is gone.
        if ("9998".equals(code)) {
            BaseApplication.clearAll();
            BaseApplication.getIns().finishAllActivity();
            showToast("登录超时，请重新登录！");
            ARouterUtil.jumpTo("/gradeandlogin/UserLoginActivity");
        }
        //账号在其他设备登录
        else if ("406".equals(code)) {
            // The "signkey" preference is removed at once, whether or not a dialog can be shown.
            // If the host was collected or the fragment is detached, no dialog and no navigation
            // follow.
            SharedPreferencesUtils.remove("signkey");
            BaseActivity activity = activities != null ? activities.get() : null;
            if (activity != null) {
                // setCancelable(false) stops back presses and outside taps from closing the
                // dialog, so the button that clears state and routes to the login path is the only
                // way out.
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("您未登录,或者您已在其他设备登录,您需要重新登录")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                BaseApplication.clearAll();
                                BaseApplication.getIns().finishAllActivity();
                                ARouterUtil.jumpTo("/gradeandlogin/UserLoginActivity");
                            }
                        }).setCancelable(false).show();
            }
            // A fragment subscriber reaches this block instead of the one above, since only one
            // weak reference is set; the dialog uses the fragment's activity as its context.
            BaseLazyFragment fragment = fragments != null ? fragments.get() : null;
            if (fragment != null && fragment.getActivity() != null) {
                new AlertDialog.Builder(fragment.getActivity())
                        .setTitle("提示")
                        .setMessage("您未登录,或者您已在其他设备登录,您需要重新登录")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                BaseApplication.clearAll();
                                BaseApplication.getIns().finishAllActivity();
                                ARouterUtil.jumpTo("/gradeandlogin/UserLoginActivity");
                            }
                        }).setCancelable(false).show();
            }
        }
        //登录失效
        else if ("402".equals(code)) {
            SharedPreferencesUtils.remove("signkey");
            BaseActivity activity = activities != null ? activities.get() : null;
            if (activity != null) {
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("您的登录已失效，请重新登录")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                BaseApplication.clearAll();
                                BaseApplication.getIns().finishAllActivity();
                                ARouterUtil.jumpTo("/gradeandlogin/UserLoginActivity");
                            }
                        }).setCancelable(false).show();
            }
            BaseLazyFragment fragment = fragments != null ? fragments.get() : null;
            if (fragment != null && fragment.getActivity() != null) {
                new AlertDialog.Builder(fragment.getActivity())
                        .setTitle("提示")
                        .setMessage("您的登录已失效，请重新登录")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                BaseApplication.clearAll();
                                BaseApplication.getIns().finishAllActivity();
                                ARouterUtil.jumpTo("/gradeandlogin/UserLoginActivity");
                            }
                        }).setCancelable(false).show();
            }
        } else if ("860".equals(code)) {
            // onCnpcCardError is empty here, so by default "860" produces no toast.
            onCnpcCardError(code);
        } else if (!"4021".equals(code)) {
            if (shouldShowErrorToast()) {
                showToast(msg);
            }
        }
    }

    protected void onCnpcCardError(String code) {

    }


    public void showToast(String msg) {
        ToastUtils.showShortToastSafeInCenter(msg);
    }

    /**
     * On a failed envelope this runs twice, once in onNext and once in onError(Throwable).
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

    /**
     * Returning false silences only the generic toast branch; codes "9998", "406" and "402" still
     * show their own toast or dialog.
     */
    protected boolean shouldShowErrorToast() {
        return true;
    }

    public abstract void onSuccess(String msg, T data);
}
