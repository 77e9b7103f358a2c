/*
 * Splash screen that shows a fixed image full screen and starts three independent jobs in
 * onCreate. It requests fine-location permission and starts location only if that permission is
 * granted. It fetches server configuration into static fields and registers the device for push.
 * After three seconds it routes to the guide, login or main screen, without waiting for either
 * request to finish. Shared preferences hold the state these methods share: "appid", "jpushid",
 * the two register flags and "signkey".
 */
package com.obbeza.m_main;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.base.BaseActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.myinterface.PermissionListener;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.network.json.ResultData;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.m_gradeandlogin.bean.SignKeyInfo;
import com.obbeza.m_main.bean.BaseInfo;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_signalr.utils.SignalR;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.szeltec.app.ykt.util.AesUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.UUID;

import rx.Subscriber;

@Route(path = "/main/LauncherActivity")
public class LauncherActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        SimpleDraweeView simpleDraweeView = bind(R.id.simpleDraweeView);
        simpleDraweeView.setImageURI(Uri.parse("res://" + getApplicationContext ().getPackageName () + "/" + R.mipmap.laucher_old));
        RxPermissions rxPermissions = new RxPermissions(LauncherActivity.this);
        // Location starts only from grant(), so a denial leaves it off. bindDevice runs right
        // after this call and reads BaseApplication.lat and lng, so it sends whatever those fields
        // hold at that moment.
        Utils.getPermissions( rxPermissions, new PermissionListener(){

            @Override
            public void grant() {
                BaseApplication.startLocation();
            }
        },Manifest.permission.ACCESS_FINE_LOCATION);

        // getBaseInfo runs before bindDevice. On a first launch the stored "appid" it sends has
        // not yet been created, because bindDevice generates it.
        getBaseInfo();

        bindDevice();


        next();

    }

    //系统升级
    private void getSysUpdateAppVersion() {
        String appversion = DensityUtil.getAppVersion(LauncherActivity.this);
        // Both callbacks are empty, so nothing on this screen changes whatever the response is. It
        // is only called from getBaseInfo's version check.
        HttpManager.getSysUpdateAppVersion(appversion).subscribe(new ResultDataSubscriber<JsonObject>(LauncherActivity.this) {
            @Override
            public void onSuccess(String msg, JsonObject baseInfo) {

            }

            @Override
            protected void onError(String code, String msg) {
            }
        });
    }

    /**
     * 获取系统相关信息
     */
    private void getBaseInfo() {
        String appversion = DensityUtil.getAppVersion(LauncherActivity.this);
        String appId=SharedPreferencesUtils.getString("appid");


        HttpManager.getBaseInfo(appversion,BaseApplication.platform,appId).subscribe(new ResultDataSubscriber<BaseInfo>(LauncherActivity.this) {
            @Override
            public void onSuccess(String msg, BaseInfo baseInfo) {
                // Each server value overwrites its static field only when it is non-empty, so a
                // blank value keeps the existing default.
                if(baseInfo!=null){
                    if(!TextUtils.isEmpty(baseInfo.getServicetel())){
                        BaseApplication.servicephone = baseInfo.getServicetel();
                    }
                    if(!TextUtils.isEmpty(baseInfo.getUserlicense())){
                        BaseApplication.userlicense = baseInfo.getUserlicense();
                    }
                    if(!TextUtils.isEmpty(baseInfo.getAppversiondes())){
                        BaseApplication.appversiondes = baseInfo.getAppversiondes();
                    }
                    if(!TextUtils.isEmpty(baseInfo.getAppshareurl())){
                        BaseApplication.appshareurl = baseInfo.getAppshareurl();
                    }
                    if(!TextUtils.isEmpty(baseInfo.getH5url())){
                        // appsharecaseurl is derived from the HTML5 base URL, so it is rebuilt
                        // whenever that base changes.
                        ApiCommon.BASE_HTML5_URL = baseInfo.getH5url();
                        BaseApplication.appsharecaseurl = ApiCommon.BASE_HTML5_URL + ApiCommon.HTML5URL_appshareurl_trade;
                    }
                    if(!TextUtils.isEmpty(baseInfo.getPicrooturl())){
                        ApiCommon.BASE_IMAGE_URL = baseInfo.getPicrooturl();
                    }
                    if(!TextUtils.isEmpty(baseInfo.getSignalrurl())){
                        SignalR.BASE_SIGNALR_URL = baseInfo.getSignalrurl();
                    }
                    if(!TextUtils.isEmpty(baseInfo.getAppshareicon())){
                        BaseApplication.appshareicon = baseInfo.getAppshareicon();
                    }
                    if(!TextUtils.isEmpty(baseInfo.getAppsharetitle())){
                        BaseApplication.appsharetitle = baseInfo.getAppsharetitle();
                    }
                    if(!TextUtils.isEmpty(baseInfo.getAppsharecontent())){
                        BaseApplication.appsharecontent = baseInfo.getAppsharecontent();
                    }

                    if(!TextUtils.isEmpty(baseInfo.getCnpcuserlicense())){
                        BaseApplication.cnpcUserLicense = baseInfo.getCnpcuserlicense();
                    }

                    //判断是否升级
                    String currtAppVersion = DensityUtil.getAppVersion(LauncherActivity.this).replace(".", "");
                    // Versions are compared by stripping the dots and parsing the rest as an
                    // integer. For example, current "1.2.3" becomes 123 and server "1.2.0" becomes
                    // 120; since 120 < 123, getSysUpdateAppVersion is called. Versions with a
                    // different number of parts scale differently ("1.10" gives 110), and a
                    // non-digit character makes parseInt throw.
                    String sysAppVersion = baseInfo.getAppversion().replace(".", "");
                    if (Integer.parseInt(sysAppVersion) < Integer.parseInt(currtAppVersion)) {
                        getSysUpdateAppVersion();
                    }
                }

            }

            @Override
            protected void onError(String code, String msg) {
            }
        });
    }



    private void next() {
        // The Handler is created on the main thread in onCreate, so the routing runs on the main
        // thread 3000 ms later, whatever state the two requests are in.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The default of true makes a missing key count as a first launch. The flag is
                // then saved as false, so the guide screen appears only once. Later launches go to
                // login when no member id is stored, and to the main screen otherwise.
                boolean isFrist=SharedPreferencesUtils.getBoolean( BaseApplication.SP_isFrist,true);
                if(!isFrist){
                    String memberid= SharedPreferencesUtils.getString( BaseApplication.SP_memberid );
                    if(TextUtils.isEmpty(memberid)){
                        ARouterUtil.jumpTo( "/gradeandlogin/UserLoginActivity");
                    }else{
                        ARouterUtil.jumpTo( "/main/MainActivity" );
                    }
                }else{
                    SharedPreferencesUtils.save( BaseApplication.SP_isFrist,false);
                    ARouterUtil.jumpTo( "/gradeandlogin/GradeActivity");
                }
                finish();

            }
        }, 3000);//3秒******定时器时间
    }

    //推送
    private void bindDevice() {
        // Registration is skipped only when both register flags are already true. A stored
        // "jpushid" is preferred, and JPush's registration id is used only when nothing is stored.
        String storedJpushid = SharedPreferencesUtils.getString("jpushid");
        String appId=SharedPreferencesUtils.getString("appid");
        boolean registeredAppId=SharedPreferencesUtils.getBoolean("register_appid",false);
        boolean registeredJpushId=SharedPreferencesUtils.getBoolean("register_jpushid",false);
        if(TextUtils.isEmpty(storedJpushid)){
            storedJpushid = JPushInterface.getRegistrationID(LauncherActivity.this);
        }
        // A final copy is needed because the anonymous subscriber saves this value after a
        // successful registration.
        final String jpushid = storedJpushid;
        if(registeredAppId&&registeredJpushId){
            return;
        }else{
            if (TextUtils.isEmpty(appId)){
                // The random id is persisted, so later launches and getBaseInfo reuse the same app
                // id.
                appId=UUID.randomUUID().toString();
                SharedPreferencesUtils.save("appid", appId);
            }

        }
        String appversion = DensityUtil.getAppVersion(ECApplication.context);

        String mDeviceName = DensityUtil.getDeviceName();
        String mSystemVersion = DensityUtil.getSystemVersion();
        // A plain Subscriber is used, so errors and completion do nothing. The flags then stay as
        // they were, and registration is retried on the next launch.
        com.obbeza.m_gradeandlogin.network.HttpManager.registerappdevice( appId,jpushid, appversion, mDeviceName, BaseApplication.lat,BaseApplication.lng,mSystemVersion, BaseApplication.platform).subscribe(new Subscriber<ResultData<SignKeyInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResultData<SignKeyInfo> resultData) {
                if(resultData!=null){
                    // Code "100" stores the push id and sets both flags, so the next launch skips
                    // registration. When a sign key is returned, it is decrypted before being
                    // stored.
                    if(resultData.getResult_code().equals( "100" )){
                        SharedPreferencesUtils.save("jpushid", jpushid);
                        SharedPreferencesUtils.save("register_appid",true);
                        SharedPreferencesUtils.save("register_jpushid",true);
                        if(resultData.getData()!=null&&resultData.getData().getDevicesignkey()!=null){
                            SharedPreferencesUtils.save("signkey", AesUtils.ees3DecodeECB(resultData.getData().getDevicesignkey()));
                        }

                    }
                    else if(resultData.getResult_code().equals("120")){
                        SharedPreferencesUtils.save("register_appid",true);
                        SharedPreferencesUtils.save("register_jpushid",false);

                        if(resultData.getData()!=null&&resultData.getData().getDevicesignkey()!=null){
                            SharedPreferencesUtils.save("signkey", AesUtils.ees3DecodeECB(resultData.getData().getDevicesignkey()));
                        }

                    }
                }

            }
        });
    }


}
