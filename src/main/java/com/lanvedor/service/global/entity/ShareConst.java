/*
 * String constants shared across modules: an app id for sharing, user-facing location failure
 * messages, and the keys under which screens pass dates, a selected city and airport codes to each
 * other.
 */
package com.lanvedor.service.global.entity;

public final class ShareConst {

	public static final String WX_APP_ID = "YOUR_WX_APP_ID";

	// Location
	public static final String CITY_LIST_MY_LOCATION_CONST = "定位失败，请点击重试";

	/**
	 * Shown when locating fails because the location service is off, whereas
	 * CITY_LIST_MY_LOCATION_CONST invites the user to tap and retry.
	 */
	public static final String REQUEST_LOCATE_PERMISION = "定位失败，请开启定位服务";

	// 起飞，到达时间
	public final static String EXTRA_START_DATE = "startDate";

	public final static String EXTRA_END_DATE = "endDate";

	/**
	 * Sender and receiver must use the same key constant, so changing one of these values breaks
	 * any screen still reading the old key.
	 */
	public final static String EXTRA_SELECTED_DATE = "selectedDate";

	// 提前预定天数
	public final static String EXTRA_PRE_SALE_PERIOD = "preSalePeriod";

	// 选中的城市信息 CityInfo
	public final static String EXTRA_SELECTED_CITY = "selectedCity";

	// 城市名称
	public final static String EXTRA_SELECTED_CITY_NAME = "selectedCityName";

	// 三字码跳转到航班列表需要的参数
	public final static String EXTRA_ORIGIN_AIRPORT_CODE = "originAirportCode";

	public final static String EXTRA_ARRIVE_AIRPORT_CODE = "arriveAirportCode";

	// 三字码跳转到某个机场航班的参数
	public final static String EXTRA_AIRPORT_CODE = "airportCode";

}
