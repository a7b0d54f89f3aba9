/*
 * Static helpers that build storage paths and file names, create the app's folders on external
 * storage, delete files and folders, and ask the media scanner to index a file. Every folder path
 * and the free-space figure sit in static fields that stay null or 0 until isSDCardReady runs
 * while storage is mounted. It calls createAppFolder the first time and refreshes the free size on
 * every call, so callers should invoke it before reading any getter. The deletion helpers return
 * quietly on null, missing or wrong-type paths.
 */
package sales.sandbox.com.sandboxsales.common;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.UUID;

import sales.sandbox.com.sandboxsales.frame.log.LogsPrinter;
import sales.sandbox.com.sandboxsales.utils.StringUtil;

public class FileUtil {

	public final static String CAMERA_CACHE="/.cardioge/Camera/";
	private static String sdCardPath;// SD卡路径
	private static long sdCardFreeSize;// SD卡可用容量
	private static String appFolderPath;// 应用程序使用SD卡中名字

	private static String imageCacheFolderPath;// 图片缓存文件夹
	private static String cameraCacheFolderPath;// 相机缓存文件夹
	private static String defaultSystemDCIMPath;//相机创建的文件夹
	private static String pdfCacheFolderPath;//pdf文件缓存文件夹
	private static String newsImgCacheFolderPath;//新闻图片缓存文件夹

	public final static String IMAGE_CACHE = "/.cardioge/image/";//应用程序图片缓存路径
	public final static String NEWS_IMG_CACHE = "/.cardioge/newsimg/";//新闻图片缓存路径

	public final static String PDF_CACHE = "/.cardioge/pdf/";//pdf缓存路径

	private final static String FOLDER_APP = ".cardioge/";// sdcard中 使用的根文件夹
	private final static String FOLDER_IMAGE = "image/";// sdcard中 图片资料 使用的文件夹

	private final static String FOLDER_PDF = "pdf/";

	private final static String FOLDER_CAMERA_SHOT = "Camera/";

	private final static String FOLDER_NEWS_IMG = "newsimg/";//新闻图片文件夹

	/**
	 * Only static members are used, so no instance is ever needed.
	 */
	private FileUtil() {

	}

	/**
	 * Keeps only the extension of the given name and puts it after a random UUID, so stored names
	 * don't collide. For "report.final.pdf" the last dot gives "pdf" and the result is
	 * "<uuid>.pdf". A name with no dot, or whose only dot is at index 0 such as ".png", yields
	 * "<uuid>." with an empty extension.
	 */
	public static String generateFileName(String fn){
		String fileName=UUID.randomUUID().toString();
		int subIndex=fn.lastIndexOf(".");
		String fileType= "";
		if (subIndex>0){
			fileType=fn.substring(subIndex+1);
		}
		return fileName+"."+fileType;
	}

	public static String generateFilePath(String rootDir,String contentDir){
		return rootDir+"/"+contentDir+"/";
	}

	/**
	 * Relative paths always start at "saleadmin/" and end with a slash, so a name from
	 * generateFileName can be appended directly.
	 */
	public static String generateDefaultFilePath(String contentDir){
		return "saleadmin/"+contentDir+"/";
	}

	/**
	 * The child folder is inserted only when StringUtil.isNull reports cloudChildDir as non-empty.
	 * For example, contentDir "img", cloudChildDir "u1" and fn "a.png" give
	 * "saleadmin/img/u1/<uuid>.png". With no child folder the result is
	 * "saleadmin/img/<uuid>.png".
	 */
	public static String generateSaveToCloudDir(String contentDir,String cloudChildDir,String fn){
		String saveCloudDir=contentDir;
		if (!StringUtil.isNull(cloudChildDir)){
			saveCloudDir=contentDir+"/"+cloudChildDir;
		}
		String filePath=generateDefaultFilePath(saveCloudDir);
		String fileName=generateFileName(fn);
		return filePath+fileName;
	}

	/**
	 * 创建应用程序资料使用的文件夹
	 */
	private static final void createAppFolder() {

		File fileSDCardDir;
		// Does nothing when storage isn't mounted, leaving every path field null.
		String sdStatus = Environment.getExternalStorageState();
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			// 获得SD卡目录
			fileSDCardDir = Environment.getExternalStorageDirectory();
			// sdCardPath is rebuilt from parent plus name so that it ends in a separator, which
			// every folder path below relies on when concatenating.
			sdCardPath = fileSDCardDir.getParent() + File.separator
					+ fileSDCardDir.getName() + File.separator;
			// 创建应用程序路径
			appFolderPath = sdCardPath + FOLDER_APP;
			File appFolderPathFile = new File(appFolderPath);
			if (!appFolderPathFile.exists()) {
				appFolderPathFile.mkdirs();
			}

			// 创建默认图片存储文件夹
			imageCacheFolderPath = appFolderPath + FOLDER_IMAGE;
			File sendingFolderPathFile = new File(imageCacheFolderPath);
			if (!sendingFolderPathFile.exists()) {
				sendingFolderPathFile.mkdirs();
			}

			// 创建默认Pdf存储文件夹
			pdfCacheFolderPath = appFolderPath + FOLDER_PDF;
			File pdfFolderPathFile = new File(pdfCacheFolderPath);
			if (!pdfFolderPathFile.exists()) {
				pdfFolderPathFile.mkdirs();
			}

			// 创建默认newsImg存储文件夹
			newsImgCacheFolderPath = appFolderPath + FOLDER_NEWS_IMG;
			File newsImgFolderPathFile = new File(newsImgCacheFolderPath);
			if (!newsImgFolderPathFile.exists()) {
				newsImgFolderPathFile.mkdirs();
			}

			// 相机存储文件夹
			cameraCacheFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()+ File.separator+FOLDER_CAMERA_SHOT;
			File cameraFolderPathFile = new File(cameraCacheFolderPath);
			if (!cameraFolderPathFile.exists()) {
				cameraFolderPathFile.mkdirs();
			}

			// Unlike the camera folder above, which comes from the public DCIM directory and is
			// created, this path is only assembled as text from sdCardPath and no folder is made
			// for it.
			defaultSystemDCIMPath=sdCardPath+"DCIM/"+FOLDER_CAMERA_SHOT;
		}
	}

	/**
	 * 刷新媒体中心
	 * @param context 上下文
	 * @param path 文件地址
	 */
	public static void scanFile(Context context, String path) {
		// Null MIME types let the scanner infer the type from the file extension. The callback
		// only logs, and the call returns before scanning finishes.
		MediaScannerConnection.scanFile(context, new String[] { path }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					@Override
					public void onScanCompleted(String path, Uri uri) {
						LogsPrinter.debugInfo("Finished scanning = " + path);
					}
				});
	}

	/**
	 * 删除文件
	 * @param filePath 文件地址
	 */
	public static void deleteFile(String filePath) {

		// Returns silently for null, missing paths or directories; only a regular file is removed,
		// and the delete result is discarded.
		if (filePath == null) {

			return;
		}
		File file = new File(filePath);

		if (!file.exists()) {
			return;
		}
		if (file.isFile()) {
			file.delete();
		}
	}

	/**
	 * 删除整个文件夹
	 * @param folderPath 文件夹路径
	 */
	public static void deleteFolder(String folderPath) {
		// The folder is emptied first because File.delete fails on a non-empty directory. Any
		// exception is swallowed, so callers get no sign of failure.
		try {
			deleteFolderFiles(folderPath);
			new File(folderPath).delete();
		} catch (Exception e) {
			;
		}
	}

	/**
	 * 删除文件夹中的所有文件
	 * @param folderPath 文件夹路径
	 */
	public static void deleteFolderFiles(String folderPath) {

		if (folderPath == null) {

			return;
		}

		File file = new File(folderPath);

		if (!file.exists()) {
			return;
		}

		if (!file.isDirectory()) {
			return;
		}
		String[] tempList = file.list();
		File temp = null;
		for (int i = 0; i < tempList.length; i++) {
			// A separator is added only when folderPath lacks a trailing one, so "a/b" and "a/b/"
			// both give "a/b/x".
			if (folderPath.endsWith(File.separator)) {
				temp = new File(folderPath + tempList[i]);
			} else {
				temp = new File(folderPath + File.separator + tempList[i]);
			}
			if (temp.isFile()) {
				temp.delete();
			}
			// A subdirectory is emptied and then removed through deleteFolder, which empties it
			// again before deleting it. The recursion thus clears the whole tree beneath
			// folderPath while the folder itself stays.
			if (temp.isDirectory()) {
				deleteFolderFiles(folderPath + "/" + tempList[i]);// 先删除文件夹里面的文件
				deleteFolder(folderPath + "/" + tempList[i]); // 清除文件夹
			}
		}
	}


	/**
	 * 得到应用程序文件路径
	 * @return 应用程序文件路径
	 */
	public final static String getAppFolderPath() {
		return appFolderPath;
	}


	/**
	 * 得到SD卡剩余空间
	 * @return SD卡剩余空间，单位KB
	 */
	public static final long getSDCardFreeSize() {

		// Value in KB as last computed by isSDCardReady; it is 0 before that runs or when storage
		// was unmounted.
		return sdCardFreeSize;
	}

	/**
	 * 获取SDcard的路径
	 * @return SDcard的路径
	 */
	public static final String getSDCardPath() {

		return sdCardPath;
	}



	/**
	 * 得到图片缓存文件夹路径
	 * @return 图片缓存文件夹路径
	 */
	public static String getImageCacheFolderPath() {
		return imageCacheFolderPath;
	}

	/**
	 * 得到pdf缓存文件夹路径
	 * @return pdf缓存文件夹路径
	 */
	public static String getPDFCacheFolderPath(){
		return pdfCacheFolderPath;
	}

	/**
	 * 得到新闻图片缓存文件夹路径
	 */
	public static String getNewsImgCacheFolderPath(){
		return newsImgCacheFolderPath;
	}

	/**
	 * 得到默认相机拍摄图片存储路径
	 */
	public static String getCameraCacheFolderPath(){
		return cameraCacheFolderPath;
	}

	/**
	 * 得到系统默认的图片路径
	 */
	public static String getDefaultSystemDCIMPath(){
		return defaultSystemDCIMPath;
	}



	/**
	 * 测试SD卡是否可用，并更新SD卡状态
	 * @return true代表可用，false代表不可用
	 */
	public final static boolean isSDCardReady() {

		File fileSDCardDir;
		boolean ready;
		String sdStatus = Environment.getExternalStorageState();
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			// Folders are created only once, while appFolderPath is still null; later calls only
			// refresh the free space.
			if (appFolderPath == null) {
				// 创建应用程序使用的文件夹
				createAppFolder();
			}
			// 获得SD卡目录
			fileSDCardDir = Environment.getExternalStorageDirectory();
			StatFs statFs = new StatFs(fileSDCardDir.getPath());
			long blockSize = statFs.getBlockSize();
			// Both values are long, so the product can't overflow int. For example, 1000 available
			// blocks of 4096 bytes give 4,096,000 / 1024 = 4000 KB.
			long availCount = statFs.getAvailableBlocks();
			// 更新SD卡可用容量
			sdCardFreeSize = availCount * blockSize / 1024;
			ready = true;
		} else {
			sdCardFreeSize = 0;
			ready = false;
		}

		return ready;
	}


	/**
	 * 判断文件路径下文件是否存在
	 */
	public static boolean isFileExist(String fileName,String savePath){
		// savePath is joined without a separator, so it must end with one, as in "/x/" + "a.jpg".
		File file =new File(savePath+fileName);
		return file.exists();
	}



}
