/*
 * Builds a gateway request for each traveler operation and sends it through the given activity,
 * which delivers the outcome to the listener. Nothing is sent when the activity is null. For add,
 * delete and update, nothing is sent when the body is null either, and the listener is then never
 * called.
 */
package com.lanvedor.service.module.traveler.repository.remote;

import com.lanvedor.service.component.activity.BaseActivity;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.service.module.traveler.entity.obj.Traveler;
import com.lanvedor.service.module.traveler.entity.reqbody.GetTravelersReqBody;
import com.lanvedor.service.module.traveler.entity.reqbody.RemoveTravelerReqBody;
import com.lanvedor.service.module.traveler.entity.webservice.TravelerParameter;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseListener;

public class TravelerApi {

    /**
     * 增加常用旅客
     */
    public static void addTraveler(BaseActivity activity, Traveler traveler, ResponseListener listener) {
        if (traveler != null && activity != null) {
            GatewayRequest request = new GatewayRequest(TravelerParameter.ADD_LINKER);
            // The member id is written onto the caller's traveler object before serialization, so
            // the request carries the current account.
            traveler.memberId = AccountPrefs.getInstance(activity).getMemberId();
            activity.sendRequest(RequestFactory.create(request, traveler), listener);
        }
    }

    /**
     * 批量获取常用旅客列表
     */
    public static void queryTravelers(BaseActivity activity, GetTravelersReqBody reqBody, ResponseListener listener) {
        if (activity != null) {
            GatewayRequest request = new GatewayRequest(TravelerParameter.QUERY_LINKER);
            // A null body is replaced by one that holds only the member id, so no project tag is
            // sent.
            if (reqBody == null) {
                reqBody = new GetTravelersReqBody();
                reqBody.memberId = AccountPrefs.getInstance(activity).getMemberId();
            }
            activity.sendRequest(RequestFactory.create(request, reqBody), listener);
        }
    }

    /**
     * 删除常用旅客
     */
    public static void deleteTraveler(BaseActivity activity, RemoveTravelerReqBody reqBody, ResponseListener listener) {
        // The member id is not filled in here; the body must already carry it, as it does when
        // NetworkTravelerRepository builds it.
        if (reqBody != null && activity != null) {
            GatewayRequest request = new GatewayRequest(TravelerParameter.REMOVE_LINKER);
            activity.sendRequest(RequestFactory.create(request, reqBody), listener);
        }
    }

    /**
     * 更新常用旅客
     */
    public static void updateTraveler(BaseActivity activity, Traveler traveler, ResponseListener listener) {
        if (traveler != null && activity != null) {
            GatewayRequest request = new GatewayRequest(TravelerParameter.UPDATE_LINKER);
            // As in addTraveler, the caller's traveler is changed in place before it is sent.
            traveler.memberId = AccountPrefs.getInstance(activity).getMemberId();
            activity.sendRequest(RequestFactory.create(request, traveler), listener);
        }
    }
}
