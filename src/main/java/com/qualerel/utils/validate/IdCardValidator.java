package com.qualerel.utils.validate;

import com.qualerel.utils.idcard.IdCardParser;

/**
 * The ID card checks of {@link IdCardParser} under the name the bank card and traveler forms use.
 */
public class IdCardValidator extends IdCardParser {
}
