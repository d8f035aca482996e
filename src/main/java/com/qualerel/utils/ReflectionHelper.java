package com.qualerel.utils;

/**
 * The reflection helpers of {@link ReflectUtils} under the name the web view uses.
 */
public class ReflectionHelper extends ReflectUtils {

    private ReflectionHelper() {
    }
}
