/*
 * Adapts an AnimateProgressBar to ProgressController, and every method does nothing if the given
 * view is not one. reset zeroes the bar and starts its slow creep toward 99, while setProgress
 * moves it forward. finish runs the bar to 100, which the bar draws as empty, and hide just zeroes
 * it.
 */
package com.lanvedor.service.module.webapp.core.controller.progress;

import android.view.View;

public final class ProgressBarController implements ProgressController {

    private AnimateProgressBar progressBar;

    public  ProgressBarController(View barView) {
        if (barView instanceof AnimateProgressBar) {
            progressBar = (AnimateProgressBar) barView;
        }
    }

    @Override
    public void reset() {
        if (progressBar != null) {
            progressBar.reset();
            progressBar.animateRemaining(0);
        }
    }

    @Override
    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress, true);
        }
    }

    @Override
    public void hide() {
        if (progressBar != null) {
            progressBar.reset();
        }
    }

    @Override
    public void finish() {
        if (progressBar != null) {
            progressBar.setProgress(100, true);
        }
    }
}
