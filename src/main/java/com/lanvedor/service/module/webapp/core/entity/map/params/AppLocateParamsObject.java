/*
 * Location request parameters. They add a callback name, a default flag, a cache type and a show
 * type, all strings, to the base parameters.
 */
package com.lanvedor.service.module.webapp.core.entity.map.params;

import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;

public class AppLocateParamsObject extends BaseParamsObject {
	public String changeCallBack;
	public String isNeedDefault;
	public String cacheType;
	public String showType;
}
