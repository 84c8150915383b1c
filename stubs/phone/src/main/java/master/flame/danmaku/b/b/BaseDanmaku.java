/*
 * Stand-in for DanmakuFlameMaster's BaseDanmaku (not served): one comment on the video, with its time,
 * text, textSize, textShadowColor, textColor, its duration and the timer it runs on.
 */
package master.flame.danmaku.b.b;

public class BaseDanmaku {
    public final int type;
    public long time;
    public CharSequence text;
    public float textSize;
    public int textShadowColor;
    public int textColor;
    public Duration duration;
    private DanmakuTimer timer;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public void setTimer(DanmakuTimer timer) {
        this.timer = timer;
    }

    /**
     * Whether the item is on screen at the timer's time.
     */
    public boolean a() {
        return timer != null && duration != null && timer.currMillisecond >= time && timer.currMillisecond < time + duration.value;
    }
}
