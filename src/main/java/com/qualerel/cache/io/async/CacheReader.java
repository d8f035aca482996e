package com.qualerel.cache.io.async;

import com.qualerel.cache.CacheHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Reads a handler's entry off the calling thread. Reads and writes share one worker thread, so
 * they run in the order they were asked for.
 */
public class CacheReader {
    static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "cache-io");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final CacheHandler handler;

    public CacheReader(CacheHandler handler) {
        this.handler = handler;
    }

    /**
     * The callback gets the stored text, or null when there is no entry; it is called on the
     * worker thread.
     */
    public void read(final ReadCallback callback) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                Object value = handler.readString();
                if (callback != null) {
                    callback.onRead(value);
                }
            }
        });
    }

    public interface ReadCallback {
        void onRead(Object o);
    }
}
