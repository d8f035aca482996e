/*
 * Page-load progress indicator that can be reset, advanced, hidden or finished.
 */
package com.lanvedor.service.module.webapp.core.controller.progress;

public interface ProgressController {

    void reset();

    void setProgress(int progress);
    
    void hide();

    void finish();
}
