package media.util;

public class PinyinUtil {
	public static String toPinyin(String word) {
		StringBuilder sb = new StringBuilder();
		net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
		format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0, xlength = word.length(); i < xlength; i++) {
			char item = word.charAt(i);
			// 空的跳过
			if (Character.isWhitespace(item))
				continue;
			// 半角字符直接保留
			if (-128 < item && item <= 127) {
				sb.append(item);
				continue;
			}
			try {
				String[] py = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(item, format);
				if (py == null) {
					// 如果是其他特殊字符
					return "#";
				}
				sb.append(py[0]);
			} catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				// 包含其它未处理的特殊字符也返回#
				return "#";
			}
		}
		return sb.toString();
	}
}
