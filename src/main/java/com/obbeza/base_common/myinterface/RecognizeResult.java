/*
 * Callback that reports one String through success or error.
 */
package com.obbeza.base_common.myinterface;

/**
 * 识别结果的回调接口
 */
public interface RecognizeResult {
    void success(String result);

    void error(String result);
}
