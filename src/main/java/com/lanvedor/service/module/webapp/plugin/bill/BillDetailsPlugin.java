/*
 * Handles an H5 call that opens the bill details page. The serial number from the call's
 * parameters goes into the route bundle. A result listener registered with the callback handler
 * supplies the request code, so the page's result comes back to handleBillDetailsResult.
 */
package com.lanvedor.service.module.webapp.plugin.bill;

import android.content.Intent;
import android.os.Bundle;

import com.lanvedor.service.config.route.BillRoute;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.entity.base.cbdata.BaseCBObject;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappResultListener;
import com.lanvedor.service.module.webapp.entity.bill.BillDetailParamsObject;
import com.qualerel.urlroute.Router;

public class BillDetailsPlugin extends BaseWebappPlugin {

    public BillDetailsPlugin(WebappContext webappContext) {
        super(webappContext);
    }

    private void openBillDetails(H5CallContent h5CallContent) {
        final H5CallTObject<BillDetailParamsObject> callObject = h5CallContent.getH5CallContentObject(BillDetailParamsObject.class);

        // Calls without parameters return with no reply to the page.
        if (null == callObject || null == callObject.param) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("serialNo", callObject.param.serialNo);
        // The returned code ties this listener to the result of the activity started below.
        int requestCode = iWebapp.getWebappCallbackHandler().addResultListener(new WebappResultListener() {
            @Override
            public void onWebappResult(int requestCode, int resultCode, Intent data) {
                handleBillDetailsResult(callObject, data);
            }
        });
        Router.from(BillRoute.BILL_DETAILS).withBundle(bundle).withRequestCode(requestCode).start(iWebapp.getWebappActivity());
    }

    /**
     * Ignores the result code and intent; the page is always sent an empty BaseCBObject.
     */
    private void handleBillDetailsResult(H5CallTObject<BillDetailParamsObject> callObject, Intent data) {
        // 回调H5
        iWebapp.getWebappCallbackHandler().callback(callObject, new BaseCBObject());
    }

    @Override
    public void subHandler(H5CallContent h5CallContent) {
        // The base handler runs first, then the bill page is opened.
        super.subHandler(h5CallContent);

        openBillDetails(h5CallContent);
    }
}
