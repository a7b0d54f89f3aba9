/*
 * Converts Chinese text to pinyin through a single shared instance.
 */
package sales.sandbox.com.sandboxsales.utils;

import sales.sandbox.com.sandboxsales.common.GEUtils;

/**
 * 汉字转拼音
 */
public class CharacterParser {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static CharacterParser characterParser = new CharacterParser();

    public static CharacterParser getInstance() {
        return characterParser;
    }

    /**
     * 整句转为小写拼音，非汉字原样保留，如 "中国a" -> "zhongguoa"
     */
    public String getSelling(String chs) {
        // All conversion work is delegated to GEUtils.getPinYin.
        return GEUtils.getPinYin(chs);
    }
}
