/*
 * Runs a two-step request chain before opening a payment-choice screen for one of several product
 * types. The header-info callback stores the whole response and its parsed body, then calls
 * payPackRequest with the body's item list. The pack callback later reads that stored response
 * again, so it depends on the header step having succeeded first. On pack success it picks the
 * target activity and the header-body type from payType, bundles the header body with the pack
 * serial number, payType and isDirectBack, and starts that activity. Failures in either step only
 * show a toast with the server description or error message.
 */
package com.lanvedor.service.module.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvedor.flight.entity.resbody.FlightGetPayHeaderInfoResBody;
import com.lanvedor.flight.payment.FlightChoosePaymentActivity;
import com.lanvedor.hotel.entity.resbody.HotelGetPayHeaderInfoResBody;
import com.lanvedor.hotel.payment.HotelChoosePaymentActivity;
import com.lanvedor.me.MailChoosePaymentActivity;
import com.lanvedor.me.VipChoosePaymentActivity;
import com.lanvedor.me.entity.resbody.MailGetPayHeaderInfoResBody;
import com.lanvedor.service.module.pay.entity.resbody.GetPayHeaderInfoResBody;
import com.lanvedor.service.module.pay.entity.resbody.PackResBody;
import com.lanvedor.train.entity.resbody.TrainGetPayHeaderInfoResBody;
import com.lanvedor.train.payment.TrainChoosePaymentActivity;
import com.qualerel.netframe.ResponseListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.urlroute.core.handler.RouteHandler;
import com.qualerel.utils.ui.ToastUtils;

/**
 * Function : 支付
 */
public class CommonPaymentAction extends BasePayAction {
    /**
     * Parsed header body from the first step, kept alongside the response it came from.
     */
    private GetPayHeaderInfoResBody resBody;
    /**
     * Kept so the pack callback can recast the same pre-parsed body to the product-specific
     * subtype chosen by payType.
     */
    private JsonResponse jsonResponse;

    @Override
    public void actEvent(Context context, RouteHandler matchRouteHandler) {
        super.actEvent(context, matchRouteHandler);
    }

    @Override
    protected ResponseListener getPayHeaderInfoCallback() {
        return new ResponseListener() {
            @Override
            public void onBizError(JsonResponse response, RequestInfo request) {
                ToastUtils.show(response.getRspDesc(), activity);
            }

            @Override
            public void onCanceled(CancelInfo info) {
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo request) {
                ToastUtils.show(errorInfo.getMessage(), activity);
            }

            @Override
            public void onSuccess(JsonResponse response, RequestInfo request) {
                jsonResponse = response;
                // Cast to the common type only to read itemList; the pack callback later casts
                // this same object to a subtype, so the parser must have produced that subtype or
                // that cast throws ClassCastException.
                resBody = (GetPayHeaderInfoResBody) response.getPreParseResponseBody();
                if (resBody == null) return;
                // Chains straight into the pack request, passing itemList as is with no null or
                // empty check.
                payPackRequest(resBody.itemList);
            }
        };
    }

    @Override
    protected ResponseListener getPayPackCallback() {
        return new ResponseListener() {
            @Override
            public void onBizError(JsonResponse response, RequestInfo request) {
                ToastUtils.show(response.getRspDesc(), activity);
            }

            @Override
            public void onCanceled(CancelInfo info) {
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo request) {
                ToastUtils.show(errorInfo.getMessage(), activity);
            }

            @Override
            public void onSuccess(JsonResponse response, RequestInfo request) {
                PackResBody packResBody = (PackResBody) response.getPreParseResponseBody();
                // A missing pack body stops here, before any screen is opened.
                if (packResBody == null) return;

                Class<?> clazz = null;
                Bundle bundle = new Bundle();
                // payType comes from the superclass. "1" to "3" each open their own screen with
                // their own header-body type, while "4" to "7" all cast to
                // MailGetPayHeaderInfoResBody; "4", "5" and "6" open VipChoosePaymentActivity and
                // "7" opens MailChoosePaymentActivity.
                if (TextUtils.equals("1", payType)) {// 机票
                    bundle.putSerializable("payHeaderInfo", (FlightGetPayHeaderInfoResBody) jsonResponse.getPreParseResponseBody());
                    clazz = FlightChoosePaymentActivity.class;
                } else if (TextUtils.equals("2", payType)) {// 酒店
                    bundle.putSerializable("payHeaderInfo", (HotelGetPayHeaderInfoResBody) jsonResponse.getPreParseResponseBody());
                    clazz = HotelChoosePaymentActivity.class;
                } else if (TextUtils.equals("3", payType)) {// 火车票
                    bundle.putSerializable("payHeaderInfo", (TrainGetPayHeaderInfoResBody) jsonResponse.getPreParseResponseBody());
                    clazz = TrainChoosePaymentActivity.class;
                } else if (TextUtils.equals("4", payType)) {
                    bundle.putSerializable("payHeaderInfo", (MailGetPayHeaderInfoResBody) jsonResponse.getPreParseResponseBody());
                    clazz = VipChoosePaymentActivity.class;
                } else if (TextUtils.equals("5", payType)) {
                    bundle.putSerializable("payHeaderInfo", (MailGetPayHeaderInfoResBody) jsonResponse.getPreParseResponseBody());
                    clazz = VipChoosePaymentActivity.class;
                } else if (TextUtils.equals("6", payType)) {
                    bundle.putSerializable("payHeaderInfo", (MailGetPayHeaderInfoResBody) jsonResponse.getPreParseResponseBody());
                    clazz = VipChoosePaymentActivity.class;
                } else if (TextUtils.equals("7", payType)) {
                    bundle.putSerializable("payHeaderInfo", (MailGetPayHeaderInfoResBody) jsonResponse.getPreParseResponseBody());
                    clazz = MailChoosePaymentActivity.class;
                }
                // Added whichever branch ran above, so every target screen receives packSerialNo,
                // payType and isDirectBack alongside payHeaderInfo.
                bundle.putString("packSerialNo", packResBody.packSerialNo);
                bundle.putString("payType", payType);
                bundle.putString("isDirectBack", isDirectBack);
                // activity, the context for the new screen, is inherited from the superclass.
                Intent intent = new Intent(activity, clazz);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        };
    }
}
