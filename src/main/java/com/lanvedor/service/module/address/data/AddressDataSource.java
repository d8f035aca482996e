/*
 * Declares the asynchronous contract for receiver addresses: loads end in a list, an empty signal
 * or an error, and removals end in success with the response or failure with a message.
 */
package com.lanvedor.service.module.address.data;

import com.lanvedor.service.module.address.entity.obj.AddressObject;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;

import java.util.ArrayList;

public interface AddressDataSource {
    void loadAddresses(LoadAddressCallback callback);

    void removeAddress(AddressObject addressObject, RemoveAddressCallback callback);


    public interface LoadAddressCallback {
        void onLoaded(ArrayList<AddressObject> addresses);
        void onEmpty();
        void onError(ErrorInfo errorInfo);
    }

    public interface RemoveAddressCallback{
        void onSuccess(JsonResponse response);
        void onFail(String errorInfo);
    }
}
