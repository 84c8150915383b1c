/*
 * Plays the parts of one course and gates each paid or login-only part behind login and purchase.
 * For each part, it requests the play URLs and exercises on demand and reports hits, play time and
 * part ends. The course arrives serialized in the intent's "data" extra or is fetched by its "id".
 * BasePlayerActivity drives the part callbacks, while urlRequest, exerciseRequest and course
 * report back through the listeners registered in onCreate and removed in onDestroy.
 * onActivityResult takes the guide or payment result under request code 0 and the login result
 * under request code 1.
 */
package tv.galsania.edu.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.Map;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.analytics.BuyFrom;
import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.cache.OfflineCache;
import tv.galsania.edu.art.cache.PlayerCacheListener;
import tv.galsania.edu.art.db.WatchRecordDao;
import tv.galsania.edu.art.dialog.BuyDialog;
import tv.galsania.edu.art.dialog.CourseHolder;
import tv.galsania.edu.art.dialog.PayCallback;
import tv.galsania.edu.art.dialog.PayDialog;
import tv.galsania.edu.art.g.ConfigManager;
import tv.galsania.edu.art.g.FeatureFlags;
import tv.galsania.edu.art.g.PlatformUtils;
import tv.galsania.edu.art.player.BasePlayerActivity;
import tv.galsania.edu.art.player.DefaultPlayer;
import tv.galsania.edu.art.player.FallbackPlayer;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.impl.StructAddPlayHit;
import tv.galsania.edu.art.struct.impl.StructAddPlayTime;
import tv.galsania.edu.art.struct.impl.StructBuy;
import tv.galsania.edu.art.struct.impl.StructCourseDetail;
import tv.galsania.edu.art.struct.impl.StructDangbeiGoodPID;
import tv.galsania.edu.art.struct.impl.StructExercise;
import tv.galsania.edu.art.struct.impl.StructLogin;
import tv.galsania.edu.art.struct.impl.StructUrl;

public class CoursePlayerActivity extends BasePlayerActivity implements PlayerCacheListener {

	/**
	 * When opened by id, this has no mBean until its request completes, which is why most methods
	 * check course.mBean first.
	 */
	public StructCourseDetail course;

	/**
	 * The course to play when it is opened by id (continue learning) rather than with its detail.
	 */
	String courseId;

	/**
	 * Maps part ids to a learned flag, where nonzero means learned; both learned checks report
	 * false while it is null.
	 */
	public Map<String, Integer> learnedParts;

	int startIndex;

	private int seekPosition;

	StructDangbeiGoodPID dangbeiRequest;

	CourseHolder courseHolder;

	StructUrl urlRequest = new StructUrl();
	StructExercise exerciseRequest = new StructExercise();

	private int startPosition = 0;
	/**
	 * Stays -1 unless playNext has run, and only then do watcher counting, progress saving and the
	 * stored start index apply.
	 */
	private int resumeIndex = -1;

	Handler handler = new Handler();
	private OnResultListener resultListener = new PlayerCallback(this);
	Runnable delayedRunnable = new PlayerUrlRunnable(this);

	private PayCallback buyResultListener = new PlayerOrderCallback(this);
	private OnResultListener courseResultListener = new PlayerFinishCallback(this);
	/**
	 * pendingKey and pendingIndex record the part id and index that playPart stopped on for login
	 * or purchase.
	 */
	String pendingKey;
	int pendingIndex;

	void onPurchaseSuccess() {

		// Marking the course paid locally stops playPart from gating its paid parts again.
		course.mBean.data.info.has_pay = 1;
		Toast.makeText(this, R.string.course_purchased_message, Toast.LENGTH_LONG).show();
		// Price times discount, truncated: price "30" with discount "80" gives 2400, the same
		// amount startPurchase passes to trackPrepareToBuy.
		int cost = (int) ((Double.valueOf(course.mBean.data.info.price) * Double.valueOf(course.mBean.data.info.discount)));

		EventTracker.trackBuySuccess(this, course.mBean.data.info.tvid, course.mBean.data.info.name, cost);

	}

	private void tryBuy() {

		if (ensureLoggedIn()) {
			startPurchase();
		} 
	}

	/**
	 * Returns true when no login is needed. Otherwise it starts the platform login helper, or
	 * LoginActivity under request code 1 (handled in onActivityResult), and returns false so the
	 * caller stops.
	 */
	private boolean ensureLoggedIn() {
		StructLogin l = new StructLogin();
		if (l.needLogin()) {
			if (PlatformUtils.hasOwnLogin()) {
				LoginHelper.login(this, new PlayerLoginCallback(this));
			} else {
				startActivityForResult(new Intent(this, LoginActivity.class), 1);
			}

			return false;
		}

		return true;
	}

	private void startPurchase() {
		if(course == null || course.mBean == null) {
			return;
		}
		// The discount is a percentage: price 30 with discount 80 gives 24.0, and 0 takes the free
		// StructBuy path.
		double price = (Double.valueOf(course.mBean.data.info.price) * Double.valueOf(course.mBean.data.info.discount) / 100.0);
		if (price == 0) {
			StructBuy bu = new StructBuy(0, course.mBean.data.info.tvid, false);
			bu.request();
			bu.addOnResultListener(resultListener);
		} else if (PlatformUtils.hasOwnLogin()) {
			BuyDialog dialog = new BuyDialog(this, course.mBean.data.info.tvid, price);

			dialog.setOnBuyResultListener(buyResultListener);
			dialog.show();
		} else if (PlatformUtils.isDangbei()) {

			// Drops the listener from the previous Dangbei request, so only the newest request
			// reports to courseResultListener.
			if (dangbeiRequest != null && dangbeiRequest != null) {
				dangbeiRequest.removeOnResultListener(courseResultListener);
			}

			dangbeiRequest = new StructDangbeiGoodPID();
			dangbeiRequest.addOnResultListener(courseResultListener);
			dangbeiRequest.setParams(course.mBean.data.info.tvid);

			dangbeiRequest.request();
		} else {
			PayDialog dialog = new PayDialog(this, 0, course.mBean.data.info.tvid, course.mBean.data.info.name, new DecimalFormat("#.##").format(price));

			dialog.callback = buyResultListener;
			dialog.show();
		}

		// Tracked for every branch, including the free one, in hundredths: 24.0 becomes 2400.
		EventTracker.trackPrepareToBuy(this, course.mBean.data.info.tvid, course.mBean.data.info.name, BuyFrom.FromPlayer, (int) (price * 100.0));
	}

	public int getExerciseCount() {
		// Reports 0 until the exercise request has a result.
		return exerciseRequest.isNew() ? exerciseRequest.mBean.list.size() : 0;
	}

	@Override
	protected void reportEnd(int seconds) {
		if(course != null && course.mBean != null) {
			EventTracker.trackPlayProgress(this, course.mBean.data.info.tvid, course.mBean.data.info.name, seconds);
		}
	}

	@Override
	public void onPartStarted(int index) {
		if(course != null && course.mBean != null) {
			StructAddPlayHit hit = new StructAddPlayHit(course.mBean.data.info.tvid);
			hit.request();

			// Watchers are counted only on a fresh start; the stored string must parse as an
			// integer or valueOf throws.
			if (resumeIndex == -1) {
				int watchers = Integer.valueOf(course.mBean.data.info.watchers);
				watchers++;
				course.mBean.data.info.watchers = String.valueOf(watchers);
			}

			StructCourseDetail.StructBean.DataBean.VideoBean part = course.mBean.data.video_list.get(index);

			EventTracker.trackStartPlayCourse(this, course.mBean.data.info.tvid, course.mBean.data.info.name, part.video_id, part.name, index);
			Log.v("CoursePlayerActivity", "start play course part");
		}
	}

	@Override
	public void reportPlayTime(int index, int position, int duration, int step) {
		if(course != null && course.mBean != null) {
			StructAddPlayTime req = new StructAddPlayTime(course.mBean.data.info.tvid, course.mBean.data.video_list.get(index).video_id, position, duration, step);
			req.request();
		}
	}

	@Override
	public void reportPartEnd(int index, int total_duration, int end_time, int start_time) {

		if(course != null && course.mBean != null) {
			// Progress is written back and returned as RESULT_OK "data" only when this is not a
			// playNext continuation.
			if (resumeIndex == -1) {
				course.mBean.data.video_list.get(index).learn_progress = end_time;
				course.mBean.data.info.last_watch_info.vid = course.mBean.data.video_list.get(index).video_id;
				course.mBean.data.info.last_watch_info.timesec = end_time;

				Intent intent = new Intent();

				intent.putExtra("data", course);

				setResult(Activity.RESULT_OK, intent);
			}

			// The watched span is clamped at zero, so end 40 with start 55 reports 0.
			EventTracker.trackPartEnd(this, course.mBean.data.info.tvid, course.mBean.data.info.name, course.mBean.data.video_list.get(index).video_id, course.mBean.data.video_list.get(index).name, index, Math.max(end_time - start_time, 0));
			Log.v("CoursePlayerActivity", "end play course part");

			// Learned parts are saved only once exercise data exists, under that request's course
			// and part ids.
			if (exerciseRequest.isNew()) {
				if (learnedParts != null) {
					WatchRecordDao dao = WatchRecordDao.getInstance(this);
					dao.saveLearnedParts(exerciseRequest.mTvid, exerciseRequest.mVid, learnedParts);
				}
			}
		}
		
	}

	public boolean isPartNotLearned(String id) {

		boolean result = false;
		if (learnedParts != null) {

			Integer learned = learnedParts.get(id);

			// A missing entry and a 0 entry both count as not learned.
			result = learned == null || learned == 0;
		}
		return result;
	}

	@Override
	public void playPart(String id, int index) {

		// A part is gated when the course is unpaid and the part is not free, or when the part
		// requires login.
		if (course != null && ((course.mBean.data.info.has_pay == 0 && course.mBean.data.video_list.get(index).if_free == 0)) || ((course != null) && (course.mBean.data.video_list.get(index).need_login == 1))) {
			pendingKey = id;
			pendingIndex = index;
			
			// Loading is hidden because playback will not start until login finishes.
			if (!ensureLoggedIn()) {
				hideLoading();
				return;
			}
			// Only non-test courses with an unpaid, non-free part go to purchase; login-only parts
			// carry on to play.
			if (!course.mBean.data.info.is_test && course.mBean.data.info.has_pay == 0 && course.mBean.data.video_list.get(index).if_free == 0) {
				tryBuy();
				return;
			}
		}

		// 如果切换了影片,清除上一影片的URL请求
		if (course != null && course.mBean != null) {
			// A change of course id or part id clears the stored URLs, so another part's address
			// is never played.
			if (!course.mBean.data.info.tvid.equals(urlRequest.mEpisodeId) || !course.mBean.data.video_list.get(index).video_id.equals(urlRequest.mPartId)) {
				urlRequest.reset();
			}
		}

		// 触发URL请求或直接播放
		if (urlRequest.isLazy()) {
			// 如果地址未加载，则加载
			if (course == null || course.mBean == null) {
				return;
			}

			urlRequest.setParameter(course.mBean.data.info.tvid, course.mBean.data.video_list.get(index).video_id);

			urlRequest.request();

			exerciseRequest.setParams(course.mBean.data.info.tvid, course.mBean.data.video_list.get(index).video_id);
			exerciseRequest.request();

			showLoading();
		} else if (urlRequest.isNew()) {

			setClarities(urlRequest.getClarities(this));

			// pa[1] is the address passed to playUrl and pa[0] goes as its second argument; with
			// offline caching on, the address is mapped through getLocalUrl.
			String[] pa = urlRequest.getUrl(id);

			if (pa != null) {
				// 离线缓存开启时播放缓存地址
				if (FeatureFlags.isOfflineCacheEnabled() && OfflineCache.isEnabled()) {

					String key = OfflineCache.getInstance().getLocalUrl(pa[1]);

					playUrl(key, pa[0]);
				} else {
					playUrl(pa[1], pa[0]);
				}
			}

		}
	}

	@Override
	public String getPartTitle(int index) {
		
		if(course != null && course.mBean != null) {
			String part_name = course.mBean.data.video_list.get(index).name;
			// Course "Sketch" with part "Lines" gives "Sketch-Lines", and a null part name gives
			// "Sketch".
			return course.mBean.data.info.name + (part_name == null ? "" : "-" + part_name);
		} else {
			return null;
		}
	}

	public StructExercise getExercise() {

		return exerciseRequest;
	}

	public boolean isPartLearned(String id) {
		boolean result = false;
		if (learnedParts != null) {

			Integer isLearned = learnedParts.get(id);

			result = isLearned != null && isLearned != 0;
		}
		return result;
	}

	@Override
	public int getPartCount() {

		return course != null && course.mBean != null ? course.mBean.data.video_list.size() : 0;
	}

	@Override
	public String getPartName(int index) {

		String result = null;
		if (course != null && course.mBean != null) {
			String part_name = course.mBean.data.video_list.get(index).name;
			result = (part_name == null ? course.mBean.data.info.name : part_name);
		}

		return result;
	}

	@Override
	public int getStartIndex() {

		// After playNext, playback starts from the first part.
		return resumeIndex == -1 ? startIndex : 0;
	}

	@Override
	public int getSeekOffset(int index_id) {

		// The intent's seek value applies once, to the start part, and is then cleared; other
		// parts get 5000 for a logged-in paid user, or the base default.
		if (index_id == this.startIndex) {
			int result = seekPosition;
			this.seekPosition = 0;
			return result;
		} else if ((!new StructLogin().needLogin()) && course.mBean.data.info.has_pay == 1) {
			return 5000;
		} else {
			return super.getSeekOffset(index_id);
		}
	}

	@Override
	public void playNext() {
		urlRequest.reset();

		// A start position of -1 only finishes. Otherwise the first call sets resumeIndex to
		// startPosition plus one (2 becomes 3), and later calls keep adding one.
		if (startPosition == -1) {
			finish();
		} else {
			if (resumeIndex == -1) {
				resumeIndex = startPosition;
			}
			resumeIndex++;
			finish();
		}

	}

	@Override
	protected DefaultPlayer createPlayer() {
		if (PlatformUtils.useDefaultPlayer()) {
			return new DefaultPlayer();
		} else {
			return new FallbackPlayer();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A successful request 0 must carry extras, whose "back" value selects 1 paid, 2 failed or
		// 3 QR code timeout.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			Bundle dangBeiResult = data.getExtras();
			int resultbacks = dangBeiResult.getInt("back");
			String out_trade = dangBeiResult.getString("Out_trade_no");
			switch (resultbacks) {
			case 1:// 支付成功
				try {
					buyResultListener.onPaid(null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Toast.makeText(this, this.getString(R.string.pay_success2), Toast.LENGTH_SHORT).show();
				break;
			case 2:// 支付不成功

				Toast.makeText(this, this.getString(R.string.pay_fail2), Toast.LENGTH_SHORT).show();
				break;
			case 3:// 二维码超时

				Toast.makeText(this, this.getString(R.string.pay_timeout), Toast.LENGTH_SHORT).show();
				break;
			}
		}

		// Request 0 always initializes the player; a successful login refetches the course, and a
		// cancelled login closes the screen.
		if (requestCode == 0) {
			initPlayer();
		} else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			course.request();

		} else if (requestCode == 1) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		courseHolder = new CourseHolder();

		Intent intent = getIntent();
		// Without a serialized course, one is built from the "id" extra and requested once its
		// listener is attached.
		course = (StructCourseDetail) intent.getSerializableExtra("data");
		if (course == null) {
			courseId = intent.getStringExtra("id");
			course = new StructCourseDetail(courseId);
		}

		startIndex = getIntent().getIntExtra("index", 0);

		startPosition = getIntent().getIntExtra("position", 0);

		seekPosition = getIntent().getIntExtra("seek", 0);

		setContentView(R.layout.activity_player_simple);

		// Listeners are attached before any request starts, so no result arrives unheard.
		urlRequest.addOnResultListener(resultListener);
		exerciseRequest.addOnResultListener(resultListener);
		if (course != null) {
			course.addOnResultListener(courseResultListener);
		}
		if (courseId != null) {
			course.request();
		}

		try {

			if (FeatureFlags.isOfflineCacheEnabled()) {
				OfflineCache.getInstance().listen(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The guide is shown once, and initPlayer then waits for its result under request code 0.
		if (ConfigManager.getInstance().shouldShowPlayerGuide()) {
			startActivityForResult(new Intent(this, PlayerGuideActivity.class), 0);
			ConfigManager.getInstance().markPlayerGuideShown();
		} else {
			initPlayer();
		}
	}

	@Override
	protected void onDestroy() {
		// Clears every pending callback and message on the handler, so none runs after
		// destruction.
		handler.removeCallbacksAndMessages(null);

		urlRequest.removeOnResultListener(resultListener);
		exerciseRequest.removeOnResultListener(resultListener);
		if (dangbeiRequest != null) {
			dangbeiRequest.removeOnResultListener(courseResultListener);
		}
		if (course != null) {
			course.removeOnResultListener(courseResultListener);
		}

		try {
			if (FeatureFlags.isOfflineCacheEnabled()) {
				OfflineCache.getInstance().stopListening();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

}
