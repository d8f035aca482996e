/*
 * Parameters for a toast or loading indicator; all three fields, the display time included, are
 * strings.
 */
package com.lanvedor.service.module.webapp.core.entity.utils.params;

import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;

public class ShowToastParamsObject extends BaseParamsObject {
	/**提示信息内容*/
	public String showInfo;
	/**提示框显示时长*/
	public String showTime;
	/**提示框的形式：提示（toast）、加载中（loading）*/
	public String type;
}
