/*
 * Lists one exam's items with their review status and runs each item's submission. A row tap sets
 * currentEcid, then pickImage, an ObtainMediaDialog MediaResult event, and picking or recording
 * lead to onActivityResult. That stores mediaPath and mediaType and opens SubmitDialog. Its Submit
 * action starts UploadDialog, and a successful upload re-requests the exam struct, whose onResult
 * refreshes the list. Dialogs report back only through EventBus onEvent methods, so the
 * registration in onCreate must stay paired with the unregistration in onDestroy. The fields
 * mediaPath, mediaType and currentEcid carry state between these asynchronous steps.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import java.io.File;

import media.util.ContentUriUtil;
import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.dialog.ObtainMediaDialog;
import tv.galsania.edu.art.dialog.SubmitDialog;
import tv.galsania.edu.art.dialog.UploadDialog;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructExam;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.widget.LoadingProgress;

public class SubmitActivity extends BaseListActivity implements StructBase2.OnResultListener {
    /**
     * The single exam struct: createStruct hands it to the base list, and the adapter,
     * isSubmittable and startUpload all read its mBean.
     */
    private StructExam exam = new StructExam();
    private String studentId;
    private String lessonId;
    private String examId;

    /**
     * Set to 1, 2 or 3 by the request code handled in onActivityResult; the only check is against
     * 1, when returning from preview.
     */
    private int mediaType;
    /**
     * Last chosen or recorded file; preview and the upload read it.
     */
    String mediaPath;

    private static final int REQUEST_PICK_VIDEO = 1;
    private static final int REQUEST_PICK_IMAGE = 2;
    private static final int REQUEST_RECORD = 3;
    private static final int REQUEST_PREVIEW = 4;

    /**
     * Exam item chosen by the last row tap; sent as "ecid" with the upload and checked again once
     * the upload finishes.
     */
    String currentEcid;

    @Bind(R.id.wait) LoadingProgress mWait;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.layout_state_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle(R.string.submit_title);
        // The public onEvent methods below receive dialog results only while this registration is
        // active.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new SubmitAdapter();
    }

    @Override
    StructBase createStruct() {
        // Reads the sid, lid and eid extras; lessonId is kept for the upload arguments and the
        // saved-path lookup.
        studentId = getIntent().getStringExtra("sid");
        lessonId = getIntent().getStringExtra("lid");
        examId = getIntent().getStringExtra("eid");
        exam.setInfo(studentId, lessonId, examId);
        return exam;
    }

    @Override
    protected int getItemSpacing() {
        return getResources().getDimensionPixelSize(R.dimen.gap_mid);
    }

    /**
     * Ignores the result code: it always hides the wait indicator shown after an upload and
     * redraws every row from the current exam data.
     */
    @Override
    public void onResult(StructBase2 struct, StructBase2.ResultCode resultCode, String msg) {
        mWait.hide();
        adapter.notifyDataSetChanged();
    }

    /**
     * Action values other than 1 and 2 do nothing.
     */
    public void onEvent(ObtainMediaDialog.MediaResult event) {
        // 选择从相册还是拍摄
        if (event.action == 2) {
            pickVideo();
        } else if (event.action == 1) {
            startRecord();
        }
    }

    public void onEvent(UploadDialog.UploadResultEvent event) {
        // Only a successful upload reloads the exam, so the new submission's status appears when
        // onResult fires.
        if (event.result == StructBase2.ResultCode.Success) {
            exam.request();
            mWait.show();
        }
    }

    public void onEvent(UploadDialog.UploadCancelledEvent event) {
        Toast.makeText(this, R.string.submit_upload_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * Preview sends mediaPath to PreviewActivity; its return reopens the submit dialog through the
     * REQUEST_PREVIEW branch.
     */
    public void onEvent(SubmitDialog.Action action) {
        if (action == SubmitDialog.Action.Submit) {
            startUpload();
        } else if (action == SubmitDialog.Action.Preview) {
            // 预览
            openPreview(mediaPath);
        } else if (action == SubmitDialog.Action.Record) {
            startRecord();
        }
    }

    /**
     * Restarts picking for the same exam item only while isSubmittable still reports it as
     * unsubmitted or failed first review.
     */
    public void onEvent(UploadDialog.UploadFinishedEvent event) {
        if (isSubmittable(currentEcid)) {
            pickImage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (requestCode == REQUEST_PICK_VIDEO && resultCode == RESULT_OK) {
            // The document selected by the user won't be returned in the intent.
            // Instead, a URI to that document will be contained in the return intent
            // provided to this method as a parameter.
            mediaPath = ContentUriUtil.getPath(this, resultData.getData());
            // A null path leaves mediaType unchanged and shows no dialog.
            if (mediaPath != null) {
                mediaType = 1;
                showSubmitDialog(false);
            }
        } else if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
            mediaPath = ContentUriUtil.getPath(this, resultData.getData());
            if (mediaPath != null) {
                mediaType = 2;
                Logger.log("SubmitActivity", "path:" + mediaPath + ", info" + resultData.toString());
                showSubmitDialog(true);
            }
        } else if (requestCode == REQUEST_RECORD && resultCode == RESULT_OK) {
            // 返回，显示提交对话框
            mediaPath = resultData.getStringExtra("path");
            mediaType = 3;
            showSubmitDialog(true);
        } else if (requestCode == REQUEST_PREVIEW) {
            // A gallery video (type 1) reopens the dialog with recording disabled. An image pick
            // (2) or a recording (3) enables it.
            showSubmitDialog(mediaType != 1);
        }
    }

    /**
     * Fires an intent to spin up the "file chooser" UI and select a video.
     */
    private void pickVideo() {
        // ACTION_OPEN_DOCUMENT is the new API 19 action for the Android file manager via
        // Storage Access Framework.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Filter to only show results that can be "opened", such as a
            // file (as opposed to a list of contacts or timezones)
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

            // Filter to show only videos, using the video MIME data type.
            intent.setType("video/*");

            startActivityForResult(intent, REQUEST_PICK_VIDEO);
        } else {
            // Before API 19 the content picker is wrapped in a system chooser with no title.
            Intent intent =
                    new Intent(Intent.ACTION_GET_CONTENT).setType("video/*");
            startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK_VIDEO);
        }
    }

    /**
     * 跳转到录制视频页面
     */
    private void startRecord() {
        // The result returns to onActivityResult as REQUEST_RECORD with a "path" extra.
        startActivityForResult(new Intent(this, RecordActivity.class), REQUEST_RECORD);
    }

    /**
     * 跳转到视频预览页面
     *
     * @param path 视频文件地址
     */
    private void openPreview(String path) {
        Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    /**
     * 显示“提交作业”的对话框
     */
    private void showSubmitDialog(boolean record) {
        // The record flag reaches the dialog as the "enable_record" argument.
        SubmitDialog dialog = new SubmitDialog();
        Bundle args = new Bundle();
        args.putBoolean("enable_record", record);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "submit_dialog");
    }

    /**
     * Needs exam data to be loaded, because aid is read from exam.mBean.datas. The outcome comes
     * back as UploadResultEvent, UploadCancelledEvent or UploadFinishedEvent.
     */
    final void startUpload() {
        Bundle args = new Bundle();
        args.putString("path", mediaPath);
        args.putString("aid", exam.mBean.datas.aid);
        args.putString("ecid", currentEcid);
        args.putString("lid", lessonId);
        UploadDialog dialog = new UploadDialog();
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "upload_dialog");
    }

    private void pickImage() {
        // API 18及以上弹出选择对话框
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Type 2 is passed to the dialog; the user's choice comes back as a MediaResult event.
            ObtainMediaDialog dialog = new ObtainMediaDialog();
            Bundle args = new Bundle();
            args.putInt("type", 2);
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "pick_image_dialog");
        } else {
            // 跳转到拍摄页面
            startRecord();
        }
    }

    /**
     * 查看某个考试是否可提交（初审不通过或未提交）
     *
     * @param ecid 考试id
     * @return true：可提交， false：无法提交
     */
    private boolean isSubmittable(String ecid) {
        boolean ret = true;
        for (StructExam.StructBean.DataBean.VideoBean video : exam.mBean.datas.video_info) {
            if (video.ecid.equals(ecid)) {
                // 找到了
                try {
                    int reviewStatus = Integer.valueOf(video.checkstate);
                    ret = (reviewStatus == 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return ret;
    }

    /**
     * Lays out one exam row per examcon entry, followed by a single tip row.
     */
    private class SubmitAdapter extends RecyclerView.Adapter<ExamItemHolder> {

        /**
         * Only TYPE_EXAM and TYPE_TIP are ever returned; their values 2 and 3 must match
         * ExamItemHolder's constants.
         */
        private static final int TYPE_NONE = 0;
        private static final int TYPE_HEADER = 1;
        private static final int TYPE_EXAM = 2;
        private static final int TYPE_TIP = 3;
        private static final int TYPE_FOOTER = 4;

        SubmitAdapter() {
            // Ids are row positions, so an id stays stable only while the row count is unchanged.
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // With three examcon entries this gives four rows: positions 0 to 2 are exams and
            // position 3 is the tip. Until the exam is new there are no rows.
            return exam.isNew() ? exam.mBean.datas.examcon.size() + 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            if (position + 1 == getItemCount() && exam.isNew()) {
                return TYPE_TIP;
            } else {
                return TYPE_EXAM;
            }
        }

        @Override
        public ExamItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ExamItemHolder holder, int position) {
            bindItem(holder, position);
        }

        public ExamItemHolder createItemHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_EXAM) {
                View view = LayoutInflater.from(SubmitActivity.this).inflate(R.layout.item_submit, parent, false);
                return new ExamItemHolder(view, viewType);
            } else if (viewType == TYPE_TIP) {
                View view = LayoutInflater.from(SubmitActivity.this).inflate(R.layout.item_submit_tip, parent, false);
                return new ExamItemHolder(view, viewType);
            }
            // getItemViewType yields only 2 or 3, so this null is reached only for any other type.
            return null;
        }

        public void bindItem(ExamItemHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == TYPE_EXAM) {
                StructExam.StructBean.DataBean.ExamBean item =
                        exam.mBean.datas.examcon.get(position);
                holder.titleView.setText(item.content);
                // 查找提交状态
                for (StructExam.StructBean.DataBean.VideoBean video : exam.mBean.datas.video_info) {
                    if (video.ecid.equals(item.ecid)) {
                        // 初评审核状态：0未审核 1通过 2不通过； 终审状态：0未终审 3通过 4不通过
                        try {
                            int reviewStatus = Integer.valueOf(video.checkstate);
                            // Red marks first- or final-review failures; the other known states
                            // use gray, and a code outside 0 to 4 sets no status text.
                            switch (reviewStatus) {
                                case 0: // 未预审
                                    holder.statusView.setText(R.string.submit_status_not_reviewed);
                                    holder.statusView.setTextColor(SubmitActivity.this.getResources().getColor(R.color.text_gray));
                                    break;
                                case 1: // 预审通过
                                    holder.statusView.setText(R.string.submit_status_first_review_pass);
                                    holder.statusView.setTextColor(SubmitActivity.this.getResources().getColor(R.color.text_gray));
                                    break;
                                case 2: // 预审不通过
                                    holder.statusView.setText(R.string.submit_status_first_review_unpass);
                                    holder.statusView.setTextColor(SubmitActivity.this.getResources().getColor(R.color.red));
                                    break;
                                case 3: // 终审通过
                                    holder.statusView.setText(R.string.submit_status_final_review_pass);
                                    holder.statusView.setTextColor(SubmitActivity.this.getResources().getColor(R.color.text_gray));
                                    break;
                                case 4: // 终审不通过
                                    holder.statusView.setText(R.string.submit_status_final_review_unpass);
                                    holder.statusView.setTextColor(SubmitActivity.this.getResources().getColor(R.color.red));
                                    break;
                            }
                            holder.infoView.setVisibility(View.VISIBLE);
                            // Duration and creation time of the submitted video fill the
                            // submit_info format string.
                            holder.infoView.setText(getString(R.string.submit_info, video.duration, video.creatime));
                            // Returning skips the not-submitted branch below. A parse failure also
                            // returns, leaving the status and info views as they were.
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
                // 未提交
                holder.statusView.setText(R.string.submit_not_submit);
                holder.statusView.setTextColor(SubmitActivity.this.getResources().getColor(R.color.red));
                holder.infoView.setVisibility(View.GONE);
            } else if (viewType == TYPE_TIP) {
                boolean allSubmitted = allExamsSubmitted();
                holder.titleView.setText(allSubmitted ? R.string.submit_tip_all : R.string.submit_tip_need);
            }
        }

        /**
         * 查看是否所有考试项目都已提交且没有初审不通过的
         */
        private boolean allExamsSubmitted() {
            if (exam.isNew()) {
                if (exam.mBean.datas.examcon.size() == exam.mBean.datas.video_info.size()) {
                    for (StructExam.StructBean.DataBean.VideoBean video : exam.mBean.datas.video_info) {
                        try {
                            int status = Integer.valueOf(video.checkstate);
                            if (status == 2) {
                                // 失败
                                return false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Holds one row's views for either row type and handles taps on exam rows.
     */
    class ExamItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        TextView infoView;
        TextView statusView;

        static final int TYPE_EXAM_HOLDER = 2;
        static final int TYPE_TIP_HOLDER = 3;

        public ExamItemHolder(View itemView, int viewType) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            // Tip rows look up only titleView and get no click listener, so their infoView and
            // statusView stay null.
            if (viewType == TYPE_EXAM_HOLDER) {
                infoView = (TextView) itemView.findViewById(R.id.info);
                statusView = (TextView) itemView.findViewById(R.id.status);
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (v == itemView) {
                // The tip row has no click listener, so a valid position always indexes examcon.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                String ecid = exam.mBean.datas.examcon.get(position).ecid;
                // Taps on items that are not submittable do nothing.
                if (isSubmittable(ecid)) {
                    // A file saved for this lesson, aid and ecid that still exists on disk prompts
                    // a choice to resume it or abandon it.
                    String currentPath = AppSettings.getInstance().getSavedPath(lessonId, exam.mBean.datas.aid, ecid);
                    if (currentPath != null && new File(currentPath).exists()) {
                        new AlertDialog.Builder(SubmitActivity.this)
                                .setMessage(R.string.submit_continue)
                                .setPositiveButton(R.string.submit_resume, new ResumeClickListener(this, ecid, currentPath))
                                .setNegativeButton(R.string.submit_abandon, new AbandonClickListener(this, ecid))
                                .create().show();
                    } else {
                        selectExamAndPick(ecid);
                    }
                }
            }
        }

        /**
         * currentEcid must be set before picking starts, because the upload arguments and the
         * post-upload check read it.
         */
        final void selectExamAndPick(String ecid) {
            currentEcid = ecid;
            pickImage();
        }
    }

}
