/*
 * Wraps an EditText so a card number is shown in space-separated digit groups while typing. The
 * constructor attaches a FormattingTextWatcher that holds a CharFilterFormatter built with a
 * space, then the template "dddddd dddd dddd dddd". getUnformattedText runs the current text
 * through that same filter formatter.
 */
package com.lanvedor.widget;

import android.widget.EditText;

import com.lanvedor.service.module.account.input.TextHelper;
import com.lanvedor.service.module.traveler.format.CharFilterFormatter;
import com.lanvedor.service.module.traveler.format.FormattingTextWatcher;
import com.lanvedor.service.module.traveler.format.TemplateFormatter;

public class BankCardEditor {

    public FormattingTextWatcher formatter;
    protected CharFilterFormatter separator;
    private EditText editText;

    public BankCardEditor(EditText editText) {
        this.editText = editText;
        initFormatter();
    }

    private void initFormatter() {
        separator = new CharFilterFormatter(new char[] {' '});
        formatter = new FormattingTextWatcher(editText);
        formatter.addFormatter(separator);
        formatter.addFormatter(new TemplateFormatter("dddddd dddd dddd dddd"));
        formatter.attach();
    }

    public String getUnformattedText() {
        // Reuses the separator field, so this depends on initFormatter having run in the
        // constructor. It reads the live EditText text each time rather than a cached value.
        return separator.format(editText.getText().toString());
    }

    public void setText(CharSequence text) {
        TextHelper.setTextAndCursor(editText, text);
    }

}
