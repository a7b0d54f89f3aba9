/*
 * Reads screen sizes, string, color, dimension and array resources, and asset text for a Context,
 * Activity or Resources. Most lookups return null or 0 when handed a null Context or Resources
 * instead of throwing. The Context forms of getString and getColor delegate to their Resources
 * forms. Asset text is read whole through a private helper and decoded as GB2312.
 */
package sales.sandbox.com.sandboxsales.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GetResourceUtil {

    public static final String TAG = GetResourceUtil.class.getSimpleName();

    /**
     * 获取屏幕宽度
     * @param context
     * @return
     */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕内容区域高度 （屏幕高度 - 状态栏高度 - ActionBar高度）
     * @param activity
     * @return 屏幕内容区域高度
     */
    public static int getDisplayLayoutHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // actionBarSize comes from the activity's theme; if the theme does not define it,
        // getDimension falls back to 0 and only the status bar is subtracted.
        TypedArray actionbarSizeTypedArray = activity.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int actionBarHeight = (int) actionbarSizeTypedArray.getDimension(0, 0);
        // The TypedArray must be recycled once its value is read, which is why the dimension is
        // taken first.
        actionbarSizeTypedArray.recycle();
        // Example: heightPixels 1920, a frame top of 72 and an actionBarSize of 168 px give 1920 -
        // 72 - 168 = 1680.
        return activity.getResources().getDisplayMetrics().heightPixels - statusBarHeight - actionBarHeight;
    }

    /**
     * 无ActionBar的Activity：获取屏幕显示区域高度
     * @param activity
     * @return 屏幕显示区域高度
     */
    public static int getDisplayLayoutHeightForNoActionBarScreen(Activity activity) {
        if(activity == null){
            return 0;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    public static String getString(Context context, int key){
        if (context == null){
            return null;
        }
        return getString(context.getResources(),key);
    }

    public static String getString(Resources resources, int key){
        if (resources == null){
            return null;
        }
        // Id 0 is never a valid resource id, so it yields an empty string instead of a lookup that
        // would throw Resources.NotFoundException; the formatted overload below has no such check.
        if(key==0){
            return "";
        }
        return resources.getString(key);
    }

    public static String getString(Context context, int key, Object... formatArgs){
        if (context == null){
            return null;
        }
        return getString(context.getResources(),key,formatArgs);
    }

    public static String getString(Resources resources, int key, Object... formatArgs){
        if (resources == null){
            return null;
        }
        return resources.getString(key,formatArgs);
    }

    public static int getColor(Context context, int key){
        if (context == null){
            return 0;
        }
        return getColor(context.getResources(),key);
    }

    public static int getColor(Resources resources, int key){
        if (resources == null){
            return 0;
        }
        return resources.getColor(key);
    }

    public static int getDimenPx(Context context, int key){
        if (context == null){
            return 0;
        }
        // getDimensionPixelOffset truncates the converted value to an int, so 10.7 px becomes 10.
        return context.getResources().getDimensionPixelOffset(key);
    }

    public static String[] getStringArray(Context context, int key){
        if (context == null){
            return null;
        }
        return context.getResources().getStringArray(key);
    }

    /**
     * 获取Asserts目录下的Json数据
     * @param context
     * @param filename
     * @return
     * @throws IOException
     */
    public static String getAssertJsonText(Context context, String filename) throws IOException {
        if (context == null){
            return null;
        }
        InputStream is = context.getResources().getAssets().open(filename);
        // The stream is closed in finally, so it is released even when reading throws.
        try {
            return loadTextFile(is);
        } finally {
            is.close();
        }
    }

    /**
     * 读取文件
     * @param inputStream
     * @return
     * @throws IOException
     */
    private static String loadTextFile(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bytes = new byte[1024];
        int len = 0;
        // read returns -1 at end of stream, which ends the loop; each pass copies only the len
        // bytes actually read.
        while((len = inputStream.read(bytes))>0){
            byteArrayOutputStream.write(bytes, 0, len);
        }
        // The bytes are always decoded as GB2312, so asset files must be saved in that encoding
        // for Chinese text to come out right.
        return new String(byteArrayOutputStream.toByteArray(), "gb2312");
    }

}
