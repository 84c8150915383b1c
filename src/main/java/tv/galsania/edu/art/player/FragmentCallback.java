/*
 * Binds VideoPlayer's playback events to a PlayerFragment's views and to its PlayerActivity,
 * reached through getActivity() cast to PlayerActivity, so the fragment must be attached to that
 * activity whenever these run. URLs come from the fragment's playlist when it covers an index,
 * otherwise from the activity. Progress, speed, loading and buffering events update widgets, while
 * records and stats go to the activity.
 */
package tv.galsania.edu.art.player;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;

import java.text.DecimalFormat;
import tv.galsania.edu.art.R;

final class FragmentCallback extends PlaybackCallback {
	final PlayerFragment fragment;
	/**
	 * The one running tip animation, kept so it can be cancelled before a new one starts or when
	 * the media is prepared.
	 */
	private ObjectAnimator tipAnimator;

	public FragmentCallback(PlayerFragment fragment, VideoPlayer player) {
		super(player);
		this.fragment = fragment;
	}

	@Override
	public final void onPlayNextRequested() {
		((PlayerActivity) fragment.getActivity())
				.onEpisodeChanged(fragment.player.getCurrentIndex());
	}

	@Override
	public final void onEpisodeSelected(int index) {
		// A null playlist or an index past its end hands the lookup to the activity by video id
		// instead of playing anything here.
		if (fragment.playlist != null && index < fragment.playlist.size())
			playUrl(fragment.playlist.get(index));
		else
			((PlayerActivity) fragment.getActivity()).onEpisodeUrlResolved(
					fragment.videoId, index);
	}

	@Override
	public final void onProgress(int duration, int position) {
		// Milliseconds are split into whole minutes and seconds with no hour field, e.g. 125000 ms
		// shows as 02:05 and 5400000 ms as 90:00.
		int positionMin = position / 1000 / 60, positionSec = position / 1000
				% 60, durationMin = duration / 1000 / 60, durationSec = duration / 1000 % 60;
		fragment.timeText.setText(String.format("%02d:%02d / %02d:%02d",
				positionMin, positionSec, durationMin, durationSec));
		if (duration > 0) {
			// Scales by the bar's current max in long arithmetic; once max equals duration the
			// result is just position, e.g. 30000 of 120000 gives 30000, and 120000 * 30000 would
			// overflow int.
			fragment.progressBar.setProgress((int) ((long) fragment.progressBar
					.getMax() * position / duration));
			fragment.progressBar.setMax(duration);
			fragment.progressBar.invalidate();
		}

	}

	@Override
	public final void onPositionChanged(int index, int position, int seconds,
			int playedSeconds) {
		// Controls hidden here when an episode is left are shown again by onPlaybackStarted.
		if (fragment.hideControlsOnPlay)
			fragment.controlsView.setVisibility(View.GONE);
		((PlayerActivity) fragment.getActivity()).onPlaybackStats(index,
				position, seconds, playedSeconds);
	}

	@Override
	public final void onSpeedChanged(long speed) {
		DecimalFormat format = new DecimalFormat("#,###");
		fragment.speedText.setText(new StringBuilder(format.format(speed))
				.append("KB/s").toString());
	}

	@Override
	public final int getResumePosition(int index) {
		// A stored position is used once: clearing the whole map makes later calls for any index
		// fall back to the activity's start position.
		if (fragment.resumePositions.containsKey(index)) {
			int position = fragment.resumePositions.get(index);
			fragment.resumePositions.clear();
			return position;
		}
		return ((PlayerActivity) fragment.getActivity()).getStartPosition(index);
	}

	@Override
	public final void onPlaybackStarted() {
		if (fragment.bufferingIcon != null)
			fragment.bufferingIcon.setVisibility(View.GONE);
		fragment.adapter.notifyDataSetChanged();
		if (fragment.hideControlsOnPlay)
			fragment.controlsView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPlaybackRecord(int currentIndex, int durationSec,
			int currentSec, int seconds) {
		// Zero-second records are dropped, e.g. when playEpisode or stop runs with reportCounter
		// still at 0.
		if (seconds != 0)
			((PlayerActivity) fragment.getActivity()).onPlaybackRecord(
					currentIndex, durationSec, currentSec, seconds);
	}

	@Override
	public final void onBufferingStart() {
		if (fragment.bufferingIcon != null) {
			fragment.bufferingIcon.setImageResource(2130837745);
			fragment.bufferingIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onPlaybackComplete() {
		// toggleOrientation does nothing unless the orientation listener exists and is landscape;
		// with fullscreen set, which initPlayer always does, the activity then exits after the
		// last episode.
		PlayerActivity activity = (PlayerActivity) fragment.getActivity();
		activity.toggleOrientation();
		if (activity.isFullscreen())
			activity.exit();
	}

	@Override
	public final void onLoadingStart() {
		fragment.setLoadingVisible(true);
		((AnimationDrawable) fragment.loadingIcon.getDrawable()).start();
		fragment.speedText.setText("0KB/s");
	}

	@Override
	public final void onLoadingStop() {
		((AnimationDrawable) fragment.loadingIcon.getDrawable()).stop();
		fragment.setLoadingVisible(false);
	}

	@Override
	public final void onVideoInfoShown() {
		fragment.tipContainer.setVisibility(View.VISIBLE);
		String currentUrl = ((PlayerActivity) fragment.getActivity())
				.getCurrentQualityUrl(fragment.player.getCurrentIndex());
		if (currentUrl != null && fragment.urlText != null)
			fragment.urlText.setText(currentUrl);
		fragment.urlLabel.setText(fragment.getString(R.string.player_next_video)
				+ currentUrl);

		// Slides the tip from 0 to its parent's width every 2 seconds, restarting forever;
		// cancelling the old animator first keeps only one running on the view.
		PropertyValuesHolder valuesHolder = PropertyValuesHolder.ofFloat(
				"translationX", 0,
				((ViewGroup) fragment.tipView.getParent()).getWidth());
		if (tipAnimator != null)
			tipAnimator.cancel();
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
				fragment.tipView, valuesHolder);
		animator.setRepeatMode(ObjectAnimator.RESTART);
		animator.setRepeatCount(ObjectAnimator.INFINITE);
		animator.setDuration(2000);
		animator.start();
		tipAnimator = animator;
	}

	@Override
	public final void onPlaybackStopped() {
		// Called from VideoPlayer.onPrepared, so the tip and its animation end as soon as the new
		// media is ready.
		fragment.tipContainer.setVisibility(View.INVISIBLE);
		fragment.tipView.animate().cancel();
		if (tipAnimator != null) {
			tipAnimator.cancel();
			tipAnimator = null;
		}
		fragment.resetTipAnimation();
	}

	@Override
	public final int getItemCount() {
		// The count bounds VideoPlayer.hasNext, so it must match the source onEpisodeSelected
		// draws from.
		return fragment.playlist == null ? ((PlayerActivity) fragment
				.getActivity()).getEpisodeCount() : fragment.playlist.size();
	}

	@Override
	public final int getStartIndex() {
		return ((PlayerActivity) fragment.getActivity()).getStartIndex();
	}
}
