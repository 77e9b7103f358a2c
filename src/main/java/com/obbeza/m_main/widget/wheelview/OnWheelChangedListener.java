/*
 * Declares a callback that receives a WheelView together with its old and new values.
 */
package com.obbeza.m_main.widget.wheelview;

/**
 * 滚轮监听接口
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
