/*
 * Listens to request statistics by extending StatsManager. Every start event is passed to
 * handleRequestStart, while finish events reach handleRequestFinish only for gateway requests.
 * isGatewayResponse applies that filter by walking from the metrics to the request and then to its
 * spec.
 */
package com.lanvedor.service.initializer.app.net;

import android.content.Context;

import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.RequestSpec;
import com.qualerel.netframe.serv.gateway.GatewayRequest;
import com.qualerel.netframe.stats.RequestMetrics;
import com.qualerel.netframe.stats.StatsManager;

public class SessionCheckHandler extends StatsManager {

    private final Context context;

    public SessionCheckHandler(Context context) {
        this.context = context;
    }

    private void handleRequestStart(RequestMetrics requestMetrics) {

    }

    private void handleRequestFinish(RequestMetrics requestMetrics) {
    }

    /**
     * Returns true only when the metrics, request and spec are all non-null and the spec is a
     * GatewayRequest; a null at any level gives false instead of throwing.
     */
    boolean isGatewayResponse(RequestMetrics requestMetrics) {
        boolean result = false;
        if (requestMetrics != null) {
            NetRequest netRequest = requestMetrics.getRequest();
            if (netRequest != null) {
                RequestSpec requestSpec = netRequest.getRequestSpec();
                if (requestSpec != null && requestSpec instanceof GatewayRequest) {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public void onRequestStart(RequestMetrics requestMetrics) {
        handleRequestStart(requestMetrics);
    }

    @Override
    public void onRequestFinish(RequestMetrics requestMetrics) {
        if (isGatewayResponse(requestMetrics)) {
            handleRequestFinish(requestMetrics);
        }
    }
}
