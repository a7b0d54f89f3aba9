/*
 * Shows and hides one loading dialog for a given Activity from any thread. Each method posts its
 * work to the main looper, so the dialog is touched only on the UI thread, in the order the calls
 * were made.
 */
package sales.sandbox.com.sandboxsales.frame.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

@SuppressWarnings({ "deprecation", "unused" })
public class DialogTools {
	private Handler handler = new Handler(Looper.getMainLooper());
	private Activity context;
	private CustomLoadingDialog mLoadingDialog;

	public DialogTools(Activity context) {
		this.context = context;
	}

	/**
	 * 显示模态 loading，可在任意线程调用
	 */
	public void showLoadingDialog() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Showing a dialog for a finishing activity is skipped.
				if (context.isFinishing()) {
					return;
				}
				// The dialog is created lazily once and reused for later shows.
				if (mLoadingDialog == null) {
					mLoadingDialog = new CustomLoadingDialog(context);
				}
				if (!mLoadingDialog.isShowing()) {
					mLoadingDialog.show();
				}
			}
		});
	}

	/**
	 * 关闭 loading，可在任意线程调用
	 */
	public void dismissLoadingDialog() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
			}
		});
	}
}
