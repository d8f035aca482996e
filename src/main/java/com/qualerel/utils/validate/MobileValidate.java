package com.qualerel.utils.validate;

/**
 * The mobile number check of {@link PhoneValidator} under the name the traveler editor uses.
 */
public class MobileValidate extends PhoneValidator {

    private MobileValidate() {
    }
}
