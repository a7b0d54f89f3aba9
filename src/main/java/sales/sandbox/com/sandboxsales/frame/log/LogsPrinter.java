/*
 * Wraps android.util.Log so that output appears only when Config.IS_DEBUG is true. The default tag
 * is set once, when the class loads, from the last segment of the application's package name.
 */
package sales.sandbox.com.sandboxsales.frame.log;

import android.util.Log;

import java.util.Map;
import java.util.Set;

import sales.sandbox.com.sandboxsales.common.Config;
import sales.sandbox.com.sandboxsales.frame.application.SSApplication;

/**
 * 调试打印工具类
 */
public class LogsPrinter {
	/**
	 * 调试标记
	 */
	private static String DEBUG_TAG = "testarcher";
	static {
		// If the application instance is still null when the class loads, the tag keeps its
		// initial value for the life of the process.
		if (SSApplication.getInstance() != null) {
			try {
				DEBUG_TAG = SSApplication.getInstance().getApplicationInfo().packageName;
				// For example, a package "a.b.c" gives the tag "c".
				if (DEBUG_TAG.contains(".")) {
					DEBUG_TAG = DEBUG_TAG.substring(DEBUG_TAG.lastIndexOf(".") + 1);
				}
			} catch (Exception e) {
				// If an exception is caught, the tag keeps whatever value it held before the
				// failing step.
				e.printStackTrace();
			}
		}
	}

	private LogsPrinter() {

	}

	/**
	 * 输出调试信息
	 * 
	 * @param tag
	 *            调试所用的TAG
	 * @param msg
	 *            打印内容
	 */
	public static void debugInfo(String tag , String msg) {
		if (Config.IS_DEBUG) {
			Log.i(tag , msg);
		}
	}

	/**
	 * 输出调试信息
	 * 
	 * @param msg
	 *            打印内容
	 */
	public static void debugInfo(String msg) {
		if (Config.IS_DEBUG) {
			Log.i(DEBUG_TAG , msg);
		}
	}

	/**
	 * 输出调试信息
	 * 
	 * @param msg
	 *            打印内容
	 */
	public static void debugError(String msg) {
		if (Config.IS_DEBUG) {
			Log.e(DEBUG_TAG , msg);
		}
	}

	/**
	 * 输出调试异常信息
	 * 
	 * @param msg
	 *            调试打印信息
	 * @param e
	 *            异常栈
	 */
	public static void debugError(String msg , Throwable e) {
		if (Config.IS_DEBUG) {
			Log.e(DEBUG_TAG , msg , e);
		}
	}

	/**
	 * With two Strings, the first is taken as the tag, not as part of the message.
	 */
	public static void debugError(String tag , String msg) {
		if (Config.IS_DEBUG) {
			Log.e(tag , msg);
		}
	}

	/**
	 * 输出map调试信息
	 * 
	 * @param map
	 *            待输出的参数
	 */
	public static void logMap(String tag ,
							  Map<String , Object> map) {
		if (Config.IS_DEBUG) {
			StringBuilder builder = new StringBuilder();
			// A null or empty map still logs, as an empty string.
			if (map != null && map.size() != 0) {
				final Set<Map.Entry<String , Object>> entries = map.entrySet();

				for (Map.Entry<String , Object> entry : entries
					) {
					// Each entry appears as "key:value - ", so the output ends with a trailing
					// separator.
					builder.append(entry.getKey() + ":" + entry.getValue() + " - ");
				}
			}
			Log.e(tag , builder.toString());
		}
	}
}
