/* Stand-in for DanmakuFlameMaster's renamed DanmakuTimer: the play clock, in ms. */
package master.flame.danmaku.b.b;

public class e_2 {
    public long a;

    public long a(long time) {
        a = time;
        return a;
    }
}
