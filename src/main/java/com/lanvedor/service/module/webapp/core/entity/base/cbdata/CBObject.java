/*
 * Plain holder for a callback's cache key, plugin name, tag name and parameter object.
 */
package com.lanvedor.service.module.webapp.core.entity.base.cbdata;

public class CBObject {
	public String cacheKey;
	public String pluginname;
	public String tagname;
	public CBParamsObject param;
}
