package com.qualerel.utils.ui;

/**
 * The item-view cache of {@link ViewHolder} under the name the hotel city list uses.
 */
public class ViewHolderUtils extends ViewHolder {

    private ViewHolderUtils() {
    }
}
