/*
 * Gives access to the WebappControllerManager held by whoever implements this interface.
 */
package com.lanvedor.service.module.webapp.core.utils.interfaces;

import com.lanvedor.service.module.webapp.core.WebappControllerManager;

public interface WebappFactoryProvider {

	WebappControllerManager getWebappControllerFactory();
}
