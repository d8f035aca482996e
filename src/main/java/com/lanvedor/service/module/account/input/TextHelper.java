/*
 * Sets an EditText's text and moves the cursor to its end; setting "abc", for example, leaves the
 * cursor at position 3.
 */
package com.lanvedor.service.module.account.input;

import android.widget.EditText;

/**
 * 普通文本助手
 */
public class TextHelper {

    public static void setTextAndCursor(EditText editText, CharSequence text) {
        editText.setText(text);
        editText.setSelection(editText.getText().length());
    }
}
