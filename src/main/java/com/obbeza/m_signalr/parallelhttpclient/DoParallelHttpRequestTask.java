/*
 * Runs each HTTP request of the client as an AsyncTask and picks the executor by Android version.
 * From API 11 the default AsyncTask executor is serial, so the thread pool executor is used there
 * so that one slow request does not hold up the others.
 */
package com.obbeza.m_signalr.parallelhttpclient;

import android.os.AsyncTask;
import android.os.Build;

import com.turbomanage.httpclient.AsyncCallback;
import com.turbomanage.httpclient.AsyncHttpClient;
import com.turbomanage.httpclient.HttpRequest;
import com.turbomanage.httpclient.android.DoHttpRequestTask;

public class DoParallelHttpRequestTask extends DoHttpRequestTask {

    public DoParallelHttpRequestTask(AsyncHttpClient httpClient, AsyncCallback callback) {
        super(httpClient, callback);
    }

    @Override
    public void execute(HttpRequest req) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            // We are on an older Android device
            super.execute(req);
        } else {
            // We are on a Honeycomb and newer device
            super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, req);
        }
    }


}
