/*
 * Blurs a bitmap with repeated box blurs over the pixel array. Each blurTranspose call averages
 * along rows and writes the result transposed. Two calls therefore cover both axes and return the
 * data to its original orientation. toBlur repeats this pair ITERATIONS times.
 */
package sales.sandbox.com.sandboxsales.utils;

import android.graphics.Bitmap;

/**
 * 图片模糊（盒式模糊，横竖各两遍，近似高斯）
 */
public class FastBlurUtil {

    /**
     * Each iteration runs one horizontal and one vertical box pass.
     */
    private static final int ITERATIONS = 2;

    /**
     * 返回模糊后的新图，原图不变；radius < 1 时返回副本
     */
    public static Bitmap toBlur(Bitmap source, int radius) {
        // A mutable ARGB_8888 copy holds the result, so the source is never modified and setPixels
        // is allowed.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < ITERATIONS; i++) {
            // 每遍横向模糊并转置写出，两遍即完成横、竖两个方向
            blurTranspose(pixels, temp, w, h, radius);
            // Width and height are swapped because temp holds the transposed image; after this
            // call the data is back in pixels, upright.
            blurTranspose(temp, pixels, h, w, radius);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void blurTranspose(int[] in, int[] out, int w, int h, int radius) {
        // Sets the window size; radius 1 averages 3 pixels.
        int div = radius * 2 + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -radius; i <= radius; i++) {
                // Clamps indices to the row edges, so border pixels are repeated to fill the
                // window.
                int p = in[row + Math.min(Math.max(i, 0), w - 1)];
                sa += p >>> 24;
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                // Writes at column y, row x of the output, which transposes the image; each
                // channel is integer-divided and so truncated.
                out[x * h + y] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
                // Slides the window one step by adding the next pixel and removing the oldest. For
                // a channel row 0, 30, 60 with radius 1, the sums go 30, 90, 150, giving the
                // averages 10, 30, 50.
                int pIn = in[row + Math.min(x + radius + 1, w - 1)];
                int pOut = in[row + Math.max(x - radius, 0)];
                sa += (pIn >>> 24) - (pOut >>> 24);
                sr += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                sg += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                sb += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }
}
