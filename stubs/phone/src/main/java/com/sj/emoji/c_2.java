/* Stand-in for the emoji library's renamed EmojiBean: b is the emoji text. */
package com.sj.emoji;

public class c_2 {
    public final int a;
    public final String b;

    public c_2(int icon, String emoji) {
        this.a = icon;
        this.b = emoji;
    }
}
