/*
 * Implements the traveler repository against the server. Each operation is delegated to
 * TravelerApi, and the network callbacks are translated into repository callbacks. For writes,
 * transport errors and business errors both become a TravelerFailInfo carrying a description text.
 * Loads end in a list, empty, or error. Callbacks are invoked directly on whatever thread the
 * network layer uses, without reposting.
 */
package com.lanvedor.service.module.traveler.repository.remote;

import com.lanvedor.service.component.activity.BaseActivity;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.service.module.traveler.entity.obj.Traveler;
import com.lanvedor.service.module.traveler.entity.obj.TravelerFailInfo;
import com.lanvedor.service.module.traveler.entity.reqbody.GetTravelersReqBody;
import com.lanvedor.service.module.traveler.entity.reqbody.RemoveTravelerReqBody;
import com.lanvedor.service.module.traveler.entity.resbody.GetTravelersResBody;
import com.lanvedor.service.module.traveler.repository.TravelerRepository;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public class NetworkTravelerRepository implements TravelerRepository {
    /**
     * Sends every request and supplies the account for the member id. TravelerApi sends nothing
     * when it is null, and the callback then never fires.
     */
    private BaseActivity activity;

    public NetworkTravelerRepository(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * On success the raw response is forwarded unparsed. A null traveler makes TravelerApi skip
     * the request, so the callback is not called.
     */
    @Override
    public void addTraveler(Traveler traveler, final OperationCallback callback) {
        TravelerApi.addTraveler(activity, traveler, new ResponseCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                // A transport error turns into a failure whose msg is the ErrorInfo description.
                if (callback != null) {
                    TravelerFailInfo travelerFailInfo = new TravelerFailInfo();
                    travelerFailInfo.msg = errorInfo.getDesc();
                    callback.onFailure(travelerFailInfo);
                }
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                // A business error carries a response, so the msg comes from its rsp description
                // instead.
                if (callback != null) {
                    TravelerFailInfo travelerFailInfo = new TravelerFailInfo();
                    travelerFailInfo.msg = response.getRspDesc();
                    callback.onFailure(travelerFailInfo);
                }
            }
        });
    }

    /**
     * Builds the query from the stored member id and the tag, sending an empty string for a null
     * tag.
     */
    @Override
    public void loadTravelers(String projectTag, final TravelerListCallback callback) {
        GetTravelersReqBody reqBody = new GetTravelersReqBody();
        reqBody.memberId = AccountPrefs.getInstance(activity).getMemberId();
        reqBody.projectTag = projectTag == null ? "" : projectTag;
        TravelerApi.queryTravelers(activity, reqBody, new ResponseCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                if (callback != null) {
                    GetTravelersResBody body = response.getResponseBody(GetTravelersResBody.class);
                    // A missing body or an empty linkerList is reported as onEmpty, so onLoaded
                    // only ever gets a non-empty list, passed on as parsed without cloning.
                    if (body != null && body.linkerList != null && !body.linkerList.isEmpty()) {
                        callback.onLoaded(body.linkerList);
                    } else {
                        callback.onEmpty();
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (callback != null) {
                    callback.onError(errorInfo);
                }
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                if (callback != null) {
                    // Business code "0001" is mapped to empty. Any other business code gives
                    // onError with null info, so callers must handle a null ErrorInfo.
                    if ("0001".equals(response.getRspCode())) {
                        callback.onEmpty();
                    } else {
                        callback.onError(null);
                    }
                }
            }
        });
    }

    /**
     * Sends only the member id and the linkerId. traveler must be non-null, because its linkerId
     * is read before the request is built.
     */
    @Override
    public void removeTraveler(Traveler traveler, final OperationCallback callback) {
        RemoveTravelerReqBody reqBody = new RemoveTravelerReqBody();
        reqBody.memberId = AccountPrefs.getInstance(activity).getMemberId();
        reqBody.linkerId = traveler.linkerId;
        TravelerApi.deleteTraveler(activity, reqBody, new ResponseCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (callback != null) {
                    TravelerFailInfo travelerFailInfo = new TravelerFailInfo();
                    travelerFailInfo.msg = errorInfo.getDesc();
                    callback.onFailure(travelerFailInfo);
                }
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                if (callback != null) {
                    TravelerFailInfo travelerFailInfo = new TravelerFailInfo();
                    travelerFailInfo.msg = response.getRspDesc();
                    callback.onFailure(travelerFailInfo);
                }
            }
        });
    }

    /**
     * Uses the same callback mapping as addTraveler; TravelerApi fills the member id on the
     * traveler before sending.
     */
    @Override
    public void updateTraveler(Traveler traveler, final OperationCallback callback) {
        TravelerApi.updateTraveler(activity, traveler, new ResponseCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (callback != null) {
                    TravelerFailInfo travelerFailInfo = new TravelerFailInfo();
                    travelerFailInfo.msg = errorInfo.getDesc();
                    callback.onFailure(travelerFailInfo);
                }
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                if (callback != null) {
                    TravelerFailInfo travelerFailInfo = new TravelerFailInfo();
                    travelerFailInfo.msg = response.getRspDesc();
                    callback.onFailure(travelerFailInfo);
                }
            }
        });
    }
}
