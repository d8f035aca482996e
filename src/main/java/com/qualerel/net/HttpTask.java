/*
 * Contract for an HTTP engine that executes a RealRequest into a RealResponse and exposes its TLS
 * and timeout settings.
 */
package com.qualerel.net;

import com.qualerel.net.exception.HttpException;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public interface HttpTask {

    /**
     * Failures are declared as HttpException, so callers handle one checked type.
     */
    RealResponse executed(RealRequest request) throws HttpException;

    void setSSLSocketFactory(SSLSocketFactory sslSocketFactory);

    void setHostnameVerifier(HostnameVerifier hostnameVerifier);

    void setReadTimeout(long timeout, TimeUnit unit);

    void setConnectTimeout(long timeout, TimeUnit unit);

    SSLSocketFactory getSSLSocketFactory();

    HostnameVerifier getHostnameVerifier();

    SSLSocketFactory getDefaultSSLSocketFactory();

    HostnameVerifier getDefaultHostnameVerifier();
}
