package com.qualerel.netframe.engine;

import com.qualerel.net.HttpTask;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.cache.ResponseCache;
import com.qualerel.netframe.dispatch.ClientConfig;
import com.qualerel.netframe.serv.Interceptor;
import com.qualerel.netframe.stats.RequestMetrics;
import com.qualerel.netframe.stats.StatsManager;
import com.qualerel.netframe.wrapper.ResponseWrapper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

/**
 * Desc: 请求调度。一个 Dispatcher 持有一个 {@link HttpTask}；同步请求在调用线程执行，
 * 异步请求在 {@link ClientConfig} 的线程池执行，结果交给 {@link ResponseWrapper}。
 * <p>
 * 每次请求：构造 RealRequest → 拦截器 onRequest（签名、会话头）→ 发送 → 拦截器 onResponse（校验）。
 * 设置了 {@link ResponseCache} 时，业务成功的响应被保存，网络失败时返回未过期的缓存。
 */
public class Dispatcher {
    // Used when ChainContext has no config for the type (not initialized yet).
    private static final ClientConfig FALLBACK_CONFIG = new ClientConfig("DEFAULT", 60, 3);

    private final ClientConfig config;
    private final HttpTask task;
    private final StatsManager stats;
    private ResponseCache responseCache;
    private final Map<String, Call> calls = new ConcurrentHashMap<>();

    public Dispatcher(ClientConfig config, HttpTask task) {
        this(config, task, null);
    }

    public Dispatcher(ClientConfig config, HttpTask task, StatsManager stats) {
        this.config = config != null ? config : FALLBACK_CONFIG;
        this.task = task;
        this.stats = stats != null ? stats : StatsManager.getInstance();
    }

    public void setResponseCache(ResponseCache responseCache) {
        this.responseCache = responseCache;
    }

    public HttpTask getHttpTask() {
        return task;
    }

    /**
     * The task's settings (timeouts, TLS), changed for this dispatcher only.
     */
    public HttpTask getConfig() {
        return task;
    }

    public Call newCall(NetRequest request) {
        return new Call(request);
    }

    /**
     * Cancels the request with this id. A waiting request is dropped; a running one is answered
     * with onCanceled instead of its result.
     */
    public void cancel(String requestId) {
        Call call = requestId == null ? null : calls.remove(requestId);
        if (call != null) {
            call.cancel();
        }
    }

    public class Call {
        private final NetRequest request;
        private RealRequest realRequest;
        private volatile boolean canceled;
        private Future<?> future;
        private boolean started;
        private ResponseWrapper wrapper;

        Call(NetRequest request) {
            this.request = request;
        }

        /**
         * Sends the request on the calling thread.
         */
        public RealResponse execute() throws HttpException {
            RequestMetrics metrics = new RequestMetrics(request);
            stats.onRequestStart(metrics);
            try {
                return proceed(metrics);
            } catch (HttpException e) {
                metrics.markFailed(e);
                throw e;
            } finally {
                finish(metrics);
            }
        }

        /**
         * Sends the request on the pool; the wrapper parses the response there and posts the
         * outcome.
         */
        public void enqueue(final ResponseWrapper wrapper) {
            this.wrapper = wrapper;
            calls.put(request.getRequestId(), this);
            synchronized (this) {
                future = config.getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (Call.this) {
                            if (future.isCancelled()) {
                                return;
                            }
                            started = true;
                        }
                        runAsync();
                    }
                });
            }
        }

        private void runAsync() {
            RequestMetrics metrics = new RequestMetrics(request);
            stats.onRequestStart(metrics);
            try {
                RealResponse response = proceed(metrics);
                if (canceled) {
                    throw new HttpException(-4, "Canceled");
                }
                CacheEvents.Attributes2 attrs = wrapper.parseResponse(response);
                metrics.mergeAttributes(attrs);
                if (responseCache != null && !response.getCacheFlag()) {
                    responseCache.save(request, realRequest, response, attrs);
                }
                if (canceled) {
                    throw new HttpException(-4, "Canceled");
                }
                wrapper.onResponse();
            } catch (HttpException e) {
                if (canceled || e.getCode() == -4) {
                    metrics.markAborted(e);
                    wrapper.onCanceled();
                } else {
                    metrics.markFailed(e);
                    wrapper.onError(e);
                }
            } catch (RuntimeException e) {
                // e.g. a body that does not fit the expected class
                HttpException err = new HttpException(-30, String.valueOf(e.getMessage()), e);
                metrics.markFailed(err);
                wrapper.onError(err);
            } finally {
                calls.remove(request.getRequestId());
                finish(metrics);
            }
        }

        private RealResponse proceed(RequestMetrics metrics) throws HttpException {
            long start = System.currentTimeMillis();
            realRequest = request.toRealRequest();
            if (realRequest == null) {
                throw new HttpException(-1, "The request body can't be built.");
            }
            Interceptor interceptor = request.getSpec().interceptor();
            if (interceptor != null) {
                interceptor.onRequest(realRequest);
            }
            metrics.putMetric("time-build", System.currentTimeMillis() - start);
            metrics.setRequest(realRequest);

            RealResponse response;
            try {
                start = System.currentTimeMillis();
                response = task.executed(realRequest);
                metrics.putMetric("time-rtt", System.currentTimeMillis() - start);
                if (interceptor != null) {
                    interceptor.onResponse(response);
                }
            } catch (HttpException e) {
                response = loadCache(e);
                if (response == null) {
                    throw e;
                }
            }
            metrics.setResponse(response);
            return response;
        }

        // Only transport errors (-2) and server errors (-51) fall back to a cached copy.
        private RealResponse loadCache(HttpException e) {
            if (responseCache == null || canceled || (e.getCode() != -2 && e.getCode() != -51)) {
                return null;
            }
            RealResponse cached = responseCache.load(request, realRequest);
            if (cached != null) {
                cached.setCacheFlag(true);
            }
            return cached;
        }

        private void finish(RequestMetrics metrics) {
            stats.onRequestFinish(metrics);
            stats.onRecycle(metrics);
        }

        void cancel() {
            canceled = true;
            boolean dropped;
            synchronized (this) {
                dropped = future != null && !started && future.cancel(false);
            }
            // A request that never started gets its onCanceled here.
            if (dropped && wrapper != null) {
                wrapper.onCanceled();
            }
        }
    }
}
