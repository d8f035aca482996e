/*
 * Ends the current web page with a result when H5 sends a data-callback call. The parsed call, its
 * result value and the launch bundle's tag name are packed into an Intent under the three public
 * keys, which OpenNewUrlPlugin's result listener reads back. The Intent is set as RESULT_OK and
 * the activity is finished.
 */
package com.lanvedor.service.module.webapp.core.plugin.web;

import android.app.Activity;
import android.content.Intent;

import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.entity.web.params.DataCallbackParamsObject;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;

public class DataCallbackPlugin extends BaseWebappPlugin {
    public static final String KEY_DATACALLBACKOBJECT = "DataCallbackObject";
    public static final String KEY_REQTAGNAME = "reqTagName";
    public static final String KEY_RESULT = "result";

    public DataCallbackPlugin(WebappContext iWebapp) {
        super(iWebapp);
    }

    @Override
    public void subHandler(H5CallContent h5CallContent) {
        super.subHandler(h5CallContent);
        H5CallTObject<DataCallbackParamsObject> h5CallTObject = h5CallContent.getH5CallContentObject(DataCallbackParamsObject.class);
        // Without a parsed call or param, nothing is returned and the page stays open.
        if (h5CallTObject != null && h5CallTObject.param != null) {
            Intent intent = new Intent();
            intent.putExtra(KEY_RESULT, h5CallTObject.param.result);
            // The tag name comes from the bundle this page was launched with; with no bundle the
            // extra is absent and the reader gets null for it.
            if(iWebapp.getIWebappDataProvider().getBundle() != null)
            intent.putExtra(KEY_REQTAGNAME, iWebapp.getIWebappDataProvider().getBundle().tagName);
            // The whole call object is sent along so the opener can send its callback against it;
            // the reader takes it back with getSerializableExtra.
            intent.putExtra(KEY_DATACALLBACKOBJECT, h5CallTObject);
            iWebapp.getWebappActivity().setResult(Activity.RESULT_OK, intent);
            iWebapp.getWebappActivity().finish();
        }
    }
}
