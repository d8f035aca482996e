/*
 * Response cache that keys entries by request body and service name and stores only
 * business-successful responses. The key is HashEncoder's encoding of the body JSON with its
 * session fields removed, followed by the service name.
 */
package com.qualerel.netframe.wrapper.gateway;

import com.qualerel.lib.core.encode.hash.HashEncoder;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.encode.json.entity.JSONException;
import com.qualerel.lib.core.encode.json.entity.JSONObject;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.RequestSpec;
import com.qualerel.netframe.cache.ResponseCache;
import com.qualerel.netframe.engine.CacheEvents;
import com.qualerel.netframe.exception.BizException;
import com.qualerel.netframe.serv.gateway.GatewayRequest;

public class GatewaySignatureCalculator extends ResponseCache {

    @Override
    protected String buildKey(NetRequest netRequest, RealRequest realRequest) throws BizException {
        Object obj = netRequest.getBody();
        String body = obj == null ? "" : JsonHelper.getInstance().toJson(obj);
        RequestSpec spec = netRequest.getSpec();
        // A non-gateway spec adds no suffix, so its key is the body hash alone.
        String service = spec instanceof GatewayRequest ? ((GatewayRequest) spec).serviceName() : "";
        try {
            // session fields are left out so the key does not change per session
            JSONObject jsonObject = new JSONObject(body);
            jsonObject.remove("sessionID");
            jsonObject.remove("sessionCount");
            jsonObject.remove("sessionId");
            // Example: bodies {"a":1,"sessionId":"x"} and {"a":1,"sessionId":"y"} on service S
            // both give the encoding of {"a":1} followed by S.
            return HashEncoder.encode(jsonObject.toString()) + service;
        } catch (JSONException e) {
            // A body that JSONObject cannot parse makes key building fail with -30.
            throw new BizException(-30, "Got the body key err!");
        }
    }

    @Override
    protected boolean shouldCache(NetRequest netRequest, RealRequest realRequest, RealResponse realResponse, CacheEvents.Attributes params) {
        // Matches GatewayResponseWrapper, which puts 4 under ret only on business success.
        return null != params && (Integer) params.get("ret") == 4;
    }
}
