/*
 * Gson fills these fields by name, so they must keep the JSON key names result_code, message and
 * data; the getters only read them.
 */
package com.obbeza.base_common.network.json;

/**
 * 接口返回的统一结构：result_code为"100"时成功，data为业务数据
 */
public class ResultData<T> {

    private String result_code;
    private String message;
    private T data;

    public String getResult_code() {
        return result_code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
