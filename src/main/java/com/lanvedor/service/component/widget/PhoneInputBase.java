/*
 * Attaches a FormattingTextWatcher to an EditText. The watcher gets two formatters in order: a
 * CharFilterFormatter built with the space character, then a TemplateFormatter with the template
 * "ddd dddd dddd". getText and its aliases run only the first formatter over the field's current
 * text. setPhone goes through setInputText, so a subclass override of that method also applies to
 * it.
 */
package com.lanvedor.service.component.widget;

import android.widget.EditText;

import com.lanvedor.service.module.traveler.format.CharFilterFormatter;
import com.lanvedor.service.module.traveler.format.FormattingTextWatcher;
import com.lanvedor.service.module.traveler.format.TemplateFormatter;

public class PhoneInputBase {
    public FormattingTextWatcher inputWatcher;
    protected CharFilterFormatter formatter;
    private EditText editText;

    public PhoneInputBase(EditText editText) {
        this.editText = editText;
        setup();
    }

    private void setup() {
        // Kept in a field because getText reuses this same formatter to produce the returned
        // value.
        formatter = new CharFilterFormatter(new char[]{' '});

        inputWatcher = new FormattingTextWatcher(editText);
        inputWatcher.addFormatter(formatter);
        inputWatcher.addFormatter(new TemplateFormatter("ddd dddd dddd"));
        // attach comes last, after both formatters are added, so the first edit already sees the
        // full formatter list.
        inputWatcher.attach();
    }

    public String getText() {
        // Only the char filter runs here, not the template, on the text as it is now in the field.
        return formatter.format(editText.getText().toString());
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    /**
     * Subclasses may override this to place the cursor as well.
     */
    public void setInputText(CharSequence text) {
        setText(text);
    }

    public String getPhone() {
        return getText();
    }

    public String getPhoneNumber() {
        return getText();
    }

    /**
     * Goes through setInputText rather than setText so that a subclass override, for example one
     * that places the cursor, also applies here.
     */
    public void setPhone(String phone) {
        setInputText(phone);
    }
}
