/*
 * Base for callback payloads; each one gets its own header, preset to success.
 */
package com.lanvedor.service.module.webapp.core.entity.base.cbdata;

import java.io.Serializable;

public class BaseCBObject implements Serializable{
	public CBHeaderObject hyResponse = new CBHeaderObject();
}
