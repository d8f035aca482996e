/*
 * Static helpers shared by the webapp code. They hold a lock-guarded buffer of requested resource
 * URLs and their timings, plus a map that keeps one URL per scheme and host. Regex checks sort a
 * URL into an IP address, an allowed URL or a trusted URL. addUrlRecord and cacheUrlByHost fill
 * the buffers, and clearUrlCache reports the URL and time lists, then empties all three
 * collections.
 */
package com.lanvedor.service.module.webapp.core.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebUrlUtils {
    /*
    缓冲链接，用于记录网页上的资源请求，
    在clearUrlCache()调用时提交至WebappTrendReporter
    * */
    public static ArrayList<String> urlCacheList = new ArrayList<>();
    /**
     * Kept parallel to urlCacheList: addUrlRecord appends to both under one lock, so index i in
     * each list refers to the same request.
     */
    public static ArrayList<String> urlTimeList = new ArrayList<>();
    /*
    * 检查url中不同的host，相同的只存一个
    * */
    public static HashMap<String, String> urlHostMap = new HashMap<>();
    /**
     * A zero-length array used only as a monitor; every access in this class to the three
     * collections synchronizes on it.
     */
    public static final byte[] cacheLock = new byte[0];
    public static void clearUrlCache() {
        synchronized (cacheLock) {
            WebappTrendReporter.reportAdResources(urlCacheList, urlTimeList);
            urlHostMap.clear();
            urlCacheList.clear();
            urlTimeList.clear();
        }
    }
    public static void cacheUrlByHost(String url) {
        synchronized (cacheLock) {
            String[] parts = url.split("/");
            if(parts.length >= 3){
                String type = parts[0];
                String host = parts[2];
                if (!urlHostMap.containsKey(type + "//" +host)) {
                    urlHostMap.put(type + "//" +host, url);
                }
            }
        }
    }
    public static void addUrlRecord(String url, String time) {
        synchronized (cacheLock) {
            urlCacheList.add(url);
            urlTimeList.add(time);
        }
    }

    public static boolean isIpUrl(String testURL) {
        if (TextUtils.isEmpty(testURL))
            return false;
        // Flag 2 is Pattern.CASE_INSENSITIVE; each group accepts digit runs of any length, so
        // values such as 999 also match, and anything may follow the fourth group.
        boolean isIp = Pattern.compile("^http(s|)://(\\d+)\\." + "(\\d+)\\." + "(\\d+)\\." + "(\\d+).*", 2).matcher(testURL).matches();
        return isIp;
    }

    public static boolean isAllowedUrl(String testURL) {
        if (TextUtils.isEmpty(testURL))
            return false;
        if (testURL.startsWith("file"))
            return true;
        Pattern p = Pattern.compile("^http(|s)://(?:[a-zA-Z0-9_-]+\\.)*(alpha\\.example|bravo\\.example|charlie\\.example|delta\\.example|echo\\.example|foxtrot\\.example|golf\\.example)([/?].*|)", 2);
        Matcher matcher = p.matcher(testURL);
        if (!matcher.matches()) {
        }
        return matcher.matches();
    }

    public static boolean isTrustedDomain(String testURL) {
        // Empty and non-http URLs count as trusted; only http and https URLs are matched against
        // the longer domain list.
        if (TextUtils.isEmpty(testURL) || !testURL.startsWith("http"))
            return true;
        Pattern p = 
                Pattern.compile("^http(s|)://(?:[a-zA-Z0-9_-]+\\.)*(alpha\\.example|bravo\\.example|charlie\\.example|delta\\.example|upaiyun\\.com|echo\\.example|foxtrot\\.example|qiniucdn\\.com|baidu\\.com|golf\\.example|qnssl\\.com|qq\\.com|amap\\.com|myqcloud\\.com|autonavi\\.com|google\\.cn|apple\\.com|fraudmetrix\\.cn)([/?].*|)", 2);
        return p.matcher(testURL).matches();
    }
}
