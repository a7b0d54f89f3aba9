/*
 * Loads images into views or targets through Glide, all tied to the given context's lifecycle.
 */
package sales.sandbox.com.sandboxsales.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

/**
 * Glide 图片加载
 */
public class GlideImageUtil {

    public static void loadImageView(Context context, String url, ImageView imageView) {
        // dontAnimate shows the image directly, without Glide's fade-in.
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }

    /**
     * 加载中和加载失败（含 url 为空）都显示 placeholder
     */
    public static void loadImageView(Context context, String url, ImageView imageView, int placeholder) {
        // One resource serves as both the loading image and the error image.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).dontAnimate().into(imageView);
    }

    public static void loadImageView(Context context, File file, ImageView imageView, int placeholder) {
        Glide.with(context).load(file).placeholder(placeholder).error(placeholder).dontAnimate().into(imageView);
    }

    /**
     * 以 Bitmap 形式加载到 target
     */
    public static void loadImageView(Context context, String url, SimpleTarget<Bitmap> target) {
        // asBitmap hands the target a decoded Bitmap instead of a Drawable.
        Glide.with(context).load(url).asBitmap().into(target);
    }
}
