package com.lanvedor.service.module.pay.util;

public class PlaceholderUtil {

    public static String emptyOf(String source) {
        // Returns "" for any source, including null.
        return "";
    }
}
