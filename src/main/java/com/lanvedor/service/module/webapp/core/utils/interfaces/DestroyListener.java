/*
 * Called by WebappCallbackHandler.releaseAll, before its listener lists are cleared.
 */
package com.lanvedor.service.module.webapp.core.utils.interfaces;

public interface DestroyListener {
	void onDestroy();
}
