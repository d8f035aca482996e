/*
 * Callbacks for activity start, stop, restart, results, back presses and new intents.
 */
package com.lanvedor.service.module.webapp.core.utils.interfaces;

import android.content.Intent;

public interface ActivityHook {
	void onStart();


	void onStop();
	void handleActivityResult(int requestCode, int resultCode, Intent data);



	void onRestart();
	boolean handleBackPressed();


	void handleNewIntent(Intent newIntent);
}
