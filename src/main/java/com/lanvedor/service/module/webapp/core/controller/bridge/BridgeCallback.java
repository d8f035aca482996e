/*
 * Callback that receives bridge events: an on/off toggle, an H5CallContent call, and a URL.
 */
package com.lanvedor.service.module.webapp.core.controller.bridge;

import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;

public interface BridgeCallback {

    void onToggle(boolean enabled);

    void handleCall(H5CallContent call);

    void handleUrl(String url);

}
