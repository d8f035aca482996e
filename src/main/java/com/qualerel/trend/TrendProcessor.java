/*
 * Buffers trend points and sends them to the gateway's ADD_TREND service. Points from collect wait
 * in a locked list; flush sends a copy and drops only those points once the request succeeds, so
 * points from a failed request are sent again on the next flush. A main-thread timer flushes every
 * timeoutMillis while in the foreground, and sendNow sends one point by itself, outside the list.
 */
package com.qualerel.trend;

import android.os.Handler;
import android.os.Looper;

import com.qualerel.netframe.GatewayFactory;
import com.qualerel.netframe.NetFrame;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.trend.entity.TrendPoint;
import com.qualerel.trend.entity.reqbody.TrendReqBody;
import com.qualerel.trend.entity.webservice.TrendParameter;
import com.qualerel.utils.LogUtils;

import java.util.ArrayList;

class TrendProcessor {
    /**
     * Empty array used only as the monitor guarding pendingPoints.
     */
    private final byte[] lock = new byte[0];
    /**
     * Reschedules itself after each flush, so with the default 120000 ms a flush runs about every
     * two minutes until enterBackground removes it.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (foreground) {
                LogUtils.log(LOGTAG, "Time up");
                flush();
                scheduleTimeout();
            }
        }
    };
    private final NetFrame client = GatewayFactory.create();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<TrendPoint> pendingPoints = new ArrayList<>();
    // 上报接口
    private final GatewayRequest requestSender = new GatewayRequest(TrendParameter.ADD_TREND);
    private boolean foreground = true;
    private long timeoutMillis = 120000;

    private static final String LOGTAG = "TrendProcessor";

    TrendProcessor() {
        scheduleTimeout();
    }

    private void scheduleTimeout() {
        handler.postDelayed(timeoutTask, timeoutMillis);
    }

    /**
     * Nothing here sets foreground back to true, so after this call the timer is neither run nor
     * rescheduled.
     */
    void enterBackground() {
        if (foreground) {
            LogUtils.log(LOGTAG, "To background");
            foreground = false;
            handler.removeCallbacks(timeoutTask);
        }
    }

    void collect(TrendPoint point) {
        synchronized (lock) {
            LogUtils.log(LOGTAG, "Collection data");
            pendingPoints.add(point);
        }
    }

    void flush() {
        // The lock stops collect from changing the list while it is copied. The sent points stay in
        // the list until the success callback removes them.
        synchronized (lock) {
            if (!pendingPoints.isEmpty()) {
                LogUtils.log(LOGTAG, "Commit all data");
                TrendReqBody reqBody = new TrendReqBody();
                final ArrayList<TrendPoint> sent = new ArrayList<>(pendingPoints);
                reqBody.pointList.addAll(sent);
                NetRequest request = RequestFactory.build(requestSender, reqBody);
                client.sendRequest(request, new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonResponse response, RequestInfo info) {
                        synchronized (lock) {
                            // TrendPoint does not override equals, so removeAll matches by
                            // identity, and points collected while the request was in flight stay
                            // in the list.
                            pendingPoints.removeAll(sent);
                        }
                    }
                });
            }
        }
    }

    void sendNow(TrendPoint point) {
        TrendReqBody reqBody = new TrendReqBody();
        reqBody.pointList.add(point);
        NetRequest request = RequestFactory.build(requestSender, reqBody);
        // No callback is given, so a failed single send is not retried.
        client.sendRequest(request, null);
    }
}
