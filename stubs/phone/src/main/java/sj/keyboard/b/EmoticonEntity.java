/* Stand-in for XhsEmoticonsKeyboard's EmoticonEntity (not served), in the renamed package: getIconUri() the icon uri, getContent() the text. */
package sj.keyboard.b;

public class EmoticonEntity {
    private final String iconUri;
    private final String content;

    public EmoticonEntity(String iconUri, String content) {
        this.iconUri = iconUri;
        this.content = content;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getContent() {
        return content;
    }
}
