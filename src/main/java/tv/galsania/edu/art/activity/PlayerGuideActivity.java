/*
 * Full-screen guide image that closes on any key. The background loaded on create is recycled on
 * destroy.
 */
package tv.galsania.edu.art.activity;

import android.view.KeyEvent;
import android.widget.ImageView;

import roboguice.context.event.OnCreateEvent;
import roboguice.context.event.OnDestroyEvent;
import roboguice.event.Observes;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.util.BitmapUtils;

/**
 * 播放操作指引页面，按任意键关闭
 */
@ContentView(R.layout.activity_player_guide)
public class PlayerGuideActivity  extends FullscreenActivity {
    @InjectView(R.id.image_guide)
    ImageView guideImage;

    private void onCreateEvent(@Observes OnCreateEvent event) {
        BitmapUtils.setBackgroundFromResource(guideImage, R.drawable.bg_guide);
    }

    private void onDestroyEvent(@Observes OnDestroyEvent event) {

        BitmapUtils.recycleBackground(guideImage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, including back, closes the page and returns true, so no key reaches other
        // handlers.
        finish();
        return true;
    }

}
