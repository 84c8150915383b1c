package tv.galsania.edu.art.chat;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;

import tv.galsania.edu.art.struct.impl.StructMasterLectureHistory;

/**
 * Plays the voice message at one position of a lecture's history, one at a time: the player
 * playing (sCurrentPlayer), whether it plays or is paused, its message id and the last position
 * played are kept for the whole screen. A voice played to its end goes on to the next voice not
 * yet listened to; the list's row is redrawn at each change.
 */
public class VoicePlayer {
	/** Hears a voice start playing (true) or stop, pause or end (false). */
	public interface VoicePlayListener {
		void onPlayStateChanged(boolean playing);
	}

	public static VoicePlayer sCurrentPlayer;
	public static boolean sIsPlaying;
	public static boolean sIsPaused;
	public static int sLastPosition = -1;
	public static String sPlayingMsgId;

	private final StructMasterLectureHistory history;
	private final int position;
	private final RecyclerView list;
	private final Context context;
	private final VoicePlayListener listener;
	private MediaPlayer mediaPlayer;
	private boolean prepared;

	public VoicePlayer(StructMasterLectureHistory history, int position, RecyclerView list, Context context,
			VoicePlayListener listener) {
		this.history = history;
		this.position = position;
		this.list = list;
		this.context = context;
		this.listener = listener;
	}

	/** Plays this voice from its start, or on from where it was paused. */
	public void play() {
		if (sCurrentPlayer == this && sIsPaused) {
			if (prepared) {
				mediaPlayer.start();
			}
			setState(true, false);
			return;
		}
		if (sCurrentPlayer != null) {
			sCurrentPlayer.stop();
		}
		StructMasterLectureHistory.StructBean.ItemBean item = (StructMasterLectureHistory.StructBean.ItemBean) history.getItem(position);
		sCurrentPlayer = this;
		sLastPosition = position;
		sPlayingMsgId = item.msgId;
		item.listened = true;
		mediaPlayer = new MediaPlayer();
		prepared = false;
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				if (sCurrentPlayer == VoicePlayer.this && !sIsPaused) {
					mp.start();
				}
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				stop();
				playNext();
			}
		});
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				stop();
				return true;
			}
		});
		try {
			mediaPlayer.setDataSource(item.url);
			mediaPlayer.prepareAsync();
			setState(true, false);
		} catch (Exception e) {
			stop();
		}
	}

	public void pause() {
		if (sCurrentPlayer == this && sIsPlaying) {
			if (prepared) {
				mediaPlayer.pause();
			}
			setState(false, true);
		}
	}

	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (sCurrentPlayer == this) {
			sCurrentPlayer = null;
			sPlayingMsgId = null;
			setState(false, false);
		}
	}

	/** Goes on to the next voice after this one that was not listened to. */
	private void playNext() {
		for (int i = position + 1; i < history.getCurrentTotalCount(); i++) {
			StructMasterLectureHistory.StructBean.ItemBean item = (StructMasterLectureHistory.StructBean.ItemBean) history.getItem(i);
			if (item != null && StructMasterLectureHistory.TYPE_VOICE.equals(item.type) && !item.listened) {
				new VoicePlayer(history, i, list, context, listener).play();
				return;
			}
		}
	}

	private void setState(boolean playing, boolean paused) {
		sIsPlaying = playing;
		sIsPaused = paused;
		if (list.getAdapter() != null) {
			list.getAdapter().notifyItemChanged(position);
		}
		if (listener != null) {
			listener.onPlayStateChanged(playing);
		}
	}
}
