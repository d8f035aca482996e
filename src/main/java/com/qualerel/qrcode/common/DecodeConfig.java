package com.qualerel.qrcode.common;

/**
 * Settings of a scanning session: how long it may sit without a result before the screen
 * closes.
 */
public class DecodeConfig {

	private long inactivityDelay = 5 * 60 * 1000L;

	/**
	 * Milliseconds without a decoded result after which the scanning activity finishes.
	 */
	public long getInactivityDelay() {
		return inactivityDelay;
	}
}
