/*
 * Small replacement for the Android part of basic-http-client (http-client-android), which the
 * package registry does not serve. It runs one HttpRequest of an AsyncHttpClient on an AsyncTask
 * and hands the response, or the failure, to the AsyncCallback on the main thread.
 */
package com.turbomanage.httpclient.android;

import android.os.AsyncTask;

import com.turbomanage.httpclient.AsyncCallback;
import com.turbomanage.httpclient.AsyncHttpClient;
import com.turbomanage.httpclient.AsyncRequestExecutor;
import com.turbomanage.httpclient.HttpRequest;
import com.turbomanage.httpclient.HttpRequestException;
import com.turbomanage.httpclient.HttpResponse;

import java.io.IOException;

public class DoHttpRequestTask extends AsyncTask<HttpRequest, Void, HttpResponse>
        implements AsyncRequestExecutor {

    private final AsyncHttpClient client;
    private final AsyncCallback callback;
    private Exception savedException;

    public DoHttpRequestTask(AsyncHttpClient httpClient, AsyncCallback callback) {
        this.client = httpClient;
        this.callback = callback;
    }

    @Override
    protected HttpResponse doInBackground(HttpRequest... params) {
        try {
            HttpResponse response = client.tryMany(params[0]);
            if (response == null) {
                // every try timed out
                savedException = new IOException("No response for " + params[0].getPath());
            }
            return response;
        } catch (HttpRequestException e) {
            savedException = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(HttpResponse result) {
        if (savedException != null) {
            callback.onError(savedException);
        } else {
            callback.onComplete(result);
        }
    }

    @Override
    public void execute(HttpRequest httpRequest) {
        super.execute(httpRequest);
    }
}
