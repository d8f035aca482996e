/*
 * Lays input characters over a template, where each 'd' takes the next input character and any
 * other character is copied as a separator. Output stops at the end of the template or once input
 * runs out, so no trailing separator is added.
 */
package com.lanvedor.service.module.traveler.format;

/**
 * 套用模板
 */
public class TemplateFormatter implements TextFormatter {
    private String template;

    /**
     * 构造方法
     *
     * @param template 展示模板，字符d表示需要插入输入内容中的字符，其余字符用作分隔符
     */
    public TemplateFormatter(String template) {
        this.template = template;
    }

    /**
     * 根据指定模板格式化字符串
     *
     * @param digits   输入内容
     * @param template 展示模板，字符d表示需要插入输入内容中的字符，其余字符用作分隔符
     */
    public static String applyTemplate(String digits, String template) {
        TemplateFormatter formatter = new TemplateFormatter(template);
        return formatter.format(digits);
    }

    @Override
    public String format(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        char ch;
        int digitCount = 0;
        int displayCount = 0;
        // digitCount counts the separators emitted so far, so displayCount - digitCount indexes
        // the next input character. With "ddd dddd" and "1381234", positions 0-2 copy "138",
        // position 3 adds a space, and positions 4-7 copy text[3..6], giving "138 1234". With
        // "138", the loop stops at position 3 because 3 is not greater than 3.
        while (displayCount < this.template.length()
                && (text.length() + digitCount) > displayCount) {
            ch = this.template.charAt(displayCount);
            if (ch == 'd') {
                builder.append(text.charAt(displayCount - digitCount));
            } else {
                digitCount++;
                builder.append(ch);
            }
            displayCount++;
        }
        return builder.toString();
    }
}
