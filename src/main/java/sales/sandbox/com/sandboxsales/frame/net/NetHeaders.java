package sales.sandbox.com.sandboxsales.frame.net;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import sales.sandbox.com.sandboxsales.utils.RequestHeaderUtils;

/**
 * 自定义请求头
 */
public final class NetHeaders {

	private static HashMap<String , String> headers;

	/**
	 * set Header for this App;
	 */
	public static void setHeaders(Map<String , String> header) {
		headers = new HashMap<String , String>(header);
	}

	public static HashMap<String , String> getHeaders(Context context , Map<String , String> header) {
		// Replaces anything stored by setHeaders, and the cast needs createDefaultHeaders to
		// return a HashMap.
		headers = (HashMap<String , String>) RequestHeaderUtils.createDefaultHeaders(context , header);
		return headers;
	}

	private NetHeaders() {

	}
}
