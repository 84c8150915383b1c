/* Stand-in for DanmakuFlameMaster's renamed IDanmakus: a set of items. */
package master.flame.danmaku.b.b;

public interface k {
    void a(c_2 item);

    int a();
}
