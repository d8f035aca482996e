/*
 * Maps each certification mode to an Interceptor class and creates a fresh instance of that class
 * on every interceptor() call, so each gateway request gets its own interceptor.
 */
package com.qualerel.netframe.serv.gateway;

import com.qualerel.netframe.serv.Interceptor;
import com.qualerel.netframe.serv.security.JaqSignInterceptor;
import com.qualerel.netframe.serv.security.SessionInterceptor;

public enum Certification {

    SESSION(SessionInterceptor.class),

    SESSION_JAQ(JaqSignInterceptor.class)

    ;

    private final Class<? extends Interceptor> interceptor;

    Certification(Class<? extends Interceptor> interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Returns null when reflective instantiation throws, because the exception is caught and
     * dropped.
     */
    public Interceptor interceptor() {
        Interceptor interceptor = null;
        try {
            interceptor = this.interceptor.newInstance();
        } catch (Exception e) {
        }
        return interceptor;
    }
}
