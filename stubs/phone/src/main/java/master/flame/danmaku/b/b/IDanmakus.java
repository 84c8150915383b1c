/* Stand-in for DanmakuFlameMaster's IDanmakus (not served): a set of items. */
package master.flame.danmaku.b.b;

public interface IDanmakus {
    void addItem(BaseDanmaku item);

    int size();
}
