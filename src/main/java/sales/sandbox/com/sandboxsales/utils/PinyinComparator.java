/*
 * Orders SortModel entries by their sort letters.
 */
package sales.sandbox.com.sandboxsales.utils;

import java.util.Comparator;

import sales.sandbox.com.sandboxsales.bean.SortModel;

/**
 * 按首字母排序："@" 在最前，"#" 在最后，其余按字母
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        // Ranks are "@" as 0, "#" as 2 and any other value as 1.
        int rank1 = rank(o1.getSortLetters());
        int rank2 = rank(o2.getSortLetters());
        if (rank1 != rank2) {
            // A different rank decides the order, so "@" sorts before "A" (0 - 1 = -1).
            return rank1 - rank2;
        }
        // Within the same rank the letters compare as ordinary strings.
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }

    private int rank(String letters) {
        if ("@".equals(letters)) {
            return 0;
        }
        if ("#".equals(letters)) {
            return 2;
        }
        return 1;
    }
}
