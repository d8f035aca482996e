package com.qualerel.utils.input;

import com.qualerel.utils.keyboard.KeyboardUtils;

/**
 * The keyboard helpers of {@link KeyboardUtils} under the name the verify-code input uses.
 */
public class InputUtils extends KeyboardUtils {

    private InputUtils() {
    }
}
