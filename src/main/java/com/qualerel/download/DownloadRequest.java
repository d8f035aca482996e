package com.qualerel.download;

import java.io.File;

/**
 * What to download and where to put it. Build with {@link Builder}.
 */
public class DownloadRequest {
    private final String url;
    private final String directory;
    private final String fileName;
    private final int priority;

    private DownloadRequest(Builder builder) {
        url = builder.url;
        directory = builder.directory;
        fileName = builder.fileName;
        priority = builder.priority;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The file the download ends in.
     */
    public File getFile() {
        return new File(directory, fileName);
    }

    /**
     * Waiting downloads with a higher priority start first.
     */
    public int getPriority() {
        return priority;
    }

    public static class Builder {
        private String url;
        private String directory;
        private String fileName;
        private int priority;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder setUrl(String url) {
            return url(url);
        }

        public Builder dir(String directory) {
            this.directory = directory;
            return this;
        }

        public Builder setDirectory(String directory) {
            return dir(directory);
        }

        public Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setFileName(String fileName) {
            return fileName(fileName);
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public DownloadRequest build() {
            if (url == null || directory == null || fileName == null) {
                throw new IllegalStateException("url, directory and file name are required");
            }
            return new DownloadRequest(this);
        }
    }
}
