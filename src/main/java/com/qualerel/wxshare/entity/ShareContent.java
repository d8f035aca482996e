package com.qualerel.wxshare.entity;

import android.text.TextUtils;

/**
 * What to share to WeChat. The type ("text", "img" or "webpage") may be set; when it is not, a
 * url makes a web page, else an image makes an image share, else it is text.
 */
public class ShareContent {

    public String type;
    public String title;
    public String content;
    public String text;
    public String description;
    public String url;
    public String imageUrl;
    /**
     * WeChat scene the content is sent to; set by the executor for the chosen target.
     */
    public int scene;

    public String getType() {
        if (!TextUtils.isEmpty(type)) {
            return type;
        }
        if (!TextUtils.isEmpty(url)) {
            return "webpage";
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            return "img";
        }
        return "text";
    }

    /**
     * Text of a text share: text, else content.
     */
    public String getText() {
        return !TextUtils.isEmpty(text) ? text : content;
    }

    /**
     * Description of a web page: description, else content, else text.
     */
    public String getDescription() {
        if (!TextUtils.isEmpty(description)) {
            return description;
        }
        return getText();
    }
}
