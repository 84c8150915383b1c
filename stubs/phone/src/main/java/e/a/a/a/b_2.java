/* Stand-in for pinyin4j's renamed HanyuPinyinOutputFormat: a(caseType), a(toneType). */
package e.a.a.a;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;

public class b_2 {
    public final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public void a(c_2 caseType) {
        format.setCaseType(caseType.type);
    }

    public void a(a_2 toneType) {
        format.setToneType(toneType.type);
    }
}
