package com.qualerel.utils.string;

/**
 * The masking of {@link StringMaskUtils} under the name the traveler list uses.
 */
public class PrivacyFormatter extends StringMaskUtils {

    private PrivacyFormatter() {
    }
}
