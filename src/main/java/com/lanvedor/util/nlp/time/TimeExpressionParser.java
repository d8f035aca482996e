package com.lanvedor.util.nlp.time;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds Chinese time expressions in free text ("明天下午3点", "周五", "5月20日 14:30",
 * "下午两点半到四点") and turns each into a date.
 * <p>
 * The model stream (the TimeExp.m asset) holds the pattern that finds the expressions, one part
 * per line; lines starting with "#" are comments. What an expression means is worked out here.
 */
public class TimeExpressionParser {

    private static final Pattern CN_NUMBER = Pattern.compile("[零〇一二两三四五六七八九十]+");
    private static final Pattern YEAR = Pattern.compile("(\\d{2,4})年");
    private static final Pattern MONTH = Pattern.compile("(\\d{1,2})月");
    private static final Pattern DAY = Pattern.compile("(\\d{1,2})[日号]");
    private static final Pattern WEEK = Pattern.compile("(下下|下个|下|上个|上|本|这个|这)?(?:周|星期|礼拜)([1-7日天])");
    private static final Pattern CLOCK = Pattern.compile("(\\d{1,2})(?:[点时:：])(半|1刻|3刻|(\\d{1,2})分?)?");
    private static final String[] RELATIVE_DAYS = {"大后天", "后天", "明天", "明日", "明晚", "明早", "今天", "今日", "今晚", "今早", "昨天", "前天"};
    private static final int[] RELATIVE_OFFSETS = {3, 2, 1, 1, 1, 1, 0, 0, 0, 0, -1, -2};

    private final Pattern expressionPattern;
    private boolean preferFuture;
    private TimeParseResult[] results = new TimeParseResult[0];

    /**
     * @throws IOException when the model cannot be read
     */
    public TimeExpressionParser(InputStream model) throws IOException {
        StringBuilder pattern = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(model, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() > 0 && !line.startsWith("#")) {
                    pattern.append(line);
                }
            }
        } finally {
            reader.close();
        }
        if (pattern.length() == 0) {
            throw new IOException("empty time expression model");
        }
        expressionPattern = Pattern.compile(pattern.toString());
    }

    /**
     * With true, an expression that leaves a part open is read as the next such time that is not
     * past: "3点" said at 16:00 is 3:00 tomorrow, "周一" said on a Wednesday is next Monday.
     */
    public void setPreferFuture(boolean preferFuture) {
        this.preferFuture = preferFuture;
    }

    public void parse(String text) {
        parse(text, new Date());
    }

    /**
     * Reads the text against the given present; the results are then in getResults, in text
     * order. An expression without a day ("到5点") takes the day of the one before it.
     */
    public void parse(String text, Date now) {
        List<TimeParseResult> found = new ArrayList<TimeParseResult>();
        if (text != null) {
            Matcher matcher = expressionPattern.matcher(text);
            Calendar previous = null;
            while (matcher.find()) {
                String expression = matcher.group();
                if (expression.trim().length() == 0) {
                    continue;
                }
                TimeParseResult result = interpret(expression, now, previous);
                if (result != null) {
                    found.add(result);
                    previous = Calendar.getInstance();
                    previous.setTime(result.date);
                }
            }
        }
        results = found.toArray(new TimeParseResult[found.size()]);
    }

    public TimeParseResult[] getResults() {
        return results;
    }

    private TimeParseResult interpret(String expression, Date now, Calendar previous) {
        String text = toArabicNumbers(expression);
        Calendar today = Calendar.getInstance();
        today.setTime(now);
        clearTime(today);

        Calendar day = (Calendar) today.clone();
        boolean hasDay = false;

        // A relative day word ("明天", "今晚").
        for (int i = 0; i < RELATIVE_DAYS.length; i++) {
            if (text.contains(RELATIVE_DAYS[i])) {
                day.add(Calendar.DAY_OF_MONTH, RELATIVE_OFFSETS[i]);
                hasDay = true;
                break;
            }
        }

        // A weekday, in this week (Monday first) unless "下"/"上" moves it.
        Matcher week = WEEK.matcher(text);
        if (!hasDay && week.find()) {
            String digit = week.group(2);
            int weekday = "日".equals(digit) || "天".equals(digit) ? 7 : Integer.parseInt(digit);
            int current = (today.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
            day.add(Calendar.DAY_OF_MONTH, weekday - current);
            String shift = week.group(1);
            if (shift != null && shift.startsWith("下下")) {
                day.add(Calendar.DAY_OF_MONTH, 14);
            } else if (shift != null && shift.startsWith("下")) {
                day.add(Calendar.DAY_OF_MONTH, 7);
            } else if (shift != null && shift.startsWith("上")) {
                day.add(Calendar.DAY_OF_MONTH, -7);
            } else if (shift == null && preferFuture && day.before(today)) {
                day.add(Calendar.DAY_OF_MONTH, 7);
            }
            hasDay = true;
        }

        // A calendar date ("2019年5月20日", "5月20号", "20号").
        Matcher dayOfMonth = DAY.matcher(text);
        if (!hasDay && dayOfMonth.find()) {
            Matcher year = YEAR.matcher(text);
            Matcher month = MONTH.matcher(text);
            boolean hasYear = year.find();
            boolean hasMonth = month.find();
            int y = hasYear ? Integer.parseInt(year.group(1)) : today.get(Calendar.YEAR);
            if (y < 100) {
                y += 2000;
            }
            int m = hasMonth ? Integer.parseInt(month.group(1)) - 1 : today.get(Calendar.MONTH);
            int d = Integer.parseInt(dayOfMonth.group(1));
            if (m < 0 || m > 11 || d < 1 || d > 31) {
                return null;
            }
            day.clear();
            day.set(y, m, 1);
            day.set(Calendar.DAY_OF_MONTH, Math.min(d, day.getActualMaximum(Calendar.DAY_OF_MONTH)));
            if (preferFuture && day.before(today) && !hasYear) {
                day.add(hasMonth ? Calendar.YEAR : Calendar.MONTH, 1);
            }
            hasDay = true;
        }

        if (!hasDay && previous != null) {
            day = (Calendar) previous.clone();
            clearTime(day);
        }

        int hour = -1;
        int minute = 0;
        Matcher clock = CLOCK.matcher(text);
        if (clock.find()) {
            hour = Integer.parseInt(clock.group(1));
            String part = clock.group(2);
            if (part != null) {
                if ("半".equals(part)) {
                    minute = 30;
                } else if ("1刻".equals(part)) {
                    minute = 15;
                } else if ("3刻".equals(part)) {
                    minute = 45;
                } else if (clock.group(3) != null) {
                    minute = Integer.parseInt(clock.group(3));
                }
            }
        } else if (text.contains("中午")) {
            hour = 12;
        }
        if (hour > 24 || minute > 59) {
            return null;
        }
        if (hour < 0) {
            if (!hasDay) {
                return null;
            }
            return new TimeParseResult(day.getTime(), true, expression);
        }

        // The part of the day turns 3 into 15 for "下午3点"; "中午1点" is 13:00. An end without a day
        // or a part of the day keeps the afternoon of the one before it: "下午2点到4点" ends at 16:00.
        if (hour < 12 && (text.contains("下午") || text.contains("午后") || text.contains("傍晚")
                || text.contains("晚") || text.contains("夜")
                || (!hasDay && previous != null && previous.get(Calendar.HOUR_OF_DAY) >= 12
                        && !text.contains("晨") && !text.contains("早") && !text.contains("上午")))) {
            hour += 12;
        } else if (hour < 6 && text.contains("中午")) {
            hour += 12;
        }
        Calendar time = (Calendar) day.clone();
        time.add(Calendar.HOUR_OF_DAY, hour);
        time.add(Calendar.MINUTE, minute);
        if (!hasDay && previous == null && preferFuture && time.getTime().before(now)) {
            time.add(Calendar.DAY_OF_MONTH, 1);
        }
        return new TimeParseResult(time.getTime(), false, expression);
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * "二十三" becomes "23", "二〇一九" becomes "2019", "两" becomes "2".
     */
    static String toArabicNumbers(String text) {
        Matcher matcher = CN_NUMBER.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(out, String.valueOf(chineseToNumber(matcher.group())));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    private static long chineseToNumber(String chinese) {
        String digits = "零一二三四五六七八九";
        chinese = chinese.replace('〇', '零').replace('两', '二');
        int ten = chinese.indexOf('十');
        if (ten < 0) {
            // Digit by digit, as in years.
            long value = 0;
            for (int i = 0; i < chinese.length(); i++) {
                value = value * 10 + digits.indexOf(chinese.charAt(i));
            }
            return value;
        }
        long tens = ten == 0 ? 1 : digits.indexOf(chinese.charAt(ten - 1));
        long ones = ten + 1 < chinese.length() ? digits.indexOf(chinese.charAt(ten + 1)) : 0;
        return tens * 10 + ones;
    }
}
