/*
 * Finds the app's distribution channel by scanning the installed APK, read as a zip, for an entry
 * whose name contains "channel_" and taking the text after the underscore. The result is cached in
 * a static field; getChannel reads the APK only while that cache is empty, and initChannel can be
 * called first to supply a fallback.
 */
package com.lanvedor.service.module.device;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 获取包渠道号
 */
public class ChannelUtil {

    /**
     * An empty or null value makes every getChannel call scan the APK again.
     */
    private static String channelName;

    public static String getChannel(Context context) {
        if (TextUtils.isEmpty(channelName)) {
            initChannel(context, "");
        }
        return channelName;
    }

    public static void initChannel(Context context, String channelDefault) {
        try {
            channelName = readChannelFromApk(context, channelDefault);
        } catch (IOException e) {
            channelName = channelDefault;
        }
    }

    /**
     * 从apk中的zip包中读取channel信息
     *
     * @param context      Context
     * @param channelDefault 默认channel配置，用与无法读取时
     * @return 返回channel信息，无法读取时返回默认的channel配置
     * @throws IOException
     */
    private static String readChannelFromApk(Context context, String channelDefault) throws IOException {
        String apkPath = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        String channel = "";
        try {
            zipFile = new ZipFile(apkPath);
            Enumeration<?> entries = zipFile.entries();
            // The first matching entry in zip order wins, and the loop stops there.
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                if (!TextUtils.isEmpty(entryName) && entryName.contains("channel_")) {
                    channel = entryName;
                    break;
                }
            }
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // "META-INF/channel_abc" splits into two parts and yields "abc". A name with any other
        // underscore, such as "channel_a_b", splits into three parts and falls back to the
        // default, as does finding no entry, where "" splits into one part.
        String[] split = channel.split("_");
        if (split.length == 2) {
            return split[1];
        }
        return channelDefault;
    }
}
