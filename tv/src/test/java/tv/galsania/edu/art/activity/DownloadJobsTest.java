/*
 * Robolectric tests for offline downloads. DownloadActivity picks a course's parts and starts
 * their download, MineDownloadPartActivity lists the parts kept, and DownloadPlayActivity plays
 * one from the cache. Before each test the backend store is reset, media sources are installed and
 * the download cache is set up again on this test's application. The download helper drives the
 * picking screen and then polls DownloadDao until the finished records match the rows clicked. The
 * tests then check the list's labels, the dialogs it opens and the intents it starts.
 */
package tv.galsania.edu.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.galsania.edu.art.TvTestSupport.open;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import stubs.media.MediaSources;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.TvTestSupport;
import tv.galsania.edu.art.db.download.CacheUtil;
import tv.galsania.edu.art.db.download.DownloadDao;
import tv.galsania.edu.art.db.download.DownloadInfo;
import tv.galsania.edu.art.player.VideoView;
import tv.galsania.edu.art.util.StructCache;

/** Offline downloads: picking parts, the download, the parts kept and played offline, and their gates. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

	@Before
	public void start() throws InterruptedException {
		TvTestSupport.settle(0);
		Backend.start().store().reset();
		StructCache.getInstance().getStructSession();
		MediaSources.install();
		// the cache outlives an app in this JVM: this test's app starts it afresh, on its own folder
		CacheUtil.uninit();
		CacheUtil.init(RuntimeEnvironment.getApplication());
	}

	/**
	 * Shared wait after a screen opens; it passes the same 60 that signIn passes to TvTestSupport.
	 */
	private static void settle() throws InterruptedException {
		TvTestSupport.settle(60);
	}

	/**
	 * Signs in with a fixed phone and password, the account whose purchases the tests below rely
	 * on.
	 */
	private static void signIn() throws InterruptedException {
		TvTestSupport.signIn("13800000001", "123456", 60);
	}

	/**
	 * Robolectric does not lay views out by itself, so the list is measured and laid out by hand;
	 * the 4000 height lets every row become a child, so getChildAt(row) finds rows further down.
	 */
	private static RecyclerView list(Activity screen) {
		View list = screen.findViewById(R.id.list);
		list.measure(960, 4000);
		list.layout(0, 0, 960, 4000);
		return (RecyclerView) list;
	}

	/**
	 * Child index equals adapter position only because the list was just laid out from the top,
	 * unscrolled.
	 */
	private static String info(RecyclerView parts, int row) {
		return ((TextView) parts.getChildAt(row).findViewById(R.id.info)).getText().toString();
	}

	/** Picks the course's parts at these rows and starts their download; waits till the cache has them all. */
	private static void download(String course, int... rows) throws InterruptedException {
		// Order matters: settle before clicking so the rows exist, then ok, which must finish the
		// screen once something valid is picked.
		ActivityController<DownloadActivity> screen = open(DownloadActivity.class, new Intent().putExtra("id", course));
		settle();
		for (int row : rows) {
			list(screen.get()).getChildAt(row).performClick();
		}
		screen.get().findViewById(R.id.ok).performClick();
		assertTrue(screen.get().isFinishing());
		final DownloadDao store = DownloadDao.getInstance(screen.get());
		// Counts finished records of every course, so it fits a test that downloads once;
		// download("tv.1001", 0, 1) waits up to 20000 ms for two StateFinish records.
		assertTrue(TvTestSupport.waitFor(() -> store.getAllDownloads().stream()
				.filter(d -> d.state == DownloadInfo.DownloadState.StateFinish).count() == rows.length, 20000));
	}

	@Test
	public void freePartsDownloadAndPlayFromTheCacheButPaidOnesAreRefused() throws Exception {
		signIn();
		ActivityController<DownloadActivity> picking = open(DownloadActivity.class, new Intent().putExtra("id", "tv.1001"));
		settle();
		// Row 2 of tv.1001 is a part this account cannot download; the tap only shows a toast and
		// picks nothing, so ok leaves the screen open.
		list(picking.get()).getChildAt(2).performClick();
		assertEquals("购买后才能下载", ShadowToast.getTextOfLatestToast());
		picking.get().findViewById(R.id.ok).performClick();
		assertFalse(picking.get().isFinishing());
		picking.pause().stop().destroy();

		// Rows 0 and 1 are parts that can be downloaded, so both finish and both appear in the
		// list of kept parts.
		download("tv.1001", 0, 1);
		ActivityController<MineDownloadPartActivity> mine = open(MineDownloadPartActivity.class, new Intent().putExtra("id", "tv.1001"));
		settle();
		RecyclerView parts = list(mine.get());
		assertEquals(2, parts.getAdapter().getItemCount());
		assertEquals("播放", info(parts, 1));
		parts.getChildAt(1).performClick();
		// The kept part at row 1 starts the offline player with vid "100102".
		Intent play = shadowOf(mine.get()).getNextStartedActivity();
		assertEquals("100102", play.getStringExtra("vid"));

		// The started intent is reused to build DownloadPlayActivity, as the system would open it.
		ActivityController<DownloadPlayActivity> player = open(DownloadPlayActivity.class, play);
		settle();
		VideoView video = (VideoView) player.get().findViewById(R.id.video);
		assertTrue(video.getVideoPath().startsWith("http://127.0.0.1:"));
		assertTrue(video.isPlaying());
		// 180000 ms is three minutes, the length the installed media sources report for this part.
		assertEquals(180000, video.getDuration());
		player.pause().stop().destroy();
	}

	@Test
	public void anExpiredPartOffersBuyingAgainOrVipAndAWithdrawnCourseIsBlocked() throws Exception {
		signIn();
		// bought in 2016 for 365 days: part 5 came with the purchase, part 1 is free
		download("tv.1004", 0, 4);
		ActivityController<MineDownloadPartActivity> mine = open(MineDownloadPartActivity.class, new Intent().putExtra("id", "tv.1004"));
		settle();
		RecyclerView parts = list(mine.get());
		// Row 0 is the free part, so it stays playable; row 1 came with a purchase that has since
		// lapsed.
		assertEquals("播放", info(parts, 0));
		assertEquals("已过期", info(parts, 1));
		parts.getChildAt(1).performClick();
		AlertDialog expired = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("该视频已过期，请重新购买或者开通VIP", ((TextView) expired.findViewById(android.R.id.message)).getText().toString());
		// Idling runs whatever the dialog's positive button posted before the started screen is
		// read; that screen carries the course id "tv.1004".
		expired.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("tv.1004", shadowOf(mine.get()).getNextStartedActivity().getStringExtra("id"));
		mine.pause().stop().destroy();

		// a part kept of a course the service no longer has
		DownloadDao store = DownloadDao.getInstance(RuntimeEnvironment.getApplication());
		// The record is built by hand in this order: an empty file, then insert, then the path and
		// the finished state, both of which find the record by course and vid.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tv.1099_109901_标清");
		new FileOutputStream(file).close();
		store.insert(new DownloadInfo("tv.1099", "109901", "标清", 1, "已下线的课", "第1课", "", "老师", "10:00"));
		store.setFilePath("tv.1099", "109901", file.getPath(), "标清");
		store.updateState("tv.1099", "109901", DownloadInfo.DownloadState.StateFinish);
		mine = open(MineDownloadPartActivity.class, new Intent().putExtra("id", "tv.1099"));
		settle();
		parts = list(mine.get());
		assertEquals("已下线", info(parts, 0));
		parts.getChildAt(0).performClick();
		assertEquals("很抱歉，该视频下线，暂时无法观看",
				((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
		// Idles first so a start posted by the click would show up; none comes for a course the
		// service no longer lists.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, shadowOf(mine.get()).getNextStartedActivity());
	}
}
