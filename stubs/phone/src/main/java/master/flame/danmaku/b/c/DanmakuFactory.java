/* Stand-in for DanmakuFlameMaster's DanmakuFactory (not served): createDanmaku(type[, width]) makes an item. */
package master.flame.danmaku.b.c;

import master.flame.danmaku.b.b.BaseDanmaku;

public class DanmakuFactory {
    public static BaseDanmaku createDanmaku(int type) {
        return type >= 1 && type <= 7 ? new BaseDanmaku(type) : null;
    }

    public static BaseDanmaku createDanmaku(int type, float displayWidth) {
        return createDanmaku(type);
    }
}
