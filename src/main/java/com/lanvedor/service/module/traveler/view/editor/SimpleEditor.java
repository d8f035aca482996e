package com.lanvedor.service.module.traveler.view.editor;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.R;

/**
 * 编辑行: a label, a text input, an optional icon on the right, and a divider below.
 */
public class SimpleEditor extends LinearLayout {

    private TextView labelView;
    private EditText inputView;
    private ImageView iconView;
    private View lineView;

    public SimpleEditor(Context context) {
        super(context);
        init(context);
    }

    public SimpleEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.traveler_editor_simple, this);
        labelView = (TextView) findViewById(R.id.tv_editor_label);
        inputView = (EditText) findViewById(R.id.et_editor_input);
        iconView = (ImageView) findViewById(R.id.iv_editor_icon);
        lineView = findViewById(R.id.tv_line);
    }

    public EditText getEditText() {
        return inputView;
    }

    public void setLabel(CharSequence label) {
        labelView.setText(label);
    }

    public String getLabel() {
        return labelView.getText().toString();
    }

    /**
     * A null content clears the input.
     */
    public void setContent(String content) {
        inputView.setText(content == null ? "" : content);
        inputView.setSelection(inputView.getText().length());
    }

    /**
     * The entered text without surrounding spaces; never null.
     */
    public String getInputValue() {
        return inputView.getText().toString().trim();
    }

    public void setInputHint(String hint) {
        inputView.setHint(hint);
    }

    public void setInputMaxLength(int maxLength) {
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Only these characters can be typed.
     */
    public void setInputLimit(String acceptedChars) {
        inputView.setKeyListener(DigitsKeyListener.getInstance(acceptedChars));
    }

    public void setInputType(int inputType) {
        inputView.setInputType(inputType);
    }

    public void addTextWatcher(TextWatcher watcher) {
        if (watcher != null) {
            inputView.addTextChangedListener(watcher);
        }
    }

    public void removeTextWatcher(TextWatcher watcher) {
        if (watcher != null) {
            inputView.removeTextChangedListener(watcher);
        }
    }

    public void setIconVisibility(int visibility) {
        iconView.setVisibility(visibility);
    }

    public void setIconOnClickListener(OnClickListener listener) {
        iconView.setOnClickListener(listener);
    }

    public void setLabelOnClickListener(OnClickListener listener) {
        labelView.setOnClickListener(listener);
    }

    public void setLabelClickable(boolean clickable) {
        labelView.setClickable(clickable);
    }

    public void setLineVisibility(int visibility) {
        lineView.setVisibility(visibility);
    }
}
