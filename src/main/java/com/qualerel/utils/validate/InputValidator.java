package com.qualerel.utils.validate;

import com.qualerel.utils.idcard.IdCardParser;

import java.util.Locale;

/**
 * Checks an ID card number typed into a form and keeps a message for the user when it fails.
 */
public class InputValidator extends IdCardParser {

    private String errorMessage;

    /**
     * Whether idNo is a valid ID card number; on false getErrorMessage says what is wrong.
     */
    public boolean validate(String idNo) {
        String id = idNo == null ? "" : idNo.trim().toUpperCase(Locale.US);
        if (id.length() == 0) {
            errorMessage = "请输入身份证号码";
        } else if (!id.matches("\\d{15}|\\d{17}[\\dX]")) {
            errorMessage = "请输入15位或18位身份证号码";
        } else if (!isValid(id)) {
            errorMessage = "身份证号码不正确，请核对";
        } else {
            errorMessage = null;
        }
        return errorMessage == null;
    }

    /**
     * The message of the last failed validate; null after a passing one.
     */
    public String getErrorMessage() {
        return errorMessage;
    }
}
