/*
 * Robolectric tests that drive the app's course, live-room and class-chat screens end to end
 * against the Backend store and check what the screens show, the intents they start and the
 * records the store holds afterwards. Each test signs in through the login screen, moves between
 * screens with clicks, list taps and deep links, and lets time pass through the shared Screens
 * helper before each check. Helpers such as all, rows and tapRow find the shown views under the
 * top screen's decor view, so checks only see what is on screen. setUp resets the store and the IM
 * session before every test, and tearDown closes the screens afterwards.
 */
package yusi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.Backend;
import stubs.media.MediaSources;
import yusi.R;
import yusi.ui.widget.CustomRadioGroup2;
import android.support.design.widget.TabLayout;
import yusi.live.core.LiveRoomConfig;
import yusi.ui.impl.activity.AddCourseActivity;
import yusi.ui.impl.activity.BuyedVideoActivity;
import yusi.ui.impl.activity.ChatActivity;
import yusi.ui.impl.activity.ImagePreviewActivity;
import yusi.ui.impl.activity.PayedStudentsListActivity;
import yusi.ui.impl.activity.StudyRecordActivity;
import yusi.ui.impl.activity.CourseSettingActivity;
import yusi.ui.impl.activity.LiveActivity;
import yusi.ui.impl.activity.LiveSettingActivity;
import yusi.ui.impl.activity.LoginActivity;
import yusi.ui.impl.activity.MemberListActivity;
import yusi.ui.impl.activity.MainActivity;
import yusi.ui.impl.activity.MyAttentionActivity;
import yusi.ui.impl.activity.MyCourseActivity;
import yusi.ui.impl.activity.PayInfoActivity;
import yusi.ui.impl.activity.TeacherCourseActivity;
import yusi.ui.impl.activity.WatchReLiveActivity;
import media.util.WebUrlRouter;

/** Live classes, replays, a teacher's set-up and course pages, my, bought and followed courses. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON) // the app is made after the backend stand-in is up
public class LessonJobsTest {
    /**
     * Deep link opened with WebUrlRouter; its jump_parameter is a URL-encoded JSON object with a
     * tid, and it leads to the teacher course screen.
     */
    private static final String TEACHER_COURSE_LINK =
            "yusieduclass3://app/html?jump_type=teacher_course&jump_parameter=%7B%22tid%22%3A%2210002%22%7D";
    /**
     * A new helper is made in setUp for each test and closed in tearDown, so no screen outlives
     * its test.
     */
    private Screens screens;

    @Before
    public void setUp() throws Exception {
        // Resetting the store puts every record back to its starting state, so checks of stored
        // values, such as 50 coins in the wallet, hold whichever test ran before.
        Backend.start().store().reset();
        // Both callbacks are empty, so the result of the logout is ignored and setUp goes on
        // either way.
        com.tencent.TIMManager.getInstance().logout(new com.tencent.TIMCallBack() { // the IM server's messages start again too
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        screens = new Screens();
    }

    @After
    public void tearDown() {
        // Closes whatever the test opened through screens.
        screens.closeAll();
    }

    /**
     * Fills the login form and taps login, then lets 3000 ms pass so the sign-in can finish before
     * the caller checks the next screen.
     */
    private void signIn(String phone, String password) throws Exception {
        screens.start(LoginActivity.class);
        screens.<TextView>view(R.id.phone).setText(phone);
        screens.<TextView>view(R.id.password).setText(password);
        screens.view(R.id.login).performClick();
        screens.pass(3000);
    }

    /** The shown views under root whose id is id, in layout order. */
    private static List<View> all(View root, int id) {
        // Walks the tree depth first, parent before children, so the list order matches layout
        // order; a view is added only if it has the id and isShown() is true.
        List<View> out = new ArrayList<>();
        if (root.getId() == id && root.isShown()) {
            out.add(root);
        }
        // Leaf views end the recursion here; groups are searched child by child.
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(all(g.getChildAt(i), id));
            }
        }
        return out;
    }

    /** Signs in and opens the Mine tab of the main screen. */
    private void toMine(String phone, String password) throws Exception {
        // The MainActivity check comes first so that a failed sign-in fails here, not later on a
        // missing tab bar.
        signIn(phone, password);
        assertTrue(screens.top() instanceof MainActivity);
        // Tab index 3 is the Mine tab; selecting it and letting 1500 ms pass lets its content
        // load.
        screens.<TabLayout>view(R.id.tablayout).getTabAt(3).select();
        screens.pass(1500);
    }

    /** The rows of the shown list. */
    private int rows() {
        RecyclerView list = null;
        // When more than one list is shown, the last one in layout order wins.
        for (View v : all(screens.top().getWindow().getDecorView(), android.R.id.list)) {
            list = (RecyclerView) v;
        }
        // If no list with android.R.id.list is shown, list stays null and this throws a
        // NullPointerException; a shown view of that id that is not a RecyclerView throws a
        // ClassCastException in the loop.
        return list.getAdapter().getItemCount();
    }

    /** Picks the second option of the screen's live / video switch. */
    private void toVideoTab() throws Exception {
        // findViewById returns the first view with this id under the decor view;
        // setCheckAndNotify(1) picks index 1 and tells the switch's listeners, so the screen swaps
        // its list.
        screens.top().getWindow().getDecorView().<CustomRadioGroup2>findViewById(R.id.course_options).setCheckAndNotify(1);
        screens.pass(1500);
    }

    private void tapRow(int listPosition) throws Exception {
        // Same pick as in rows(): the last shown list, so a list in a front fragment wins over one
        // behind it; with none shown, get(-1) throws.
        List<View> shown = all(screens.top().getWindow().getDecorView(), android.R.id.list);
        RecyclerView list = (RecyclerView) shown.get(shown.size() - 1);
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // listPosition must be a row on screen.
        list.findViewHolderForAdapterPosition(listPosition).itemView.performClick();
        screens.pass(300);
    }

    @Test
    public void studentPutsATeachersLessonInTheCartAndGoesToPay() throws Exception {
        signIn("13800000001", "123456");
        WebUrlRouter.openUrl(screens.top(), TEACHER_COURSE_LINK);
        screens.pass(2000);
        assertTrue(screens.top() instanceof TeacherCourseActivity);

        screens.view(R.id.pay).performClick();
        // Paying with nothing chosen only shows a toast and leaves the screen in place.
        assertEquals("您还没有选择购买课程", ShadowToast.getTextOfLatestToast());

        // Row 1 is the second row of the shown list.
        tapRow(1); // the second course of the teacher opens: one lesson to buy
        all(screens.top().getWindow().getDecorView(), R.id.buy).get(0).performClick();
        // The total line reads 19.9 after one buy tap.
        assertEquals("合计：￥19.9", screens.<TextView>view(R.id.total_prices).getText().toString());
        screens.view(R.id.pay).performClick();
        screens.pass(500);

        Intent pay = screens.top().getIntent();
        assertTrue(screens.top() instanceof PayInfoActivity);
        // The pay screen gets its order through the intent: a type, the course id and the list of
        // chosen lesson ids.
        assertEquals(4, pay.getIntExtra("type", 0));
        assertEquals("501", pay.getStringExtra("crid"));
        assertEquals("[704]", pay.getStringArrayListExtra("csids").toString());
    }

    @Test
    public void boughtLessonsReplayPlaysAndTakesANote() throws Exception {
        // Installed before sign-in so that the replay screen finds its media sources when it
        // opens.
        MediaSources.install();
        signIn("13800000001", "123456");
        WebUrlRouter.openUrl(screens.top(), TEACHER_COURSE_LINK);
        screens.pass(2000);
        tapRow(0);
        all(screens.top().getWindow().getDecorView(), R.id.watch).get(0).performClick();
        screens.pass(1500);
        assertTrue(screens.top() instanceof WatchReLiveActivity);
        assertEquals("王老师", screens.<TextView>view(R.id.text_name).getText().toString());
        // Gives the replay screen's views surfaces to draw into.
        MediaSources.surfaces(screens.top().getWindow().getDecorView());
        TextView now = screens.view(R.id.relive_current_time);
        // Waits up to 2000 ms for the clock text to leave 00:00; the next line fails if it never
        // does.
        screens.passUntil(() -> !"00:00".equals(now.getText().toString()), 2000); // the replay's time moves
        assertNotEquals("00:00", now.getText().toString());
        assertEquals("30:00", screens.<TextView>view(R.id.relive_total_time).getText().toString());
        // GONE here means the waiting layer over the player has been taken away once playback
        // runs.
        assertEquals(View.GONE, screens.view(R.id.control_pre_wait).getVisibility());

        screens.view(R.id.relive_course_note).performClick();
        screens.pass(300);
        // The note form opens as a dialog, so its views are found on the latest dialog, not on the
        // top screen.
        android.app.Dialog note = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Committing an empty note is refused with a toast and the dialog stays, so the same
        // dialog is filled in and committed again.
        note.findViewById(R.id.note_dialog_commit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        note.<TextView>findViewById(R.id.note_dialog_et).setText("双手放松");
        note.findViewById(R.id.note_dialog_commit).performClick();
        screens.pass(300);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /** A finger down and up on the middle of v. */
    private static void touch(View v) {
        // Both events share one down time and event time, so the press lasts no time at all; the
        // voice test relies on that for its too-short toast.
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // The point is the centre of v in its own coordinates; a view not yet laid out has
            // width and height 0 and gets (0, 0).
            android.view.MotionEvent e = android.view.MotionEvent.obtain(now, now, action, v.getWidth() / 2f, v.getHeight() / 2f, 0);
            v.dispatchTouchEvent(e);
            // Each obtained event goes back to the pool once it has been dispatched.
            e.recycle();
        }
    }

    /** The lines of the live room's talk. */
    private List<String> talk() {
        // Lines are read from the adapter, not from child views, so rows scrolled off screen count
        // too.
        android.widget.ListView talk = screens.view(R.id.live_talk);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < talk.getAdapter().getCount(); i++) {
            // String.valueOf turns each item into text, which is what the live-room checks compare
            // against.
            lines.add(String.valueOf(talk.getAdapter().getItem(i)));
        }
        return lines;
    }

    /** Signs in and opens the user's first class group from the Classes tab. */
    private android.widget.ListView toClassChat(String phone, String password) throws Exception {
        signIn(phone, password);
        // Tab index 1 is the Classes tab.
        screens.<TabLayout>view(R.id.tablayout).getTabAt(1).select();
        screens.pass(1500);
        // Row 1 of the shown list opens the class group.
        tapRow(1);
        screens.pass(2000);
        assertTrue(screens.top() instanceof ChatActivity);
        // Returns the chat's message list, so callers can count the messages.
        return screens.view(R.id.list);
    }

    @Test
    public void studentsMessageGoesToTheClassGroupAndComesBackInItsHistory() throws Exception {
        android.widget.ListView chat = toClassChat("13800000001", "123456");
        // The group opens with 5 messages; sending one makes 6, and the new one sits at adapter
        // index 5.
        assertEquals(5, chat.getAdapter().getCount());
        screens.<TextView>view(R.id.et_chat).setText("老师，周五的课我会准时到");
        screens.view(R.id.btn_send).performClick();
        screens.pass(1000);
        assertEquals(6, chat.getAdapter().getCount());

        // Leaving and opening the group again reloads its history, so the check below reads the
        // message back from the history rather than from the list that sent it.
        screens.top().finish();
        screens.pass(300);
        tapRow(1);
        screens.pass(2000);
        chat = screens.view(R.id.list);
        yusi.chat.message.ChatItem mine = (yusi.chat.message.ChatItem) chat.getAdapter().getItem(5);
        assertTrue(mine.isSelf());
        // A text message holds its words in element 0 as a TIMTextElem.
        assertEquals("老师，周五的课我会准时到", ((com.tencent.TIMTextElem) mine.getMessage().getElement(0)).getText());
    }

    @Test
    public void voiceTooShortIsRefusedAndAPictureGoesThroughItsPreview() throws Exception {
        android.widget.ListView chat = toClassChat("13800000001", "123456");
        View voice = screens.view(R.id.btn_voice);
        // The press has no length (see touch), so the voice button refuses it with a toast.
        touch(voice);
        screens.pass(300);
        assertEquals("说话时间太短", ShadowToast.getTextOfLatestToast());

        // A 40 by 30 PNG is written to the cache dir to act as the picture the gallery hands back.
        java.io.File picture = new java.io.File(screens.top().getCacheDir(), "score.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ChatActivity activity = (ChatActivity) screens.top();
        activity.openGallery();
        // The gallery intent that openGallery started gets a RESULT_OK answer holding the file's
        // Uri, as if the user had picked the picture.
        org.robolectric.Shadows.shadowOf(activity).receiveResult(
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture)));
        screens.pass(500);
        assertTrue(screens.top() instanceof ImagePreviewActivity);
        android.view.ViewGroup title = screens.view(R.id.imagePreviewTitle);
        // The last child of the preview's title bar is the send button.
        title.getChildAt(title.getChildCount() - 1).performClick(); // send: the preview's result goes back to the chat
        screens.pass(1000);
        // The chat list still has 5 messages from history, and the picture adds the sixth at index
        // 5.
        assertEquals(6, chat.getAdapter().getCount());
        assertTrue(chat.getAdapter().getItem(5) instanceof yusi.chat.message.ImageMessage);
    }

    @Test
    public void teacherSeesTheClassStudentsAndAStudentsRecord() throws Exception {
        toClassChat("13800000002", "654321");
        ChatActivity chat = (ChatActivity) screens.top();
        // The menu item is passed straight to onOptionsItemSelected, with no menu inflated; the
        // popup it shows is then fetched from the application shadow.
        chat.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.item_more));
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.pay_student_list).performClick();
        screens.pass(1500);
        assertTrue(screens.top() instanceof PayedStudentsListActivity);
        // 3 students are listed; tapping the first opens their record, which holds 1 row.
        assertEquals(3, rows());
        tapRow(0);
        screens.pass(1500);
        assertTrue(screens.top() instanceof StudyRecordActivity);
        assertEquals(1, rows());
    }

    @Test
    public void viewerTalksAndGivesTheTeacherAGiftPaidInCoins() throws Exception {
        toMine("13800000001", "123456");
        screens.view(R.id.btn_payed).performClick();
        screens.pass(2000);
        tapRow(0);
        screens.pass(1500);
        assertTrue(screens.top() instanceof LiveActivity);
        assertEquals("王老师", screens.<TextView>view(R.id.live_teacher_name).getText().toString());
        // This viewer is signed in, yet the room still offers the lesson for sale.
        assertEquals("购买本节 ￥9.9", screens.<TextView>view(R.id.live_buy).getText().toString());

        screens.<TextView>view(R.id.input).setText("老师好");
        screens.view(R.id.send).performClick();
        screens.pass(1000);
        // A sent line shows as the sender's name, a colon and the text.
        assertEquals("[小艺：老师好]", talk().toString());

        screens.view(R.id.live_gift).performClick();
        screens.pass(1500);
        List<View> gifts = all(screens.top().getWindow().getDecorView(), R.id.icon);
        // Gift icons are children of the touchable cells, so the touch goes to the parent; the
        // cell at index 7 costs more coins than the 50 the wallet starts with.
        touch((View) gifts.get(7).getParent()); // 66 coins, with 50
        assertEquals("您的鲸币数量不足", ShadowToast.getTextOfLatestToast());
        touch((View) gifts.get(0).getParent());
        screens.pass(1500);
        assertEquals("鲸币：49", screens.<TextView>view(R.id.live_coins).getText().toString());
        assertEquals("小艺 送给老师 鲜花", talk().get(1));
        assertEquals(49, Backend.start().store().records("phone_wallets").get(0).get("jingbi").getAsInt());
    }

    @Test
    public void aFingerLiftedOffTheGiftSendsNoGift() throws Exception {
        toMine("13800000001", "123456");
        screens.view(R.id.btn_payed).performClick();
        screens.pass(2000);
        tapRow(0);
        screens.pass(1500);
        screens.view(R.id.live_gift).performClick();
        screens.pass(1500);
        View flower = (View) all(screens.top().getWindow().getDecorView(), R.id.icon).get(0).getParent();
        long now = android.os.SystemClock.uptimeMillis();
        // The finger goes down at the centre of the flower's cell.
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, flower.getWidth() / 2f, flower.getHeight() / 2f, 0);
        flower.dispatchTouchEvent(down);
        // The finger lifts 300 ms later at y = -height, which is above the cell.
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 300, android.view.MotionEvent.ACTION_UP, flower.getWidth() / 2f, -flower.getHeight(), 0);
        flower.dispatchTouchEvent(up); // the finger slid off the flower before it was lifted
        screens.pass(1500);
        // Both the shown count and the stored wallet still read 50, so no coins were taken.
        assertEquals("鲸币：50", screens.<TextView>view(R.id.live_coins).getText().toString());
        assertEquals(50, Backend.start().store().records("phone_wallets").get(0).get("jingbi").getAsInt());
    }

    @Test
    public void hostBeatsEveryMinuteAndBansAMember() throws Exception {
        toLiveSetting();
        screens.view(R.id.item_to_live).performClick();
        screens.pass(2000);
        assertTrue(screens.top() instanceof LiveActivity);
        // Record 1 of the lesson table is the lesson that was started; its beat count is 1 as soon
        // as the room opens.
        assertEquals(1, Backend.start().store().records("phone_live_lessons").get(1).get("beats").getAsInt()); // at once
        // Moving the main looper on by 61 seconds runs the minute timer once, so beats goes from 1
        // to 2.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        screens.pass(1000);
        assertEquals(2, Backend.start().store().records("phone_live_lessons").get(1).get("beats").getAsInt());

        screens.view(R.id.live_members).performClick();
        screens.pass(1500);
        assertTrue(screens.top() instanceof MemberListActivity);
        // Typing in the search field filters the member list; the wait lets the search finish
        // before the ban button is tapped.
        screens.<TextView>view(R.id.info).setText("小艺");
        screens.pass(1500);
        screens.view(R.id.jinyan).performClick();
        screens.pass(1000);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        screens.top().finish();
        screens.pass(500);
        // Once the member list closes, the live room's talk holds just the ban notice for the
        // banned member's IM id.
        assertEquals("[im_10001 已被禁言]", talk().toString());
    }

    @Test
    public void liveRoomAsksASignedOutUserToSignIn() throws Exception {
        // No one is signed in, because setUp reset the store, so the live room hands over to the
        // login screen.
        screens.start(LiveActivity.class).pass(500);
        assertTrue(screens.top() instanceof LoginActivity);
    }

    /** The text of the snackbar the screen shows now. */
    private String snackbar() {
        // Reads the text view inside the design library's Snackbar, found by its id under the top
        // screen.
        return screens.<TextView>view(android.support.design.R.id.snackbar_text).getText().toString();
    }

    private void toLiveSetting() throws Exception {
        // Signs in with the teacher account, which the tests treat as certified.
        signIn("13800000002", "654321");
        screens.view(R.id.main_btn).performClick();
        // the room's lessons come as a list, once the room's data is in
        screens.passUntil(() -> screens.view(R.id.item_to_live) != null, 2500);
        assertTrue(screens.top() instanceof LiveSettingActivity);
    }

    @Test
    public void certifiedTeacherSetsUpTheRoomAndStartsTheNextLesson() throws Exception {
        toLiveSetting();
        // The form opens filled from the stored room and its next lesson.
        assertEquals("王老师钢琴直播间", screens.<TextView>view(R.id.et_live_name).getText().toString());
        assertEquals("钢琴", screens.<TextView>view(R.id.live_major).getText().toString());
        assertEquals("节奏与节拍", screens.<TextView>view(R.id.item_et_course_name).getText().toString());

        screens.<TextView>view(R.id.et_live_name).setText("");
        // An empty room name is refused with a snackbar and no room is started.
        screens.view(R.id.btn_start_live).performClick();
        screens.pass(300);
        assertEquals("直播间名不能为空", snackbar());

        screens.<TextView>view(R.id.et_live_name).setText("王老师的琴房");
        screens.view(R.id.item_to_live).performClick();
        screens.pass(2000);
        assertTrue(screens.top() instanceof LiveActivity);
        // The started room gets id_status 1 in its intent, and LiveRoomConfig holds the next
        // lesson's id.
        assertEquals(1, screens.top().getIntent().getIntExtra("id_status", 0));
        assertEquals(702, LiveRoomConfig.getCsid());
        // Starting the lesson also saved the room name typed just before into the first stored
        // room record.
        assertEquals("王老师的琴房", Backend.start().store().records("phone_lives").get(0).get("title").getAsString());
    }

    @Test
    public void teachersScheduleIsSavedAndAnEmptyLessonNameRefused() throws Exception {
        toLiveSetting();
        screens.view(R.id.btn_chart_setting).performClick();
        screens.pass(1500);
        assertTrue(screens.top() instanceof CourseSettingActivity);
        // The first lesson-name field on the schedule screen is the one edited.
        TextView name = (TextView) all(screens.top().getWindow().getDecorView(), R.id.course_name).get(0);
        name.setText("");
        screens.view(R.id.btn_save).performClick();
        screens.pass(1000);
        assertEquals("请填写课程名称", snackbar());

        name.setText("认识五线谱与谱号");
        screens.view(R.id.btn_save).performClick();
        screens.pass(1500);
        assertEquals("保存成功", snackbar());
        // Saving writes the new name to the first stored lesson record.
        assertEquals("认识五线谱与谱号", Backend.start().store().records("phone_live_lessons").get(0).get("title").getAsString());
    }

    @Test
    public void anAddedLessonIsInsertedAboveTheAddButton() throws Exception {
        toLiveSetting();
        screens.view(R.id.btn_chart_setting).performClick();
        screens.pass(1500);
        RecyclerView list = screens.view(android.R.id.list);
        List<Integer> inserted = new ArrayList<>();
        // The observer records the start position of each insert, so the check sees where the new
        // row went and how many inserts there were.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start);
            }
        });
        screens.view(R.id.btn_add_new_course).performClick();
        screens.pass(300);
        // The last row is the add button, so a new row inserted just above it ends at itemCount -
        // 2; with 3 lessons plus the button, e.g., the new row is at 3 and itemCount is 5.
        assertEquals(java.util.Collections.singletonList(list.getAdapter().getItemCount() - 2), inserted);
    }

    @Test
    public void teacherAddsACourseAndStaysSignedIn() throws Exception {
        toLiveSetting();
        screens.view(R.id.btn_select_course).performClick();
        screens.pass(1500);
        assertTrue(screens.top() instanceof AddCourseActivity);
        // The teacher starts with 2 courses.
        assertEquals(2, rows());
        screens.view(R.id.btn_add_new_course).performClick();
        screens.pass(500);
        List<View> inputs = all(screens.top().getWindow().getDecorView(), R.id.et_input_course_name);
        ((TextView) inputs.get(inputs.size() - 1)).setText("视唱练耳直播课");
        screens.view(R.id.btn_confirm).performClick();
        screens.pass(1500);
        assertEquals(3, rows());
        // Adding a course leaves the teacher signed in.
        assertTrue(!media.util.LoginUtil.isNotLoggedIn());
    }

    @Test
    public void certifiedTeacherSeesOwnLiveRoomAndVideoCourses() throws Exception {
        toMine("13800000002", "654321");
        screens.view(R.id.btn_myvideo).performClick();
        screens.pass(2000);
        assertTrue(screens.top() instanceof MyCourseActivity);
        // The live tab shows 1 row and the video tab 2.
        assertEquals(1, rows());
        toVideoTab();
        assertEquals(2, rows());
    }

    @Test
    public void myCoursesSwitchToVideoCoursesAfterThePhoneTurns() throws Exception {
        signIn("13800000002", "654321");
        // The screen is built straight from Robolectric so the test can recreate it through its
        // controller.
        org.robolectric.android.controller.ActivityController<MyCourseActivity> courses =
                org.robolectric.Robolectric.buildActivity(MyCourseActivity.class).setup();
        screens.pass(2000);
        courses.recreate(); // turning the phone makes the screen anew from its saved state
        screens.pass(1500);
        View root = courses.get().getWindow().getDecorView();
        root.<CustomRadioGroup2>findViewById(R.id.course_options).setCheckAndNotify(1);
        screens.pass(1500);
        List<View> lists = all(root, android.R.id.list);
        // After recreate exactly one list is shown, with the 2 video courses.
        assertEquals(1, lists.size());
        assertEquals(2, ((RecyclerView) lists.get(0)).getAdapter().getItemCount());
        // Takes down the activity this test built itself.
        courses.pause().stop().destroy();
    }

    @Test
    public void myCoursesRowIsForCertifiedTeachersOnly() throws Exception {
        toMine("13800000001", "123456");
        assertEquals(View.GONE, screens.view(R.id.btn_myvideo).getVisibility());
    }

    @Test
    public void studentSeesBoughtLiveRoomsAndVideoCourses() throws Exception {
        toMine("13800000001", "123456");
        screens.view(R.id.btn_payed).performClick();
        screens.pass(2000);
        assertTrue(screens.top() instanceof BuyedVideoActivity);
        // 2 bought live rooms, then 2 bought video courses on the other tab.
        assertEquals(2, rows());
        toVideoTab();
        assertEquals(2, rows());
        screens.top().getWindow().getDecorView().<CustomRadioGroup2>findViewById(R.id.course_options).setCheckAndNotify(0);
        screens.pass(1500);
        assertEquals(2, ((BuyedVideoActivity) screens.top()).getSupportFragmentManager().getFragments().size()); // the live list comes back, not a second one
    }

    @Test
    public void nothingBoughtOffersToFindACourse() throws Exception {
        toMine("13800000002", "654321");
        screens.view(R.id.btn_payed).performClick();
        screens.pass(2000);
        // The teacher account has bought nothing, so the bought-courses screen shows its empty
        // state.
        assertEquals("没有购买过直播课", screens.<TextView>view(R.id.reason_2).getText().toString());
        assertTrue(screens.view(R.id.emptyView).isShown()); // the one empty state, over the list
        assertEquals(0, all(screens.top().getWindow().getDecorView(), android.R.id.empty).size());
    }

    @Test
    public void studentSeesFollowedRoomsAndCourses() throws Exception {
        toMine("13800000001", "123456");
        screens.view(R.id.my_collect_course).performClick();
        screens.pass(2000);
        assertTrue(screens.top() instanceof MyAttentionActivity);
        // The followed list holds 4 rows, rooms and courses together.
        assertEquals(4, rows());
    }
}
