/*
 * Drives a danmaku overlay alongside a media player. attach binds the view and the player,
 * setBarrage parses a barrage response into the view, and the remaining methods forward playback
 * events. Calls made before attach or after release do nothing, since each forwarding method
 * checks danmakuView first.
 */
package yusi.player.danmaku;

import android.view.View;
import android.widget.MediaController;

import master.flame.danmaku.b.b.DanmakuTimer;

import yusi.network.impl.RequestBarrage;

public class PlayerCore {
    master.flame.danmaku.c.a.IDanmakuView danmakuView;
    MediaController.MediaPlayerControl playerControl;
    private BarrageDanmakus barrageDanmakus;

    public void attach(master.flame.danmaku.c.a.IDanmakuView view, MediaController.MediaPlayerControl control) {
        if (view == null) {
            return;
        }
        this.playerControl = control;
        this.danmakuView = view;

        // The overlay is made non-clickable so it does not handle taps itself.
        danmakuView.setVisibility(View.VISIBLE);
        danmakuView.setOnClickListener(null);
        danmakuView.setClickable(false);

        master.flame.danmaku.b.b.a.c_2.a.a(2, new float[]{3.0F});

        if (danmakuView != null) {
            danmakuView.setCallback(new master.flame.danmaku.a.c_2.Callback() {
                @Override
                public void prepared() {
                    // Starts the overlay at the player's current position, or at 0 with no player,
                    // so loaded items line up with playback.
                    danmakuView.start(null == playerControl ? 0L : playerControl.getCurrentPosition());
                }

                @Override
                public void updateTimer(DanmakuTimer danmakus) {

                }
            });
            danmakuView.showFPS(false);
            danmakuView.enableDanmakuDrawingCache(true);
        }
    }

    public void release() {
        if (danmakuView != null) {
            // dont forget release!
            danmakuView.setCallback(null);
            danmakuView.release();
            // Clearing the field turns every later call into a no-op until attach runs again.
            danmakuView = null;
        }
    }

    public void addDanmaku(String content) {
        if (danmakuView == null || barrageDanmakus == null) {
            return;
        }

        master.flame.danmaku.b.b.BaseDanmaku danmaku = master.flame.danmaku.b.c.DanmakuFactory.createDanmaku(1);
        danmaku.text = content;
        // Placed 200 ms after the overlay's current time, e.g. 10000 becomes 10200.
        danmaku.time = danmakuView.getCurrentTime() + 200;
        // Uses the same density formula as BarrageDanmakus. It needs the parser's displayer, which
        // is why barrageDanmakus is checked above.
        danmaku.textSize = (barrageDanmakus.getDisplayer().getDensity() - 0.6f) * 25;
        danmaku.textShadowColor = 0xFF0000FF;
        danmaku.textColor = 0xFFFFFFFF;
        danmakuView.addDanmaku(danmaku);
    }

    public void pause() {
        if (danmakuView != null) {
            danmakuView.pause();
        }
    }

    public void resume() {
        if (danmakuView != null) {
            danmakuView.resume();
        }
    }

    public void seekTo(long msec) {
        if (danmakuView != null) {
            // The Long is boxed here, as seekTo takes a Long.
            danmakuView.seekTo(Long.valueOf(msec));
        }
    }

    public void reset() {
        if (danmakuView != null) {
            danmakuView.release();
        }
        // Dropping the parser makes addDanmaku a no-op until setBarrage runs again.
        barrageDanmakus = null;
    }

    public void show() {
        if (danmakuView != null) {
            danmakuView.show();
        }
    }

    public void hide() {
        if (danmakuView != null) {
            danmakuView.hide();
        }
    }

    public void toggle() {
        if (danmakuView != null) {
            danmakuView.toggle();
        }
    }

    public void setBarrage(RequestBarrage barrage) {
        if (danmakuView == null) {
            return;
        }

        // Requires attach first. A fresh parser reads the response through BarrageItem, and
        // prepare hands it to the view, whose prepared callback set in attach then starts it.
        barrageDanmakus = new BarrageDanmakus();
        barrageDanmakus.load(new BarrageItem(barrage));
        danmakuView.prepare(barrageDanmakus);
    }

}
