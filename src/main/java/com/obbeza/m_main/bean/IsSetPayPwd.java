/*
 * Holds one int flag; as a primitive it reads 0 when never set, never null.
 */
package com.obbeza.m_main.bean;

public class IsSetPayPwd {
    private int issetpaypwd;

    public int getIssetpaypwd() {
        return issetpaypwd;
    }

    public void setIssetpaypwd(int issetpaypwd) {
        this.issetpaypwd = issetpaypwd;
    }
}
