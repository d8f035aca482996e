package com.lanvedor.service.module.traveler.view.editor;

import android.content.Context;

/**
 * 分组标题行: a label with an optional icon, no input.
 */
public class TitleEditor extends SimpleEditor {

    public TitleEditor(Context context) {
        super(context);
        getEditText().setVisibility(GONE);
        setLineVisibility(GONE);
    }
}
