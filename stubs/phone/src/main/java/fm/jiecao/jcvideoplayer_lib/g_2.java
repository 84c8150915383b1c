/*
 * Stand-in for JieCaoVideoPlayer's renamed JCVideoPlayer statics: r() is backPress (true when a
 * player left full screen), y() is releaseAllVideos.
 */
package fm.jiecao.jcvideoplayer_lib;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    static final List<JCVideoPlayerStandard> players = new ArrayList<>();

    public static boolean r() {
        for (JCVideoPlayerStandard p : new ArrayList<>(players)) {
            if (p.leaveFullscreen()) {
                return true;
            }
        }
        return false;
    }

    public static void y() {
        for (JCVideoPlayerStandard p : new ArrayList<>(players)) {
            p.release();
        }
    }
}
