package com.qualerel.qrcode.camera;

/**
 * Camera settings of a scan: auto focus, and the size of the square scanning frame as a share of
 * the shorter side of the preview.
 */
public class CameraConfig {

	private boolean autoFocus = true;
	private long autoFocusInterval = 2000L;
	private float framingRatio = 5f / 8f;

	public boolean isAutoFocus() {
		return autoFocus;
	}

	/**
	 * Milliseconds between two focus requests while the preview runs.
	 */
	public long getAutoFocusInterval() {
		return autoFocusInterval;
	}

	public float getFramingRatio() {
		return framingRatio;
	}
}
