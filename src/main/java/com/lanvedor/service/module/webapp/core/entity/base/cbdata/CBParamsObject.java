/*
 * Plain holder for a callback's tag name, data string and isStop flag, all kept as strings.
 */
package com.lanvedor.service.module.webapp.core.entity.base.cbdata;

public class CBParamsObject {
	public String tagname;
	public String CBData;
	public String isStop;
}
