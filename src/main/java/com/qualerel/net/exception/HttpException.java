package com.qualerel.net.exception;

/**
 * A failed exchange with its error code: -1 invalid request, -2 transport error, -4 canceled,
 * -30 unreadable response, -40/-41 response signature, -51 HTTP status.
 */
public class HttpException extends Exception {
    private final int code;

    public HttpException(int code) {
        this(code, null);
    }

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public HttpException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
