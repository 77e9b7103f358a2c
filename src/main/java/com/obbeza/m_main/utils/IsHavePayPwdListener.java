/*
 * Callback run once the user is known to have a payment password set.
 */
package com.obbeza.m_main.utils;

public interface IsHavePayPwdListener {
    void hadPayPwd();
}
