package com.qualerel.photo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.qualerel.photo.camera.CameraLauncher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers for photos taken with the camera.
 */
public class PhotoUtils {

    private PhotoUtils() {
    }

    /**
     * Turns a camera photo upright (cameras often store it sideways with an EXIF orientation tag)
     * and adds it to the gallery. A missing or unreadable file is left as it is.
     */
    public static void processCapturedPhoto(Context context, File photo) {
        if (photo == null || !photo.exists()) {
            return;
        }
        int degrees = readRotation(photo);
        if (degrees != 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(photo.getPath());
            if (bitmap != null) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(photo);
                    rotated.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    // The photo keeps its original orientation.
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
        CameraLauncher.scanFile(context, photo);
    }

    private static int readRotation(File photo) {
        try {
            int orientation = new ExifInterface(photo.getPath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
