/*
 * Page state; getIndex supplies the page bits of result request codes.
 */
package com.lanvedor.service.module.webapp.core.utils.interfaces;

public interface WebappInfo {

	boolean isDestroy();

	boolean isActivation();

	int getIndex();

	void setUrl(String url);

	String getUrl();
}
