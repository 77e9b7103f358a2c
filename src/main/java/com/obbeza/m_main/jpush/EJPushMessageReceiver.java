/*
 * Subclasses JPushMessageReceiver without overriding anything, so it inherits all its handling
 * unchanged.
 */
package com.obbeza.m_main.jpush;

import cn.jpush.android.service.JPushMessageReceiver;

public class EJPushMessageReceiver extends JPushMessageReceiver {

}
