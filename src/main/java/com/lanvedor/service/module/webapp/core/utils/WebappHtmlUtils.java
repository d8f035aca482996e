/*
 * Converts HTML-escaped page text back to plain characters, and builds javascript: URLs that read
 * one element from the loaded page and hand its text or value to a method on the page's Android
 * bridge object.
 */
package com.lanvedor.service.module.webapp.core.utils;

import android.text.TextUtils;

/**
 * 处理html相关的工具类
 *
 */

public class WebappHtmlUtils {

    /**
     * 替换页面字符串里面的html转义字符
     */
    public static String unescapeHtml(String html) {
        if (!TextUtils.isEmpty(html)) {
            // Null or empty input is returned unchanged; each replaceAll pattern is plain text
            // with no regex metacharacters, so the replacements run in sequence over the whole
            // string.
            html = html.replaceAll("&quot;", "\"").replaceAll("&amp;", "&").
                    replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&nbsp;", " ");
        }
        return html;
    }

    public static String buildH5Script(String methodName, String name, boolean isTagName) {
        // The method name fills the first two slots: the script calls it only if it exists on
        // window.Android. It passes the first matching element's property, or an empty string when
        // nothing matches.
        String html = "javascript:window.Android && window.Android.%s && window.Android.%s((function(){var h5txt = document.%s('%s');" +
                " if(h5txt.length>0)" +
                "{ return h5txt[0].%s;}" +
                "return ''" +
                "})());";

        // For example, ("onText", "title", true) reads innerHTML of the first <title> element;
        // with false, it reads the value of the first element whose name attribute is "title".
        if (isTagName) {
            return String.format(html, methodName, methodName, "getElementsByTagName", name, "innerHTML");
        } else {
            return String.format(html, methodName, methodName, "getElementsByName", name, "value");
        }

    }


}
