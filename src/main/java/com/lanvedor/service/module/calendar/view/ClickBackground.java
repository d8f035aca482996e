package com.lanvedor.service.module.calendar.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Background of a selected end of a range: a filled block in the selection colour. While enabled,
 * the half of the cell that faces the rest of the range (right for the first day, left for the
 * second) is painted in the range colour, so the ends join the days between them.
 */
public class ClickBackground extends Drawable {
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final boolean first;
	private boolean enabled = true;
	private final RectF block = new RectF();

	public ClickBackground(int fillColor, int rangeColor, boolean first) {
		fillPaint.setColor(fillColor);
		rangePaint.setColor(rangeColor);
		this.first = first;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		if (enabled) {
			float middle = bounds.exactCenterX();
			if (first) {
				canvas.drawRect(middle, bounds.top, bounds.right, bounds.bottom, rangePaint);
			} else {
				canvas.drawRect(bounds.left, bounds.top, middle, bounds.bottom, rangePaint);
			}
		}
		block.set(bounds);
		float radius = Math.min(bounds.width(), bounds.height()) / 10f;
		canvas.drawRoundRect(block, radius, radius, fillPaint);
	}

	@Override
	public void setAlpha(int alpha) {
		fillPaint.setAlpha(alpha);
		rangePaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		fillPaint.setColorFilter(colorFilter);
		rangePaint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
