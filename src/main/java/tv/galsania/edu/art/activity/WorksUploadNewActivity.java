/*
 * A submission form for one task's work. It shows the teacher loaded by task id and lets the user
 * pick or record a video, using the same source dialog and picker flow. After filling in a name
 * and description, the user queues the upload with the UploadUtil singleton. Upload progress
 * callbacks, filtered by videoPath, drive a progress dialog. A StructSubmitWorks.Result event
 * closes it and either shows a success dialog or a failure toast. videoPath and duration survive
 * recreation through the saved state. Listeners added in onCreate are removed in onDestroy.
 */
package tv.galsania.edu.art.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import java.io.File;

import media.util.ContentUriUtil;
import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.db.upload.UploadInfo;
import tv.galsania.edu.art.dialog.ObtainMediaDialog;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructSubmitWorks;
import tv.galsania.edu.art.struct.impl.StructTeacher;
import tv.galsania.edu.art.upload.UploadUtil;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.ImageUrls;
import tv.galsania.edu.art.util.TimeUtil;
import tv.galsania.edu.art.widget.LoadingProgress;
import yusi.ui.widget.MaskTextView;

public class WorksUploadNewActivity extends BaseActivity implements View.OnClickListener, StructBase2.OnResultListener, UploadUtil.UploadListener {

    private static final String TAG = "WorksUploadNewActivity";

    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_RECORD = 3;
    /**
     * Any result for this code, whatever its resultCode, makes this activity return RESULT_OK and
     * finish.
     */
    private static final int REQUEST_FINISH = 4;

    @Bind(R.id.wait)
    LoadingProgress mWait;
    @Bind(R.id.face)
    ImageView mFace;
    @Bind(R.id.name)
    TextView mName;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.time)
    TextView mTime;
    @Bind(R.id.select)
    TextView mSelect;
    @Bind(R.id.video_name)
    EditText mVideoName;
    @Bind(R.id.content)
    EditText mContent;
    @Bind(R.id.ok)
    TextView mOk;
    @Bind(R.id.bottom)
    View mBottom;
    @Bind(R.id.upload)
    TextView mUpload;
    @Bind(R.id.line_state)
    View mLineState;

    /**
     * Null until loadVideo accepts a file. Null makes OK show an "empty selection" toast. The
     * value is also matched against the file in upload callbacks.
     */
    String videoPath;

    StructTeacher teacher = new StructTeacher();

    private long taskId, taskVideoId;
    /**
     * The length in thousandths of a second from ImageUrls.getDuration. For example, 125000 is
     * shown as formatSeconds(125).
     */
    private int duration;
    /**
     * Reset to false when an upload is queued. The first Result event sets it to true, and later
     * events are ignored until the next submit.
     */
    private boolean submitted;

    ProgressDialog progressDialog;

    @Override
    protected void initContentView() {

        setContentView(R.layout.activity_works_upload);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setTitle(R.string.works_upload_new);

        de.greenrobot.event.EventBus.getDefault().register(this);

        // Restores the previous choice. loadVideo checks the file again and recomputes the
        // duration, and it finishes the activity if the file is no longer accepted.
        if (savedInstanceState != null) {

            videoPath = savedInstanceState.getString("path");
            duration = savedInstanceState.getInt("duration");

            if (videoPath != null) {
                loadVideo(videoPath);
            }
        }

        taskId = getIntent().getLongExtra("tid", 0);
        taskVideoId = getIntent().getLongExtra("tvid", 0);

        // The listener is attached before request(), so the result is not missed. mWait stays
        // visible until onResult hides it.
        teacher.addOnResultListener(this);
        teacher.setId(String.valueOf(taskId));
        teacher.request();
        mWait.show();

        mSelect.setOnClickListener(this);
        mUpload.setOnClickListener(this);
        mOk.setOnClickListener(this);
        mFace.setOnClickListener(this);
        // The singleton keeps this listener until the unlisten call in onDestroy.
        UploadUtil.getInstance().listen(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved without a video, so a restored activity starts with videoPath null.
        if (videoPath != null) {
            outState.putString("path", videoPath);
            outState.putInt("duration", duration);
        }
    }

    @Override
    protected void onDestroy() {

        UploadUtil.getInstance().unlisten(this);

        teacher.removeOnResultListener(this);

        de.greenrobot.event.EventBus.getDefault().unregister(this);

        super.onDestroy();
    }


    @Override
    public void onResult(StructBase2 struct, StructBase2.ResultCode code, String msg) {

        // The spinner is hidden for any result. Only a successful teacher result fills the header.
        mWait.hide();

        if (struct == teacher) {

            if (code == StructBase2.ResultCode.Success) {

                ImageLoader.with(this).load(teacher.mBean.info.picture).into(mFace);
                mName.setText(teacher.mBean.info.name);
                mTitle.setText(teacher.mBean.info.dutys);
            }

        }

    }

    @Override
    public void onClick(View v) {
        // The select and upload views both open the same source dialog.
        if (v == mSelect || v == mUpload) {

            showObtainMediaDialog();

        } else if (v == mOk) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mContent.getWindowToken(), 0);

            // Checks run in order: a chosen video, a non-blank name, then a non-blank description.
            // The first failure shows a toast and nothing is queued. For example, a name of "   "
            // trims to empty and shows submit_title_empty.
            if (videoPath == null) {

                Toast.makeText(this, R.string.submit_select_empty, Toast.LENGTH_SHORT).show();
            } else {

                String mVideoNameStr = mVideoName.getText().toString();

                if (mVideoNameStr.trim().length() == 0) {
                    Toast.makeText(this, R.string.submit_title_empty, Toast.LENGTH_SHORT).show();
                } else {
                    //提交作品详情

                    String desc = mContent.getText().toString();

                    if (desc.trim().length() == 0) {

                        Toast.makeText(this, R.string.submit_content_hint, Toast.LENGTH_SHORT).show();

                    } else {

                        submitted = false;

                        // The UploadInfo also carries the "oid" extra, which is null when the
                        // intent lacks it.
                        UploadUtil.getInstance().addTask(this, new UploadInfo(this, videoPath, mVideoNameStr, desc, duration, taskId, taskVideoId, getIntent().getStringExtra("oid")));
                        ActivityHelper.onUploadStart(this);

                        // The dialog is built only once. Later submits reuse it and show it again
                        // after a dismiss.
                        if (progressDialog == null) {

                            progressDialog = new ProgressDialog(this);
                            progressDialog.setMessage(getString(R.string.submit_uploading));
                            // The maximum of 100 matches the progress values, which are cast to
                            // int. For example, 42.7 shows as 42.
                            progressDialog.setMax(100);

                            if (Build.VERSION.SDK_INT >= 11) {
                                // A null number format hides the "n/max" text. The setter exists
                                // only from API 11.
                                progressDialog.setProgressNumberFormat(null);
                            }

                            progressDialog.setIndeterminate(false);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.progress_upload));
                            progressDialog.setCanceledOnTouchOutside(false);
                            // Back and outside touches cannot dismiss the dialog. Only failure, a
                            // Result event, or the cancel button closes it.
                            progressDialog.setCancelable(false);

                            // The listener is empty, so the button only dismisses the dialog. The
                            // queued upload is not touched here.
                            progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                        }

                        progressDialog.show();
                    }
                }
            }

        } else if (v == mFace) {
            Intent intent = new Intent(this, TeacherActivity.class);
            intent.putExtra("id", String.valueOf(taskId));
            // An empty title is passed unless teacher.isNew() is true.
            intent.putExtra("title", teacher.isNew() ? teacher.mBean.info.name : "");
            startActivity(intent);
        }
    }

    @Override
    public void onInitResult(boolean success) {

    }

    @Override
    public void onUploadProgress(String file, int type, float progress, int netSpeed, String exceptionString, long id) {

        // Callbacks for other files are ignored. Type 5 shows a failure toast and closes the
        // dialog, type 3 updates the bar, and other types do nothing.
        if (videoPath != null && videoPath.equals(file)) {

            if (type == 5) {

                Toast.makeText(this, R.string.upload_fail, Toast.LENGTH_SHORT).show();

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

            } else if (type == 3) {

                if (progressDialog != null) {
                    progressDialog.setProgress((int) progress);
                }

            }
        }

    }


    public void onEventMainThread(final StructSubmitWorks.Result result) {

        // Only the first result after a submit is handled. Duplicates cannot show the success
        // dialog twice.
        if (!submitted) {

            submitted = true;

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (result.success) {

                final String teacherName = teacher.isNew()? teacher.mBean.info.name:"";

                showSubmitSuccessDialog(teacherName);

            } else {

                Toast.makeText(this, R.string.upload_fail, Toast.LENGTH_SHORT).show();
            }
        }

    }


    // 提交作品 确认对话框
    private void showSubmitSuccessDialog(final String name) {

        View view = getLayoutInflater().inflate(R.layout.submit_dialog_view, null);
        TextView textViewDesc1,textViewDesc2;

        textViewDesc1 = (TextView) view.findViewById(R.id.text_desc1);
        textViewDesc2 = (TextView) view.findViewById(R.id.text_desc2);

        // Each line is built as prefix + name + suffix. With an empty name, the two resource
        // strings join directly.
        textViewDesc1.setText(getString(R.string.congratulations_submited1) + name + getString(R.string.congratulations_submited2));
        textViewDesc2.setText(getString(R.string.congratulations_submited3) + name + getString(R.string.congratulations_submited4));

        MaskTextView btnSure = (MaskTextView) view.findViewById(R.id.sure);

        // show() returns the dialog, which the confirm button needs so it can dismiss it.
        final AlertDialog alertDialog = new AlertDialog
                .Builder(this,R.style.CustomDialog)
                .setView(view)
                .show();

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The result is set before finishing so the caller receives RESULT_OK.
                setResult(RESULT_OK);
                supportFinishAfterTransition();
            }
        });

    }


    public void showObtainMediaDialog() {
        try {
            ObtainMediaDialog dialog = new ObtainMediaDialog();
            Bundle args = new Bundle();
            args.putInt("type", 2);
            args.putInt("layout", R.layout.dialog_pick_image_2);
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "pick_image_dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An unsupported file starts the finish without filling in the form or keeping the path.
     */
    public void loadVideo(String path) {

        if (!isSupportedVideo(path)) {

            Toast.makeText(this, R.string.works_upload_unsupport_file, Toast.LENGTH_SHORT).show();
            supportFinishAfterTransition();
            return;
        }

        // Shows the OK area and hides the upload prompt only after the file has been accepted.
        mBottom.setVisibility(View.VISIBLE);
        mOk.setVisibility(View.VISIBLE);
        mUpload.setVisibility(View.GONE);
        mLineState.setVisibility(View.VISIBLE);
        videoPath = path;

        // GINGERBREAD_MR1 is API 10. Below that, "unknown" is shown and duration keeps its
        // previous value, which is 0 unless restored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {

            duration = (int) ImageUrls.getDuration(path);

            mTime.setText(TimeUtil.formatSeconds(duration / 1000));

        } else {
            mTime.setText(R.string.works_upload_unknown);
        }
    }

    /**
     * True only for an existing file whose path ends in ".mp4" or ".3gp", ignoring case. A null
     * path throws inside the try and returns false.
     */
    private boolean isSupportedVideo(String path) {

        Logger.log(TAG, "file path: " + path);

        try {
            File file = new File(path);

            if (file.exists()) {

                return path.toLowerCase().endsWith(".mp4") || path.toLowerCase().endsWith(".3gp");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Unlike the other upload screen, any action besides 1 or 2 leaves the form open as it is.
     */
    public void onEventMainThread(ObtainMediaDialog.MediaResult result) {

        if (result.action == 2) {

            ActivityHelper.onPickMode(this, ActivityHelper.PickMode.Pick);

            startPickVideo();

        } else if (result.action == 1) {

            ActivityHelper.onPickMode(this, ActivityHelper.PickMode.Capture);

            startRecord();
        }

    }

    private void startPickVideo() {
        // ACTION_OPEN_DOCUMENT needs API 19. Older devices use a chooser over ACTION_GET_CONTENT.
        if (Build.VERSION.SDK_INT >= 19) {
            Intent galleryIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            galleryIntent.setType("video/*");
            startActivityForResult(galleryIntent, REQUEST_PICK);
        } else {
            startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), null), REQUEST_PICK);
        }
    }

    private void startRecord() {
        startActivityForResult(new Intent(this, RecordActivity.class), REQUEST_RECORD);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or recording only reports onPickCancelled and keeps the current form
        // and video.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK) {

            loadVideo(ContentUriUtil.getPath(this, data.getData()));

        } else if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK) {

            loadVideo(ContentUriUtil.getPath(this, data.getData()));

        } else if (requestCode == REQUEST_RECORD && resultCode == RESULT_OK) {

            loadVideo(data.getStringExtra("path"));
        } else if (requestCode == REQUEST_FINISH) {

            setResult(RESULT_OK);
            supportFinishAfterTransition();
        } else {

            ActivityHelper.onPickCancelled(this);
        }

    }
}
