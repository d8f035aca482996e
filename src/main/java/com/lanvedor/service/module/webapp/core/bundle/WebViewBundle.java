package com.lanvedor.service.module.webapp.core.bundle;

import java.io.Serializable;

/**
 * What a web page is opened with, passed under "webViewBundle". A bundle with a projectId is an
 * offline module: path (projectId/page) is loaded from the unpacked package, which mode says
 * where to get ("file"/"file2" checked package, "dd" a whole zip from downloadUrlPre).
 */
public class WebViewBundle implements Serializable {
    public String url;
    public String title;
    /** module id, e.g. 4001 */
    public String projectId;
    /** page inside the webapp folder, e.g. 4001/index.html */
    public String path;
    public String mode;
    public String downloadUrlPre;
    /** e.g. "hideTitle" */
    public String options;
    public String extras;
    public String openParams;
    /** tag of the call that opened the page, given back with its result */
    public String tagName;
    public String reqTagName;
    public String jsonString;
    public String pageData;
    public String pageTag;
    public String tcwvshare;
}
