/*
 * Starts an Alipay payment for an order and turns the outcome into UI feedback or EventBus events.
 * pay2 sends a gateway request through the owning activity, which shows a loading dialog while it
 * runs. On success the returned content string goes to the Alipay SDK's PayTask on a new thread.
 * That thread posts the SDK's result string to the handler, which parses it and then posts a
 * PayErrorInfo, shows a toast, or does nothing. Business errors are posted as a PayErrorEvent and
 * transport errors are shown as a toast.
 */
package com.lanvedor.service.module.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;
import com.alipay.sdk.app.PayTask;
import com.lanvedor.service.module.pay.api.PayServiceType;
import com.lanvedor.service.module.pay.entity.Result;
import com.lanvedor.service.module.pay.entity.reqbody.PaymentReq;
import com.lanvedor.service.module.pay.entity.resbody.AliSecurePayResponse;
import com.lanvedor.service.module.pay.model.PayErrorEvent;
import com.lanvedor.service.module.pay.model.PayErrorInfo;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ui.ToastUtils;

public class AliPayProcessor {
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs
     * this processor; results from the payment thread are delivered back there, which lets the
     * toast use the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only what 1 is handled; it matches the value the payment thread sets in pay2.
                case 1:
                    Result payResult = new Result((String) msg.obj);

                    String resultStatus = payResult.resultStatus;

                    // Status "9000" posts a PayErrorInfo with code 0 and the "alisecure" tag, the
                    // same tag onBizError uses below, so subscribers can tell this flow apart.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        PayErrorInfo payErrorEvent = new PayErrorInfo(0, "alisecure");
                        EventBus.getDefault().post(payErrorEvent);
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.show("支付结果确认中", activity);
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                        }

                    }
                    break;
            }
        }

    };
    private PayBaseActivity activity;

    public AliPayProcessor(PayBaseActivity developActivity) {
        this.activity = developActivity;
    }

    public void pay2(PaymentReq reqBody) {
        // The response body is pre-parsed as AliSecurePayResponse, which onSuccess casts back to.
        NetRequest netRequest = RequestFactory.create(new GatewayRequest(PayServiceType.ALISECUREPAY), reqBody, AliSecurePayResponse.class);
        activity.sendRequestBindDialog(netRequest, new ResponseListener() {
            @Override
            public void onBizError(JsonResponse response, RequestInfo request) {
                EventBus.getDefault().post(new PayErrorEvent(response.getRspCode(), response.getRspDesc(), "alisecure"));
            }

            @Override
            public void onCanceled(CancelInfo info) {

            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo request) {
                ToastUtils.show(errorInfo.getDesc(), activity);
            }

            @Override
            public void onSuccess(JsonResponse response, RequestInfo request) {
                final AliSecurePayResponse resp = (AliSecurePayResponse) response.getPreParseResponseBody();
                // A body that failed to parse ends the flow silently, with no event or toast.
                if (resp == null) return;

                final String content = resp.content;
                // PayTask.pay blocks, so it runs off the main thread and reports back through the handler
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(activity);
                        // Blocks this worker thread until the SDK returns its result string, which
                        // is why it is not run on the callback's thread.
                        String result = alipay.pay(content, true);

                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        // The Message carries the raw result string; the handler builds a Result
                        // from it.
                        handler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        });
    }

}
