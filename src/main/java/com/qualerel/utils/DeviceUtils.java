package com.qualerel.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * Identifiers of this device, as sent in request headers.
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The ANDROID_ID of this device, or "" when the system has none.
     */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            // No resolver or no permission: no id.
        }
        return id == null ? "" : id;
    }

    /**
     * The Wi-Fi MAC address the system reports, or "" when Wi-Fi is not available.
     */
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
