/*
 * Callback payload that adds one status string to BaseCBObject.
 */
package com.lanvedor.service.module.webapp.core.entity.utils.cbdata;

import com.lanvedor.service.module.webapp.core.entity.base.cbdata.BaseCBObject;

public class ShowOnlineCheckCBData extends BaseCBObject {
	public String status;
}
