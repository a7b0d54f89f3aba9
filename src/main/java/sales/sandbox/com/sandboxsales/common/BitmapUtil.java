/*
 * Turns bitmaps into centered squares or circular images and writes them to storage. round calls
 * crop without scaling to get a square, then masks it with a circle. save encodes any bitmap to a
 * file path on the SD card and picks the format by whether the bitmap has alpha.
 */
package sales.sandbox.com.sandboxsales.common;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
	/** 100表示最高质量 */
	public static final int COMPRESS_QUALITY = 100;
	/** 图片大小 */
	private static final int BITMAP_SIZE_LIMIT = 40960 * 10;

	private BitmapUtil() {}

	/**
	 * 按短边裁剪为正方形之后绘制为圆形图片
	 * 
	 * @param source
	 *            源图片
	 * @return 圆形图片
	 */
	public static Bitmap round(Bitmap source) {
		if (source == null) return null;
		source = crop(source);
		if (source == null) return null;
		int width = source.getWidth();

		// Half the side, by integer division, so a 101-pixel side gives a radius of 50; on a
		// square, this radius turns the rounded rectangle into a circle.
		float roundPx = width / 2;

		float left = 0F, top = 0F, right = width, bottom = width;

		int dst_left = 0, dst_top = 0, dst_right = width, dst_bottom = width;

		Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();

		Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom); // 源图片上截取的区域
		Rect dst = new Rect(dst_left, dst_top, dst_right, dst_bottom); // 绘制到目标图片上的区域
		RectF rectf = new RectF(dst);

		paint.setAntiAlias(true);

		paint.setColor(Color.WHITE);
		// Clears the new bitmap to fully transparent, so pixels outside the circle stay
		// see-through.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectf, roundPx, roundPx, paint);

		// With SRC_IN, the source is drawn only where the white circle already has alpha, which
		// cuts the picture to the circle.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, src, dst, paint);

		return output;
	}

	public static Bitmap crop(Bitmap source) {
		// A negative length leaves the matrix as identity, so the square keeps the short side's
		// full size.
		return crop(source, -1);
	}

	/**
	 * 通过压缩和裁剪产生一个固定大小的图片
	 * 
	 * @param dstLength
	 *            为负数时表示不缩放，为正数时表示目标图片边长
	 */
	public static Bitmap crop(Bitmap source, int dstLength) {
		if (source == null || source.isRecycled())
			return null;
		int height = source.getHeight();
		int width = source.getWidth();
		if (height == width) {
			// A square source is copied at full size, and dstLength is ignored for it.
			source = Bitmap.createBitmap(source, 0, 0, width, height);
		} else {
			int min = Math.min(width, height);
			Matrix matrix = new Matrix();
			if (dstLength >= 0) {
				// The target side is capped at the short side, so the image is only ever shrunk. A
				// 300x200 source with dstLength 100 scales by 0.5.
				int dst = Math.min(dstLength, min);
				matrix.setScale((float)dst / (float)min, (float)dst / (float)min);
			}
			// The offsets center the square, so a 300x200 source starts at x 50, y 0 and keeps
			// 200x200.
			source = Bitmap.createBitmap(source, (width - min) >> 1,
					(height - min) >> 1, min, min, matrix, true);
		}
		return source;
	}

	/**
	 * 将bitmap存入文件
	 */
	public static boolean save(Bitmap img, String dst) {
		if (img == null || dst == null) {
			return false;
		}
		// 最小需要保留空间
		final long MIN_SPACE = 10 * 1024;
		// Refuses to write when the SD card is not ready or has under 10 KB free.
		if (!FileUtil.isSDCardReady() || FileUtil.getSDCardFreeSize() < MIN_SPACE) return false;
		int index = dst.lastIndexOf("/");
		// Parent directories are created only when a slash appears after the first character, so a
		// bare name gets no mkdirs.
		if (index != -1 && index > 0) {
			String dir = dst.substring(0, index);
			new File(dir).mkdirs();
		}

		File file = new File(dst);
		// An existing file is removed first, and if removal fails the method returns false.
		if (file.exists() && !file.delete()) {
			return false;
		}

		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			CompressFormat format;
			// Bitmaps with alpha go to PNG to keep transparency; others go to JPEG at quality 100.
			if (img.hasAlpha()) {
				format = CompressFormat.PNG;
			} else {
				format = CompressFormat.JPEG;
			}
			return img.compress(format, COMPRESS_QUALITY, out);
		} catch (Exception e) {
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {}
			}
		}
		return false;
	}
}
