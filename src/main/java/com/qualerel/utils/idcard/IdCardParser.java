package com.qualerel.utils.idcard;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks and reads resident identity card numbers: 18 characters (17 digits, the birthday at
 * 7..14 as yyyyMMdd, and a check character 0-9 or X computed from the others), or the older 15
 * digits (birthday at 7..12 as yyMMdd of the 1900s).
 */
public class IdCardParser {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CHARS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public IdCardParser() {
    }

    /**
     * Whether number is a well-formed ID card number: right length and digits, a real birthday
     * not in the future, and for 18 characters the right check character (x counts as X).
     */
    public boolean isValid(String number) {
        if (number == null) {
            return false;
        }
        String id = number.trim().toUpperCase(Locale.US);
        if (id.matches("\\d{15}")) {
            return birthday(id) != null;
        }
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        if (birthday(id) == null) {
            return false;
        }
        return checkChar(id) == id.charAt(17);
    }

    /**
     * The birthday of a valid number as "yyyy-MM-dd"; "" for an invalid one.
     */
    public String getBirthday(String number) {
        if (!isValid(number)) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(birthday(number.trim()));
    }

    // The check character of the first 17 digits of id.
    private char checkChar(String id) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CHARS[sum % 11];
    }

    // The birthday in a 15- or 18-character number, or null when it is no real past date.
    private Date birthday(String id) {
        String text = id.length() == 15 ? "19" + id.substring(6, 12) : id.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date date = format.parse(text);
            return date.after(new Date()) ? null : date;
        } catch (ParseException e) {
            return null;
        }
    }
}
