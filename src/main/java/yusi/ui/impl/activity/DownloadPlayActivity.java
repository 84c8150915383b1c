/*
 * Plays downloaded episodes of one course in landscape. The starting episode comes from the "id"
 * and "vid" extras and goes straight to playClarity. playClarity finds the DownloadInfo in
 * CacheUtil, restarts CacheUtil's HTTP server and plays the returned path after a short delay.
 * Switching episodes from the directory popup, the next button or the end of playback goes through
 * playIndex, which checks the local record's validity and either plays it or explains why it
 * can't. currentIndex holds the episode key now playing, and progress events report play time for
 * it through RequestAddPlayTime.
 */
package yusi.ui.impl.activity;

import yusi.live.session.UserSession;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import de.greenrobot.event.EventBus;
import yusi.R;
import yusi.data.db.download.CacheUtil;
import yusi.data.db.download.DownloadInfo;
import yusi.data.db.download.DownloadInfoLoader;
import yusi.data.db.download.DownloadUser;
import yusi.data.db.download.EpisodeRecord;
import yusi.network.impl.RequestAddPlayTime;
import video.player.DirectoryPopup;
import video.player.EpisodeDialog;
import video.player.MediaController2;
import video.player.MediaControllerLocal;
import video.player.PlayerSeekBar;
import video.player.ProgressPopup;
import video.player.VideoController;
import video.player.VideoView;
import yusi.ui.base.BaseActivity;
import media.util.AppSettings;
import media.util.AutoRotateListener;
import media.util.Logger;

public class DownloadPlayActivity extends BaseActivity
{
	public DownloadInfoLoader downloadLoader;
	@BindView(R.id.controller) MediaControllerLocal mController;
	@BindView(R.id.video) VideoView mVideoView;
	@BindView(R.id.seekbar) PlayerSeekBar seekBar;
	/**
	 * Two back presses within this many milliseconds quit the player.
	 */
	private static final long QUIT_INTERVAL_MS = 2000;
	private long lastBackPressTime;
	/**
	 * A value of -1 means no episode key is known, and progress events are ignored until it is
	 * set.
	 */
	private int currentIndex = -1;
	private Handler handler = new Handler();
	private String courseId;
	private ProgressPopup volumeToast;
	private ProgressPopup brightnessToast;
	private EpisodeDialog playerControl;
	private AutoRotateListener playTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The orientation is requested before super.onCreate so the activity starts in landscape.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		super.onCreate(savedInstanceState);
		playTimer = new AutoRotateListener(this);
		// The activity stays registered for its whole life and is unregistered in onDestroy.
		EventBus.getDefault().register(this);
		mVideoView.setMediaController(mController);
		courseId = getIntent().getStringExtra("id");
		String vid = getIntent().getStringExtra("vid");
		int vindex = getIntent().getIntExtra("vindex", 0);
		mController.setVideoTitle(getIntent().getStringExtra("title"));

		downloadLoader = new DownloadInfoLoader(this, courseId, UserSession.getInstance().getUserId());
		getSupportLoaderManager().initLoader(0, null, downloadLoader);

		playClarity(courseId, vid);
		// currentIndex takes the "vindex" extra even when playClarity found nothing to play.
		currentIndex = vindex;
	}

	public void onEventMainThread(MediaController2.FullscreenEvent event)
	{
		playTimer.isOrientationChanged(1);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// The fullscreen control is hidden while landscape is the requested orientation.
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			mController.setFullScreenVis(View.GONE);
		} else {
			mController.setFullScreenVis(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy()
	{
		mVideoView.stopPlayback();
		CacheUtil.instance().stopHttpServer();
		EventBus.getDefault().unregister(this);
		// Removes the pending delayed start, so it cannot restart the server or player after
		// destroy.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected int getContentLayoutId()
	{
		return R.layout.activity_download_play;
	}

	private boolean playIndex(final int position)
	{
		//取得该视频本地存储信息
		final EpisodeRecord record = downloadLoader.infos.get(position);
		if (record == null) {
			return false;
		}

		// For any validity other than the three handled here, nothing is shown and false is
		// returned.
		if (record.validity == DownloadUser.AccessState.StateExpire) {
			//告知该视频已经过期，可以重新购买本视频，也可以开通VIP
			if (record.watchAfterBuy > 0 && record.watchAfterVip > 0) {
				new AlertDialog.Builder(this)
						.setMessage("该视频已过期，请重新购买或者开通VIP")
						.setPositiveButton("购买", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								openCourseDetails(record);
							}
						})
						.setNeutralButton("开通VIP", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								openVipPage();
							}
						})
						.setNegativeButton(android.R.string.cancel, null)
						.show();
			} else if (record.watchAfterBuy > 0) {
				new AlertDialog.Builder(this)
						.setMessage("该视频已过期，请重新购买")
						.setPositiveButton("购买", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								openCourseDetails(record);
							}
						})
						.setNegativeButton(android.R.string.cancel, null)
						.show();
			} else if (record.watchAfterVip > 0) {
				new AlertDialog.Builder(this)
						.setMessage("该视频已过期，请开通VIP")
						.setNeutralButton("开通VIP", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								openVipPage();
							}
						})
						.setNegativeButton(android.R.string.cancel, null)
						.show();
			}
		} else if (record.validity == DownloadUser.AccessState.StateOffline) {
			//告知该视频已经下线，无法观看
			new AlertDialog.Builder(this)
					.setMessage("很抱歉，该视频下线，暂时无法观看")
					.setNegativeButton(android.R.string.ok, null)
					.show();
		} else if (record.validity == DownloadUser.AccessState.StateValid) {
			//validity为有效状态，表示视频能正常播放
			if (playClarity(record.tvid, record.vid)) {
				// currentIndex changes only when playback was actually scheduled.
				currentIndex = position;
				return true;
			}
		}
		return false;
	}

	private void openVipPage()
	{
		startActivity(new Intent(this, OpenVipActivity.class));
	}

	private void openCourseDetails(EpisodeRecord record)
	{
		Intent intent = new Intent(this, CourseDetailsActivity.class);
		intent.putExtra("id", record.tvid);
		startActivity(intent);
	}

	private boolean playClarity(final String tvid, final String vid)
	{
		// When no DownloadInfo exists, the current playback is left untouched and false is
		// returned.
		final DownloadInfo info = CacheUtil.instance().getDownloadInfoWithClarity(tvid, vid);
		if (info != null) {
			// Current playback and the server are stopped before the new start is scheduled.
			mVideoView.stopPlayback();
			CacheUtil.instance().stopHttpServer();
			mController.requestUrl();
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					CacheUtil.instance().startHttpServer();
					// playInfo is read as index 0 for the clarity, index 1 for the video path and
					// index 2 for the title.
					final String[] playInfo = CacheUtil.instance().getPlayInfo(info);
					try {
						mController.setVideoTitle(playInfo[2]);
						mVideoView.setVideoPath(playInfo[1]);
						mVideoView.start();

						mController.setVideoClarity(playInfo[0]);
						mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
						{
							@Override
							public void onPrepared(MediaPlayer mp)
							{
								updateSeekBarMax();
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 100);
			// Returns true as soon as the start is scheduled. Failures inside the runnable are
			// only printed.
			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed()
	{
		// When the controller is visible, a back press only hides it.
		if (mController.isShowing()) {
			mController.hide();
			return;
		}

		long now = System.currentTimeMillis();
		// For example, a press at 0 ms shows the toast. A press at 1500 ms quits, because 1500 is
		// not more than 2000. A press at 2500 ms would show the toast again and restart the
		// window.
		if (now - lastBackPressTime > QUIT_INTERVAL_MS) {
			lastBackPressTime = now;
			Toast.makeText(this, R.string.press_again_quit_player, Toast.LENGTH_SHORT).show();
		} else {
			super.onBackPressed();
		}
	}

	public void onEventMainThread(VideoController.BrightnessEvent event)
	{
		// Both popups are created on first use and reused afterwards.
		if(brightnessToast == null) {
			brightnessToast = new ProgressPopup(this, R.drawable.ic_brightness);
		}
		brightnessToast.showAt();
		brightnessToast.setProgress(event.brightness);
	}

	public void onEventMainThread(VideoController.VolumeEvent event)
	{
		if(volumeToast == null) {
			volumeToast = new ProgressPopup(this, R.drawable.ic_volumn);
		}
		volumeToast.showAt();
		volumeToast.setProgress(event.volume);
	}

	public void onEventMainThread(MediaController2.SelectPartEvent event)
	{
		// The directory popup is created once. Its listener plays the chosen key only if it
		// differs from the current one.
		if (playerControl == null) {
			playerControl = new DirectoryPopup(this);
			playerControl.setListener(new EpisodeDialog.ClarityListener()
			{
				@Override
				public void onSelected(int vid)
				{
					if (vid != currentIndex) {
						playIndex(vid);
					}
				}
			});
		}
		playerControl.onOptionSelected(courseId, currentIndex);
		mController.hide();
	}

	private void updateSeekBarMax()
	{
		PlayerSeekBar mSeekBar = (PlayerSeekBar) mController.findViewById(R.id.seekbar);
		// The max is set only when a positive duration is known.
		if (mVideoView.getDuration() > 0) {
			mSeekBar.setMax(mVideoView.getDuration());
			Logger.debug("xxxxxxxxxxxx", "" + mSeekBar.getMax());
		}
	}

	public void onEventMainThread(MediaController2.NextEvent event)
	{
		playNext();
	}

	private boolean playNext()
	{
		try {
			// Moves one position forward in the key order of infos. For keys 1, 2 and 5 with
			// current key 2, the next position is 2 and its key is 5. Only that one episode is
			// tried.
			int currentPosition = downloadLoader.infos.indexOfKey(currentIndex);
			int nextPosition = currentPosition + 1;
			if (nextPosition < downloadLoader.infos.size()) {
				if (playIndex(downloadLoader.infos.keyAt(nextPosition))) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void onEventMainThread(MediaController2.PlayEndEvent event)
	{
		// When the next episode cannot be played, or there is none, the player closes.
		if (!playNext()) {
			finish();
		}
	}

	public void onEventMainThread(MediaController2.BackEvent event)
	{
		// A back event from the controller skips the double-press check.
		super.onBackPressed();
	}

	public void onEventMainThread(MediaController2.ProgressEvent event)
	{
		if (currentIndex == -1) {
			return;
		}
		try {
			final EpisodeRecord record = downloadLoader.infos.get(currentIndex);
			// Position and percent are raised to at least 1, so a position of 0 is sent as 1. If
			// the record is missing, the exception is printed and nothing is sent.
			final RequestAddPlayTime request = new RequestAddPlayTime(courseId,
			                                                    record.vid,
			                                                    event.duration,
			                                                    Math.max(1, event.position),
			                                                    Math.max(1, event.percent),
			                                                    false);
			request.load();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
