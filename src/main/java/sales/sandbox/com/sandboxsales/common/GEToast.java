package sales.sandbox.com.sandboxsales.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toast;

import sales.sandbox.com.sandboxsales.R;

/**
 * Toast提示
 */
public class GEToast {

	/**
	 * toast 提示
	 * @param context 上下文
	 * @param content toast内容
	 * @param isLong 是否长时间
	 */
	public static void showToast(Context context,String content,boolean isLong){

		// isLong selects LENGTH_LONG; otherwise LENGTH_SHORT.
		Toast.makeText(context, content, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();

	}

	/**
	 * toast 提示
	 * @param context 上下文
	 * @param content toast内容
	 */
	public static void showToast(Context context,String content){
		showToast(context,content,false);
	}


	/**
	 * showPushToast 接实时数据Toast
	 * @param context 上下文
	 * @param content toast内容
	 */
	public static void showPushToast(Context context,String content){

		Toast toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP | Gravity.RIGHT, 0, 0); //在布局指定位置显示
		// The cast relies on the default toast view being a LinearLayout. Padding and colour are
		// applied to that view.
		LinearLayout toastView = (LinearLayout) toast.getView();
		toastView.setPadding(20,0,20,0);
		toastView.setBackgroundColor(context.getResources().getColor(R.color.text_yellow));

		toast.show();

	}

}
