package com.qualerel.widget.filter.sift;

import android.view.View;

/**
 * Supplies FilterBar with the popup view of each tab, by tab position.
 */
public interface FilterAdapter {
    View getView(int position);
}
