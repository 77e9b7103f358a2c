/*
 * Retrofit converter factory that sends request bodies as URL-encoded form text and parses
 * response bodies as JSON with Gson into the method's declared type. Neither converter checks the
 * type it is offered, so this factory accepts every request body and response body Retrofit asks
 * it to convert.
 */
package com.obbeza.base_common.network.json;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 请求体为已拼好的表单串（key=value&...），按表单提交；返回的JSON用Gson解析为声明的类型
 */
public class JsonConverterFactory extends Converter.Factory {

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");
    private final Gson gson = new Gson();

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    // Gson reads from the character stream, so the body is parsed without first
                    // being copied into a single String.
                    return gson.fromJson(value.charStream(), type);
                } finally {
                    // The body is closed in finally, so the connection is released even when Gson
                    // throws on malformed JSON.
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // The body is the argument's toString() unchanged, so callers pass an already
                // built form string such as one from StringUtils.formatUrlMap, for example
                // "a=1&b=2".
                return RequestBody.create(FORM, value.toString());
            }
        };
    }
}
