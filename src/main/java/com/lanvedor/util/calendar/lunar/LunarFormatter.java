package com.lanvedor.util.calendar.lunar;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Chinese lunar calendar day texts for the date pickers: "初一" ... "三十", and on the first day
 * of a lunar month the month's name ("正月", "闰四月", "腊月"). Covers the lunar years 1900 to
 * 2100; dates outside give "".
 */
public class LunarFormatter {

    /**
     * One value per lunar year from 1900: bits 0-3 the leap month (0 for none), bit 4 set when the
     * leap month has 30 days, bit 4+m set when month m has 30 days (29 otherwise).
     */
    private static final int[] YEAR_INFO = {
            0x17a48, 0x0ea40, 0x1d4a0, 0x16545, 0x0c960, 0x15360, 0x154d4, 0x0ad40, 0x16b20, 0x17542, 0x0ea40,
            0x1b4a6, 0x164a0, 0x14960, 0x14975, 0x055a0, 0x0ad60, 0x0b633, 0x1b520, 0x1d257, 0x1d240, 0x1a4a0,
            0x1a1b6, 0x14ac0, 0x056c0, 0x15ab4, 0x0da80, 0x1d520, 0x1e942, 0x1d240, 0x0d4c6, 0x0a560, 0x14ae0,
            0x12ad5, 0x16b40, 0x0da80, 0x0ec33, 0x0e920, 0x16277, 0x15260, 0x0a560, 0x0a376, 0x155a0, 0x0ad40,
            0x1b4b4, 0x17480, 0x16920, 0x1a962, 0x152a0, 0x155a7, 0x0a6c0, 0x155a0, 0x15955, 0x1b640, 0x1b480,
            0x1d433, 0x1a940, 0x0b2a8, 0x152e0, 0x0aac0, 0x0aea6, 0x15aa0, 0x0da40, 0x0eaa4, 0x1d4a0, 0x0c940,
            0x0c9e3, 0x15360, 0x15b47, 0x0ad40, 0x16d20, 0x17645, 0x16a40, 0x164a0, 0x16564, 0x14960, 0x15568,
            0x055a0, 0x0ada0, 0x0b536, 0x1b520, 0x1b240, 0x1d2a4, 0x1a4a0, 0x1c9aa, 0x14ac0, 0x056c0, 0x056b7,
            0x0daa0, 0x1d520, 0x1ea45, 0x1d240, 0x1a4c0, 0x0a5c3, 0x14ae0, 0x15ac8, 0x06b40, 0x0daa0, 0x0ed25,
            0x0e920, 0x0d260, 0x15364, 0x0a560, 0x14b60, 0x155c2, 0x0ad40, 0x1baa7, 0x17480, 0x16920, 0x1aa65,
            0x152a0, 0x0a5a0, 0x0a7a4, 0x156a0, 0x17549, 0x0ba40, 0x1b4a0, 0x1d156, 0x1c940, 0x192a0, 0x153c4,
            0x0aac0, 0x156a0, 0x15b42, 0x0da40, 0x0eca6, 0x1e4a0, 0x0c940, 0x0cae5, 0x09560, 0x0ab60, 0x0adc3,
            0x16d20, 0x1ea4b, 0x16a40, 0x164a0, 0x1a176, 0x14960, 0x09560, 0x05765, 0x0b5a0, 0x16d40, 0x1b542,
            0x1b240, 0x1d4a7, 0x1a4a0, 0x14aa0, 0x149b5, 0x096c0, 0x0b6a0, 0x0da53, 0x1d920, 0x1f248, 0x1d240,
            0x1a4c0, 0x0a2d6, 0x14ae0, 0x09ac0, 0x06cb4, 0x0eaa0, 0x0e920, 0x0e963, 0x0d260, 0x15567, 0x0a560,
            0x14b60, 0x15745, 0x0ad40, 0x16ca0, 0x17544, 0x16920, 0x1b2a8, 0x152a0, 0x0a5a0, 0x0ada6, 0x156a0,
            0x0b540, 0x0baa4, 0x1b4a0, 0x1a940, 0x1c9a3, 0x192c0, 0x199c7, 0x0aac0, 0x156a0, 0x15a55, 0x0da40,
            0x1d4a0, 0x0e544, 0x0d160, 0x0d2e8, 0x09560, 0x0ab60, 0x0aad6, 0x16d40, 0x0ea40, 0x172a4, 0x168a0,
            0x15160, 0x149e2, 0x09560
    };

    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    private LunarFormatter() {
    }

    public static String format(Date date) {
        int[] lunar = toLunar(date);
        return lunar == null ? "" : dayText(lunar[0], lunar[2] == 1, lunar[1]);
    }

    /**
     * The lunar date of date as {month (1-12), day (1-30), 1 if in a leap month else 0, days in
     * that month}, or null outside the lunar years 1900 to 2100.
     */
    public static int[] toLunar(Date date) {
        if (date == null) {
            return null;
        }
        Calendar local = Calendar.getInstance();
        local.setTime(date);
        // Days from the lunar new year of 1900 (31 Jan 1900), counted on whole dates.
        long offset = (utcDay(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
                - utcDay(1900, Calendar.JANUARY, 31)) / (24L * 60 * 60 * 1000);
        if (offset < 0) {
            return null;
        }
        int index = 0;
        while (index < YEAR_INFO.length && offset >= yearDays(YEAR_INFO[index])) {
            offset -= yearDays(YEAR_INFO[index]);
            index++;
        }
        if (index >= YEAR_INFO.length) {
            return null;
        }
        int info = YEAR_INFO[index];
        int leapMonth = info & 0xf;
        for (int month = 1; month <= 12; month++) {
            int days = monthDays(info, month);
            if (offset < days) {
                return new int[]{month, (int) offset + 1, 0, days};
            }
            offset -= days;
            if (month == leapMonth) {
                days = leapDays(info);
                if (offset < days) {
                    return new int[]{month, (int) offset + 1, 1, days};
                }
                offset -= days;
            }
        }
        return null;
    }

    private static String dayText(int month, boolean leap, int day) {
        if (day == 1) {
            return (leap ? "闰" : "") + MONTHS[month - 1] + "月";
        }
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return DAY_TENS[day / 10] + DIGITS[day % 10 - 1];
    }

    private static long utcDay(int year, int month, int day) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(year, month, day);
        return utc.getTimeInMillis();
    }

    private static int monthDays(int info, int month) {
        return (info & (1 << (4 + month))) != 0 ? 30 : 29;
    }

    private static int leapDays(int info) {
        if ((info & 0xf) == 0) {
            return 0;
        }
        return (info & 0x10) != 0 ? 30 : 29;
    }

    private static int yearDays(int info) {
        int days = leapDays(info);
        for (int month = 1; month <= 12; month++) {
            days += monthDays(info, month);
        }
        return days;
    }
}
