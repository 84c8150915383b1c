/* Stand-in for DanmakuFlameMaster's renamed Duration: how long an item stays, in ms. */
package master.flame.danmaku.b.b;

public class f_2 {
    public final long a;

    public f_2(long value) {
        a = value;
    }
}
