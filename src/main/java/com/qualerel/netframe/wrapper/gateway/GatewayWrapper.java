/*
 * Adapts the base wrapper to gateway requests. It hands the base class one shared static request
 * factory and signature calculator through its overridden hooks, and wraps responses in
 * GatewayResponseWrapper. It rejects any request whose spec is not a GatewayRequest. Before
 * sending, it may install a hostname verifier on the client's HTTP task rather than on the
 * request.
 */
package com.qualerel.netframe.wrapper.gateway;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.qualerel.net.HttpTask;
import com.qualerel.net.RealHeaders;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.ResponseListener;
import com.qualerel.netframe.cache.ResponseCache;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.engine.Dispatcher;
import com.qualerel.netframe.engine.RealRequestFactory;
import com.qualerel.netframe.serv.gateway.GatewayRequest;
import com.qualerel.netframe.wrapper.BaseWrapper;
import com.qualerel.netframe.wrapper.ResponseWrapper;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class GatewayWrapper extends BaseWrapper {

    /**
     * Static, so every GatewayWrapper instance returns this same calculator and the same factory
     * below.
     */
    static GatewaySignatureCalculator calculator = new GatewaySignatureCalculator();
    static GatewayRequestFactory requestFactory = new GatewayRequestFactory();

    public GatewayWrapper() {
        // The no-argument form uses the foreground dispatcher taken from ChainContext.
        this(ChainContext.getRequestFactory(ChainContext.Type.FOREGROUND));
    }

    public GatewayWrapper(Dispatcher client) {
        super(client);

    }

    @Override
    public RealRequestFactory getInterceptor() {
        return requestFactory;
    }

    @Override
    public ResponseWrapper createWrapper(NetRequest request, ResponseListener responseListener, Handler handler) {
        return new GatewayResponseWrapper(request, responseListener, handler);
    }

    @Override
    public ResponseCache getBodyBuilder() {
        return calculator;
    }

    @Override
    protected void checkRequest(NetRequest request) throws HttpException {
        // The base checks run first, so their failures surface before the gateway-type check.
        super.checkRequest(request);
        if (!(request.getSpec() instanceof GatewayRequest)) {
            throw new HttpException(-1, "Please check the service ! It must be gateway service when use gateway-wrapper.");
        }
    }

    @Override
    protected void prepareRequest(NetRequest netRequest) {
        super.prepareRequest(netRequest);
        HttpTask task = getClient().getHttpTask();
        // A verifier already present on the task is left as is; nothing is replaced.
        if (task.getHostnameVerifier() == null) {
            RealHeaders headers = netRequest.getSpec().headers();
            // Captured before the new verifier is set, so the wrapper delegates to the default
            // check instead of to itself.
            final HostnameVerifier verifier = task.getDefaultHostnameVerifier();
            if (headers != null) {
                final String host = headers.getHeader("host");
                if (!TextUtils.isEmpty(host)) {
                    final String address = Uri.parse(netRequest.getSpec().url()).getHost();
                    // verify the certificate against the "host" header rather than the connected
                    // address, for that address only; other servers are verified by their own name
                    task.setHostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String s, SSLSession sslSession) {
                            return verifier.verify(TextUtils.equals(s, address) ? host : s, sslSession);
                        }
                    });
                }
            }
        }
    }
}
