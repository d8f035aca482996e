package com.qualerel.qrcode.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Finishes the scanning activity when no result arrives for the configured delay; each result
 * starts the delay again.
 */
public final class InactivityTimer {

	private final Activity activity;
	private final DecodeConfig config;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finishTask = new Runnable() {
		@Override
		public void run() {
			activity.finish();
		}
	};

	public InactivityTimer(Activity activity, DecodeConfig config) {
		this.activity = activity;
		this.config = config;
	}

	public void start() {
		onActivity();
	}

	public void onActivity() {
		handler.removeCallbacks(finishTask);
		handler.postDelayed(finishTask, config.getInactivityDelay());
	}

	public void close() {
		handler.removeCallbacks(finishTask);
	}
}
