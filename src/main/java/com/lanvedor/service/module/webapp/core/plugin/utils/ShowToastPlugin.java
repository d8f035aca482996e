/*
 * Shows the page's showInfo text as a toast on the webapp's activity after the base handler runs.
 * Nothing is sent back, and a call without parsed params does nothing.
 */
package com.lanvedor.service.module.webapp.core.plugin.utils;

import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.entity.utils.params.ShowToastParamsObject;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.qualerel.utils.ui.ToastUtils;

/**
 * 提示信息平台插件
 */
public class ShowToastPlugin extends BaseWebappPlugin{

	public ShowToastPlugin(WebappContext webapp) {
		super(webapp);
	}
	
	private void show_toast(H5CallContent h5Bean){
		H5CallTObject<ShowToastParamsObject> h5CallObject = h5Bean.getH5CallContentObject(ShowToastParamsObject.class);

		if(h5CallObject != null && h5CallObject.param != null){
			// Only the exact value "long" gives a long toast; anything else, including null or
			// "LONG", falls back to short.
			if("long".equals(h5CallObject.param.type)){
				ToastUtils.showLong(h5CallObject.param.showInfo, iWebapp.getWebappActivity());
			}else{
				ToastUtils.showShort(h5CallObject.param.showInfo, iWebapp.getWebappActivity());
			}
		}
	}

	@Override
	public void subHandler(H5CallContent h5Bean) {
		super.subHandler(h5Bean);
		show_toast(h5Bean);
	}

}
