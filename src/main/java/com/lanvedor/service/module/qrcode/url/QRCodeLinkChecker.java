/*
 * Classifies scanned text. isLink trims it and accepts it only when the whole string starts with
 * an http, https or tcbiz scheme. isTravelSiteUrl tells whether a link points at the app's own
 * hosts or tcbiz routes.
 */
package com.lanvedor.service.module.qrcode.url;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 二维码内容检测链接过滤器
 */
public class QRCodeLinkChecker {

    /**
     * 判断url是否是合法链接
     *
     */
    public static boolean isUrl(String url){
        if (TextUtils.isEmpty(url))
            return false;
        String regex = "^(http|https|tcbiz)://.*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(url);
        return matcher.matches();
    }
    /**
     * 扫描结果是否是可打开的链接 (http, https or the app's own tcbiz routes)
     */
    public static boolean isLink(String content){
        return isUrl(content == null ? null : content.trim());
    }
    /**
     * 判断url是否是本应用自己的链接
     *
     */
    public static boolean isTravelSiteUrl(String url){
        if (!TextUtils.isEmpty(url)){
            // Lowercasing first makes both the host test and the tcbiz prefix test
            // case-insensitive.
            url = url.toLowerCase();
            String host = Uri.parse(url).getHost();
            return (host != null && (host.contains(".17u.") || host.contains(".ly.")))
                || url.startsWith("tcbiz");
        }else {
            return false;
        }
    }
}
