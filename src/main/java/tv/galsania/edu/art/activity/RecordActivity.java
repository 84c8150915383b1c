/*
 * Records a video with the camera and returns the saved file's path to the caller. Preview starts
 * only when the three runtime permissions are held and the surface exists, triggered by whichever
 * of surfaceCreated or the permission callback comes last. The toggle drives recording. Checking
 * it hands the unlocked camera to a MediaRecorder writing a timestamped mp4. Unchecking it stops
 * the recorder and, if that succeeds, finishes with RESULT_OK and the path in the "path" extra.
 * Losing the surface ends recording and releases the camera, and pending handler messages are
 * dropped whenever recording stops or the activity is destroyed.
 */
package tv.galsania.edu.art.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.app.ActionBar;
import android.widget.Toolbar;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import tv.galsania.common.utils.FileUtils;
import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.util.ApiUrls;

public class RecordActivity extends BaseActivity implements MediaRecorder.OnErrorListener,MediaRecorder.OnInfoListener,SurfaceHolder.Callback,ToggleButton.OnCheckedChangeListener {

    private static final int PREVIEW_REQUEST = 1;
    private static final int RECORD_REQUEST = 2;
    private static final int PERMISSION_REQUEST = 1;

    ToggleButton recordToggle;
    SurfaceView surfaceView;
    TextView durationView;

    /**
     * Non-null only from startRecording until stopRecording, or until startRecording's catch
     * releases it.
     */
    MediaRecorder mediaRecorder;
    private Camera camera;
    /**
     * The first supported video size found during preview. Both stay 0 when the camera lists none,
     * and then the recorder keeps the profile's size.
     */
    private int videoWidth,videoHeight;
    /**
     * Computed in startPreview and reused as the recorder's orientation hint.
     */
    private int displayOrientation;
    private String outputPath;

    /**
     * startPreview does nothing unless both this flag and surfaceReady are true.
     */
    private boolean permissionsGranted;
    private boolean surfaceReady;
    /**
     * True from a successful start until stopRecording; while it is set, onBackPressed does
     * nothing.
     */
    private boolean recording;

    /**
     * Receives message 1 when recording starts; stopRecording and onDestroy drop all of its
     * pending messages.
     */
    private Handler handler = new RecordHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setActionBar(toolbar);

        ActionBar supportActionBar = getActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowCustomEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }

        recordToggle = (ToggleButton) findViewById(R.id.toggle);
        surfaceView = (SurfaceView) findViewById(R.id.surface);
        durationView = (TextView) findViewById(R.id.duration);

        recordToggle.setOnCheckedChangeListener(this);
        // The toggle stays disabled until permissions are confirmed, either below or in
        // onRequestPermissionsResult.
        recordToggle.setEnabled(false);

        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(this);
        // Push buffers are required for a camera preview surface on older platforms; newer ones
        // set this type automatically.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        //检查权限
        if(checkPermissions()) {
            // Even with every permission already held, preview still waits for surfaceCreated.
            // Otherwise a request is pending and its answer arrives in onRequestPermissionsResult.
            recordToggle.setEnabled(true);
            permissionsGranted = true;
        }
    }

    private boolean checkPermissions() {
        List<String> permissions = new ArrayList<>();
        boolean granted = false;

        // Camera, audio and storage are each added only if missing. The toast shows only when the
        // platform says a rationale is due, and the permission is requested either way.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(this, "获取摄像头权限失败", Toast.LENGTH_SHORT).show();
            }
            permissions.add(Manifest.permission.CAMERA);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                Toast.makeText(this, "获取声音录制权限失败", Toast.LENGTH_SHORT).show();
            }
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "获取写入SD卡权限失败", Toast.LENGTH_SHORT).show();
            }
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Returns true only when nothing is missing. Any missing permission triggers one combined
        // request and returns false, so the caller must wait for the callback.
        if (permissions.size() == 0) {
            granted = true;
        } else {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), PERMISSION_REQUEST);
        }

        return granted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST) {
            permissionsGranted = grantResults.length > 0;
            // Any single denial fails the whole request. An empty result array, as when the
            // request is interrupted, counts as denied.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted = false;
                }
            }

            // On success, any open camera is released before startPreview reopens it. startPreview
            // still returns early if the surface is not ready yet.
            if (permissionsGranted) {
                permissionsGranted = true;
                recordToggle.setEnabled(true);
                releaseCamera();
                if(surfaceView.getHolder() != null) {
                    startPreview(surfaceView.getHolder());
                }
            } else {
                // Denial ends the activity with RESULT_CANCELED.
                Toast.makeText(this, "获取权限失败", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                supportFinishAfterTransition();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending handler messages so none are delivered after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    int getLayoutResId() {
        return 0;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Setting the flag first lets startPreview pass its guard; it still returns if permissions
        // are not yet granted.
        surfaceReady = true;
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // A recording cannot continue without the surface, so it is finished before the camera is
        // released: unchecking the toggle stops it and returns its path, as the user's uncheck does.
        surfaceReady = false;
        recordToggle.setChecked(false);
        // Covers the case where the toggle was already unchecked and so fired nothing. If the
        // toggle's stop already ran, this finds no recorder and only clears the handler and hides
        // the duration view.
        stopRecording();
        releaseCamera();
    }

    private void startPreview(SurfaceHolder holder) {
        if(!permissionsGranted || !surfaceReady) {
            return;
        }
        //开始预览
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            } else {
                @SuppressWarnings("deprecation")
                Camera tmp = Camera.open();
                camera = tmp;
            }
            camera.setPreviewDisplay(holder);

            int rotation = 0;
            switch (getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90: rotation = 90; break;
                case Surface.ROTATION_180: rotation = 180; break;
                case Surface.ROTATION_270: rotation = 270; break;
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
                // Front cameras are mirrored, so the sum is inverted. For example, display
                // rotation 90 with sensor orientation 270 gives (90+270)%360=0, then
                // (360-0)%360=0.
                if(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    displayOrientation = (rotation + info.orientation) % 360;
                    displayOrientation = (360 - displayOrientation) % 360;
                } else {
                    // For the back camera, the sensor orientation minus the display rotation is
                    // kept in 0..359 by adding 360 first. Sensor 90 gives 90 at display rotation 0
                    // and 0 at rotation 90.
                    displayOrientation = (info.orientation - rotation + 360) % 360;
                }
                camera.setDisplayOrientation(displayOrientation);
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The first listed size is taken as is. getSupportedVideoSizes returns null when
                // video uses the preview sizes, which leaves width and height as they were.
                List<Camera.Size> sizes = camera.getParameters().getSupportedVideoSizes();
                if(sizes != null && sizes.size() > 0) {
                    videoWidth = sizes.get(0).width;
                    videoHeight = sizes.get(0).height;
                }
            }

            camera.startPreview();
            // Reached only once preview has started; any failure above releases the camera and
            // disables the toggle instead.
            recordToggle.setEnabled(true);

        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
            recordToggle.setEnabled(false);
            Toast.makeText(this, "打开摄像头失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void releaseCamera() {
        // The null check makes repeated calls harmless, which the permission callback and
        // startPreview's failure path both depend on.
        if(camera != null){
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @SuppressWarnings("deprecation")
    private void startRecording() {

        try {
            // The camera must be unlocked before MediaRecorder.setCamera can use it; the catch
            // locks it again on failure.
            camera.unlock();

            mediaRecorder = new MediaRecorder();
            mediaRecorder.reset();
            mediaRecorder.setCamera(camera);

            // Both sources must be set before setProfile, which applies the profile's audio and
            // video settings to them.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            CamcorderProfile mProfile;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Profiles are read for camera id 0. Their format and codecs are overwritten
                // below, while their sizes and rates stay.
                mProfile = CamcorderProfile.get(0, CamcorderProfile.QUALITY_480P);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                mProfile = CamcorderProfile.get(0, CamcorderProfile.QUALITY_HIGH);
            } else {
                mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
            }

            mProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
            mProfile.videoCodec = MediaRecorder.VideoEncoder.H264;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                mProfile.audioCodec = MediaRecorder.AudioEncoder.AAC;
            } else {
                mProfile.audioCodec = MediaRecorder.AudioEncoder.AMR_NB;
            }
            mediaRecorder.setProfile(mProfile);

            //设置旋转,但前提是预览方向也得是旋转方向
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                mediaRecorder.setOrientationHint(displayOrientation);
            }

            // The folder is looked up under the app prefix joined to the record folder name. When
            // absent, it is created from the folder name alone with the true flag.
            File outputFile = FileUtils.findDir(this, ApiUrls.getAppDirPrefix() + getString(R.string.submit_record));
            if(outputFile == null) {
                outputFile = FileUtils.createDir(this, getString(R.string.submit_record), true);
            }
            // The name is local time to the second, so two recordings started in the same second
            // share a file name.
            String format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(Calendar.getInstance().getTime());
            outputPath = outputFile.getPath() + "/" + format + ".mp4";
            mediaRecorder.setOutputFile(outputPath);

            //使用预览时获取的视频尺寸
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                    && videoWidth > 0 && videoHeight > 0) {
                // Overrides the profile's size only when preview found a supported size.
                mediaRecorder.setVideoSize(videoWidth, videoHeight);
            }

            // 2 * 1024 * 1024 = 2097152 bits per second.
            mediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
            mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());

            mediaRecorder.setOnErrorListener(this);
            mediaRecorder.setOnInfoListener(this);
            // prepare must succeed before start; if either throws, control lands in the catch
            // below.
            mediaRecorder.prepare();

            mediaRecorder.start();

            recording = true;
            // Marks the start for the handler; stopRecording removes any messages still pending.
            handler.sendEmptyMessage(1);

        }catch(Exception e){
            e.printStackTrace();
            if(mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            if(camera != null) {
                camera.lock();
            }
            // Unchecking fires onCheckedChanged(false), which runs finishRecording. With the
            // recorder already null, stopRecording returns false, so the activity stays open with
            // the toggle reset.
            recordToggle.setChecked(false);
        }
    }

    private boolean stopRecording() {

        boolean stopped = false;
        try {
            // Cleared first, so the back button works again even if stop throws.
            recording = false;
            if(mediaRecorder != null) {
                // MediaRecorder.stop throws when no valid data was recorded, as with a stop right
                // after start. The recorder is then released, false is returned and no path is
                // sent back.
                mediaRecorder.stop();
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;

                stopped = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }

        // Runs whether or not a recorder existed.
        handler.removeCallbacksAndMessages(null);
        durationView.setVisibility(View.GONE);

        return stopped;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            startRecording();
        } else {
            finishRecording();
        }
    }

    private void finishRecording() {
        // Only a clean stop returns the path; a failed stop, or one with no recorder, keeps the
        // activity open.
        if (stopRecording()) {
            Intent data = new Intent();
            data.putExtra("path", outputPath);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Outside recording, the activity finishes without setting a result, which Android reports
        // as RESULT_CANCELED unless setResult was called earlier.
        if(!recording) {
            finish();
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // Recorder errors and info events are only logged; the recording state and the toggle are
        // left as they are.
        Logger.log("MainActivity", "error what=" + what + ",extra=" + extra);
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        Logger.log("MainActivity", "info what=" + what + ",extra=" + extra);
    }
}
