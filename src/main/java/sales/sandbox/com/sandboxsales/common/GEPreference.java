/*
 * Keeps app settings in one private SharedPreferences file named after the package, behind a
 * single lazily created instance. The logged-in user is stored as a JSON string and read back
 * through JsonUtil. Two host strings and four prompt flags are stored as plain values. Every save
 * uses commit, which writes before returning. Every boolean getter defaults to true when the flag
 * was never saved, so prompts show until they are turned off.
 */
package sales.sandbox.com.sandboxsales.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import sales.sandbox.com.sandboxsales.bean.UserInfoBean;
import sales.sandbox.com.sandboxsales.frame.application.SSApplication;
import sales.sandbox.com.sandboxsales.frame.log.LogsPrinter;
import sales.sandbox.com.sandboxsales.frame.net.JsonUtil;

/**
 * 保存系统值
 */
public class GEPreference {

	public final static String STR_DEFAULT_RETURN = "";

	/**
	 * The application context is read during field initialisation, before the constructor body
	 * runs, so SSApplication must already hold its instance when getInstance is first called.
	 */
	private Context app = SSApplication.getInstance();// 获取全局上下文
	private String packName = "";
	private SharedPreferences settings;
	private static GEPreference prefer = null;// 全局唯一实例
	/**
	 * 登录用户信息
	 */
	private static final String KEY_USER_INFO_BEAN = "userInfoBean";

	/**
	 * 附件Host
	 */
	private static final String KEY_ATTACHMENT_HOST = "attachmentHost";

	/**
	 * 媒体新闻Host
	 */
	private static final String KEY_NEWS_HOST = "newsHost";

	/**
	 * boolean 是否显示图拍摄提示
	 */
	private static final String KEY_SHOW_ATTACHMENT_PHOTO_PROMPT_FLAG = "showAttachmentPhotoPromptFlag";

	/**
	 * boolean 是否显示视频拍摄提示
	 */
	private static final String KEY_SHOW_ATTACHMENT_VIDEO_PROMPT_FLAG = "showAttachmentVideoPromptFlag";

	/**
	 * boolean 是否显示图片文件夹点击拍摄图片提示
	 */
	private static final String KEY_SHOW_PHOTO_GRID_ITEM_LONG_CLICK_FLAG = "showPhotoGridItemLongClick";

	/**
	 * boolean 是否显示视频文件夹点击拍摄图片提示
	 */
	private static final String KEY_SHOW_VIDEO_GRID_ITEM_LONG_CLICK_FLAG = "showVideoGridItemLongClick";

	private GEPreference() {
		packName = app.getPackageName();// 获取包名
		// One private preferences file named after the package.
		settings = app.getSharedPreferences(packName, Context.MODE_PRIVATE);
	}

	/**
	 * 获取自身唯一实例
	 * @return GEPreferences
	 */
	public static GEPreference getInstance() {

		// Creates the instance on the first call and returns that same object afterwards; there is
		// no locking around this check.
		if (prefer == null) {

			prefer = new GEPreference();
		}
		return prefer;
	}

	/**
	 * 保存用户信息
	 *
	 * @param bean
	 */
	public boolean saveUserInfo(UserInfoBean bean) {
		// A null bean returns false without touching storage. Otherwise the whole serialized bean
		// replaces any previous value under one key, and the method reports true.
		boolean result = false;
		if (bean != null) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(KEY_USER_INFO_BEAN, JsonUtil.toJson(bean));
			editor.commit();
			result = true;
		}
		return result;
	}

	/**
	 * 获取保存用的用户信息
	 *
	 * @return
	 */
	public UserInfoBean getUserInfo() {
		// Returns null both when nothing is stored and when the stored text fails to parse; the
		// parse error is only logged.
		UserInfoBean bean = null;
		String tempResult = settings.getString(KEY_USER_INFO_BEAN, STR_DEFAULT_RETURN);
		if (!TextUtils.isEmpty(tempResult)) {
			try {
				bean = JsonUtil.fromJson(tempResult, UserInfoBean.class);
			} catch (Exception e) {
				LogsPrinter.debugError("userInfo parser error");
			}
		}
		return bean;
	}

	/**
	 * 判断用户是否已经登录
	 * @return boolean
	 */
	public boolean isUserLogin(){
		// Logged in means the stored JSON parses and its user_id is non-empty. Any exception while
		// parsing or reading user_id, including one from a null bean, leaves the answer false.
		boolean isLogin = false;
		String tempResult = settings.getString(KEY_USER_INFO_BEAN, STR_DEFAULT_RETURN);
		if (!TextUtils.isEmpty(tempResult)) {
			try {
				UserInfoBean bean = JsonUtil.fromJson(tempResult, UserInfoBean.class);
				if (!TextUtils.isEmpty(bean.getUser_id())) {
					isLogin = true;
				}
			} catch (Exception e) {
				LogsPrinter.debugError("userInfo parser error");
			}
		}
		return isLogin;
	}

	/**
	 * 保存附件主机
	 *
	 * @param host
	 */
	public void saveAttachmentHost(String host) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(KEY_ATTACHMENT_HOST, host);
		editor.commit();
	}

	/**
	 * 获取附件主机
	 *
	 * @return
	 */
	public String getAttachmentHost() {
		// Returns an empty string, not null, when no host was saved; getNewsHost behaves the same.
		return settings.getString(KEY_ATTACHMENT_HOST, STR_DEFAULT_RETURN);
	}

	/**
	 * 保存媒体新闻主机
	 *
	 * @param host
	 */
	public void saveNewsHost(String host) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(KEY_NEWS_HOST, host);
		editor.commit();
	}

	/**
	 * 获取媒体新闻主机
	 *
	 * @return
	 */
	public String getNewsHost() {
		return settings.getString(KEY_NEWS_HOST, STR_DEFAULT_RETURN);
	}

	/**
	 * 保存是否显示图片拍摄提示
	 * @param flag
	 */
	public void saveShowAttachmentPhotoPromptFlag(boolean flag) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(KEY_SHOW_ATTACHMENT_PHOTO_PROMPT_FLAG, flag);
		editor.commit();
	}

	/**
	 * 获取是否显示图片拍摄提示
	 * @return
	 */
	public boolean getShowAttachmentPhotoPromptFlag() {
		return settings.getBoolean(KEY_SHOW_ATTACHMENT_PHOTO_PROMPT_FLAG, true);
	}

	/**
	 * 保存是否显示视频拍摄提示
	 * @param flag
	 */
	public void saveShowAttachmentVideoPromptFlag(boolean flag) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(KEY_SHOW_ATTACHMENT_VIDEO_PROMPT_FLAG, flag);
		editor.commit();
	}

	/**
	 * 获取是否显示视频拍摄提示
	 * @return 是否显示视频拍摄提示
	 */
	public boolean getShowAttachmentVideoPromptFlag() {
		return settings.getBoolean(KEY_SHOW_ATTACHMENT_VIDEO_PROMPT_FLAG, true);
	}



	/**
	 * 保存点击图片上图片拍摄提示
	 * @param flag
	 */
	public void saveShowPhotoGridItemLongClick(boolean flag) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(KEY_SHOW_PHOTO_GRID_ITEM_LONG_CLICK_FLAG, flag);
		editor.commit();
	}

	/**
	 * 获取点击图片上图片拍摄提示
	 * @return
	 */
	public boolean getShowPhotoGridItemLongClick() {
		return settings.getBoolean(KEY_SHOW_PHOTO_GRID_ITEM_LONG_CLICK_FLAG, true);
	}

	/**
	 * 保存点击视频上视频拍摄提示
	 * @param flag
	 */
	public void saveShowVideoGridItemLongClick(boolean flag) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(KEY_SHOW_VIDEO_GRID_ITEM_LONG_CLICK_FLAG, flag);
		editor.commit();
	}

	/**
	 * 获取点击视频上视频拍摄提示
	 * @return
	 */
	public boolean getShowVideoGridItemLongClick() {
		return settings.getBoolean(KEY_SHOW_VIDEO_GRID_ITEM_LONG_CLICK_FLAG, true);
	}


}
