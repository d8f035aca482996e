package com.qualerel.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera into a SurfaceHolder in portrait, runs the preview with periodic auto
 * focus, hands single preview frames to a Handler, and knows the scanning frame both on screen
 * and in preview coordinates.
 */
public final class CameraManager {

	private final Context context;
	private final Handler focusHandler = new Handler();
	private CameraConfig config = new CameraConfig();
	private Camera camera;
	private Point previewSize;
	private boolean previewing;

	private final Runnable focusTask = new Runnable() {
		@Override
		public void run() {
			requestFocus();
		}
	};

	public CameraManager(Context context) {
		this.context = context;
	}

	public void setConfig(CameraConfig config) {
		if (config != null) {
			this.config = config;
		}
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	/**
	 * Opens the camera and binds its preview to the holder.
	 *
	 * @throws IOException when no camera can be opened or the surface cannot take the preview
	 */
	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		Camera theCamera = camera;
		if (theCamera == null) {
			theCamera = Camera.open();
			if (theCamera == null) {
				throw new IOException("No camera available");
			}
			camera = theCamera;
		}
		theCamera.setPreviewDisplay(holder);
		theCamera.setDisplayOrientation(90);
		Camera.Parameters parameters = theCamera.getParameters();
		Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
		if (size != null) {
			parameters.setPreviewSize(size.width, size.height);
			theCamera.setParameters(parameters);
		}
		Camera.Size actual = theCamera.getParameters().getPreviewSize();
		previewSize = actual == null ? null : new Point(actual.width, actual.height);
	}

	/**
	 * The largest preview size that is not larger than the screen (in landscape terms).
	 */
	private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
		if (sizes == null || sizes.isEmpty()) {
			return null;
		}
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int maxLong = Math.max(metrics.widthPixels, metrics.heightPixels);
		int maxShort = Math.min(metrics.widthPixels, metrics.heightPixels);
		Camera.Size best = null;
		for (Camera.Size size : sizes) {
			if (size.width <= maxLong && size.height <= maxShort
					&& (best == null || size.width * size.height > best.width * best.height)) {
				best = size;
			}
		}
		return best != null ? best : sizes.get(0);
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
			requestFocus();
		}
	}

	public synchronized void stopPreview() {
		focusHandler.removeCallbacks(focusTask);
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	private synchronized void requestFocus() {
		focusHandler.removeCallbacks(focusTask);
		if (camera == null || !previewing || !config.isAutoFocus()) {
			return;
		}
		try {
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					focusHandler.postDelayed(focusTask, config.getAutoFocusInterval());
				}
			});
		} catch (RuntimeException e) {
			// Focus is not supported or the camera is busy: try again later.
			focusHandler.postDelayed(focusTask, config.getAutoFocusInterval());
		}
	}

	/**
	 * The next preview frame goes to the handler as message what, with the YUV bytes in obj and
	 * the frame width and height in arg1 and arg2.
	 */
	public synchronized void requestPreviewFrame(final Handler handler, final int what) {
		if (camera == null || !previewing || handler == null) {
			return;
		}
		camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
			@Override
			public void onPreviewFrame(byte[] data, Camera camera) {
				Point size = previewSize;
				if (size != null) {
					handler.obtainMessage(what, size.x, size.y, data).sendToTarget();
				}
			}
		});
	}

	public synchronized void setTorch(boolean on) {
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		List<String> modes = parameters.getSupportedFlashModes();
		String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
		if (modes != null && modes.contains(mode)) {
			parameters.setFlashMode(mode);
			camera.setParameters(parameters);
		}
	}

	/**
	 * The scanning frame in a view of the given size laid over the preview: a centred square.
	 */
	public Rect getFramingRect(int width, int height) {
		return centredSquare(width, height);
	}

	/**
	 * The scanning frame in preview frame coordinates, or null before the camera is open.
	 */
	public synchronized Rect getFramingRectInPreview() {
		return previewSize == null ? null : centredSquare(previewSize.x, previewSize.y);
	}

	private Rect centredSquare(int width, int height) {
		int side = (int) (Math.min(width, height) * config.getFramingRatio());
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}

	/**
	 * The part of a preview frame inside the scanning frame, for decoding.
	 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRectInPreview();
		if (rect == null) {
			rect = new Rect(0, 0, width, height);
		}
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
				rect.width(), rect.height(), false);
	}
}
