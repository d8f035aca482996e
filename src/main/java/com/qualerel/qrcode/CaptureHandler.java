/*
 * Drives continuous camera scanning on the creating thread's looper, working with a DecodeThread
 * that decodes preview frames. A three-state field (PREVIEW, SUCCESS, DONE) gates restarts. The
 * constructor starts the decode thread and the camera preview, then requests one frame addressed
 * to the decode thread. A failed frame immediately requests the next one. A successful frame goes
 * to ScanController, and scanning resumes only after a tcqr__restart_preview message.
 * quitSynchronously stops the preview and the thread and drops results still queued.
 */
package com.qualerel.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.qualerel.qrcode.decode.DecodeThread;
import com.qualerel.qrcode.camera.CameraManager;

import java.util.Collection;
import java.util.Map;

/**
 * 该类用于处理解码后的结果
 */
final class CaptureHandler extends Handler {

	private final ScanController controller;
	private final DecodeThread decodeThread;
	private final CameraManager cameraManager;
	/**
	 * restartPreviewAndDecode acts only in SUCCESS, so this field keeps at most one frame request
	 * outstanding.
	 */
	private State state;

	private enum State {
		PREVIEW,
		SUCCESS,
		DONE
	}

	CaptureHandler(ScanController controller, Collection<BarcodeFormat> decodeFormats,
	Map<DecodeHintType,?> baseHints, String characterSet, CameraManager cameraManager) {
		this.controller = controller;
		decodeThread = new DecodeThread(controller, decodeFormats, baseHints, characterSet, null);
		decodeThread.start();
		// Starting in SUCCESS lets the restartPreviewAndDecode call below pass its check and
		// request the first frame.
		state = State.SUCCESS;
		this.cameraManager = cameraManager;
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {

		//处理延迟后恢复预览的消息
		if (message.what == ResourceIds.Id.tcqr__restart_preview) {
			// Sent by ScanController.restartPreviewAfterDelay. It does nothing unless state is
			// SUCCESS, so a restart during PREVIEW does not request a second frame.
			restartPreviewAndDecode();
		} else if (message.what == ResourceIds.Id.tcqr__decode_succeeded) {
			// 通过实时预览捕捉到二维码（轮询、识别）
			state = State.SUCCESS;
			// The decode thread can attach a compressed snapshot of the decoded frame and its
			// scale factor. Without a bundle, barcode stays null and the scale stays 1.0.
			Bundle bundle = message.getData();
			Bitmap barcode = null;
			float scaleFactor = 1.0f;
			if (bundle != null) {
				byte[] compressedBitmap = bundle.getByteArray("barcode_bitmap");
				if (compressedBitmap != null) {
					barcode = BitmapFactory.decodeByteArray(compressedBitmap, 0,
						compressedBitmap.length, null);
					// The decoded snapshot is replaced with a mutable ARGB_8888 copy before being
					// handed to the controller.
					barcode = barcode.copy(Bitmap.Config.ARGB_8888, true);
				}
				// Bundle.getFloat returns 0 for a missing key, so a bundle without this entry
				// yields scale 0, not 1.0.
				scaleFactor = bundle.getFloat("barcode_scaled_factor");

			}
			controller.handleDecodeSuccess((Result)message.obj, barcode, scaleFactor);
		} else if (message.what == ResourceIds.Id.tcqr__decode_failed) {
			// We're decoding as fast as possible, so when one decode fails,
			// start another.
			state = State.PREVIEW;
			// The next frame is requested at once with state PREVIEW, so after a failure the scan
			// loop keeps going without a restart message.
			cameraManager.requestPreviewFrame(decodeThread.getHandler(), ResourceIds.Id.tcqr__decode_camera);
			controller.notifyDecodeCameraFail();
		}
	}

	void quitSynchronously() {
		// DONE keeps restartPreviewAndDecode from requesting any further frames.
		state = State.DONE;
		cameraManager.stopPreview();
		Message quit = Message.obtain(decodeThread.getHandler(), ResourceIds.Id.tcqr__quit);
		quit.sendToTarget();
		// join waits up to 500 ms for the decode thread to finish after its quit message; an
		// interrupt just ends the wait early.
		try {
			// Wait at most half a second
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// continue
		}

		// Be absolutely sure we don't send any queued up messages
		removeMessages(ResourceIds.Id.tcqr__decode_succeeded);
		// Results the thread posted before quitting would otherwise still reach ScanController
		// after capture stopped.
		removeMessages(ResourceIds.Id.tcqr__decode_failed);
	}

	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			cameraManager.requestPreviewFrame(decodeThread.getHandler(), ResourceIds.Id.tcqr__decode_camera);
			controller.refreshViewfinder();
		}
	}

}
