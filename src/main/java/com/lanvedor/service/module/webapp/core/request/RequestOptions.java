/*
 * Holds a loading message and a cancel flag, printed by toString. In WebappRequestManager only its
 * presence matters: any non-null instance routes the request through the tracking callback.
 */
package com.lanvedor.service.module.webapp.core.request;

public final class RequestOptions {

    private volatile int loadingMessage;

    private volatile boolean cancelable;

    @Override
    public String toString() {
        return "RequestInfo{" +
                "loadingMessage=" + loadingMessage +
                ", cancelable=" + cancelable +
                '}';
    }
}
