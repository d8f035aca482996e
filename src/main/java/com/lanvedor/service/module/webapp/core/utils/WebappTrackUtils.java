/*
 * Serves H5 tracking calls. Each method parses the call's payload into a WebappTrackParamsObject
 * and checks one required field: pagename for page views, eventId for custom logs, category for
 * custom points. When the field is present, the method forwards the data to TrackAgent and records
 * a _h5_trace event through WebappEventTracker. Otherwise it records only a _h5_err_trace event
 * with the same API name and raw payload. Every exception, including one from parsing or tracing,
 * is caught and dropped, so a malformed page call never reaches the caller.
 */
package com.lanvedor.service.module.webapp.core.utils;

import android.text.TextUtils;

import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.entity.utils.params.WebappTrackParamsObject;
import com.lanvedor.service.module.webapp.core.trace.TraceEvent;
import com.lanvedor.service.module.webapp.core.trace.WebappEventTracker;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.qualerel.track.TrackAgent;
import com.qualerel.track.entity.TrackPageInfo;

/**
 * 处理日志、打点的工具类
 *
 */
public class WebappTrackUtils {


    /**
     * H5页面埋点
     */
    public static void trackPageView(WebappContext c, H5CallContent callContent) {
        try {
            // A null result, or a null param, means the payload could not be read into the params
            // type; both are routed to the error trace below.
            H5CallTObject<WebappTrackParamsObject> contentObject = callContent.getH5CallContentObject(WebappTrackParamsObject.class);
            if (contentObject != null && contentObject.param != null && !TextUtils.isEmpty(contentObject.param.pagename)) {
                TrackPageInfo pageInfo = new TrackPageInfo();
                pageInfo.resourceId = contentObject.param.resourceId;
                pageInfo.resourceCity = contentObject.param.rCity;
                // The page name is the only value this check requires; resourceId and rCity are
                // copied as they are and may be null.
                TrackAgent.getInstance(c.getWebappActivity()).trackPage(contentObject.param.pagename, pageInfo);

                // The success trace is written only after trackPage returns; if trackPage throws,
                // neither trace is recorded.
                WebappEventTracker.getInstance().trace(c, new TraceEvent(WebappEventTracker.TraceType._h5_trace, callContent.jsApiName, callContent.formatString, null));
            } else {
                WebappEventTracker.getInstance().trace(c, new TraceEvent(WebappEventTracker.TraceType._h5_err_trace, callContent.jsApiName, callContent.formatString, null));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 自定义日志
     */
    public static void trackEvent(WebappContext c, H5CallContent callContent) {
        try {
            H5CallTObject<WebappTrackParamsObject> contentObject = callContent.getH5CallContentObject(WebappTrackParamsObject.class);
            if (contentObject != null && contentObject.param != null && !TextUtils.isEmpty(contentObject.param.eventId)) {
                // An empty pagename selects an app-level event; a non-empty one ties the event to
                // that page.
                if (TextUtils.isEmpty(contentObject.param.pagename)) {
                    TrackAgent.getInstance(c.getWebappActivity()).trackEvent(c.getWebappActivity(), contentObject.param.eventId, contentObject.param.type);
                } else {
                    // The two empty strings are passed unchanged for this method's middle
                    // arguments, so page events carry only the page name, eventId and type.
                    TrackAgent.getInstance(c.getWebappActivity()).trackPageEvent(contentObject.param.pagename, "", "", contentObject.param.eventId, contentObject.param.type);
                }

                WebappEventTracker.getInstance().trace(c, new TraceEvent(WebappEventTracker.TraceType._h5_trace, callContent.jsApiName, callContent.formatString, null));
            } else {
                WebappEventTracker.getInstance().trace(c, new TraceEvent(WebappEventTracker.TraceType._h5_err_trace, callContent.jsApiName, callContent.formatString, null));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 自定义打点
     */
    public static void trackOptEvent(WebappContext c, H5CallContent callContent) {
        try {
            H5CallTObject<WebappTrackParamsObject> contentObject = callContent.getH5CallContentObject(WebappTrackParamsObject.class);
            if (contentObject != null && contentObject.param != null && !TextUtils.isEmpty(contentObject.param.category)) {

                WebappTrackParamsObject param = contentObject.param;
                // Only the exact string "1" selects a property-value event; null or any other
                // value, including " 1", falls through to a triggered event.
                if ("1".equals(param.eventType)) {
                    // 属性值型事件
                    TrackAgent.getInstance(c.getWebappActivity()).trackPropertyEvent(param.category, param.optLabel, param.optValue, param.desc);
                } else {
                    // 触发型事件
                    TrackAgent.getInstance(c.getWebappActivity()).trackOptEvent(param.category, param.action, param.optLabel, param.optValue, param.pagename);
                }

                WebappEventTracker.getInstance().trace(c, new TraceEvent(WebappEventTracker.TraceType._h5_trace, callContent.jsApiName, callContent.formatString, null));
            } else {
                WebappEventTracker.getInstance().trace(c, new TraceEvent(WebappEventTracker.TraceType._h5_err_trace, callContent.jsApiName, callContent.formatString, null));
            }
        } catch (Exception e) {
        }
    }

}
