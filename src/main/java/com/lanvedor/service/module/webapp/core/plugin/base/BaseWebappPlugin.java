/*
 * Base class for H5 plugins: it keeps the WebappContext handed to the constructor for subclasses,
 * logs the JS API name when the default subHandler runs, and reports USE_TYPE_ONCE, so
 * WebappPluginFactory builds a new instance for each call unless a subclass overrides supportType.
 */
package com.lanvedor.service.module.webapp.core.plugin.base;

import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.plugin.manager.WebappPluginConstant;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.qualerel.utils.LogUtils;

/**
 * Description : H5插件基类
 *
 */
public abstract class BaseWebappPlugin implements IWebappPlugin {
    protected WebappContext iWebapp;

    public BaseWebappPlugin(WebappContext iWebapp) {
        this.iWebapp = iWebapp;
    }

    @Override
    public void subHandler(H5CallContent h5CallContent) {
        // Subclasses that call super.subHandler, as AppLocatePlugin does, get this warning log on
        // every call.
        LogUtils.warn("wrn BaseWebappPlugin", h5CallContent.jsApiName);
    }

    @Override
    public int supportType() {
        return WebappPluginConstant.USE_TYPE_ONCE;

    }
}
