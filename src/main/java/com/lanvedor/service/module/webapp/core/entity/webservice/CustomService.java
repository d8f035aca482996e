/*
 * Gateway request whose url() is built at call time from the configured environment, a host field
 * and the action of the wrapped GatewayOptions. The constructor starts host at TCT_QA_HOST;
 * setHost replaces it and affects every later url() call.
 */
package com.lanvedor.service.module.webapp.core.entity.webservice;

import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.serv.gateway.GatewayOptions;

/**
 * 自定义Gateway服务接口
 */
public class CustomService extends GatewayRequest {
	private final GatewayOptions parameter;
	private String host;

	public final static String TCT_HOST = "";

	public final static String TCT_QA_HOST = "";

	/**
	 * 构造函数
	 * 
	 * @param options
	 */
	public CustomService(GatewayOptions options) {
		super(options);
		parameter = options;
		setHost(TCT_QA_HOST);
	}

	/**
	 * 设置HOST路径
	 * 
	 * @param host
	 */
	public void setHost(String host) {
		this.host = host;
	}

	@Override
	public String url() {
		// Takes the first piece of the split environment base URL to use as the protocol part.
		String proctol = ChainContext.getConfig().getEnvironment().getBaseUrl().split("")[0];
		String action = parameter.action();
		return String.format("", proctol, host, action);
	}
}
