package com.lanvedor.service.module.pay.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.lanvedor.module.location.LocationClient;
import com.qualerel.lib.biz.openssl.Crypto;
import com.qualerel.lib.core.encode.base64.Base64Encoder;
import com.qualerel.lib.core.encode.json.entity.JSONObject;
import com.qualerel.utils.AppUtils;
import com.qualerel.utils.DeviceUtils;
import com.qualerel.utils.ui.ScreenUtils;
import com.qualerel.widget.dialog.ConfirmDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class DeviceInfoUtil {

    /**
     * Builds a JSON object of device attributes. If any step throws, the keys already put stay and
     * the rest are left out.
     */
    public static String buildDeviceInfo(Context context) {
        JSONObject asw = new JSONObject();

        try {
            String screenWidth = String.valueOf(ScreenUtils.getScreenWidth(context));
            String screenHeight = String.valueOf(ScreenUtils.getScreenHeight(context));

            // app number
            int installAppNum = 0;
            List<PackageInfo> packages = AppUtils.getPackageManager(context).getInstalledPackages(0);
            for(PackageInfo packageInfo: packages) {
                // Counts only packages without FLAG_SYSTEM.
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM)==0 ) {   //此处用用位操作符算出来是否是用户的应用程序...
                    installAppNum++;
                }
            }

            // Phone 各类编号 SN, iccId, iMsi
            String deviceId = DeviceUtils.getDeviceId(context);

            String iccId = "";
            String iMsi = "";
            // SIM serial and subscriber id are read only when READ_PHONE_STATE is granted.
            // Otherwise they stay "".
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                iccId = AppUtils.getTelephonyManager(context).getSimSerialNumber();
                iMsi = AppUtils.getTelephonyManager(context).getSubscriberId();
            }

            // 内存使用
            ActivityManager activityManager = AppUtils.getActivityManager(context);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memInfo);

            // availMem is in bytes, so this is kilobytes.
            String freeRam = "" + memInfo.availMem / 1024;

            // 日期时区
            Calendar cal = Calendar.getInstance();
            TimeZone timeZone = cal.getTimeZone();

            int offset = timeZone.getRawOffset();
            // Uses the raw offset, so daylight saving is ignored. 28800000 ms gives "(GMT+8)
            // offset 28800". Negative offsets bring their own minus sign, and half-hour zones
            // truncate: 19800000 gives +5.
            String timeZoneStr = timeZone.getID() + " (GMT" + (offset>=0?"+":"") + offset/3600/1000 + ") offset " + offset/1000;

            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");


            // 组装ASW
            asw.put("ScreenSize", screenWidth + "x" + screenHeight);
            asw.put("AppAmt", ""+installAppNum);
            // Null ids are sent as "" so every key is present.
            asw.put("Imei", (null == deviceId? "":deviceId));
            asw.put("Iccid", (null == iccId? "":iccId));
            asw.put("Imsi", (null == iMsi? "":iMsi));
            asw.put("OsVer", Build.VERSION.RELEASE);
            asw.put("IsRoot", isRooted()? "1":"0");
            asw.put("FreeRam", freeRam);
            asw.put("Lon",  "" + LocationClient.getLastPlace().getLongitude());
            asw.put("Lat",  "" + LocationClient.getLastPlace().getLatitude());
            asw.put("SystemTimezone", timeZoneStr);
            asw.put("SystemDate", sdfDate.format(Calendar.getInstance().getTime()));
            asw.put("SystemTime", sdfTime.format(Calendar.getInstance().getTime()));
            // level is treated as a percentage: 85 gives "0.85", and 0 or less gives "".
            asw.put("Soc",  BatteryInfo.getInstance().level/100.0f>0?("" + BatteryInfo.getInstance().level/100.0f):"");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return asw.toString();
    }


    /**
     * Encrypts and then Base64-encodes. If either step throws, the input is returned unchanged.
     */
    public static String encrypt(String data) {
        // 使用加密包
        try {
            byte[] crypted = Crypto.encrypt(data);
            return new String(Base64Encoder.encode(crypted));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }


    /**
     * 显示提示窗口
     */
    public static void showConfirmDialog(final Activity activity, final String message) {
      showDialogWithButtonText(activity, message, "确定");
    }
    public static void showDialogWithButtonRes(final Activity activity, final String message, final int buttonResId) {
        showDialogWithButtonText(activity, message, activity.getResources().getString(buttonResId));
    }

    public static void showDialog(final Activity activity, final String message, final int buttonResId) {
        showDialogWithButtonRes(activity, message, buttonResId);
    }

    public static void showTipDialog(final Activity activity, final String message, final int buttonResId) {
        showDialogWithButtonRes(activity, message, buttonResId);
    }

    public static void showDialogWithButtonText(final Activity activity,final String message,final String buttonText) {
        // Not cancelable, so only the button closes it.
        ConfirmDialog.create(activity, message, buttonText).cancelable(false).show();
    }

    public static void savePayWay(Context context, String payWayCode) {
        PaySpHelper.getPaySharedPreferences(context).putString(
                "pay_last_pay_way", payWayCode);
        // commit() persists the value put just before.
        PaySpHelper.getPaySharedPreferences(context).commit();
    }

    /**
     * 检查设备是否已 root
     */
    static boolean isRooted() {
        // check for su command
        File file = new File("/system/bin/su");
        // su counts only if the file exists and its ls listing marks it executable or setuid.
        if (file.exists() && hasSuBinary("/system/bin/su")) {
            return true;
        }
        file = new File("/system/xbin/su");
        if (file.exists() && hasSuBinary("/system/xbin/su")) {
            return true;
        }
        return false;
    }

    private static boolean hasSuBinary(String filePath) {
        Process suProcess = null;
        try {
            suProcess = Runtime.getRuntime().exec("ls -l " + filePath);
            BufferedReader in = new BufferedReader(new InputStreamReader(suProcess.getInputStream()));
            String line = in.readLine();
            if (line != null && line.length() >= 4) {
                // The fourth character of "ls -l" output is the owner execute slot, for example
                // 's' in "-rwsr-xr-x".
                char flag = line.charAt(3);
                return flag == 's' || flag == 'x';
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (suProcess != null) {
                // The ls process is destroyed on every path, including IOException.
                suProcess.destroy();
            }
        }
    }






}
