/*
 * Same three fields as CheckURLResultObj: URL, response code and a time value.
 */
package com.lanvedor.service.module.webapp.core.entity.utils;

public class CheckURLResultObject {
	public long time;
	public String url;
	public int responseCode;
}
