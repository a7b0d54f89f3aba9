/*
 * Splits text into runs of Chinese characters and runs of other characters. Each Chinese run
 * becomes toneless lower-case pinyin through pinyin4j, while other runs keep their text. One
 * shared instance holds the output format, which the constructor sets up once. Callers get the
 * instance through getInstance and then call get.
 */
package sales.sandbox.com.sandboxsales.common;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * 汉字转拼音（基于 pinyin4j）
 */
public class HanziToPinyin {

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        /**
         * One of LATIN, PINYIN or UNKNOWN.
         */
        public int type;
        /** 原文 */
        public String source;
        /** 拼音，非汉字时与原文相同 */
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private static HanziToPinyin sInstance;
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private HanziToPinyin() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // With WITH_V, the letter ü is written as v.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * synchronized, so two threads calling at once still share one instance.
     */
    public static synchronized HanziToPinyin getInstance() {
        if (sInstance == null) {
            sInstance = new HanziToPinyin();
        }
        return sInstance;
    }

    /**
     * 连续的汉字合成一个 PINYIN Token（按 pinyin4j 词库取多音字读音，如 "秘鲁" -> "bilu"）；
     * 连续的非汉字合成一个 LATIN（全为 ASCII）或 UNKNOWN Token，target 与 source 相同
     */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        // Null and empty input both give an empty list.
        if (input == null) {
            return tokens;
        }
        int i = 0;
        while (i < input.length()) {
            int start = i;
            boolean hanzi = isHanzi(input.charAt(i));
            // Runs until the character class flips. For "ab" + two hanzi + "!", this yields LATIN
            // "ab", one PINYIN token for both hanzi, then LATIN "!".
            while (i < input.length() && isHanzi(input.charAt(i)) == hanzi) {
                i++;
            }
            String source = input.substring(start, i);
            if (hanzi) {
                tokens.add(new Token(Token.PINYIN, source, toPinyin(source)));
            } else {
                tokens.add(new Token(isAscii(source) ? Token.LATIN : Token.UNKNOWN, source, source));
            }
        }
        return tokens;
    }

    private boolean isHanzi(char c) {
        // pinyin4j returns null for characters it has no reading for, which marks them as
        // non-Chinese.
        return PinyinHelper.toHanyuPinyinStringArray(c) != null;
    }

    private String toPinyin(String hanzi) {
        try {
            return PinyinHelper.toHanYuPinyinString(hanzi, format, "", false);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
            // On a format error, the Chinese text itself is kept as the target.
            return hanzi;
        }
    }

    private boolean isAscii(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 127) {
                return false;
            }
        }
        return true;
    }
}
