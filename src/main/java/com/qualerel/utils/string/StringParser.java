/*
 * Converts strings to double, float, int, long, boolean or a color int. Each method is stateless
 * and catches its own parse failure, and all but parseIntValue take a fallback that is returned
 * for null, empty or unparsable input. parseIntValue has no fallback parameter and yields 0 in
 * those cases.
 */
package com.qualerel.utils.string;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * 将字符串转换为数值、布尔值或颜色，为空或转换失败时返回缺省值。
 */
public class StringParser {

    public static double parseDouble(String value, double defalutValue) {
        double result = defalutValue;
        try {
            if (!TextUtils.isEmpty(value)) {
                result = Double.parseDouble(value);
            }
        } catch (Exception e) {
        }

        return result;
    }

    public static float parseFloat(String value, float defalutValue) {
        float result = defalutValue;
        try {
            if (!TextUtils.isEmpty(value)) {
                result = Float.parseFloat(value);
            }
        } catch (Exception e) {
        }

        return result;
    }

    public static int parseIntValue(String value) {

        // Unlike the other methods, only NumberFormatException is caught here, and 0 is the result
        // for empty or unparsable input.
        int result = 0;
        try {
            if (!TextUtils.isEmpty(value)) {
                // Parses as a double and truncates toward zero, so "3.9" gives 3 and "-2.5" gives
                // -2. Out-of-range values clamp to Integer.MAX_VALUE or Integer.MIN_VALUE under
                // Java's narrowing rule.
                result = Double.valueOf(Double.parseDouble(value)).intValue();
            }
        } catch (NumberFormatException numberFormatException) {

        }
        return result;
    }

    public static int parseInt(String value, int defalutValue) {
        int result = defalutValue;
        try {
            if (!TextUtils.isEmpty(value)) {
                // Integer.parseInt rejects decimals, so "3.5" falls back to the default instead of
                // truncating as parseIntValue does.
                result = Integer.parseInt(value);
            }
        } catch (Exception e) {
        }

        return result;
    }

    public static long parseLong(String value, long defalultValue) {
        long result = defalultValue;
        try {
            if (!TextUtils.isEmpty(value)) {
                result = Long.parseLong(value);
            }

        } catch (Exception numberFormatException) {
        }

        return result;
    }

    public static boolean parseBoolean(String value, boolean defalutValue) {
        boolean result = defalutValue;
        try {
            if (!TextUtils.isEmpty(value)) {
                // Boolean.parseBoolean never throws and returns true only for "true" in any letter
                // case, so other non-empty text gives false rather than the default.
                result = Boolean.parseBoolean(value);
            }
        } catch (Exception numberFormatException) {
        }

        return result;
    }


    public static int parseColor(String colorValue, int defaultColor) {
        int dColor = defaultColor;
        try {
            if (!TextUtils.isEmpty(colorValue)) {
                // Color.parseColor accepts #RRGGBB, #AARRGGBB and named colors. An unknown string
                // throws IllegalArgumentException, which is swallowed so the default is returned.
                dColor = Color.parseColor(colorValue);
            }
        } catch (Exception e) {
        }
        return dColor;
    }
}
