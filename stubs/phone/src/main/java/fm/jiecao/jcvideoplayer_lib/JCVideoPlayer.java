/*
 * Stand-in for JieCaoVideoPlayer's JCVideoPlayer statics (not served): backPress (true when a
 * player left full screen) and releaseAllVideos.
 */
package fm.jiecao.jcvideoplayer_lib;

import java.util.ArrayList;
import java.util.List;

public class JCVideoPlayer {
    static final List<JCVideoPlayerStandard> players = new ArrayList<>();

    public static boolean backPress() {
        for (JCVideoPlayerStandard p : new ArrayList<>(players)) {
            if (p.leaveFullscreen()) {
                return true;
            }
        }
        return false;
    }

    public static void releaseAllVideos() {
        for (JCVideoPlayerStandard p : new ArrayList<>(players)) {
            p.release();
        }
    }
}
