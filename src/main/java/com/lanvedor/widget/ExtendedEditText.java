/*
 * An EditText that records each TextWatcher added through it. This lets clearTextWatchers remove
 * all of them at once and getTextChangedListenerSize count them.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.ArrayList;

public class ExtendedEditText extends AppCompatEditText {

    private ArrayList<TextWatcher> watchers = new ArrayList<TextWatcher>();

    public ExtendedEditText(Context context) {
        super(context);
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void clearTextWatchers() {
        if (watchers != null) {
            for (TextWatcher t : watchers) {
                // Calls the superclass method rather than the override, so the list is not
                // modified while it is being iterated.
                super.removeTextChangedListener(t);
            }
            watchers.clear();
        }
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        watchers.add(watcher);
        super.addTextChangedListener(watcher);
    }

    public int getTextChangedListenerSize() {
        return watchers.size();
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (watchers != null) {
            // Only the first matching entry is removed, so a watcher added twice is still counted
            // once. The framework removal runs even when the watcher was never tracked.
            int i = watchers.indexOf(watcher);
            if (i >= 0) {
                watchers.remove(i);
            }
        }
        super.removeTextChangedListener(watcher);
    }
}
