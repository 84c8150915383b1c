/*
 * Exercises the master lecture screens, the live room and the chat tab, and checks both what each
 * screen shows and the store records or chat messages it leaves behind. startBackend turns
 * ButterKnife's shared click debounce back on, resets the Backend's store, installs MediaSources
 * and creates the session struct. idle runs the looper after each test so the next test can click.
 * Tests sign in as one of three users and open screens through the local open helper, which
 * builds, sets up and settles. Each started intent is followed, and often the next screen is
 * opened from it. State is read back from the store through record and member, and from the chat
 * manager's conversations.
 */
package tv.galsania.edu.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import stubs.media.MediaSources;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.TvTestSupport;
import tv.galsania.edu.art.chat.GroupChatActivity;
import tv.galsania.edu.art.chat.VoicePlayer;
import tv.galsania.edu.art.fragment.TabChat;
import tv.galsania.edu.art.util.StructCache;
import tv.galsania.edu.art.zhibo.EffectsRecycleView;
import tv.galsania.edu.art.zhibo.LiveStore;
import tv.galsania.edu.art.zhibo.PlayerActivity2;

/** Master lectures, their members, lessons and histories, live courses, the live room and the chat tab. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w960dp-h540dp-land")
public class LiveLectureJobsTest {

	@Before
	public void startBackend() throws ReflectiveOperationException, InterruptedException {
		// ButterKnife takes no click until its posted re-enabling has run: a test that ended first left clicks off
		java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
		// The field is static, so null is passed as the instance. It is set before any screen of
		// the test is opened.
		enabled.setAccessible(true);
		enabled.setBoolean(null, true);
		TvTestSupport.settle(0);
		Backend.start().store().reset();
		// MediaSources is installed again for each test, before any screen is opened.
		MediaSources.install();
		StructCache.getInstance().getStructSession();
	}

	/** Lets the clicks' posted work run (ButterKnife takes no click until it has), so later tests can click. */
	@After
	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void settle() throws InterruptedException {
		TvTestSupport.settle(40);
	}

	private static void signIn(String phone, String password) throws InterruptedException {
		TvTestSupport.signIn(phone, password, 40);
	}

	private static <T extends Activity> T open(Class<T> screen, Intent extras) throws InterruptedException {
		// setClassName makes the intent explicit, so an intent a screen started can be passed
		// straight back in here to open the next screen.
		extras.setClassName("tv.galsania.edu.art", screen.getName());
		// setup runs the screen through create, start, resume and visible, so settle then runs
		// whatever the screen posted while it started.
		T activity = Robolectric.buildActivity(screen, extras).setup().get();
		settle();
		return activity;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The texts of the views with the id under root, in layout order. */
	private static List<String> texts(View root, int id) {
		List<String> out = new ArrayList<>();
		collect(root, id, out);
		return out;
	}

	private static void collect(View v, int id, List<String> out) {
		// Only TextViews that are actually shown count, so views that are hidden or sit under a
		// hidden parent drop out. The depth-first walk gives layout order.
		if (v.getId() == id && v instanceof TextView && v.isShown()) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				collect(((android.view.ViewGroup) v).getChildAt(i), id, out);
			}
		}
	}

	private static void confirm() throws InterruptedException {
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	/**
	 * Returns the first record in the named collection whose key holds value as a string, or null
	 * when none does. A record without that key throws on get(key).getAsString().
	 */
	private static JsonObject record(String records, String key, String value) {
		for (JsonObject r : Backend.start().store().records(records)) {
			if (r.get(key).getAsString().equals(value)) {
				return r;
			}
		}
		return null;
	}

	/** A command from user 502 that bans the students (identity 0) and excludes no one. */
	private static EMMessage studentBan() throws Exception {
		EMMessage ban = EMMessage.createSendMessage(EMMessage.Type.CMD);
		ban.addBody(new CmdMessageBody("ban"));
		ban.setAttribute("cmd_type", "ban");
		ban.setAttribute("status", 1);
		ban.setAttribute("type", 0);
		ban.setAttribute("operate_user", "502");
		ban.setAttribute("idenfities", new JSONArray().put("0"));
		ban.setAttribute("include", new JSONArray());
		ban.setAttribute("exclude", new JSONArray());
		return ban;
	}

	private static JsonObject member(String crid, String uid) {
		for (JsonObject m : Backend.start().store().records("tv_lecture_members")) {
			// Matches on both crid and uid. null means the user is not a member of that lecture,
			// which the quit and remove tests assert.
			if (m.get("crid").getAsString().equals(crid) && m.get("uid").getAsString().equals(uid)) {
				return m;
			}
		}
		return null;
	}

	// ---- the chat tab and the lectures' pages

	@Test
	@SuppressWarnings("unchecked")
	public void theChatTabListsTheSignedInUsersLectureGroups() throws Exception {
		// FragmentHost is loaded by name because it sits in the default package and cannot be
		// imported. SuppressWarnings covers the unchecked cast.
		Class<? extends Activity> host = (Class<? extends Activity>) Class.forName("FragmentHost");
		// This host is opened before signIn, so the tab shows its signed-out error text instead of
		// a list.
		Activity signedOut = Robolectric.buildActivity(host, new Intent().putExtra("fragment", TabChat.class.getName())).setup().get();
		settle();
		assertEquals("登录后查看你的课堂", text(signedOut.getWindow().getDecorView(), R.id.error_text));
		signIn("13800000001", "123456");
		// A second host is built after signing in, so the tab loads with the user present from the
		// start.
		Activity tab = Robolectric.buildActivity(host, new Intent().putExtra("fragment", TabChat.class.getName())).setup().get();
		settle();
		List<String> titles = texts(tab.findViewById(R.id.list), R.id.title);
		assertTrue(titles.contains("钢琴大师课：肖邦夜曲"));
		assertTrue(titles.contains("声乐大师课：美声发声"));
		// There are exactly two titles, so the two contains checks above cover the whole list.
		assertEquals(2, titles.size());
		// a group opens under the name the tab gives it
		((RecyclerView) tab.findViewById(R.id.list)).getChildAt(0).performClick();
		assertEquals(titles.get(0), shadowOf(tab).getNextStartedActivity().getStringExtra("title"));
		tab.findViewById(R.id.action_add).performClick();
		assertEquals(MasterLectureListActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aFreeLectureIsJoinedAndItsGroupOpensWithItsHistory() throws Exception {
		signIn("13800000001", "123456");
		// Lecture 9103 has not been joined yet, so the button offers to join, and joining asks for
		// confirmation before the request is sent.
		MasterLectureDetailActivity detail = open(MasterLectureDetailActivity.class, new Intent().putExtra("id", 9103L));
		assertEquals("加入课堂", text(detail.getWindow().getDecorView(), R.id.enter));
		detail.findViewById(R.id.enter).performClick();
		confirm();
		Intent chat = shadowOf(detail).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("grp9103", chat.getStringExtra("groupId"));
		// The group's history is already in the chat manager's conversation before the chat screen
		// opens.
		assertEquals("小朋友们准备好水彩笔了吗？", ((TextMessageBody) EMChatManager.getInstance().getConversation("grp9103").getLastMessage().getBody()).getMessage());
		// The store now holds a membership record for lecture 9103 and user 501.
		assertTrue(member("9103", "501") != null);
		// the group shows its name and each message's sender
		ChatActivity group = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
		assertEquals("少儿绘画公开课：色彩的朋友", text(group.getWindow().getDecorView(), R.id.title));
		ListView messages = (ListView) group.findViewById(R.id.list);
		// Each list item is the sender's name, a colon, then the message text.
		assertEquals("赵老师:小朋友们准备好水彩笔了吗？", messages.getAdapter().getItem(messages.getCount() - 1));
	}

	@Test
	public void aMemberEntersHisLecturesGroupChat() throws Exception {
		signIn("13800000001", "123456");
		MasterLectureDetailActivity detail = open(MasterLectureDetailActivity.class, new Intent().putExtra("id", 9101L));
		// For a lecture the user already belongs to, the enter click opens the group without a
		// confirm dialog.
		detail.findViewById(R.id.enter).performClick();
		settle();
		Intent chat = shadowOf(detail).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("grp9101", chat.getStringExtra("groupId"));
	}

	@Test
	public void aMemberQuitsAPaidLectureAndIsOfferedItsEnrolment() throws Exception {
		signIn("13800000001", "123456");
		MasterLectureDetailActivity detail = open(MasterLectureDetailActivity.class, new Intent().putExtra("id", 9101L));
		assertEquals("进入课堂", text(detail.getWindow().getDecorView(), R.id.enter));
		// The quit is driven through onMenuItemClick with a RoboMenuItem instead of an inflated
		// menu.
		detail.onMenuItemClick(new RoboMenuItem(R.id.action_master_lecture_quit));
		confirm();
		assertEquals("已退出课堂", ShadowToast.getTextOfLatestToast());
		assertNull(member("9101", "501"));
		// After quitting, the bottom bar and the lecture's price show again, offering enrolment.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.line_bottom).getVisibility());
		assertEquals("￥199", text(detail.getWindow().getDecorView(), R.id.price));
	}

	// ---- schedule, history and its pictures

	@Test
	public void theScheduleOpensATalksHistoryOrAVideosReplayAndLessonsToComeAreShut() throws Exception {
		signIn("13800000001", "123456");
		MasterLectureScheduleActivity schedule = open(MasterLectureScheduleActivity.class, new Intent().putExtra("id", 9101L));
		RecyclerView list = (RecyclerView) schedule.findViewById(R.id.list);
		// Five lessons: position 3 has its state button disabled, position 0 leads to a history
		// and position 1 leads to a replay.
		assertEquals(5, list.getAdapter().getItemCount());
		assertFalse(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.state).isEnabled());
		list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.state).performClick();
		Intent history = shadowOf(schedule).getNextStartedActivity();
		assertEquals(MasterLectureHistoryActivity.class.getName(), history.getComponent().getClassName());
		// The history gets the lesson's id as a long extra, 91011. The replay below gets its id as
		// the string scid, with huikan set.
		assertEquals(91011L, history.getLongExtra("id", 0));
		list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.state).performClick();
		Intent replay = shadowOf(schedule).getNextStartedActivity();
		assertEquals(PlayerActivity2.class.getName(), replay.getComponent().getClassName());
		assertEquals("91012", replay.getStringExtra("scid"));
		assertTrue(replay.getBooleanExtra("huikan", false));
	}

	@Test
	public void aHistoryShowsItsMessagesPlaysItsVoicesAndOpensItsPictures() throws Exception {
		MasterLectureHistoryActivity history = open(MasterLectureHistoryActivity.class, new Intent().putExtra("id", 91011L));
		assertEquals("1/2", text(history.getWindow().getDecorView(), R.id.indicator));
		RecyclerView list = (RecyclerView) history.findViewById(R.id.list);
		// Seven items. Clicking position 2 plays a voice and clicking position 1 opens pictures.
		assertEquals(7, list.getAdapter().getItemCount());
		assertEquals("老师", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_role));
		list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.bubble).performClick();
		// VoicePlayer keeps its playing and paused flags in static fields, so these reads see the
		// state the clicks left behind.
		assertTrue(VoicePlayer.sIsPlaying);
		history.findViewById(R.id.toggle).performClick();
		assertTrue(VoicePlayer.sIsPaused);
		list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bubble).performClick();
		Intent pictures = shadowOf(history).getNextStartedActivity();
		assertEquals(BigImagesActivity.class.getName(), pictures.getComponent().getClassName());
		// The first picture opens at index 0, and the pictures screen pages through both of them.
		assertEquals(0, pictures.getIntExtra("index", -1));
		BigImagesActivity big = open(BigImagesActivity.class, pictures);
		assertEquals(2, ((android.support.v4.view.ViewPager) big.findViewById(R.id.viewpager)).getAdapter().getCount());
	}

	@Test
	public void aVoicePausedBeforeItIsReadyStaysPaused() throws Exception {
		MasterLectureHistoryActivity history = open(MasterLectureHistoryActivity.class, new Intent().putExtra("id", 91011L));
		RecyclerView list = (RecyclerView) history.findViewById(R.id.list);
		list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.bubble).performClick();
		// The toggle is pressed straight after the bubble and before settle, so the pause arrives
		// before the voice is ready. The settle after it must not start it again.
		history.findViewById(R.id.toggle).performClick();
		settle();
		assertTrue(VoicePlayer.sIsPaused);
		// Reads VoicePlayer's private mediaPlayer from the static current player by reflection, to
		// check the audio itself is stopped and not just the flag.
		java.lang.reflect.Field player = VoicePlayer.class.getDeclaredField("mediaPlayer");
		player.setAccessible(true);
		assertFalse(((android.media.MediaPlayer) player.get(VoicePlayer.sCurrentPlayer)).isPlaying());
	}

	// ---- members

	@Test
	public void theTeacherMutesAndRemovesAMemberAndTheListReloads() throws Exception {
		// This user is shown the mute-all action, which the student in the next test is not.
		signIn("13800000002", "654321");
		MasterLectureMembersActivity members = open(MasterLectureMembersActivity.class, new Intent().putExtra("id", 9101L).putExtra("title", "钢琴大师课：肖邦夜曲"));
		assertEquals(View.VISIBLE, members.findViewById(R.id.action_banned_to_post).getVisibility());
		RecyclerView list = (RecyclerView) members.findViewById(R.id.list);
		// The row is found by the member's name, not by a fixed position.
		int row = texts(list, R.id.name).indexOf("王小明");
		list.findViewHolderForAdapterPosition(row).itemView.performClick();
		// The members screen starts the item screen for a result. The test opens it from that
		// intent and later delivers RESULT_DELETED by hand.
		Intent more = shadowOf(members).getNextStartedActivityForResult().intent;
		MasterLectureMembersItemMore item = open(MasterLectureMembersItemMore.class, more);
		item.findViewById(R.id.set_banned_to_post).performClick();
		confirm();
		assertEquals("用户禁言成功", ShadowToast.getTextOfLatestToast());
		assertEquals("禁言中", text(item.getWindow().getDecorView(), R.id.banned_status_text));
		// Muting sets this member's state to 1 in the store.
		assertEquals("1", member("9101", "522").get("state").getAsString());
		item.findViewById(R.id.set_delete_members).performClick();
		confirm();
		assertNull(member("9101", "522"));
		assertTrue(item.isFinishing());
		// Robolectric does not carry the item screen's result back to the members screen, so
		// receiveResult delivers it, and the list reloads without the removed member.
		shadowOf(members).receiveResult(more, MasterLectureMembersActivity.RESULT_DELETED, null);
		settle();
		assertFalse(texts(list, R.id.name).contains("王小明"));
		// action_banned_to_post is called directly. After confirmation, the lecture record's
		// all_banned flag is true.
		members.action_banned_to_post();
		confirm();
		assertEquals("开启全员禁言成功", ShadowToast.getTextOfLatestToast());
		assertTrue(record("tv_lectures", "crid", "9101").get("all_banned").getAsBoolean());
	}

	@Test
	public void aStudentManagesNoMember() throws Exception {
		signIn("13800000001", "123456");
		MasterLectureMembersActivity members = open(MasterLectureMembersActivity.class, new Intent().putExtra("id", 9101L));
		// A student sees no mute-all action, and clicking a member row starts no screen.
		assertEquals(View.GONE, members.findViewById(R.id.action_banned_to_post).getVisibility());
		RecyclerView list = (RecyclerView) members.findViewById(R.id.list);
		list.findViewHolderForAdapterPosition(texts(list, R.id.name).indexOf("王小明")).itemView.performClick();
		assertNull(shadowOf(members).getNextStartedActivity());
	}

	// ---- live courses: the filter, a course's lessons and their order

	@Test
	public void theLivingFilterListsACategorysCoursesByItsValue() throws Exception {
		LivingFilterActivity filter = open(LivingFilterActivity.class, new Intent());
		RecyclerView list = (RecyclerView) filter.findViewById(R.id.list);
		// The first tab lists one course. Selecting tab 1 reloads the list for that category.
		assertEquals(java.util.Arrays.asList("钢琴大师课：肖邦夜曲"), texts(list, R.id.title));
		((android.support.design.widget.TabLayout) filter.findViewById(R.id.tab)).getTabAt(1).select();
		settle();
		assertEquals(java.util.Arrays.asList("声乐大师课：美声发声"), texts(list, R.id.title));
		filter.findViewById(R.id.filtrate_tv).performClick();
		// The filter's values show in a PopupWindow whose content is a ListView, and the option at
		// position 2 is picked.
		PopupWindow values = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		android.widget.ListView options = (android.widget.ListView) values.getContentView();
		options.performItemClick(options.getChildAt(2), 2, 2);
		settle();
		assertEquals("进阶", text(filter.getWindow().getDecorView(), R.id.filtrate_tv));
		// No course in the store matches that value, so the list ends up empty.
		assertTrue(texts(list, R.id.title).isEmpty());
	}

	/** The living course's lessons fragment on the page of lecture crid. */
	private static RecyclerView lessons(MasterLectureLivingDetailActivity living) {
		// recyclerView_right holds the lessons of the lecture's living page.
		return (RecyclerView) living.findViewById(R.id.recyclerView_right);
	}

	@Test
	public void lessonsPickedIntoTheCartAreOrderedAndHandedToPayment() throws Exception {
		signIn("13800000003", "333333");
		MasterLectureLivingDetailActivity living = open(MasterLectureLivingDetailActivity.class, new Intent().putExtra("id", 9101L));
		RecyclerView lessons = lessons(living);
		lessons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.action_add).performClick();
		// Adding the first lesson sets the cart total, shown under the id pice, to 29.
		assertEquals("￥29", text(living.getWindow().getDecorView(), R.id.pice));
		living.findViewById(R.id.pay).performClick();
		Intent order = shadowOf(living).getNextStartedActivityForResult().intent;
		LivingOrderDetailsActivity details = open(LivingOrderDetailsActivity.class, order);
		assertEquals("立即支付(￥29)", text(details.getWindow().getDecorView(), R.id.pay));
		assertEquals("巴赫创意曲：两个声部", text(details.getWindow().getDecorView(), R.id.title));
		details.findViewById(R.id.pay).performClick();
		Intent pay = shadowOf(details).getNextStartedActivityForResult().intent;
		assertEquals(PayInfoActivity.class.getName(), pay.getComponent().getClassName());
		// The pay intent carries type 4, the lecture id as crid and the chosen lesson ids in
		// csids, which here is only 91012.
		assertEquals(4, pay.getIntExtra("type", 0));
		assertEquals("9101", pay.getStringExtra("crid"));
		assertEquals(java.util.Arrays.asList("91012"), pay.getStringArrayListExtra("csids"));
	}

	@Test
	public void aLessonNotBoughtOrOfALectureNotJoinedIsNotWatched() throws Exception {
		signIn("13800000003", "333333");
		MasterLectureLivingDetailActivity living = open(MasterLectureLivingDetailActivity.class, new Intent().putExtra("id", 9101L));
		// The lesson at position 0 has not been bought, so clicking it gives a toast and opens no
		// room.
		lessons(living).findViewHolderForAdapterPosition(0).itemView.performClick();
		assertEquals("请先购买该课时", ShadowToast.getTextOfLatestToast());
		MasterLectureLivingDetailActivity other = open(MasterLectureLivingDetailActivity.class, new Intent().putExtra("id", 9102L));
		// The user has not joined lecture 9102, so its lesson is refused with a different toast.
		lessons(other).findViewHolderForAdapterPosition(0).itemView.performClick();
		assertEquals("请先加入该课堂", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(living).getNextStartedActivity());
		// the service refuses the replay of a lesson not bought: the room says so and closes
		PlayerActivity2 room = open(PlayerActivity2.class, new Intent().putExtra("huikan", true).putExtra("scid", "91012").putExtra("crid", "9101").putExtra("groupid", "grp9101"));
		assertEquals("请先购买该课时", ShadowToast.getTextOfLatestToast());
		assertTrue(room.isFinishing());
	}

	// ---- the live room

	/** Enters lecture 9101's live room from its page, as its living lesson does. */
	private static PlayerActivity2 enterLiveRoom() throws InterruptedException {
		MasterLectureLivingDetailActivity living = open(MasterLectureLivingDetailActivity.class, new Intent().putExtra("id", 9101L));
		// Position 1 is the living lesson. Its started intent names video v91013 and group
		// grp9101, and that intent opens the room.
		lessons(living).findViewHolderForAdapterPosition(1).itemView.performClick();
		settle();
		Intent room = shadowOf(living).getNextStartedActivity();
		assertEquals("v91013", room.getStringExtra("vid"));
		assertEquals("grp9101", room.getStringExtra("groupid"));
		return open(PlayerActivity2.class, room);
	}

	private static void say(PlayerActivity2 room, String words) throws InterruptedException {
		// The message button shows the input first. The words set in the field are sent by
		// btn_send, and settle lets the send finish.
		room.findViewById(R.id.zhibo_send_message).performClick();
		((EditText) room.findViewById(R.id.et_sendmessage)).setText(words);
		room.findViewById(R.id.btn_send).performClick();
		settle();
	}

	@Test
	public void aViewerSpeaksAndGivesAGiftInTheLiveRoom() throws Exception {
		signIn("13800000003", "333333");
		PlayerActivity2 room = enterLiveRoom();
		// The room keeps the viewer's nickname in LiveStore under yusi_name.
		assertEquals("乐乐", LiveStore.getInstance(room).getString("yusi_name"));
		say(room, "老师好");
		RecyclerView danmu = (RecyclerView) room.findViewById(R.id.recyclerView);
		assertEquals("乐乐：老师好", ((TextView) danmu.findViewHolderForAdapterPosition(0).itemView).getText().toString());
		EMMessage sent = EMChatManager.getInstance().getConversation("grp9101").getLastMessage();
		// A viewer's message is sent with dt 0. The gift message below has 3, and the teacher's
		// message in a later test has 1.
		assertEquals(0, sent.getIntAttribute("dt"));
		room.findViewById(R.id.zhibo_gift).performClick();
		settle();
		PopupWindow gifts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("余额：100嗡币", text(gifts.getContentView(), R.id.balance));
		gifts.getContentView().findViewById(R.id.gift_10).performClick();
		settle();
		assertEquals("礼物赠送成功", ShadowToast.getTextOfLatestToast());
		// The balance shown as 100 before the gift under gift_10 reads 90.00 afterwards in user
		// 503's record.
		assertEquals("90.00", record("tv_users", "userid", "503").get("money").getAsString());
		assertEquals(3, EMChatManager.getInstance().getConversation("grp9101").getLastMessage().getIntAttribute("dt"));
	}

	@Test
	public void theFaceButtonOpensTheEmojiPanelAndClosesItAgain() throws Exception {
		signIn("13800000003", "333333");
		PlayerActivity2 room = enterLiveRoom();
		room.findViewById(R.id.zhibo_send_message).performClick();
		// rl_face toggles the emoji panel: the first click shows the extend menu container and the
		// second hides it.
		room.findViewById(R.id.rl_face).performClick();
		settle();
		assertEquals(View.VISIBLE, room.findViewById(R.id.emojicon_menu_container).getVisibility());
		assertTrue(room.findViewById(R.id.extend_menu_container).isShown());
		room.findViewById(R.id.rl_face).performClick();
		settle();
		assertFalse(room.findViewById(R.id.extend_menu_container).isShown());
	}

	@Test
	public void theTeacherSeesHisLessonsTimesAndSpeaksInHisRoomAsTeacher() throws Exception {
		signIn("13800000002", "654321");
		MasterLectureLivingDetailActivity living = open(MasterLectureLivingDetailActivity.class, new Intent().putExtra("id", 9101L));
		View first = lessons(living).findViewHolderForAdapterPosition(0).itemView;
		// For this user the lesson price is hidden and the lesson time is shown.
		assertEquals(View.GONE, first.findViewById(R.id.pice).getVisibility());
		assertEquals("2016-10-15 19:30", text(first, R.id.time));
		// gointo starts the room from the page itself, without clicking a lesson.
		living.findViewById(R.id.gointo).performClick();
		settle();
		PlayerActivity2 room = open(PlayerActivity2.class, shadowOf(living).getNextStartedActivity());
		say(room, "开始上课");
		EMMessage sent = EMChatManager.getInstance().getConversation("grp9101").getLastMessage();
		assertEquals(1, sent.getIntAttribute("dt"));
		// The message carries dt 1 and the role text in yusi_role.
		assertEquals("老师", sent.getStringAttribute("yusi_role"));
	}

	@Test
	public void aBanCommandHidesTheInputOfTheRolesItNamesButNotOfThoseItExcludes() throws Exception {
		signIn("13800000003", "333333");
		PlayerActivity2 room = enterLiveRoom();
		EMMessage ban = studentBan();
		// With user 503 in exclude, parseBanStatus gives 0. With exclude emptied, it gives 1.
		ban.setAttribute("exclude", new JSONArray().put(new JSONObject().put("uid", "503")));
		assertEquals(0, room.parseBanStatus(ban));
		ban.setAttribute("exclude", new JSONArray());
		assertEquals(1, room.parseBanStatus(ban));
		// handleCmdMessage applies the ban, so the input stays INVISIBLE even after the message
		// button is clicked.
		room.handleCmdMessage(ban);
		room.findViewById(R.id.zhibo_send_message).performClick();
		assertEquals(View.INVISIBLE, room.findViewById(R.id.input_menu_layout).getVisibility());
	}

	@Test
	public void aBanCommandHeardFromTheChatHidesTheInput() throws Exception {
		signIn("13800000003", "333333");
		final PlayerActivity2 room = enterLiveRoom();
		EMMessage ban = studentBan();
		// The receipt and the group chat type point the command at the room's group grp9101.
		ban.setReceipt("grp9101");
		ban.setChatType(EMMessage.ChatType.GroupChat);
		// The input is opened before the command arrives, so hiding it afterwards is the command's
		// doing.
		room.findViewById(R.id.zhibo_send_message).performClick();
		// the chat SDK tells of a command on its own thread
		final com.easemob.EMNotifierEvent heard = new com.easemob.EMNotifierEvent(com.easemob.EMNotifierEvent.Event.EventNewCMDMessage, ban);
		final Throwable[] thrown = new Throwable[1];
		// The event is handed over on a separate thread, and any throwable is kept for the
		// assertion, because an exception there would not fail the test by itself.
		Thread chat = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					room.onEvent(heard);
				} catch (Throwable e) {
					thrown[0] = e;
				}
			}
		});
		chat.start();
		chat.join();
		// The main looper then runs, so work the room posted from the chat thread takes effect
		// before the input is checked.
		settle();
		assertNull(thrown[0]);
		assertEquals(View.INVISIBLE, room.findViewById(R.id.input_menu_layout).getVisibility());
	}

	/** Two of the room's speed samples handled in the same millisecond, as after a busy main thread, leave it open. */
	@Test
	public void theLiveRoomTakesTwoSpeedSamplesInOneMillisecond() throws Exception {
		signIn("13800000003", "333333");
		PlayerActivity2 room = enterLiveRoom();
		// Reads the private handler by reflection. Two messages with what 0 are queued back to
		// back and handled in one idle call.
		java.lang.reflect.Field handler = PlayerActivity2.class.getDeclaredField("handler");
		handler.setAccessible(true);
		((android.os.Handler) handler.get(room)).sendEmptyMessage(0);
		((android.os.Handler) handler.get(room)).sendEmptyMessage(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(room.isFinishing());
	}

	/** A closed room takes no more speed samples. */
	@Test
	public void theLiveRoomStopsSamplingItsSpeedWhenClosed() throws Exception {
		signIn("13800000003", "333333");
		PlayerActivity2 room = enterLiveRoom();
		// onDestroy is called through the instrumentation instead of a controller. The task's last
		// scheduledExecutionTime must then stay the same across the sleep.
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(room);
		java.lang.reflect.Field task = PlayerActivity2.class.getDeclaredField("speedTask");
		task.setAccessible(true);
		long last = ((java.util.TimerTask) task.get(room)).scheduledExecutionTime();
		// The wait is 3500 ms of real time, because a TimerTask runs on its Timer's thread and not
		// on the main looper.
		Thread.sleep(3500);
		assertEquals(last, ((java.util.TimerTask) task.get(room)).scheduledExecutionTime());
	}

	@Test
	public void aViewerWithNoRoleInTheStoreSpeaksAsAStudent() throws Exception {
		signIn("13800000003", "333333");
		PlayerActivity2 room = enterLiveRoom();
		// Removing yusi_identitys from LiveStore leaves the viewer with no role, and the message
		// still goes out with dt 0.
		LiveStore.getInstance(room).remove("yusi_identitys");
		say(room, "老师好");
		EMMessage sent = EMChatManager.getInstance().getConversation("grp9101").getLastMessage();
		assertEquals(0, sent.getIntAttribute("dt"));
	}

	@Test
	public void aReplayShowsItsRecordedChatAndASharedReplayIsReported() throws Exception {
		signIn("13800000001", "123456");
		PlayerActivity2 room = open(PlayerActivity2.class, new Intent().putExtra("huikan", true).putExtra("scid", "91012").putExtra("crid", "9101").putExtra("groupid", "grp9101"));
		RecyclerView danmu = (RecyclerView) room.findViewById(R.id.recyclerView);
		// The replay lists its three recorded messages, each with the role in brackets before the
		// sender, and hides the send button.
		assertEquals(3, danmu.getAdapter().getItemCount());
		assertEquals("[老师]李大师：先只弹右手声部。", ((TextView) danmu.findViewHolderForAdapterPosition(0).itemView).getText().toString());
		assertEquals(View.GONE, room.findViewById(R.id.zhibo_send_message).getVisibility());
		// with WeChat on the device, a share that went through is reported with the lesson
		android.content.pm.ResolveInfo weixin = new android.content.pm.ResolveInfo();
		weixin.activityInfo = new android.content.pm.ActivityInfo();
		weixin.activityInfo.packageName = "com.tencent.mm";
		weixin.activityInfo.name = "com.tencent.mm.ui.tools.ShareImgUI";
		// Registers a handler for the plain-text send under the package named in weixin, so the
		// share dialog has that platform to list.
		shadowOf(room.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain")
				.setClassName(weixin.activityInfo.packageName, weixin.activityInfo.name), weixin);
		room.findViewById(R.id.zhibo_share).performClick();
		android.widget.ListView platforms = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// Picks the first platform listed in the share dialog.
		platforms.performItemClick(platforms.getChildAt(0), 0, 0);
		Intent share = shadowOf(room).getNextStartedActivityForResult().intent;
		// The shared text ends with a share/live.html link carrying the lesson's csid and the
		// replay's video id.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("share/live.html?csid=91012&vid=v91012a"));
		// RESULT_OK is delivered by hand, as the share screen would deliver it, and only then is a
		// tv_live_shares record with csid 91012 written.
		shadowOf(room).receiveResult(share, Activity.RESULT_OK, null);
		settle();
		assertEquals("91012", Backend.start().store().records("tv_live_shares").get(0).get("csid").getAsString());
	}

	@Test
	public void aReplayOpenedWithoutAVideoTakesALivingVideoEvent() throws Exception {
		signIn("13800000001", "123456");
		PlayerActivity2 room = open(PlayerActivity2.class, new Intent().putExtra("huikan", true).putExtra("scid", "91012").putExtra("crid", "9101").putExtra("groupid", "grp9101"));
		// The event is passed straight to onEventMainThread on the test thread, which is the main
		// thread under Robolectric.
		room.onEventMainThread(new GroupChatActivity.LivingVidEvent("v91013"));
		assertFalse(room.isFinishing());
	}

	@Test
	public void anEffectsListBuiltInCodeShowsItsGift() {
		// The view is built from code with only a context, not from a layout. It must be measured
		// and laid out at exactly 400 by 300 before it has a child.
		EffectsRecycleView effects = new EffectsRecycleView(RuntimeEnvironment.getApplication());
		EMMessage gift = EMMessage.createSendMessage(EMMessage.Type.TXT);
		gift.addBody(new TextMessageBody("送出了鲜花"));
		gift.setAttribute("yusi_nick", "乐乐");
		effects.addMessage(gift);
		effects.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		effects.layout(0, 0, 400, 300);
		// The row joins yusi_nick and the body text with a full-width colon.
		assertEquals("乐乐：送出了鲜花", ((TextView) effects.getChildAt(0)).getText().toString());
	}
}
