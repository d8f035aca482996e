package com.lanvedor.service.module.webapp.core.plugin.manager;

/**
 * Values returned by IWebappPlugin.supportType(). Only USE_TYPE_ALWAYS makes the factory cache the
 * instance.
 */
public class WebappPluginConstant {
    /**
     * 此H5 JSApi 在一个生命周期中只调用一次
     */
    public static final int USE_TYPE_ONCE = 0;

    /**
     * 此H5 JSApi 在一个生命周期中重复调用
     */
    public static final int USE_TYPE_ALWAYS = 1;
}
