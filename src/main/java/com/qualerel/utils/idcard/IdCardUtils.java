package com.qualerel.utils.idcard;

/**
 * The ID card checks of {@link IdCardParser} under the name the traveler editor panel uses.
 */
public class IdCardUtils extends IdCardParser {
}
