/*
 * Lazily builds one Retrofit client for the payment calls and hands out service proxies from it.
 * getInstance uses double-checked locking on a volatile field. The private constructor configures
 * OkHttp with a 60-second connect timeout, a logging interceptor, a socket factory from
 * HttpsTrustManager and a hostname verifier. Retrofit is then set up with a String converter, an
 * RxJava call adapter and ApiCommon.CMBPAY_URL as base. create turns any service interface into a
 * proxy over that client.
 */
package com.obbeza.base_common.network;

import com.obbeza.base_common.network.json.LoggerInterceptor;
import com.obbeza.base_common.network.json.StringConverterFactory;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 招行支付接口的Retrofit单例
 */
public class CMBPayManager {

    private static volatile CMBPayManager INSTANCE;
    /**
     * Static, but assigned only in the private constructor, which getInstance lets run once.
     */
    private static Retrofit retrofit;

    public static CMBPayManager getInstance() {
        if (INSTANCE == null) {
            // Locks on Retrofit.class, the same monitor the other two Retrofit singletons use, so
            // their first initializations wait on one another.
            synchronized (Retrofit.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CMBPayManager();
                }
            }
        }

        return INSTANCE;
    }

    private CMBPayManager() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor(null, true))
                .sslSocketFactory(HttpsTrustManager.getSSLSocketFactory())
                .hostnameVerifier(getHostnameVerifier())
                .build();
        Retrofit.Builder builder = new Retrofit.Builder();
        retrofit = builder
                .baseUrl(ApiCommon.CMBPAY_URL)
                .addConverterFactory(StringConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    public <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }

    private HostnameVerifier getHostnameVerifier() {
        HostnameVerifier TRUSTED_VERIFIER = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Every check is handed to the platform default verifier of HttpsURLConnection, so
                // host matching follows its rules unchanged.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
        return TRUSTED_VERIFIER;
    }

}
