/*
 * Describes one outgoing call: the spec supplies url, headers, method, interceptor and cache
 * settings, and the body carries the raw parameters. A random UUID identifies each request.
 * toRealRequest validates the spec and url first. It then hands this object to the factory set by
 * setExecutor, or to the default RealRequestFactory when none was set, to build the
 * transport-level RealRequest.
 */
package com.qualerel.netframe;

import com.qualerel.net.RealHeaders;
import com.qualerel.net.RealRequest;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.engine.RealRequestFactory;
import com.qualerel.netframe.serv.RequestType;
import com.qualerel.netframe.serv.request.UrlRequest;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public class NetRequest {
    private final RequestSpec spec;
    private final Object body;
    private final String requestId;
    private final Class<?> type;

    /**
     * Optional and mutable; it is read only inside toRealRequest, and null there means the default
     * factory is used.
     */
    private RealRequestFactory executor;

    public NetRequest(RequestSpec spec, Object body) {
        this(spec, body, null);
    }

    /**
     * @param spec {@link RequestSpec}
     * @param body 请求参数
     * @param type {@link NetRequest#getType()}
     */
    public NetRequest(RequestSpec spec, Object body, Class<?> type) {
        this.spec = spec;
        this.body = body;
        this.type = type;
        // Generated per instance, so two requests with the same spec and body still get different
        // ids.
        requestId = UUID.randomUUID().toString();
    }

    /**
     * get request
     */
    public static NetRequest get(String url) {
        return get(url, null);
    }

    /**
     * get request
     *
     * @param headers headers with {@link com.qualerel.net.RealHeaders}
     */
    public static NetRequest get(String url, RealHeaders headers) {
        // A GET with no body, whose spec is a UrlRequest carrying the url and the optional
        // headers.
        return new NetRequest(new UrlRequest(url, headers, RequestType.GET), null);
    }

    /**
     * 校验请求参数
     *
     * @throws HttpException
     */
    void validate() throws HttpException {
        // 校验参数

        if (spec == null) {
            throw new HttpException(-1, "Please check the service. It can't be null");
        }

        try {
            // The URL object is built only to check syntax; a null url or a string with no scheme,
            // such as a bare path, raises MalformedURLException, which becomes HttpException code
            // -1.
            new URL(spec.url());
        } catch (MalformedURLException e) {
            throw new HttpException(-1, "Please check the url. [MalformedURLException]");
        }
    }

    /**
     * 设置请求工厂
     *
     * @param executor {@link RealRequestFactory}
     */
    public void setExecutor(RealRequestFactory executor) {
        this.executor = executor;
    }

    /**
     * @return com.qualerel.net.RealRequest
     * @throws HttpException
     */
    public RealRequest toRealRequest() throws HttpException {
        // Validation runs before the factory, so a null spec or a bad url fails with code -1
        // before any conversion takes place.
        validate();

        RealRequestFactory realRequestFactory = executor != null ? executor : RealRequestFactory.getDefault();

        return realRequestFactory.create(this);
    }

    public RequestSpec getSpec() {
        return spec;
    }

    public RequestSpec getRequestSpec() {
        return spec;
    }

    /**
     * 获取原始请求Body
     */
    public Object getBody() {
        return body;
    }

    public String getRequestId() {
        return requestId;
    }

    public Class<?> getType() {
        return type;
    }


}
