package tv.galsania.edu.art.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Draws each loaded schedule photo into the next time block that has none yet (the photos are
 * asked for in the blocks' order).
 */
final class ScheduleImageLoadingListener extends SimpleImageLoadingListener {

    private final ClassScheduleView view;

    ScheduleImageLoadingListener(ClassScheduleView view) {
        this.view = view;
    }

    @Override
    public void onLoadingComplete(String imageUri, View unused, Bitmap bitmap) {
        int next = view.bitmapItems.size();
        if (next < view.timeBlocks.size()) {
            ClassScheduleView.TimeBlock block = view.timeBlocks.get(next);
            view.bitmapItems.add(view.new BitmapItem(bitmap, block.left, block.top, block.right, block.bottom));
            view.invalidate();
        }
    }
}
