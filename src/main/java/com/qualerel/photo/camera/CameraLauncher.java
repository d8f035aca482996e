package com.qualerel.photo.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;

import java.io.File;

/**
 * Opens the system camera to take one photo into a file, and adds taken photos to the gallery.
 */
public class CameraLauncher {

    private CameraLauncher() {
    }

    /**
     * Starts the camera for a result, writing the photo to output (its folder is created).
     *
     * @throws IllegalAccessException when no camera app can take the request
     */
    public static void launch(Activity activity, File output, int requestCode) throws IllegalAccessException {
        File dir = output.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The camera is handed a file:// uri.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            throw new IllegalAccessException("No camera app: " + e.getMessage());
        }
    }

    /**
     * Lets the media scanner add the file to the gallery.
     */
    public static void scanFile(Context context, File file) {
        if (file != null && file.exists()) {
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getPath()}, null, null);
        }
    }
}
