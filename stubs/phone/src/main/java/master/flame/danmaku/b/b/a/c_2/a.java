/*
 * Stand-in for DanmakuFlameMaster's renamed global config (DanmakuGlobalConfig.DEFAULT):
 * a(style, values) sets the text style, e.g. 2 with a stroke width.
 */
package master.flame.danmaku.b.b.a.c_2;

public class a {
    public static int style;
    public static float[] styleValues;

    public static void a(int danmakuStyle, float[] values) {
        style = danmakuStyle;
        styleValues = values;
    }
}
