package com.qualerel.utils.validate;

import com.qualerel.utils.idcard.IdCardParser;

/**
 * The ID card checks of {@link IdCardParser} under the name the identification editor uses.
 */
public class IDValidate extends IdCardParser {
}
