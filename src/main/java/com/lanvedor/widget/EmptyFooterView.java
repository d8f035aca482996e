/*
 * Provides a LinearLayout that inflates layout_empty_footer into itself when it is constructed.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.lanvedor.R;

public class EmptyFooterView extends LinearLayout {
    public EmptyFooterView(Context context) {
        super(context);
        inflate(getContext(), R.layout.layout_empty_footer, this);
    }
}
