package media.util;

public class PinyinUtil {
	public static String toPinyin(String word) {
		StringBuilder sb = new StringBuilder();
		e.a.a.a.b_2 format = new e.a.a.a.b_2();
		format.a(e.a.a.a.c_2.b);
		format.a(e.a.a.a.a_2.a);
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
				String[] py = e.a.a.e_2.a(item, format);
				if (py == null) {
					// 如果是其他特殊字符
					return "#";
				}
				sb.append(py[0]);
			} catch (e.a.a.a.a.a_2 e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				// 包含其它未处理的特殊字符也返回#
				return "#";
			}
		}
		return sb.toString();
	}
}
