package com.qualerel.utils.string;

/**
 * Hides the middle of personal numbers for display.
 */
public class StringMaskUtils {

    protected StringMaskUtils() {
    }

    /**
     * An 11-digit mobile number with its middle four digits masked: "13812345678" gives
     * "138****5678". Other texts, null included, are returned unchanged.
     */
    public static String maskMobile(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public static String format(String mobile) {
        return maskMobile(mobile);
    }
}
