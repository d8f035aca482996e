package com.qualerel.netframe.wrapper;

import android.os.Handler;

import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.ResponseListener;
import com.qualerel.netframe.engine.CacheEvents;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.exception.BizException;

/**
 * Desc: 一次异步请求的回调包装。解析在请求线程执行，结果通过 handler 回到其线程（主线程）通知监听者。
 * A null listener receives nothing.
 */
public abstract class ResponseWrapper {
    private final NetRequest netRequest;
    private final ResponseListener listener;
    private final Handler handler;
    private final RequestInfo requestInfo;

    private JsonResponse result;
    private boolean bizSuccess;

    public ResponseWrapper(NetRequest netRequest, ResponseListener listener, Handler handler) {
        this.netRequest = netRequest;
        this.listener = listener;
        this.handler = handler;
        this.requestInfo = new RequestInfo(netRequest);
    }

    /**
     * 解析响应，解析结果由 {@link #markResult} 记下，待 {@link #onResponse()} 通知。
     *
     * @return 缓存与统计用的属性
     * @throws BizException 响应不是约定的格式
     */
    public abstract CacheEvents.Attributes2 parseResponse(RealResponse response) throws BizException;

    /**
     * The request this wrapper answers.
     */
    protected NetRequest getInterceptor() {
        return netRequest;
    }

    protected void markResult(JsonResponse response, boolean success) {
        this.result = response;
        this.bizSuccess = success;
    }

    /**
     * 通知解析结果：业务成功回调 onSuccess，否则 onBizError。
     */
    public void onResponse() {
        final JsonResponse response = result;
        final boolean success = bizSuccess;
        post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onSuccess(response, requestInfo);
                } else {
                    listener.onBizError(response, requestInfo);
                }
            }
        });
    }

    public void onError(HttpException e) {
        final ErrorInfo errorInfo = new ErrorInfo(e);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onError(errorInfo, requestInfo);
            }
        });
    }

    public void onCanceled() {
        final CancelInfo cancelInfo = new CancelInfo(requestInfo);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onCanceled(cancelInfo);
            }
        });
    }

    private void post(Runnable r) {
        if (listener != null) {
            handler.post(r);
        }
    }
}
