/*
 * Builds a TLS socket factory for HTTPS connections.
 */
package com.obbeza.base_common.network;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * 招行支付接口的HTTPS连接：TLS，使用系统信任的证书
 */
public class HttpsTrustManager {

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers, trust managers and random source make the context use the
            // platform defaults, so server certificates are checked against the system trust
            // store.
            context.init(null, null, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
