/*
 * Runs a 300 ms animation with a decelerating curve that moves a CalendarLayout on each frame
 * through translate. The offset is fixed at construction, and the view mode picks its direction.
 */
package com.lanvedor.calendar;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

public class CalendarAnimation extends Animation {
    private CalendarLayout layout;
    private ViewMode viewMode;
    private float offset;

    public CalendarAnimation(CalendarLayout layout, ViewMode viewMode, float offset) {
        super();
        this.layout = layout;
        this.viewMode = viewMode;
        this.offset = offset;
        setDuration(300);
        setInterpolator(new DecelerateInterpolator(1.5f));
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // The direction follows the mode: MONTH passes the offset as given, and WEEK passes it
        // negated.
        if (viewMode == ViewMode.MONTH) {
            layout.translate(offset);
        } else {
            layout.translate(-offset);
        }
    }
}
