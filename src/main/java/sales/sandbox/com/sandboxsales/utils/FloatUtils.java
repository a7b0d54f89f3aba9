/*
 * Parses text to a float, giving 0 when Float.valueOf rejects it as a number, as with "abc".
 */
package sales.sandbox.com.sandboxsales.utils;

public class FloatUtils {
    /**
     * 字符串转成浮点类型
     * @param price 字符串
     */
    public static float convertStringToFloat(String price) {
        float value = 0;
        try {
            value = Float.valueOf(price);
        } catch (NumberFormatException e) {
        }
        return value;
    }

}
