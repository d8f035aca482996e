package com.qualerel.utils.string.style;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * One piece of styled text for StyledTextBuilder: a text with an optional colour, size and
 * typeface style over its whole length. Colours and sizes (setSize, setTextSize) are resource
 * ids.
 */
public class StyleString {

    private final Context context;
    private final String text;
    private int colorRes;
    private int sizePx;
    private int style;

    public StyleString(Context context, String text) {
        this.context = context;
        this.text = text == null ? "" : text;
    }

    /**
     * Colour from a colour resource id.
     */
    public StyleString setColor(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public StyleString setTextColor(int colorRes) {
        return setColor(colorRes);
    }

    /**
     * Size from a dimension resource id.
     */
    public StyleString setSize(int dimenRes) {
        this.sizePx = context.getResources().getDimensionPixelSize(dimenRes);
        return this;
    }

    public StyleString setTextSize(int dimenRes) {
        return setSize(dimenRes);
    }

    /**
     * A Typeface style such as Typeface.BOLD (1); 0 adds none.
     */
    public StyleString setStyle(int style) {
        this.style = style;
        return this;
    }

    public StyleString build() {
        return this;
    }

    /**
     * The text with the chosen spans.
     */
    public CharSequence getText() {
        SpannableString spannable = new SpannableString(text);
        int end = text.length();
        if (colorRes != 0) {
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), 0, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (sizePx > 0) {
            spannable.setSpan(new AbsoluteSizeSpan(sizePx), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (style > 0) {
            spannable.setSpan(new StyleSpan(style), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
