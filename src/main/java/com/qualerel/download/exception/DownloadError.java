package com.qualerel.download.exception;

import com.qualerel.download.error.DownloadException;

/**
 * The failure handed to {@link com.qualerel.download.DownloadCallback#onFailed}; the same object
 * goes to onFailure.
 */
public class DownloadError extends DownloadException {

    public DownloadError(int errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }
}
