/*
 * Lets a learner attach one or two videos to a lesson's exam items, upload them, and move on once
 * every item has one. videoInfoRequest loads a DataBean: its examcontent list decides how many
 * slots show, and its video list fills the slots already done. Tapping a slot opens a pick dialog,
 * and onActivityResult starts an upload with currentIndex marking the slot. UploadUtil callbacks
 * then drive that slot's progress bar, and a RequestSubmitWorks.Result event over EventBus ends
 * the upload and reloads the data. The uploading and allVideosUploaded flags gate the pick and
 * next buttons, and onSaveInstanceState keeps the loaded data, slot and ids across recreation.
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import java.io.File;

import yusi.R;
import yusi.data.db.upload.UploadInfo;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestSubmitWorks;
import yusi.network.impl.RequestWHBGetCmVidideoInfo;
import yusi.ui.base.BaseActivity;
import yusi.ui.widget.ColorArcProgressBar;
import yusi.ui.widget.LoadingProgress;
import yusi.upload.UploadUtil;
import media.util.ContentUriUtil;
import media.util.ImageLoader;
import media.util.SessionStore;

/**
 * Acts as the listener for both the info request and the shared UploadUtil instance; both are
 * registered in onCreate and removed in onDestroy.
 */
public class WHBComitVideoActivity extends BaseActivity implements BaseRequest.ResultListener , yusi.upload.UploadUtil.UploadListener{
	@BindView(R.id.wait)
	LoadingProgress 	mWait;
	@BindView(R.id.tip1)
	TextView			tip1;
	@BindView(R.id.tip2)
	TextView			tip2;
	@BindView(R.id.bg_iv1)
	ImageView bgIv1;
	@BindView(R.id.choice_video_layout1)
	LinearLayout choiceVideoLayout1;
	@BindView(R.id.desc_tv1)
	TextView 	desc1;
	@BindView(R.id.bar1)
	ColorArcProgressBar  progressBar1;
	@BindView(R.id.result_layout1)
	View	resultLayout1;
	@BindView(R.id.result1)
	TextView  result1;
	@BindView(R.id.size1)
	TextView  size1;

	@BindView(R.id.comit_layout2)
	View  comitView2;
	@BindView(R.id.bg_iv2)
	ImageView bgIv2;
	@BindView(R.id.choice_video_layout2)
	LinearLayout choiceVideoLayout2;
	@BindView(R.id.desc_tv2)
	TextView 	desc2;
	@BindView(R.id.bar2)
	ColorArcProgressBar  progressBar2;
	@BindView(R.id.result_layout2)
	View	resultLayout2;
	@BindView(R.id.result2)
	TextView  result2;
	@BindView(R.id.size2)
	TextView  size2;

	@BindView(R.id.btn_next)
	Button 	next;
	/**
	 * Size of the file being uploaded in whole MB, used only to build the progress label; it is
	 * set before the task is added.
	 */
	private int                   videoSizeMb;
	private final String logTag = "zzzzzzzzzzzzzzzzzzzzzzz";

	/**
	 * Slot code chosen by the last tap, passed to startActivityForResult by the pick dialog;
	 * onActivityResult compares its own parameter against requestCodeVideo1 and requestCodeVideo2.
	 */
	private int                                          requestCode;
	private int 										requestCodeVideo1 = 100;
	private int 										requestCodeVideo2 = 101;
	private long                                          uploadId;
	/**
	 * Slot being uploaded: 0 before any pick, then 1 or 2. Any value other than 1 sends progress
	 * and layout changes to slot two.
	 */
	private int                                          currentIndex       = 0;
	private String                                       lessonId;
	private String                                       activityId;
	yusi.network.impl.RequestWHBGetCmVidideoInfo        videoInfoRequest = new yusi.network.impl.RequestWHBGetCmVidideoInfo();
	private RequestWHBGetCmVidideoInfo.DataBean videoData1;
	/**
	 * True from addTask until the submit-result event arrives; while set, it blocks picking
	 * another video and leaving the screen.
	 */
	private boolean                                      uploading;
	/**
	 * Set by refreshViews when the server reports a video for every exam item; the next button
	 * requires it.
	 */
	private boolean                                      allVideosUploaded  = false;

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_whbcomit_video;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(getString(R.string.wxb_up_dideo));

		UploadUtil.getInstance().listen(this);
		lessonId = getIntent().getStringExtra("lid");
		activityId = getIntent().getStringExtra("aid");
		// This registration lets onEventMainThread receive RequestSubmitWorks.Result; it is undone
		// in onDestroy.
		EventBus.getDefault().register(this);

		// On restore the data comes from the bundle instead of the network; videoInfoRequest is
		// started only when no data was saved.
		if (savedInstanceState != null) {
			videoData1 = (RequestWHBGetCmVidideoInfo.DataBean)savedInstanceState.getSerializable("bean");
			currentIndex =savedInstanceState.getInt("index");
			lessonId = savedInstanceState.getString("lid");
			activityId = savedInstanceState.getString("aid");
			activityId = savedInstanceState.getString("aid");
			activityId = savedInstanceState.getString("aid");
			// The saved values are written back into SessionStore here; the nickname is set from
			// activityId, as onClickNext also does.
			SessionStore.setNickname(activityId);
			SessionStore.setPhone(savedInstanceState.getString("sid"));
			SessionStore.setAccessToken(savedInstanceState.getString("curEcid"));
			SessionStore.setUserId(savedInstanceState.getString("eid"));
			videoInfoRequest.addListener(this);
			videoInfoRequest.setIds(lessonId,activityId);
			if (videoData1 != null) {
				showExplain();
				refreshViews();
			} else {
				videoInfoRequest.load();
				mWait.show();
			}
		}else {
			videoInfoRequest.addListener(this);
			videoInfoRequest.setIds(lessonId,activityId);
			videoInfoRequest.load();
			mWait.show();
		}

	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Every key written here is read back in onCreate; "curEcid" holds whatever setAccessToken
		// last stored, which onActivityResult sets to an exam item's ecid.
		outState.putSerializable("bean",videoData1);
		outState.putInt("index",currentIndex);
		outState.putString("lid",lessonId);
		outState.putString("aid",activityId);
		outState.putString("sid",SessionStore.getPhone());
		outState.putString("eid",SessionStore.getUserId());
		outState.putString("curEcid",SessionStore.getAccessToken());
	}
	@Override
	public void onResult(BaseRequest request, BaseRequest.ResultCode resultCode, String msg) {
		mWait.hide();
		// The spinner hides on any outcome. A different request or a non-success code only shows
		// the message, so videoData1 keeps its last value and the views are not redrawn.
		if (request != videoInfoRequest || BaseRequest.ResultCode.Success != resultCode) {
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		} else {
			//成功获取题目
			videoData1 = videoInfoRequest.getData().datas;
			showExplain();
			refreshViews();
		}
	}
	/**
	 * Redraws both slots from videoData1, which must already be loaded. First the examcontent
	 * count decides which empty slots show a black submit label: 1 item shows slot one, 2 shows
	 * both, and any other count leaves the layout as it is. Then each entry in the video list
	 * turns its slot into a tile with a thumbnail, a white modify label, the result and the size,
	 * and hides that slot's progress bar.
	 */
	private void refreshViews() {
		if (videoData1.examcontent.size()==1){
			choiceVideoLayout1.setVisibility(View.VISIBLE);
			desc1.setText("提交视频");
			desc1.setTextColor(Color.BLACK);
			bgIv1.setVisibility(View.INVISIBLE);
		}else if (videoData1.examcontent.size()==2){
			choiceVideoLayout1.setVisibility(View.VISIBLE);
			choiceVideoLayout2.setVisibility(View.VISIBLE);
			comitView2.setVisibility(View.VISIBLE);
			bgIv1.setVisibility(View.INVISIBLE);
			bgIv2.setVisibility(View.INVISIBLE);
			desc1.setText("提交视频");
			desc1.setTextColor(Color.BLACK);
			desc2.setText("提交视频");
			desc2.setTextColor(Color.BLACK);
		}

		if (videoData1.video.size()==1){
			// 如果只是存在 1个视频的情况下
			// 继续判断是否是第一个
			RequestWHBGetCmVidideoInfo.VideoBean videoBean = videoData1.video.get(0);
			// A lone video is matched to slot one by ecid; any ecid that does not match the first
			// item, not only the second item's, lands in slot two.
			if (videoBean.ecid.equals(videoData1.examcontent.get(0).ecid)) {
				// 如果是第一个就把size1，result1 ，layout1 刷新出来
			    bgIv1.setVisibility(View.VISIBLE);
				ImageLoader.with(this).load(videoBean.pic).into(bgIv1);
				progressBar1.setVisibility(View.INVISIBLE);
				choiceVideoLayout1.setVisibility(View.VISIBLE);
				desc1.setText("修改");
				desc1.setTextColor(Color.WHITE);
				result1.setText(videoBean.result);
				size1.setText(videoBean.videosize);
				resultLayout1.setVisibility(View.VISIBLE);
			}else {
				// 否则视为第2个刷新出来
				bgIv2.setVisibility(View.VISIBLE);
				ImageLoader.with(this).load(videoBean.pic).into(bgIv2);
				progressBar2.setVisibility(View.INVISIBLE);
				choiceVideoLayout2.setVisibility(View.VISIBLE);
				desc2.setText("修改");
				desc2.setTextColor(Color.WHITE);
				result2.setText(videoBean.result);
				size2.setText(videoBean.videosize);
				resultLayout2.setVisibility(View.VISIBLE);
			}
		}else if (videoData1.video.size()==2){
			// 两个都刷新出来，不用操心是第一个还是第二个反正都是这样
			RequestWHBGetCmVidideoInfo.VideoBean bean1 = videoData1.video.get(0);
			bgIv1.setVisibility(View.VISIBLE);
			ImageLoader.with(this).load(bean1.pic).into(bgIv1);
			progressBar1.setVisibility(View.INVISIBLE);
			choiceVideoLayout1.setVisibility(View.VISIBLE);
			desc1.setText("修改");
			desc1.setTextColor(Color.WHITE);
			result1.setText(bean1.result);
			size1.setText(bean1.videosize);
			resultLayout1.setVisibility(View.VISIBLE);

			RequestWHBGetCmVidideoInfo.VideoBean bean2 = videoData1.video.get(1);
			bgIv2.setVisibility(View.VISIBLE);
			ImageLoader.with(this).load(bean2.pic).into(bgIv2);
			progressBar2.setVisibility(View.INVISIBLE);
			choiceVideoLayout2.setVisibility(View.VISIBLE);
			desc2.setText("修改");
			desc2.setTextColor(Color.WHITE);
			result2.setText(bean2.result);
			size2.setText(bean2.videosize);
			resultLayout2.setVisibility(View.VISIBLE);
		}

		// Example: two exam items and one video compare 2 against 1 and leave the flag as it was;
		// two and two set it. Two empty lists also compare equal.
		if (videoData1.video.size() == videoData1.examcontent.size()) {
			allVideosUploaded = true;
		}


	}

	@OnClick(R.id.btn_next)
    public void onClickNext(View v) {
		// The checks run in order: an upload in progress takes precedence over the missing-video
		// message. Only when both pass does it open the report list with the same lid and aid and
		// close this screen.
		if (uploading) {
			Toast.makeText(this, "正在上传中", Toast.LENGTH_LONG).show();
		} else if (!allVideosUploaded) {
			Toast.makeText(this, "请先上传视频", Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent(this, WHBLearningReportListActivity.class);
			intent.putExtra("lid", lessonId);
			intent.putExtra("aid", activityId);
			SessionStore.setNickname(activityId);
			startActivity(intent);
			finish();
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		UploadUtil.getInstance().unlisten(this);
		videoInfoRequest.removeListener(this);
	}

	@OnClick(R.id.choice_video_iv1)
	public void choiceVideo(View v) {
		if (uploading) {
			Toast.makeText(this, "正在上传，请稍后...", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// The slot is remembered in the field because the dialog's listeners read requestCode
			// only when tapped.
			requestCode = requestCodeVideo1;
			showPickDialog();
		}
	}
	@OnClick(R.id.choice_video_iv2)
	public void choiceVideo2(View v) {
		if (uploading) {
			Toast.makeText(this, "正在上传，请稍后...", Toast.LENGTH_SHORT).show();
			return;
		} else {
			requestCode = requestCodeVideo2;
			showPickDialog();
		}
	}

	public void showPickDialog() {

		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_pick_video, null);
		TextView takeVideoView = (TextView) view.findViewById(R.id.take_video);
		TextView selectVideoView = (TextView) view.findViewById(R.id.select_video);

		final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();

		// A gallery pick and a camera capture both return through onActivityResult with the slot's
		// request code; the dialog is cancelled after either one is launched.
		selectVideoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent selectVideo = new Intent();
				// 1.选择的文件类型
				selectVideo.setType("video/*");// 查找所有video文件
				// 2.选中某一条目的时候执行该动作
				selectVideo.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(selectVideo, requestCode);
				dialog.cancel();
			}
		});

		takeVideoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent getAlbum = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				startActivityForResult(getAlbum, requestCode);
				dialog.cancel();
			}
		});

		dialog.show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and results without an Intent are ignored. Slot two reads
		// examcontent.get(1), so it needs a second exam item.
		if (requestCode == requestCodeVideo1 && resultCode == RESULT_OK && data != null) {
			currentIndex = 1;
			// The item's ecid goes into SessionStore via setAccessToken before the upload starts.
			SessionStore.setAccessToken(videoData1.examcontent.get(0).ecid);
			String imagePath = getPathFromIntent(data);
			startUpload(imagePath);
		} else if (requestCode == requestCodeVideo2 && resultCode == RESULT_OK && data != null) {
			currentIndex = 2;
			SessionStore.setAccessToken(videoData1.examcontent.get(1).ecid);
			String imagePath = getPathFromIntent(data);
			startUpload(imagePath);
		}
	}

	/**
	 * Resolves the returned content Uri to a file path through ContentUriUtil; the result feeds
	 * the File checks in startUpload.
	 */
	private String getPathFromIntent(Intent data) {
		Uri mImageCaptureUri = data.getData();
		String name = ContentUriUtil.getPath(this, mImageCaptureUri);
		return name;
	}

	/**
	 * Only a path that exists and ends in .mp4 starts a task. Queued tasks are removed first, so
	 * UploadUtil holds just this one, and the matching slot swaps its picker for a progress bar.
	 */
	private void startUpload(String videoPath) {
		File videoFile = new File(videoPath);
		if (!isValidVideo(videoPath)) {
			return;
		}
		// Rounded to the nearest whole MB: a 1.9 MB file gives 2.
		videoSizeMb = (int) ((videoFile.length() / 1024.0 / 1024) + 0.5);
		UploadUtil.getInstance().removeAllTask(this);
		UploadUtil.getInstance().addTask(this, new UploadInfo(this, videoPath, videoPath, "whb", (int) videoFile.length()));
		uploading = true;
		if (currentIndex ==1) {
			choiceVideoLayout1.setVisibility(View.INVISIBLE);
			progressBar1.setVisibility(View.VISIBLE);
		}else {
			choiceVideoLayout2.setVisibility(View.INVISIBLE);
			progressBar2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A missing file fails without a message, and a file with another extension fails with a
	 * toast. The name is lowercased first, so "clip.MP4" passes.
	 */
	private boolean isValidVideo(String videoPath) {
		File videoFile = new File(videoPath);
		if (!videoFile.exists()) {
			return false;
		}
		String ext = videoFile.getName().toLowerCase();
		if (!ext.endsWith(".mp4")) {
			Toast.makeText(this, "文件格式不支持", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;

	}
	/**
	 * Fills the two tip texts from the explain block of the loaded data; it runs before
	 * refreshViews on each load.
	 */
	private void showExplain() {
		tip1.setText(videoData1.explain.explain);
		tip2.setText(videoData1.explain.request);
	}
	@Override
	public void onUploadStatus(String filePath, int status, float progress, int errorCode, String errorMsg, long uploadId) {
		this.uploadId = uploadId;
		if(currentIndex == 1){
			progressBar1.setProgress(progress, (int) (videoSizeMb * progress / 100) + "M/" + videoSizeMb + "M");
		}else {
			progressBar2.setProgress(progress, (int) (videoSizeMb * progress / 100) + "M/" + videoSizeMb + "M");
		}
		Log.i(logTag, "onUpload:" + filePath + "  progress:" + progress + " errmsg:" + errorMsg + "  uploadId:" + uploadId);
	}

	@Override
	public void onInitResult(boolean isSucc) {
		Log.i(logTag, "onUploadInited:" + isSucc);
	}
	/**
	 * EventBus calls this on the main thread for each RequestSubmitWorks.Result posted while the
	 * activity is registered. It clears the uploading state and reloads the video info, and the
	 * resulting onResult redraws the slots and may set allVideosUploaded.
	 */
	public void onEventMainThread(RequestSubmitWorks.Result res) {
		videoInfoRequest.load();
		mWait.show();
		uploading = false;
		if (res.success) {
			Toast.makeText(this, "上传成功", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, "上传失败", Toast.LENGTH_LONG).show();
		}
	}
}
