/*
 * AsyncHttpClient whose constructors all plug in ParallelAsyncTaskFactory, so every async request
 * runs through DoParallelHttpRequestTask. The static block runs once, when the class loads. Below
 * Froyo it turns off keep-alive for the whole process through the http.keepAlive system property,
 * and above Froyo it calls the inherited ensureCookieManager.
 */
package com.obbeza.m_signalr.parallelhttpclient;

import android.os.Build;

import com.turbomanage.httpclient.AsyncHttpClient;
import com.turbomanage.httpclient.RequestHandler;

public class ParallelHttpClient extends AsyncHttpClient {

    static {
        disableConnectionReuseIfNecessary();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            ensureCookieManager();
        }
    }

    public ParallelHttpClient() {
        this("");
    }

    public ParallelHttpClient(String baseUrl) {
        super(new ParallelAsyncTaskFactory(), baseUrl);
    }

    public ParallelHttpClient(String baseUrl, RequestHandler rh) {
        super(new ParallelAsyncTaskFactory(), baseUrl, rh);
    }

    /**
     * Disable http connection reuse before Froyo
     */
    private static void disableConnectionReuseIfNecessary() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
    }

}
