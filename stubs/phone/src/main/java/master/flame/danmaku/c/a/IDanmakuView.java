/*
 * Stand-in for DanmakuFlameMaster's IDanmakuView (not served): prepare(parser), addDanmaku(item),
 * start(long) start at, seekTo(Long), enableDanmakuDrawingCache, showFPS, pause(), resume(),
 * release(), toggle(), hide(), show().
 */
package master.flame.danmaku.c.a;

public interface IDanmakuView {
    void setVisibility(int visibility);

    void setOnClickListener(android.view.View.OnClickListener listener);

    void setClickable(boolean clickable);

    void setCallback(master.flame.danmaku.a.c_2.Callback callback);

    void prepare(master.flame.danmaku.b.c.BaseDanmakuParser parser);

    void addDanmaku(master.flame.danmaku.b.b.BaseDanmaku item);

    void start(long position);

    void seekTo(Long position);

    void enableDanmakuDrawingCache(boolean enableCache);

    void showFPS(boolean showFps);

    long getCurrentTime();

    void pause();

    void resume();

    void release();

    void toggle();

    void hide();

    void show();
}
