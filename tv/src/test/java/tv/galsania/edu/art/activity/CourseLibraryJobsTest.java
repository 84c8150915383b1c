/*
 * Takes the course-library tasks through the app's screens under Robolectric. These are the home
 * tab in a bare host activity, search and its results, the two course pages with their part lists
 * and player, the gates on paid parts, and the exercise screen. Each test resets the Backend store
 * and installs MediaSources. A test moves on by taking the intent the last screen started and
 * opening it. Helpers find views by text, lay out RecyclerViews so their rows exist, and pick a
 * part from the player's popup list.
 */
package tv.galsania.edu.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.galsania.edu.art.TvTestSupport.open;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import stubs.media.MediaSources;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.TvTestSupport;
import tv.galsania.edu.art.db.exercise.ExerciseDb;
import tv.galsania.edu.art.fragment.TabHome;
import tv.galsania.edu.art.player.VideoView;
import tv.galsania.edu.art.struct.impl.StructExercise;
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.util.StructCache;

/** The phone-style course library, search, course page and exercises, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CourseLibraryJobsTest {

	@Before
	public void startBackend() throws InterruptedException {
		TvTestSupport.settle(0);
		Backend.start().store().reset();
		StructCache.getInstance().getStructSession();
		MediaSources.install();
	}

	/** Runs the main looper, its delayed posts included, until the answers have come in. */
	private static void settle() throws InterruptedException {
		TvTestSupport.settle(60);
	}

	private static void signIn() throws InterruptedException {
		TvTestSupport.signIn("13800000001", "123456", 60);
	}

	/** A fragment no screen hosts, in the runner's plain host screen (test sources, unnamed package). */
	@SuppressWarnings("unchecked")
	private static ActivityController<FragmentActivity> host(Class<?> fragment) throws Exception {
		// Loads the host by name because a class in the unnamed package cannot be imported. The
		// fragment goes in as its class name, and setup takes the host through create, start and
		// resume.
		Class<FragmentActivity> host = (Class<FragmentActivity>) Class.forName("FragmentHost");
		return Robolectric.buildActivity(host, new Intent().putExtra("fragment", fragment.getName())).setup();
	}

	/** The shown view reading the text, or the clickable view holding it. */
	private static View find(View v, String text) {
		// A depth-first search where the first match wins: a TextView whose text equals the wanted
		// string is returned.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					// Going back up, a non-clickable match is replaced by its nearest clickable
					// ancestor, and a clickable match is kept. A label inside a clickable card
					// therefore yields the card, and a click reaches its handler.
					return found.isClickable() || !(v.isClickable()) ? found : v;
				}
			}
		}
		return null;
	}

	private static RecyclerView laidOut(View list) {
		// A fixed 960 by 4000 px layout lets the RecyclerView bind the rows the tests read. The
		// cast assumes the view is a RecyclerView.
		list.measure(960, 4000);
		list.layout(0, 0, 960, 4000);
		return (RecyclerView) list;
	}

	private static Intent next(Activity from, Class<?> screen) {
		// Pops the next started activity and fails unless it is the expected screen. The intent is
		// returned so the test can open that screen.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return started;
	}

	/** Picks a part in the player's part list, as the remote does on 选集. */
	private static void pickPart(CourseActivityNew page, int index) throws InterruptedException {
		page.findViewById(R.id.select_part).performClick();
		// The part list lives in the latest popup window. Items are clicked by position, with no
		// view and an id equal to the position.
		ListView parts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
		parts.performItemClick(null, index, index);
		settle();
	}

	// ---- the job: home, the course found, its free part played

	@Test
	public void homeIconFindsItsCourseWhoseFreePartPlays() throws Exception {
		ActivityController<FragmentActivity> home = host(TabHome.class);
		settle();
		RecyclerView modules = laidOut(home.get().findViewById(R.id.list));
		// The home tab lists nine modules, and clicking the piano label starts search results
		// keyed on that word.
		assertEquals(9, modules.getAdapter().getItemCount());
		find(modules, "钢琴").performClick();
		Intent search = next(home.get(), SearchResultActivity.class);
		assertEquals("钢琴", search.getStringExtra("key"));

		ActivityController<SearchResultActivity> results = open(SearchResultActivity.class, search);
		settle();
		RecyclerView found = laidOut(results.get().findViewById(R.id.list));
		assertEquals(1, found.getAdapter().getItemCount());
		// The single hit opens CourseActivityNew for course tv.1001.
		found.getChildAt(0).performClick();
		Intent course = next(results.get(), CourseActivityNew.class);
		assertEquals("tv.1001", course.getStringExtra("id"));

		ActivityController<CourseActivityNew> page = open(CourseActivityNew.class, course);
		settle();
		assertEquals("儿童钢琴启蒙", ((TextView) page.get().findViewById(R.id.detail_title)).getText().toString());
		MediaSources.surfaces(page.get().getWindow().getDecorView());
		pickPart(page.get(), 0);
		VideoView video = (VideoView) page.get().findViewById(R.id.video);
		// Part 0 plays at once after the pick and reports a duration of 180000.
		assertTrue(video.isPlaying());
		assertEquals(180000, video.getDuration());
		assertEquals("第1课", ((TextView) page.get().findViewById(R.id.video_title)).getText().toString());
		page.pause().stop().destroy();
	}

	@Test
	public void signedInHomeContinuesTheLastWatchedPartWhereItStopped() throws Exception {
		signIn();
		ActivityController<FragmentActivity> home = host(TabHome.class);
		settle();
		RecyclerView modules = laidOut(home.get().findViewById(R.id.list));
		View recent = modules.findViewById(R.id.recent);
		// The continue-watching card's intent carries the part as vid 100102 and the resume
		// position as seek 100000.
		assertEquals("继续学习：儿童钢琴启蒙", ((TextView) recent.findViewById(R.id.title)).getText().toString());
		recent.performClick();
		Intent course = next(home.get(), CourseActivityNew.class);
		assertEquals(100102, course.getIntExtra("vid", 0));
		assertEquals(100000, course.getIntExtra("seek", 0));
	}

	@Test
	@Config(qualifiers = "w960dp-h540dp-land") // the TV's screen: the player's 选集 is in its landscape controller
	public void theOlderCoursePagesPartListPlaysThePartPicked() throws Exception {
		ActivityController<CourseActivity> page = open(CourseActivity.class, new Intent().putExtra("id", "tv.1001"));
		settle();
		MediaSources.surfaces(page.get().getWindow().getDecorView());
		page.get().findViewById(R.id.select_part).performClick();
		ListView parts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
		// The older page labels each part with its position plus one, a dot, then the title, so
		// item 1 is the second lesson.
		assertEquals("2. 第2课", parts.getAdapter().getItem(1));
		parts.performItemClick(null, 1, 1);
		settle();
		assertEquals("第2课", ((TextView) page.get().findViewById(R.id.video_title)).getText().toString());
		page.pause().stop().destroy();
	}

	// ---- the gates of a part: sign-in, then purchase; a download as a guest

	@Test
	public void paidPartAsksAGuestToSignInAndASignedInUserToBuy() throws Exception {
		ActivityController<CourseActivityNew> page = open(CourseActivityNew.class, new Intent().putExtra("id", "tv.1001"));
		settle();
		// Part 2 sends a guest to LoginActivity, and the download button answers a guest with a
		// toast instead.
		pickPart(page.get(), 2);
		next(page.get(), LoginActivity.class);
		page.get().findViewById(R.id.download).performClick();
		assertEquals("请先登录后再下载", ShadowToast.getTextOfLatestToast());
		page.pause().stop().destroy();

		signIn();
		page = open(CourseActivityNew.class, new Intent().putExtra("id", "tv.1001"));
		settle();
		pickPart(page.get(), 2);
		// Signed in, the same part shows a buy-confirm dialog, found by its tag. Buying opens
		// PayInfoActivity with the course id as tvid and without its prefix as goods_id, and the
		// video is not playing.
		DialogFragment confirm = (DialogFragment) page.get().getSupportFragmentManager().findFragmentByTag("dialog_buy_confirm");
		assertNotNull(confirm);
		confirm.getDialog().findViewById(R.id.buy).performClick();
		Intent pay = next(page.get(), PayInfoActivity.class);
		assertEquals("tv.1001", pay.getStringExtra("tvid"));
		assertEquals("1001", pay.getStringExtra("goods_id"));
		assertFalse(((VideoView) page.get().findViewById(R.id.video)).isPlaying());
		page.pause().stop().destroy();
	}

	// ---- exercises: one pops up where the video passes it (once the service's settings allow), once a part;
	// the answer is checked against the right one, and kept

	@Test
	@Config(qualifiers = "w960dp-h540dp-land") // the TV's screen: the player tells the time played in landscape
	public void anExercisePopsUpOnceWhereThePlayingPartPassesIt() throws Exception {
		// The service's settings are requested before the page opens.
		tv.galsania.edu.art.struct.impl.StructConfig.instance().request();
		ActivityController<CourseActivityNew> page = open(CourseActivityNew.class, new Intent().putExtra("id", "tv.1001"));
		settle();
		MediaSources.surfaces(page.get().getWindow().getDecorView());
		pickPart(page.get(), 0);
		VideoView video = (VideoView) page.get().findViewById(R.id.video);
		// Seeking to 119500 and settling lets playback pass the exercise's point. That opens
		// ExerciseActivity for a single exercise starting at index 0.
		video.seekTo(119500);
		settle();
		Intent question = next(page.get(), ExerciseActivity.class);
		assertEquals(0, question.getIntExtra("start_index", -1));
		assertTrue(question.getBooleanExtra("single_exercise", false));
		// Seeking back to 119000 and playing past the point again starts nothing.
		video.seekTo(119000);
		video.start();
		settle();
		assertEquals(null, shadowOf(page.get()).getNextStartedActivity());
		page.pause().stop().destroy();
	}

	// ---- exercises: the answer is checked against the right one, and kept

	@Test
	public void exerciseAnswersAreCheckedAndKept() throws Exception {
		// Loads the exercises of course tv.1001, part 100101. The loaded struct is passed to the
		// screen once per answer.
		StructExercise exercise = new StructExercise();
		exercise.setParams("tv.1001", "100101");
		exercise.request();
		settle();
		for (String answer : new String[] {"最左边", "靠近中间"}) {
			ActivityController<ExerciseActivity> screen = open(ExerciseActivity.class,
					new Intent().putExtra("exercise", exercise).putExtra("start_index", 0).putExtra("single_exercise", false));
			RecyclerView answers = laidOut(screen.get().findViewById(R.id.list));
			// Rows are scanned from child 1, skipping child 0. Matching on the ending lets a
			// prefix on the row text still match.
			for (int i = 1; i < answers.getChildCount(); i++) {
				TextView row = (TextView) answers.getChildAt(i).findViewById(R.id.answer);
				if (row.getText().toString().endsWith(answer)) {
					answers.getChildAt(i).performClick();
				}
			}
			String tip = ((TextView) screen.get().findViewById(R.id.tip)).getText().toString();
			// Each pick sets the tip at once: the first answer is checked as wrong, the second as
			// right.
			assertEquals(answer.equals("靠近中间") ? "回答正确" : "回答错误", tip);
			screen.pause().stop().destroy();
		}
		// ExerciseDb records the answer under the course, part and exercise ids.
		assertTrue(ExerciseDb.getInstance(RuntimeEnvironment.getApplication()).hasAnswered("tv.1001", "100101", "ex.1n"));
	}

	// ---- search: typed words are kept in the history, hot words are not

	@Test
	public void searchKeepsTypedWordsButNotHotWords() throws Exception {
		ActivityController<SearchActivity> screen = open(SearchActivity.class, new Intent());
		settle();
		((SearchView) screen.get().findViewById(R.id.search)).setQuery("钢琴", true);
		assertEquals("钢琴", next(screen.get(), SearchResultActivity.class).getStringExtra("key"));
		RecyclerView list = laidOut(screen.get().findViewById(R.id.list));
		// A hot word also starts results but is not added to the history.
		find(list, "拉丁舞").performClick();
		assertEquals("拉丁舞", next(screen.get(), SearchResultActivity.class).getStringExtra("key"));
		settle();
		// the history bar, the one word kept, a gap, then the hot words' bar and row
		list = laidOut(screen.get().findViewById(R.id.list));
		assertEquals(5, list.getAdapter().getItemCount());
		// Child 1, the row after the history bar, holds the typed word.
		assertEquals("钢琴", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void searchFieldIsTheSearchBoxLessEightDp() throws Exception {
		ActivityController<SearchActivity> screen = open(SearchActivity.class, new Intent());
		settle();
		SearchView box = (SearchView) screen.get().findViewById(R.id.search);
		TextView field = (TextView) box.findViewById(R.id.search_src_text);
		assertTrue(box.getHeight() > 0);
		// The positive height shows the box was laid out. The inner field's max height is that
		// height less 8 dp, converted to pixels.
		assertEquals(box.getHeight() - ColorUtil.dpToPx(screen.get(), 8.0F), field.getMaxHeight());
	}
}
