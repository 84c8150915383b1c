/* Stand-in for XhsEmoticonsKeyboard's renamed EmoticonEntity: b() the icon uri, c() the text. */
package sj.keyboard.b;

public class a_2 {
    private final String iconUri;
    private final String content;

    public a_2(String iconUri, String content) {
        this.iconUri = iconUri;
        this.content = content;
    }

    public String b() {
        return iconUri;
    }

    public String c() {
        return content;
    }
}
