/*
 * Callback that receives the list index of a clicked scrolling notice.
 */
package com.obbeza.m_main.utils;

public interface AutoScrollLister {
    void onClick(int postion);
}
