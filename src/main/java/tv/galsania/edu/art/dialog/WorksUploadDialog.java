/*
 * Shows a modal form that takes a title and a message for the work at a given path, queues its
 * upload and reports the user's next step. onViewCreated binds the views, reads the path and three
 * ids from the arguments and fills in the clip's duration. A Confirm tap checks both text fields,
 * hands an UploadInfo to the UploadUtil queue and swaps the form for a completion panel. Close,
 * View and Continue each post a ResultEvent of the matching type on the default EventBus and then
 * dismiss, so the host learns the outcome through that bus.
 */
package tv.galsania.edu.art.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.db.upload.UploadInfo;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.upload.UploadUtil;
import tv.galsania.edu.art.util.ImageUrls;
import tv.galsania.edu.art.util.TimeUtil;

public class WorksUploadDialog extends DialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private static final String TAG = "WorksUploadDialog";
	
	@Bind(R.id.close) ImageView mClose;
	@Bind(R.id.content) EditText mContent;
	@Bind(R.id.title) EditText mTitle;
	@Bind(R.id.duration) TextView mDuration;
	@Bind(R.id.share) CheckBox mShare;
	@Bind(R.id.upload) View mUpload;
	@Bind(R.id.complete) View mComplete;
	@Bind(R.id.btn_confirm) TextView mBtnConfirm;
	@Bind(R.id.btn_continue) TextView mBtnContinue;
	@Bind(R.id.btn_view) TextView mBtnView;
	@Bind(R.id.status) TextView mStatus;
	
	/**
	 * Filled from the fragment arguments in onViewCreated and passed unchanged into UploadInfo on
	 * submit.
	 */
	private String mPath;
	private long mTid, mTvid;
	private String mOid;
	/**
	 * Stays 0 when the duration cannot be read on older platforms, and that 0 is what the upload
	 * receives.
	 */
	private int mDurationMs;
	
	@Override
	@NonNull
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		// requestFeature has to come before the window's content is set, which DialogFragment does
		// after this method returns, so the title bar is dropped here rather than in
		// onViewCreated.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_works_upload, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		setCancelable(false);
		
		// getArguments() must be non-null; a missing long key reads as 0 and a missing string key
		// as null.
		mPath = getArguments().getString("path");
		mTid = getArguments().getLong("tid");
		mTvid = getArguments().getLong("tvid");
		mOid = getArguments().getString("oid");

		mStatus.setText(R.string.works_upload_new);
		mBtnConfirm.setVisibility(View.VISIBLE);
		mBtnConfirm.setEnabled(true);
		mBtnContinue.setVisibility(View.GONE);
		mBtnView.setVisibility(View.GONE);
		mUpload.setVisibility(View.VISIBLE);
		mComplete.setVisibility(View.GONE);

		mClose.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);
		mBtnContinue.setOnClickListener(this);
		mBtnView.setOnClickListener(this);

		// The box is checked before the listener is attached, so this initial check does not fire
		// onCheckedChanged, and Confirm starts enabled to match.
		mShare.setChecked(true);
		mShare.setOnCheckedChangeListener(this);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
			mDurationMs = (int) ImageUrls.getDuration(mPath);
			// Milliseconds are truncated to whole seconds before formatting, so 95800 ms becomes
			// 95.
			mDuration.setText(TimeUtil.formatSeconds(mDurationMs / 1000));
		} else {
			mDuration.setText(R.string.works_upload_unknown);
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Confirm is usable only while the share box is ticked, so unticking it closes the submit
		// path.
		mBtnConfirm.setEnabled(isChecked);
	}
	
	@Override
	public void onClick(View v) {
		if (v == mClose) {
			EventBus.getDefault().post(new ResultEvent(ResultEvent.TYPE_CLOSE));
			dismiss();
		} else if (v == mBtnConfirm) {
			InputMethodManager imm=(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden through mContent's window token, which belongs to the same
			// dialog window as the title field.
			imm.hideSoftInputFromWindow(mContent.getWindowToken(), 0);
			String title = mTitle.getText().toString();
			// The title is checked before the message, and only a zero length fails, so text made
			// only of spaces passes.
			if (title.length() == 0) {
				mTitle.requestFocus();
				Toast.makeText(getActivity(), R.string.works_title_empty, Toast.LENGTH_SHORT).show();
			} else {
				String message = mContent.getText().toString();
				if (message.length() == 0) {
					mContent.requestFocus();
					Toast.makeText(getActivity(), R.string.works_message_empty, Toast.LENGTH_SHORT).show();
				}
				else {
					UploadUtil.getInstance().addTask(getActivity(), new UploadInfo(getActivity(), mPath, title, message, mDurationMs, mTid, mTvid, mOid));
					ActivityHelper.onWorksUploaded(getActivity());
					// Hiding Confirm after queuing means this dialog cannot queue the same work
					// twice; INVISIBLE keeps the form's space reserved while the completion panel
					// shows.
					mBtnConfirm.setVisibility(View.GONE);
					mBtnContinue.setVisibility(View.VISIBLE);
					mBtnView.setVisibility(View.VISIBLE);
					mUpload.setVisibility(View.INVISIBLE);
					mComplete.setVisibility(View.VISIBLE);
					
					mStatus.setText(R.string.works_upload_submitted);
                }
			}
		} else if (v == mBtnView) {
			EventBus.getDefault().post(new ResultEvent(ResultEvent.TYPE_VIEW));
			dismiss();
		} else if (v == mBtnContinue) {
			EventBus.getDefault().post(new ResultEvent(ResultEvent.TYPE_CONTINUE));
			dismiss();
		}
	}
	
	/**
	 * Carries the user's choice to EventBus subscribers; type holds one of the TYPE_ constants,
	 * and onClick posts CLOSE, VIEW or CONTINUE.
	 */
	public static class ResultEvent {
		public static final int TYPE_CLOSE = 0, TYPE_VIEW = 1, TYPE_CONTINUE = 2, TYPE_RESERVED = 3;
		public int type;
		
		public ResultEvent(int type) {
			this.type = type;
		}
	}
}
