/*
 * Builds the player screen from fragment_player and creates the VideoPlayer on its surface in
 * onCreateView; FragmentCallback gets the fragment and the player and updates the views named
 * here. Episodes come either from playlist or, when it is null, from PlayerActivity, which also
 * gives the episode titles. A seek asked for before a media player exists is stored in
 * resumePositions by episode index. Remote keys are handled only once the player has a media
 * player. Destroying the view stops playback.
 */
package tv.galsania.edu.art.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.galsania.edu.art.R;

/**
 * The player a PlayerActivity hosts: a VideoPlayer on the fragment's surface, the progress and
 * speed texts, the loading and buffering icons, the address tip, a message log over the video and
 * an episode drawer. FragmentCallback hands the player's events to these views and to the activity.
 * The remote: centre pauses or resumes, left and right seek, menu opens the episode drawer.
 */
public class PlayerFragment extends Fragment {

	/**
	 * Milliseconds moved by one left or right key press.
	 */
	private static final int SEEK_STEP = 10000;

	VideoPlayer player;
	/** Addresses played directly; null when the activity resolves each episode. */
	List<String> playlist;
	/**
	 * Stored by setPlaylist together with the playlist.
	 */
	String videoId;
	/**
	 * Copied from useDefaultControls in onCreateView.
	 */
	boolean hideControlsOnPlay;
	/**
	 * Positions in ms keyed by episode index, written by seekTo while no media player exists.
	 */
	final Map<Integer, Integer> resumePositions = new HashMap<Integer, Integer>();

	View controlsView;
	TextView timeText;
	PlayerSeekBar progressBar;
	TextView speedText;
	ImageView bufferingIcon;
	ImageView loadingIcon;
	View loadingView;
	View tipContainer;
	View tipView;
	TextView urlText;
	TextView urlLabel;
	TextView messagesText;
	ListView episodeList;
	BaseAdapter adapter = new EpisodeAdapter();

	/**
	 * Read only in onCreateView, so it must be set before the view is created.
	 */
	private boolean useDefaultControls;
	private final Drawer drawer = new Drawer();
	/**
	 * At most five lines; logEvent drops the oldest line first.
	 */
	private final List<String> messages = new ArrayList<String>();

	public void setUseDefaultControls(boolean useDefaultControls) {
		this.useDefaultControls = useDefaultControls;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_player, container, false);
		controlsView = root.findViewById(R.id.controls);
		timeText = (TextView) root.findViewById(R.id.time);
		progressBar = (PlayerSeekBar) root.findViewById(R.id.seekbar);
		speedText = (TextView) root.findViewById(R.id.speed);
		bufferingIcon = (ImageView) root.findViewById(R.id.buffering);
		loadingIcon = (ImageView) root.findViewById(R.id.loading);
		loadingView = root.findViewById(R.id.player_loading);
		tipContainer = root.findViewById(R.id.tip_container);
		tipView = root.findViewById(R.id.tip);
		urlText = (TextView) root.findViewById(R.id.url);
		urlLabel = (TextView) root.findViewById(R.id.url_label);
		messagesText = (TextView) root.findViewById(R.id.messages);
		episodeList = (ListView) root.findViewById(R.id.episodes);
		episodeList.setAdapter(adapter);
		episodeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Closes the drawer before playing, using the list position as the episode index.
				drawer.close();
				player.playEpisode(position);
			}
		});
		controlsView.setVisibility(useDefaultControls ? View.VISIBLE : View.GONE);
		hideControlsOnPlay = useDefaultControls;

		// player exists only from this point on, so every method that uses it needs onCreateView
		// to have run first.
		player = new VideoPlayer((SurfaceView) root.findViewById(R.id.player));
		player.setCallback(new FragmentCallback(this, player));
		return root;
	}

	@Override
	public void onDestroyView() {
		// Playback stops before the views it updates go away.
		stopPlayback();
		super.onDestroyView();
	}

	void setLoadingVisible(boolean visible) {
		loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	void resetTipAnimation() {
		tipView.setTranslationX(0);
	}

	/**
	 * Shows a line "user: message" over the video; the last five stay.
	 */
	public void logEvent(String user, String msg) {
		messages.add(user + ": " + msg);
		// Adding a sixth line drops the oldest, so the five newest lines stay in order.
		while (messages.size() > 5) {
			messages.remove(0);
		}
		StringBuilder text = new StringBuilder();
		for (String line : messages) {
			// Lines are joined with a newline between them, with none before the first.
			text.append(text.length() == 0 ? "" : "\n").append(line);
		}
		messagesText.setText(text);
	}

	public void logEvent(HashMap<String, String> params) {
		// Sends the parameters to the analytics service under the event id "player".
		MobclickAgent.onEvent(getActivity(), "player", params);
	}

	/**
	 * Plays the given addresses one after another from the first.
	 */
	public void setPlaylist(List<String> playlist, String videoId) {
		this.playlist = playlist;
		this.videoId = videoId;
		// Refreshes the episode list before playing, then starts at index 0.
		adapter.notifyDataSetChanged();
		player.playEpisode(0);
	}

	public void seekTo(int position) {
		// With a media player the seek happens now; without one, the position is kept for the
		// current episode.
		if (player.mediaPlayer != null) {
			player.seekTo(position);
		} else {
			resumePositions.put(player.getCurrentIndex(), position);
		}
	}

	public String getCurrentUrl() {
		int index = player.getCurrentIndex();
		// The playlist address when the index falls within the list; otherwise PlayerActivity
		// gives the address for that index.
		if (playlist != null && index >= 0 && index < playlist.size()) {
			return playlist.get(index);
		}
		return ((PlayerActivity) getActivity()).getCurrentQualityUrl(index);
	}

	public Drawer getDrawer() {
		return drawer;
	}

	/**
	 * Back closes the open episode drawer first.
	 */
	public boolean isBackHandled() {
		if (drawer.isOpen()) {
			drawer.close();
			return true;
		}
		return false;
	}

	public void stopPlayback() {
		if (player != null) {
			player.stop();
			player.clearMessages();
		}
	}

	public boolean handleKey(int keyCode) {
		// Without a media player every key returns false, so the activity's own handling runs.
		if (player == null || player.mediaPlayer == null) {
			return false;
		}
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				// Centre and Enter resume a paused player and pause it in any other state.
				if (player.isPaused()) {
					player.start();
				} else {
					player.pause();
				}
				return true;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				// Clamped at 0: 7000 ms minus the 10000 ms step seeks to 0.
				player.seekTo(Math.max(0, player.callback.getCurrentPosition() - SEEK_STEP));
				return true;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				// No upper bound is applied here.
				player.seekTo(player.callback.getCurrentPosition() + SEEK_STEP);
				return true;
			case KeyEvent.KEYCODE_MENU:
				if (drawer.isOpen()) {
					drawer.close();
				} else {
					drawer.open();
				}
				return true;
		}
		return false;
	}

	/**
	 * The episode list at the side of the video.
	 */
	public class Drawer {
		public boolean isOpen() {
			// False before onCreateView has bound the list.
			return episodeList != null && episodeList.getVisibility() == View.VISIBLE;
		}

		public void open() {
			episodeList.setVisibility(View.VISIBLE);
			episodeList.requestFocus();
		}

		public void close() {
			episodeList.setVisibility(View.GONE);
		}
	}

	private final class EpisodeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Without a player or its callback the list is empty.
			return player == null || player.callback == null ? 0 : player.callback.getItemCount();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = (TextView) (convertView != null ? convertView
					: LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
			String title = ((PlayerActivity) getActivity()).getTitle(position);
			// Falls back to the 1-based number when the activity has no title for the episode.
			view.setText(title != null ? title : String.valueOf(position + 1));
			// Marks the row of the episode that is playing now.
			view.setSelected(player.getCurrentIndex() == position);
			return view;
		}
	}
}
