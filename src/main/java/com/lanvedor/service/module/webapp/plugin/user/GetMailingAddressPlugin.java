/*
 * Opens the common address screen for an H5 page and sends the chosen address back. subHandler
 * parses MailingAddressParamsObject and passes any params.addressInfo to the route as the
 * serializable extra addressObject. It starts the route with a request code from a registered
 * result listener. handleAddressResult then reads the addressObject extra from the returned Intent
 * and replies with a MailingAddressCBData. The same extra key is used in both directions.
 */
package com.lanvedor.service.module.webapp.plugin.user;

import android.content.Intent;
import android.os.Bundle;

import com.lanvedor.service.config.route.AddressRoute;
import com.lanvedor.service.module.address.entity.obj.AddressObject;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappResultListener;
import com.lanvedor.service.module.webapp.entity.user.cbdata.MailingAddressCBData;
import com.lanvedor.service.module.webapp.entity.user.params.MailingAddressParamsObject;
import com.qualerel.urlroute.Router;

/**
 * 获取邮寄地址Plugin
 *
 */
public class GetMailingAddressPlugin extends BaseWebappPlugin {

    public GetMailingAddressPlugin(WebappContext iWebapp) {
        super(iWebapp);
    }

    /**
     * Sends a callback only when the result Intent, the parsed call and the returned address are
     * all non-null; otherwise the page gets no reply.
     */
    private void handleAddressResult(H5CallTObject<MailingAddressParamsObject> h5CallObject, Intent data) {
        if (data != null) {
            AddressObject addressObject = (AddressObject) data.getSerializableExtra("addressObject");
            if (h5CallObject != null && addressObject != null) {
                MailingAddressCBData cbData = new MailingAddressCBData();
                // memberId is cleared on the returned object before it goes into the reply, so the
                // reply carries null there.
                addressObject.memberId = null;
                cbData.addressInfo = addressObject;
                iWebapp.getWebappCallbackHandler().sendCallback(h5CallObject, cbData);
            }
        }
    }

    @Override
    public void subHandler(final H5CallContent h5CallContent) {
        super.subHandler(h5CallContent);
        final H5CallTObject<MailingAddressParamsObject> h5CallObject = h5CallContent.getH5CallContentObject(MailingAddressParamsObject.class);
        if(h5CallObject!=null) {
            // A call with no param still opens the screen, with a null address extra.
            AddressObject addressObject = null;
            if(h5CallObject.param!=null) {
                addressObject = h5CallObject.param.addressInfo;
            }
            Bundle data = new Bundle();
            data.putSerializable("addressObject", addressObject);
            Router.fromUrl(AddressRoute.COMMON_ADDRESS).withBundle(data).withRequestCode(iWebapp.getWebappCallbackHandler().registerResultListener(new WebappResultListener() {
                @Override
                public void onWebappResult(int requestCode, int resultCode, Intent data) {
                    handleAddressResult(h5CallObject, data);
                }
            })).start(iWebapp.getWebappActivity());
        }
    }
}
