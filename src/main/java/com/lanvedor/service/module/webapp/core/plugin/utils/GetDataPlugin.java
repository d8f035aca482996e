/*
 * Forwards each H5 data request to one lazily built GetDataHandler after the base handler runs and
 * the API name is logged. The handler is shared by all calls on this plugin instance, and
 * supportType reports 1.
 */
package com.lanvedor.service.module.webapp.core.plugin.utils;

import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.getdata.GetDataHandler;
import com.qualerel.utils.LogUtils;

/**
 * 通用获取数据插件
 */
public class GetDataPlugin extends BaseWebappPlugin{

	/**
	 * Built on first use by getDataTools() and reused after that; read it only through that
	 * accessor so it is created at most once.
	 */
	private GetDataHandler getDataTools;
	
	/**
	 * 同步处理，防止并发调用时重复创建工具对象
	 */
	private synchronized GetDataHandler getDataTools() {
		if (getDataTools == null) {
			this.getDataTools = new GetDataHandler(iWebapp);
		}
		return getDataTools;
	}
	
	public GetDataPlugin(WebappContext webapp) {
		super(webapp);
	}

	@Override
	public int supportType() {
		return 1;
	}

	@Override
	public void subHandler(H5CallContent h5Bean) {
		super.subHandler(h5Bean);
		LogUtils.log("wrn test", "jsApiName:" + h5Bean.jsApiName);
		getDataTools().handleGetData(h5Bean);
	}

}
