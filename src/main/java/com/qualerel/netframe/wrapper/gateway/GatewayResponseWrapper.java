/*
 * Parses a gateway response into a WrapperJsonResponse and reports the parse time, the business
 * outcome, the server time and cache eligibility as a WrapperResult.
 */
package com.qualerel.netframe.wrapper.gateway;

import android.os.Handler;

import com.qualerel.net.RealResponse;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.ResponseListener;
import com.qualerel.netframe.engine.CacheEvents;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.exception.BizException;
import com.qualerel.netframe.wrapper.ResponseWrapper;
import com.qualerel.netframe.wrapper.WrapperResult;
import com.qualerel.netframe.wrapper.gateway.entity.WrapperJsonResponse;

public class GatewayResponseWrapper extends ResponseWrapper {

    public GatewayResponseWrapper(NetRequest netRequest, ResponseListener responseListener, Handler handler) {
        super(netRequest, responseListener, handler);
    }

    @Override
    public CacheEvents.Attributes2 parseResponse(RealResponse response) throws BizException {
        // pt measures only the building of the WrapperJsonResponse, in milliseconds.
        long st = System.currentTimeMillis();
        JsonResponse jsonResponse = new WrapperJsonResponse(getInterceptor(), response);
        long pt = System.currentTimeMillis() - st;
        boolean success = jsonResponse.isBizSuccess();
        markResult(jsonResponse, success);
        WrapperResult attrs = new WrapperResult();
        attrs.put("time-parse", pt);
        // ret is 4 on business success and 0 otherwise; GatewaySignatureCalculator.shouldCache
        // caches a response only when ret is 4.
        attrs.put("ret", success ? 4 : 0);
        attrs.put("time-server", jsonResponse.getRspTime());
        attrs.put("flag-cache", success);

        return attrs;
    }
}
