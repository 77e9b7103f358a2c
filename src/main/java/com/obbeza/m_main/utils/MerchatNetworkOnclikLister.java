/*
 * Click callback that passes on the View that was clicked.
 */
package com.obbeza.m_main.utils;

import android.view.View;

public interface MerchatNetworkOnclikLister {
    void OnclikLister(View v);
}
