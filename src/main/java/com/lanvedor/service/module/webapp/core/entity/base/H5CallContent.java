package com.lanvedor.service.module.webapp.core.entity.base;

import android.text.TextUtils;

import com.google.mytcjson.reflect.TypeToken;
import com.lanvedor.service.module.webapp.core.utils.jsbridge.JsInterfaceType;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.utils.LogUtils;

/**
 * One call made by a page on a bridge object: the bridge, the API name, the raw JSON string and
 * the index of the plugin registered for it.
 */
public class H5CallContent {
    public JsInterfaceType jsInterfaceApi;
    public String jsApiName;
    public String formatString;
    public int pluginIndex = -1;

    public static H5CallContent createH5CallContent(JsInterfaceType jsInterfaceApi, String jsApiName, String formatString) {
        H5CallContent content = new H5CallContent();
        content.jsInterfaceApi = jsInterfaceApi;
        content.jsApiName = jsApiName;
        content.formatString = formatString;
        return content;
    }

    public H5CallContent setPluginIndex(int pluginIndex) {
        this.pluginIndex = pluginIndex;
        return this;
    }

    /**
     * The call with an empty JSON string taken as "{}", so that it still parses to an object.
     */
    public H5CallContent stringFormat() {
        if (TextUtils.isEmpty(formatString)) {
            formatString = "{}";
        }
        return this;
    }

    /**
     * Parses the JSON string with param as the given class. Malformed JSON gives null.
     */
    public <T extends BaseParamsObject> H5CallTObject<T> getH5CallContentObject(Class<T> paramClass) {
        if (TextUtils.isEmpty(formatString)) {
            return null;
        }
        try {
            return JsonHelper.getInstance().fromJson(formatString,
                    TypeToken.getParameterized(H5CallTObject.class, paramClass).getType());
        } catch (Exception e) {
            LogUtils.error("wrn h5 call", "jsApiName=" + jsApiName + " bad json: " + formatString);
            return null;
        }
    }
}
