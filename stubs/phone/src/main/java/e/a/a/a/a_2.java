/* Stand-in for pinyin4j's renamed HanyuPinyinToneType: a without tone, b tone number, c tone mark. */
package e.a.a.a;

import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class a_2 {
    public static final a_2 a = new a_2(HanyuPinyinToneType.WITHOUT_TONE);
    public static final a_2 b = new a_2(HanyuPinyinToneType.WITH_TONE_NUMBER);
    public static final a_2 c = new a_2(HanyuPinyinToneType.WITH_TONE_MARK);

    final HanyuPinyinToneType type;

    private a_2(HanyuPinyinToneType type) {
        this.type = type;
    }
}
