/*
 * Image view for cropping that lets the user pan and zoom a picture behind a fixed crop region
 * while keeping the region covered. baseMatrix scales and centres the drawable so it just covers
 * the region, and supplementMatrix holds the user's pan and zoom on top of it. Every change
 * rebuilds displayMatrix from the two and clamps the image back over the region. Touches go to
 * GestureHandler, and double taps run a ZoomAnimator posted frame by frame.
 */
package com.lanvedor.service.module.photopick.crop;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class CropImageView extends AppCompatImageView implements View.OnTouchListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Fitted transform from drawable to crop region; it is reset and refitted only when the
     * drawable or the crop region changes.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    /**
     * User pan and zoom, applied after baseMatrix. Its scale is what getScale reports and what the
     * limits below constrain.
     */
    private final Matrix supplementMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private final RectF displayRectF = new RectF();

    /**
     * Limits on the supplementary scale, where 1 is the fitted size; double taps step min → mid →
     * max and then wrap back to min.
     */
    private float minScale = 1.0f, midScale = 2.0f, maxScale = 4.0f;
    private GestureHandler gestureHandler;
    private Rect cropRegion;
    private ZoomAnimator zoomAnimator;
    private Drawable fittedDrawable;
    private boolean cropRegionChanged;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The MATRIX scale type is required for setImageMatrix to take effect.
        super.setScaleType(ImageView.ScaleType.MATRIX);
        setOnTouchListener(this);
        gestureHandler = new GestureHandler(context);
    }

    /**
     * Scales by the larger of the two region/drawable ratios so the image covers the region on
     * both axes, then centres it. For example, a 600×600 region at 0,0 and a 1200×800 drawable
     * give ratios of 0.5 and 0.75. The larger, 0.75, wins, so the image shows at 900×600 and
     * shifts left 150 px. cropRegion must already be set whenever a drawable is present.
     */
    private void fitCropRegion() {
        Drawable d = getDrawable();
        if (d != null) {
            int drawableWidth = d.getIntrinsicWidth();
            int drawableHeight = d.getIntrinsicHeight();

            float widthScale = (cropRegion.right - cropRegion.left) / (float) drawableWidth;
            float heightScale = (cropRegion.bottom - cropRegion.top) / (float) drawableHeight;
            float scale = Math.max(widthScale, heightScale);

            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((cropRegion.right + cropRegion.left - drawableWidth * scale) / 2, (cropRegion.bottom
                    + cropRegion.top - drawableHeight * scale)
                    / 2);

            applyMatrix();
        }
    }

    private void postOnNextFrame(View view, Runnable runnable) {
        view.postDelayed(runnable, 1000 / 60);
    }


    /**
     * Helper method that simply resets all Matrix.
     */
    private void resetMatrices() {
        supplementMatrix.reset();
        baseMatrix.reset();
        displayMatrix.reset();
    }

    private void applyMatrix() {
        // Base first, then supplement, so the user's pan and zoom act in view coordinates on the
        // fitted image.
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(supplementMatrix);
        setImageMatrix(displayMatrix);
    }

    /**
     * clamp image so that it fills crop region
     */
    private void clampAndApply() {
        translateIntoCropRegion();

        applyMatrix();
    }

    /**
     * Translates the image so that its displayed rect does not leave a gap inside the crop region.
     */
    private void translateIntoCropRegion() {
        float deltaX = 0, deltaY = 0;
        RectF rect = getDisplayRect();
        if (rect != null) {
            // Each axis is corrected on one side only: a gap at the bottom or right is closed
            // first, otherwise a gap at the top or left. For example, an image bottom at 500 with
            // the region bottom at 550 shifts the image down 50.
            if (rect.bottom < cropRegion.bottom) {
                deltaY = cropRegion.bottom - rect.bottom;
            } else if (rect.top > cropRegion.top) {
                deltaY = cropRegion.top - rect.top;
            }
            if (rect.right < cropRegion.right) {
                deltaX = cropRegion.right - rect.right;
            } else if (rect.left > cropRegion.left) {
                deltaX = cropRegion.left - rect.left;
            }
            // The correction goes into supplementMatrix, so it persists as part of the user's pan.
            supplementMatrix.postTranslate(deltaX, deltaY);
        }
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d != null) {
            displayRectF.set(d.getBounds());
        }

        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(supplementMatrix);
        displayMatrix.mapRect(displayRectF);
        return displayRectF;
    }

    public final float getScale() {
        // Reads MSCALE_X of the supplement only; with uniform scales and translations this equals
        // its accumulated zoom factor.
        supplementMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // CropImageView is being attached to a window; add 'this' as an
        // OnGlobalLayoutListener
        this.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // CropImageView is being detach from a window; remove 'this' as an
        // OnGlobalLayoutListener
        this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    /**
     * A global layout after the drawable or crop region changed resets all matrices and refits,
     * which also drops any pan or zoom the user has made.
     */
    @Override
    public void onGlobalLayout() {
        Drawable d = getDrawable();
        // Any other layout pass returns here, leaving pan and zoom intact.
        if (d == fittedDrawable && !cropRegionChanged) {
            return;
        }
        fittedDrawable = d;
        cropRegionChanged = false;
        resetMatrices();
        fitCropRegion();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gestureHandler.handleTouch(event);
    }

    public void setCropRegionSize(Rect size) {
        cropRegion = size;
        cropRegionChanged = true;
        // requestLayout makes a global layout follow, in which onGlobalLayout refits to the new
        // region.
        requestLayout();
        invalidate();
    }

    public void setMaxScale(int maxScale) {
        this.maxScale = maxScale;
    }

    public void setMidScale(int midScale) {
        this.midScale = midScale;
    }

    public void setMinScale(int minScale) {
        this.minScale = minScale;
    }

    private class GestureHandler extends GestureDetector.SimpleOnGestureListener
            implements ScaleGestureDetector.OnScaleGestureListener {
        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector gestureDetector;
        private final float touchSlop;
        private VelocityTracker velocityTracker;
        private float lastX, lastY;
        private boolean isDragging;
        private float lastPointerCount;

        public GestureHandler(Context context) {
            scaleDetector = new ScaleGestureDetector(context, this);

            gestureDetector = new GestureDetector(context, this);
            gestureDetector.setOnDoubleTapListener(this);

            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            try {
                // x and y are the view centre, which is the zoom focus rather than the tapped
                // point.
                float currentScale = getScale();
                float x = getWidth() / 2;
                float y = getHeight() / 2;

                if (zoomAnimator != null) {
                    removeCallbacks(zoomAnimator);
                }
                // With mid 2 and max 4, a scale of 1.3 animates to 2, a scale of 2 or 3.5 animates
                // to 4, and a scale of 4 or more animates back to min. Any pending animation was
                // cancelled just above, so two animators never scale at once.
                if (currentScale < midScale) {
                    zoomAnimator = new ZoomAnimator(currentScale, midScale, x, y);
                } else if (currentScale >= midScale && currentScale < maxScale) {
                    zoomAnimator = new ZoomAnimator(currentScale, maxScale, x, y);
                } else {
                    zoomAnimator = new ZoomAnimator(currentScale, minScale, x, y);
                }

                post(zoomAnimator);
            } catch (Exception e2) {
                // 双击缩放出错时忽略
            }

            // Always reports the tap as handled, so handleTouch skips the drag logic for that
            // event.
            return true;
        }

        public boolean handleTouch(MotionEvent e) {
            // When the gesture detector consumes the event, such as the tap that completes a
            // double tap, drag and pinch handling are skipped for it.
            if (gestureDetector.onTouchEvent(e)) {
                return true;
            }

            scaleDetector.onTouchEvent(e);

            // Drags follow the mean position of all pointers, so moving two fingers together pans
            // the image.
            float x = 0, y = 0;
            int pointerCount = e.getPointerCount();
            for (int i = 0; i < pointerCount; i++) {
                x += e.getX(i);
                y += e.getY(i);
            }

            x /= pointerCount;
            y /= pointerCount;

            // A changed pointer count moves the centroid abruptly, so the anchor is reset instead
            // of being treated as movement. For example, one finger at (100,100) plus a second at
            // (300,100) moves the centroid to (200,100); without the reset that would pan the
            // image 100 px.
            if (pointerCount != lastPointerCount) {
                isDragging = false;

                if (velocityTracker != null) {
                    velocityTracker.clear();
                }

                lastX = x;
                lastY = y;
            }

            lastPointerCount = pointerCount;
            // getAction is unmasked, so secondary-pointer down and up events match no case; the
            // pointer-count check above handles them.
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    } else {
                        velocityTracker.clear();
                    }
                    velocityTracker.addMovement(e);

                    lastX = x;
                    lastY = y;
                    isDragging = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Zeroed so the first event of the next gesture counts as a pointer change and
                    // resets the anchor.
                    lastPointerCount = 0;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = x - lastX;
                    float dy = y - lastY;

                    if (!isDragging) {
                        // Use Pythagoras to see if drag length is larger than touch slop
                        isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                    }

                    if (isDragging) {
                        if (getDrawable() != null) {

                            // The step is added to supplementMatrix and then clamped so the region
                            // stays covered. The anchor moves only while dragging, so motion below
                            // touchSlop accumulates until it crosses the threshold.
                            supplementMatrix.postTranslate(dx, dy);
                            clampAndApply();
                        }

                        lastX = x;
                        lastY = y;

                        if (velocityTracker != null) {
                            velocityTracker.addMovement(e);
                        }
                    }
                    break;
            }

            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            float currentScale = getScale();
            if (getDrawable() == null) {
                return true;
            }

            // Scales only toward the allowed range: growing while below max, or shrinking while
            // above min.
            if ((currentScale < maxScale && scaleFactor > 1.0f) || (currentScale > minScale && scaleFactor < 1.0f)) {
                // The factor is trimmed so the result lands exactly on the limit. At a scale of
                // 3.8 with max 4, a factor of 1.1 would give 4.18, so it becomes 4/3.8 ≈ 1.053.
                if (scaleFactor * currentScale < minScale) {
                    scaleFactor = minScale / currentScale;
                }

                if (scaleFactor * currentScale > maxScale) {
                    scaleFactor = maxScale / currentScale;
                }

                // Scaling is about the view centre, not the pinch focus, and is then clamped to
                // keep the region covered.
                supplementMatrix.postScale(scaleFactor, scaleFactor, getWidth() / 2, getHeight() / 2);
                clampAndApply();
            }

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleDetector) {

        }
    }

    /**
     * Runnable that scales supplementMatrix by a fixed 7% step each frame until it reaches or
     * passes targetScale, then corrects the overshoot exactly.
     */
    private class ZoomAnimator implements Runnable {
        private final float targetScale;
        private final float focalX, focalY;
        private final float multiplier;

        public ZoomAnimator(float currentScale, float targetScale, float focalX, float focalY) {
            this.targetScale = targetScale;
            this.focalX = focalX;
            this.focalY = focalY;

            if (currentScale < targetScale) {
                multiplier = 1.07f;
            } else {
                multiplier = 0.93f;
            }
        }

        @Override
        public void run() {
            supplementMatrix.postScale(multiplier, multiplier, focalX, focalY);
            clampAndApply();

            float currentScale = getScale();
            // The step compounds on each run, so zooming from 1 to 2 takes eleven frames: 1.07^10
            // ≈ 1.97 is still short, and 1.07^11 ≈ 2.10 passes the target.
            if ((multiplier > 1.0f && currentScale < targetScale) || (multiplier < 1.0f && targetScale < currentScale)) {
                // We haven't hit our target scale yet, so post ourselves again
                postOnNextFrame(CropImageView.this, this);
            } else {
                // We've scaled past our target zoom, so calculate the necessary scale so we
                // land on target zoom
                float delta = targetScale / currentScale;
                // delta = target/current pulls the overshoot back, for example 2/2.105 ≈ 0.95, and
                // the animation ends without reposting.
                supplementMatrix.postScale(delta, delta, focalX, focalY);
                clampAndApply();
            }
        }
    }

}
