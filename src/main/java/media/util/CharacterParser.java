package media.util;

/**
 * Turns Chinese names into pinyin for sorting and searching, through PinyinUtil.
 */
public class CharacterParser {
    private static final CharacterParser instance = new CharacterParser();

    public static CharacterParser getInstance() {
        return instance;
    }

    public String toPinyin(String text) {
        return PinyinUtil.toPinyin(text);
    }
}
