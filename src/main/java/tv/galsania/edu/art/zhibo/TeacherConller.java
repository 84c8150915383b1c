/*
 * Overlay for the broadcaster's live screen: it inflates a control layout with a title, viewer
 * count, avatar and five buttons, and turns button taps into integer action codes for a single
 * registered listener. A tap that reaches the overlay itself slides the top and bottom bars off
 * screen or back, and controlsVisible records which state is current. The setters update the title
 * text, viewer count, avatar and danmu icon. Until setmViewClickListener is called, button taps do
 * nothing, and a tap on the overlay only toggles the bars.
 */
package tv.galsania.edu.art.zhibo;

import android.content.Context;
import android.os.Build;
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
 * 描述: 老师端操控界面
 */
public class TeacherConller extends FrameLayout implements View.OnClickListener {


	private Context context;
	/**
	 * Starts true because the bars are laid out at translation 0. onClick reads it to choose
	 * between hiding and showing, and only showControls and hideControls change it.
	 */
	private boolean controlsVisible = true;

	private TextView   titleView;
	private TextView   peopleNumberView;
	private ImageView  headImage;
	private View       backView;
	private ImageView  shareView;
	private ImageView  cameraView;
	private ImageView  sendMessageView;
	private ImageView  danmuView;
	private View       topLayout;
	private View       bottomLayout;
	private TextView   livingView;
	/**
	 * Action codes passed to OnControlClickListener.onControlClick. Each one maps to exactly one
	 * button id in onClick.
	 */
	public static final  int BACK_ACTION         = 10;
	public static final  int CAMERA_ACTION       = 11;

	public static final int SHARE_ACTION        = 12;
	public static final int DANMU_ACTION        = 13;
	public static final int SEND_MESSAGE_ACTION = 14;

	public TeacherConller(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public TeacherConller(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public void setPeopleNumber(String peopleNumber) {
		peopleNumberView.setText(peopleNumber);
	}
	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title){
		titleView.setText(title);
	}

	/**
	 * 设置头像
	 * @param headUrl
	 */
	public void setHeadUrl(String headUrl){
		// Loads the URL into headImage through the app's ImageLoader, using the context kept by
		// the constructor.
		ImageLoader.with(context).load(headUrl).into(headImage);
	}

	private OnControlClickListener listener;

	/**
	 * Only one listener is held, so a later call replaces the earlier one, and passing null stops
	 * button taps from being forwarded.
	 */
	public void setmViewClickListener(OnControlClickListener listener) {
		this.listener = listener;
	}

	public interface OnControlClickListener {
		void onControlClick(View v, int action);
	}

	public void reset() {

	}

	/**
	 * true selects the enabled danmu icon and false the disabled one. The null check skips the
	 * update when danmuView is null.
	 */
	public void setDanmu(boolean enable) {
		int resid = 0;
		if (enable) {
			resid = R.drawable.zhibo_danmu_enable;
		} else {
			resid = R.drawable.zhibo_danmu_disenable;
		}

		if (danmuView != null) {
			danmuView.setImageResource(resid);
		}
	}

	private void initView() {
		// Inflated with attachToRoot false and then added explicitly by addView below, after every
		// listener is wired.
		View view =  LayoutInflater.from(context).inflate(R.layout.zhibo_conller_layout_teacher, this, false);
		cameraView = (ImageView) view.findViewById(R.id.zhibo_witch_camera);
		topLayout = view.findViewById(R.id.zhibo_conller_top_layout);
		bottomLayout = view.findViewById(R.id.zhibo_conller_bottom_layout);
		backView = view.findViewById(R.id.zhibo_back);
		headImage= (ImageView)view.findViewById(R.id.zhibo_head);
		titleView = (TextView) view.findViewById(R.id.zhibo_title);
		peopleNumberView= (TextView) view.findViewById(R.id.zhibo_peoplenmber);
		shareView = (ImageView) view.findViewById(R.id.zhibo_share);
		sendMessageView = (ImageView) view.findViewById(R.id.zhibo_send_message);
		danmuView = (ImageView) view.findViewById(R.id.zhibo_danmu);
		livingView = (TextView)view.findViewById(R.id.living);
		// Makes the container itself clickable and listening, so a tap outside the buttons arrives
		// in onClick with v == this and drives the show/hide toggle.
		setClickable(true);
		setOnClickListener(this);
		cameraView.setOnClickListener(this);
		backView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		danmuView.setOnClickListener(this);
		sendMessageView.setOnClickListener(this);
		addView(view);
		// On API 18 and below, four trailing spaces are appended to the living label's string.
		if (Build.VERSION.SDK_INT <= 18) {
			livingView.setText(context.getString(R.string.zhibo_conller_living) + "    ");
		}
	}

	@Override
	public void onClick(View v) {
		// Only container taps toggle the bars. Button taps skip this branch and are handled by the
		// switch below.
		if (v == this) {
			if (controlsVisible) {
				hideControls();
			} else {
				showControls();
			}
		}

		// With no listener set, button taps are ignored.
		if (listener != null) {
			switch (v.getId()) {
				case R.id.zhibo_back:
					listener.onControlClick(v, BACK_ACTION);
					break;
				case R.id.zhibo_witch_camera:
					listener.onControlClick(v, CAMERA_ACTION);
					break;
				case R.id.zhibo_share:
					listener.onControlClick(v, SHARE_ACTION);
					break;
				case R.id.zhibo_danmu:
					listener.onControlClick(v, DANMU_ACTION);
					break;
				case R.id.zhibo_send_message:
					listener.onControlClick(v, SEND_MESSAGE_ACTION);
					break;
			}
		}
	}


	private void showControls() {
		ViewCompat.animate(topLayout).translationY(0).setDuration(200).start();
		ViewCompat.animate(bottomLayout).translationY(0).setDuration(200).start();
		controlsVisible = true;
	}

	private void hideControls() {
		// Slides the top bar 500 px up and the bottom bar 500 px down over 200 ms, and
		// showControls returns both to 0. The flag changes at once rather than when the animation
		// ends, so a second tap during the animation reverses it.
		ViewCompat.animate(topLayout).translationY(-500).setDuration(200).start();
		ViewCompat.animate(bottomLayout).translationY(500).setDuration(200).start();
		controlsVisible = false;
	}


}
