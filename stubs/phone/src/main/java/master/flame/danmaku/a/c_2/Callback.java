/* Stand-in for DanmakuFlameMaster's DrawHandler.Callback (not served): prepared(), updateTimer(timer) tick. */
package master.flame.danmaku.a.c_2;

import master.flame.danmaku.b.b.DanmakuTimer;

public interface Callback {
    void prepared();

    void updateTimer(DanmakuTimer timer);
}
