package com.qualerel.netframe;

/**
 * Desc: 创建 {@link NetRequest}。
 * <p>
 * {@code RequestFactory.create(new GatewayRequest(JourneyApi.COMMON_CONFIG), reqBody, ResBody.class)}：
 * 响应体预先解析为 ResBody，见 {@link com.qualerel.netframe.entity.JsonResponse#getPreParseResponseBody()}。
 */
public class RequestFactory {

    /**
     * @param spec 服务
     * @param body 请求体（对象的字段或 Map 的键值），可为 null
     */
    public static NetRequest create(RequestSpec spec, Object body) {
        return new NetRequest(spec, body);
    }

    /**
     * @param resType 响应体类型
     */
    public static NetRequest create(RequestSpec spec, Object body, Class<?> resType) {
        return new NetRequest(spec, body, resType);
    }

    public static NetRequest build(RequestSpec spec, Object body) {
        return create(spec, body);
    }

    public static NetRequest build(RequestSpec spec, Object body, Class<?> resType) {
        return create(spec, body, resType);
    }

    public static NetRequest createRequest(RequestSpec spec, Object body) {
        return create(spec, body);
    }

    public static NetRequest createRequest(RequestSpec spec, Object body, Class<?> resType) {
        return create(spec, body, resType);
    }

    /**
     * 不需要解析响应体的请求
     */
    public static NetRequest createNoResponse(RequestSpec spec, Object body) {
        return create(spec, body);
    }

    public static NetRequest createWithoutResBody(RequestSpec spec, Object body) {
        return create(spec, body);
    }
}
