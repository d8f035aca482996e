/*
 * Opens a new web page for a result when H5 calls this plugin, and relays what that page returns
 * back to H5. The jump URL, open params and tag name from the call go into a WebViewBundle, which
 * WebViewLauncher starts together with a registered result listener. The listener reads the extras
 * DataCallbackPlugin writes and sends a callback. If the webapp is not active, the call is kept in
 * openNewUrlObject and replayed from a pause/resume listener once a resume finds the webapp
 * active.
 */
package com.lanvedor.service.module.webapp.core.plugin.web;

import android.content.Intent;
import android.text.TextUtils;

import com.lanvedor.service.module.webapp.core.bundle.WebViewBundle;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.entity.web.cbdata.DataCallbackCBData;
import com.lanvedor.service.module.webapp.core.entity.web.params.DataCallbackParamsObject;
import com.lanvedor.service.module.webapp.core.entity.web.params.OpenNewurlParamsObject;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.launcher.WebViewLauncher;
import com.lanvedor.service.module.webapp.core.utils.interfaces.PauseResumeListener;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappResultListener;

public class OpenNewUrlPlugin extends BaseWebappPlugin {
    /**
     * Call kept while the webapp was inactive, or null when nothing is pending; set only in the
     * inactive branch and cleared after a launch attempt.
     */
    private H5CallTObject<OpenNewurlParamsObject> openNewUrlObject;

    public OpenNewUrlPlugin(WebappContext iWebapp) {
        super(iWebapp);
    }

    private void open_newurl(H5CallContent h5CallContent) {
        // Runs for a fresh call or, with a null argument, for a kept one; with both null there is
        // nothing to do.
        if (openNewUrlObject != null || h5CallContent != null) {
            H5CallTObject<OpenNewurlParamsObject> h5CallTObject;
            if (h5CallContent == null) {// called again on resume with the call kept while the webapp was inactive
                h5CallTObject = openNewUrlObject;
            } else {
                h5CallTObject = h5CallContent.getH5CallContentObject(OpenNewurlParamsObject.class);
            }

            if (h5CallTObject != null) {
                // The new page is launched only while the webapp is active; otherwise the call is
                // kept below.
                if (iWebapp.getIWebappInfo().isActivation()) {
                    if (h5CallTObject.param != null && !TextUtils.isEmpty(h5CallTObject.param.jumpUrl)) {
                        WebViewBundle dataBundle = new WebViewBundle();
                        dataBundle.url = h5CallTObject.param.jumpUrl.replace("tcwvcnew", "tcopen");
                        // Title, extras and options are left empty; only the URL, open params and
                        // tag name come from the call.
                        dataBundle.title = "";
                        dataBundle.extras = null;
                        dataBundle.options = null;
                        dataBundle.openParams = h5CallTObject.param.openParams;
                        dataBundle.tagName = h5CallTObject.param.tagname;

                        // Whatever registerResultListener returns is passed as the launch's third
                        // argument; this is how the child page's result reaches this listener.
                        WebViewLauncher.startWebViewForResult(iWebapp.getWebappActivity(), dataBundle, iWebapp.getWebappCallbackHandler().registerResultListener(new WebappResultListener() {
                            @Override
                            public void onWebappResult(int requestCode, int resultCode, Intent data) {
                                // A result without an Intent sends no callback to H5.
                                if (data != null) {
                                    String resultStr = data.getStringExtra(DataCallbackPlugin.KEY_RESULT);
                                    String reqTagName = data.getStringExtra(DataCallbackPlugin.KEY_REQTAGNAME);
                                    DataCallbackCBData cbData = new DataCallbackCBData();
                                    cbData.reqTagname = reqTagName;
                                    cbData.result = resultStr;
                                    // The callback is sent against the call object that
                                    // DataCallbackPlugin stored in the child page, with that
                                    // page's result and tag name as data.
                                    H5CallTObject<DataCallbackParamsObject> h5CallTObject = (H5CallTObject<DataCallbackParamsObject>) data.getSerializableExtra(DataCallbackPlugin.KEY_DATACALLBACKOBJECT);
                                    iWebapp.getWebappCallbackHandler().sendCallback(h5CallTObject, cbData);
                                }
                            }
                        }));
                    }
                    // Cleared even when the jump URL was empty, so a kept call is replayed at most
                    // once.
                    openNewUrlObject = null;
                } else {
                    openNewUrlObject = h5CallTObject;
                    // The listener checks activation on every resume and removes itself only after
                    // replaying, so resumes while the webapp is still inactive leave it waiting.
                    iWebapp.getWebappCallbackHandler().addPauseResumeListener(new PauseResumeListener() {
                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onResume() {
                            if (iWebapp.getIWebappInfo().isActivation()) {
                                // A null argument makes open_newurl use openNewUrlObject instead
                                // of parsing a new call.
                                open_newurl(null);
                                iWebapp.getWebappCallbackHandler().removePauseResumeListener(this);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void subHandler(H5CallContent h5CallContent) {
        super.subHandler(h5CallContent);
        // Every call routed here is treated as an open-new-url request; jsApiName is not checked.
        open_newurl(h5CallContent);
    }
}
