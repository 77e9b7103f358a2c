/*
 * Factory handed to AsyncHttpClient: every request gets a new DoParallelHttpRequestTask bound to
 * that client and callback, so requests can run concurrently.
 */
package com.obbeza.m_signalr.parallelhttpclient;

import com.turbomanage.httpclient.AsyncCallback;
import com.turbomanage.httpclient.AsyncHttpClient;
import com.turbomanage.httpclient.AsyncRequestExecutor;
import com.turbomanage.httpclient.AsyncRequestExecutorFactory;

public class ParallelAsyncTaskFactory implements AsyncRequestExecutorFactory {

    @Override
    public AsyncRequestExecutor getAsyncRequestExecutor(
            AsyncHttpClient httpClient, AsyncCallback callback) {
        return new DoParallelHttpRequestTask(httpClient, callback);
    }

}
