package com.lanvedor.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Paths of the app's own working files (recordings and the like).
 */
public class StoragePathUtils {

    private StoragePathUtils() {
    }

    /**
     * The app's external files directory when storage is mounted, otherwise its internal files
     * directory, followed by the given name, e.g. "/business_trip.wav".
     */
    public static String getStoragePath(Context context, String fileName) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + fileName;
    }
}
