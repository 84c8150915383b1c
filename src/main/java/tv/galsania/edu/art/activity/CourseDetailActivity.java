/*
 * Shows one course's detail screen. The course id and title come from the launching Intent, a
 * StructCourseDetail request fetches the rest, and renderDetail switches the loading view between
 * loading, error and data as results come back through resultListener. loadCourse builds the
 * detail, add-collect and delete-collect requests and wires all three to that one listener. It
 * runs again from onNewIntent, so the fields follow the latest intent. Buying and collecting first
 * pass ensureLoggedIn, whose login screen returns through onActivityResult with request code 1;
 * request code 0 merges playback progress sent back in a result.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.HashMap;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.analytics.BuyFrom;
import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.dialog.OnItemChosen;
import tv.galsania.edu.art.dialog.PayCallback;
import tv.galsania.edu.art.dialog.PayDialog;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.impl.StructAddCollectCourse;
import tv.galsania.edu.art.struct.impl.StructBuy;
import tv.galsania.edu.art.struct.impl.StructCourseDetail;
import tv.galsania.edu.art.struct.impl.StructDelCollectCourse;
import tv.galsania.edu.art.struct.impl.StructHome;
import tv.galsania.edu.art.struct.impl.StructLogin;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.BitmapUtils;
import tv.galsania.edu.art.util.ImageLoaderUtil;
import tv.galsania.edu.art.widget.CourseErrorView;
import tv.galsania.edu.art.widget.FireFlyView;
import tv.galsania.edu.art.widget.RoundCornerColorTextView;

import z.hol.loadingstate.view.SimpleViewWithLoadingState;

public class CourseDetailActivity extends BaseActivity {

	private z.hol.loadingstate.d reloadListener = new CourseDetailLoadingListener(
			this);
	/**
	 * Read from the intent's from extra in loadCourse: 1 is search, 2 collect, 3 history, and any
	 * other value, including the default 0, picks the home label.
	 */
	int fromSource;
	private TextView fromLabelText;
	/**
	 * 结果更新
	 */
	private OnResultListener resultListener = new CourseDetailDataListener(this);
	View focusContainer;
	FireFlyView fireFlyView;
	ImageView bannerImage;
	View buttonContainer;
	Button playButton;
	ImageView backgroundImage;
	private GridView episodeGrid;
	private SimpleViewWithLoadingState loadingView;
	private TextView titleText;
	private ImageView coverImage;
	private TextView teacherText;
	private TextView watchersText;
	private TextView episodeUpdateText;
	TextView introductionText;
	private TextView targetAudienceText;
	private RatingBar ratingBar;
	Button collectButton;
	Button buyButton;
	private TextView priceText;

	private AdapterView.OnItemClickListener itemClickListener = new RelativeCourseClickListener(
			this);

	int listPosition;

	View.OnClickListener clickListener = new CourseButtonClickListener(this);

	private View episodeListContainer;

	private TextView totalEpisodesText;

	RoundCornerColorTextView lastWatchText;

	private PayCallback purchaseListener = new CourseOrderCallback(
			this);

	OnItemChosen purchaseCallback = new VideoItemClickListener(
			this);

	private View backgroundView;

	private View.OnFocusChangeListener focusChangeListener = new FocusAnimationListener(
			this);

	/**
	 * Created in onCreate and refreshed in renderDetail together with videoListAdapter, which is
	 * the adapter episodeGrid displays.
	 */
	VideoListAdapter episodeAdapter;
	BaseAdapter videoListAdapter = new RelativeCourseAdapter(this);
	/**
	 * Index into video_list of the last watched episode, or 0 when none matches; set by
	 * updateLastWatch.
	 */
	int lastWatchIndex;

	/**
	 * Once markScrolled sets this, renderDetail stops posting the focus runnable after each data
	 * render.
	 */
	boolean scrolled;

	StructCourseDetail courseDetail;
	StructAddCollectCourse addCollectRequest;
	StructDelCollectCourse delCollectRequest;
	StructHome homeData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_detail_activity);

		focusContainer = findViewById(R.id.focus_container);
		fireFlyView = (FireFlyView) findViewById(R.id.fly);
		bannerImage = (ImageView) findViewById(R.id.play_banner);
		buttonContainer = findViewById(R.id.button_container);
		playButton = (Button) findViewById(R.id.play);
		backgroundImage = (ImageView) findViewById(R.id.background);
		episodeGrid = (GridView) findViewById(R.id.episode_grid);

		loadingView = (SimpleViewWithLoadingState) findViewById(R.id.loading_view);

		titleText = (TextView) findViewById(R.id.title);

		coverImage = (ImageView) findViewById(R.id.cover);
		teacherText = (TextView) findViewById(R.id.teacher);
		episodeUpdateText = (TextView) findViewById(R.id.episode);
		watchersText = (TextView) findViewById(R.id.watchers);;
		introductionText = (TextView) findViewById(R.id.introduction);
		targetAudienceText = (TextView) findViewById(R.id.target_audience);

		ratingBar = (RatingBar) findViewById(R.id.ratingbar);
		collectButton = (Button) findViewById(R.id.collect);
		buyButton = (Button) findViewById(R.id.buy);
		priceText = (TextView) findViewById(R.id.price);

		episodeListContainer = findViewById(R.id.episode_list_container);
		totalEpisodesText = (TextView) findViewById(R.id.total);
		lastWatchText = (RoundCornerColorTextView) findViewById(R.id.last_watch);

		backgroundView = findViewById(R.id.background_view);
		fromLabelText = (TextView) findViewById(R.id.from_label);

		
		BitmapUtils.setDefaultImage(backgroundImage);
		playButton.setOnClickListener(clickListener);
		collectButton.setOnClickListener(clickListener);
		buyButton.setOnClickListener(clickListener);

		fireFlyView.setExclude(focusContainer);
		focusContainer.setOnFocusChangeListener(focusChangeListener);
		focusContainer.setOnClickListener(clickListener);

		episodeAdapter = new VideoListAdapter(this, this);

		episodeGrid.setAdapter(videoListAdapter);
		episodeGrid.setOnItemClickListener(itemClickListener);
		introductionText.setOnClickListener(clickListener);

		// updateLastWatch shows the last-watch badge only while focusContainer has focus, so
		// giving it focus here lets the badge appear on the first data render.
		focusContainer.requestFocus();

		loadingView.setLoadingView(
				R.layout.loading_view);
		CourseErrorView loadingErrorView = new CourseErrorView(
				this);
		loadingView.setErrorView(loadingErrorView);
		loadingView.setReloadingListener(reloadListener);

		applyTheme(AppSettings.getInstance().getSkinType());

		// Runs last because it writes into fromLabelText and titleText and may render into views
		// looked up above.
		loadCourse();
	}

	@Override
	protected final void applyTheme(int mode) {
		// Mode 2 selects the night drawables and 1 the day ones; any other value leaves the
		// current backgrounds untouched.
		if (mode == 2) {
			BitmapUtils.setBackgroundFromResource(backgroundView,
					R.drawable.course_list_main_bg_night);
			playButton
					.setBackgroundResource(R.drawable.course_detail_button_night);
			collectButton
					.setBackgroundResource(R.drawable.course_detail_button_focused_night);
			buyButton
					.setBackgroundResource(R.drawable.course_detail_button_focused_night);
		} else if (mode == 1) {
			BitmapUtils.setBackgroundFromResource(backgroundView,
					R.drawable.course_list_main_bg);
			playButton
					.setBackgroundResource(R.drawable.course_detail_button);
			collectButton
					.setBackgroundResource(R.drawable.course_detail_button_focused);
			buyButton
					.setBackgroundResource(R.drawable.course_detail_button_focused);
		}
	}

	@Override
	protected final void clearTheme() {
		BitmapUtils.recycleBackground(backgroundView);
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the exit slides out to the right instead of using the
		// default transition.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	/**
	 * The first matching state wins. Lazy starts the request and shows the spinner with the data
	 * view hidden. Error shows errorState, or the generic network message when it is null. New
	 * fills every view. Any other state changes nothing.
	 */
	final void renderDetail(String errorState) {
		if (courseDetail.isLazy()) {
			loadingView.showLoading();
			loadingView.getDataView().setVisibility(View.INVISIBLE);
			courseDetail.request();
		} else if (courseDetail.isError()) {
			loadingView.setErrorText(errorState == null ? getString(R.string.network_error_msg)
					:
					errorState);
			loadingView.showError();
		} else if (courseDetail.isNew()) {
			loadingView.showData();
			loadingView.getDataView().setVisibility(View.VISIBLE);
			ImageLoaderUtil.displayImage(coverImage, courseDetail.mBean.data.info.picture,
					courseDetail.mBean.data.info.picture_color);

			teacherText.setText(courseDetail.mBean.data.info.teacher_name);

			String updateText = getString(R.string.update_details,
					courseDetail.mBean.data.info.update_episode);
			SpannableString ss = new SpannableString(updateText);
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.topic_text_color)), 0, updateText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			episodeUpdateText.setText(ss);
			episodeUpdateText.append(getString(R.string.total_episode,
					courseDetail.mBean.data.info.total_episode));
			watchersText.setText(courseDetail.mBean.data.info.watchers);
			introductionText.setText(courseDetail.mBean.data.info.introduction);
			targetAudienceText.setText(courseDetail.mBean.data.info.for_crowd);
			ratingBar.setNumStars(courseDetail.mBean.data.info.score);
			totalEpisodesText
					.setText(getString(R.string.total_episode_count, String.valueOf(courseDetail.mBean.data.info.total_episode)));
			ratingBar.setSelected(true);
			// has_pay of 1 hides buy and relabels play as continue; any other value shows buy.
			if (courseDetail.mBean.data.info.has_pay == 1) {
				buyButton.setVisibility(View.GONE);
				playButton
						.setText(getString(R.string.button_detail_continue_learn));
			} else {
				buyButton.setVisibility(View.VISIBLE);
				playButton.setText(getString(R.string.button_detail_play));
			}
			collectButton
					.setText(courseDetail.mBean.data.info.has_collected ? R.string.button_detail_delcollect
							: R.string.button_detail_addcollect);
			String price = courseDetail.mBean.data.info.price;
			// Double.valueOf throws NumberFormatException if price or discount is not numeric,
			// which aborts the render partway.
			double priceNumber = Double.valueOf(price);
			double discount = Double
					.valueOf(courseDetail.mBean.data.info.discount);
			// discount is a percentage, and 100 shows one coloured price. Otherwise, for example,
			// price 99 and discount 80 show a struck ¥99, then " / ", then a coloured ¥79.2, since
			// #.## keeps at most two decimals and drops trailing zeros.
			if (discount == 100) {
				String text = "¥" + price;
				SpannableString span = new SpannableString(text);
				span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.topic_text_color)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				priceText.setText(span);
			} else {
				String text = "¥" + price;
				SpannableString span = new SpannableString(text);
				span.setSpan(new StrikethroughSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				priceText.setText(span);
				priceText.append(" / ");
				DecimalFormat df = new DecimalFormat("#.##");
				text = "¥"
						+ df.format(priceNumber * (discount / 100));
				span = new SpannableString(text);
				span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.topic_text_color)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				priceText.append(span);
			}
			// picture_color is parsed as hex RGB and forced to alpha 0xcc, so 336699 becomes
			// 0xcc336699. An eight-digit value above 7fffffff overflows Integer.valueOf and
			// throws.
			lastWatchText.setColor(0xcc000000 | Integer.valueOf(
					courseDetail.mBean.data.info.picture_color, 16));
			
			updateLastWatch();

			// INVISIBLE rather than GONE keeps the episode section's space in the layout while the
			// related list is empty.
			if (videoListAdapter.getCount() == 0) {
				episodeListContainer.setVisibility(View.INVISIBLE);
			} else {
				episodeListContainer.setVisibility(View.VISIBLE);
			}

			episodeAdapter.notifyDataSetChanged();
			videoListAdapter.notifyDataSetChanged();

			// Posting runs the focus move on a later turn of the UI thread's queue, after the
			// views set above have been updated.
			if (!scrolled) {
				focusContainer.post(new FocusRunnable2(this));
			}
		}
	}

	/**
	 * Detaches the listener from the previous detail, so a response still in flight for the old
	 * course cannot re-render this screen.
	 */
	private void loadCourse() {
		if (courseDetail != null) {
			courseDetail.removeOnResultListener(resultListener);
		}
		String id = getIntent().getStringExtra("id");
		String title = getIntent().getStringExtra("title");

		fromSource = getIntent().getIntExtra("from", 0);
		fromLabelText.setText(fromSource == 1 ? R.string.watch_from_search
				:
				fromSource == 2 ? R.string.watch_from_collect
						:
						fromSource == 3 ? R.string.watch_from_history
								:
								R.string.watch_from_home);

		listPosition = getIntent().getIntExtra("position", 0);
		homeData = (StructHome) getIntent().getSerializableExtra("list");
		titleText.setText(title);

		// Fresh request objects for the new id replace the old ones, and all three report to
		// resultListener.
		courseDetail = new StructCourseDetail(id);
		addCollectRequest = new StructAddCollectCourse();
		addCollectRequest.setId(id);
		delCollectRequest = new StructDelCollectCourse();
		delCollectRequest.setId(id);

		courseDetail.addOnResultListener(resultListener);
		addCollectRequest.addOnResultListener(resultListener);
		delCollectRequest.addOnResultListener(resultListener);

		// renderDetail picks the view state from whatever state the new detail object reports.
		renderDetail(null);
	}

	/**
	 * Finds the first video whose video_id equals last_watch_info.vid. An empty vid skips the
	 * search and a null vid never matches, so both leave empty text and index 0.
	 */
	private void updateLastWatch() {
		String text = "";
		int index = 0;
		if (!"".equals(courseDetail.mBean.data.info.last_watch_info.vid)) {
			for (int i = 0; i < courseDetail.mBean.data.video_list.size(); i++) {
				if (courseDetail.mBean.data.video_list.get(i).video_id
						.equals(courseDetail.mBean.data.info.last_watch_info.vid)) {
					text = getString(R.string.last_watch,
							courseDetail.mBean.data.video_list.get(i).curr_episode);
					index = i;
					break;
				}
			}
		}
		lastWatchText.setText(text);
		lastWatchIndex = index;
		// The badge shows only when there is text and focusContainer has focus; otherwise it stays
		// invisible.
		if (focusContainer.hasFocus() && text.length() > 0) {
			lastWatchText.setVisibility(View.VISIBLE);
		} else {
			lastWatchText.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must come first because loadCourse reads all its extras from getIntent().
		setIntent(intent);
		loadCourse();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 0 merges a detail sent back under data. It is applied only when the current detail
		// has loaded; otherwise it is dropped.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			if (data != null) {
				StructCourseDetail detail = (StructCourseDetail) data.getSerializableExtra("data");
				if (detail != null && courseDetail != null && courseDetail.isNew()) {
					courseDetail.mBean.data.info.has_pay = detail.mBean.data.info.has_pay;
					courseDetail.mBean.data.info.last_watch_info.timesec =
							detail.mBean.data.info.last_watch_info.timesec;
					courseDetail.mBean.data.info.last_watch_info.vid =
							detail.mBean.data.info.last_watch_info.vid;
					
					// Progress is copied index by index, so the returned list must be in the same
					// order and no longer than the current one, or get(i) throws
					// IndexOutOfBoundsException.
					int size = detail.mBean.data.video_list.size();
					for (int i = 0; i < size; i++) {
						courseDetail.mBean.data.video_list.get(i).learn_progress = detail.mBean.data.video_list.get(i).learn_progress;
					}
					
					renderDetail(null);
				}
			}
		} else if (requestCode == 1 && resultCode == RESULT_OK) {
			// Code 1 is the login screen started by ensureLoggedIn; after a successful login the
			// detail is fetched again.
			courseDetail.request();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering stops late responses from calling into this destroyed activity through
		// these three objects.
		courseDetail.removeOnResultListener(resultListener);
		addCollectRequest.removeOnResultListener(resultListener);
		delCollectRequest.removeOnResultListener(resultListener);
		super.onDestroy();
	}

	/**
	 * The paid price is price * discount / 100, so 99 and 80 give 79.2. A zero result orders
	 * through StructBuy with no dialog; anything else opens PayDialog with the price formatted as
	 * #.## and purchaseListener as its callback.
	 */
	final void buy() {
		double priceNumber = Double.valueOf(courseDetail.mBean.data.info.price);
		double discount = Double
				.valueOf(courseDetail.mBean.data.info.discount);
		double price = priceNumber * discount / 100;
		if (price == 0) {
			StructBuy request = new StructBuy(0, courseDetail.mBean.data.info.tvid, false);
			request.request();
			request.addOnResultListener(resultListener);
		} else {
			DecimalFormat df = new DecimalFormat("#.##");
			PayDialog dialog = new PayDialog(this, 0,
					courseDetail.mBean.data.info.tvid,
					courseDetail.mBean.data.info.name, df.format(price));
			dialog.callback = purchaseListener;
			dialog.show();
		}
		// The tracked amount is in hundredths, for example Math.round(79.2 * 100) = 7920. It is
		// sent in both branches, before any payment completes.
		EventTracker.trackPrepareToBuy(this, courseDetail.mBean.data.info.tvid,
				courseDetail.mBean.data.info.name,
				BuyFrom.FromDetail, (int) Math.round(price * 100));
	}
	
	/**
	 * Returns true when no login is needed. Otherwise it starts the login screen with request code
	 * 1 and returns false, so the caller must stop and let onActivityResult refetch.
	 */
	private boolean ensureLoggedIn(boolean addFromText) {
		StructLogin loginState = new StructLogin();
		if (loginState.needLogin()) {
			Intent intent = new Intent(this, LoginOrRegisterActivity.class);
			if (addFromText) {
				intent.putExtra("login_from_text", getString(R.string.login_from_buy_course));
			}
			startActivityForResult(intent, 1);
			return false;
		}
		return true;
	}

	static void markScrolled(CourseDetailActivity activity) {
		activity.scrolled = true;
	}

	/**
	 * has_pay is set locally before re-rendering, which hides the buy button. The tracked price *
	 * discount is the same hundredths figure buy reports, 99 * 80 = 7920, but the int cast
	 * truncates it instead of rounding.
	 */
	static void onPaySuccess(CourseDetailActivity activity) {
		activity.courseDetail.mBean.data.info.has_pay = 1;
		activity.renderDetail(null);
		Toast.makeText(activity, R.string.buy_success, Toast.LENGTH_LONG).show();
		int amount = (int) (Double.valueOf(activity.courseDetail.mBean.data.info.price)
				* Double.valueOf(activity.courseDetail.mBean.data.info.discount));
		EventTracker.trackBuySuccess(activity, activity.courseDetail.mBean.data.info.tvid,
				activity.courseDetail.mBean.data.info.name, amount);
	}

	/**
	 * has_collected picks delete over add, and the isFetching checks drop repeat presses while a
	 * request of that kind is still running. Without a login nothing is sent, and the login screen
	 * opens with the login_from_text extra.
	 */
	static void toggleCollect(CourseDetailActivity activity) {
		if (activity.ensureLoggedIn(true)) {
			if (activity.courseDetail.mBean.data.info.has_collected) {
				if (!activity.delCollectRequest.isFetching()) {
					activity.delCollectRequest.request();
					EventTracker.trackDelFavouriteCourse(activity, activity.courseDetail.mBean.data.info.tvid,
							activity.courseDetail.mBean.data.info.name);
				}
			} else if (!activity.addCollectRequest.isFetching()) {
				activity.addCollectRequest.request();
				String tvid = activity.courseDetail.mBean.data.info.tvid;
				String name = activity.courseDetail.mBean.data.info.name;
				HashMap<String, String> map = new HashMap<>();
				map.put("Course Id", tvid);
				map.put("Course Name", name);
				com.umeng.analytics.MobclickAgent.onEvent(activity, "AddFavouriteCourse", map);
			}
		}
	}

	/**
	 * The ClickBuy event is logged on every press after the login check, whether or not buy ran.
	 */
	static void onBuyClick(CourseDetailActivity activity) {
		if (activity.ensureLoggedIn(false)) {
			activity.buy();
		}
		String tvid = activity.courseDetail.mBean.data.info.tvid;
		String name = activity.courseDetail.mBean.data.info.name;
		HashMap<String, String> map = new HashMap<>();
		map.put("Course Id", tvid);
		map.put("Course Name", name);
		com.umeng.analytics.MobclickAgent.onEvent(activity, "ClickBuy", map);
	}

	static boolean checkLogin(CourseDetailActivity activity) {
		return activity.ensureLoggedIn(true);
	}
}
