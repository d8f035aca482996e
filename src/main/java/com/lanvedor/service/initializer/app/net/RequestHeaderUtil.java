/*
 * Builds the apmat request header as deviceId|i|timestamp|sequence. The timestamp is the current
 * time formatted as yyyyMMddHHmmssSSS, and the sequence is a zero-padded counter kept in static
 * state. buildHeader is synchronized, which serializes the counter updates that come through it.
 */
package com.lanvedor.service.initializer.app.net;

import android.content.Context;

import com.lanvedor.service.module.device.DeviceIdUtil;
import com.qualerel.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RequestHeaderUtil {

    private static String getTimestamp() {
        long time = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        java.util.Date d1 = new Date(time);
        String t1 = sdf.format(d1);
        return t1;
    }

    public synchronized static String buildHeader(Context context) {
        String header = String.format("%s|%s|%s|%s",
                DeviceIdUtil.getDeviceId(context), "i", getTimestamp(), RequestSequence.nextSequence());
        LogUtils.d("RequestFlowHandler", "header:" + header);
        return header;
    }

    // 请求序号，每过一分钟从 0 重新计数
    private static class RequestSequence {
        static long lastResetTime = -1;
        static int i = 0;

        public static String nextSequence() {
            // %05d sets a minimum width, so 7 becomes 00007 while 123456 keeps all six digits.
            return String.format("%05d", nextCounter());
        }

        private static int nextCounter() {
            if (lastResetTime == -1) {
                lastResetTime = System.currentTimeMillis();
            }
            long time = System.currentTimeMillis();
            // The reset is measured from the previous reset, not from clock minutes; the first
            // call only records the start time and returns 0.
            if (time - lastResetTime > 60 * 1000) {
                lastResetTime = time;
                i = 0;
            }
            return i++;
        }
    }
}
