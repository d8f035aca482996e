package com.qualerel.utils.validate;

import java.util.regex.Pattern;

/**
 * Checks mainland China mobile numbers: 11 digits starting with 1 and a second digit 3-9.
 */
public class PhoneValidator {

    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    protected PhoneValidator() {
    }

    /**
     * Whether number (surrounding spaces ignored) is a mobile number; false for null.
     */
    public static boolean isValid(String number) {
        return number != null && MOBILE.matcher(number.trim()).matches();
    }

    public static boolean isPhoneNumber(String number) {
        return isValid(number);
    }
}
