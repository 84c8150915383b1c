/*
 * Plays one fixed video stream: RoboGuice sets the activity_player layout and injects the
 * VideoView and MediaController, which onCreate links, titles and starts at once.
 */
package tv.galsania.edu.art.activity;

import android.os.Bundle;

import roboguice.RoboGuice;
import roboguice.activity.RoboActionBarActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.player.MediaController;
import tv.galsania.edu.art.player.VideoView;

@ContentView(R.layout.activity_player)
public class PlayerActivity extends RoboActionBarActivity {

    @InjectView(R.id.video)
    VideoView videoView;
    @InjectView(R.id.controller)
    MediaController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // built without RoboGuice's annotation processor: the injections are found by reflection
        RoboGuice.setUseAnnotationDatabases(false);
        // The layout and the injected views are set during this call, so they can be used only
        // after it.
        super.onCreate(savedInstanceState);
        videoView.setMediaController(controller);
        controller.setVideoTitle("测试视频");
        videoView.setVideoPath("http://he.yinyuetai.com/uploads/videos/common/B6010141A117E7983DEAC597815C1C7E.flv?sc=2b9e058176c0b812&br=3134&rd=iOS");
        videoView.start();
    }


}
