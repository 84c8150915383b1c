/*
 * Stand-in for DanmakuFlameMaster's renamed BaseDanmaku: one comment on the video, with j its time,
 * k its text, s text size, n shadow colour, q text colour, y its duration and the timer it runs on.
 */
package master.flame.danmaku.b.b;

public class c_2 {
    public final int type;
    public long j;
    public CharSequence k;
    public float s;
    public int n;
    public int q;
    public f_2 y;
    private e_2 timer;

    public c_2(int type) {
        this.type = type;
    }

    public void a(e_2 timer) {
        this.timer = timer;
    }

    /**
     * Whether the item is on screen at the timer's time.
     */
    public boolean a() {
        return timer != null && y != null && timer.a >= j && timer.a < j + y.a;
    }
}
