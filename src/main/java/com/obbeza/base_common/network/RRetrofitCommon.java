/*
 * Lazily builds one Retrofit client for the main API and hands out service proxies from it.
 * getInstance uses double-checked locking on a volatile field. The client has 30-second connect,
 * read and write timeouts, logging, a JSON converter and an RxJava call adapter. The base URL is
 * copied from ApiCommon.BASE_URL only when the constructor runs, so it must be set beforehand.
 */
package com.obbeza.base_common.network;

import com.obbeza.base_common.R;
import com.obbeza.base_common.network.json.JsonConverterFactory;
import com.obbeza.base_common.network.json.LoggerInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 主接口的Retrofit单例
 */
public class RRetrofitCommon {

    private static volatile RRetrofitCommon INSTANCE;
    private static Retrofit retrofit;

    public static RRetrofitCommon getInstance() {
        if (INSTANCE == null) {
            // Shares the Retrofit.class monitor with the other Retrofit singletons.
            synchronized (Retrofit.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RRetrofitCommon();
                }
            }
        }

        return INSTANCE;
    }

    private RRetrofitCommon() {
        //证书资源，当前未使用
        int[] certificates = new int[1];
        certificates[0] = R.raw.expresslink;

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor(null, true))
                .build();
        Retrofit.Builder builder = new Retrofit.Builder();
        // ApiCommon.BASE_URL is read here and nowhere else in this class, so later reassignments
        // do not affect this client.
        retrofit = builder
                .baseUrl(ApiCommon.BASE_URL)
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    public <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }
}
