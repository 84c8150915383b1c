package tv.galsania.edu.art.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.widget.ImageView;

import tv.galsania.edu.art.R;

/**
 * A note that sounds the next step of the scale (do to te) and floats up, each time play() is
 * called. The sounds are shared by all notes until release().
 */
public class MusicalNote extends ImageView {
	private static final int[] NOTES = {R.raw.note_do, R.raw.note_re, R.raw.note_mi, R.raw.note_fa,
			R.raw.note_so, R.raw.note_la, R.raw.note_te};
	private static SoundPool soundPool;
	private static int[] soundIds;
	private int next;

	public MusicalNote(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAlpha(0f);
	}

	public void prepare() {
		if (soundPool == null) {
			soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			soundIds = new int[NOTES.length];
			for (int i = 0; i < NOTES.length; i++) {
				soundIds[i] = soundPool.load(getContext(), NOTES[i], 1);
			}
		}
	}

	public void play() {
		if (soundPool != null) {
			soundPool.play(soundIds[next], 1f, 1f, 1, 0, 1f);
		}
		next = (next + 1) % NOTES.length;
		animate().cancel();
		setTranslationY(0f);
		setAlpha(1f);
		animate().translationY(-getHeight()).alpha(0f).setDuration(600).start();
	}

	public static void release() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}
}
