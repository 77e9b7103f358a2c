/*
 * Receives links opened from outside the app, forwards them to an in-app screen chosen by the
 * action query parameter, then closes itself. Only links whose host is openwith are acted on;
 * other data, no data or an unknown action just ends the activity. The registration action first
 * checks whether the app already has screens running and, if so, brings the app forward instead of
 * opening registration.
 */
package com.obbeza.m_main;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.utils.ARouterUtil;
import com.orhanobut.logger.Logger;
import com.szeltec.app.ykt.util.AesUtils;

import java.util.List;

public class TransferActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handles "openwith" links opened from outside the app
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String host = uri.getHost();
                if ("openwith".equals(host)) {
                    String action = uri.getQueryParameter("action");
                    // A missing action becomes an empty string, so the switch never sees null and
                    // matches no case.
                    switch (action == null ? "" : action) {
                        case "openapp":
                            // Opens the app through its launcher intent.
                            Intent intentLaunch = getPackageManager().getLaunchIntentForPackage(this.getPackageName());
                            startActivity(intentLaunch);
                            finish();
                            break;
                        case "rigester":

                                // An empty currentClassName sends the link straight to
                                // registration; otherwise the running tasks are checked first.
                                if (TextUtils.isEmpty(BaseApplication.currentClassName)) {
                                    String phone = uri.getQueryParameter("m");
                                    Bundle mBundle =new Bundle();
                                    // The m parameter goes through AesUtils.ees3DecodeECB and the
                                    // result is stored as the phone, with fromwhere set to 1.
                                    mBundle.putString("phone","" + AesUtils.ees3DecodeECB(phone));
                                    mBundle.putInt("fromwhere",1);
                                    ARouterUtil.jumpTo("/gradeandlogin/RegisterActivity",mBundle);
                                }else{
                                    //当APP激活状态时，直接跳转到界面
                                    Logger.e("currentClassName-->");
                                  ActivityManager mAm = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                                    // Scans up to 100 tasks. The first task whose top activity is
                                    // from this package but is not this class counts as the app
                                    // already being open, so the app is brought forward and the
                                    // method returns without opening registration.
                                    List<ActivityManager.RunningTaskInfo> taskList = mAm.getRunningTasks(100);
                                    for (ActivityManager.RunningTaskInfo rti : taskList) {
                                        Logger.e("taskList-->"+rti.description);
                                        if (rti.topActivity.getPackageName().equals(this.getPackageName())
                                                && !rti.topActivity.getClassName().equals(getClass().getName())) {
                                            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(this.getPackageName());
                                            startActivity(launchIntent);
                                            finish();
                                            return;
                                        }
                                    }

                                    // No such task was found, so registration opens the same way
                                    // as in the first branch.
                                    Logger.e("nono-->");
                                    String phone = uri.getQueryParameter("m");
                                    Bundle mBundle =new Bundle();
                                    mBundle.putString("phone","" + AesUtils.ees3DecodeECB(phone));
                                    mBundle.putInt("fromwhere",1);
                                    ARouterUtil.jumpTo("/gradeandlogin/RegisterActivity",mBundle);
                                }

                            break;
                        case "caseshare":
                             String caseid = uri.getQueryParameter("caseid");
                             Bundle caseBundle = new Bundle();
                             caseBundle.putString("caseid",caseid);
                             // Opens MainWebViewActivity's route on the transaction success page
                             // with the shared case id, which that screen uses for its share link
                             // and its card-list refresh flag.
                             caseBundle.putString("url", ApiCommon.BASE_HTML5_URL + "trade/transactionsuccess");
                             ARouterUtil.jumpTo("/main/WebViewActivity", caseBundle);

                             break;
                        case "retailerdetail":
                             String id = uri.getQueryParameter("id");
                             Bundle idBundle = new Bundle();
                             // The id parameter is passed under the caseid key to the same page as
                             // caseshare.
                             idBundle.putString("caseid",id);
                             idBundle.putString("url", ApiCommon.BASE_HTML5_URL + "trade/transactionsuccess");
                             ARouterUtil.jumpTo("/main/WebViewActivity", idBundle);

                             break;
                    }

                }
            }
        }
        // Closes the activity after every branch; the only path that returns early has already
        // called finish.
        finish();
    }
}
