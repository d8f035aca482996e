/*
 * Plugin manager operations: registering a plugin class, by Class or by class name, returns an
 * integer index; getPluginInstance registers and builds in one step; callWebappPluginImpl
 * dispatches a call by its JS API name, while WebappPluginFactory's subHandler dispatches by the
 * call's pluginIndex.
 */
package com.lanvedor.service.module.webapp.core.plugin.manager;

import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.plugin.base.IWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;

public interface IWebappPluginManager {
    void callWebappPluginImpl(WebappContext webActivity, H5CallContent h5CallContent);

    Object getPluginInstance(WebappContext webActivity, Class pluginClass);

    /**
     * 设置H5接口处理真正逻辑类
     */
    int setWebappPlugin(Class<? extends IWebappPlugin> pluginClass);
    /**
     * Plugin 反射 获得Class 并登记
     * @param pluginName 插件所在的Class 类名
     * @return Plugin 索引值
     */
    int setWebappPlugin(String pluginName);

    /**
     * 处理H5名称及回调接口
     */
    IWebappPlugin subHandler(WebappContext webActivity, H5CallContent h5CallContent);
}
