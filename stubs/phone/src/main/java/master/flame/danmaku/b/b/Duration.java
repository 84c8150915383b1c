/* Stand-in for DanmakuFlameMaster's Duration (not served): how long an item stays, in ms. */
package master.flame.danmaku.b.b;

public class Duration {
    public final long value;

    public Duration(long value) {
        this.value = value;
    }
}
