/*
 * Callback for a click that carries the item's position and its id.
 */
package com.obbeza.m_main.imageloader;

public interface CheckBoxOncliklister {
    void Onclik(int position, String id);
}
