package com.lanvedor.service.module.photopick;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page turn of the photo pager (set with reverse drawing order, so the left page is drawn on top):
 * the left page slides off as usual, the next one waits underneath, growing and fading in.
 */
public class PhotoPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            // Off screen.
            page.setAlpha(0f);
        } else if (position <= 0) {
            // The left page uses the default slide.
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // The right page stays in place under the left one.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setAlpha(1 - position);
            page.setTranslationX(page.getWidth() * -position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
