package com.tencent.stat;

/**
 * Plain stand-in for the analytics service's settings: it records nothing.
 */
public class StatConfig {

    public static void setDebugEnable(boolean enable) {
    }
}
