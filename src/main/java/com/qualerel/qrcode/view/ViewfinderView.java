package com.qualerel.qrcode.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.qualerel.qrcode.ResourceIds;
import com.qualerel.qrcode.camera.CameraManager;

/**
 * Drawn over the camera preview: dims everything outside the scanning frame, marks the frame's
 * corners and sweeps a laser line through it. Colours and sizes come from the maskColor,
 * frameColor, laserColor, frameWidth, frameLength and frameMargin attributes.
 */
public final class ViewfinderView extends View {

	private static final long ANIMATION_DELAY = 20L;
	private static final int LASER_STEP = 6;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int maskColor;
	private final int frameColor;
	private final int laserColor;
	private final int frameWidth;
	private final int frameLength;
	private final int frameMargin;
	private CameraManager cameraManager;
	private int laserOffset;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.ViewfinderView);
		maskColor = a.getColor(ResourceIds.Styleable.ViewfinderView_maskColor,
				getResources().getColor(ResourceIds.Color2.tcqr__vfv_mask_color));
		frameColor = a.getColor(ResourceIds.Styleable.ViewfinderView_frameColor,
				getResources().getColor(ResourceIds.Color2.tcqr__vfv_frame_color));
		laserColor = a.getColor(ResourceIds.Styleable.ViewfinderView_laserColor,
				getResources().getColor(ResourceIds.Color2.tcqr__vfv_laser_color));
		frameWidth = a.getDimensionPixelSize(ResourceIds.Styleable.ViewfinderView_frameWidth, (int) (4 * density));
		frameLength = a.getDimensionPixelSize(ResourceIds.Styleable.ViewfinderView_frameLength, (int) (20 * density));
		frameMargin = a.getDimensionPixelSize(ResourceIds.Styleable.ViewfinderView_frameMargin, (int) (4 * density));
		a.recycle();
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
		invalidate();
	}

	/**
	 * Redraws the frame, restarting the laser at its top.
	 */
	public void drawViewfinder() {
		laserOffset = 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (cameraManager == null) {
			return;
		}
		int width = getWidth();
		int height = getHeight();
		Rect frame = cameraManager.getFramingRect(width, height);

		paint.setColor(maskColor);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		// 四个角
		paint.setColor(frameColor);
		int l = frame.left - frameMargin;
		int t = frame.top - frameMargin;
		int r = frame.right + frameMargin;
		int b = frame.bottom + frameMargin;
		canvas.drawRect(l, t, l + frameLength, t + frameWidth, paint);
		canvas.drawRect(l, t, l + frameWidth, t + frameLength, paint);
		canvas.drawRect(r - frameLength, t, r, t + frameWidth, paint);
		canvas.drawRect(r - frameWidth, t, r, t + frameLength, paint);
		canvas.drawRect(l, b - frameWidth, l + frameLength, b, paint);
		canvas.drawRect(l, b - frameLength, l + frameWidth, b, paint);
		canvas.drawRect(r - frameLength, b - frameWidth, r, b, paint);
		canvas.drawRect(r - frameWidth, b - frameLength, r, b, paint);

		// 扫描线
		paint.setColor(laserColor);
		int laserY = frame.top + laserOffset;
		canvas.drawRect(frame.left + frameMargin, laserY, frame.right - frameMargin, laserY + 2, paint);
		laserOffset = (laserOffset + LASER_STEP) % Math.max(1, frame.height());

		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}
}
