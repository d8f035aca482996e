/*
 * Thin holder of the default gateway NetFrame, taken once in the constructor, that forwards send
 * and cancelRequests to it unchanged.
 */
package com.lanvedor.service.module.request;

import com.qualerel.netframe.NetFrame;
import com.qualerel.netframe.GatewayFactory;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.ResponseListener;

public class RequestClient {

    private final NetFrame client;

    public RequestClient() {
        this.client = GatewayFactory.getDefault();
    }

    public String send(NetRequest request, ResponseListener listener) {
        // The string returned by the NetFrame is passed back to the caller as is.
        return client.send(request, listener);
    }

    public void cancelRequests(String tag) {
        client.cancelRequests(tag);
    }

}
