package com.qualerel.utils.contact;

/**
 * The contact reading of {@link ContactUtils} under the name the address editor uses.
 */
public class ContactReader extends ContactUtils {

    private ContactReader() {
    }
}
