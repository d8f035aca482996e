/*
 * Parameters for a tips dialog: body text plus a list of BtnInfoObject buttons.
 */
package com.lanvedor.service.module.webapp.core.entity.utils.params;

import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;

import java.util.ArrayList;

public class ShowTipsDialogParamsObject extends BaseParamsObject {
	/**按钮信息列表*/
	public ArrayList<BtnInfoObject> btnList;
	/**提示框内容*/
	public String desc;
}
