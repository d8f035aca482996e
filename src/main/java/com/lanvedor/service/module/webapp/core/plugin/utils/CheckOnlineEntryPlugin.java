/*
 * Answers the H5 online-check-entry call by running the base handler and then replying through the
 * webapp's callback handler with status "1".
 */
package com.lanvedor.service.module.webapp.core.plugin.utils;

import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.utils.cbdata.ShowOnlineCheckCBData;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;

/**
 * 显示或隐藏线上检查入口
 */
public class CheckOnlineEntryPlugin extends BaseWebappPlugin {

	public CheckOnlineEntryPlugin(WebappContext webapp) {
		super(webapp);
	}

	@Override
	public void subHandler(H5CallContent h5Bean) {
		super.subHandler(h5Bean);

		ShowOnlineCheckCBData data = new ShowOnlineCheckCBData();
		// The status is fixed, so every call gets the same reply whatever the request carries.
		data.status = "1";
		iWebapp.getWebappCallbackHandler().callback(h5Bean, data);
	}
}
