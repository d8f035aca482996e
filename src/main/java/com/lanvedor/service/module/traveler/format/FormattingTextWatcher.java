/*
 * Reformats a TextView's content after each edit by running its text through an ordered chain of
 * TextFormatter objects and writing the result back. Listening starts only after attach is called.
 * afterTextChanged removes the listener while it calls setText, so the write does not re-enter the
 * watcher, and re-adds it at the end. For an EditText, the cursor is moved by the length change
 * the formatting caused and then kept inside the text.
 */
package com.lanvedor.service.module.traveler.format;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 格式化EditText中输入的文字
 */
public class FormattingTextWatcher implements TextWatcher {
    private TextView textView;
    private List<TextFormatter> formatters;
    /**
     * Holds the formatted text from the previous pass. It is null before the first pass, so the
     * first pass always applies the cursor shift.
     */
    private String lastText;

    /**
     * 构造方法
     *
     * @param editText 被格式化文本的EditText控件
     */
    public FormattingTextWatcher(TextView editText) {
        textView = editText;
        formatters = new ArrayList<TextFormatter>();
    }

    /**
     * 开始监听输入内容
     */
    public void attach() {
        textView.addTextChangedListener(this);
    }

    /**
     * 停止监听输入内容
     */
    public void detach() {
        textView.removeTextChangedListener(this);
    }

    /**
     * 添加格式化器
     *
     * @param formatter 格式化器
     */
    public void addFormatter(TextFormatter formatter) {
        formatters.add(formatter);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // 避免循环触发事件
        detach();

        int mSelectionStart = 0;
        if (textView instanceof EditText) {
            // Reads the cursor position before setText replaces the text, because setText moves
            // the selection.
            mSelectionStart = ((EditText) textView).getSelectionEnd();
        }
        String curText = getFormattedText();

        // 当文本结构发生变化时调整步进距离，比如插入空格导致文本变长，
        // 或者删除空格导致文本变短
        if (!curText.equals(lastText)) {
            // Shifts the cursor by the length change. Typing the fourth digit of "1381" with the
            // cursor at 4 and a template that adds a space yields "138 1", so the cursor moves to
            // 4 + (5 - 4) = 5, after the new character.
            mSelectionStart = mSelectionStart + (curText.length() - textView.getText().length());
        }

        lastText = curText;

        // 重新设置格式化后的文本
        textView.setText(curText);

        if (textView instanceof EditText) {

            // Clamped to the range 0 to text length, because setSelection needs a position inside
            // the text.
            if (mSelectionStart < 0) {
                mSelectionStart = 0;
            }

            if (mSelectionStart > textView.getText().length()) {
                mSelectionStart = textView.getText().length();
            }

            ((EditText) textView).setSelection(mSelectionStart);
        }

        attach();
    }

    /**
     * 获取被格式化后的文字
     *
     * @return 被格式化后的文字
     */
    public String getFormattedText() {
        String rawText = textView.getText().toString();
        // Formatters run in the order they were added, and each gets the previous one's output. A
        // filter that strips separators therefore has to come before a template that inserts them,
        // or the template treats old separators as input characters.
        for (TextFormatter formatter : formatters) {
            rawText = formatter.format(rawText);
        }
        return rawText;
    }
}
