/*
 * Inflates the controller layout, wires its buttons to this view, and adds the layout to the
 * frame. A tap on the frame itself slides the top and bottom bars out of view or back. A tap on a
 * button is mapped to an action constant and passed to the one OnControlClickListener. The setters
 * fill the title, the teacher image, the danmaku icon and the share button's visibility, and
 * showReplayMode hides the live-only parts.
 */
package tv.galsania.edu.art.zhibo;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.util.ImageLoader;

/**
 * The viewer's controls over the live picture: the teacher's face and the course's title, back,
 * share, the danmaku switch, the chat pen and the gift. A tap on the picture shows or hides the
 * bars; a replay has no chat or gifts.
 */
public class StudentConller extends FrameLayout implements View.OnClickListener {
	/**
	 * These codes are what onClick hands to the listener, which switches on them.
	 */
	public static final int BACK_ACTION = 10;
	public static final int SHARE_ACTION = 12;
	public static final int DANMU_ACTION = 13;
	public static final int SEND_MESSAGE_ACTION = 14;
	public static final int GIFT_ACTION = 15;

	public interface OnControlClickListener {
		void onControlClick(View v, int action);
	}

	private TextView titleView;
	private ImageView headImage;
	private ImageView shareView;
	private ImageView danmuView;
	private View sendMessageView;
	private View giftView;
	private View topLayout;
	private View bottomLayout;
	/**
	 * Starts true because the bars start in place; each tap on the frame flips it.
	 */
	private boolean controlsVisible = true;
	private OnControlClickListener listener;

	public StudentConller(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attachToRoot is false here; the view is added with addView once its click listeners are
		// set.
		View view = LayoutInflater.from(context).inflate(R.layout.zhibo_conller_layout_student, this, false);
		topLayout = view.findViewById(R.id.zhibo_conller_top_layout);
		bottomLayout = view.findViewById(R.id.zhibo_conller_bottom_layout);
		headImage = (ImageView) view.findViewById(R.id.zhibo_head);
		titleView = (TextView) view.findViewById(R.id.zhibo_title);
		shareView = (ImageView) view.findViewById(R.id.zhibo_share);
		danmuView = (ImageView) view.findViewById(R.id.zhibo_danmu);
		sendMessageView = view.findViewById(R.id.zhibo_send_message);
		giftView = view.findViewById(R.id.zhibo_gift);
		// Being clickable lets taps on empty space reach onClick with v being this frame.
		setClickable(true);
		setOnClickListener(this);
		view.findViewById(R.id.zhibo_back).setOnClickListener(this);
		shareView.setOnClickListener(this);
		danmuView.setOnClickListener(this);
		sendMessageView.setOnClickListener(this);
		giftView.setOnClickListener(this);
		addView(view);
	}

	public void setmViewClickListener(OnControlClickListener listener) {
		this.listener = listener;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setHeadUrl(String headUrl) {
		ImageLoader.with(getContext()).load(headUrl).into(headImage);
	}

	public void setDanmu(boolean enable) {
		danmuView.setImageResource(enable ? R.drawable.zhibo_danmu_enable : R.drawable.zhibo_danmu_disenable);
	}

	public void setEnableShare(boolean enable) {
		shareView.setVisibility(enable ? VISIBLE : GONE);
	}

	/** A replay: not live, and its messages are the recorded ones, so there is nothing to send. */
	public void showReplayMode() {
		// The living view is looked up through this frame, among the added layout's views.
		findViewById(R.id.living).setVisibility(GONE);
		sendMessageView.setVisibility(GONE);
		giftView.setVisibility(GONE);
	}

	@Override
	public void onClick(View v) {
		if (v == this) {
			controlsVisible = !controlsVisible;
			// Hiding moves the top bar up by its own height and the bottom bar down by its own
			// height; a 120-pixel top bar goes to -120, and showing returns both to 0. Heights are
			// read at tap time, so a bar with height 0 does not move.
			ViewCompat.animate(topLayout).translationY(controlsVisible ? 0 : -topLayout.getHeight()).setDuration(200).start();
			ViewCompat.animate(bottomLayout).translationY(controlsVisible ? 0 : bottomLayout.getHeight()).setDuration(200).start();
		} else if (listener != null) {
			int id = v.getId();
			// The last branch is the fallback: only the gift view is left among the wired buttons,
			// so it gets GIFT_ACTION.
			int action = id == R.id.zhibo_back ? BACK_ACTION : id == R.id.zhibo_share ? SHARE_ACTION
					: id == R.id.zhibo_danmu ? DANMU_ACTION : id == R.id.zhibo_send_message ? SEND_MESSAGE_ACTION : GIFT_ACTION;
			listener.onControlClick(v, action);
		}
	}
}
