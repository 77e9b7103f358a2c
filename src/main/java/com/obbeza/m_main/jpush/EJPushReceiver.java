/*
 * Handles JPush broadcasts for the main module and dispatches each one by its intent action. A
 * registration broadcast registers the device with the backend, keeping an app id, the push id, a
 * sign key and two success flags in shared preferences so that later broadcasts can skip or retry.
 * While the app is in the foreground, arriving notifications set the unread-message value and
 * custom messages open message screens. Opened notifications mark the message read on the server
 * and send the user to a web page, the login screen or vouchers, based on the type field in the
 * extras.
 */
package com.obbeza.m_main.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.event.MessageEvent;
import com.obbeza.base_common.network.json.ResultData;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.m_gradeandlogin.bean.SignKeyInfo;
import com.obbeza.m_gradeandlogin.main.UserLoginActivity;
import com.obbeza.m_main.ECApplication;
import com.obbeza.m_main.JPushCustomMessageActivity;
import com.obbeza.m_main.MainWebViewActivity;
import com.obbeza.m_main.bean.MsgunreadtotalInfo;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.ui.mine.activity.JPushMsgActivity;
import com.obbeza.m_main.ui.mine.activity.VouchersActivity;
import com.obbeza.m_main.utils.EventBusUtils;
import com.orhanobut.logger.Logger;
import com.szeltec.app.ykt.util.AesUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 极光推送的广播被监听器
 */
public class EJPushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any exception from a missing extras bundle, bad JSON or a failed startActivity is caught
        // and printed, so one malformed broadcast never escapes onReceive.
        try {
            Logger.d("intent.getAction====" + intent.getAction());
            Bundle bundle = intent.getExtras();

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // The registration ID is the push id tied to this install; bindDevice decides from
                // the saved flags whether the backend still needs it.
                String jpushId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d("jpushid====" + jpushId);
                bindDevice(jpushId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) { // 接收到news类型消息后，点击了通知会调到此方法
                // EXTRA carries the JSON with the type, para and msgid fields that
                // notificationType reads.
                String extra = bundle.getString("cn.jpush.android.EXTRA");

                notificationType(context, extra);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) { // 接收到自定义消息
                processCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                hanldeNotifi(context, bundle);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // 网络连接变化，不做处理
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //app通知栏中显示时
    private void hanldeNotifi(Context context, Bundle bundle) {
        // Runs only in the foreground; notifications that arrive in the background leave the
        // stored unread value untouched.
        if (BaseApplication.isForeground) {
            //app在前台且通知栏中显示时，未读数目跟着变化
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            if (!TextUtils.isEmpty(extras)) {
                try {
                    // optString gives an empty string when msgid is absent, so notifications
                    // without a msgid do not touch the counter.
                    String msgid = new JSONObject(extras).optString("msgid");
                    Logger.d("msgid==hanldeNotifi==" + msgid);
                    if (!TextUtils.isEmpty(msgid)) {

                        // The stored value is set to the literal 1 rather than a real count, and
                        // event 100008 tells listeners to re-read it; notificationType later
                        // replaces it with the server's count.
                        SharedPreferencesUtils.save(BaseApplication.SP_Msgunreadtotal, "1");
                        EventBusUtils.sendEvent(new MessageEvent(100008));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    // 获取自定义信息
    private void processCustomMessage(Context context, Bundle bundle) {
        // Custom messages are dropped when the app is in the background, because only the
        // foreground branch opens screens.
        if (BaseApplication.isForeground) {

            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            String title = bundle.getString("cn.jpush.android.TITLE");

            if (!TextUtils.isEmpty(extras)) {

                try {
                    JSONObject extraJson = new JSONObject(extras);
                    // optInt returns 0 when type is missing or not numeric, which falls to the
                    // default case and opens nothing.
                    int messageType = extraJson.optInt("type");
                    switch (messageType) {
                        case 2:
                            // h5
                            String para = extraJson.optString("para");
                            Intent intent = new Intent(context, JPushCustomMessageActivity.class);
                            Bundle msgBundle = new Bundle();

                            msgBundle.putString("url", para);
                            msgBundle.putString("message", message);
                            msgBundle.putString("title", title);
                            intent.putExtras(msgBundle);
                            // NEW_TASK is required because the context here belongs to a receiver,
                            // not an Activity; CLEAR_TOP clears any activities above an existing
                            // instance of the target.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);

                            break;
                        case 3:

                            // 本地消息跳转至消息页面
                            JSONObject jsonObject = new JSONObject(message);
                            String imgurl = jsonObject.optString("imgurl");
                            String url = jsonObject.optString("linkurl");
                            String type = jsonObject.optString("type");

                            Intent intent2 = new Intent(context, JPushMsgActivity.class);
                            Bundle msgBundle2 = new Bundle();
                            msgBundle2.putString("url", url);
                            msgBundle2.putString("imgurl", imgurl);
                            msgBundle2.putString("type", type);
                            intent2.putExtras(msgBundle2);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent2);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                }
            }
        }
    }


    /**
     * Runs when the user taps a notification, in foreground or background. It first fires an
     * asynchronous mark-as-read request, then navigates at once without waiting for the reply.
     */
    private void notificationType(Context context, String content) {

        try {
            JSONObject jsonObject = new JSONObject(content);
            int messageType = jsonObject.optInt("type");
            String msgid = jsonObject.optString("msgid");


            // An empty stored member id means the user is not logged in; it decides both whether
            // the read request is sent and which screen each type opens.
            String memberId = SharedPreferencesUtils.getString(BaseApplication.SP_memberid);
            Logger.d("msgid==notificationType==" + msgid);
            if (!TextUtils.isEmpty(memberId)) {
                if (!TextUtils.isEmpty(msgid)) {
                    // Server errors and failures are ignored, so a failed request leaves the
                    // stored unread value as it was.
                    HttpManager.setmembermsgtoread(msgid).subscribe(new Subscriber<ResultData<MsgunreadtotalInfo>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(ResultData<MsgunreadtotalInfo> msgunreadtotalInfoResultData) {
                            // Only result code 100 with non-null data updates the stored unread
                            // total; for example, a reply with msgunreadtotal 4 saves the string 4
                            // and posts event 100008.
                            if (msgunreadtotalInfoResultData != null && TextUtils.equals(msgunreadtotalInfoResultData.getResult_code(), "100")) {
                                if (msgunreadtotalInfoResultData.getData() != null) {
                                    SharedPreferencesUtils.save(BaseApplication.SP_Msgunreadtotal, "" + msgunreadtotalInfoResultData.getData().getMsgunreadtotal());
                                    EventBusUtils.sendEvent(new MessageEvent(100008));
                                }
                            }
                        }
                    });


                }
            }

            switch (messageType) {
                // Type 1: logged-out users go to login with the target url, isTitleHidden false
                // and from=jpush; logged-in users open the web view with only the url.
                case 1:

                    //点击通知栏H5
                    String para = jsonObject.optString("para");
                    //未登录时跳转到登陆页面
                    if (TextUtils.isEmpty(memberId)) {
                        Intent intent = new Intent(context, UserLoginActivity.class);
                        intent.putExtra("url", para);
                        intent.putExtra("isTitleHidden", false);
                        intent.putExtra("from", "jpush");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, MainWebViewActivity.class);
                        intent.putExtra("url", para);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }

                    break;
                // Type 2 differs from type 1 only in setting isTitleHidden to true on both the
                // login intent and the web view intent.
                case 2:

                    //H5
                    String para2 = jsonObject.optString("para");
                    if (TextUtils.isEmpty(memberId)) {
                        Intent intent = new Intent(context, UserLoginActivity.class);
                        intent.putExtra("url", para2);
                        intent.putExtra("isTitleHidden", true);
                        intent.putExtra("from", "jpush");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, MainWebViewActivity.class);
                        intent.putExtra("url", para2);
                        intent.putExtra("isTitleHidden", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }


                    break;
                // Type 3: logged-out users go to login as in type 2; logged-in users open para in
                // the web view, or the vouchers list when para is empty.
                case 3:


                    //优惠

                    final String para3 = jsonObject.optString("para");

                    if (TextUtils.isEmpty(memberId)) {
                        Intent intent = new Intent(context, UserLoginActivity.class);
                        intent.putExtra("url", para3);
                        intent.putExtra("isTitleHidden", true);
                        intent.putExtra("from", "jpush");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    } else {


                        if (!TextUtils.isEmpty(para3)) {
                            Intent intent = new Intent(context, MainWebViewActivity.class);
                            intent.putExtra("url", para3);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, VouchersActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);

                        }
                    }


                    break;
                // Types other than 1 to 3, including a missing type read as 0, still get the read
                // request but open no screen.
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Registers this install with the backend unless both saved flags show that an earlier
     * registration fully succeeded; it runs on every registration broadcast until then.
     */
    private void bindDevice(String jpushId) {

        String appId = SharedPreferencesUtils.getString("appid");

        boolean register_appid = SharedPreferencesUtils.getBoolean("register_appid", false);
        boolean register_jpushid = SharedPreferencesUtils.getBoolean("register_jpushid", false);

        // For example, register_appid true and register_jpushid false (as left by a 120 reply)
        // make this condition true, so the call is repeated with the same app id.
        if (!register_appid || !register_jpushid) {

            // The app id is generated once as a random UUID and saved, so every retry and later
            // call reuses the same identifier.
            if (TextUtils.isEmpty(appId)) {
                appId = UUID.randomUUID().toString();
                SharedPreferencesUtils.save("appid", appId);
            }
            String appversion, devicename, systemversion;
            appversion = DensityUtil.getAppVersion(ECApplication.context);
            devicename = DensityUtil.getDeviceName();
            systemversion = DensityUtil.getSystemVersion();

            // The request also sends the app version, device name, system version, the last known
            // coordinates and the platform from BaseApplication.
            com.obbeza.m_gradeandlogin.network.HttpManager.registerappdevice(appId, jpushId, appversion, devicename, BaseApplication.lat, BaseApplication.lng, systemversion, BaseApplication.platform)
                    .subscribe(new Subscriber<ResultData<SignKeyInfo>>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Failures are ignored and no flag is saved, so the next registration
                        // broadcast tries again.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ResultData<SignKeyInfo> resultData) {
                            if (resultData != null) {
                                // On code 100 the push id and both flags are saved, which stops
                                // further registration calls, and the returned sign key is stored
                                // after decoding.
                                if (resultData.getResult_code().equals("100")) {
                                    SharedPreferencesUtils.save("jpushid", jpushId);
                                    SharedPreferencesUtils.save("register_appid", true);
                                    SharedPreferencesUtils.save("register_jpushid", true);
                                    if (resultData.getData() != null && resultData.getData().getDevicesignkey() != null) {
                                        //3des解密
                                        SharedPreferencesUtils.save("signkey", AesUtils.ees3DecodeECB(resultData.getData().getDevicesignkey()));
                                    }
                                    Logger.d("appid注册成功了，jpushid注册成功了");
                                } else if (resultData.getResult_code().equals("120")) {
                                    SharedPreferencesUtils.save("register_appid", true);
                                    SharedPreferencesUtils.save("register_jpushid", false);
                                    Logger.d("appid注册成功了，jpushid还没注册成功");
                                    if (resultData.getData() != null && resultData.getData().getDevicesignkey() != null) {
                                        //3des解密
                                        SharedPreferencesUtils.save("signkey", AesUtils.ees3DecodeECB(resultData.getData().getDevicesignkey()));
                                    }
                                }
                            }
                        }
                    });
        }


    }

}
