/* Stand-in for DanmakuFlameMaster's renamed DrawHandler.Callback: a() prepared, a(timer) tick. */
package master.flame.danmaku.a.c_2;

import master.flame.danmaku.b.b.e_2;

public interface a_2 {
    void a();

    void a(e_2 timer);
}
