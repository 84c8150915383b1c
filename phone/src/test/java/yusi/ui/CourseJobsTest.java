/*
 * Exercises the course page end to end: playback and lesson switching, clarity fallback, paid
 * lessons, resume points, play-address retries, comments, replies and danmaku, in-video exercises,
 * and downloads played offline. setUp resets the Backend store, installs MediaSources and clears
 * four static singleton fields by reflection, so each test's DAOs and session bind to its own
 * application; tearDown closes every screen and detaches the Backend log. Helpers find and tap
 * shown text anywhere in a view tree, list the views of shown popup windows through
 * WindowManagerGlobal, and capture Backend's log while a block runs, so tests can count the
 * requests the app made.
 */
package yusi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.JsonObject;
import de.greenrobot.event.EventBus;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.Backend;
import stubs.media.MediaSources;
import video.player.MediaController2;
import video.player.VideoView;
import yusi.R;
import yusi.data.db.download.CacheUtil;
import yusi.data.db.download.DownloadInfo;
import yusi.data.db.download.DownloadInfoDao;
import yusi.data.db.exercise.ExerciseAnswerDao;
import yusi.live.session.UserSession;
import yusi.ui.impl.activity.CourseDetailsActivity;
import yusi.ui.impl.activity.DownloadPlayActivity;
import yusi.ui.impl.activity.ExerciseActivity;
import yusi.ui.impl.activity.LoginActivity;
import yusi.ui.impl.activity.MineDownloadActivity;
import yusi.ui.impl.activity.MineDownloadPartActivity;
import yusi.ui.impl.activity.PayInfoActivity;
import yusi.ui.impl.activity.SendReplyActivity;

/** Course page and playback, comments and danmaku, in-video exercises, downloads. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON) // the app is made after the backend stand-in is up
@Config(qualifiers = "w360dp-h1280dp") // a tall phone: the lists show all their rows
public class CourseJobsTest {
    private Screens screens;
    /**
     * The current test's Robolectric application, used to start activities from outside a screen
     * and to fetch the DAOs.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        Backend.start().store().reset();
        MediaSources.install();
        // the app's singletons keep the first test's application: each test starts with its own
        for (Class<?> c : new Class<?>[] {DownloadInfoDao.class, ExerciseAnswerDao.class, UserSession.class, CacheUtil.class}) {
            // CacheUtil keeps its singleton in mInstance and the other three classes keep theirs
            // in instance. All of these fields are static, so set(null, null) clears them.
            Field f = c.getDeclaredField(c == CacheUtil.class ? "mInstance" : "instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.closeAll();
        Backend.log = null;
    }

    private void signIn() throws Exception {
        screens.start(LoginActivity.class);
        screens.<TextView>view(R.id.phone).setText("13800000001");
        screens.<TextView>view(R.id.password).setText("123456");
        screens.view(R.id.login).performClick();
        // Waits 3 seconds for the session and login answers before the test goes on.
        screens.pass(3000);
    }

    /** Opens a course page as a course card's link does, and lets its video area get its surface. */
    private CourseDetailsActivity openCourse(String id) throws Exception {
        // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is required.
        app.startActivity(new Intent(app, CourseDetailsActivity.class).putExtra("id", id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        screens.pass(2000);
        MediaSources.surfaces(screens.top().getWindow().getDecorView());
        return (CourseDetailsActivity) screens.top();
    }

    private String videoTitle() {
        return screens.<TextView>view(R.id.video_title).getText().toString();
    }

    /** Taps the shown view reading text (the nearest clickable view holding it) under root. */
    private static void tap(View root, String text) {
        View target = find(root, text);
        // Walks up from the text view to its first clickable ancestor, so that tapping a row's
        // label reaches the row. If no ancestor is clickable, the topmost View ancestor is
        // clicked.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    private static View find(View root, String text) {
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) {
            // contentEquals compares against the CharSequence as it is shown, spanned text
            // included, without calling toString.
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        // On failure, the message lists every text view's text and marks the hidden ones, showing
        // what the screen did hold.
        StringBuilder b = new StringBuilder();
        for (View v : all) {
            if (v instanceof TextView) {
                b.append(" [").append(((TextView) v).getText()).append(v.isShown() ? "" : " hidden").append("]");
            }
        }
        throw new AssertionError("no shown view reads " + text + ":" + b);
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The views of the shown popup windows. */
    private static List<View> popups() throws Exception {
        // Reads the private mViews list of the WindowManagerGlobal singleton by reflection.
        // PopupWindow content sits in a PopupDecorView, so filtering by that class name and
        // isShown leaves the open popups, in the order they were added.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field f = global.getDeclaredField("mViews");
        f.setAccessible(true);
        List<View> out = new ArrayList<>();
        for (Object v : (List<?>) f.get(global.getMethod("getInstance").invoke(null))) {
            if (v.getClass().getName().endsWith("PopupDecorView") && ((View) v).isShown()) {
                out.add((View) v);
            }
        }
        return out;
    }

    private List<String> backendLines(Runnable during) throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Backend writes its log to this stream while it is set. It is cleared afterwards; if
        // during throws, it stays set until tearDown clears it.
        Backend.log = new PrintStream(log, true, "UTF-8");
        during.run();
        Backend.log = null;
        List<String> lines = new ArrayList<>();
        // Splits the log on newlines and trims each line, so counts of request paths work on whole
        // lines.
        for (String l : log.toString("UTF-8").split("\n")) {
            lines.add(l.trim());
        }
        return lines;
    }

    // ---- course page and playback

    @Test
    public void coursePagePlaysFreeLessonsAndAsksToBuyAPaidOne() throws Exception {
        signIn();
        openCourse("3001");
        assertEquals("钢琴入门十二讲", screens.<TextView>view(R.id.detail_title).getText().toString());
        // play starts the first lesson and next moves to the second; playback must go on without
        // another play.
        screens.view(R.id.play).performClick();
        screens.pass(1500);
        // The same VideoView is kept across lessons and checked again after next.
        VideoView video = screens.view(R.id.video);
        assertTrue(video.isPlaying());
        assertEquals("第一讲 坐姿与手型", videoTitle());
        screens.view(R.id.next).performClick();
        screens.pass(1500);
        assertEquals("第二讲 认识键盘", videoTitle());
        assertTrue(video.isPlaying());

        // Page 1 of the pager lists the lessons. Tapping the paid third lesson must show the buy
        // dialog, found by its tag, and leave the second lesson playing.
        screens.<ViewPager>view(R.id.viewpager).setCurrentItem(1, false);
        screens.pass(300);
        tap(screens.top().getWindow().getDecorView(), "3. 第三讲 五指练习");
        screens.pass(300);
        DialogFragment buy = (DialogFragment) ((FragmentActivity) screens.top()).getSupportFragmentManager().findFragmentByTag("dialog_buy_confirm");
        assertNotNull(buy);
        assertTrue(buy.isVisible());
        assertEquals("第二讲 认识键盘", videoTitle());
        buy.getDialog().findViewById(R.id.buy).performClick();
        screens.pass(1000);
        Activity pay = screens.top();
        assertTrue(pay instanceof PayInfoActivity);
        // The pay screen must receive type 1 and the course id as tvid.
        assertEquals(1, pay.getIntent().getIntExtra("type", 0));
        assertEquals("3001", pay.getIntent().getStringExtra("tvid"));
    }

    @Test
    public void aClarityTheNextLessonLacksFallsBackToHighDefinition() throws Exception {
        signIn();
        openCourse("3001");
        screens.view(R.id.play).performClick();
        screens.pass(1500);
        screens.view(R.id.clarity).performClick();
        screens.pass(300);
        // Item 1 is picked from the list in the first shown popup.
        android.widget.ListView choices = popups().get(0).findViewById(R.id.list);
        choices.performItemClick(null, 1, 1); // 高清, 超清: the current 标清 is not offered
        screens.pass(1500);
        assertEquals("超清", screens.<TextView>view(R.id.clarity).getText().toString());
        screens.view(R.id.next).performClick(); // the second lesson comes in 标清 and 高清 only
        screens.pass(1500);
        assertEquals("第二讲 认识键盘", videoTitle());
        // The next lesson lacks the chosen clarity, so the label must fall back to high
        // definition.
        assertEquals("高清", screens.<TextView>view(R.id.clarity).getText().toString());
    }

    @Test
    public void aPaidLessonOfAnUnboughtCourseAsksForSignInFirst() throws Exception {
        openCourse("3002");
        // Posts PlayRequestEvent(1, null) as the player would, with no one signed in; the page
        // must open LoginActivity.
        EventBus.getDefault().post(new MediaController2.PlayRequestEvent(1, null));
        screens.pass(500);
        assertTrue(screens.top() instanceof LoginActivity);
    }

    @Test
    public void theLessonResumesWhereTheLastWatchRecordLeftIt() throws Exception {
        signIn();
        // A watch record for user 10001 on lesson 30012 stopped at 95 of 360. Playing must pick
        // that lesson and seek to at least 95000 ms.
        JsonObject w = new JsonObject();
        w.addProperty("userid", "10001");
        w.addProperty("tvid", "3001");
        w.addProperty("vid", "30012");
        w.addProperty("time", 95);
        w.addProperty("duration", 360);
        w.addProperty("watchtime", "2024-05-01 10:00:00");
        Backend.start().store().records("phone_watch_times").add(w);
        openCourse("3001");
        screens.view(R.id.play).performClick();
        screens.pass(1500);
        assertEquals("第二讲 认识键盘", videoTitle());
        assertTrue(screens.<VideoView>view(R.id.video).getCurrentPosition() >= 95000);
    }

    @Test
    public void aPlayAddressThatFailsIsAskedForThreeTimesMoreThenGivenUp() throws Exception {
        openCourse("3001");
        // the course's first lesson goes away after the page is shown: its play address is refused
        JsonObject course = Backend.start().store().records("phone_courses").get(0);
        // Changing video_id after the page has loaded makes the play address request fail. The log
        // must then show four requests to mobile3/index/video, the first plus three more, followed
        // by the network error toast and no playback.
        course.getAsJsonArray("videos").get(0).getAsJsonObject().addProperty("video_id", "gone");
        List<String> lines = backendLines(() -> {
            screens.view(R.id.play).performClick();
            try {
                // Wrapped because a Runnable cannot throw the checked exception that pass
                // declares.
                screens.pass(6000);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(4, lines.stream().filter(l -> l.contains("mobile3/index/video")).count());
        assertEquals(app.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
        assertFalse(screens.<VideoView>view(R.id.video).isPlaying());
    }

    // ---- comments and danmaku

    @Test
    public void aCommentAndAReplyAreKeptAndListed() throws Exception {
        signIn();
        openCourse("3001");
        // Page 2 of the pager holds the comments and their reply box.
        screens.<ViewPager>view(R.id.viewpager).setCurrentItem(2, false);
        screens.pass(1000);
        screens.<TextView>view(R.id.reply).setText("跟着练了三天，手腕放松多了");
        screens.view(R.id.send).performClick();
        screens.pass(1500);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // Tapping an existing reply addresses the next message to that comment's author. The hint
        // must change, and the stored reply must carry reply_uid 10002.
        tap(screens.top().getWindow().getDecorView(), "回复微信学员：坚持每天练十分钟，效果会更好。");
        assertEquals("回复王老师：", screens.<TextView>view(R.id.reply).getHint().toString());
        screens.<TextView>view(R.id.reply).setText("谢谢老师");
        screens.view(R.id.send).performClick();
        screens.pass(1500);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> comments = Backend.start().store().records("phone_course_comments");
        JsonObject reply = comments.get(comments.size() - 1);
        assertEquals("谢谢老师", reply.get("content").getAsString());
        assertEquals(10002, reply.get("reply_uid").getAsInt());
        // The new reply must be listed with its prefix in the refreshed view tree.
        assertNotNull(find(screens.top().getWindow().getDecorView(), "回复王老师：谢谢老师"));
    }

    @Test
    public void aCommentWithAnUnclosedImageTagKeepsTheListShown() throws Exception {
        signIn();
        openCourse("3001");
        screens.<ViewPager>view(R.id.viewpager).setCurrentItem(2, false);
        screens.pass(1000);
        // An opening [img] with no closing tag must not break the list: the older comment and the
        // text before the tag must both stay shown.
        screens.<TextView>view(R.id.reply).setText("手型照片[img]稍后补上");
        screens.view(R.id.send).performClick();
        screens.pass(1500);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(find(screens.top().getWindow().getDecorView(), "回复微信学员：坚持每天练十分钟，效果会更好。"));
        assertNotNull(find(screens.top().getWindow().getDecorView(), "手型照片"));
    }

    @Test
    public void sendingACommentSignedOutOpensSignIn() throws Exception {
        openCourse("3001");
        screens.<ViewPager>view(R.id.viewpager).setCurrentItem(2, false);
        screens.pass(500);
        screens.<TextView>view(R.id.reply).setText("好课");
        screens.view(R.id.send).performClick();
        screens.pass(500);
        assertTrue(screens.top() instanceof LoginActivity);
        // The store still holds only its three initial comments, so nothing was sent before
        // sign-in.
        assertEquals(3, Backend.start().store().records("phone_course_comments").size());
    }

    @Test
    public void aDanmakuSentDuringALessonIsKeptAtItsPlace() throws Exception {
        signIn();
        openCourse("3001");
        screens.view(R.id.play).performClick();
        screens.pass(2500);
        // A PlaybackEvent posted through EventBus opens SendReplyActivity. The saved barrage must
        // carry the first lesson's id and a ts of at least 1000 after 2.5 seconds of play.
        EventBus.getDefault().post(new MediaController2.PlaybackEvent());
        screens.pass(300);
        assertTrue(screens.top() instanceof SendReplyActivity);
        screens.<TextView>view(R.id.reply).setText("太实用了");
        screens.view(R.id.send).performClick();
        screens.pass(1000);
        JsonObject sent = null;
        // Keeps the last record with the sent text, in case the store already held one with it.
        for (JsonObject b : Backend.start().store().records("phone_barrages")) {
            if (b.get("content").getAsString().equals("太实用了")) {
                sent = b;
            }
        }
        assertNotNull(sent);
        assertEquals("30011", sent.get("id").getAsString());
        assertTrue(sent.get("ts").getAsInt() >= 1000);
    }

    // ---- exercises

    @Test
    public void anExerciseChosenFromThePlayerIsAnsweredAndRemembered() throws Exception {
        openCourse("3001");
        screens.view(R.id.play).performClick();
        screens.pass(1500);
        screens.view(R.id.exercise).performClick();
        screens.pass(300);
        // The exercise list appears as a popup, and its first question opens ExerciseActivity.
        tap(popups().get(0), "1. 弹琴时手腕应当怎样？");
        screens.pass(500);
        assertTrue(screens.top() instanceof ExerciseActivity);
        // findAnswer gives the row text with its letter prefix, which tap needs in order to match
        // exactly.
        tap(screens.top().getWindow().getDecorView(), findAnswer("自然放平"));
        screens.pass(300);
        assertEquals("回答正确", screens.<TextView>view(R.id.tip).getText().toString());
        assertTrue(ExerciseAnswerDao.getInstance(app).isRight("3001", "30011", "301101"));
    }

    /** The shown answer row's text for an answer (rows are shuffled: "B. 自然放平"). */
    private String findAnswer(String answer) {
        List<View> all = new ArrayList<>();
        collect(screens.top().getWindow().getDecorView(), all);
        for (View v : all) {
            // Matches the ". " separator plus the answer at the end of the text, so any letter
            // prefix fits.
            if (v instanceof TextView && ((TextView) v).getText().toString().endsWith(". " + answer)) {
                return ((TextView) v).getText().toString();
            }
        }
        throw new AssertionError("no answer " + answer);
    }

    @Test
    public void anExerciseOpensByItselfAtItsMarkOnceAndAWrongAnswerIsKept() throws Exception {
        // With setPlayerExercise(1), a position of 8000 opens nothing, while 5300 opens the
        // exercise at start_index 0.
        media.util.AppSettings.setPlayerExercise(1);
        openCourse("3001");
        screens.view(R.id.play).performClick();
        screens.pass(1500);
        EventBus.getDefault().post(new MediaController2.PositionEvent(8000));
        screens.pass(300);
        assertTrue(screens.top() instanceof CourseDetailsActivity);
        EventBus.getDefault().post(new MediaController2.PositionEvent(5300));
        screens.pass(500);
        assertTrue(screens.top() instanceof ExerciseActivity);
        assertEquals(0, screens.top().getIntent().getIntExtra("start_index", -1));
        tap(screens.top().getWindow().getDecorView(), findAnswer("高高抬起"));
        screens.pass(4500); // a single exercise closes itself
        assertTrue(screens.top() instanceof CourseDetailsActivity);
        assertTrue(ExerciseAnswerDao.getInstance(app).isWrong("3001", "30011", "301101"));
        // Once the exercise is answered, passing its mark again at 5100 must not reopen it.
        EventBus.getDefault().post(new MediaController2.PositionEvent(5100));
        screens.pass(300);
        assertTrue(screens.top() instanceof CourseDetailsActivity);
    }

    // ---- downloads and offline play

    @Test
    public void aDownloadedLessonPlaysOfflineFromMyDownloads() throws Exception {
        signIn();
        openCourse("3001");
        screens.view(R.id.play).performClick();
        screens.pass(1500);
        screens.view(R.id.download).performClick();
        screens.pass(3000);
        DownloadInfo info = DownloadInfoDao.getInstance(app).getInfo("3001", "30011");
        // After the download button, the record must be finished and CacheUtil must find it with
        // its clarity.
        assertEquals(DownloadInfo.DownloadState.StateFinish, info.state);
        assertNotNull(CacheUtil.instance().getDownloadInfoWithClarity("3001", "30011"));

        // offline: no request reaches a server from here on (the next test's Backend.start() points back at it)
        System.setProperty("http.proxyPort", "1");
        System.setProperty("https.proxyPort", "1");
        // With both proxy ports set to 1, further network calls fail, so the play from My
        // Downloads must come from the saved file.
        screens.start(MineDownloadActivity.class).pass(1500);
        tap(screens.top().getWindow().getDecorView(), "钢琴入门十二讲");
        screens.pass(1500);
        assertTrue(screens.top() instanceof MineDownloadPartActivity);
        tap(screens.top().getWindow().getDecorView(), "第1集 第一讲 坐姿与手型");
        screens.pass(500);
        assertTrue(screens.top() instanceof DownloadPlayActivity);
        MediaSources.surfaces(screens.top().getWindow().getDecorView());
        screens.pass(1500);
        // surfaces is called again for the offline player's own view tree before playback is
        // checked.
        assertTrue(screens.<VideoView>view(R.id.video).isPlaying());
        assertEquals("第一讲 坐姿与手型", videoTitle());
    }

    @Test
    public void aPausedLessonNoLongerShowsAsDownloadingInMyDownloads() throws Exception {
        signIn();
        DownloadInfoDao dao = DownloadInfoDao.getInstance(app);
        // Two records are stored and one is marked downloading. Its row must show the episode and
        // a zero rate, and after the pause the waiting text.
        dao.insertInfo(new DownloadInfo("3001", "30011", "sd", 1, "钢琴入门十二讲", "第一讲 坐姿与手型", "", "王老师", "05:00"));
        dao.insertInfo(new DownloadInfo("3001", "30012", "sd", 2, "钢琴入门十二讲", "第二讲 音阶", "", "王老师", "06:00"));
        dao.updateState("3001", "30011", DownloadInfo.DownloadState.StateDownloading);
        screens.start(MineDownloadActivity.class).pass(1500);
        assertEquals("第1集 0B/s", screens.<TextView>view(R.id.state_info).getText().toString());
        dao.updateState("3001", "30011", DownloadInfo.DownloadState.StatePause);
        // There is no manual refresh: the list must notice the state change in the database within
        // 1.5 seconds.
        screens.pass(1500);
        assertEquals("等待中", screens.<TextView>view(R.id.state_info).getText().toString());
    }

    @Test
    public void aLessonPausedWhileMyDownloadsWasCoveredShowsAsWaitingOnReturn() throws Exception {
        signIn();
        DownloadInfoDao dao = DownloadInfoDao.getInstance(app);
        dao.insertInfo(new DownloadInfo("3001", "30011", "sd", 1, "钢琴入门十二讲", "第一讲 坐姿与手型", "", "王老师", "05:00"));
        dao.updateState("3001", "30011", DownloadInfo.DownloadState.StateDownloading);
        // Built with its own controller so that its lifecycle can be paused and resumed from the
        // test.
        org.robolectric.android.controller.ActivityController<MineDownloadActivity> downloads =
                org.robolectric.Robolectric.buildActivity(MineDownloadActivity.class).setup();
        screens.pass(1500);
        TextView state = downloads.get().findViewById(R.id.state_info);
        assertEquals("第1集 0B/s", state.getText().toString());
        downloads.pause(); // a dialog over the screen
        dao.updateState("3001", "30011", DownloadInfo.DownloadState.StatePause);
        // The state changes while the screen is paused. After resume the row must show waiting, so
        // the screen has to pick up the change it missed.
        screens.pass(1500);
        downloads.resume();
        screens.pass(300);
        assertEquals("等待中", ((TextView) downloads.get().findViewById(R.id.state_info)).getText().toString());
        // Ends the controller's lifecycle before tearDown runs.
        downloads.pause().stop().destroy();
    }

    @Test
    public void aPaidLessonKeptFromAnEndedPurchaseAsksToBuyOrJoinVip() throws Exception {
        signIn();
        DownloadInfo kept = new DownloadInfo("3001", "30013", "sd", 3, "钢琴入门十二讲", "第三讲 五指练习", "", "王老师", "07:00");
        DownloadInfoDao.getInstance(app).insertInfo(kept); // checks the course's rights with the backend
        DownloadInfoDao.getInstance(app).updateState("3001", "30013", DownloadInfo.DownloadState.StateFinish);
        // Gives the rights check time to answer before the episode list opens.
        screens.pass(1500);
        app.startActivity(new Intent(app, MineDownloadPartActivity.class).putExtra("id", "3001").putExtra("title", "钢琴入门十二讲")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        screens.pass(1500);
        tap(screens.top().getWindow().getDecorView(), "第3集 第三讲 五指练习");
        screens.pass(300);
        AlertDialog expired = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(expired.isShowing());
        // Tapping the finished but paid episode must show the expired dialog and keep the episode
        // list on top.
        assertEquals("该视频已过期，请重新购买或者开通VIP", ((TextView) expired.findViewById(android.R.id.message)).getText().toString());
        assertTrue(screens.top() instanceof MineDownloadPartActivity);
    }
}
