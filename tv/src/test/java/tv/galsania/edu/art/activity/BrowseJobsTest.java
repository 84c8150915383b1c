package tv.galsania.edu.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.TvTestSupport;
import tv.galsania.edu.art.struct.impl.StructForcast;
import tv.galsania.edu.art.util.StructCache;
import tv.galsania.edu.art.widget.AnimSlide;

/** T3–T7: the home, works, masters and forecast tabs driven by the remote, and the detail and player screens they open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class BrowseJobsTest {

	@Before
	public void setUp() throws InterruptedException {
		TvTestSupport.settle(0);
		Backend.start().store().reset();
		StructCache.getInstance().getStructSession();
		InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 500));
	}

	@Test
	public void homeGalleryOpensTheCourseTheRemoteBringsToTheFront() throws Exception {
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = screen.get();
		ViewGroup gallery = (ViewGroup) main.findViewById(R.id.gallery);
		assertTrue(TvTestSupport.waitFor(() -> gallery.getChildCount() == 6, 5000));
		press(main, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("tv.1001", detail.getStringExtra("id"));
		// back from the course, the gallery has kept the focus: the right arrow brings the next one forward
		screen.pause().stop();
		screen.restart().resume();
		press(main, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
		detail = shadowOf(main).getNextStartedActivity();
		assertEquals("tv.1003", detail.getStringExtra("id"));
		assertEquals("少儿拉丁舞基础", detail.getStringExtra("title"));
		assertEquals(2, detail.getIntExtra("position", -1));
	}

	@Test
	public void worksChosenByCategoryOrTypeOpenTheirDetail() throws Exception {
		MainActivity main = tab(1, R.id.grid, "数独小能手 1");
		View grid = main.findViewById(R.id.grid);
		// the whole music category: the classify tag, the third category, its first choice
		main.findViewById(R.id.tag).requestFocus();
		press(main, KeyEvent.KEYCODE_DPAD_CENTER,
				KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(TvTestSupport.waitFor(() -> shows(grid, "小星星变奏曲 1") && !shows(grid, "数独小能手 1"), 5000));
		assertEquals("音乐", text(main, R.id.pictureTitle));
		// one type of it: the classify tag again, the category's second choice, the type's button
		main.findViewById(R.id.tag).requestFocus();
		press(main, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER);
		ListView choices = (ListView) main.findViewById(R.id.child_type);
		choices.performItemClick(choices.getChildAt(1), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("钢琴", text(main, R.id.type_1));
		main.findViewById(R.id.type_2).performClick();
		assertTrue(TvTestSupport.waitFor(() -> shows(grid, "欢乐颂 1") && !shows(grid, "小星星变奏曲 1"), 5000));
		assertEquals("声乐", text(main, R.id.pictureSubtitle));
		grid.requestFocus();
		press(main, KeyEvent.KEYCODE_DPAD_CENTER);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(WorkDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("w.2005", detail.getStringExtra("id"));
	}

	@Test
	public void aWorkPlaysFromItsDetailAndItsPlayIsCounted() throws Exception {
		ActivityController<WorkDetailActivity> screen = open(WorkDetailActivity.class, new Intent().putExtra("id", "w.2005").putExtra("title", "欢乐颂 1"));
		WorkDetailActivity detail = screen.get();
		assertEquals("10", text(detail, R.id.content_work_detail_watch_count));
		press(detail, KeyEvent.KEYCODE_DPAD_CENTER);
		Intent play = shadowOf(detail).getNextStartedActivity();
		assertEquals(WorkPlayerActivity.class.getName(), play.getComponent().getClassName());
		ActivityController<WorkPlayerActivity> player = Robolectric.buildActivity(WorkPlayerActivity.class, play).setup();
		surfaces(player.get().getWindow().getDecorView());
		settle();
		assertEquals(Activity.RESULT_OK, shadowOf(player.get()).getResultCode());
		assertEquals("欢乐颂 1", text(player.get(), R.id.player_title));
		player.pause().stop().destroy();
		shadowOf(detail).receiveResult(play, Activity.RESULT_OK, null);
		assertEquals("11", text(detail, R.id.content_work_detail_watch_count));
		// the count the backend kept
		assertEquals("11", text(open(WorkDetailActivity.class, new Intent().putExtra("id", "w.2005")).get(), R.id.content_work_detail_watch_count));
		// a part chosen from the play button's list
		detail.findViewById(R.id.content_work_detail_play_button).performClick();
		GridView parts = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_view);
		assertEquals(3, parts.getCount());
		parts.performItemClick(parts.getChildAt(2), 2, 2);
		assertEquals(2, shadowOf(detail).getNextStartedActivity().getIntExtra("index", -1));
	}

	@Test
	public void aGuestSignsInToFavourAWorkWhichStaysFavouredUntilRemoved() throws Exception {
		ActivityController<WorkDetailActivity> screen = open(WorkDetailActivity.class, new Intent().putExtra("id", "w.2002"));
		WorkDetailActivity detail = screen.get();
		View collect = detail.findViewById(R.id.content_work_detail_add_collection_button);
		press(detail, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(collect.hasFocus());
		press(detail, KeyEvent.KEYCODE_DPAD_CENTER);
		Intent login = shadowOf(detail).getNextStartedActivity();
		assertEquals(LoginOrRegisterActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(Backend.start().store().records("tv_work_favourites").stream().noneMatch(f -> f.get("tvid").getAsString().equals("w.2002")));

		screen.pause().stop();
		LoginOrRegisterActivity form = Robolectric.buildActivity(LoginOrRegisterActivity.class, login).setup().get();
		TvTestSupport.startLocalWebServer().destroy(); // the web server has its port; the QR code waits no more
		settle();
		form.findViewById(R.id.bt_confirm).performClick();
		settle();
		((EditText) form.findViewById(R.id.phone)).setText("13800000001");
		((EditText) form.findViewById(R.id.password)).setText("123456");
		form.findViewById(R.id.login).performClick();
		settle();
		screen.restart();
		shadowOf(detail).receiveResult(login, shadowOf(form).getResultCode(), null);
		screen.resume();
		settle();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals("已收藏", ((TextView) collect).getText().toString());
		// from the focused button down to the related works: the second opens
		press(detail, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals("w.2003", shadowOf(detail).getNextStartedActivity().getStringExtra("id"));

		WorkDetailActivity again = open(WorkDetailActivity.class, new Intent().putExtra("id", "w.2002")).get();
		View collectAgain = again.findViewById(R.id.content_work_detail_add_collection_button);
		assertEquals("取消收藏", ((TextView) collectAgain).getText().toString());
		collectAgain.performClick();
		settle();
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals("收藏", ((TextView) collectAgain).getText().toString());
		assertTrue(Backend.start().store().records("tv_work_favourites").stream().noneMatch(f -> f.get("tvid").getAsString().equals("w.2002")));
	}

	@Test
	public void aMasterOpensFromTheGridAndPlaysOrOpensTheirWorks() throws Exception {
		MainActivity main = tab(2, R.id.gridView, "张明");
		press(main, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(MasterDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("刘芳", opened.getStringExtra("title"));
		ActivityController<MasterDetailActivity> screen = Robolectric.buildActivity(MasterDetailActivity.class, opened).setup();
		MasterDetailActivity master = screen.get();
		settle();
		assertEquals("刘芳", text(master, R.id.name_text));

		press(master, KeyEvent.KEYCODE_DPAD_CENTER);
		Intent play = shadowOf(master).getNextStartedActivity();
		assertEquals(MasterPlayerActivity.class.getName(), play.getComponent().getClassName());
		screen.pause().stop();
		ActivityController<MasterPlayerActivity> player = Robolectric.buildActivity(MasterPlayerActivity.class, play).setup();
		assertTrue(Backend.start().store().records("tv_plays").isEmpty());
		surfaces(player.get().getWindow().getDecorView());
		settle();
		assertEquals("刘芳-我的家 1", text(player.get(), R.id.player_title));
		assertEquals("w.2007", Backend.start().store().records("tv_plays").get(0).get("tvid").getAsString());
		player.pause().stop().destroy();

		// back from the player, on from the page's focus: down to the works, the second opens
		screen.restart().resume();
		press(master, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
		Intent work = shadowOf(master).getNextStartedActivity();
		assertEquals(WorkDetailActivity.class.getName(), work.getComponent().getClassName());
		assertEquals("w.2008", work.getStringExtra("id"));
	}

	@Test
	public void aWorkOrMasterThatIsNotThereShowsTheServicesWordsToRetry() throws Exception {
		WorkDetailActivity work = open(WorkDetailActivity.class, new Intent().putExtra("id", "w.9999")).get();
		assertTrue(shows(work.getWindow().getDecorView(), "作品不存在"));
		MasterDetailActivity master = open(MasterDetailActivity.class, new Intent().putExtra("id", "3999")).get();
		assertTrue(shows(master.getWindow().getDecorView(), "名师不存在"));
	}

	@Test
	public void forecastSlidesOpenTheChosenCourseIntro() throws Exception {
		MainActivity main = tab(3, R.id.picSlideView, "小小合唱团");
		press(main, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
		settle();
		press(main, KeyEvent.KEYCODE_DPAD_CENTER);
		settle();
		View slides = main.findViewById(R.id.picSlideView);
		assertTrue(shows(slides, "节奏感从这里开始\n全国街舞大赛冠军"));
		assertFalse(shows(slides, "认识颜色，画出四季\n儿童绘本插画作者"));
	}

	@Test
	public void forecastSlidesShowEachOfSixCourses() throws Exception {
		MainActivity main = tab(3, R.id.picSlideView, "小小合唱团");
		StructForcast six = new StructForcast();
		six.mBean = new Gson().fromJson("{\"courses\":[{\"cf_name\":\"一\"},{\"cf_name\":\"二\"},{\"cf_name\":\"三\"},"
				+ "{\"cf_name\":\"四\"},{\"cf_name\":\"五\"},{\"cf_name\":\"六\"}]}", StructForcast.StructBean.class);
		AnimSlide slides = (AnimSlide) main.findViewById(R.id.picSlideView);
		slides.setData(six);
		assertTrue(shows(slides, "六"));
	}

	/** The main screen moved by the remote to tab {@code index}, once {@code text} shows in its view {@code id}. */
	private static MainActivity tab(int index, int id, String text) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int i = 0; i < index; i++) {
			press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
		}
		assertEquals(index, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
		assertTrue(text, TvTestSupport.waitFor(() -> shows(main.findViewById(id), text), 5000));
		// the tab's other answers land before the test chooses, so that none comes over its choice
		TvTestSupport.settle(0);
		return main;
	}

	private static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent extras) throws Exception {
		extras.setClassName("tv.galsania.edu.art", screen.getName());
		ActivityController<T> c = Robolectric.buildActivity(screen, extras).setup();
		settle();
		return c;
	}

	private static void press(Activity activity, int... keys) throws Exception {
		for (int key : keys) {
			TvTestSupport.press(activity, key);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		}
	}

	/** Runs the main looper, its delayed posts included, until the answers have come in. */
	private static void settle() throws InterruptedException {
		TvTestSupport.settle(60);
	}

	/** As a device does for a shown window, hands each SurfaceView's holder callbacks a valid surface. */
	private static void surfaces(View v) {
		if (v instanceof SurfaceView) {
			SurfaceHolder fake = shadowOf((SurfaceView) v).getFakeSurfaceHolder();
			Surface surface = ImageReader.newInstance(16, 9, PixelFormat.RGBA_8888, 2).getSurface();
			SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
					new Class<?>[] {SurfaceHolder.class},
					(proxy, m, args) -> m.getName().equals("getSurface") ? surface : m.invoke(fake, args));
			for (SurfaceHolder.Callback cb : new ArrayList<>(shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks())) {
				cb.surfaceCreated(holder);
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				surfaces(((ViewGroup) v).getChildAt(i));
			}
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView) {
			return view.isShown() && text.contentEquals(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (shows(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
