/* Stand-in for pinyin4j's renamed PinyinHelper: a(char, format) is toHanyuPinyinStringArray. */
package e.a.a;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class e_2 {
    public static String[] a(char ch, e.a.a.a.b_2 format) throws e.a.a.a.a.a_2 {
        try {
            return PinyinHelper.toHanyuPinyinStringArray(ch, format.format);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new e.a.a.a.a.a_2(e);
        }
    }
}
