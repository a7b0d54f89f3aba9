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
		// Those stored by setHeaders come first, then the request's own; the cast needs
		// createDefaultHeaders to return a HashMap.
		HashMap<String , String> all = (HashMap<String , String>) RequestHeaderUtils.createDefaultHeaders(context , headers);
		if (header != null) {
			all.putAll(header);
		}
		return all;
	}

	private NetHeaders() {

	}
}
