/*
 * Callback interface whose implementers handle jumptoYyt, which takes no arguments.
 */
package com.obbeza.m_main.utils;

public interface YytOnclikLister {
    void jumptoYyt();
}
