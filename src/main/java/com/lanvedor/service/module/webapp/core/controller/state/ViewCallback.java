/*
 * Single-method callback that is handed a View to attach.
 */
package com.lanvedor.service.module.webapp.core.controller.state;

import android.view.View;

/**
 * View回调
 */

public interface ViewCallback {
    void attachView(View view);
}
