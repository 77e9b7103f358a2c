/*
 * Builds a signed parameter string for the version-upgrade request and sends it through the shared
 * Retrofit client. ParamsBuilder collects key/value pairs in a map. Its build method adds the app
 * id, APK version and a timestamp, takes the MD5 of one formatting of the map followed by the
 * secret key, and appends that hash as sign to a second formatting. getUpdateVersionInfo chains
 * these steps, then runs the request on the IO scheduler and delivers the result on the Android
 * main thread.
 */
package com.obbeza.m_updateversion.network;

import android.text.TextUtils;

import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.network.RRetrofitCommon;
import com.obbeza.base_common.network.datafilter.UpdateVersonInfo;
import com.obbeza.base_common.network.json.ResultData;
import com.obbeza.base_common.utils.MD5Utils;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.utils.SignKeyUtil;
import com.obbeza.base_common.utils.StringUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * http访问管理器（版本升级）
 */
public class HttpManager {

    public static final boolean encodeDes = true;

    private static class ParamsBuilder {
        public static final String AND = "&";
        public static final String SPLIT = "=";
        private StringBuilder sb = new StringBuilder();
        /**
         * Keyed by name, so appending a key twice keeps only the last value.
         */
        private Map<String, String> mParamsMap = new HashMap<>();

        public static ParamsBuilder create() {
            return new ParamsBuilder();
        }

        /**
         * 不需要登录的接口：附带 appid, version, timestamp 并签名
         */
        public String build(boolean isSign) {
            append("appid", SharedPreferencesUtils.getString("appid"));
            append("version", BaseApplication.version);//APK版本
            // Seconds since the epoch: 12345678 ms gives "12345".
            append("timestamp", (System.currentTimeMillis() / 1000) + "");
            // Built from the map after appid, version and timestamp are in, so the hash covers
            // them along with the caller's pairs.
            String stringA = StringUtils.formatUrlMap(mParamsMap, true, true, true);
            String stringSignTemp = stringA + "&secretkey=" + SignKeyUtil.getSignKey();
            String signValue = MD5Utils.md5(stringSignTemp);
            Logger.e("signValue:--->" + signValue);
            // A second formatting of the same map with a different flag; this one, not the hashed
            // one, forms the body before "&sign=".
            String stringB = StringUtils.formatUrlMap(mParamsMap, true, false, true);
            sb.append(stringB);
            sb.append(AND);
            // 添加签名串
            sb.append("sign");
            sb.append(SPLIT);
            sb.append(signValue);
            Logger.e("Params:--->" + sb.toString());
            return sb.toString();
        }

        public ParamsBuilder append(String key, String value) {
            // Null or empty values are stored as "", so each key appears in both formatted
            // strings.
            mParamsMap.put(key, TextUtils.isEmpty(value) ? "" : value);
            return this;
        }
    }

    /**
     * 获取版本升级信息
     *
     * @param appversion 当前安装的版本号
     */
    public static Observable<ResultData<UpdateVersonInfo>> getUpdateVersionInfo(String appversion) {
        // The timestamp and signature are computed here, when this method is called, not when the
        // Observable is subscribed.
        String param = ParamsBuilder.create()
                .append("appversion", appversion)
                .build(encodeDes);

        // Nothing is sent until subscription; subscribeOn moves the request to the IO scheduler,
        // and observeOn hands the result and any error to the main thread.
        return RRetrofitCommon.getInstance()
                .create(ApiServiceUpdateVersion.class)
                .getUpdateVersionInfo(param)
                .subscribeOn(Schedulers.io())
                // iO线程请求数据
                .observeOn(AndroidSchedulers.mainThread());
        //在主线程中更新UI
    }
}
