package yusi.player.danmaku;

import android.view.View;
import android.widget.MediaController;

import master.flame.danmaku.b.b.e_2;

import yusi.network.impl.RequestBarrage;

public class PlayerCore {
    /**
     * Holds null until attach is given a view, and again after release; every public method checks
     * it first.
     */
    master.flame.danmaku.c.a.a_2 danmakuView;
    MediaController.MediaPlayerControl playerControl;
    private BarrageDanmakus barrageDanmakus;

    /**
     * A null view leaves the previous view and control in place. The callback reads playerControl
     * on each call, so a null control makes the danmaku sync to position 0.
     */
    public void attach(master.flame.danmaku.c.a.a_2 view, MediaController.MediaPlayerControl control) {
        if (view == null) {
            return;
        }
        this.playerControl = control;
        this.danmakuView = view;

        danmakuView.setVisibility(View.VISIBLE);
        // Clearing the click listener and clickability lets touches pass through to the player
        // under the overlay.
        danmakuView.setOnClickListener(null);
        danmakuView.setClickable(false);

        master.flame.danmaku.b.b.a.c_2.a.a(2, new float[]{3.0F});

        if (danmakuView != null) {
            danmakuView.setCallback(new master.flame.danmaku.a.c_2.a_2() {
                @Override
                public void a() {
                    danmakuView.a(null == playerControl ? 0L : playerControl.getCurrentPosition());
                }

                @Override
                public void a(e_2 danmakus) {

                }
            });
            danmakuView.b(false);
            danmakuView.a(true);
        }
    }

    /**
     * Drops the callback before releasing the view so no sync call reaches the player afterwards.
     * After this, attach must run again before any other method has an effect.
     */
    public void release() {
        if (danmakuView != null) {
            // dont forget release!
            danmakuView.setCallback(null);
            danmakuView.j();
            danmakuView = null;
        }
    }

    /**
     * Needs both an attached view and a loaded barrage (setBarrage); otherwise the text is dropped
     * silently. The item is timed 200 ms after the view's current time.
     */
    public void addDanmaku(String content) {
        if (danmakuView == null || barrageDanmakus == null) {
            return;
        }

        master.flame.danmaku.b.b.c_2 danmaku = master.flame.danmaku.b.c.b_2.a(1);
        danmaku.k = content;
        danmaku.j = danmakuView.getCurrentTime() + 200;
        danmaku.s = (barrageDanmakus.b().e() - 0.6f) * 25;
        danmaku.n = 0xFF0000FF;
        danmaku.q = 0xFFFFFFFF;
        danmakuView.a(danmaku);
    }

    public void pause() {
        if (danmakuView != null) {
            danmakuView.h();
        }
    }

    public void resume() {
        if (danmakuView != null) {
            danmakuView.i();
        }
    }

    public void seekTo(long msec) {
        if (danmakuView != null) {
            // The Long is boxed here, presumably so this call matches a different overload of a
            // than a primitive long would.
            danmakuView.a(Long.valueOf(msec));
        }
    }

    /**
     * Keeps the view attached but forgets the barrage, so addDanmaku is ignored until setBarrage
     * runs again.
     */
    public void reset() {
        if (danmakuView != null) {
            danmakuView.j();
        }
        barrageDanmakus = null;
    }

    public void show() {
        if (danmakuView != null) {
            danmakuView.s();
        }
    }

    public void hide() {
        if (danmakuView != null) {
            danmakuView.m();
        }
    }

    public void toggle() {
        if (danmakuView != null) {
            danmakuView.l();
        }
    }

    /**
     * Ignored when no view is attached; each call replaces the previous barrage source.
     */
    public void setBarrage(RequestBarrage barrage) {
        if (danmakuView == null) {
            return;
        }

        barrageDanmakus = new BarrageDanmakus();
        barrageDanmakus.a(new BarrageItem(barrage));
        danmakuView.a(barrageDanmakus);
    }

}
