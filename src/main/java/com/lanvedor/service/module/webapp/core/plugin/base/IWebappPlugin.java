/*
 * Contract for H5 plugins: subHandler takes one JS API call, and the value of supportType decides
 * whether WebappPluginFactory caches the instance (USE_TYPE_ALWAYS) or builds a new one each call
 * (USE_TYPE_ONCE).
 */
package com.lanvedor.service.module.webapp.core.plugin.base;

import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;

/**
 * Description : H5插件约束性接口
 *
 */
public interface IWebappPlugin {
    void subHandler(H5CallContent h5CallContent);

    /**
     * 此Plugin 是一次性还是可循环使用
     * {@link com.lanvedor.service.module.webapp.core.plugin.manager.WebappPluginConstant#USE_TYPE_ONCE,
     * com.lanvedor.service.module.webapp.core.plugin.manager.WebappPluginConstant#USE_TYPE_ALWAYS}
     */
    int supportType();
}
