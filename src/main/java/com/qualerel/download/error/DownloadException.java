package com.qualerel.download.error;

/**
 * Why a download failed. The error code is the HTTP status when the server refused the file,
 * else one of the negative codes here.
 */
public class DownloadException extends Exception {
    /**
     * The connection or the stream failed; the cause is the IOException.
     */
    public static final int ERROR_NETWORK = -1;
    /**
     * The file could not be written.
     */
    public static final int ERROR_FILE = -2;

    private final int errorCode;

    public DownloadException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
