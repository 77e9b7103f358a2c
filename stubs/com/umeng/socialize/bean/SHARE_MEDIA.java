package com.umeng.socialize.bean;

/**
 * Small replacement for the share library's platform list: the platforms the share panel offers.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
