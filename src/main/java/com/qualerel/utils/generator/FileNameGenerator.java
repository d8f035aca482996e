package com.qualerel.utils.generator;

/**
 * Unique names for new files: the current time in milliseconds, raised by one where it would
 * repeat an earlier name, so names never repeat and sort by creation.
 */
public class FileNameGenerator {

    private static final FileNameGenerator INSTANCE = new FileNameGenerator();

    private long lastId;

    protected FileNameGenerator() {
    }

    public static FileNameGenerator getInstance() {
        return INSTANCE;
    }

    public synchronized long nextId() {
        lastId = Math.max(lastId + 1, System.currentTimeMillis());
        return lastId;
    }

    public String generate() {
        return String.valueOf(nextId());
    }
}
