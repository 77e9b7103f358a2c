/*
 * OkHttp interceptor that logs each request URL through Logger under a tag. When enabled, it also
 * logs a copy of the response body.
 */
package com.obbeza.base_common.network.json;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 记录请求地址，showResponse为true时也记录返回内容
 */
public class LoggerInterceptor implements Interceptor {

    private final String tag;
    private final boolean showResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        // A null tag falls back to "OkHttp".
        this.tag = tag == null ? "OkHttp" : tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Logger.t(tag).d("url: " + request.url());
        Response response = chain.proceed(request);
        if (showResponse && response.body() != null) {
            // peekBody copies at most 1 MiB without consuming the original, so the caller can
            // still read the full response.
            ResponseBody body = response.peekBody(1024 * 1024);
            Logger.t(tag).d("response: " + body.string());
        }
        return response;
    }
}
