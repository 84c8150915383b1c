/*
 * Lets a user upload a contest video for the group in the gid extra. onCreate loads a
 * RequestContestInfo, and onResult passes a successful load to updateViews, which can open a pay
 * dialog; the payment result reloads the info. The upload button checks the loaded data, then
 * either asks for payment or gets camera permission and offers to record or pick a video. The
 * chosen file must be an .mp4 within the contest's length limit before it is queued with
 * UploadUtil. Progress arrives through onUploadStatus while the uploading flag is set. A
 * RequestSubContestVideo.Result event ends the upload, resets the progress views and reloads the
 * info.
 */
package yusi.ui.impl.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;
import java.io.IOException;

import yusi.R;
import yusi.cache.StringHolder;
import yusi.data.db.upload.UploadInfo;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestContestInfo;
import yusi.network.impl.RequestSubContestVideo;
import yusi.ui.base.BaseActivity;
import yusi.ui.widget.LoadingProgress;
import yusi.ui.widget.NumberProgressBar;
import yusi.upload.UploadUtil;
import media.util.ContentUriUtil;
import media.util.ImageLoader;

public class UploadContestActivity extends BaseActivity implements BaseRequest.ResultListener, UploadUtil.UploadListener {

    private static final String TAG = "--UploadContestActivity";
    @BindView(R.id.attention_title_tv)
    TextView attentionTitleTv;
    @BindView(R.id.attention_tv)
    TextView attentionTv;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.sign_iv)
    ImageView signIv;
    @BindView(R.id.state_left)
    TextView stateLeft;
    @BindView(R.id.state_center)
    TextView stateCenter;
    @BindView(R.id.state_right)
    TextView stateRight;
    @BindView(R.id.number_progress_bar)
    NumberProgressBar numberProgressBar;
    @BindView(R.id.upload_btn)
    Button uploadBtn;
    @BindView(R.id.wait)
    LoadingProgress wait;
    /**
     * Contest info read by every click handler and view update. It is reloaded after a payment and
     * after each upload result.
     */
    private RequestContestInfo contestRequest = new RequestContestInfo();
    /**
     * Distinct request codes let onActivityResult tell the pay result apart from the video result.
     * Both ways of getting a video share REQUEST_PICK_VIDEO.
     */
    private int permissionRequestCode = 111;
    private static final int REQUEST_PICK_VIDEO = 11;
    private int payRequestCode = 222;
    /**
     * True from queueing an upload until the RequestSubContestVideo result arrives; upload status
     * reported outside that window is ignored.
     */
    private boolean uploading;
    /**
     * Rounded size in MB of the file being uploaded, used for the uploaded/total text.
     */
    private int fileSizeMb;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_upload_contest;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contestRequest.addListener(this);
        de.greenrobot.event.EventBus.getDefault().register(this);
        setTitleRes(R.string.upload_contest_production);
        // Listening starts here and stops in onDestroy, as do the request listener and the
        // EventBus registration.
        UploadUtil.getInstance().listen(this);
        StringHolder.setValue(getIntent().getStringExtra("gid"));
        contestRequest.onError(getIntent().getStringExtra("gid"));
        contestRequest.load();
        // Hidden again in onResult, whatever the outcome of the load.
        wait.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UploadUtil.getInstance().unlisten(this);
        contestRequest.removeListener(this);
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.sign_iv, R.id.upload_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_iv:
                // is_uploaded_before 1 plays the earlier upload, 2 shows the deal_video message,
                // and 0 does nothing; updateViews also makes the image unclickable when it is 0.
                if (contestRequest.getData().is_uploaded_before == 1) {
                    Intent intent = new Intent(this,PlayUpVideoActivity.class);
                    intent.putExtra("url",contestRequest.getData().uploaded_before_url);
                    startActivity(intent);
                }else if (contestRequest.getData().is_uploaded_before == 2){
                    Toast.makeText(this,getString(R.string.deal_video),Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.upload_btn:
                // Taps are ignored until contest info has loaded. After that, a disabled addworks
                // shows its message, a contest needing purchase shows the pay dialog, and only
                // otherwise does the permission and pick flow start.
                if (!contestRequest.hasData())
                    return;
                if (!contestRequest.getData().addworks.abled) {
                    Toast.makeText(this, contestRequest.getData().addworks.msg, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (contestRequest.getData().need_buy) {//需要购买的
                    showPayDialog();
                } else {
                    checkPermissionAndPick();
                }
                break;
        }
    }

    private void checkPermissionAndPick() {
        // When camera permission is missing, this requests it and returns without the dialog; once
        // it is granted, the pick dialog opens at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, permissionRequestCode);
        } else {
            showPickDialog();
        }
    }

    public void showPickDialog() {
        View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_pick_video, null);
        TextView takeVideo = (TextView) view1.findViewById(R.id.take_video);
        TextView selectVideo = (TextView) view1.findViewById(R.id.select_video);

        AlertDialog dialog = new AlertDialog.Builder(this).setView(view1).create();
        // Picking from storage and recording both report under REQUEST_PICK_VIDEO, so
        // onActivityResult handles them the same way. The dialog is cancelled as each activity
        // starts.
        selectVideo.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction("android.intent.action.GET_CONTENT");
            startActivityForResult(intent, REQUEST_PICK_VIDEO);
            dialog.cancel();
        });
        takeVideo.setOnClickListener(v -> {
            startActivityForResult(new Intent("android.media.action.VIDEO_CAPTURE"), REQUEST_PICK_VIDEO);
            dialog.cancel();
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without an intent is ignored.
        if (requestCode == REQUEST_PICK_VIDEO && resultCode == Activity.RESULT_OK && data != null) {
            String path = getPathFromIntent(data);

            handleVideoPath(path);
        } else if (payRequestCode == requestCode && resultCode == Activity.RESULT_OK) {
            // Closes the latest pay dialog and reloads the info, so need_buy and the views reflect
            // the payment.
            if (payDialog != null && payDialog.isShowing()) {
                payDialog.dismiss();
            }
            contestRequest.load();
        }
    }

    private void handleVideoPath(String path) {
        File file = new File(path);
        if (!isValidVideo(path)) {
            return;
        }

        // Size rounded to whole MB, e.g. 3.9 MB gives 4.
        fileSizeMb = (int) (file.length() / 1024.0 / 1024 + 0.5);

        // Queued tasks are removed before the new one is added, so this upload replaces any
        // earlier one; uploading is set only after queueing.
        UploadUtil.getInstance().removeAllTask(this);
        UploadUtil.getInstance().addTask(this,new UploadInfo(UploadContestActivity.this, path, path, "contest", (int) file.length()));
        uploading = true;

        stateLeft.setText(getString(R.string.uploading));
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
     * Accepts only an existing file whose lowercased name ends in .mp4 and whose duration in whole
     * minutes is within limitvideotime. Wrong format and too-long files show a toast. Minutes are
     * truncated: with a limit of 5, a 5 min 59 s video gives 359000 / 1000 / 60 = 5, which is not
     * over 5 and passes.
     */
    private boolean isValidVideo(String path) {
        File videoFile = new File(path);
        if (!videoFile.exists())
            return false;
        String suffix = ".mp4";
        String videoName = videoFile.getName().toLowerCase();
        if (videoName.endsWith(suffix)) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(videoFile.getAbsolutePath());
                mediaPlayer.prepare();
                int maxLen = Integer.parseInt(contestRequest.getData().limitvideotime);

                if (mediaPlayer.getDuration() / 1000 / 60 > maxLen) {
                    Toast.makeText(this, "视频不能超过"+maxLen+"分", Toast.LENGTH_LONG).show();
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The player is released on every path, including the early false return.
                mediaPlayer.release();
            }
            return true;
        } else {
            Toast.makeText(this, "文件格式不支持", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    private String getPathFromIntent(Intent data) {
        Uri contentURIMedia = data.getData();
        return ContentUriUtil.getPath(this, contentURIMedia);
    }


    @Override
    public void onUploadStatus(String s, int i, float progress, int i1, String errMsg, long uploadId) {
        Log.i(TAG, "onUpload:" + s + "  progress:"+ progress + " errmsg:"+errMsg+"  uploadId:"+uploadId);
        if (uploading) {
            numberProgressBar.setProgress((int) progress);
            updateSpeedText();
            updateSizeText(progress);
        }

    }

    private void updateSizeText(float progress) {
        // Treats progress as a percentage of fileSizeMb, truncated: a 4 MB file at 37.5 gives 4 *
        // 37.5 / 100 = 1.5, shown as "1M/4M".
        int cur = (int) (fileSizeMb * progress / 100);
        stateRight.setText(cur+ "M/"+fileSizeMb+"M");
    }

    public void onEventMainThread(RequestSubContestVideo.Result result) {
        // Runs for both success and failure. The reload refreshes the sign image and button text
        // after a new upload, and the wait indicator stays up until onResult.
        resetProgressViews();
        contestRequest.load();
        wait.show();
        uploading = false;
        if (result.success) {
            Toast.makeText(this, "上传成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "上传失败", Toast.LENGTH_LONG).show();
        }
    }

    private void updateSpeedText() {
        stateCenter.setText(calculateSpeedKbps() + "kb/s");
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode code, String msg) {
        wait.hide();
        // Any failure, or a result from another request, shows msg instead of updating the views.
        if (request == contestRequest && code == BaseRequest.ResultCode.Success) {
            updateViews();

        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }

    }

    private void updateViews() {
        // The pay dialog reappears on every successful load while need_buy stays true.
        if (contestRequest.getData().need_buy)
            showPayDialog();

        if (TextUtils.isEmpty(contestRequest.getData().intro)) {
            attentionTitleTv.setVisibility(View.GONE);
        } else {
            attentionTitleTv.setVisibility(View.VISIBLE);
            attentionTv.setText(contestRequest.getData().intro);
        }

        // Any nonzero is_uploaded_before shows the play icon, the re-upload text and the source
        // picture as background; 0 shows the not-uploaded state.
        if (contestRequest.getData().is_uploaded_before != 0) {
            signIv.setImageResource(R.drawable.ic_upload_play);
            uploadBtn.setText(getString(R.string.re_upload));
            signIv.setClickable(true);
            ImageLoader.with(this).load(contestRequest.getData().source_pictrue).into(bgIv);
        } else {
            signIv.setImageResource(R.drawable.ic_upload_viedeo);
            signIv.setClickable(false);
            stateLeft.setText(getString(R.string.no_upload));
            uploadBtn.setText(getString(R.string.upload_now));
        }
    }

    Dialog payDialog;

    private void showPayDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_entry_money, null);
        TextView known = (TextView) contentView.findViewById(R.id.know);
        // Each call builds a new dialog and replaces payDialog, so onActivityResult dismisses only
        // the latest one.
        payDialog = new Dialog(this, R.style.processDialog);
        payDialog.setContentView(contentView);
        payDialog.setCanceledOnTouchOutside(true);
        payDialog.show();
        known.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(UploadContestActivity.this, PayInfoActivity.class);
                intent.putExtra("type", 7);
                intent.putExtra("goods_id", contestRequest.getData().goodid + "");
                // The outcome returns to onActivityResult under payRequestCode; goodid is sent as
                // a string.
                startActivityForResult(intent, payRequestCode);
            }
        });
    }

    @Override
    public void onInitResult(boolean success) {

    }


    //上次记录流量
    private long lastRxBytes = 0;
    //上次流量时间
    private long lastSampleTime = 0L;

    /**
     *
     * @return 流量 单位KB/s
     */
    private long calculateSpeedKbps() {
        long total = getTrafficKb();
        long now = System.currentTimeMillis();
        // Speed in KB/s from the change since the last sample. The first call measures from time 0
        // and counter 0; two calls in the same millisecond count as one millisecond apart.
        long speed = (total - lastRxBytes) * 1000 / Math.max(1L, now - lastSampleTime);

        // Both samples are updated on each call, so the next speed covers only the time since this
        // one. For example, 500 KB then 800 KB 1500 ms later gives 300 * 1000 / 1500 = 200 KB/s.
        lastSampleTime = now;
        lastRxBytes = total;

        return speed;
    }

    private long getTrafficKb() {
        // The bytes this app has sent, in KB, and 0 when unsupported.
        return TrafficStats.getUidTxBytes(this.getApplicationInfo().uid)
                == TrafficStats.UNSUPPORTED ? 0
                : (TrafficStats.getUidTxBytes(this.getApplicationInfo().uid) / 1024);//转为KB
    }


}
