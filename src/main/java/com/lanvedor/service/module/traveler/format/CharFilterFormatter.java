/*
 * Removes every occurrence of a given set of characters from a string, either as a TextFormatter
 * or through the static removeChars helper. For example, "138 1234" with excluded {' '} becomes
 * "1381234".
 */
package com.lanvedor.service.module.traveler.format;

/**
 * 过滤指定字符
 */
public class CharFilterFormatter implements TextFormatter {
    private char[] excludedChars;

    public CharFilterFormatter(char[] excludedChars) {
        this.excludedChars = excludedChars;
    }

    /**
     * 根据指定字符列表移除输入字符
     *
     * @param from          输入字符串
     * @param excludedChars 被过滤的字符列表
     * @return 移除字符列表中的字符之后的结果
     */
    public static String removeChars(String from, char[] excludedChars) {
        CharFilterFormatter formatter = new CharFilterFormatter(excludedChars);
        return formatter.format(from);
    }

    /**
     * Searches the excluded array once for each input character, so the cost grows with text
     * length times array length. A duplicate entry in the array changes nothing.
     */
    private boolean isExcluded(char ch) {
        boolean ret = false;
        for (char excluded : this.excludedChars) {
            if (excluded == ch) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    @Override
    public String format(String text) {
        // Null and empty input are returned unchanged instead of as a new string.
        if (text == null || text.length() == 0) {
            return text;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            if (isExcluded(ch)) {
                continue;
            }
            builder.append(ch);
        }
        return builder.toString();
    }
}
