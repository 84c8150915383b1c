package yusi.player.danmaku;

import master.flame.danmaku.b.b.a.d_2;
import master.flame.danmaku.b.b.c_2;
import master.flame.danmaku.b.b.f_2;
import master.flame.danmaku.b.b.k;
import master.flame.danmaku.b.c.a_2;
import master.flame.danmaku.b.c.b_2;

import yusi.network.impl.RequestBarrage;

public class BarrageDanmakus extends a_2 {
    @Override
    protected k f() {
        d_2 danmakus = new d_2();

        RequestBarrage barrage = (RequestBarrage) a.a();
        if (barrage != null && barrage.hasData()) {
            for (RequestBarrage.StructBean.ItemBean item : barrage.data2.list) {
                c_2 danmaku = b_2.a(1, g);
                if (danmaku != null) {
                    // ts is used as the item's time, on the same scale as the player's current
                    // position.
                    danmaku.j = item.ts;
                    danmaku.k = item.content;
                    danmaku.s = (e - 0.6f) * 25;
                    danmaku.n = 0xFF000000;
                    danmaku.q = 0xFFFFFFFF;
                    // Every item stays on screen for 8000 ms.
                    danmaku.y = new f_2(8 * 1000);
                    danmaku.a(b);
                    danmakus.a(danmaku);
                }
            }
        }
        return danmakus;
    }
}
