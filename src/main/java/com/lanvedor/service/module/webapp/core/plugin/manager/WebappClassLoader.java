/*
 * Resolves a JS API name to a plugin through one static map shared by the whole process, whose
 * values are class-name strings or Class objects. getWebappPluginClass returns the Class for
 * WebappPluginFactory to construct, getiWebappPlugin builds an instance directly with a
 * no-argument constructor, and loadWebappClass does reflective construction for any public
 * constructor signature. setCommonPlugin adds or replaces entries at runtime, so a lookup sees
 * whatever was registered before it.
 */
package com.lanvedor.service.module.webapp.core.plugin.manager;

import android.os.SystemClock;
import android.text.TextUtils;

import com.lanvedor.service.module.webapp.core.plugin.base.IWebappPlugin;
import com.qualerel.utils.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WebappClassLoader {
    /**
     * key:web端使用的api名称
     * value:实现Plugin实现名称
     */
    private static final HashMap<String, Object> mapApiName4subHandler = new HashMap<String, Object>() {
        {
            // These entries start as class-name strings, resolved with Class.forName on each
            // lookup; setCommonPlugin may store a Class object instead, which skips that step.
            put(PluginProxyConstant.GET_DATA, "com.lanvedor.service.module.webapp.core.plugin.utils.GetDataPlugin");
            put(PluginProxyConstant.SELECT_CITY, "com.lanvedor.service.module.webapp.plugin.SelectCityImpl");
            put(PluginProxyConstant.SELECT_TRAIN_CITY, "com.lanvedor.service.module.webapp.core.plugin.map.SelectTrainCityImpl");
            put(PluginProxyConstant.SELECT_FLIGHT_CITY,"com.lanvedor.service.module.webapp.core.plugin.map.SelectFlightCityImpl");
            put(PluginProxyConstant.SELECT_HOTEL_CITY,"com.lanvedor.service.module.webapp.core.plugin.map.SelectHotelCityImpl");
        }
    };

    /**
     * Returns null when the name has no entry, when the entry is neither String nor Class, or when
     * Class.forName throws, because every exception is swallowed.
     */
    public static Class<? extends IWebappPlugin> getWebappPluginClass(String apiName) {
        long time = SystemClock.elapsedRealtime();
        Class<? extends IWebappPlugin> cls = null;

        Object value = mapApiName4subHandler.get(apiName);
        try {
            if (value instanceof String) {
                cls = (Class<? extends IWebappPlugin>) Class.forName((String) value);
                LogUtils.debug("wrn loadClass", " time=" + (SystemClock.elapsedRealtime() - time));
            } else if (value instanceof Class) {
                cls = (Class<? extends IWebappPlugin>) value;
            }
        } catch (Exception e) {
        }

        return cls;
    }

    /**
     * Unlike getWebappPluginClass, this builds the instance itself through a no-argument
     * constructor, so a class whose only public constructor takes a WebappContext yields null;
     * null also comes back when the object is not an IWebappPlugin or construction throws.
     */
    public static IWebappPlugin getiWebappPlugin(String apiName) {
        long time = SystemClock.elapsedRealtime();
        IWebappPlugin iWebappPlugin = null;
        Object value = mapApiName4subHandler.get(apiName);
        if (value instanceof String) {
            Object obj = loadWebappClass((String) value, null);
            if (obj != null && obj instanceof IWebappPlugin) {
                LogUtils.debug("wrn loadClass", " time=" + (SystemClock.elapsedRealtime() - time));
                iWebappPlugin = (IWebappPlugin) obj;
            }
        } else if (value instanceof Class) {
            try {
                Object obj = ((Class<?>) value).newInstance();

                if (obj != null && obj instanceof IWebappPlugin) {
                    LogUtils.debug("wrn loadClass", " time=" + (SystemClock.elapsedRealtime() - time));
                    iWebappPlugin = (IWebappPlugin) obj;
                }
            } catch (Exception e) {
            }
        }

        return iWebappPlugin;
    }

    /**
     * Finds the public constructor whose parameter types are the map's keys and passes the map's
     * values as arguments; the LinkedHashMap keeps insertion order so types and values line up.
     * Example: {WebappContext.class: ctx} calls the (WebappContext) constructor with ctx, while
     * null or an empty map selects the no-argument one. An empty name returns null, and so does
     * each of the five caught reflection exceptions, after printing its stack trace.
     */
    public static Object loadWebappClass(String webappClass, LinkedHashMap<Class, Object> constructParams) {
        if (TextUtils.isEmpty(webappClass)) {
            return null;
        }

        try {
            Class<?> cls = Class.forName(webappClass);
            List<Class> lsClz = new ArrayList<>();
            List<Object> lsObj = new ArrayList<>();
            if (constructParams != null && constructParams.size() > 0) {
                for (Map.Entry entry: constructParams.entrySet()) {
                    lsClz.add((Class) entry.getKey());
                    lsObj.add(entry.getValue());
                }
            }

            Constructor constructor = cls.getConstructor(lsClz.toArray(new Class[]{}));

            return constructor.newInstance(lsObj.toArray());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }
    /**
     * Adds or overwrites the entry for an API name; a value that is neither a String nor a Class
     * makes both lookups return null.
     */
    public static void setCommonPlugin(String type, Object ob) {
        mapApiName4subHandler.put(type, ob);
    }

}
