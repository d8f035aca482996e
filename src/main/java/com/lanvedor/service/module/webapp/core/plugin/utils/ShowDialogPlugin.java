/*
 * Handles the H5 show-dialog call by showing a short toast on the webapp's activity instead of a
 * dialog, after the base handler runs. No callback is sent to the page.
 */
package com.lanvedor.service.module.webapp.core.plugin.utils;

import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.entity.utils.params.ShowDialogParamsObject;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.qualerel.utils.ui.ToastUtils;

/**
 * 显示弹出对话框插件，目前只提示暂不支持
 */
public class ShowDialogPlugin extends BaseWebappPlugin{

	public ShowDialogPlugin(WebappContext webapp) {
		super(webapp);
	}
	
	private void show_dialog(H5CallContent h5Bean){
		H5CallTObject<ShowDialogParamsObject> h5CallObject = h5Bean.getH5CallContentObject(ShowDialogParamsObject.class);
		
		// The toast appears on every call, even when the parameters are missing or fail to parse.
		ToastUtils.showShort("暂不支持", iWebapp.getWebappActivity());
		
		if(h5CallObject != null && h5CallObject.param != null && h5CallObject.param.showList != null && h5CallObject.param.showList.size() > 0){
		}
		
	}

	@Override
	public void subHandler(H5CallContent h5Bean) {
		super.subHandler(h5Bean);
		show_dialog(h5Bean);
	}

}
