/*
 * Two-method callback with no arguments: goToSetting, or cancle.
 */
package com.obbeza.base_common.myinterface;

/**
 * 提示消息对话框的回调接口
 */
public interface GoToSettingListener {
    //去设置
    void goToSetting();
    void cancle();
}
