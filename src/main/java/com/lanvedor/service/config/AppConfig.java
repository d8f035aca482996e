package com.lanvedor.service.config;

/**
 * Mutable public statics, so an assignment changes them for the whole process.
 */
public class AppConfig {
    public static String version = "2.3.0";

    public static String baseUrl = "https://api.service.example";

    /** Where web packages download from when a route names no downloadUrlPre. */
    public static String webappPackageDomain = "http://203.0.113.10:8010/youlun/urltest/zip/";
}
