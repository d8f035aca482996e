package com.lanvedor.service.module.pay.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * 设置OnChange(“清除文字” 记录监听器)
 */
public class EditTextClearHelper {
    /**
     * Visibility changes only on text edits, so clearView must start in the state that matches the
     * initial text.
     */
    public static void bindClearButton(final EditText editText, final View clearView) {
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text triggers afterTextChanged below, which hides clearView.
                editText.setText("");
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 文字为空时隐藏清除按钮
                if (s.length() < 1) {
                    clearView.setVisibility(View.GONE);
                } else {
                    clearView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
