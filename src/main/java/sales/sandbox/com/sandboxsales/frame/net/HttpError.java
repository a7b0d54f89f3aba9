package sales.sandbox.com.sandboxsales.frame.net;

/**
 * 
 * 接口请求的异常
 */
public interface HttpError {
	/**
	 * 未连接到网络
	 */
	int NO_CONNECTION_ERROR = 1;
	/**
	 * 服务器错误，非200状态
	 */
	int SERVER_ERROR = 2;
	/**
	 * 连接失败，包含senderror，
	 */
	int NETWORK_ERROR = 3;
	/**
	 * 403错误,
	 */
	int _403_ERROR = 4;
	/**
	 * 未知错误，解析错误， 实体转换，文件解析出错
	 * 
	 */
	int PARSE_ERROR = 5;
	/**
	 * 超时
	 */
	int TIME_ERROR = 6;
	/**
	 * 未知错误
	 */
	int UNKNOWN_ERROR = 7;
	/**
	 * 授权异常
	 */
	int AUTH_FAILURE_ERROR = 8;
	/**
	 * 请求返回的body 不符合接口规范 JSON POJO, 参数少了,类型不匹配等等等等
	 */
	int JSON_PARSE_ERROR = 9;
	/**
	 * 400 错误码
	 */
	int _400_ERROR = 10;
	/**
	 * _304 错误
	 */
	int _304_ERROR = 304;

	/**
	 * 需要升级
	 */
	int WLT_NEED_UPGRADE = 101;
	/**
	 * 需要重新登录
	 */
	int WLT_NEED_RELOGIN = 102;

	/**
	 * Values 1 to 10 are request failure kinds, 101 to 104 are result codes, and only _304_ERROR
	 * equals an HTTP status.
	 */
	int WLT_NEED_SIGN_LOST = 103;
	int WLT_RESULT_EXCEPT = 104;
}
