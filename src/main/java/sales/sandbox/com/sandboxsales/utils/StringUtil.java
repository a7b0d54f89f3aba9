/*
 * String checks and helpers used to build request parameters and to strip markers from names.
 * isNull treats blank text and the literal word "null" as missing, and Integers that are null,
 * zero or negative as missing; notNull negates each.
 */
package sales.sandbox.com.sandboxsales.utils;

import android.text.TextUtils;

public class StringUtil {
    public static boolean isEmpty(String input){
        return TextUtils.isEmpty(input);
    }

    public static boolean isNull(String str){
        if (str == null || str.trim().isEmpty()){
            return true;
        }
        // Compared without trimming, so "NULL" counts as null but " null " does not.
        return str.equalsIgnoreCase("null");
    }

    public static boolean isNull(Integer integer){
        if (integer == null || integer <= 0){
            return true;
        }
        return false;
    }

    public static boolean notNull(String str){
        return !isNull(str);
    }

    public static boolean notNull(Integer integer){
        return !isNull(integer);
    }

    /**
     * 多选格式提取参数
     * @param stringBuffer 存放参数的变量
     * @param paramKey 参数名称
     * @param paramName 参数内容
     */
    public static void spellArrayParam(StringBuffer stringBuffer, String paramKey, String paramName) {
        // The separator is added only once the buffer has content, so the first pair has no
        // leading "&".
        if(!isNull(stringBuffer.toString()))
            stringBuffer.append("&");
        stringBuffer.append(paramKey)
                .append("=")
                .append(paramName);
    }

    /**
     * 把数组格式参数变为Hashmap能够识别格式
     * @param paramArray 数组格式参数
     * @return 多个参数,适应Hashmap存储
     */
    public static String getArrayParamForMap(String paramArray) {
        // Keeps everything after the first "=", so "type[]=a&type[]=b" gives "a&type[]=b"; with no
        // "=" indexOf is -1 and the whole string is returned.
        return paramArray.substring(paramArray.indexOf("=")+1);
    }

    public static String replaceCustomer(String customerString){
        return customerString.replace("@customer","");
    }

    public static boolean isContainCustomer(String name){
        return name.contains("@customer");
    }

    public static boolean isContainGroup(String name){
        return name.contains("@group");
    }

    public static String replaceServiceGroup(String name){
        return name.replace("@group","");
    }

    public static String replaceServiceCustomer(String name){
        return name.replace("@customer","");
    }
}
