/* Stand-in for DanmakuFlameMaster's DanmakuTimer (not served): the play clock, in ms. */
package master.flame.danmaku.b.b;

public class DanmakuTimer {
    public long currMillisecond;

    public long update(long time) {
        currMillisecond = time;
        return currMillisecond;
    }
}
