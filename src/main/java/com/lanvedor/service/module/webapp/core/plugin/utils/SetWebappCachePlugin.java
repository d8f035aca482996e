/*
 * Stores key-value pairs for an H5 page: the parsed setMap is written under its projectTag through
 * the shared WebappCacheManager singleton, the same store GetWebappCachePlugin reads, and then an
 * empty WebappCacheCBData is sent back as the acknowledgment.
 */
package com.lanvedor.service.module.webapp.core.plugin.utils;

import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.entity.utils.cbdata.WebappCacheCBData;
import com.lanvedor.service.module.webapp.core.entity.utils.params.WebappCacheParamsObject;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.WebappCacheManager;

/**
 * 设置本地存储Webapp标记对应的KV对
 */
public class SetWebappCachePlugin extends BaseWebappPlugin{

	public SetWebappCachePlugin(WebappContext webapp) {
		super(webapp);
	}

	@Override
	public void subHandler(H5CallContent h5Bean) {
		super.subHandler(h5Bean);
		
		H5CallTObject<WebappCacheParamsObject> h5TObject = h5Bean.getH5CallContentObject(WebappCacheParamsObject.class);
		// Without a parsed param object nothing is stored and no acknowledgment is sent.
		if(h5TObject != null && h5TObject.param != null){
			WebappCacheManager.getInstance().putCachedValues(h5TObject.param.projectTag,h5TObject.param.setMap) ;
			//回调给h5
			WebappCacheCBData data = new WebappCacheCBData();
			iWebapp.getWebappCallbackHandler().callback(h5Bean, data);
		}
	}

}
