/*
 * Turns a fetched barrage response into danmaku items, one per list entry, each placed at its ts
 * and styled alike.
 */
package yusi.player.danmaku;

import master.flame.danmaku.b.b.a.Danmakus;
import master.flame.danmaku.b.b.BaseDanmaku;
import master.flame.danmaku.b.b.Duration;
import master.flame.danmaku.b.b.IDanmakus;
import master.flame.danmaku.b.c.BaseDanmakuParser;
import master.flame.danmaku.b.c.DanmakuFactory;

import yusi.network.impl.RequestBarrage;

public class BarrageDanmakus extends BaseDanmakuParser {
    @Override
    protected IDanmakus parse() {
        Danmakus danmakus = new Danmakus();

        // The data source is cast to RequestBarrage, so it must be loaded with a BarrageItem; a
        // null or empty response yields an empty set.
        RequestBarrage barrage = (RequestBarrage) mDataSource.data();
        if (barrage != null && barrage.hasData()) {
            for (RequestBarrage.StructBean.ItemBean item : barrage.data2.list) {
                BaseDanmaku danmaku = DanmakuFactory.createDanmaku(1, mDispWidth);
                if (danmaku != null) {
                    danmaku.time = item.ts;
                    danmaku.text = item.content;
                    // Scales with display density, e.g. a density of 2.0 gives (2.0 - 0.6) * 25 =
                    // 35.
                    danmaku.textSize = (mDispDensity - 0.6f) * 25;
                    danmaku.textShadowColor = 0xFF000000;
                    danmaku.textColor = 0xFFFFFFFF;
                    // Each item stays on screen for 8000 ms.
                    danmaku.duration = new Duration(8 * 1000);
                    danmaku.setTimer(mTimer);
                    danmakus.addItem(danmaku);
                }
            }
        }
        return danmakus;
    }
}
