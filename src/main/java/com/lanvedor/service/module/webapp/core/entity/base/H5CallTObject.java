package com.lanvedor.service.module.webapp.core.entity.base;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One H5 call parsed from its JSON string: the page's callback plugin and tag, and the typed
 * param object. Serializable, so screens opened for a result can carry it.
 */
public class H5CallTObject<T extends BaseParamsObject> implements Serializable {
    /** JS plugin the reply is sent to */
    public String CBPluginName;
    /** JS tag the reply is sent to */
    public String CBTagName;
    /** real API name of a common_api call */
    public String apiName;
    /** bridge options, e.g. callBackCache="true" */
    public HashMap<String, String> bridgeInfo;

    public T param;
}
