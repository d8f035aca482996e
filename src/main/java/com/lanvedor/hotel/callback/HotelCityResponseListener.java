package com.lanvedor.hotel.callback;

import com.qualerel.netframe.ResponseListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * Response listener of the hotel city requests: every result is ignored unless overridden, and a
 * success goes on to onSuccessResult.
 */
public abstract class HotelCityResponseListener implements ResponseListener {

    @Override
    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
        onSuccessResult(jsonResponse, requestInfo);
    }

    public void onSuccessResult(JsonResponse jsonResponse, RequestInfo requestInfo) {
    }

    @Override
    public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
    }

    @Override
    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
    }

    @Override
    public void onCanceled(CancelInfo cancelInfo) {
    }
}
