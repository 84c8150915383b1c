/*
 * Stand-in for DanmakuFlameMaster's renamed BaseDanmakuParser: a(source) loads the data source,
 * f() builds the items from it; fields a the source, b the timer, e the display density, g the
 * display width. b() is the display (its e() the density).
 */
package master.flame.danmaku.b.c;

import master.flame.danmaku.b.b.e_2;
import master.flame.danmaku.b.b.k;

public abstract class a_2 {
    protected c_2<?> a;
    protected e_2 b = new e_2();
    protected float e = 1;
    protected float g;
    private k items;

    public a_2 a(c_2<?> source) {
        a = source;
        return this;
    }

    public a_2 a(e_2 timer) {
        b = timer;
        return this;
    }

    public Display b() {
        return new Display(e);
    }

    public k c() {
        if (items == null) {
            items = f();
        }
        return items;
    }

    protected abstract k f();

    public static class Display {
        private final float density;

        Display(float density) {
            this.density = density;
        }

        public float e() {
            return density;
        }
    }
}
