package com.lanvedor.service.module.traveler.view.editor;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.R;

/**
 * 选择行: a label and a value that is picked (tap the row) rather than typed, with a divider
 * below.
 */
public class ContentEditor extends LinearLayout {

    private TextView labelView;
    private TextView contentView;

    public ContentEditor(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.traveler_editor_content, this);
        labelView = (TextView) findViewById(R.id.tv_editor_label);
        contentView = (TextView) findViewById(R.id.tv_editor_content);
    }

    public void setLabel(CharSequence label) {
        labelView.setText(label);
    }

    public void setContentHint(CharSequence hint) {
        contentView.setHint(hint);
    }

    /**
     * A null content clears the value.
     */
    public void setContent(String content) {
        contentView.setText(content == null ? "" : content);
    }

    /**
     * The value, "" when none.
     */
    public String getContent() {
        return contentView.getText().toString();
    }
}
