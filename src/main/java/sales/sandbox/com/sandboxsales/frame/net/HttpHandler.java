package sales.sandbox.com.sandboxsales.frame.net;

import java.util.List;

/**
 * 可订制化的Http响应观察者， 通过实现这个类来订制HTTP请求成功后的响应
 */
public abstract class HttpHandler<T> {

	/**
	 * 成功后回调聚合接口
	 * 
	 * @param t
	 *            接收的参数
	 */
	public abstract void onSuccess(T t);

	/**
	 * 成功后回调聚合接口
	 * 
	 * @param t
	 *            接收的参数
	 */
	public void onSuccess(List<T> t) {

	}

	/**
	 * 失败后回调聚合接口
	 * 
	 * @param errorCode
	 *            错误码
	 * @param error
	 *            错误描述
	 */
	public void onFailure(int errorCode , String error) {

	}

	/**
	 * 是否由BaseFragment or BaseActitity 处理异常
	 * 
	 * @return true:使用 false:不使用
	 */
	public boolean isHandleExceptionByBase() {
		// Returns true unless overridden; return false to keep failures away from the base
		// screen's handling.
		return true;
	}

}
