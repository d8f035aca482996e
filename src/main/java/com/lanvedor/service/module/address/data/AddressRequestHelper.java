/*
 * Builds gateway requests that query or remove receivers and sends them through the calling
 * activity, which passes the reply to the given listener.
 */
package com.lanvedor.service.module.address.data;

import com.lanvedor.service.component.activity.BaseActivity;
import com.lanvedor.service.module.address.entity.reqbody.GetReciverListReqBody;
import com.lanvedor.service.module.address.entity.reqbody.RemoveReciverReqBody;
import com.lanvedor.service.module.address.entity.webservice.AddressParameter;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseListener;

public class AddressRequestHelper {

    public static void queryReceivers(final BaseActivity activity, GetReciverListReqBody body,ResponseListener responseListener) {
        // With a null activity the query is dropped and the listener is never called.
        if (activity != null) {
            GatewayRequest request = new GatewayRequest(AddressParameter.QUERY_RECIVER);
            // Overwrites any memberId already in the body with the logged-in member's id.
            body.memberId= AccountPrefs.getInstance(activity).getMemberId();
            activity.sendRequest(RequestFactory.create(request, body), responseListener);
        }
    }
    public static void removeReceiver(final BaseActivity activity, RemoveReciverReqBody body,ResponseListener responseListener) {
        // Removal is skipped without calling the listener when the body or the activity is
        // missing, and unlike the query it expects memberId to be set already.
        if (body == null || activity == null) {
            return;
        }
        GatewayRequest request = new GatewayRequest(AddressParameter.REMOVE_RECIVER);
        activity.sendRequest(RequestFactory.create(request, body), responseListener);
    }
}
