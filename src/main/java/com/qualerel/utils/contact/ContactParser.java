package com.qualerel.utils.contact;

/**
 * The contact reading of {@link ContactUtils} under the name the traveler editor uses.
 */
public class ContactParser extends ContactUtils {

    private ContactParser() {
    }
}
