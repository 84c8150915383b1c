/*
 * Lets the user choose a video source, checks the chosen file, and hands it to an upload dialog
 * for one task. Half a second after creation it shows ObtainMediaDialog. That dialog's choice
 * arrives over EventBus and starts either a document picker or RecordActivity. onActivityResult
 * turns the returned path into a WorksUploadDialog carrying the task ids read from the intent.
 * That dialog's ResultEvent then closes the activity, jumps to TaskListActivity, or starts picking
 * again. EventBus registration and the delayed post both begin in onCreate and are undone in
 * onDestroy.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;

import media.util.ContentUriUtil;
import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.dialog.ObtainMediaDialog;
import tv.galsania.edu.art.dialog.WorksUploadDialog;
import tv.galsania.edu.art.helper.ActivityHelper;

public class WorksUploadActivity extends BaseActivity {

    private static final String TAG = "WorksUploadActivity";
    /**
     * Request codes matched against requestCode in onActivityResult. Any other code, or any non-OK
     * result, is treated as a cancel.
     */
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_RECORD = 3;

    /**
     * Read from the "tid" and "tvid" extras, with 0 when an extra is absent, and passed unchanged
     * to each upload dialog.
     */
    private long taskId, taskVideoId;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Registered before any dialog is shown, so the onEventMainThread handlers below can
        // receive the dialogs' results.
        de.greenrobot.event.EventBus.getDefault().register(this);

        ActivityHelper.UploadSource type = (ActivityHelper.UploadSource) getIntent().getSerializableExtra("from");

        // A missing "from" extra is reported as FromH5.
        ActivityHelper.onUploadFrom(this, type == null ? ActivityHelper.UploadSource.FromH5 : type);

        taskId = getIntent().getLongExtra("tid", 0);
        taskVideoId = getIntent().getLongExtra("tvid", 0);

        // Shows the source dialog 500 ms after creation. The post is cancelled in onDestroy, so it
        // never runs on a destroyed activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showObtainMediaDialog();
            }
        },500);

    }

    @Override
    protected void onDestroy() {

        // A null token removes every pending callback and message on this handler, including the
        // delayed dialog post.
        handler.removeCallbacksAndMessages(null);

        de.greenrobot.event.EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * An exception thrown while showing is printed and swallowed, so the activity simply stays
     * without a dialog.
     */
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

    public void showUploadDialog(String path, long tid, long tvid) {

        // finish() does not return on its own, so the method returns right after it and an
        // unsupported file never reaches the upload dialog below.
        if(!isSupportedVideo(path)){

            Toast.makeText(this,R.string.works_upload_unsupport_file,Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        ActivityHelper.onShowUploadDialog(this);

        WorksUploadDialog uploadDialogFragment = new WorksUploadDialog();
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putLong("tid", tid);
        args.putLong("tvid", tvid);
        uploadDialogFragment.setArguments(args);
        uploadDialogFragment.show(getSupportFragmentManager(), "works_upload_dialog");
    }



    /**
     * Returns true only when the file exists and its path ends in ".mp4" or ".3gp", ignoring case.
     * For example, an existing "/sdcard/a.MP4" passes. A null path makes new File throw
     * NullPointerException, which is caught, so the result is false.
     */
    private boolean isSupportedVideo(String path){

        Logger.log(TAG,"file path: " + path);

        try {
            File file = new File(path);

            if(file.exists()){

                return path.toLowerCase().endsWith(".mp4") || path.toLowerCase().endsWith(".3gp");
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Action 2 opens the picker and action 1 opens the recorder. Any other action finishes the
     * activity.
     */
    public void onEventMainThread(ObtainMediaDialog.MediaResult result) {

        if (result.action == 2) {

            ActivityHelper.onPickMode(this, ActivityHelper.PickMode.Pick);

            startPickVideo();

        } else if (result.action == 1) {

            ActivityHelper.onPickMode(this, ActivityHelper.PickMode.Capture);

            startRecord();

        } else {

            finish();
        }

    }

    private void startPickVideo() {
        // ACTION_OPEN_DOCUMENT exists from API 19. Older devices get a chooser over
        // ACTION_GET_CONTENT.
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

    /**
     * Type 0 and type 3 finish after reporting. Type 1 opens the task list and finishes. Type 2
     * reopens the source dialog so another video can be chosen. Other values are ignored.
     */
    public void onEventMainThread(WorksUploadDialog.ResultEvent uploadResult) {

        if (uploadResult.type == 0) {

            ActivityHelper.onUploadDialogFinished(this);
            finish();
        } else if (uploadResult.type == 3){

            ActivityHelper.onUploadAction(this, ActivityHelper.UploadAction.Close);
            finish();
        } else if (uploadResult.type == 1) {

            ActivityHelper.onUploadAction(this, ActivityHelper.UploadAction.View);

            Intent mintent = new Intent(this,TaskListActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing TaskListActivity to the front and
            // removes activities above it, instead of stacking a new copy.
            mintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mintent);
            finish();
        } else if (uploadResult.type == 2) {

            ActivityHelper.onUploadAction(this, ActivityHelper.UploadAction.Upload);

            showObtainMediaDialog();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // On success, the picked content Uri is resolved to a file path, or the recorder's "path"
        // extra is used. A path that cannot be resolved then fails isSupportedVideo.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK) {

            showUploadDialog( ContentUriUtil.getPath(this, data.getData()),taskId,taskVideoId);

        } else if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK) {

            showUploadDialog(ContentUriUtil.getPath(this, data.getData()),taskId,taskVideoId);

        } else if (requestCode == REQUEST_RECORD && resultCode == RESULT_OK) {

            showUploadDialog(data.getStringExtra("path"),taskId,taskVideoId);
        } else {

            ActivityHelper.onPickCancelled(this);
            finish();
        }

    }
}
