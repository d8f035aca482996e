/*
 * Tests whether a string is exactly "1" or exactly "0"; null and any other text give false.
 */
package com.qualerel.utils.string;

public class BinaryFlagChecker {
    public static boolean isOne(String value) {
        return "1".equals(value);
    }

    public static boolean isZero(String value) {
        return "0".equals(value);
    }
}
