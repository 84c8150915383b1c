/* Stand-in for DanmakuFlameMaster's Danmakus (not served): items ordered by time. */
package master.flame.danmaku.b.b.a;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.b.b.BaseDanmaku;
import master.flame.danmaku.b.b.IDanmakus;

public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> items = new ArrayList<>();

    @Override
    public void addItem(BaseDanmaku item) {
        int i = items.size();
        while (i > 0 && items.get(i - 1).time > item.time) {
            i--;
        }
        items.add(i, item);
    }

    @Override
    public int size() {
        return items.size();
    }

    public List<BaseDanmaku> b() {
        return items;
    }
}
