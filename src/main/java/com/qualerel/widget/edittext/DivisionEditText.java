package com.qualerel.widget.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Edit text that shows its input in groups of four separated by spaces (as card numbers are
 * written); getResult() gives the input without the spaces.
 */
public class DivisionEditText extends EditText {

    private static final int GROUP = 4;
    private static final char SEPARATOR = ' ';

    private boolean formatting;

    public DivisionEditText(Context context) {
        super(context);
        init();
    }

    public DivisionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DivisionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String raw = s.toString().replace(String.valueOf(SEPARATOR), "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < raw.length(); i++) {
                    if (i > 0 && i % GROUP == 0) {
                        grouped.append(SEPARATOR);
                    }
                    grouped.append(raw.charAt(i));
                }
                if (!grouped.toString().equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
            }
        });
    }

    /**
     * The input without the group separators.
     */
    public String getResult() {
        return getText().toString().replace(String.valueOf(SEPARATOR), "");
    }
}
