/*
 * Colors every regex match in a text, merging matches that touch end to start into one span. A
 * malformed pattern or any other failure returns the source unchanged.
 */
package com.qualerel.utils.string.style;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexHighlighter {
    /**
     * 高亮字符串中表达式，相邻的匹配合并为一段
     */
    public static CharSequence highlight(CharSequence source, String regex, int color) {
        // start..end is the pending range, and a match that begins exactly at end extends it
        // instead of opening a new span. For example, pattern "a" on "aab" finds 0–1 and then 1–2,
        // which gives one span 0–2.
        int end = 0;
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder(source);
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(source);

            int start = 0;
            while (matcher.find()) {
                if (matcher.start() == end) {
                    end = matcher.end();
                    continue;
                }
                if (start != end)
                    builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                start = matcher.start();
                end = matcher.end();
            }
            // Flushes the last pending range, because the loop only emits a range when a later,
            // non-touching match replaces it.
            if (start != end)
                builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            return builder;
        } catch (Exception e) {
            return source;
        }
    }
}
