/*
 * Shared helpers for request code. They provide a seconds-based timestamp, map server error codes
 * to toast messages through the NetError enum, delete files and folders recursively while
 * reporting success, and convert Chinese text to lowercase pinyin through HanziToPinyin.
 * deleteDirectory uses this class's own deleteFile for regular files, so both share its rule that
 * only an existing regular file counts as deleted.
 */
package sales.sandbox.com.sandboxsales.common;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import sales.sandbox.com.sandboxsales.frame.log.LogsPrinter;
import sales.sandbox.com.sandboxsales.frame.net.responsebean.NetError;

/**
 * 公共工具类
 */
public class GEUtils {

    public final static String REQUEST_SEED = "cardio";
    public final static String HOSPITAL_DEFAULT_UPDATE_TIME = "2015/8/24 10:12:19";

    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getCurrentTime() {
        // Integer division drops the milliseconds, so 12,345 ms becomes "12".
        long second = System.currentTimeMillis() / 1000;
        return second + "";
    }

    /**
     * 添加公共参数
     *
     * @param maps
     */
    public static void addCommonParams(Map<String, String> maps, String action) {
        // The two-argument form passes userTK as true.
        addCommonParams(maps, action, true);
    }


    /**
     * 添加公共参数
     *
     * @param maps
     */
    public static void addCommonParams(Map<String, String> maps, String action, boolean userTK) {
    }


    public static void showRequestError(Context context, String error) {

        LogsPrinter.debugError("error = " + error);
        NetError result = null;
        // Scans every NetError constant, and if several share the code, the last one wins. An
        // unmatched code shows the generic unknown-error toast.
        NetError[] errors = NetError.values();
        for (int i = 0; i < errors.length; i++) {
            if (TextUtils.equals(errors[i].getErrorCode(), error)) {
                result = errors[i];
            }
        }
        if (result != null) {
            GEToast.showToast(context, result.getErrorMsg());
        } else {
            GEToast.showToast(context, "未知错误");
        }

    }

    /**
     * 根据路径删除指定的目录或文件，无论存在与否
     *
     * @param filePath 要删除的目录或文件
     * @return 删除成功返回 true，否则返回 false。
     */
    public static boolean deleteDirectory(String filePath) {
        boolean flag = false;
        // 如果filePath不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        // Missing paths and plain files return false at once, so this never deletes a single file.
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        flag = true;
        File[] files = dirFile.listFiles();
        // 遍历删除文件夹下的所有文件(包括子目录)
        for (int i = 0; i < files.length; i++) {
            // The first failed child delete stops the loop, and the method returns false, leaving
            // the remaining children and the directory itself in place.
            if (files[i].isFile()) {
                // 删除子文件
                flag = deleteFile(files[i].getAbsolutePath());
                // 如果删除文件失败，则跳出循环，结束删除文件夹。
                if (!flag)
                    break;
            } else {
                // 删除子目录
                flag = deleteDirectory(files[i].getAbsolutePath());
                // 如果删除子目录失败，则跳出循环，结束删除文件夹。
                if (!flag)
                    break;
            }
        }
        if (!flag)
            return false;
        // 此时文件夹内部已空，直接通过删除方法删除自身
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 删除单个文件
     *
     * @param filePath 要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.isFile() && file.exists()) {
            // Directories and missing paths return false; the result is true only when File.delete
            // reports success.
            return file.delete();
        }
        return false;
    }


    /**
     * 根据给定的视频路径参数，得到对应的视频图片文件路径
     *
     * @param videoId 视频文件id
     * @return 视频图片文件路径
     */
    private static String getThumbnail(String videoId) {
        String result = "";
        if (!TextUtils.isEmpty(videoId)) {
            if (videoId.contains("mov")) {
                result = videoId.replace("mov", "jpg");
            }
            if (videoId.contains("mp4")) {
                result = videoId.replace("mp4", "jpg");
            }
        }
        return result;
    }


    /**
     * 获取汉字联想拼音
     *
     * @return
     */
    public static String getPinYin(String input) {
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(input);
        StringBuilder sb = new StringBuilder();
        if (tokens != null && tokens.size() > 0) {
            // A null or empty token list gives "". Tokens that are not pinyin keep their source
            // text, and the joined result is lowercased.
            for (HanziToPinyin.Token token : tokens) {
                // 2: 拼音类型的Token
                if (2 == token.type) {
                    sb.append(token.target);
                } else {
                    sb.append(token.source);
                }
            }
        }
        return sb.toString().toLowerCase();
    }
}
