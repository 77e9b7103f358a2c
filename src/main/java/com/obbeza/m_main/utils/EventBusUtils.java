/*
 * Small helpers over the single default EventBus. The isRegistered checks make register and
 * unregister safe to repeat, and sendEvent posts a MessageEvent to the subscribers registered for
 * it.
 */
package com.obbeza.m_main.utils;

import com.obbeza.base_common.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus注册、注销和发送事件；重复注册、未注册时注销都会被忽略
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void sendEvent(MessageEvent event) {
        EventBus.getDefault().post(event);
    }
}
