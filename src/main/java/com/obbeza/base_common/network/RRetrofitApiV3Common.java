/*
 * Lazily builds one Retrofit client for the v3 API and hands out service proxies from it.
 * getInstance uses double-checked locking on a volatile field. The client has 30-second connect,
 * read and write timeouts, logging, a JSON converter and an RxJava call adapter. Its base URL is a
 * literal in the constructor rather than a field of ApiCommon, so reassigning ApiCommon fields
 * never moves it.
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
 * v3接口的Retrofit单例
 */
public class RRetrofitApiV3Common {

    private static volatile RRetrofitApiV3Common INSTANCE;
    private static Retrofit retrofit;

    public static RRetrofitApiV3Common getInstance() {
        if (INSTANCE == null) {
            // Shares the Retrofit.class monitor with the other Retrofit singletons.
            synchronized (Retrofit.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RRetrofitApiV3Common();
                }
            }
        }

        return INSTANCE;
    }

    private RRetrofitApiV3Common() {
        //证书资源，当前未使用
        int[] certificates = new int[1];
        certificates[0] = R.raw.expresslink;

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor(null, true))
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/dev/appapiv3/")
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * Every proxy returned here sends its calls through the single client built in the
     * constructor.
     */
    public <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }
}
