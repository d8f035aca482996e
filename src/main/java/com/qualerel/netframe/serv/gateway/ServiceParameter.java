package com.qualerel.netframe.serv.gateway;

/**
 * Desc: 网关服务参数，与 {@link GatewayOptions} 相同。
 */
public interface ServiceParameter extends GatewayOptions {
}
