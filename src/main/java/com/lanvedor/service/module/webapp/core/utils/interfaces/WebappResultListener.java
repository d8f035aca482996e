/*
 * Receives an activity result that WebappCallbackHandler routes by request code, or a route error.
 */
package com.lanvedor.service.module.webapp.core.utils.interfaces;

import android.content.Intent;

public interface WebappResultListener {
	/**
	 * @see android.app.Activity#onActivityResult(int, int, Intent)
	 */
	void onWebappResult(int requestCode, int resultCode, Intent data);
}
