/*
 * Asks the server, through HttpManager, for update info about the running app version and reacts
 * to the single response. When the result code is "100" with data, isnewversion is 1 and the
 * server's version string differs from the local one, it routes to UpdateVersionActivity with the
 * data and stores "app_new_version" = "1". Other successful responses with data store "0". getFlag
 * == 1 marks a user-started check, which adds toasts for a failed request or no newer version.
 */
package com.obbeza.m_updateversion.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.network.datafilter.UpdateVersonInfo;
import com.obbeza.base_common.network.json.ResultData;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.utils.ToastUtils;
import com.obbeza.m_updateversion.network.HttpManager;

import rx.Subscriber;

public class VersionUpdate {
    public static void init(Context context, int getFlag) {
        checkIsNeedUpdate(context, getFlag);   //先获取新版本
    }

    private static void checkIsNeedUpdate(Context context, final int getFlag) {
        // The current version string is sent to the server as the basis for the check.
        String version = DensityUtil.getAppVersion(context);
        HttpManager.getUpdateVersionInfo(version).subscribe(new Subscriber<ResultData<UpdateVersonInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Background checks fail silently. Only a user-started check shows the network
                // toast.
                if (getFlag == 1) {
                    ToastUtils.showShortToastSafeInCenter("检查更新失败，请检查网络后重试");
                }
            }

            @Override
            public void onNext(ResultData<UpdateVersonInfo> updateVersonResultData) {
                // Responses failing this test change nothing, not even "app_new_version".
                if (updateVersonResultData != null && TextUtils.equals(updateVersonResultData.getResult_code(), "100") && (updateVersonResultData.getData() != null)) {
                    SharedPreferencesUtils.save("", updateVersonResultData.getData().getDownloadurl());
                    String versionCode = DensityUtil.getAppVersion(BaseApplication.getIns());
                    String oldVersion = versionCode;
                    String newVersion = updateVersonResultData.getData().getNewversion();
                    // Compares the version strings for equality, not order: local "2.1.0" and
                    // server "2.0.9" still count as new when isnewversion is 1.
                    if (1 == updateVersonResultData.getData().getIsnewversion() && !oldVersion.equals(newVersion)) {
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("CheckUpdateInfo", updateVersonResultData.getData());
                        ARouterUtil.jumpTo("/updateversion/UpdateVersionActivity", mBundle);
                        SharedPreferencesUtils.save("app_new_version", "1");
                    } else {
                        if (getFlag == 1) {
                            ToastUtils.showShortToastSafeInCenter("您现在使用的是最新版本哦~");
                        }
                        SharedPreferencesUtils.save("app_new_version", "0");
                    }
                }
            }
        });
    }

}
