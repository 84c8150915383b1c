package tv.galsania.edu.art.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells names in pinyin, for sorting and indexing them by letter.
 */
public final class AppLogger {
	private static AppLogger instance;

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private AppLogger() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static AppLogger getInstance() {
		if (instance == null) {
			instance = new AppLogger();
		}
		return instance;
	}

	/**
	 * The name in pinyin without tones, e.g. "王小明" gives "wangxiaoming"; other characters stay as
	 * they are. An empty string for null.
	 */
	public String getPinyin(String name) {
		StringBuilder sb = new StringBuilder();
		if (name != null) {
			for (char c : name.toCharArray()) {
				String[] spellings = null;
				try {
					spellings = PinyinHelper.toHanyuPinyinStringArray(c, format);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					// the format above is a valid one
				}
				sb.append(spellings != null && spellings.length > 0 ? spellings[0] : String.valueOf(c));
			}
		}
		return sb.toString();
	}
}
