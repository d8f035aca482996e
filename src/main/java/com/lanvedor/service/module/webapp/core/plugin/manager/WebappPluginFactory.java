/*
 * Registers plugin classes in a list whose positions serve as plugin indexes, and builds instances
 * from them, caching only those that report USE_TYPE_ALWAYS. A call by API name goes
 * callWebappPluginImpl, getIWebappPlugin, WebappClassLoader.getWebappPluginClass, then
 * getPluginInstance, which registers the class (reusing its index if already present) and hands
 * the index to newInstance. subHandler skips the lookup and uses the index already stored in the
 * call. The list only grows, so an index stays valid for the factory's lifetime.
 */
package com.lanvedor.service.module.webapp.core.plugin.manager;

import android.os.SystemClock;
import android.text.TextUtils;

import com.lanvedor.service.module.webapp.core.config.WebappConfigHolder;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.plugin.base.IWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.qualerel.utils.LogUtils;
import com.qualerel.utils.ui.ToastUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;

public class WebappPluginFactory implements IWebappPluginManager {
    // 存储插件Class，其下标即插件索引
    private ArrayList<Class<? extends IWebappPlugin>> listWebappPluginClass = new ArrayList<Class<? extends IWebappPlugin>>();

    /**
     * Index to cached instance; only USE_TYPE_ALWAYS plugins are put here, so USE_TYPE_ONCE
     * plugins are rebuilt on every call.
     */
    private HashMap<Integer, IWebappPlugin> mapWebappPluginInstance = new HashMap<Integer, IWebappPlugin>();

    @Override
    public void callWebappPluginImpl(WebappContext webActivity, H5CallContent h5CallContent) {

        // A null result covers an unknown API name, a class that fails to load or construct, and
        // an object that is not an IWebappPlugin; it is logged with the API name, and a toast may
        // be shown depending on the debug-mode setting.
        IWebappPlugin iWebappPlugin = getIWebappPlugin(webActivity, h5CallContent);
        if (iWebappPlugin != null) {

            iWebappPlugin.subHandler(h5CallContent);
        }
        else {
            if (!WebappConfigHolder.getInstance().isDebugMode()) {
                ToastUtils.show("webapp not support api_name=" + h5CallContent.jsApiName, webActivity.getWebappActivity());
            }
            LogUtils.debug("webapp BaseWebappPlugin", "" + h5CallContent.jsApiName + " hasn't impl");
        }
    }

    private IWebappPlugin getIWebappPlugin(WebappContext webActivity, H5CallContent h5CallContent) {
        final long time = SystemClock.elapsedRealtime();
        IWebappPlugin iWebappPlugin = null;

        // A null class from the loader registers as index -1, which newInstance turns into a null
        // plugin.
        Object objPlugin = getPluginInstance(webActivity, WebappClassLoader.getWebappPluginClass(h5CallContent.jsApiName));

        if (objPlugin != null && objPlugin instanceof IWebappPlugin) {
            LogUtils.warn("webapp initImp", "from string file, time=" + (SystemClock.elapsedRealtime() - time));
            iWebappPlugin = (IWebappPlugin) objPlugin;
        } else {
            LogUtils.debug("webapp initImp", "finish time=" + (SystemClock.elapsedRealtime() - time));
        }
        return iWebappPlugin;
    }

    /**
     * Returns the cached instance for the index when there is one, otherwise constructs the class
     * at that index. Example: index -1 makes listWebappPluginClass.get throw, which is caught, so
     * null comes back instead of an exception.
     */
    private IWebappPlugin newInstance(WebappContext webActivity, int index) {
        IWebappPlugin iWebappPlugin = mapWebappPluginInstance.get(index);
        if (iWebappPlugin == null) {
            try {
                Class<? extends IWebappPlugin> cls = listWebappPluginClass.get(index);
                if (cls != null) {
                    // Plugins must declare a constructor taking exactly one WebappContext;
                    // setAccessible lets a non-public one be used, and any failure leaves the
                    // result null.
                    Constructor<?> constructor = cls.getDeclaredConstructor(WebappContext.class);
                    constructor.setAccessible(true);
                    iWebappPlugin = (IWebappPlugin) constructor.newInstance(webActivity);
                }
            } catch (Exception e) {
            }
        }

        // Caching is decided by the instance's own supportType after construction, so a
        // USE_TYPE_ONCE plugin is built afresh on the next call.
        if (iWebappPlugin != null) {
            if (iWebappPlugin.supportType() == WebappPluginConstant.USE_TYPE_ALWAYS) {
                mapWebappPluginInstance.put(index, iWebappPlugin);
            }
        }

        return iWebappPlugin;
    }

    @Override
    public Object getPluginInstance(WebappContext webActivity, Class pluginClass) {
        int pluginIndex = setWebappPlugin(pluginClass);
        return newInstance(webActivity, pluginIndex);
    }

    /**
     * Registering A then B gives 0 and 1; registering A again finds it with indexOf and returns 0
     * without adding a duplicate. Null gives -1.
     */
    @Override
    public int setWebappPlugin(Class<? extends IWebappPlugin> pluginClass) {
        int pluginIndex = -1;

        if (pluginClass != null) {
            pluginIndex = listWebappPluginClass.indexOf(pluginClass);
            if (pluginIndex < 0) {
                listWebappPluginClass.add(pluginClass);
                pluginIndex = listWebappPluginClass.size() - 1;
            }
        }

        return pluginIndex;
    }

    @Override
    public int setWebappPlugin(String pluginName) {
        int pluginIndex = -1;

        if(!TextUtils.isEmpty(pluginName)) {
            Class<? extends IWebappPlugin> pluginClass = null;
            try {
                // A class name that fails to load leaves pluginClass null, so the method returns
                // -1, the same as for an empty name.
                pluginClass = (Class<? extends IWebappPlugin>) Class.forName(pluginName);
            }
            catch (Exception e) {
            }
            pluginIndex = setWebappPlugin(pluginClass);
        }
        return pluginIndex;
    }

    /**
     * Uses h5CallContent.pluginIndex as given, so the class must already be registered on this
     * factory; an unknown index yields null and no handler runs.
     */
    @Override
    public IWebappPlugin subHandler(WebappContext webActivity, H5CallContent h5CallContent) {
        IWebappPlugin iWebappPlugin = newInstance(webActivity, h5CallContent.pluginIndex);

        if (iWebappPlugin != null) {
            iWebappPlugin.subHandler(h5CallContent);
        }

        return iWebappPlugin;
    }
}
