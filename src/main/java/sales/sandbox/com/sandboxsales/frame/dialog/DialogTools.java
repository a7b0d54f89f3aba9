package sales.sandbox.com.sandboxsales.frame.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

@SuppressWarnings({ "deprecation", "unused" })
public class DialogTools {
	// Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
	private Handler handler = new Handler(Looper.getMainLooper());
	private Activity context;
	private CustomLoadingDialog mLoadingDialog;

	public DialogTools(Activity context) {
		this.context = context;
	}
}
