/*
 * Two-method callback: cancle, or sure with an int status.
 */
package com.obbeza.base_common.myinterface;

/**
 * 提示消息对话框的回调接口
 */
public interface GoToChooseListener {
    void cancle();

    void sure(int status);
}
