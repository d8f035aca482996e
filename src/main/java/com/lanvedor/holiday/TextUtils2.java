/*
 * Reports whether a string is null, empty, or only whitespace.
 */
package com.lanvedor.holiday;

public class TextUtils2 {
    public static boolean isBlank(String str) {
        return (str == null || str.trim().length() == 0);
    }
}
