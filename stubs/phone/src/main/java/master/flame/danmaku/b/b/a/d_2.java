/* Stand-in for DanmakuFlameMaster's renamed Danmakus: items ordered by time. */
package master.flame.danmaku.b.b.a;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.b.b.c_2;
import master.flame.danmaku.b.b.k;

public class d_2 implements k {
    private final List<c_2> items = new ArrayList<>();

    @Override
    public void a(c_2 item) {
        int i = items.size();
        while (i > 0 && items.get(i - 1).j > item.j) {
            i--;
        }
        items.add(i, item);
    }

    @Override
    public int a() {
        return items.size();
    }

    public List<c_2> b() {
        return items;
    }
}
