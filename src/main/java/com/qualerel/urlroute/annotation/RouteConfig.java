package com.qualerel.urlroute.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Read by Router.loadConfig from the class passed to it. scheme becomes the default scheme of
 * every route, and xmlName names the route table, an xml resource (res/xml/$[xmlName].xml).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouteConfig {
    String scheme() default "tctclient";

    /**
     * Host of the app's bridge routes. loadConfig does not read it.
     */
    String host() default "";

    /**
     * The app names no table, so the default is the one route table it has.
     */
    String xmlName() default "route_table";
}
