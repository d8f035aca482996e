package com.qualerel.utils.contact;

import android.text.TextUtils;

/**
 * A contact's name and phone number as picked from the address book.
 */
public class ContactInfo {

    private final String name;
    private final String phone;

    public ContactInfo(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return phone;
    }

    /**
     * A contact is usable when it has a number.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(phone);
    }

    /**
     * Whether a name or a number was read.
     */
    public boolean hasData() {
        return !TextUtils.isEmpty(name) || !TextUtils.isEmpty(phone);
    }
}
