package com.qualerel.download.entity;

/**
 * Progress of one download. The total is -1 while the server has not told the size.
 */
public class DownloadInfo {
    private volatile long downloadedBytes;
    private volatile long totalBytes;

    public DownloadInfo(long downloadedBytes, long totalBytes) {
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void update(long downloadedBytes, long totalBytes) {
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
    }
}
