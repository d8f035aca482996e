package com.qualerel.netframe.exception;

import com.qualerel.net.exception.HttpException;

/**
 * An exception marked with an additional tag.
 */
public class TaggedException extends HttpException {
    /**
     * Set once by the constructor to whatever the caller passes; null is not rejected.
     */
    private String tag;

    /**
     * @param tag     Custom tag, defined by the caller.
     * @param code    Error code.
     * @param message Brief message of the error.
     */
    public TaggedException(int code, String tag, String message) {
        super(code, message);
        this.tag = tag;
    }
}
