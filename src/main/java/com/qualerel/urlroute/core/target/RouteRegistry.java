package com.qualerel.urlroute.core.target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The route table (filled by RouteXmlParser) and the interceptors (filled by Router.register):
 * named ones, looked up by an entry's interceptor name or by a route's "host/path", and the ones
 * registered without a path, which run on every route.
 */
public class RouteRegistry {
    private static final RouteRegistry INSTANCE = new RouteRegistry();

    private final HashMap<String, Entry> routes = new HashMap<>();
    private final HashMap<String, Class<? extends NoTarget>> namedInterceptors = new HashMap<>();
    private final List<Class<? extends NoTarget>> globalInterceptors = new ArrayList<>();

    private RouteRegistry() {
    }

    public static RouteRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * A later entry of the same host and path replaces the earlier one.
     */
    public synchronized void addRoute(String host, String path, String target, String interceptor) {
        routes.put(key(host, path), new Entry(target, interceptor));
    }

    public synchronized Entry findRoute(String host, String path) {
        return routes.get(key(host, path));
    }

    public synchronized void registerPath(String path, Class<? extends NoTarget> target) {
        namedInterceptors.put(path, target);
    }

    public synchronized void registerTarget(Class<? extends NoTarget> target) {
        if (!globalInterceptors.contains(target)) {
            globalInterceptors.add(target);
        }
    }

    public synchronized Class<? extends NoTarget> findInterceptor(String name) {
        return namedInterceptors.get(name);
    }

    public synchronized List<Class<? extends NoTarget>> getGlobalInterceptors() {
        return new ArrayList<>(globalInterceptors);
    }

    private static String key(String host, String path) {
        return host + "/" + path;
    }

    /**
     * One line of the table. The target is kept by class name and loaded when the route runs.
     */
    public static class Entry {
        public final String target;
        /**
         * Name of a registered interceptor, or null.
         */
        public final String interceptor;

        Entry(String target, String interceptor) {
            this.target = target;
            this.interceptor = interceptor;
        }
    }
}
