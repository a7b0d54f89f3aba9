/*
 * Builds styled text by splitting a template on a separator and putting each given value, in the
 * given color, where a separator stood.
 */
package sales.sandbox.com.sandboxsales.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class TextSpannerUtils {
    /**
     *  将字符串中特定数值编为指定颜色 其他数值为默认颜色
     * @param allValue 原始字符串
     * @param replaceConstant 替换字符
     * @param color 特殊颜色
     * @param value 特殊字符
     */
    public static SpannableStringBuilder getSpannerValue(String allValue, String replaceConstant, int color, String... value){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int count = value.length;
        // split takes replaceConstant as a regular expression, and the -1 limit keeps trailing
        // empty pieces; "A#B#C" with "#" and values "1","2" gives pieces A, B, C and the result
        // A1B2C.
        String[] strings = allValue.split(replaceConstant, -1);
        for(int i =0;i<count;i++){
            builder.append(strings[i]);
            SpannableStringBuilder inbuilder = new SpannableStringBuilder(value[i]);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            inbuilder.setSpan(colorSpan,0,value[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(inbuilder);
        }
        // 末尾占位符之后可能没有剩余文本
        if(count+1 >= strings.length && count < strings.length){
            builder.append(strings[count]);
        }
        return builder;
    }
}
