// Stand-in for the live-video SDK's server (T28): the stream of a live or recorded lesson by its video id.
package stubs.backend;

import stubs.media.MediaSources;

import static stubs.backend.TvRoutes.error;

/**
 * The live-video SDK stand-in plays a video id VID at LIVE/live/VID.mp4: a stream of ten minutes.
 */
final class TvLiveRoutes {
    static final String LIVE = "live.yzb.example";

    private TvLiveRoutes() {
    }

    static void register() {
        Routes.add(LIVE, "*", ex -> {
            String[] path = ex.route().split("/");
            if (path.length != 2 || !"live".equals(path[0]) || !path[1].endsWith(".mp4")) {
                ex.status(404);
                return error("-1", "直播不存在");
            }
            ex.contentType("video/mp4");
            char[] bytes = new char[600 * MediaSources.BYTES_PER_SECOND];
            java.util.Arrays.fill(bytes, '0');
            return new String(bytes);
        });
    }
}
