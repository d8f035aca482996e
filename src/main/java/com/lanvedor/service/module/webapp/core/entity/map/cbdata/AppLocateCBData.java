/*
 * Callback payload that adds a LocationInfo to the inherited header, which defaults to success.
 */
package com.lanvedor.service.module.webapp.core.entity.map.cbdata;

import com.lanvedor.service.module.webapp.core.entity.base.cbdata.BaseCBObject;

public class AppLocateCBData extends BaseCBObject {
	public LocationInfo locationInfo;
}
