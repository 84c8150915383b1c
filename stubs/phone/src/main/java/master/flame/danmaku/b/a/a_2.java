/* Stand-in for DanmakuFlameMaster's renamed ILoader: loads comment data from text or a stream. */
package master.flame.danmaku.b.a;

import java.io.InputStream;

import master.flame.danmaku.b.c.c_2;

public interface a_2 {
    void a(String data) throws b_2;

    void a(InputStream stream) throws b_2;

    c_2<?> a();
}
