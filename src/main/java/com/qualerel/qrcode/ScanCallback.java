/*
 * Receives scan outcomes from ScanController: one success path with the result, an optional
 * snapshot and its scale, and three failure kinds for camera start-up, camera decoding and bitmap
 * decoding.
 */
package com.qualerel.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.Result;

/**
 * Handles scan results
 */
public interface ScanCallback {
	void onDecodeSuccess(Result result, Bitmap barcode, float scaleFactor);

	void onInitCameraFail();

	void onDecodeCameraFail();

	void onDecodeBitmapFail();

}
