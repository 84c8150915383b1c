/*
 * Lets the user record or choose an .mp4 video, uploads it through the shared UploadUtil, and then
 * shows and publishes the result on the server. onCreate registers the activity with EventBus,
 * UploadUtil and three requests, then loads the current upload info that drives the screen state.
 * startUpload sets the uploading flag. While that flag is set, progress callbacks update the bar,
 * the speed text and the size text. A RequestSubVideo.Result event marks the end of an upload: it
 * clears the flag and reloads the info. onDestroy undoes each registration made in onCreate.
 */
package yusi.ui.impl.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;

import de.greenrobot.event.EventBus;
import yusi.R;
import yusi.data.db.upload.UploadInfo;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestGetFreeCourse;
import yusi.network.impl.RequestSubVideo;
import yusi.network.impl.RequestSubVideoInfo;
import yusi.network.impl.RequestSubVideoPublish;
import yusi.ui.base.BaseActivity;
import yusi.ui.widget.LoadingProgress;
import yusi.ui.widget.NumberProgressBar;
import yusi.upload.UploadUtil;
import media.util.ContentUriUtil;
import media.util.ImageLoader;

public class UploadProductionActivity extends BaseActivity
      implements BaseRequest.ResultListener, UploadUtil.UploadListener {
    private static final String TAG = "--UploadProduction";
    private static final int VIDEO_REQUEST_CODE = 11;
    @BindView(R.id.number_progress_bar) NumberProgressBar numberProgressBar;
   @BindView(R.id.state_center)TextView stateCenter;
    @BindView(R.id.state_left)TextView stateLeft;
    @BindView(R.id.state_right) TextView stateRight;
    @BindView(R.id.bg_iv) ImageView bgIv;
    @BindView(R.id.sign_iv) ImageView signIv;
    @BindView(R.id.upload_btn) Button uploadBtn;
    @BindView(R.id.adv_iv) ImageView advIv;
    @BindView(R.id.wait) LoadingProgress wait;
    @BindView(R.id.publish_btn) Button publishBtn;

    /**
     * True from startUpload until the completion event. While it is false, progress callbacks are
     * ignored.
     */
    private boolean uploading = false;
    /**
     * 视频大小
     */
    private int videoSizeMb;
    private RequestSubVideoInfo subVideoInfoRequest = new RequestSubVideoInfo();
    private RequestSubVideoPublish publishRequest = new RequestSubVideoPublish();
    private RequestGetFreeCourse freeCourseRequest = new RequestGetFreeCourse();
    /**
     * Request code for the camera permission prompt.
     */
    private int CAMERA_PERMISSION_REQUEST_CODE = 111;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setTitleRes(R.string.upload__production);
        UploadUtil.getInstance().listen(this);
        freeCourseRequest.addListener(this);
        subVideoInfoRequest.addListener(this);
        publishRequest.addListener(this);
        // The wait view shown here is hidden by onResult when the info request answers.
        subVideoInfoRequest.load();
        wait.show();
    }

    @Override protected int getContentLayoutId() {
        return R.layout.activity_upload_production;
    }

    @OnClick({ R.id.upload_btn, R.id.sign_iv, R.id.adv_iv, R.id.publish_btn }) public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_btn:
                // Both recording and choosing go through the camera permission check first.
                checkCameraPermissionAndPick();
                break;
            case R.id.sign_iv:
                // is_uploaded_before: 0 means nothing uploaded, 1 means a video can be played, and
                // 2 means a warning is shown instead. Nothing happens before the info has loaded.
                if (!subVideoInfoRequest.hasData()) return;
                if(subVideoInfoRequest.getData().is_uploaded_before==1){
                    //播放
                    Intent intent = new Intent(UploadProductionActivity.this,PlayUpVideoActivity.class);
                    intent.putExtra("url",subVideoInfoRequest.getData().uploaded_before_url);
                    startActivity(intent);
                }else if(subVideoInfoRequest.getData().is_uploaded_before==2){
                    Toast.makeText(UploadProductionActivity.this,subVideoInfoRequest.getData().warning_msg,Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.adv_iv:
                //点击免费拿课
                if (!subVideoInfoRequest.hasData()) return;
                // The free-course result is handled in onResult. On success the banner is hidden.
                freeCourseRequest.load();
                break;
            case R.id.publish_btn:
                //点击发布
                if (!subVideoInfoRequest.hasData()) return;
                publishRequest.onError(subVideoInfoRequest.getData().videoid);
                publishRequest.load();
                // onResult hides the wait view again for any response, success or failure.
                wait.show();
                break;
        }
    }

    private void checkCameraPermissionAndPick() {
        int permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        // When the permission is missing, only the request is made, and the pick dialog is not
        // shown on this tap.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    CAMERA_PERMISSION_REQUEST_CODE);
        } else {
            showPickVideoDialog();
        }
    }

    public void showPickVideoDialog() {
        View outerView = LayoutInflater.from(this).inflate(R.layout.dialog_pick_video, null);
        TextView takeVideo = (TextView) outerView.findViewById(R.id.take_video);
        TextView selectVideo = (TextView) outerView.findViewById(R.id.select_video);
        // Each option starts its activity and then closes the dialog. Both options use
        // VIDEO_REQUEST_CODE, so onActivityResult handles recorded and chosen videos alike.
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(outerView).create();
        selectVideo.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, VIDEO_REQUEST_CODE);
            dialog.cancel();
        });
        takeVideo.setOnClickListener(v -> {
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), VIDEO_REQUEST_CODE);
            dialog.cancel();
        });
        dialog.show();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without an intent, starts nothing.
        if (requestCode == VIDEO_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            String filePath=getPathFromIntent(data);
            startUpload(filePath);
        }
    }


    private void startUpload(String filepath) {

        File file=new File(filepath);
        // Files that fail validation return before any state changes, so the screen stays as it
        // was.
        if (!isValidVideo(filepath) ) {
            return;
        }
        // The file length is rounded to the nearest MB. For example, 5.9 MB gives 6.
        videoSizeMb = (int) (file.length()/1024.0/1024.0 +0.5);
        // Earlier tasks are removed before the new one is added, so a re-upload starts from a
        // single task.
        UploadUtil.getInstance().removeAllTask(UploadProductionActivity.this);
        UploadUtil.getInstance()
                .addTask(UploadProductionActivity.this,
                        new UploadInfo(this, filepath, filepath, "publish", (int) file.length()));
        uploading = true;
        stateLeft.setText(getString(R.string.uploading));
        // The upload button stays hidden until the next info refresh, where refreshUploadState
        // shows it again.
        uploadBtn.setVisibility(View.INVISIBLE);
        numberProgressBar.setVisibility(View.VISIBLE);
    }

    private void resetProgressViews() {
        stateLeft.setText("");
        stateCenter.setText("");
        stateRight.setText("");
        numberProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * A missing file is rejected without a message. The extension check ignores case, so clip.MP4
     * is accepted and clip.mov is rejected with a toast.
     */
    private boolean isValidVideo(String videoFile) {
        if (!new File(videoFile).exists()) {
            return false;
        }
        if (!videoFile.toLowerCase().endsWith(".mp4")) {
            Toast.makeText(UploadProductionActivity.this, "文件格式不支持", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private String getPathFromIntent(Intent data) {
        return ContentUriUtil.getPath(UploadProductionActivity.this, data.getData());
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode ret, String msg) {
        // The wait view is hidden for every response, including failures and requests whose result
        // is otherwise ignored.
        wait.hide();
        if (request == subVideoInfoRequest && ret == BaseRequest.ResultCode.Success) {
            refreshUploadState();
        } else if (request == publishRequest) {
            if (ret == BaseRequest.ResultCode.Success) {
                // A successful publish reloads the info so the screen shows the new state. The
                // server's message is shown in both cases.
                subVideoInfoRequest.load();
            }
            Toast.makeText(UploadProductionActivity.this, msg, Toast.LENGTH_SHORT).show();
        } else if (freeCourseRequest == request) {
            if (ret == BaseRequest.ResultCode.Success) {
                advIv.setVisibility(View.GONE);
                showFreeCourseSuccess();
            } else {
                Toast.makeText(UploadProductionActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showFreeCourseSuccess() {
        AlertDialog dialog =
                new AlertDialog.Builder(this).setView(R.layout.get_free_course_success).show();
        ((TextView) dialog.findViewById(R.id.btn_ok)).setOnClickListener(
                v -> dialog.dismiss());
    }

    private void refreshUploadState() {
        uploadBtn.setVisibility(View.VISIBLE);
        // Any nonzero value takes the second branch, so both 1 and 2 show the stored cover, the
        // publish button and the re-upload label.
        if (subVideoInfoRequest.getData().is_uploaded_before == 0) {
            stateLeft.setText(getString(R.string.no_upload));
            uploadBtn.setText(getString(R.string.upload_now));
            bgIv.setWillNotDraw(true);
            signIv.setClickable(false);
            signIv.setImageResource(R.drawable.ic_upload_viedeo);
            publishBtn.setVisibility(View.GONE);
        } else {
            bgIv.setWillNotDraw(false);
            ImageLoader.with(this).load(subVideoInfoRequest.getData().uploaded_pic).into(bgIv);
            publishBtn.setVisibility(View.VISIBLE);
            uploadBtn.setText(getString(R.string.re_upload));
            signIv.setClickable(true);
            stateLeft.setText(subVideoInfoRequest.getData().videosize);
            signIv.setImageResource(R.drawable.ic_upload_play);
        }

        if (subVideoInfoRequest.getData().partner_show) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams params = advIv.getLayoutParams();
            params.width = screenWidth;
            // The banner height follows the server's aspect ratio at full screen width. For
            // example, width 1080 with partner_high 300 and partner_width 750 gives 1080 × 300 /
            // 750 = 432.
            params.height = (int) (screenWidth * subVideoInfoRequest.getData().partner_high
                    / subVideoInfoRequest.getData().partner_width);
            advIv.setLayoutParams(params);
            ImageLoader.with(this).load(subVideoInfoRequest.getData().partner).into(advIv);
        }
    }

    private void updateSpeedText() {
        // Speed is computed afresh on each progress callback, so it covers the time since the
        // previous callback.
        stateCenter.setText(calcSpeedKbps() + "kb/s");
    }

    @Override
    public void onUploadStatus(String taskid, final int state, final float progress, int errcode,
            final String errmsg, long uploadId) {
        Log.i(TAG, "onUpload:"
                + taskid
                + "  progress:"
                + progress
                + " errmsg:"
                + errmsg
                + "  uploadId:"
                + uploadId);
        // Status that arrives before startUpload or after the completion event is only logged.
        if (!this.uploading) {
            return;
        }
        // progress is a percentage, and the bar takes its whole-number part.
        numberProgressBar.setProgress((int) progress);
        updateSpeedText();
        updateProgressText(progress);
    }

    /**
     * EventBus delivers methods with this name on the main thread, so the views can be changed
     * here directly.
     */
    public void onEventMainThread(RequestSubVideo.Result evt) {
        uploading = false;
        // 刷新
        subVideoInfoRequest.load();
        // The wait view stays until the reloaded info arrives in onResult.
        wait.show();
        resetProgressViews();

        if (evt.success) {
            Toast.makeText(UploadProductionActivity.this, "上传成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(UploadProductionActivity.this, "上传失败", Toast.LENGTH_LONG).show();
        }
    }

    private void updateProgressText(float progress) {
        // Shows the uploaded part of the rounded size. For example, videoSizeMb 6 at progress 50
        // gives 6 × 50 / 100 = 3, shown as 3M/6M.
        int progressMB=(int) (videoSizeMb*progress/100.0f);
        stateRight.setText(progressMB+"M/"+videoSizeMb+"M");
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Each registration from onCreate is undone here. Without this, EventBus and UploadUtil
        // would keep calling into a destroyed activity.
        EventBus.getDefault().unregister(this);
        UploadUtil.getInstance().unlisten(this);
        freeCourseRequest.removeListener(this);
        subVideoInfoRequest.removeListener(this);
        publishRequest.removeListener(this);
    }

    /**
     * Counter value and time of the previous speed sample, kept between calls of calcSpeedKbps.
     */
    private long lastRxKb = 0;
    private long lastSpeedTimeMillis = 0;

    /**
     * kB sent per second since the last call. The first call measures from time zero, so its
     * value is close to zero. Two calls in the same millisecond are measured over one millisecond.
     */
    private long calcSpeedKbps() {
        long totalKb = getTotalRxKb();
        long thisTimeMillis = System.currentTimeMillis();
        // Kilobytes sent, scaled to one second. For example, going from 2048 kB to 2548 kB over
        // 500 ms gives 500 × 1000 / 500 = 1000.
        long speed = (totalKb - lastRxKb) * 1000 / Math.max(1L, thisTimeMillis - lastSpeedTimeMillis);
        lastSpeedTimeMillis = thisTimeMillis;
        lastRxKb = totalKb;
        return speed;
    }

    private long getTotalRxKb() {
        long flow = 0;
        ApplicationInfo info = getApplicationInfo();
        // The value returned is the number of bytes this app has sent, in kB.
        if (TrafficStats.getUidTxBytes(info.uid) == TrafficStats.UNSUPPORTED) {
            flow = 0;
        } else {
            // Integer division drops the remainder, so 1500 bytes counts as 1 kB.
            flow = TrafficStats.getUidTxBytes(info.uid) / 1024;
        }
        return flow;
    }

    @Override
    public void onInitResult(boolean success) {

    }


}
