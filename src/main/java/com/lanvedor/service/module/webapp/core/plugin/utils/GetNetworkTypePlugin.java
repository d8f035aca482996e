/*
 * Reports the device's current network type to the H5 page: after the base handler runs,
 * NetworkUtils reads it using the webapp's activity, and the value is sent back as the callback
 * data.
 */
package com.lanvedor.service.module.webapp.core.plugin.utils;

import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.utils.cbdata.GetNetworkTypeCBData;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.qualerel.utils.NetworkUtils;

/**
 * 获取网络类型
 */
public class GetNetworkTypePlugin extends BaseWebappPlugin{

	public GetNetworkTypePlugin(WebappContext webapp) {
		super(webapp);
	}

	@Override
	public void subHandler(H5CallContent h5Bean) {
		super.subHandler(h5Bean);

		GetNetworkTypeCBData data = new GetNetworkTypeCBData();
		// Read fresh on every call and never cached here.
		data.networkType = NetworkUtils.getNetworkType(iWebapp.getWebappActivity());
		// 回调给h5
		iWebapp.getWebappCallbackHandler().callback(h5Bean, data);
	}

}
