/*
 * Static front door of URL routing: factory methods create builders from a RouteLocation or a URL
 * string, loadConfig applies the annotated scheme and XML route file, and register records the
 * path and target classes declared by RouteMapping.
 */
package com.qualerel.urlroute;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.urlroute.annotation.RouteConfig;
import com.qualerel.urlroute.annotation.RouteMapping;
import com.qualerel.urlroute.core.RouteRequest;
import com.qualerel.urlroute.core.target.NoTarget;
import com.qualerel.urlroute.core.target.RouteRegistry;
import com.qualerel.urlroute.listener.RouteErrorListener;
import com.qualerel.urlroute.parse.RouteXmlParser;

public class Router {
    static RouteErrorListener errorListener;
    /**
     * Read by BaseRouter to decide whether route errors are logged.
     */
    static boolean debugEnabled = false;

    public static RouteBuilder from(RouteLocation location) {
        return new RouteBuilder(location);
    }

    public static NamedRouteBuilder fromUrl(String url) {
        return new NamedRouteBuilder(url);
    }

    public static RouteBuilder fromUrl(RouteLocation location) {
        return from(location);
    }

    /**
     * build and parse are aliases of fromUrl(String), as fromUrl(RouteLocation) is of from.
     */
    public static NamedRouteBuilder build(String url) {
        return fromUrl(url);
    }

    public static NamedRouteBuilder parse(String url) {
        return fromUrl(url);
    }

    public static void loadConfig(Context context, Class<?> clazz) {
        RouteConfig config = clazz.getAnnotation(RouteConfig.class);
        if (config != null) {
            RouteRequest.setDefaultScheme(config.scheme());
            String resId = config.xmlName();
            if (!TextUtils.isEmpty(resId)) {
                // getIdentifier looks the XML resource up by name in the app's package; Android
                // returns 0 when no such resource exists.
                RouteXmlParser.getInstance().parse(
                        context,
                        context.getResources().getIdentifier(resId, "xml", context.getPackageName()));
            }
        }
    }

    public static void setErrorListener(RouteErrorListener listener) {
        Router.errorListener = listener;
    }

    public static void register(Class<?> clazz) {
        RouteMapping routeMapping = clazz.getAnnotation(RouteMapping.class);
        if (routeMapping != null) {
            String[] paths = routeMapping.paths();
            Class<? extends NoTarget>[] pathTargets = routeMapping.pathTargets();
            // Pairs paths[i] with pathTargets[i] up to the shorter array; for paths {a, b, c} and
            // targets {X, NoTarget}, only a maps to X, since NoTarget marks an unused slot and c
            // has no partner.
            for (int i = 0, total = Math.min(pathTargets.length, paths.length); i < total; i++) {
                if (pathTargets[i] != NoTarget.class) {
                    RouteRegistry.getInstance().registerPath(paths[i], pathTargets[i]);
                }
            }

            Class<? extends NoTarget>[] handlers = routeMapping.targets();
            for (Class<? extends NoTarget> aClass : handlers) {
                if (aClass != NoTarget.class) {
                    RouteRegistry.getInstance().registerTarget(aClass);
                }
            }
        }
    }
}
