package com.qualerel.qrcode.decode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.qualerel.qrcode.ResourceIds;
import com.qualerel.qrcode.ScanController;
import com.qualerel.qrcode.camera.CameraManager;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * Runs on the DecodeThread. A preview frame's result goes to the controller's capture handler,
 * a still bitmap's to its decode handler, as decode_succeeded (with the Result in obj) or
 * decode_failed.
 */
final class DecodeHandler extends Handler {

	private final ScanController controller;
	private final MultiFormatReader reader = new MultiFormatReader();
	private boolean running = true;

	DecodeHandler(ScanController controller, Map<DecodeHintType, Object> hints) {
		this.controller = controller;
		reader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		if (!running) {
			return;
		}
		if (message.what == ResourceIds.Id.tcqr__decode_camera) {
			decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == ResourceIds.Id.tcqr__decode_bitmap) {
			decodeBitmap((Bitmap) message.obj);
		} else if (message.what == ResourceIds.Id.tcqr__quit) {
			running = false;
			Looper looper = Looper.myLooper();
			if (looper != null) {
				looper.quit();
			}
		}
	}

	private void decodeFrame(byte[] data, int width, int height) {
		Handler target = controller.getCaptureHandler();
		CameraManager cameraManager = controller.getCameraManager();
		if (target == null || cameraManager == null || data == null) {
			return;
		}
		PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
		Result result = decode(source);
		if (result != null) {
			Message message = Message.obtain(target, ResourceIds.Id.tcqr__decode_succeeded, result);
			Bundle bundle = new Bundle();
			putThumbnail(source, bundle);
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message.obtain(target, ResourceIds.Id.tcqr__decode_failed).sendToTarget();
		}
	}

	private void decodeBitmap(Bitmap bitmap) {
		Handler target = controller.getDecodeHandler();
		if (target == null) {
			return;
		}
		Result result = null;
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			result = decode(new RGBLuminanceSource(width, height, pixels));
		}
		if (result != null) {
			Message.obtain(target, ResourceIds.Id.tcqr__decode_succeeded, result).sendToTarget();
		} else {
			Message.obtain(target, ResourceIds.Id.tcqr__decode_failed).sendToTarget();
		}
	}

	private Result decode(LuminanceSource source) {
		try {
			return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return null;
		} finally {
			reader.reset();
		}
	}

	/**
	 * Adds the grey thumbnail of the decoded area as JPEG bytes ("barcode_bitmap") and its scale
	 * against the area ("barcode_scaled_factor").
	 */
	private static void putThumbnail(PlanarYUVLuminanceSource source, Bundle bundle) {
		int[] pixels = source.renderThumbnail();
		int width = source.getThumbnailWidth();
		int height = source.getThumbnailHeight();
		Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
		bundle.putByteArray("barcode_bitmap", out.toByteArray());
		bundle.putFloat("barcode_scaled_factor", (float) width / source.getWidth());
	}
}
