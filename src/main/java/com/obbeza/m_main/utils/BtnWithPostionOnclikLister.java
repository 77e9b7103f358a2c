/*
 * Click callback that carries the int position of the pressed button.
 */
package com.obbeza.m_main.utils;

public interface BtnWithPostionOnclikLister {
    void onclik(int i);
}
