/*
 * Bundles scanner settings for ScanController: a DecodeConfig for the inactivity timer and a
 * CameraConfig for CameraManager. It also holds the screen orientation requested when capture
 * starts. All three are set in the constructor and only read afterwards. The getters return the
 * held objects themselves, so callers change the settings in place.
 */
package com.qualerel.qrcode;

import android.content.pm.ActivityInfo;

import com.qualerel.qrcode.common.DecodeConfig;
import com.qualerel.qrcode.camera.CameraConfig;

public class ScanConfig {

	private DecodeConfig decodeConfig;
	private CameraConfig cameraConfig;
	private int orientation;

	public ScanConfig() {
		decodeConfig = new DecodeConfig();
		cameraConfig = new CameraConfig();

		orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
			| ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
			| ActivityInfo.SCREEN_ORIENTATION_SENSOR;
	}

	public DecodeConfig getDecodeConfig() {
		return decodeConfig;
	}

	public CameraConfig getCameraConfig() {
		return cameraConfig;
	}

	public int getOrientation() {
		return orientation;
	}

}
