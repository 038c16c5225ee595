package com.obdefen.support.helpers;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

public class ExifImageHelper {


    // Log cat tag
    @SuppressWarnings("unused")
    private static final String TAG = "a";

    /**
     * Empty private constructor to prevent the ImageHelper from being instantiated
     */
    private ExifImageHelper() {
    }

    /**
     * @param filePath Path to the file.
     * @return Returns the image orientation as a constant (i.e. ExifInterface.ORIENTATION_NORMAL)
     */
    public static int getExifOrientation(String filePath) {
        // A missing or unreadable file returns 0 (ORIENTATION_UNDEFINED), while a readable file
        // without the tag gets ORIENTATION_NORMAL.
        try {
            ExifInterface exif = new ExifInterface(filePath);

            // default orientation
            return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException error) {
            // ignore exception due to lack of exif data
            return 0;
        }
    }

    /**
     * Tries to open the exif data for a given file.
     *
     * @param filePath Path to the file.
     * @return The exif data, or null if it could not be read.
     */
    public static ExifInterface openExif(String filePath) {
        // Callers must check for null, because the IOException is swallowed here.
        try {
            return new ExifInterface(filePath);
        } catch (IOException error) {
            // ignore exception due to lack of exif data
            return null;
        }
    }

    /**
     * Returns a new bitmap object with the rotated image. Caller must recycle the old bitmap.
     *
     * @param bitmap      The bitmap to rotate.
     * @param orientation The exif orientation of the bitmap.
     * @return The rotated bitmap, the given bitmap if no rotation is needed, or null when out of memory.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();

        // Only the three pure rotations are handled. Flipped or transposed orientations fall to
        // default and come back unchanged.
        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                // The same instance is returned, so the caller must not recycle the input in this
                // case.
                return bitmap;
            case ExifInterface.ORIENTATION_ROTATE_180:
                // Rotates about the centre. Integer division moves the pivot for odd sizes, e.g.
                // width 101 gives 50.
                matrix.setRotate(180, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(270, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                break;
            default:
                // invalid orientation, do nothing
                return bitmap;
        }

        try {
            // createBitmap sizes the output from the transformed bounds, so a 90 or 270 turn of
            // 400x300 gives 300x400. Filtering smooths the result.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            // Null signals that allocation failed. The source bitmap is left untouched.
            return null;
        }
    }


}
