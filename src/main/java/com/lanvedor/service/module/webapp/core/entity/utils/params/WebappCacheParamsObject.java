/*
 * Parameters for the webapp cache: setMap holds pairs to store, keys lists entries to read back,
 * and projectTag goes with stored data.
 */
package com.lanvedor.service.module.webapp.core.entity.utils.params;

import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;

import java.util.ArrayList;
import java.util.HashMap;

public class WebappCacheParamsObject extends BaseParamsObject {
	/**
	 * 需要缓存的键值对key:缓存的key\nvalue:缓存的名称
	 */
	public HashMap<String, String> setMap;
	/**
	 * 需要获取缓存的值列表
	 */
	public ArrayList<String> keys;
	
	/**
	 * 数据对应的projectTag(获取数据时不需要)
	 */
	public String projectTag;
}
