package com.qualerel.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Decoding, scaling, rotating and saving bitmaps. Decoding from a file path downsamples by a
 * power of 2 (inSampleSize) so large photos are never loaded at full size.
 */
public class BitmapUtils {

    protected BitmapUtils() {
    }

    /**
     * Reads only the size of the image at path: outWidth and outHeight are set (-1 when the file
     * is no image), no pixels are loaded.
     */
    public static BitmapFactory.Options decodeBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /**
     * The largest power of 2 that keeps both sides of the image described by options (after
     * decodeBounds) at least reqWidth by reqHeight; 1 for an image that is already small.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int halfWidth = options.outWidth / 2;
        int halfHeight = options.outHeight / 2;
        while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * The image at path decoded with the given inSampleSize; null when it cannot be decoded.
     */
    public static Bitmap decodeSampled(String path, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, inSampleSize);
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The image at path, downsampled as far as it stays at least width by height; null when it
     * cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        return decodeSampled(path, calculateInSampleSize(decodeBounds(path), width, height));
    }

    /**
     * The image at path rotated clockwise by degree and fitted within maxWidth by maxHeight
     * (aspect ratio kept); null when it cannot be decoded.
     */
    public static Bitmap decodeBitmap(String path, int degree, int maxWidth, int maxHeight) {
        Bitmap bitmap = decodeSampledBitmap(path, maxWidth, maxHeight);
        if (bitmap == null) {
            return null;
        }
        bitmap = rotateBitmap(bitmap, degree);
        float ratio = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (ratio < 1) {
            bitmap = scale(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                    Math.max(1, Math.round(bitmap.getHeight() * ratio)));
        }
        return bitmap;
    }

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * The clockwise rotation (0, 90, 180 or 270) the camera recorded in the EXIF data of the
     * JPEG at path; 0 when there is none.
     */
    public static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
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
        } catch (Exception e) {
            return 0;
        }
    }

    public static int readPictureDegree(String path) {
        return readDegree(path);
    }

    /**
     * bitmap rotated clockwise by degree; the same bitmap for 0.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * bitmap scaled (filtered) to exactly width by height.
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return scale(bitmap, width, height);
    }

    /**
     * Writes bitmap to file at full quality in the given format, creating missing folders.
     */
    public static void saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format, File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(format, 100, out)) {
                throw new IOException("cannot encode bitmap to " + file);
            }
        } finally {
            out.close();
        }
    }

    public static void saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format, String path) throws IOException {
        saveBitmap(bitmap, format, new File(path));
    }
}
