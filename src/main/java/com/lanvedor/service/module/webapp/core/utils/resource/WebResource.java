/*
 * Holds a resource served from the local package folder: its MIME type, text encoding and open
 * content stream.
 */
package com.lanvedor.service.module.webapp.core.utils.resource;

import java.io.InputStream;

public class WebResource {
    public String mimeType;
    public String encoding;
    public InputStream content;

    public WebResource(String mimeType, String encoding, InputStream content) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.content = content;
    }
}
