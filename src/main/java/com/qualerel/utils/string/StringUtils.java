package com.qualerel.utils.string;

import com.qualerel.utils.date.DateTools;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Small checks and conversions of texts.
 */
public class StringUtils {

    // The section labels city lists put before the letter sections; each is an index key whole.
    private static final String[] SECTION_LABELS = {"当前", "历史", "热门"};

    private StringUtils() {
    }

    /**
     * True for the flag values "0" and "false" (any case); null and other texts are not false.
     */
    public static boolean isFalse(String flag) {
        return "0".equals(flag) || "false".equalsIgnoreCase(flag);
    }

    /**
     * True for the city lists' section labels ("当前", "历史", "热门").
     */
    public static boolean isSpecial(String text) {
        for (String label : SECTION_LABELS) {
            if (label.equals(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the text is an index key as a whole, i.e. one of the section labels.
     */
    public static boolean isWholePrefix(String text) {
        return isSpecial(text);
    }

    /**
     * A trip time such as "2016-03-05 09:15:00" as "3月5日 09:15". Text that is not a date is
     * returned as it is ("" for null).
     */
    public static String formatDateText(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        try {
            return new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA).format(DateTools.parse(dateTime));
        } catch (IllegalArgumentException e) {
            return dateTime;
        }
    }
}
