package com.qualerel.utils.ui;

import android.view.View;

/**
 * findViewById with the cast done by the compiler: {@code TextView t = ViewFinder.findView(v, id)}.
 */
public class ViewFinder {

    protected ViewFinder() {
    }

    /**
     * The view with the id inside root (root itself included), or null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View root, int id) {
        return (T) root.findViewById(id);
    }

    public static <T extends View> T find(View root, int id) {
        return findView(root, id);
    }
}
