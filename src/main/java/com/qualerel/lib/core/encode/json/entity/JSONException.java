package com.qualerel.lib.core.encode.json.entity;

/**
 * Thrown when text is not valid JSON or a key is missing.
 */
public class JSONException extends Exception {

    public JSONException(String message) {
        super(message);
    }

    public JSONException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
