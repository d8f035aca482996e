/*
 * Receives a new Intent; WebappCallbackHandler holds these listeners for its host.
 */
package com.lanvedor.service.module.webapp.core.utils.interfaces;

import android.content.Intent;

public interface NewIntentListener {
	void onNewIntent(Intent intent);
}
