/*
 * Posts a runnable one 60 fps frame later: 1000 / 60 gives 16 ms in integer division.
 */
package com.qualerel.photo.view;

import android.view.View;

/**
 * 在16ms后执行
 */
class FrameHelper {

    static void postFrame(View view, Runnable runnable) {
        long frameTime = 1000 / 60;
        view.postDelayed(runnable, frameTime);
    }

}
