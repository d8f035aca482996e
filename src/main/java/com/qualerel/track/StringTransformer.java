/*
 * Declares one operation that combines two strings into one string.
 */
package com.qualerel.track;

public interface StringTransformer {
    String transform(String first, String second);
}
