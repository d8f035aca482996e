/*
 * Parameters for a dialog: a title and a list of ShowInfoObject entries, each giving a button's
 * text, link and JSBridge tag.
 */
package com.lanvedor.service.module.webapp.core.entity.utils.params;

import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;

import java.util.ArrayList;

public class ShowDialogParamsObject extends BaseParamsObject {
	/**按钮信息列表*/
	public ArrayList<ShowInfoObject> showList;
	/**提示框标题*/
	public String title;
}
