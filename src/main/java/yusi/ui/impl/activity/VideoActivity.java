/*
 * Plays a video full screen in a loop from the path passed as the "path" intent extra, and closes
 * on any touch. onCreate sets the data source, but preparation starts only once the display
 * surface exists. onPrepared then starts playback. The prepareStarted and prepared flags stop the
 * player from being prepared twice when the surface is recreated, and let onStop pause and
 * surfaceCreated resume. onDestroy releases the player.
 */
package yusi.ui.impl.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.IOException;

import yusi.R;
import yusi.ui.base.BaseActivity;

public class VideoActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {

    private SurfaceView surfaceView;
    MediaPlayer player;
    /**
     * Set before prepareAsync so a recreated surface does not start a second preparation while the
     * first is still running.
     */
    private boolean prepareStarted;
    private boolean prepared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        surfaceView = findViewById(R.id.video);
        surfaceView.getHolder().addCallback(this);
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setLooping(true);
        try {
            // If the source cannot be opened, the stack trace is printed and the screen closes.
            player.setDataSource(getIntent().getStringExtra("path"));
        } catch (IOException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player is paused on stop and resumes when the surface is created again.
        if (player!=null && prepared)
            player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player!=null)
            player.release();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.setDisplay(holder);
        // The surface is recreated after a stop, so an already prepared player only needs to
        // resume.
        if (prepared) {
            player.start();
        } else if (!prepareStarted) {
            prepareStarted = true;
            // Preparation runs asynchronously, and playback begins in onPrepared once it finishes.
            player.prepareAsync();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Recorded so onStop only pauses a prepared player and surfaceCreated knows to resume
        // rather than prepare.
        prepared = true;
        player.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch event closes the screen, and false is returned.
        finish();
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_video;
    }
}
