/* Stand-in for pinyin4j's renamed HanyuPinyinCaseType: a upper case, b lower case. */
package e.a.a.a;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;

public class c_2 {
    public static final c_2 a = new c_2(HanyuPinyinCaseType.UPPERCASE);
    public static final c_2 b = new c_2(HanyuPinyinCaseType.LOWERCASE);

    final HanyuPinyinCaseType type;

    private c_2(HanyuPinyinCaseType type) {
        this.type = type;
    }
}
