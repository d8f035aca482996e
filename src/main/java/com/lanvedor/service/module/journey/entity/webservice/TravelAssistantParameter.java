/*
 * Enumerates the travel assistant gateway calls; each constant fixes a service name, a handler
 * path returned by action() and an int returned by cacheOptions(), so a constant can be passed
 * wherever a GatewayOptions is expected.
 */
package com.lanvedor.service.module.journey.entity.webservice;

import com.qualerel.netframe.serv.gateway.GatewayOptions;

/**
 * <p/>
 * 行程助理服务相关
 *
 */
public enum TravelAssistantParameter implements GatewayOptions {
	/**
	 * 新行程列表接口
	 */
	GET_SCHEDULE_ORDER_LISt_V816("getscheduleorderlistv816", "assistant/TravelAssistantHandler.ashx", 16),
	/**
	 * 航班检查乘机人
	 */
	CHECK_SPECIAL_DATA_V760("checkinforpassengerv760", "assistant/TravelAssistantHandler.ashx", 16),
	/**
	 * 删除行程接口
	 */
	DELETE_TRAVEL_ASSISTANT("deletetravelassistant", "assistant/TravelAssistantHandler.ashx", 16),
	/**
	 * 获取城市天气
	 */
	GET_CITY_WEATHER("getcityweather", "Assistant/TravelAssistantExtendHandler.ashx", 16),
	/**
	 * 获取航班详情
	 */
	TRAVEL_ASSISTANT_FLIGHT_DETAIL("getflightjourneydetail", "assistant/TravelMessageHandler.ashx", 16),
	/**
	 * 获取火车详情
	 */
	GET_TRAIN_JOURNEY_DETAIL("gettrainjourneydetail", "assistant/TravelMessageHandler.ashx", 16);

	/**
	 * Set once in the constructor and final; the three overrides below only return them.
	 */
	final String mServiceName;
	final String mAction;
	final int mCache;

	TravelAssistantParameter(String serviceName, String action, int cache) {
		mServiceName = serviceName;
		mAction = action;
		mCache = cache;
	}

	/**
	 * The path alone does not identify a call: three constants share one handler path and two
	 * share another, so the service name tells them apart.
	 */
	@Override
	public String action() {
		return mAction;
	}

	@Override
	public int cacheOptions() {
		return mCache;
	}

	@Override
	public String serviceName() {
		return mServiceName;
	}
}
