/*
 * Image helpers for picking and capturing photos and shrinking them. Gallery picks and camera
 * shots are started with startActivityForResult. A picked Uri is copied to a local file by
 * saveUriToFile and then resized in place by resizeAndCopyImageFile. That method caps the pixel
 * count at MAX_IMAGE_SIZE, can round both sides down to multiples of 16, and applies the EXIF
 * rotation when it re-encodes. Storage checks go through FileUtil.isSDCardReady, which also
 * refreshes the free-space figure that saveUriToFile reads.
 */
package sales.sandbox.com.sandboxsales.common;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity;
import sales.sandbox.com.sandboxsales.frame.log.LogsPrinter;

/**
 * Media(图片)工具
 */
public class MediaUtil {

	private static int MAX_IMAGE_SIZE = 691200; // 960 * 720 = 691200

	/**
	 * 调整图片的大小,按最大691200像素, JPEG格式。
	 */
	public static boolean resizeAndCopyImageFile(String srcFile,
			String desFile, boolean needMemoryAlignment) {

		// Null or empty paths fail before any file is touched.
		if (srcFile == null || srcFile.length() == 0) {
			return false;
		}
		if (desFile == null || desFile.length() == 0) {
			return false;
		}


		ExifInterface exif = null;
		try {
			// If EXIF cannot be read the rotation stays 0 and the picture is only resized.
			exif = new ExifInterface(srcFile);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		int degree = 0;
		if (exif != null) {
			// 读取图片中相机方向信息
			int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_UNDEFINED);
			// Only the three pure rotation values map to a degree; mirrored orientations and
			// unknown values leave the picture unrotated.
			switch (ori) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				degree = 0;
				break;
			}
		}


		BitmapFactory.Options op = new BitmapFactory.Options();
		// A bounds-only decode reads width and height without allocating pixels.
		op.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcFile, op);
		int outWidth = op.outWidth;
		int outHeight = op.outHeight;
		LogsPrinter.debugError("op.outWidth = "+outWidth + "  op.outHeight = " + outHeight);
		LogsPrinter.debugError("degree = "+degree);

		if (needMemoryAlignment) {
			// An image already within the limit, with sides divisible by 16 when alignment is
			// asked for, is copied unchanged, or left alone when source and destination match, so
			// no EXIF rotation is applied on this path. For example, 800x600 passes without
			// alignment but fails with it, since 600 % 16 is 8.
			if (outWidth * outHeight <= MAX_IMAGE_SIZE && outWidth % 16 == 0 && outHeight % 16 == 0) {
				if(!srcFile.equals(desFile)){
					return DiskUtil.copyFile(srcFile, desFile);
				}
				return true;
			}
		}else{
			if(outWidth * outHeight <= MAX_IMAGE_SIZE ){
				if(!srcFile.equals(desFile)){
					return DiskUtil.copyFile(srcFile, desFile);
				}
				return true;
			}
		}
			
		// Gets an integer subsample factor from the area ratio. For 4000x3000, 12,000,000 /
		// 691,200 ≈ 17.36, its square root is about 4.17, and the floor is 4, so the decode below
		// is about 1000x750. Only factors above 1 take this subsampled branch.
		int scale =
				Math.round((float)Math.floor(Math.sqrt((float)outWidth * outHeight / MAX_IMAGE_SIZE)));
		if(scale > 1) {
			op.inSampleSize = scale;
			op.inJustDecodeBounds = false;
			Bitmap bitmapSmall = BitmapFactory.decodeFile(srcFile, op);
			if(bitmapSmall != null) {
				int w = bitmapSmall.getWidth();
				int h = bitmapSmall.getHeight();
				// ratio scales the decoded size to an area near the limit. For 1000x750,
				// sqrt(750,000 / 691,200) ≈ 1.042 gives 960x720, both already multiples of 16.
				float ratio = (float)Math.sqrt((float)w * h / MAX_IMAGE_SIZE);
				int bw = Math.round(w / ratio);
				int bh = Math.round(h / ratio);
				if (needMemoryAlignment) {
					int wr = bw % 16;
					bw -= wr;
					int wh = bh % 16;
					bh -= wh;
					// This check uses the decoded size w*h, and on a pass it copies the source
					// file itself rather than the decoded bitmap.
					if(w * h <= MAX_IMAGE_SIZE && wr == 0 && wh == 0 ) {
						if(!srcFile.equals(desFile)){
							return DiskUtil.copyFile(srcFile, desFile);
						}
						return true;
					}
				}else{
					if(w * h <= MAX_IMAGE_SIZE ) {
						if(!srcFile.equals(desFile)){
							return DiskUtil.copyFile(srcFile, desFile);
						}
						return true;
					}
				}
				
				boolean resizeRet = false;
				// Keeps the target at least 1 pixel so the scale below never reaches zero.
				if(bw < 1) bw = 1;
				if(bh < 1) bh = 1;
				
				// Scaling is applied before rotation, so bw and bh describe the picture before it
				// is turned; a 90 or 270 degree turn swaps the output width and height.
				Matrix matrix = new Matrix();
				float scaleX = (float)bw / (float)w;
				float scaleY = (float)bh / (float)h;
				matrix.postScale(scaleX, scaleY);
				if (degree != 0) {
					matrix.postRotate(degree);  
				}	
				Bitmap bitmapOut =  Bitmap.createBitmap(bitmapSmall, 0, 0, w, h, matrix, true);			
				if(bitmapOut != null) {
			        LogsPrinter.debugError("test","width=" + bitmapOut.getWidth() + ", height=" + bitmapOut.getHeight());
					resizeRet = BitmapUtil.save(bitmapOut, desFile);
					bitmapOut.recycle();
				}else {
					resizeRet = false;
				}
				bitmapSmall.recycle();
				return resizeRet;
			}
		}
		else {
			// Reached when the factor is 0 or 1. For 800x600 with alignment, ratio sqrt(480,000 /
			// 691,200) ≈ 0.83 is not above 1, so the size stays and alignment trims the height to
			// 592, giving 800x592.
			Bitmap bm = BitmapFactory.decodeFile(srcFile);
			if(bm != null) {
				int w = outWidth;
				int h = outHeight;
				int bw = w;
				int bh = h;
				float ratio = (float)Math.sqrt((float)outWidth * outHeight / MAX_IMAGE_SIZE);
				if(ratio > 1) {
					bw = Math.round(w / ratio);
					bh = Math.round(h / ratio);
				}
				if (needMemoryAlignment) {
					int wr = bw % 16;
					bw -= wr;
					int wh = bh % 16;
					bh -= wh;
				}

				boolean resizeRet = false;
				if(bw < 1) bw = 1;
				if(bh < 1) bh = 1;

				Matrix matrix = new Matrix();
				float scaleX = (float)bw / (float)w;
				float scaleY = (float)bh / (float)h;
				matrix.postScale(scaleX, scaleY);
				if(degree!=0){
					matrix.postRotate(degree);
				}
				Bitmap bitmapOut =  Bitmap.createBitmap(bm, 0, 0, w, h, matrix, true);
				if(bitmapOut != null) {
					resizeRet = BitmapUtil.save(bitmapOut, desFile);
					bitmapOut.recycle();
				}else {
					resizeRet = false;
				}
				bm.recycle();
				return resizeRet;
			}
		}
		// Reached only when decoding failed. It reports success only when source and destination
		// are the same path, since the original file is then still in place.
		return srcFile.equals(desFile);
	}

	/**
	 * 从URI中复制文件
	 */
	public static boolean saveUriToFile(ContentResolver cr, Uri imgUri,
			String fileName) {
		boolean result = false;
		if (!FileUtil.isSDCardReady()) {
			return false;
		}
		// isSDCardReady has just refreshed getSDCardFreeSize, which is in KB, so this check asks
		// for more than 10240 KB (10 MB) free.
		if (FileUtil.getSDCardFreeSize() > 10240) {
			File localFile = new File(fileName);
			// Any existing file at fileName is deleted first, and a failed createNewFile ends the
			// method with false.
			if (localFile.exists()) {
				localFile.delete();
			}
			FileOutputStream fos = null;

			boolean newFileOK = false;
			try {
				if (localFile.createNewFile()) {
					newFileOK = true;
				}
			} catch (IOException ex) {}
			if(!newFileOK) {
				return false;
			}

			InputStream is = null;
			try {
				fos = new FileOutputStream(fileName);
				is = cr.openInputStream(imgUri);
				// Copies in 4 KB chunks until read returns -1. result turns true only once the
				// copy and flush finish without an IOException, and both streams are closed either
				// way.
				byte[] buffer = new byte[4096];
				int len = 0;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				fos.flush();
				result = true;
			}
			catch (IOException ex) {
			}
			finally {
				if (fos != null) {
					try {
						fos.close();
					}
					catch (IOException ex) {
					}
				}
				if (is != null) {
					try {
						is.close();
					}
					catch (IOException ex) {
					}
				}
			}
		}
		return result;
	}


	/**
	 * 将相册选取的图片保存到临时文件，这个文件可以通过fileName取得
	 */
	public static boolean saveUriToFileAndResizeIfNeeded(ContentResolver cr,
			Uri imgUri, String fileName) {
		if (cr != null && imgUri != null && fileName != null && fileName.length() != 0) {
			if (saveUriToFile(cr, imgUri, fileName)) {
				// Resizing works in place with 16-pixel alignment. Its result is ignored, so true
				// means only that the copy succeeded.
				resizeAndCopyImageFile(fileName, fileName, true);
			} else {
				return false;
			}
		} else{
			return false;
		}
		return true;
	}


	/**
	 * 从相册中得到一张图片
	 */
	public static void takeImageFromAlbum(BaseActivity activity, int requestCode) {
		// When storage isn't ready no activity is started, so the caller gets no result callback.
		if (FileUtil.isSDCardReady()) {
			Intent it = new Intent();
			it.setType("image/*");
				it.setAction("android.intent.action.GET_CONTENT");
				
			activity.startActivityForResult(it, requestCode);
		}
	}

	/**
	 * 直接使用相机功能，并直接将结果保存到相应文件
	 * @param activity
	 * @param requestCode
	 * @param filePath
	 */
	public static void takeImageFromCameraToFile(BaseActivity activity, int requestCode, String filePath){
		if(filePath == null || filePath.length() == 0){
			return;
		}
		if(FileUtil.isSDCardReady()) {
			// The file Uri passed as EXTRA_OUTPUT tells the camera app to write the full picture
			// to filePath instead of returning a thumbnail in the result Intent.
			Uri uri = Uri.fromFile(new File(filePath));	
			Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			activity.startActivityForResult(it, requestCode);
		}
	}
}
