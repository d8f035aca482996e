// Stand-in for Tencent XG push (not served): registration for pushes.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Registers with no push server. The token is made from the device id, the app and an id kept per
 * install; without a network registering fails.
 */
public class XGPushManager {

    /** Code given to onFail when there is no network to reach the push server. */
    public static final int ERROR_NETWORK = 10004;

    public static void registerPush(final Context context, final XGIOperateCallback callback) {
        final String token = isOnline(context) ? token(context) : null;
        answer(new Runnable() {
            @Override
            public void run() {
                if (token == null) {
                    callback.onFail(context, ERROR_NETWORK, "network unavailable");
                } else {
                    callback.onSuccess(token, 0);
                }
            }
        });
    }

    public static void unregisterPush(final Context context, final XGIOperateCallback callback) {
        answer(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(context, 0);
            }
        });
    }

    private static void answer(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 40 hex digits, the same for this install of this app on this device. */
    private static String token(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
        String installId = prefs.getString("install_id", null);
        if (installId == null) {
            installId = UUID.randomUUID().toString();
            prefs.edit().putString("install_id", installId).apply();
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = androidId + "|" + context.getPackageName() + "|" + installId;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(seed.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
