package com.lanvedor.service.module.webapp.core.trace;

import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.qualerel.utils.LogUtils;

/**
 * Writes the bridge traffic of the webapps to the debug log, with the url of the page it came
 * from.
 */
public class WebappEventTracker {

    public enum TraceType {
        /** a page called a bridge API */
        _h5_call,
        /** a tracking call went through */
        _h5_trace,
        /** a tracking call lacked its fields */
        _h5_err_trace,
        /** a get_data answer */
        _h5_get_data
    }

    private static final WebappEventTracker instance = new WebappEventTracker();

    public static WebappEventTracker getInstance() {
        return instance;
    }

    public void track(WebappContext context, TraceEvent event) {
        if (event == null) {
            return;
        }
        String pageUrl = context != null && context.getIWebappInfo() != null ? context.getIWebappInfo().getUrl() : null;
        LogUtils.debug("webapp trace", event + " page=" + pageUrl);
    }

    /**
     * Same as track.
     */
    public void trace(WebappContext context, TraceEvent event) {
        track(context, event);
    }
}
