/*
 * Network-type callback payload; it does not extend BaseCBObject, so it carries only networkType.
 */
package com.lanvedor.service.module.webapp.core.entity.utils.cbdata;

public class GetNetworkTypeCBData{
	/**
	 * 网络类型，0:无网络,1:wifi,2:2G/3G/4G
	 */
	public String networkType;
}
