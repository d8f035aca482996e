/*
 * Relays still-image decode requests to a background DecodeThread and routes its answer back to
 * ScanController. The constructor starts the thread immediately. A tcqr__decode_bitmap message
 * carrying the Bitmap is forwarded to the thread's handler. The tcqr__decode_succeeded and
 * tcqr__decode_failed replies become handleDecodeSuccess or notifyDecodeBitmapFail calls. quit
 * ends the thread's looper.
 */
package com.qualerel.qrcode;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.qualerel.qrcode.decode.DecodeThread;

import java.util.Collection;
import java.util.Map;

final class BitmapDecodeHandler extends Handler {

	private final ScanController controller;
	private final DecodeThread decodeThread;

	BitmapDecodeHandler(ScanController controller, Collection<BarcodeFormat> decodeFormats,
	Map<DecodeHintType,?> baseHints, String characterSet) {
		this.controller = controller;
		// Null formats, hints and character set are handed to DecodeThread as they are.
		decodeThread = new DecodeThread(controller, decodeFormats, baseHints, characterSet, null);
		decodeThread.start();
	}

	/**
	 * Ends the decode thread's looper.
	 */
	void quit() {
		Message.obtain(decodeThread.getHandler(), ResourceIds.Id.tcqr__quit).sendToTarget();
	}

	@Override
	public void handleMessage(Message message) {

		//把图片解码请求转交给解码线程
		if (message.what == ResourceIds.Id.tcqr__decode_bitmap) {
			// message.obj, the Bitmap from ScanController.decodeBitmap, travels on as the new
			// message's obj.
			Message.obtain(decodeThread.getHandler(), ResourceIds.Id.tcqr__decode_bitmap, message.obj)
			.sendToTarget();
		} else if (message.what == ResourceIds.Id.tcqr__decode_succeeded) {
			// 图片识别成功
			controller.handleDecodeSuccess((Result)message.obj, null, 0);
		} else if (message.what == ResourceIds.Id.tcqr__decode_failed) {
			// Only failures reach here; the success branch above reports no snapshot bitmap and a
			// scale factor of 0.
			controller.notifyDecodeBitmapFail();
		}
	}

}
