package com.qualerel.utils.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Reads the contact a user picked (the Uri an ACTION_PICK returns) through ContactsContract.
 * A phone-number Uri gives that number; a contact Uri gives the contact's first number.
 */
public class ContactUtils {

    protected ContactUtils() {
    }

    /**
     * The name and number behind uri, or null when uri is null or names no contact. The number
     * is returned without spaces, dashes or a leading +86.
     */
    public static ContactInfo readContact(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        String name;
        String number = null;
        String contactId = null;
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            name = string(cursor, ContactsContract.Contacts.DISPLAY_NAME);
            int numberColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            if (numberColumn >= 0) {
                number = cursor.getString(numberColumn);
            } else {
                contactId = string(cursor, ContactsContract.Contacts._ID);
            }
        } finally {
            cursor.close();
        }
        if (number == null && contactId != null) {
            number = firstNumber(resolver, contactId);
        }
        return new ContactInfo(name, clean(number));
    }

    public static ContactInfo read(Context context, Uri uri) {
        return readContact(context, uri);
    }

    public static ContactInfo parse(Context context, Uri uri) {
        return readContact(context, uri);
    }

    private static String firstNumber(ContentResolver resolver, String contactId) {
        Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
        if (phones == null) {
            return null;
        }
        try {
            return phones.moveToFirst() ? phones.getString(0) : null;
        } finally {
            phones.close();
        }
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index >= 0 ? cursor.getString(index) : null;
    }

    // "+86 138-1234 5678" gives "13812345678".
    private static String clean(String number) {
        if (number == null) {
            return null;
        }
        String digits = number.replace(" ", "").replace("-", "");
        if (digits.startsWith("+86")) {
            digits = digits.substring(3);
        }
        return digits;
    }
}
