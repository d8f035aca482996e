/*
 * Lists gateway services, each constant fixing a service name, a handler path and a cache value
 * that callers read through serviceName(), action() and cacheOptions(). All three constants use
 * cache value 16, the same number GetDataParamsObject passes to CacheOptions.of when iscache is
 * not empty.
 */
package com.lanvedor.service.module.webapp.core.entity.webservice;

import com.qualerel.netframe.serv.gateway.GatewayOptions;

/**
 * Webapp服务接口
 */
public enum WebappParameter implements GatewayOptions {
	
	// 版本校验
	WEBAPP_VERSIONCHECK_V750("getwebappversionincrementpackagev750", "foundation/foundationhandler.ashx", 16),
	// 上传头像
	IMAGE_UPLOAD("ImageUpload", "common/General/ImageUploadHandler.ashx", 16),
	/** 获取项目版本信息(目标版本so包代码量等) */
	WEBAPP_GET_PROJECT_UPGRADE_SUMMARY("GetProjectUpgradeSummary", "foundation/foundationHandler.ashx", 16);

	/**
	 * 构造函数
	 * 
	 * @param serviceName
	 *            接口服务名
	 * @param serviceAction
	 *            子路径
	 * @param cache
	 *            缓存方式
	 */
	private WebappParameter(String serviceName, String serviceAction, int cache) {
		// Values are stored once here in final fields, so each constant's service data cannot
		// change at run time.
		this.mServiceName = serviceName;
		this.mServiceAction = serviceAction;
		this.mCache = cache;
	}

	@Override
	public String serviceName() {
		return this.mServiceName;
	}

	@Override
	public String action() {
		return this.mServiceAction;
	}

	@Override
	public int cacheOptions() {
		return this.mCache;
	}

	/**
	 * 接口服务名
	 */
	private final String mServiceName;

	/**
	 * 服务子路径
	 */
	private final String mServiceAction;

	/**
	 * 本地缓存缓存方式
	 */
	private final int mCache;


}
