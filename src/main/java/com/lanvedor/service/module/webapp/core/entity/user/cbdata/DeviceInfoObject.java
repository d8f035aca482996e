/*
 * Plain holder of device, app, notification, city and channel values, all strings except the
 * abValues map; GetDeviceInfoCBData carries it as deviceInfo.
 */
package com.lanvedor.service.module.webapp.core.entity.user.cbdata;

import java.util.HashMap;

public class DeviceInfoObject {

	/** IMEI */
	public String imei;
	/** 设备Id */
	public String deviceId;
	/** 设备名称 */
	public String deviceName;
	/** App版本号 */
	public String appVersionNumber;
	/** App版本类型：01：android；02：iphone；03：pad；04：android_pad；05：wap；06：其他 */
	public String appVersionType;
	/** 1:mobile 2:normal,默认返回mobile */
	public String viewMode = "1";
	/** 推送信息 */
	public String pushInfo;
	/** 系统通知是否开启,0:未开启;1:开启 */
	public String systemNotifySwitch;
	/** app通知是否开启,0:未开启;1:开启 */
	public String appNotifySwitch;
	/** 城市名称 */
	public String cityName;
	/** 城市Id */
	public String cityId;
	/** 导航栏高度(单位px) */
	public String navBarHeightPx;
	/** 渠道 */
	public String refid;
	/**
	 * Single AB value kept next to the abValues map; nothing in this class ties the two together.
	 */
	public String abValue;
	/** ab信息 */
	public HashMap<String, String> abValues;
	/** 回传信息 */
	public String extend;
	
	
}
