package com.qualerel.cache.io.async;

import com.qualerel.cache.CacheHandler;

import java.lang.reflect.Type;

/**
 * Writes a handler's entry off the calling thread, on the worker {@link CacheReader} uses.
 */
public class CacheWriter {
    private final CacheHandler handler;

    public CacheWriter(CacheHandler handler) {
        this.handler = handler;
    }

    /**
     * Stores value (a String as it is, other objects as JSON). The callback, if any, gets
     * whether it was stored, on the worker thread.
     */
    public void write(Object value, WriteCallback callback) {
        save(value, value == null ? null : value.getClass(), callback);
    }

    /**
     * Stores value as JSON of type.
     */
    public void save(final Object value, final Type type, final WriteCallback callback) {
        CacheReader.WORKER.execute(new Runnable() {
            @Override
            public void run() {
                boolean written = handler.writeObject(value, type);
                if (callback != null) {
                    callback.onWritten(written);
                }
            }
        });
    }

    public interface WriteCallback {
        void onWritten(boolean result);
    }
}
