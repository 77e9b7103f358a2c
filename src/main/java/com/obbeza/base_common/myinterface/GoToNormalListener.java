/*
 * Two-method callback with no arguments: sure, or cancle.
 */
package com.obbeza.base_common.myinterface;

/**
 * 提示消息对话框的回调接口
 */
public interface GoToNormalListener {
    //去正常流程
    void sure();
    void cancle();
}
