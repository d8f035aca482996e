/*
 * Wraps an AutoClearEditText for password entry, giving it the password clear icon and putting the
 * cursor at the end whenever text is set.
 */
package com.lanvedor.service.module.account.input;

import com.lanvedor.R;
import com.lanvedor.service.component.widget.PhoneInputBase;
import com.qualerel.widget.edittext.AutoClearEditText;

/**
 * 密码输入框包装类。
 * 设置图标
 */
public class PasswordInputWrapper extends PhoneInputBase {

    /**
     * Held with its own type so that setIcon and getEditText need no cast.
     */
    private AutoClearEditText editText;
    public PasswordInputWrapper(AutoClearEditText editText) {
        super(editText);
        this.editText = editText;
        this.editText.setIcon(R.drawable.icon_password_delete);
    }

    @Override
    public void setInputText(CharSequence content) {
        TextHelper.setTextAndCursor(editText,content);
    }

    public AutoClearEditText getEditText() {
        return editText;
    }
}
