/*
 * Returns a persistent random identifier for this install. It is stored in global preferences
 * under "deviceid" and generated on the first call that finds none.
 */
package com.lanvedor.service.module.device;

import android.content.Context;
import android.text.TextUtils;

import com.lanvedor.service.global.prefs.GlobalPrefs;
import com.qualerel.utils.storage.SharedPreferencesHelper;

import java.util.UUID;

public class DeviceIdUtil {
    
    private static String generateUuid() {
        String uuid = UUID.randomUUID().toString();
        // The result is 32 hex characters, because UUID.toString output with its dashes removed.
        uuid = uuid.replaceAll("-", "");
        return uuid;
    }
    
    public static String getDeviceId(Context ctx) {
        SharedPreferencesHelper _prefsHelper= GlobalPrefs.globalPrefs(ctx.getApplicationContext());
        String _deviceId = _prefsHelper.getString("deviceid", "");
        if (TextUtils.isEmpty(_deviceId)) {
            _deviceId = generateUuid();
            // commit writes synchronously, so later calls read the same ID.
            _prefsHelper.putString("deviceid", _deviceId).commit();
        }
        return _deviceId;
    }
}
