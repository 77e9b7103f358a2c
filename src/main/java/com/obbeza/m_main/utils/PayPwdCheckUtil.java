/*
 * Checks whether the user has a payment password before an action runs. checkIsHavePayPwd first
 * trusts a cached SharedPreferences flag. If the flag is false, it shows a checking dialog on the
 * host, asks the server through HttpManager.isSetPayPwd, and caches a positive answer before
 * running the listener; otherwise it offers a dialog that leads to the password setup screen.
 * Hosts are held through weak references, so a check made after the host has been collected does
 * nothing.
 */
package com.obbeza.m_main.utils;

import com.obbeza.base_common.base.BaseActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.base.BaseLazyFragment;
import com.obbeza.base_common.myinterface.GoToSettingListener;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DialogUtils;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.m_main.bean.IsSetPayPwd;
import com.obbeza.m_main.network.HttpManager;

import java.lang.ref.WeakReference;

public class PayPwdCheckUtil {

    /**
     * Only one of activities and fragments is set, depending on the constructor used; the other
     * stays null and its branch is skipped.
     */
    private WeakReference<BaseActivity> activities;
    private WeakReference<BaseLazyFragment> fragments;
    /**
     * Receives hadPayPwd once a password is confirmed, whether from the cache or the server; it is
     * called without a null check, so it must be supplied.
     */
    private IsHavePayPwdListener mIsHavePayPwdListener;

    public PayPwdCheckUtil(BaseActivity activity, IsHavePayPwdListener isHavePayPwdListener) {
        activities = new WeakReference<BaseActivity>(activity);
        mIsHavePayPwdListener = isHavePayPwdListener;
    }

    public PayPwdCheckUtil(BaseLazyFragment fragment, IsHavePayPwdListener isHavePayPwdListener) {
        fragments = new WeakReference<BaseLazyFragment>(fragment);
        mIsHavePayPwdListener = isHavePayPwdListener;
    }

    public void checkIsHavePayPwd() {
        // A true cached value ends the check at once, with no request and no dialog.
        boolean isSetPayPwd = SharedPreferencesUtils.getBoolean(BaseApplication.SP_isSetPayPwd, false);
        if (isSetPayPwd) {
            mIsHavePayPwdListener.hadPayPwd();
        } else {
            if (activities != null) {
                BaseActivity activity = activities.get();
                if (activity != null) {
                    // A progress dialog with a checking message is shown before the request is
                    // subscribed.
                    activity.showDialog("检测中...");
                    HttpManager
                            .isSetPayPwd()
                            .subscribe(new ResultDataSubscriber<IsSetPayPwd>(activity) {
                                @Override
                                public void onSuccess(String message, IsSetPayPwd data) {
                                    // Only issetpaypwd equal to 1 counts as set; a null body or
                                    // any other value, such as 0, leads to the setup prompt.
                                    if (data != null && data.getIssetpaypwd() == 1) {
                                        // Caching true lets later checks return at once, without a
                                        // request.
                                        SharedPreferencesUtils.save(BaseApplication.SP_isSetPayPwd, true);
                                        mIsHavePayPwdListener.hadPayPwd();
                                    } else {
                                        // Neither choice runs the listener: cancel does nothing,
                                        // and goToSetting only opens the password setup screen.
                                        DialogUtils
                                                .createGoToPayDialog(activity, new GoToSettingListener() {
                                                    @Override
                                                    public void cancle() {

                                                    }

                                                    @Override
                                                    public void goToSetting() {
                                                        //前往设置交易密码
                                                        ARouterUtil.jumpTo("/main/PasswordVerCodeActivity");
                                                    }
                                                });
                                    }
                                }
                            });
                }
            }
            // This is not an else branch, but each constructor sets only one reference, so at most
            // one branch sends a request.
            if (fragments != null) {
                BaseLazyFragment fragment = fragments.get();
                if (fragment != null) {
                    fragment.showDialog("检测中...");
                    HttpManager
                            .isSetPayPwd()
                            .subscribe(new ResultDataSubscriber<IsSetPayPwd>(fragment) {

                                @Override
                                public void onSuccess(String message, IsSetPayPwd data) {
                                    if (data != null && data.getIssetpaypwd() == 1) {
                                        SharedPreferencesUtils.save(BaseApplication.SP_isSetPayPwd, true);
                                        mIsHavePayPwdListener.hadPayPwd();
                                    } else {
                                        // The dialog's Context is the fragment's host activity,
                                        // read when the response arrives.
                                        DialogUtils.createGoToPayDialog(fragment.getActivity(), new GoToSettingListener() {
                                            @Override
                                            public void cancle() {

                                            }

                                            @Override
                                            public void goToSetting() {
                                                //前往设置交易密码
                                                ARouterUtil.jumpTo("/main/PasswordVerCodeActivity");
                                            }
                                        });
                                    }

                                }

                            });
                }
            }
        }
    }
}
