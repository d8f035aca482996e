/*
 * Loads and removes addresses over the network. Each call builds a request body carrying the
 * current member id and sends it through AddressRequestHelper from the held activity. The three
 * network outcomes (success, business error and transport error) are then mapped onto the narrower
 * AddressDataSource callbacks.
 */
package com.lanvedor.service.module.address.data;

import com.lanvedor.service.component.activity.BaseActivity;
import com.lanvedor.service.module.address.entity.obj.AddressObject;
import com.lanvedor.service.module.address.entity.reqbody.GetReciverListReqBody;
import com.lanvedor.service.module.address.entity.reqbody.RemoveReciverReqBody;
import com.lanvedor.service.module.address.entity.resbody.GetReciverListResBody;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public class RemoteAddressDataSource implements AddressDataSource {
    private BaseActivity activity;

    public RemoteAddressDataSource(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void loadAddresses(final LoadAddressCallback callback) {
        GetReciverListReqBody reqBody = new GetReciverListReqBody();
        // queryReceivers sets memberId again from the same preference, so this value is replaced
        // by an identical one.
        reqBody.memberId = AccountPrefs.getInstance(activity).getMemberId();
        AddressRequestHelper.queryReceivers(activity, reqBody, new ResponseCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                // A null callback drops the reply without parsing it.
                if (callback != null) {
                    GetReciverListResBody resBody = response.getResponseBody(GetReciverListResBody.class);
                    // A missing body, missing list or empty list all become onEmpty, so onLoaded
                    // only receives a list with at least one address.
                    if (resBody != null && resBody.reciverList != null && !resBody.reciverList.isEmpty()) {
                        callback.onLoaded(resBody.reciverList);
                    } else {
                        callback.onEmpty();
                    }
                }
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                if (callback != null) {
                    // Response code "0001" is reported as no addresses rather than a failure;
                    // every other business code becomes onError with null ErrorInfo, so listeners
                    // must accept null.
                    if ("0001".equals(response.getRspCode())) {
                        callback.onEmpty();
                    } else {
                        callback.onError(null);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (callback != null) {
                    callback.onError(errorInfo);
                }
            }
        });
    }

    @Override
    public void removeAddress(AddressObject addressObject, final RemoveAddressCallback callback) {
        RemoveReciverReqBody reqBody = new RemoveReciverReqBody();
        reqBody.memberId = AccountPrefs.getInstance(activity).getMemberId();
        // addressObject must not be null, since its addressId becomes the receiver id sent for
        // removal.
        reqBody.reciverId = addressObject.addressId;
        AddressRequestHelper.removeReceiver(activity, reqBody, new ResponseCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                if (callback != null) {
                    // Business errors pass on the server's description text, and transport errors
                    // pass ErrorInfo's description, so onFail always gets a message string rather
                    // than an error object.
                    callback.onFail(response.getRspDesc());
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (callback != null) {
                    callback.onFail(errorInfo.getDesc());
                }
            }
        });
    }
}
