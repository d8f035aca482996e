/*
 * Sends network requests through the shared NetFrame gateway and records each request id so that
 * outstanding requests can be cancelled together. When options are given, the caller's listener is
 * wrapped in TrackingCallback, which logs the service name and calls cancelRequest for the
 * finished request before passing the outcome on. Without options the listener goes to the gateway
 * unchanged. Recorded ids accumulate until cancelAll clears them.
 */
package com.lanvedor.service.module.webapp.core.request;

import android.content.Context;

import com.qualerel.netframe.GatewayFactory;
import com.qualerel.netframe.NetFrame;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.ResponseListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：网络请求管理类
 *
 */
public class WebappRequestManager {
    private NetFrame netRequester;
    /**
     * Filled on each send and emptied only by cancelAll, so ids of finished requests remain here.
     */
    private List<String> requestKeys;
    private Context context;
    private List<String> syncedKeys;
    private Map<String, Boolean> syncedFlags;
    private final String defaultTag = null;

    public WebappRequestManager(Context context) {
        this.context = context;
        requestKeys = new ArrayList<String>();
        syncedFlags = Collections.synchronizedMap(new HashMap<String, Boolean>());
        syncedKeys = Collections.synchronizedList(new ArrayList<String>());
        netRequester = GatewayFactory.getNetFrame();
    }

    /**
     * 向服务器发送请求
     *
     */
    public String sendRequest(NetRequest request, RequestOptions requestOptions, final ResponseListener listener) {
        // A null request sends nothing and returns null, so callers can read null as not sent.
        if (request == null) {
            return null;
        }

        // The id is recorded before sending so that cancelAll can reach the request while it is in
        // flight.
        String requestKey = request.getRequestId();
        requestKeys.add(requestKey);

        // Any non-null RequestOptions, whatever its fields, selects the tracking wrapper.
        if (requestOptions == null) {
            netRequester.sendRequest(request, listener);
        } else {
            netRequester.sendRequest(request, new TrackingCallback(listener));
        }

        return requestKey;
    }

    /**
     * Inner class so that it can call the manager's cancelRequest; it keeps the manager reachable
     * for as long as the gateway holds the callback.
     */
    private class TrackingCallback implements ResponseListener {
        private final ResponseListener delegate;

        public TrackingCallback(ResponseListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onBizError(JsonResponse response, RequestInfo requestInfo) {
            LogUtils.debug("--- request ---", String.format("onBizError [%s] !!!", requestInfo.getServiceName()));
            cancelRequest(requestInfo.getRequestKey());
            // The delegate may be null; the log and bookkeeping still run and the result is then
            // dropped.
            if (delegate != null) {
                delegate.onBizError(response, requestInfo);
            }
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {
            // Cancellation is only forwarded, with no log and no cancelRequest call.
            if (delegate != null) {
                delegate.onCanceled(cancelInfo);
            }
        }

        @Override
        public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
            LogUtils.debug("--- request ---", String.format("onError [%s] !!!", requestInfo.getServiceName()));
            cancelRequest(requestInfo.getRequestKey());
            if (delegate != null) {
                delegate.onError(errorInfo, requestInfo);
            }
        }

        @Override
        public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
            LogUtils.debug("--- request ---", String.format("onSuccess [%s] !!!", requestInfo.getServiceName()));
            cancelRequest(requestInfo.getRequestKey());
            if (delegate != null) {
                delegate.onSuccess(response, requestInfo);
            }
        }
    }

    public void cancelRequest(String key) {

    }

    /**
     * 取消所服务器请求
     */
    public void cancelAll() {
        // Each stored id is passed to the gateway, including ids whose requests already finished.
        // The list is then cleared, so a second call does nothing.
        if (requestKeys != null && !requestKeys.isEmpty()) {
            for (String key : requestKeys) {
                netRequester.cancelRequest(key);
            }
            requestKeys.clear();
        }
    }
}
