/*
 * Stand-in for DanmakuFlameMaster's renamed IDanmakuView: a(parser) prepare, a(item) add,
 * a(long) start at, a(Long) seek to, a(bool) cache, b(bool) show FPS, h() pause, i() resume,
 * j() release, l() toggle, m() hide, s() show.
 */
package master.flame.danmaku.c.a;

public interface a_2 {
    void setVisibility(int visibility);

    void setOnClickListener(android.view.View.OnClickListener listener);

    void setClickable(boolean clickable);

    void setCallback(master.flame.danmaku.a.c_2.a_2 callback);

    void a(master.flame.danmaku.b.c.a_2 parser);

    void a(master.flame.danmaku.b.b.c_2 item);

    void a(long position);

    void a(Long position);

    void a(boolean enableCache);

    void b(boolean showFps);

    long getCurrentTime();

    void h();

    void i();

    void j();

    void l();

    void m();

    void s();
}
