/*
 * Shows a ConfirmDialog with the page's desc text and up to two buttons taken from btnList, then
 * reports the choice back. Each click calls callbackByPlugin with the call's CBPluginName and
 * CBTagName plus that button's tagname. With no buttons, the dialog is cancelable and reports the
 * param's own tagname on dismiss.
 */
package com.lanvedor.service.module.webapp.core.plugin.utils;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.entity.utils.params.BtnInfoObject;
import com.lanvedor.service.module.webapp.core.entity.utils.params.ShowTipsDialogParamsObject;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.qualerel.widget.dialog.ConfirmDialog;

/**
 * 显示提示对话框插件
 */
public class ShowTipsDialogPlugin extends BaseWebappPlugin{

	public ShowTipsDialogPlugin(WebappContext webapp) {
		super(webapp);
	}
	
	private void show_tips_dialog(H5CallContent h5Bean){
		final H5CallTObject<ShowTipsDialogParamsObject> h5CallObject = h5Bean.getH5CallContentObject(ShowTipsDialogParamsObject.class);

		if(h5CallObject == null || h5CallObject.param == null){
			return;
		}
		
		// Calls with no param or an empty desc end here without a dialog or callback.
		if(TextUtils.isEmpty(h5CallObject.param.desc)){
			return;
		}
		
		String left_btn_text = "";
		String right_btn_text = "";
		
		// Final so the click listeners can capture them; each branch below assigns both once.
		final BtnInfoObject left_btn_info;
		final BtnInfoObject right_btn_info;

		// Two or more entries fill left then right from the first two, ignoring extras; one entry
		// becomes the right button; an empty or null list leaves both null.
		if(h5CallObject.param.btnList != null){
			if(h5CallObject.param.btnList.size() >=2){
				left_btn_info = h5CallObject.param.btnList.get(0);
				right_btn_info = h5CallObject.param.btnList.get(1);
				
				left_btn_text = left_btn_info.showText;
				right_btn_text = right_btn_info.showText;
				
			}else if(h5CallObject.param.btnList.size() == 1){
				left_btn_info = null;
				right_btn_info = h5CallObject.param.btnList.get(0);
				
				left_btn_text = "";
				right_btn_text = right_btn_info.showText;
			}else{
				left_btn_info = null;
				right_btn_info = null;
			}
		}else{
			left_btn_info = null;
			right_btn_info = null;
		}
		
		ConfirmDialog.Builder builder = ConfirmDialog.builder(iWebapp.getWebappActivity(), h5CallObject.param.desc);
		// A button is added only for non-empty text, so an entry with empty showText gets no
		// button.
		if(!TextUtils.isEmpty(left_btn_text)){
			builder.setLeftButton(left_btn_text, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(left_btn_info != null){
						iWebapp.getWebappCallbackHandler().callbackByPlugin(h5CallObject.CBPluginName, h5CallObject.CBTagName, left_btn_info.tagname, null);
					}
				}
			});
		}
		
		if(!TextUtils.isEmpty(right_btn_text)){
			builder.setRightButton(right_btn_text, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(right_btn_info != null){
						iWebapp.getWebappCallbackHandler().callbackByPlugin(h5CallObject.CBPluginName, h5CallObject.CBTagName, right_btn_info.tagname, null);
					}
				}
			});
		}
		
		// 没有按钮时，对话框关闭即回调
		if(TextUtils.isEmpty(left_btn_text) && TextUtils.isEmpty(right_btn_text)){
			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface arg0) {
					iWebapp.getWebappCallbackHandler().callbackByPlugin(h5CallObject.CBPluginName, h5CallObject.CBTagName, h5CallObject.param.tagname, null);
				}
			});
			
			builder.setCancelable(true);
		}else{
			// With at least one button, the dialog is not cancelable, so the reply comes from a
			// button click.
			builder.setCancelable(false);
		}
		builder.show();
	}

	@Override
	public void subHandler(H5CallContent h5Bean) {
		super.subHandler(h5Bean);
		show_tips_dialog(h5Bean);
	}

}
