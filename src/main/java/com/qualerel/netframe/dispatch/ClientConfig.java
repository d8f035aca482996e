package com.qualerel.netframe.dispatch;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Desc: 一类请求的线程配置。同一配置下的所有 Dispatcher 共用一个线程池。
 */
public class ClientConfig {
    private final String name;
    private final int keepAliveSeconds;
    private final int maxThreads;
    private ExecutorService executor;

    /**
     * @param name             线程名前缀
     * @param keepAliveSeconds 空闲线程保留的秒数
     * @param maxThreads       同时执行的请求数上限，多出的排队
     */
    public ClientConfig(String name, int keepAliveSeconds, int maxThreads) {
        this.name = name;
        this.keepAliveSeconds = keepAliveSeconds;
        this.maxThreads = Math.max(1, maxThreads);
    }

    /**
     * Created on first use. Idle threads end after the keep-alive time.
     */
    public synchronized ExecutorService getExecutor() {
        if (executor == null) {
            ThreadPoolExecutor pool = new ThreadPoolExecutor(maxThreads, maxThreads,
                    keepAliveSeconds, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                    new ThreadFactory() {
                        private final AtomicInteger count = new AtomicInteger();

                        @Override
                        public Thread newThread(Runnable r) {
                            Thread t = new Thread(r, "netframe-" + name + "-" + count.incrementAndGet());
                            t.setDaemon(true);
                            return t;
                        }
                    });
            pool.allowCoreThreadTimeOut(true);
            executor = pool;
        }
        return executor;
    }
}
