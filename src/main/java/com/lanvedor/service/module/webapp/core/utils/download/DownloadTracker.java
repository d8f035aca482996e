/*
 * Counts download cancellations and errors across all downloads in static fields, while each
 * instance follows one download's progress and failure flag. A tracker is created when a download
 * starts, receives progress, and may record one cancel or one error. isTooManyErrors reads the
 * shared counters, and a finished download (progress 100) clears them.
 */
package com.lanvedor.service.module.webapp.core.utils.download;

import android.os.SystemClock;

import com.qualerel.utils.LogUtils;

public class DownloadTracker {
	private static int downErrTimes = 0;
	private static int cancelTimes = 0;
	private static long lastErrorTime = 0;
	private int progress = -1;
	private boolean failed = false;
	private long startTime = 0;

	public DownloadTracker() {
		failed = false;
		progress = -1;
		startTime = SystemClock.elapsedRealtime();
	}

	public static boolean isTooManyErrors() {
		// The first cancel is not counted. With cancelTimes 2 and downErrTimes 1 the sum is 1 + 1
		// = 2, so this returns true, while a single cancel gives 0.
		boolean res = ((cancelTimes > 0 ? (cancelTimes - 1) : cancelTimes) + downErrTimes) >= 2;
		// counters expire one hour after the first recorded error
		if (res && lastErrorTime != 0 && (SystemClock.elapsedRealtime() - lastErrorTime) > 1000 * 60 * 60) {
			resetCounters();
			res = false;
		}
		return res;
	}

	private static void resetCounters() {
		lastErrorTime = 0;
		downErrTimes = 0;
		cancelTimes = 0;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public synchronized boolean checkDownloadFailed(boolean checkOnly) {
		if (!checkOnly && progress <= 0) {
			failed = true;
		}

		if (progress == 100) {
			resetCounters();
		}
		return failed;
	}

	public void recordCancel() {
		// Counts at most once per tracker, because progress leaves -1 here. Cancels within 5
		// seconds of creation are ignored, while errors below wait 10 seconds.
		if (startTime == 0 || progress != -1 || (SystemClock.elapsedRealtime() - startTime) <= 5000) {
			return;
		}
		progress = 0;
		if (cancelTimes == 0 && downErrTimes == 0) {
			lastErrorTime = SystemClock.elapsedRealtime();
		}
		cancelTimes++;
		LogUtils.debug("", "downErrTimes:" + downErrTimes + " cancelTimes:" + cancelTimes);
	}

	public void recordDownError() {
		if (startTime == 0 || progress != -1 || (SystemClock.elapsedRealtime() - startTime) <= 10000) {
			return;
		}
		progress = 0;
		if (cancelTimes == 0 && downErrTimes == 0) {
			lastErrorTime = SystemClock.elapsedRealtime();
		}
		downErrTimes++;
		LogUtils.debug("", "downErrTimes:" + downErrTimes + " cancelTimes:" + cancelTimes);
	}

}
