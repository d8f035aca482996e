/*
 * Coordinates a barcode scan screen: it owns the camera, a live-preview handler and a still-image
 * decoder, and reports through ScanCallback. Calls follow the activity lifecycle: the constructor
 * starts the bitmap decode thread and setupActivity creates the inactivity timer. startCapture and
 * stopCapture then run as the screen is shown and hidden, and release runs at the end. The camera
 * opens once the SurfaceView surface exists, either directly in startCapture or from
 * surfaceCreated. resultPending lets only the first success through until restartPreviewAfterDelay
 * re-arms scanning.
 */
package com.qualerel.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.google.zxing.Result;
import com.qualerel.qrcode.common.InactivityTimer;
import com.qualerel.qrcode.camera.CameraManager;
import com.qualerel.qrcode.view.ViewfinderView;
import com.qualerel.utils.LogUtils;

import java.io.IOException;

/**
 * Controls the camera preview and barcode decoding, reporting the results
 * through a ScanCallback.
 */
public final class ScanController implements SurfaceHolder.Callback {

	private static final String TAG = ScanController.class.getSimpleName();

	private Activity activity;
	private ScanCallback callback;

	private InactivityTimer inactivityTimer;

	private CaptureHandler captureHandler;
	private BitmapDecodeHandler decodeHandler;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed and setupActivity; startCapture uses
	 * it to choose between opening the camera now and waiting.
	 */
	private boolean surfaceReady;
	private ViewfinderView viewfinderView;

	// 一次识别出来，会被多次回调，那么就会执行多次对应逻辑，但是我们只需要执行第一次就行了，后面的都可以置为无效，调用restartPreviewAfterDelay后重新生效
	private boolean resultPending;

	private ScanConfig scanConfig;
	private CameraManager cameraManager;

	public ScanController(Activity activity, ScanCallback callback) {
		this.activity = activity;
		this.callback = callback;
		// The still-image decoder runs for the controller's whole life, independent of camera
		// capture, until release.
		this.decodeHandler = new BitmapDecodeHandler(this, null, null, null);
		this.scanConfig = new ScanConfig();
	}

	private void initCamera2(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// A second open is skipped, for example when surfaceCreated arrives after startCapture
		// already opened the camera.
		if (cameraManager.isOpen()) {
			LogUtils.d(TAG, "initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		try {
			cameraManager.openDriver(surfaceHolder);
			// Creating the handler starts the preview, which can also throw a
			// RuntimeException.
			if (captureHandler == null) {
				// The handler is built only after the driver opens; its constructor starts the
				// preview and the first frame request.
				captureHandler = new CaptureHandler(this, null, null, null, cameraManager);
			}
		} catch (IOException ioe) {
			LogUtils.e(TAG, ioe);
			// After either failure captureHandler stays null, so stopCapture has no handler to
			// quit.
			notifyInitCameraFail();
		} catch (RuntimeException e) {
			// 打开相机或开启预览失败
			LogUtils.e(TAG, "Unexpected error initializing camera", e);
			notifyInitCameraFail();
		}
	}

	public void startCapture(ViewfinderView viewfinderView, SurfaceView surfaceView) {

		// Each startCapture creates a fresh CameraManager, and stopCapture closes its driver.
		cameraManager = new CameraManager(activity.getApplication());
		cameraManager.setConfig(scanConfig.getCameraConfig());

		this.viewfinderView = viewfinderView;
		this.viewfinderView.setCameraManager(cameraManager);

		// Dropping the previous handler makes initCamera2 build a new one for this session.
		captureHandler = null;

		activity.setRequestedOrientation(scanConfig.getOrientation());

		// setupActivity must have run first, because that is where inactivityTimer is created.
		inactivityTimer.start();

		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (surfaceReady) {
			// The surface still exists, so surfaceCreated() won't be called;
			// init the camera here.
			initCamera2(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
		}
	}

	public void stopCapture(SurfaceView surfaceView) {
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		inactivityTimer.close();
		// Assumes startCapture ran, since cameraManager is created there.
		cameraManager.closeDriver();
		// If the surface never appeared, the callback added by startCapture is removed here.
		// Otherwise it stays registered, so surfaceDestroyed can still clear surfaceReady.
		if (!surfaceReady) {
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}
	}

	/**
	 * True only for the focus and camera hardware keys, decided from keyCode alone.
	 */
	public boolean isCaptureKey(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// 聚焦按键，拍照按键
			case KeyEvent.KEYCODE_FOCUS:
			case KeyEvent.KEYCODE_CAMERA:
				return true;
			default :
				return false;
		}
	}

	public void restartPreviewAfterDelay(long delayMS) {
		// Scanning is re-armed at once, even without a capture handler, while the frame request
		// waits. For example, delayMS 2000 asks for the next frame after about two seconds.
		resultPending = false;

		if (captureHandler != null) {
			captureHandler.sendEmptyMessageDelayed(ResourceIds.Id.tcqr__restart_preview, delayMS);
		}
	}

	public Handler getCaptureHandler() {
		return captureHandler;
	}

	public void decodeBitmap(Bitmap bitmap) {
		if (decodeHandler != null) {
			// The request is queued on the decoder's looper, and results return through
			// handleDecodeSuccess or notifyDecodeBitmapFail. After release it is skipped.
			Message.obtain(decodeHandler, ResourceIds.Id.tcqr__decode_bitmap, bitmap).sendToTarget();
		}
	}

	/**
	 * Quits the bitmap decode thread started in the constructor; call when the scan screen is
	 * destroyed.
	 */
	public void release() {
		if (decodeHandler != null) {
			decodeHandler.quit();
			decodeHandler = null;
		}
	}

	public Handler getDecodeHandler() {
		return decodeHandler;
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	/**
	 * A valid barcode has been found, so report the result.
	 *
	 * @param rawResult The contents of the barcode.
	 * @param barcode A bitmap of the camera data which was decoded, or null.
	 */
	void handleDecodeSuccess(Result rawResult, Bitmap barcode, float scaleFactor) {
		// Duplicate successes that arrive while a result is pending are dropped.
		if (resultPending) {
			return;
		}
		resultPending = true;
		inactivityTimer.onActivity();
		if (callback != null) {
			callback.onDecodeSuccess(rawResult, barcode, scaleFactor);
		} else {
			// With no callback nothing consumed the result, so the guard is lifted immediately.
			resultPending = false;
		}
	}

	public void setupActivity() {

		surfaceReady = false;

		// Must run before startCapture, which starts this timer.
		inactivityTimer = new InactivityTimer(activity, scanConfig.getDecodeConfig());

		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// do nothing
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (holder == null) {
			LogUtils.w(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		// Repeated surfaceCreated calls while the surface is ready do not reopen the camera.
		if (!surfaceReady) {
			surfaceReady = true;
			initCamera2(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The next startCapture will wait for surfaceCreated instead of opening the camera
		// directly.
		surfaceReady = false;
	}

	void refreshViewfinder() {
		// Called by CaptureHandler each time it requests a new frame; needs viewfinderView, which
		// startCapture sets.
		viewfinderView.drawViewfinder();
	}

	private void notifyInitCameraFail() {
		if (callback != null) {
			callback.onInitCameraFail();
		}
	}

	void notifyDecodeCameraFail() {
		if (callback != null) {
			callback.onDecodeCameraFail();
		}
	}

	void notifyDecodeBitmapFail() {
		if (callback != null) {
			// A failed bitmap decode also sets the pending flag, so later successes are ignored
			// until restartPreviewAfterDelay clears it.
			resultPending = true;
			callback.onDecodeBitmapFail();
		}
	}

}
