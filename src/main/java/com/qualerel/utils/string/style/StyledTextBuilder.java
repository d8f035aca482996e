/*
 * Wraps a SpannableStringBuilder to build styled text. The two-argument constructor places the
 * first occurrence of a highlight string in a text and colors it. Later setColor, setSize and
 * setStyle calls apply their spans to that same start..end range. The append methods only add text
 * after it, so those spans never cover appended text. When no range is found, start and end stay
 * 0.
 */
package com.qualerel.utils.string.style;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * 字符串高亮工具
 */
public class StyledTextBuilder {
    private SpannableStringBuilder builder = new SpannableStringBuilder();

    private String text;
    private String highlight;
    /**
     * This is the range used by every span the class sets. It stays 0..0 unless computeRange finds
     * a match, and no method changes it afterwards.
     */
    private int start = 0;
    private int end = 0;

    public StyledTextBuilder() {

    }

    public StyledTextBuilder(String text, String highlight) {
        this.text = text;
        this.highlight = highlight;
        // Text takes precedence over highlight as the content. With empty text the highlight alone
        // is shown and fully colored; with both empty, nothing is added and no span is set.
        if (TextUtils.isEmpty(text)) {
            if (TextUtils.isEmpty(highlight)) {
                return;
            }
            builder.append(highlight);
        } else {
            builder.append(text);
        }
        computeRange();
        // Passing 0 selects the fixed default color in setColor.
        setColor(0);
    }

    private void computeRange() {
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(highlight)) {
            // Only the first occurrence is used: text "abab" with highlight "b" gives start 1 and
            // end 2. If the highlight is absent, the range keeps 0..0.
            if (text.contains(highlight)) {
                start = text.indexOf(highlight);
                end = start + highlight.length();
            }
        } else if (TextUtils.isEmpty(text) && !TextUtils.isEmpty(highlight)) {
            start = 0;
            end = highlight.length();
        }
    }

    public Spanned getSpanned() {
        return builder;
    }

    public StyledTextBuilder setColor(int color) {
        int templateColor = color;
        // Zero is the sentinel for the built-in default, so a color value of 0 cannot itself be
        // requested.
        if (color == 0) {
            templateColor = 0xFFFF6633;
        }

        ForegroundColorSpan hightLightSpanColor = new ForegroundColorSpan(templateColor);
        builder.setSpan(hightLightSpanColor, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return this;
    }

    public StyledTextBuilder appendStyled(StyleString styledText) {
        // Appends whatever getText() returns; this method sets no span of its own.
        builder.append(styledText.getText());

        return this;
    }

    public StyledTextBuilder append(StyleString styledText) {
        return appendStyled(styledText);
    }

    /**
     * Appends text without style; null appends nothing.
     */
    public StyledTextBuilder append(CharSequence text) {
        if (text != null)
            builder.append(text);
        return this;
    }

    public CharSequence build() {
        return builder;
    }

    public StyledTextBuilder appendText(CharSequence text) {
        builder.append(text);

        return this;
    }

    public StyledTextBuilder appendString(String pre) {
        if (!TextUtils.isEmpty(pre))
            builder.append(pre);
        return this;
    }

    public SpannableStringBuilder getBuilder() {
        return builder;
    }

    public StyledTextBuilder setSize(int size) {
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);
        // The size is in pixels, as the AbsoluteSizeSpan(int) constructor takes it.
        builder.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return this;
    }

    public StyledTextBuilder setStyle(int style) {
        // Values of 0 or less add nothing. Typeface.BOLD, ITALIC and BOLD_ITALIC are positive, so
        // NORMAL (0) is the only standard style ignored.
        if (style > 0) {
            StyleSpan styleSpan = new StyleSpan(style);
            builder.setSpan(styleSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return this;
    }
}
