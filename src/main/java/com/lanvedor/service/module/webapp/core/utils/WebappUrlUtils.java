/*
 * Decides whether the web container may load a URL, and detects custom URL schemes. In non-debug
 * configuration, only local file URLs and http(s) hosts under a fixed set of domain labels pass;
 * every decision is logged.
 */
package com.lanvedor.service.module.webapp.core.utils;

import android.text.TextUtils;

import com.lanvedor.service.module.webapp.core.config.WebappConfigHolder;
import com.qualerel.utils.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description : 链接检查、屏蔽
 */
public class WebappUrlUtils {

    // 非调试配置下限制链接：可信域名或本地文件才放行
    public static boolean isUrlAllowed(String checkUrl) {
        boolean allowed = true;
        // In debug configuration, every URL is allowed, including null or empty ones.
        if (!WebappConfigHolder.getInstance().isDebug()) {
            allowed = isTrustedDomain(checkUrl)
                    || (!TextUtils.isEmpty(checkUrl) && checkUrl.startsWith("file"));
        }
        LogUtils.info("wrn check url", checkUrl + " : " + allowed);
        return allowed;
    }

    public static boolean hasScheme(String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            final Pattern pattern = Pattern.compile("^.*://.*", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(url);
            return matcher.matches();
        }
        return false;
    }

    private static boolean isTrustedDomain(String checkUrl) {
        if (TextUtils.isEmpty(checkUrl)) {
            return false;
        }
        // The 10.x address prefix is accepted only when debug is on.
        if (WebappConfigHolder.getInstance().isDebug() && checkUrl.startsWith("http://10")) {
            return true;
        }
        final Pattern pattern = Pattern.compile("^(http|https)://([a-zA-Z0-9_-]+\\.)*(alphatrip|betatrip|gammatrip|deltatrip|epsilontrip|zetatrip)\\.[a-zA-Z]{2,6}([/?].*|)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(checkUrl);
        if (!matcher.matches()) {
        }

        return matcher.matches();
    }

}
