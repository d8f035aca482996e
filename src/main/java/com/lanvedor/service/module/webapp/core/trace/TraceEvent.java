package com.lanvedor.service.module.webapp.core.trace;

/**
 * One traced bridge event: its type, the API name, the JSON it carried and an optional note.
 */
public class TraceEvent {
    public WebappEventTracker.TraceType type;
    public String apiName;
    public String content;
    public String extra;

    public TraceEvent(WebappEventTracker.TraceType type, String apiName, String content, String extra) {
        this.type = type;
        this.apiName = apiName;
        this.content = content;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return type + " " + apiName + " " + content + (extra == null ? "" : " " + extra);
    }
}
