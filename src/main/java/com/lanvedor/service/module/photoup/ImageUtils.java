package com.lanvedor.service.module.photoup;

import android.graphics.Bitmap;
import android.os.Environment;

import com.qualerel.lib.core.encode.base64.Base64Encoder;
import com.qualerel.utils.image.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Static helpers that prepare photo files for upload. They estimate a photo's compressed size,
 * create a destination file for camera shots, and encode a photo as Base64 JPEG text. Both size
 * and encoding decode at most 1000 by 1000 and compress as JPEG at quality 60.
 */
public class ImageUtils {

    public static int getImageSizeKb(String path) {
        // Fallback of 100 KB is returned when the bitmap cannot be decoded.
        int size = 100;
        Bitmap bitmap = null;
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try {
            bitmap = BitmapUtils.decodeBitmap(path, 0, 1000, 1000);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteStream);
                // Integer division rounds down, so a 600-byte result counts as 0 KB.
                size = byteStream.toByteArray().length / 1024;
            }
        } finally {
            if (byteStream != null) {
                try {
                    byteStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return size;
    }

    /**
     * Only the directory is created here; the camera app writes the file itself, and the timestamp
     * keeps names distinct between captures.
     */
    public static File createPhotoFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "scenery_photup_" + System.currentTimeMillis() + ".jpg");
    }

    public static String compressToBase64(String path) {
        // The angle from readDegree is passed to the decoder, whereas getImageSizeKb passes 0.
        int w = BitmapUtils.readDegree(path);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        android.graphics.Bitmap bmp = BitmapUtils.decodeBitmap(path, w, 1000, 1000);
        String avatarBitmapString;
        if (bmp == null) {
            // Decoding failure yields an empty string rather than null.
            avatarBitmapString = "";
        } else {
            bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 60, baos);
            byte[] avatarBitmapByte = baos.toByteArray();
            avatarBitmapString = new String(Base64Encoder.encode(avatarBitmapByte));
        }
        return avatarBitmapString;
    }
}
