package com.qualerel.utils.ui;

/**
 * The view lookups of {@link ViewFinder} under the name the journey cards use.
 */
public class ViewUtils extends ViewFinder {

    private ViewUtils() {
    }
}
