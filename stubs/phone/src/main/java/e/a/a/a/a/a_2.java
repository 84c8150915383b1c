/* Stand-in for pinyin4j's renamed BadHanyuPinyinOutputFormatCombination. */
package e.a.a.a.a;

public class a_2 extends Exception {
    public a_2(Throwable cause) {
        super(cause);
    }
}
