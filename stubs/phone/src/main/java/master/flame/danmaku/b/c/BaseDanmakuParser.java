/*
 * Stand-in for DanmakuFlameMaster's BaseDanmakuParser (not served): load(source) loads the data source,
 * parse() builds the items from it; fields mDataSource the source, mTimer the timer, mDispDensity the
 * display density, mDispWidth the display width. getDisplayer() is the display (its getDensity() the density).
 */
package master.flame.danmaku.b.c;

import master.flame.danmaku.b.b.DanmakuTimer;
import master.flame.danmaku.b.b.IDanmakus;

public abstract class BaseDanmakuParser {
    protected IDataSource<?> mDataSource;
    protected DanmakuTimer mTimer = new DanmakuTimer();
    protected float mDispDensity = 1;
    protected float mDispWidth;
    private IDanmakus items;

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        return this;
    }

    public BaseDanmakuParser setTimer(DanmakuTimer timer) {
        mTimer = timer;
        return this;
    }

    public Display getDisplayer() {
        return new Display(mDispDensity);
    }

    public IDanmakus getDanmakus() {
        if (items == null) {
            items = parse();
        }
        return items;
    }

    protected abstract IDanmakus parse();

    public static class Display {
        private final float density;

        Display(float density) {
            this.density = density;
        }

        public float getDensity() {
            return density;
        }
    }
}
