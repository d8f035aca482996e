/*
 * Opens the common-info route to choose a mailing address and sends the chosen AddressObject back
 * to the calling page. subHandler handles every call routed to it without checking jsApiName. It
 * puts the address id in a Bundle, registers a result listener for a request code, and starts
 * MineRoute.COMMON_INFO with that code. selectMailingCb then answers the captured call.
 */
package com.lanvedor.service.module.webapp.core.plugin.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvedor.service.config.route.MineRoute;
import com.lanvedor.service.module.address.entity.obj.AddressObject;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappResultListener;
import com.qualerel.urlroute.Router;

public class SelectMailingImpl extends BaseWebappPlugin {

    public SelectMailingImpl(WebappContext iWebapp) {
        super(iWebapp);
    }

    @Override
    public void subHandler(final H5CallContent h5CallContent) {
        super.subHandler(h5CallContent);
        H5CallTObject<AddressObject> addressObjectH5CallTObject = h5CallContent.getH5CallContentObject(AddressObject.class);
        // The bundle exists even without parameters, so the route still starts, only without an
        // "addressId" entry.
        Bundle bundle = new Bundle();
        if (addressObjectH5CallTObject != null && addressObjectH5CallTObject.param != null) {
            String addressId = addressObjectH5CallTObject.param.addressId;
            // An empty or null id is replaced by the literal string "addressId", so the key is set
            // whenever parameters exist.
            bundle.putString("addressId", TextUtils.isEmpty(addressId) ? "addressId" : addressId);
        }
        // The returned code becomes the request code, which links the route's result back to this
        // call's listener.
        int requestCode = iWebapp.getWebappCallbackHandler().registerResultListener(new WebappResultListener() {
            @Override
            public void onWebappResult(int requestCode, int resultCode, Intent data) {
                selectMailingCb(data, h5CallContent);
            }
        });
        Router.from(MineRoute.COMMON_INFO)
                .withBundle(bundle)
                .withRequestCode(requestCode)
                .start(iWebapp.getWebappActivity());
    }

    /**
     * Nothing is sent when either the result intent or its "object" extra is null.
     */
    private void selectMailingCb(Intent intent, H5CallContent h5CallData) {
        if (intent != null) {
            AddressObject addressObject = (AddressObject) intent.getSerializableExtra("object");
            if (addressObject != null) {
                iWebapp.getWebappCallbackHandler().sendCallback(h5CallData, addressObject);
            }
        }
    }

}
