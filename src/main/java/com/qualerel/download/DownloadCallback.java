package com.qualerel.download;

import com.qualerel.download.error.DownloadException;

/**
 * Events of one download, all on the main thread; override the ones you need. A failure is
 * reported to both {@link #onFailure} and {@link #onFailed} with the same error.
 */
public abstract class DownloadCallback {

    /**
     * @param progress whole percent, 0 while the size is unknown
     */
    public void onProgress(String id, long downloadedBytes, long totalBytes, int progress) {
    }

    public void onSuccess(String id, String filePath) {
    }

    public void onFailure(String id, DownloadException e) {
    }

    public void onFailed(String id, DownloadException error) {
    }

    public void onCancel(String id) {
    }
}
