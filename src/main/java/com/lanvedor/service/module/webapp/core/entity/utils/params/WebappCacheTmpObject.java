/*
 * Serializable wrapper around one string map of cached key-value pairs.
 */
package com.lanvedor.service.module.webapp.core.entity.utils.params;

import java.io.Serializable;
import java.util.HashMap;

public class WebappCacheTmpObject implements Serializable {
	/**
	 * 缓存的键值对
	 */
	public HashMap<String, String> map;

}
