package yusi.player.danmaku;

import master.flame.danmaku.b.c.IDataSource;

import yusi.network.impl.RequestBarrage;

/**
 * Wraps a RequestBarrage so BarrageDanmakus can read it back through data() and cast it.
 */
public class BarrageItem implements IDataSource<Object> {
    private final RequestBarrage barrage;

    /**
     * Nothing to release; the barrage is only held by reference.
     */
    @Override
    public void release() {
    }

    @Override
    public Object data() {
        return getBarrage();
    }

    BarrageItem(RequestBarrage barrage) {
        this.barrage = barrage;
    }

    public RequestBarrage getBarrage() {
        return barrage;
    }
}
