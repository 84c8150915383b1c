package media.util;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Scrolling helpers for the lists.
 */
public class ScrollUtils {

    /**
     * Holds image loading back while a list is dragged or flung, as chosen, and lets it go on when
     * the list stops.
     */
    public static class ScrollTrigger extends RecyclerView.OnScrollListener {
        private final boolean pauseOnScroll;
        private final boolean pauseOnFling;

        public ScrollTrigger(boolean pauseOnScroll, boolean pauseOnFling) {
            this.pauseOnScroll = pauseOnScroll;
            this.pauseOnFling = pauseOnFling;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            ImageLoader loader = ImageLoader.getInstance();
            if (!loader.isInited()) {
                return;
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                loader.resume();
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING ? pauseOnScroll : pauseOnFling) {
                loader.pause();
            }
        }
    }
}
