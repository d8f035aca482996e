/*
 * Parameters for showing one point on a map: title, name-label toggle, address and two coordinate
 * pairs. All are strings, added to the base parameters.
 */
package com.lanvedor.service.module.webapp.core.entity.map.params;

import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;

public class MapParamsObject extends BaseParamsObject {
	public String showName; // 是否显示标注的名字
	public String title; // 地图页标题
	public String lat; // 纬度
	public String lon; // 经度
	public String googleLat; // google地图纬度
	public String googleLon; // google地图经度
	public String address; // 地址名
}
