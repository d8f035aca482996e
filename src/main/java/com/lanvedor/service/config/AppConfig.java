package com.lanvedor.service.config;

/**
 * Mutable public statics, so an assignment changes them for the whole process.
 */
public class AppConfig {
    public static String version = "2.3.0";

    public static String baseUrl = "https://api.service.example";
}
