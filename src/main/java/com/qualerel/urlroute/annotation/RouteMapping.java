/*
 * Runtime-visible class annotation that Router.register reads: paths pair by index with
 * pathTargets, while targets lists classes registered without a path.
 */
package com.qualerel.urlroute.annotation;

import com.qualerel.urlroute.core.target.NoTarget;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouteMapping {
    String[] paths() default {};

    Class<? extends NoTarget>[] pathTargets() default {};

    Class<? extends NoTarget>[] targets() default {};
}
