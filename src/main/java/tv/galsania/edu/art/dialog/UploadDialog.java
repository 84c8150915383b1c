/*
 * Uploads a video file named in the arguments, first re-encoding it to H.264 through
 * Format720pStrategy when the file qualifies, while a blocking dialog shows progress.
 * onViewCreated starts the transcode and the uploader's init at the same time. The transcoding,
 * transcodeFinished and initialized flags let whichever of the transcode callbacks and
 * onInitResult arrives second call UploadUtil.start with the transcoded or the original path. The
 * progress bar is split so that transcoding fills 0 to 50 and the upload fills the rest, or the
 * whole bar when no transcode ran. A finished upload with a task id is submitted through
 * StructSubmit, whose onResult posts UploadResultEvent and closes the dialog; cancelling sets
 * cancelled, which every later transcode callback checks.
 */
package tv.galsania.edu.art.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import de.greenrobot.event.EventBus;

import net.ypresto.androidtranscoder.engine.MediaTranscoderEngine;
import net.ypresto.androidtranscoder.engine.VideoTrackTranscoder;
import net.ypresto.androidtranscoder.engine.PassThroughTrackTranscoder;
import net.ypresto.androidtranscoder.format.MediaFormatStrategy;

import tv.galsania.common.utils.FileUtils;
import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructSubmit;
import tv.galsania.edu.art.upload.UploadUtil;
import tv.galsania.edu.art.upload.VideoTranscoder;
import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.AppSettings;

public class UploadDialog extends DialogFragment implements DialogInterface.OnClickListener,
        View.OnClickListener, StructBase2.OnResultListener,
        UploadUtil.UploadListener, VideoTranscoder.TranscodeListener {
    private static final String TAG = "UploadDialog";

    /**
     * Posted when the upload reports status 6 with task id 0; the dialog then closes without a
     * StructSubmit request.
     */
    public static class UploadFinishedEvent {
    }

    /**
     * Posted when the upload reports status 2 or 5, just before the dialog closes.
     */
    public static class UploadCancelledEvent {
    }

    /**
     * Carries the StructSubmit result code from onResult, posted for failure as well as success.
     */
    public static class UploadResultEvent {
        public StructBase2.ResultCode result;

        public UploadResultEvent(StructBase2.ResultCode result) {
            this.result = result;
        }
    }

    @Bind(R.id.progress)
    ProgressBar mProgress;
    @Bind(R.id.status)
    TextView mStatus;
    @Bind(R.id.close)
    ImageView mClose;

    /**
     * Requested after a status-6 report with a nonzero task id; its answer returns through
     * onResult.
     */
    private StructSubmit submitStruct = new StructSubmit();
    private String uploadPath;
    private String transcodedPath;
    /**
     * Stays open for the whole transcode, since the transcoder is given its descriptor. closeInput
     * releases it when the transcode finishes or fails.
     */
    private ParcelFileDescriptor inputPfd;
    private String aid;
    private String ecid;
    private String lid;
    /**
     * transcoding is set only when transcodeVideo accepts the file, and transcodeFinished when the
     * transcode ends either way. initialized is set when the uploader init succeeds, and cancelled
     * when the user confirms stopping. onViewCreated resets all four.
     */
    private boolean transcoding;
    private boolean transcodeFinished;
    private boolean initialized;
    private boolean cancelled;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_upload, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        setCancelable(false);
        // The screen stays on while the dialog is shown; onDestroyView removes the flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // getArguments() must be non-null and "path" must be non-null, since transcodeVideo builds
        // a File from it.
        uploadPath = getArguments().getString("path");
        aid = getArguments().getString("aid");
        ecid = getArguments().getString("ecid");
        lid = getArguments().getString("lid");
        transcodedPath = null;
        transcoding = false;
        transcodeFinished = false;
        initialized = false;
        cancelled = false;
        // Listeners are registered before either job starts, so no early callback is missed.
        submitStruct.addOnResultListener(this);
        mClose.setOnClickListener(this);
        UploadUtil.getInstance().listen(this);
        // A picked video is transcoded while the uploader starts; the upload follows both.
        transcodeVideo();
        UploadUtil.getInstance().uploadInit(getActivity(), ApiUrls.getUploadInitUrl());
    }

    private void uploadTranscoded() {
        if (cancelled) {
            return;
        }
        transcodeFinished = true;
        if (initialized) {
            AppSettings.getInstance().setUploadInfo(lid, aid, ecid, transcodedPath);
            UploadUtil.getInstance().start(transcodedPath);
        }
    }

    private void uploadOriginal() {
        if (cancelled) {
            return;
        }
        transcodeFinished = true;
        transcodedPath = null;
        if (initialized) {
            UploadUtil.getInstance().start(uploadPath);
        }
    }

    private void closeInput() {
        if (inputPfd != null) {
            try {
                inputPfd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Nulling the field makes a second call do nothing.
            inputPfd = null;
        }
    }

    private void showProgress(double progress) {
        int percentage = (int)(progress * 100.0d / 2.0d);
        if (cancelled) {
            return;
        }
        mProgress.setProgress(percentage);
        mStatus.setText(getString(R.string.upload_progress, percentage));
    }

    private void transcodeVideo() {
        File file = new File(uploadPath);
        // Files already in the record or transcode folder, and devices below API 18, are uploaded
        // as they are. transcoding then stays false, so onInitResult starts the original path
        // directly.
        if (file.exists()
                && !file.getParent().contains(getString(R.string.submit_record))
                && !file.getParent().contains(getString(R.string.submit_transcode))
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            transcoding = true;
            FileDescriptor inputFileDescriptor;
            File transcodeDir;
            File outFile;
            SimpleDateFormat dateFormat;
            try {
                inputPfd = getActivity().getContentResolver().openFileDescriptor(Uri.fromFile(file), "r");
                inputFileDescriptor = inputPfd.getFileDescriptor();
                // The transcode folder is looked up under the storage root and created when it is
                // missing.
                transcodeDir = FileUtils.findDir(getActivity(), ApiUrls.getStorageRoot() + getString(R.string.submit_transcode));
                if (transcodeDir == null) {
                    transcodeDir = FileUtils.createDir(getActivity(), getString(R.string.submit_transcode), true);
                }
                dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault());
                Calendar calendar = Calendar.getInstance();
                // The output file is named from the current time in the pattern
                // yyyy-MM-dd_HH-mm-ss, plus ".mp4".
                outFile = new File(transcodeDir, dateFormat.format(calendar.getTime()) + ".mp4");
                outFile.createNewFile();
                // transcodedPath is set before the transcode ends. cancelUpload reads a non-null
                // transcodedPath together with a false transcodeFinished as a transcode that is
                // still running.
                transcodedPath = outFile.getAbsolutePath();
                AppSettings.getInstance().setUploadInfo(lid, aid, ecid);
                // Any exception above is handled as a failed transcode, so the original file is
                // uploaded.
                VideoTranscoder.getInstance().transcode(inputFileDescriptor, transcodedPath, new Format720pStrategy(), this);
            } catch (Exception e) {
                e.printStackTrace();
                onTranscodeFailed(e);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // setFlags with value 0 and FLAG_KEEP_SCREEN_ON as the mask clears only that flag.
        getActivity().getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        submitStruct.removeOnResultListener(this);
        UploadUtil.getInstance().unlisten(this);
        // uploadUinit runs on every view teardown, whether the upload ended, failed or was
        // cancelled.
        UploadUtil.getInstance().uploadUinit();

        super.onDestroyView();
    }

    @Override
    public void onTranscodeProgress(double progress) {
        // The transcode takes the first half of the bar: a progress of 0.6 gives 0.6*100/2 = 30,
        // so a full transcode reaches 50.
        int prog = (int)(progress * 100.0D / 2.0D);
        Logger.debug(TAG, "transcode progress" + prog);
        if (cancelled) {
            return;
        }

        mProgress.setProgress(prog);
        mStatus.setText(getString(R.string.upload_progress, prog));
    }

    @Override
    public void onTranscodeFinished() {
        // The input is closed before the cancelled check, so the descriptor is released even after
        // a cancel.
        closeInput();
        if (cancelled) {
            return;
        }

        // If init has not succeeded yet, onInitResult starts the upload later with transcodedPath.
        transcodeFinished = true;
        if (initialized) {
            AppSettings.getInstance().setUploadInfo(lid, aid, ecid, transcodedPath);
            UploadUtil.getInstance().start(transcodedPath);
        }
    }

    @Override
    public void onTranscodeFailed(Exception exception) {
        closeInput();
        if (cancelled) {
            return;
        }

        transcodeFinished = true;
        // Clearing transcodedPath makes onInitResult and cancelUpload fall back to the original
        // uploadPath.
        transcodedPath = null;
        if (initialized) {
            UploadUtil.getInstance().start(uploadPath);
        }
    }

    @Override
    public void onResult(StructBase2 base2, StructBase2.ResultCode resultCode, String msg) {
        // A failure shows the server message as a toast, and success records the upload info in
        // the three-argument form. Either way the result is posted and the dialog closes.
        if (resultCode != StructBase2.ResultCode.Success) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        } else {
            AppSettings.getInstance().setUploadInfo(lid, aid, ecid);
        }
        EventBus.getDefault().post(new UploadResultEvent(resultCode));
        dismiss();
    }

    @Override
    public void onUploadProgress(String filePath, int raw_status, float raw_progress, int frame, String speed, long taskid) {
        Logger.debug(TAG, "path:" + filePath
                + ", status:" + raw_status
                + ", uploadid=" + taskid);
        // uploadPath is nulled once a final status is handled, so later progress reports are
        // ignored.
        if (uploadPath == null) {
            return;
        }
        // The upload takes the second half of the bar once transcoding has finished
        if (raw_status == 1) {
            // Status 1 puts the bar at the start of the upload's share: 50 after a transcode, 0
            // otherwise.
            mProgress.setProgress(transcodeFinished ? 50 : 0);
            mStatus.setText(getString(R.string.upload_progress, transcodeFinished ? 50 : 0));
        } else {
            // The float is truncated before halving: a raw value of 41.7 after a transcode gives
            // 41/2+50 = 70, and without a transcode it stays 41. The bar never shows more than 99.
            int progress = transcodeFinished ? (int)raw_progress / 2 + 50 : (int)raw_progress;
            progress = Math.min(progress, 99);
            mProgress.setProgress(progress);
            mStatus.setText(getString(R.string.upload_progress, progress));
        }
        if (raw_status == 2 || raw_status == 5) {
            EventBus.getDefault().post(new UploadCancelledEvent());
            uploadPath = null;
            dismiss();
            return;
        }
        if (raw_status == 6) {
            // A task id of 0 finishes without StructSubmit. Any other id is sent with aid and
            // ecid, and the dialog stays open until onResult dismisses it.
            if (taskid == 0) {
                EventBus.getDefault().post(new UploadFinishedEvent());
                uploadPath = null;
                dismiss();
            } else {
                submitStruct.setInfo(aid, ecid, taskid);
                submitStruct.request();
                uploadPath = null;
            }
        }
    }

    @Override
    public void onInitResult(boolean success) {
        Logger.debug(TAG, "init " + success + ", start path:" + uploadPath);
        // On failure initialized stays false, so neither transcode callback will start the upload.
        if (!success) {
            return;
        }

        initialized = true;
        // Starts now when no transcode ran or it has already ended; otherwise onTranscodeFinished
        // or onTranscodeFailed starts it. The transcoded file is used when present, and after a
        // failed transcode transcodedPath is null, so uploadPath is used.
        if (!transcoding || transcodeFinished) {
            String startPath = transcodedPath != null ? transcodedPath : uploadPath;
            AppSettings.getInstance().setUploadInfo(lid, aid, ecid, startPath);
            UploadUtil.getInstance().start(startPath);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive (upload_stop) button acts. Cancel leaves the work running, and the
        // AlertDialog closes itself.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            cancelUpload();
            dismiss();
        }
    }

    private void cancelUpload() {
        cancelled = true;
        // A non-null transcodedPath with a false transcodeFinished means the transcode is still
        // running and no upload has started, so only the transcode is interrupted. Otherwise the
        // upload of whichever path was started is stopped.
        if (transcodedPath != null && !transcodeFinished) {
            // Interrupt the running transcode tasks through their private flags
            try {
                // Reads private field "e" of the VideoTranscoder instance, then "f" of that object
                // as a MediaTranscoderEngine. It sets a boolean on the result: field "i" when the
                // result is a VideoTrackTranscoder, otherwise field "s" of
                // PassThroughTrackTranscoder.
                Field asyncTaskLoadField = VideoTranscoder.class.getDeclaredField("e");
                asyncTaskLoadField.setAccessible(true);
                Object asyncTaskLoad = asyncTaskLoadField.get(VideoTranscoder.getInstance());

                Field aTaskField = MediaTranscoderEngine.class.getDeclaredField("f");
                aTaskField.setAccessible(true);
                Object aTask = aTaskField.get(asyncTaskLoad);

                Field interruptedField;
                if (aTask instanceof VideoTrackTranscoder) {
                    interruptedField = VideoTrackTranscoder.class.getDeclaredField("i");
                } else {
                    interruptedField = PassThroughTrackTranscoder.class.getDeclaredField("s");
                }
                interruptedField.setAccessible(true);
                interruptedField.set(aTask, true);

                // The same boolean "i" is then set on the object in field "g", which is always
                // treated as a VideoTrackTranscoder.
                Field videoField = MediaTranscoderEngine.class.getDeclaredField("g");
                videoField.setAccessible(true);
                aTask = videoField.get(asyncTaskLoad);
                interruptedField = VideoTrackTranscoder.class.getDeclaredField("i");
                interruptedField.setAccessible(true);
                interruptedField.set(aTask, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String path;
            // After a transcode the upload runs on transcodedPath, so that is the path stopped.
            // With neither path set, nothing is stopped.
            if (transcodedPath != null) {
                path = transcodedPath;
            } else {
                path = uploadPath;
            }

            if (path != null) {
                UploadUtil.getInstance().stop(path);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mClose) {
            // Stopping needs confirmation, and both buttons report to onClick(DialogInterface,
            // int).
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.submit_cancel)
                    .setPositiveButton(R.string.upload_stop, this)
                    .setNegativeButton(android.R.string.cancel, this)
                    .create()
                    .show();
        }
    }

    /**
     * Sets the video output format for the transcoder. For landscape input the long side is
     * rounded down to a multiple of 4 and capped at 1280; for portrait input the width is rounded
     * down and capped at 720. The other side follows the input's aspect ratio.
     */
    class Format720pStrategy implements MediaFormatStrategy {

        private static final String STRATEGY_NAME = "720pFormatStrategy";
        private static final int MAX_LONG_SIDE = 1280;
        private static final int MAX_SHORT_SIDE = 720;
        /**
         * 8,000,000 bits per second.
         */
        private static final int DEFAULT_BITRATE = 8000000;

        private final int bitrate;

        public Format720pStrategy() {
            this.bitrate = DEFAULT_BITRATE;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public MediaFormat createVideoOutputFormat(MediaFormat inputFormat) {
            int longSide;
            int shortSide;
            int width = inputFormat.getInteger(MediaFormat.KEY_WIDTH);
            int height = inputFormat.getInteger(MediaFormat.KEY_HEIGHT);

            if (width >= height) {
                // A 1920x1080 input gives min(1920, 1280) = 1280 and 1280*1080/1920 = 720. Smaller
                // inputs are not scaled up, only rounded down to a multiple of 4: a width of 1278
                // becomes 1276.
                longSide = Math.min(width / 4 * 4, MAX_LONG_SIDE);
                shortSide = longSide * height / width;
            } else {
                // In the portrait branch the width is capped at MAX_SHORT_SIDE, so a 1080x1920
                // input gives 720 and 720*1920/1080 = 1280.
                shortSide = Math.min(width / 4 * 4, MAX_SHORT_SIDE);
                longSide = shortSide * height / width;
            }

            // Width and height are put back in the input's orientation.
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,
                    width >= height ? longSide : shortSide, width >= height ? shortSide : longSide);

            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            // 20 frames per second with a key frame every 3 seconds. COLOR_FormatSurface makes the
            // encoder take its frames from an input surface rather than from byte buffers.
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 20);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);

            return format;
        }

        @Override
        public MediaFormat createAudioOutputFormat(MediaFormat mediaFormat) {
            return null;
        }
    }
}
