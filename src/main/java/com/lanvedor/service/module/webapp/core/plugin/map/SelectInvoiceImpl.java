/*
 * Opens the common-info route to choose an invoice and sends the chosen InvoiceInfoObject back to
 * the calling page. subHandler handles every call routed to it without checking jsApiName. It puts
 * the invoice id in a Bundle, registers a result listener to get a request code, and starts
 * MineRoute.COMMON_INFO with that code. selectInvoice then answers the captured call.
 */
package com.lanvedor.service.module.webapp.core.plugin.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvedor.entity.obj.InvoiceInfoObject;
import com.lanvedor.service.config.route.MineRoute;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappResultListener;
import com.qualerel.urlroute.Router;

public class SelectInvoiceImpl extends BaseWebappPlugin {

    public SelectInvoiceImpl(WebappContext iWebapp) {
        super(iWebapp);
    }

    @Override
    public void subHandler(final H5CallContent h5CallContent) {
        super.subHandler(h5CallContent);
        H5CallTObject<InvoiceInfoObject> invoiceInfoObjectH5CallTObject = h5CallContent.getH5CallContentObject(InvoiceInfoObject.class);
        // The bundle exists even without parameters, so the route still starts, only without an
        // "invoiceId" entry.
        Bundle bundle = new Bundle();
        if (invoiceInfoObjectH5CallTObject != null && invoiceInfoObjectH5CallTObject.param != null) {
            String invoiceId = invoiceInfoObjectH5CallTObject.param.invoiceId;
            // An empty or null id is replaced by the literal string "invoiceId", so the key is set
            // whenever parameters exist.
            bundle.putString("invoiceId", TextUtils.isEmpty(invoiceId) ? "invoiceId" : invoiceId);
        }
        // The returned code becomes the request code, which links the route's result back to this
        // call's listener.
        int requestCode = iWebapp.getWebappCallbackHandler().registerResultListener(new WebappResultListener() {
            @Override
            public void onWebappResult(int requestCode, int resultCode, Intent data) {
                selectInvoice(data, h5CallContent);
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
    private void selectInvoice(Intent intent, H5CallContent h5CallData) {
        if (intent != null) {
            InvoiceInfoObject infoObject = (InvoiceInfoObject) intent.getSerializableExtra("object");
            if (infoObject != null) {
                iWebapp.getWebappCallbackHandler().sendCallback(h5CallData, infoObject);
            }
        }
    }

}
