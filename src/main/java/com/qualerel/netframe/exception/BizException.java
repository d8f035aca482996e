/*
 * HttpException carrying an error code, a message and an optional tag.
 */
package com.qualerel.netframe.exception;

import com.qualerel.net.exception.HttpException;

public class BizException extends HttpException {
    /**
     * @param code
     * @param detailMessage
     */
    public BizException(int code, String detailMessage) {
        // Delegates to the three-argument constructor with a null tag.
        this(code, null, detailMessage);
    }

    private String tag;

    public BizException(int code, String tag, String detailMessage) {
        super(code, detailMessage);
        this.tag = tag;
    }
}
