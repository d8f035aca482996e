/*
 * Read-only view of a NetRequest that hands out its body, its request id and, for gateway specs,
 * the service name.
 */
package com.qualerel.netframe.entity;

import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.RequestSpec;
import com.qualerel.netframe.serv.gateway.GatewayRequest;

public class RequestInfo {
    private final NetRequest mRequest;

    public RequestInfo(NetRequest request) {
        mRequest = request;
    }

    /**
     * 取请求实体，禁止修改，仅供验证使用。
     */
    @SuppressWarnings("unchecked")
    public <T> T getRequestContent() {
        // The caller chooses T; a mismatch fails only where the result is assigned.
        return (T) mRequest.getBody();
    }

    /**
     * 获取请求Key，用于关联一次请求。
     * @return RequestKey
     */
    public String getRequestKey() {
        return mRequest.getRequestId();
    }

    public NetRequest getRequester() {
        return mRequest;
    }

    /**
     * 取请求服务名。
     * @return 如果请求为GatewayRequest的子类，返回服务名serviceName，否则返回{@code null}。
     */
    public String getServiceName() {
        RequestSpec spec = mRequest.getSpec();
        // Any spec that is not a GatewayRequest, null included, yields null.
        return (spec instanceof GatewayRequest) ? ((GatewayRequest)spec).serviceName() : null;
    }
}
