/*
 * Builds a single GradientDrawable with a white fill, a 1 dp corner, a 1 dp red stroke and alpha
 * 128. Each with-method changes that same drawable and returns the builder for chaining. build
 * returns the same instance every time, so later with-calls also change drawables that were
 * already returned.
 */
package com.qualerel.widget.helper;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.qualerel.utils.ui.DensityUtils;
import com.qualerel.widget.R;

public class ShapeBuilder {
    public static final int defaultStrokeColor = R.color.tcw__red;

    private Context context;
    private GradientDrawable drawable;
    private int strokeColor;
    private int strokeWidth;

    public ShapeBuilder(Context context) {
        this.context = context;
        drawable = new GradientDrawable();

        strokeColor = context.getResources().getColor(defaultStrokeColor);
        // Stored so that withStrokeColor keeps the 1 dp width when it resets the stroke.
        strokeWidth = DensityUtils.dip2px(context, 1.0F);

        drawable.setColor(context.getResources().getColor(R.color.tcw__white));
        drawable.setCornerRadius(DensityUtils.dip2px(context, 1.0F)); // 圆角
        drawable.setStroke(strokeWidth, strokeColor);
        // 128 out of 255 is about half opacity.
        drawable.setAlpha(128);
    }

    public GradientDrawable build() {
        return drawable;
    }

    public ShapeBuilder withCornerRadius(float radius) {
        // The radius is in pixels, unlike the constructor's default, which is converted from 1 dp.
        drawable.setCornerRadius(radius);
        return this;
    }

    public ShapeBuilder withStrokeColor(int colorId) {
        // Takes a color resource id and resolves it to a color value before restroking.
        strokeColor = context.getResources().getColor(colorId);
        drawable.setStroke(strokeWidth, strokeColor);
        return this;
    }

    public ShapeBuilder withAlpha(int alpha) {
        // Alpha runs from 0 (transparent) to 255 (opaque).
        drawable.setAlpha(alpha);
        return this;
    }
}
