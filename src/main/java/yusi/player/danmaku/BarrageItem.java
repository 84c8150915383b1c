package yusi.player.danmaku;

import master.flame.danmaku.b.c.c_2;

import yusi.network.impl.RequestBarrage;

/**
 * Wraps a RequestBarrage so BarrageDanmakus can read it back through a() and cast it.
 */
public class BarrageItem implements c_2<Object> {
    private final RequestBarrage barrage;

    /**
     * Nothing to release; the barrage is only held by reference.
     */
    @Override
    public void b() {
    }

    @Override
    public Object a() {
        return getBarrage();
    }

    BarrageItem(RequestBarrage barrage) {
        this.barrage = barrage;
    }

    public RequestBarrage getBarrage() {
        return barrage;
    }
}
