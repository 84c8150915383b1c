/* Stand-in for the emoji library's EmojiBean (not served): icon, and emoji the emoji text. */
package com.sj.emoji;

public class EmojiBean {
    public final int icon;
    public final String emoji;

    public EmojiBean(int icon, String emoji) {
        this.icon = icon;
        this.emoji = emoji;
    }
}
