/*
 * Builds signed request bodies for the login module and returns Observables for each endpoint.
 * Every public method fills a fresh ParamsBuilder with its fields and calls build. build adds
 * appid, version and timestamp plus an MD5 sign computed with SignKeyUtil's key, and the resulting
 * string goes to the matching ApiServiceGradeAndLogin call. Passwords supplied by callers are run
 * through AesUtils.des3EncodeECB before they enter the map, so the sign covers the ciphertext.
 * Each returned Observable runs its request on the io scheduler and delivers results on the
 * Android main thread.
 */
package com.obbeza.m_gradeandlogin.network;

import android.text.TextUtils;

import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.network.RRetrofitCommon;
import com.obbeza.base_common.network.json.ResultData;
import com.obbeza.base_common.utils.MD5Utils;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.utils.SignKeyUtil;
import com.obbeza.base_common.utils.StringUtils;
import com.obbeza.m_gradeandlogin.bean.LoginInfo;
import com.obbeza.m_gradeandlogin.bean.SignKeyInfo;
import com.obbeza.m_gradeandlogin.bean.VerfyCodeInfo;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.szeltec.app.ykt.util.AesUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * http访问管理器
 */

public class HttpManager {

    /**
     * 初始数据一页加载个数
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Every request method passes this as build's isSign argument.
     */
    public static final boolean encodeDes = true;
    public static final boolean decodeDes = false;

    /**
     * Collects key/value pairs in a HashMap, so a repeated key keeps only its last value, and
     * turns them into one signed string. The StringBuilder is never cleared. Each builder should
     * therefore be built only once, because a second build call appends after the first result.
     */
    private static class ParamsBuilder {
        public static final String AND = "&";
        public static final String SPLIT = "=";
        private StringBuilder sb = new StringBuilder();
        private Map<String, String> mParamsMap = new HashMap<>();
        public static ParamsBuilder create() {
            return new ParamsBuilder();
        }

        /**
         * Adds appid from SharedPreferences, the app version and the current time in whole
         * seconds, overwriting any caller value under those keys. For example, 12345678 ms becomes
         * "12345". It then formats the map twice with StringUtils.formatUrlMap. stringA, with
         * "&secretkey=" and the key appended, is hashed with MD5 to give the sign, while stringB
         * becomes the body. The secret key never enters the returned string, which ends in
         * "&sign=" followed by the hash.
         */
        public String build(boolean isSign) {
            // 添加 appid, version, timestamp 参数
            append("appid", SharedPreferencesUtils.getString("appid"));
            append("version", BaseApplication.version);//APK版本
            append("timestamp", (System.currentTimeMillis()/1000)+"");
            String stringA = StringUtils.formatUrlMap(mParamsMap, true, true,true);
            String stringSignTemp = stringA+"&secretkey="+SignKeyUtil.getSignKey();
            String signValue = MD5Utils.md5(stringSignTemp);
            Logger.e("signValue:--->"+signValue);
            String stringB = StringUtils.formatUrlMap(mParamsMap, true, false,true);
            sb.append(stringB);
            sb.append(AND);
            // 添加签名串
            sb.append("sign");
            sb.append(SPLIT);
            sb.append(signValue);
            Logger.e("Params:--->"+sb.toString());
            return sb.toString();
        }

        /**
         * Works like the other build, except that the caller supplies the version name and no
         * appid is added. The sign therefore covers only the caller's fields plus version and
         * timestamp.
         */
        public String build(boolean isSign, String versionName) {
            // 添加 version, timestamp 参数
            append("version", versionName);//APK版本
            append("timestamp", (System.currentTimeMillis()/1000)+"");
            String stringA = StringUtils.formatUrlMap(mParamsMap, true, true,true);
            String stringSignTemp = stringA+"&secretkey="+SignKeyUtil.getSignKey();
            String signValue = MD5Utils.md5(stringSignTemp);
            Logger.e("signValue:--->"+signValue);
            String stringB = StringUtils.formatUrlMap(mParamsMap, true, false,true);
            sb.append(stringB);
            sb.append(AND);
            // 添加签名串
            sb.append("sign");
            sb.append(SPLIT);
            sb.append(signValue);
            Logger.e("Params:--->"+sb.toString());
            return sb.toString();
        }


        public ParamsBuilder append(String key, String value) {
            _append(key, value);
            return this;
        }

        /**
         * TextUtils.isEmpty is true for null as well as "". Both are stored as "", so the key
         * stays in the map and is still signed and sent with an empty value.
         */
        private void _append(String key, String value) {
            String realValue;
            if (TextUtils.isEmpty(value)) {
                realValue = "";
            } else {
                realValue = value;
            }
            mParamsMap.put(key, realValue);

        }

    }


    /**
     * Builds and signs a login request. loginmethod decides which credential carries a value.
     */
    public static Observable<ResultData<LoginInfo>> getLoginInfo(String verifykey,String mobile,String verifycode,String appdeviceid,String appversion,
                                                            String osversion,String lng,String lat,String loginmethod,String password) {

        ParamsBuilder builder = ParamsBuilder.create().append("verifykey",verifykey).
                append("mobile",mobile).
                append("appversion",appversion).
                append("osversion",osversion).
                append("lng",lng).
                append("lat",lat).
                append("loginmethod",loginmethod);
                // With loginmethod "0", the verifycode is sent and password is blank. Any other
                // value, including null because "0".equals(null) is false, sends an empty
                // verifycode and the encrypted password. Both keys are present either way, so the
                // signed field set has the same shape.
                if ("0".equals(loginmethod)){
                    builder.append("verifycode",verifycode);
                    builder.append("password","");
                }else {
                    builder.append("verifycode","");
                    builder.append("password", AesUtils.des3EncodeECB(password));
                }

        // The body and its timestamp are fixed when this method runs, not when the Observable is
        // subscribed. An Observable kept for a later subscription sends the older timestamp.
        String param = builder.build(encodeDes);
        // Creates the service proxy from RRetrofitCommon's instance. subscribeOn(io) moves the
        // network call off the main thread, and observeOn(mainThread) lets subscribers update
        // views directly.
        return RRetrofitCommon.getInstance()
                .create(ApiServiceGradeAndLogin.class)
                .getLoginInfo(param)
                .subscribeOn(Schedulers.io())
                // iO线程请求数据
                .observeOn(AndroidSchedulers.mainThread());
        //在主线程中更新UI


    }

    /**
     * Requests a login verification code. Only the mobile is signed, along with the standard
     * appid, version and timestamp fields.
     */
    public static Observable<ResultData<VerfyCodeInfo>> getVerfyCode(String mobile) {
        String param = ParamsBuilder.create()
                .append("mobile",mobile)
                .build(encodeDes);
        return RRetrofitCommon.getInstance()
                .create(ApiServiceGradeAndLogin.class)
                .getVerfyCode(param)
                .subscribeOn(Schedulers.io())
                // iO线程请求数据
                .observeOn(AndroidSchedulers.mainThread());
        //在主线程中更新UI
    }

    /**
     * verifycodetype is passed through unchanged and signed together with the mobile. A null or
     * empty type is sent as an empty value.
     */
    public static Observable<ResultData<VerfyCodeInfo>> getVerfyCodeUnlogin(String mobile,String verifyCodeType) {
        String param = ParamsBuilder.create()
                .append("mobile",mobile)
                .append("verifycodetype",verifyCodeType)
                .build(encodeDes);
        return RRetrofitCommon.getInstance()
                .create(ApiServiceGradeAndLogin.class)
                .getVerifyCodeUnlogin(param)
                .subscribeOn(Schedulers.io())
                // iO线程请求数据
                .observeOn(AndroidSchedulers.mainThread());
        //在主线程中更新UI
    }

    /**
     * Same body as getVerfyCode, but it posts to the registration verification-code path.
     */
    public static Observable<ResultData<VerfyCodeInfo>> getVerfyCodeOfRegister(String mobile) {
        String param = ParamsBuilder.create()
                .append("mobile",mobile)
                .build(encodeDes);
        return RRetrofitCommon.getInstance()
                .create(ApiServiceGradeAndLogin.class)
                .getVerfyCodeOfRegister(param)
                .subscribeOn(Schedulers.io())
                // iO线程请求数据
                .observeOn(AndroidSchedulers.mainThread());
        //在主线程中更新UI
    }

    /**
     * Builds the registration body. Insertion order does not matter, because the fields live in a
     * HashMap and only formatUrlMap decides how they are laid out.
     */
    public static Observable<ResultData<LoginInfo>>  register(String verifykey,String mobile,String verifycode,String appdeviceid,String platform,
                                                              String recommendermobile,String password, String confirmpassword,String realName,String platenumber){

        ParamsBuilder builder = ParamsBuilder.create().append("verifykey", verifykey).
                append("mobile", mobile).
                append("appdeviceid", appdeviceid).
                append("verifycode", verifycode).
                append("platform",platform);
                // Empty or null recommendermobile and platenumber are stored as "", so both keys
                // are always signed. _append would store "" for these inputs anyway, so both
                // branches produce the same kind of value.
                if (!TextUtils.isEmpty(recommendermobile)){
                    builder.append("recommendermobile",recommendermobile);
                }else {
                    builder.append("recommendermobile","");
                }

                if (!TextUtils.isEmpty(platenumber)){
                    builder.append("platenumber",platenumber);
                }else {
                    builder.append("platenumber","");
                }

                // Each password is encrypted separately before signing, so the sign is computed
                // over the ciphertexts.
                builder.append("password", AesUtils.des3EncodeECB(password));
                builder.append("confirmpassword", AesUtils.des3EncodeECB(confirmpassword));
                builder.append("realname", realName);

        String param = builder.build(encodeDes);
        return RRetrofitCommon.getInstance()
                .create(ApiServiceGradeAndLogin.class)
                .register(param)
                .subscribeOn(Schedulers.io())
                // iO线程请求数据
                .observeOn(AndroidSchedulers.mainThread());
        //在主线程中更新UI

    }

    /**
     * Registers the device and returns SignKeyInfo. The appid that gets sent is the one build
     * reads from SharedPreferences, not the appid argument.
     */
    public static Observable<ResultData<SignKeyInfo>> registerappdevice(String appid,String jpushregid,String appversion,String devicename,
                                                                   String lat,String lng,String osversion,String platform) {
        String param = ParamsBuilder.create().
                append("appversion",appversion).
                append("devicename",devicename).
                append("lat",lat).
                append("lng",lng).
                append("osversion",osversion).
                append("platform",platform).
                append("jpushregid",jpushregid).
                build(encodeDes);

        return RRetrofitCommon.getInstance()
                .create(ApiServiceGradeAndLogin.class)
                .registerappdevice(param)
                .subscribeOn(Schedulers.io())
                // iO线程请求数据
                .observeOn(AndroidSchedulers.mainThread());
        //在主线程中更新UI

    }

    /**
     * Signs mobile, verifykey and verifycode and posts them to verifycode/unloginverify. The raw
     * JsonObject payload is left for the caller to read.
     */
    public static Observable<ResultData<JsonObject>> checkVerfycode(String mobile,String verifykey,String verifycode){

        ParamsBuilder builder = ParamsBuilder.create();

        builder.append("mobile",mobile);

        builder.append("verifykey",verifykey);

        builder.append("verifycode",verifycode);

        String param = builder.build(encodeDes);
        return RRetrofitCommon.getInstance()
                .create(ApiServiceGradeAndLogin.class)
                .checkVerfyCode(param)
                .subscribeOn(Schedulers.io())
                // iO线程请求数据
                .observeOn(AndroidSchedulers.mainThread());
        //在主线程中更新UI
    }

    /**
     * Works like checkVerfycode, but adds verifycodetype to the signed fields and posts to
     * verifycode/checkunloginverify.
     */
    public static Observable<ResultData<JsonObject>> checkVerifyUnlogin(String mobile,String verifycodetype,String verifykey,String verifycode){

        ParamsBuilder builder = ParamsBuilder.create();

        builder.append("mobile",mobile);

        builder.append("verifycodetype",verifycodetype);

        builder.append("verifykey",verifykey);

        builder.append("verifycode",verifycode);

        String param = builder.build(encodeDes);
        return RRetrofitCommon.getInstance()
                .create(ApiServiceGradeAndLogin.class)
                .checkVerifyUnlogin(param)
                .subscribeOn(Schedulers.io())
                // iO线程请求数据
                .observeOn(AndroidSchedulers.mainThread());
        //在主线程中更新UI
    }

    /**
     * Sends the new password under the key newpassword, encrypted with des3EncodeECB before
     * signing. It goes with the mobile, verifycode and verifykey to member/resetloginpassword.
     */
    public static Observable<ResultData<JsonObject>> resetLoginPwd(String mobile, String password, String verifycode,
                                                                   String verifykey) {

        ParamsBuilder builder = ParamsBuilder.create();

        builder.append("mobile",mobile);
        builder.append("newpassword", AesUtils.des3EncodeECB(password));
        builder.append("verifycode",verifycode);
        builder.append("verifykey",verifykey);

        String param = builder.build(encodeDes);
        return RRetrofitCommon.getInstance()
                .create(ApiServiceGradeAndLogin.class)
                .resetLoginPwd(param)
                .subscribeOn(Schedulers.io())
                // iO线程请求数据
                .observeOn(AndroidSchedulers.mainThread());
        //在主线程中更新UI
    }


}
