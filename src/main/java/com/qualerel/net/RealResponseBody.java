package com.qualerel.net;

import java.nio.charset.Charset;

/**
 * A response body read fully into text, so it can be read any number of times.
 */
public class RealResponseBody {
    private final String content;
    private String charset = "UTF-8";

    public RealResponseBody(String content) {
        this.content = content == null ? "" : content;
    }

    public void setCharset(Charset charset) {
        if (charset != null) {
            this.charset = charset.name();
        }
    }

    public String string() {
        return content;
    }
}
