/*
 * Reads locally stored key-value pairs for an H5 page. The call's parameters are parsed into
 * WebappCacheParamsObject, the values for its projectTag and keys come from the shared
 * WebappCacheManager singleton, and the resulting map is returned through the callback handler.
 */
package com.lanvedor.service.module.webapp.core.plugin.utils;

import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.entity.utils.cbdata.WebappCacheCBData;
import com.lanvedor.service.module.webapp.core.entity.utils.params.WebappCacheParamsObject;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.WebappCacheManager;

import java.util.HashMap;

/**
 * 获取本地存储Webapp标记对应的KV对
 */
public class GetWebappCachePlugin extends BaseWebappPlugin{

	public GetWebappCachePlugin(WebappContext webapp) {
		super(webapp);
	}

	@Override
	public void subHandler(H5CallContent h5Bean) {
		super.subHandler(h5Bean);
		H5CallTObject<WebappCacheParamsObject> h5TObject = h5Bean.getH5CallContentObject(WebappCacheParamsObject.class);
		// When parsing yields no object or no param, nothing is read and no callback is sent, so
		// the page gets no reply at all.
		if(h5TObject != null && h5TObject.param != null){
			HashMap<String, String> caches = WebappCacheManager.getInstance().getCachedValues(h5TObject.param.projectTag, h5TObject.param.keys);//得到本地存储的Map
			WebappCacheCBData data = new WebappCacheCBData();
			data.caches = caches;
			//回调给h5
			iWebapp.getWebappCallbackHandler().callback(h5Bean, data);
		}
	}
}
