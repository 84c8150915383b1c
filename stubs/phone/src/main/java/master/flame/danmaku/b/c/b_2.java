/* Stand-in for DanmakuFlameMaster's renamed DanmakuFactory: a(type[, width]) makes an item. */
package master.flame.danmaku.b.c;

import master.flame.danmaku.b.b.c_2;

public class b_2 {
    public static c_2 a(int type) {
        return type >= 1 && type <= 7 ? new c_2(type) : null;
    }

    public static c_2 a(int type, float displayWidth) {
        return a(type);
    }
}
