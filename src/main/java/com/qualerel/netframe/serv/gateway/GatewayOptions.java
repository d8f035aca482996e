package com.qualerel.netframe.serv.gateway;

/**
 * Desc: 网关服务描述，由各业务的服务枚举实现。
 * The request goes to {@code <base url>/<action()>} and names {@code serviceName()} in its head.
 */
public interface GatewayOptions {
    /**
     * @return 服务名，写入请求头的 serviceName
     */
    String serviceName();

    /**
     * @return 相对网关地址的路径，如 "journeyinterlayer/common"
     */
    String action();

    /**
     * @return 缓存标志，见 {@link com.qualerel.netframe.cache.CacheOptions}
     */
    int cacheOptions();
}
