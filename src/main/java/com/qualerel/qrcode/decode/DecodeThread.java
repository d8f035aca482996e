package com.qualerel.qrcode.decode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.qualerel.qrcode.ScanController;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Thread with its own Looper that decodes preview frames and still bitmaps. getHandler() waits
 * until the thread's handler exists.
 */
public final class DecodeThread extends Thread {

	private final ScanController controller;
	private final Map<DecodeHintType, Object> hints;
	private final CountDownLatch handlerReady = new CountDownLatch(1);
	private Handler handler;

	/**
	 * With no formats given, QR codes and the common 1D codes are decoded.
	 */
	public DecodeThread(ScanController controller, Collection<BarcodeFormat> decodeFormats,
			Map<DecodeHintType, ?> baseHints, String characterSet, ResultPointCallback resultPointCallback) {
		this.controller = controller;
		hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (baseHints != null) {
			hints.putAll(baseHints);
		}
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
					BarcodeFormat.UPC_A, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		if (resultPointCallback != null) {
			hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
		}
	}

	public Handler getHandler() {
		try {
			handlerReady.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(controller, hints);
		handlerReady.countDown();
		Looper.loop();
	}
}
