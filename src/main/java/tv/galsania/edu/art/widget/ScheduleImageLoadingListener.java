package tv.galsania.edu.art.widget;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Draws each loaded schedule photo into the next time block that has none yet (the photos are
 * asked for in the blocks' order).
 */
final class ScheduleImageLoadingListener implements com.c.a.b.f.a_2 {

    private final ClassScheduleView view;

    ScheduleImageLoadingListener(ClassScheduleView view) {
        this.view = view;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(View unused, Bitmap bitmap) {
        int next = view.bitmapItems.size();
        if (next < view.timeBlocks.size()) {
            ClassScheduleView.TimeBlock block = view.timeBlocks.get(next);
            view.bitmapItems.add(view.new BitmapItem(bitmap, block.left, block.top, block.right, block.bottom));
            view.invalidate();
        }
    }
}
