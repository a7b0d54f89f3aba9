// Stand-in for the yuyh image selector library (com.yuyh.library.imgsel), written for this project.
package com.yuyh.library.imgsel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops an image to aspectX:aspectY around its centre, scales it to outputX x outputY and saves
 * it as a JPEG in the picker's cache folder.
 */
final class CropUtil {

    private CropUtil() {
    }

    /**
     * @return the path of the cropped file, or null when the image cannot be read or written
     */
    static String crop(Context context, String path, int aspectX, int aspectY, int outputX, int outputY) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int cropWidth = bounds.outWidth;
        int cropHeight = cropWidth * aspectY / aspectX;
        if (cropHeight > bounds.outHeight) {
            cropHeight = bounds.outHeight;
            cropWidth = cropHeight * aspectX / aspectY;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (cropWidth / (options.inSampleSize * 2) >= outputX && cropHeight / (options.inSampleSize * 2) >= outputY) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return null;
        }
        float scale = source.getWidth() / (float) bounds.outWidth;
        int left = (int) ((bounds.outWidth - cropWidth) / 2 * scale);
        int top = (int) ((bounds.outHeight - cropHeight) / 2 * scale);
        Rect from = new Rect(left, top, left + (int) (cropWidth * scale), top + (int) (cropHeight * scale));
        Bitmap result = Bitmap.createBitmap(outputX, outputY, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, from, new Rect(0, 0, outputX, outputY), new Paint(Paint.FILTER_BITMAP_FLAG));
        source.recycle();
        File file = new File(ISFileProvider.dir(context), "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            result.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
