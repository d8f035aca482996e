/*
 * Pause and resume callbacks, registered through WebappCallbackHandler.addLifecycleListener.
 */
package com.lanvedor.service.module.webapp.core.utils.interfaces;

public interface PauseResumeListener {
	void onPause();
	void onResume();
}
