/*
 * Callback payload that groups member, track and device objects with a template flag, on top of
 * whatever BaseCBObject already holds.
 */
package com.lanvedor.service.module.webapp.core.entity.user.cbdata;

import com.lanvedor.service.module.webapp.core.entity.base.cbdata.BaseCBObject;

public class GetDeviceInfoCBData extends BaseCBObject {
	
	/**会员信息*/
	public MemberInfoObject memberInfo;
	/**轨迹信息*/
	public TrackInfoObject trackInfo;
	/**设备信息*/
	public DeviceInfoObject deviceInfo;
	/** 判断是否使用A面模板 0:不使用，1：使用*/
	public String tcwvshare;
	
}
