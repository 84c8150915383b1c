/*
 * Runs the app's screens under Robolectric against the Backend store, with one user task per test.
 * Each test opens a screen with TvTestSupport.open and does the clicks or typing a user would. It
 * then lets the main looper settle so requests and answers complete, and checks what the screen
 * shows, which screen or service started next, and what the store's records hold. The @Before
 * method resets the store, so a test does not see records that another test wrote, such as an
 * order or a saved nickname. Sign-in goes through the app's own login request, so a test that
 * needs a user calls signIn before it opens its screen.
 */
package tv.galsania.edu.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.galsania.edu.art.TvTestSupport.open;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.TvTestSupport;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.util.StructCache;

/** The phone-style screens (exams, master classes, lectures, square, teachers, uploads, settings) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomJobsTest {

	@Before
	public void startBackend() throws InterruptedException {
		TvTestSupport.settle(0);
		// The store is reset before each test, so counts asserted later come from this starting
		// state. One example is the two square comments.
		Backend.start().store().reset();
		StructCache.getInstance().getStructSession();
	}

	/** Runs the main looper, its delayed posts included, until the answers have come in. */
	private static void settle() throws InterruptedException {
		TvTestSupport.settle(60);
	}

	/** Signs in the stand-in's user through the app's own login request. */
	private static void signIn() throws InterruptedException {
		// This is the default account. The teacher-judge test signs in a second account through
		// the two-argument form instead.
		signIn("13800000001", "123456");
	}

	private static void signIn(String phone, String password) throws InterruptedException {
		TvTestSupport.signIn(phone, password, 60);
	}

	private static String text(Activity a, int id) {
		// Reads the current text of a TextView or EditText by id. The cast throws
		// ClassCastException if the id names another kind of view.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static JsonObject storedUser() {
		// Takes the first record of tv_users as the signed-in account. The balance test writes its
		// money field here before it opens the payment screen.
		return Backend.start().store().records("tv_users").get(0);
	}

	// ---- settings, profile, welcome, guides

	@Test
	public void profileSavesThePickedPlaceAndReadsItBack() throws Exception {
		signIn();
		ActivityController<ProfileActivity> screen = open(ProfileActivity.class, new Intent());
		settle();
		ProfileActivity profile = screen.get();
		// The nickname field is checked only after settle, so a match shows the screen has loaded
		// the stored user.
		assertEquals("小艺", text(profile, R.id.nick));
		((EditText) profile.findViewById(R.id.nick)).setText("小艺同学");
		((EditText) profile.findViewById(R.id.email)).setText("xiaoyi@example.com");
		profile.findViewById(R.id.sex_female).performClick();
		profile.findViewById(R.id.address).performClick();
		// Clicking the address field opens a picker, and the most recently shown dialog is taken
		// as that picker.
		Dialog picker = ShadowDialog.getLatestDialog();
		((Spinner) picker.findViewById(R.id.province)).setSelection(2);
		// Spinner selection callbacks reach listeners through the main looper. Idling after the
		// province choice lets the city spinner follow the chosen province before position 1 is
		// selected in it.
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) picker.findViewById(R.id.city)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		picker.findViewById(R.id.ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The picker joins province, city and district with single spaces. The same string is
		// later stored as the record's area field.
		assertEquals("广东 深圳 福田区", text(profile, R.id.address));
		profile.findViewById(R.id.save).performClick();
		settle();
		// Saving writes the nick, area and sex fields into the user record, and the female choice
		// is stored as its own value.
		assertEquals("小艺同学", storedUser().get("nick").getAsString());
		assertEquals("广东 深圳 福田区", storedUser().get("area").getAsString());
		assertEquals("女", storedUser().get("sex").getAsString());
		// The entered email stays in the field after the save round trip.
		assertEquals("xiaoyi@example.com", text(profile, R.id.email));
		// Pause, stop and destroy tear the screen down before the next test starts.
		screen.pause().stop().destroy();
	}

	@Test
	public void profileRefusesAMalformedEmail() throws Exception {
		signIn();
		ActivityController<ProfileActivity> screen = open(ProfileActivity.class, new Intent());
		settle();
		((EditText) screen.get().findViewById(R.id.email)).setText("xiaoyi@");
		screen.get().findViewById(R.id.save).performClick();
		settle();
		// The partial address is refused with a toast, and the user record gains no email field at
		// all.
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(storedUser().has("email"));
		screen.pause().stop().destroy();
	}

	@Test
	public void settingsLogOutAndReturnToTheMainScreen() throws Exception {
		signIn();
		ActivityController<SetActivity> screen = open(SetActivity.class, new Intent());
		SetActivity set = screen.get();
		// No settle runs between opening and the click: the logout button needs no loaded data.
		set.findViewById(R.id.logout).performClick();
		settle();
		// Logging out makes needLogin report true again. The screen then starts MainActivity and
		// finishes itself.
		assertTrue(LoginUtil.needLogin());
		assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
		assertTrue(set.isFinishing());
	}

	// ---- master lectures

	@Test
	public void lectureEnrolmentOrdersTheLectureAndHandsItToPayment() throws Exception {
		signIn();
		ActivityController<MasterLectureEnrollActivity> screen = open(MasterLectureEnrollActivity.class, new Intent().putExtra("id", 9102L));
		settle();
		MasterLectureEnrollActivity enroll = screen.get();
		// Lecture 9102 shows its decimal price with a currency sign before it and a unit after it.
		assertEquals("￥99.5元", text(enroll, R.id.price));
		enroll.findViewById(R.id.ok).performClick();
		settle();
		// Ordering creates the order first. Its oid reaches PayActivity as order_id, with the
		// price as a double.
		Intent pay = shadowOf(enroll).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(99.5, pay.getDoubleExtra("price", 0), 0.001);
		JsonObject order = null;
		// Scans every order for the oid passed to payment, and the last match is kept. The type
		// and state checked below belong to that order.
		for (JsonObject o : Backend.start().store().records("tv_orders")) {
			if (o.get("oid").getAsString().equals(pay.getStringExtra("order_id"))) {
				order = o;
			}
		}
		assertEquals(3, order.get("type").getAsInt());
		assertEquals(2, order.get("state").getAsInt());
		screen.pause().stop().destroy();
	}

	@Test
	public void lectureSettingsMuteTheGroupAndDeleteItsConversation() throws Exception {
		// Opened without sign-in, the mute switch and delete need only the group id extra.
		ActivityController<MasterLectureSetActivity> screen = open(MasterLectureSetActivity.class, new Intent().putExtra("groupId", "grp9101"));
		MasterLectureSetActivity set = screen.get();
		android.widget.CompoundButton check = (android.widget.CompoundButton) set.findViewById(R.id.check);
		// The switch starts checked. Unchecking it puts the group into the chat options' no-notify
		// set, and checking it again takes the group out.
		assertTrue(check.isChecked());
		check.performClick();
		assertTrue(com.easemob.chat.EMChatManager.getInstance().getChatOptions().getReceiveNoNotifyGroup().contains("grp9101"));
		check.performClick();
		assertFalse(com.easemob.chat.EMChatManager.getInstance().getChatOptions().getReceiveNoNotifyGroup().contains("grp9101"));
		// Deleting the conversation ends with the settings screen finishing.
		set.findViewById(R.id.delete).performClick();
		settle();
		assertTrue(set.isFinishing());
	}

	@Test
	public void groupChatSendsATextToTheGroupAndShowsItInTheLecturesChat() throws Exception {
		signIn();
		// The group id goes in the userId extra, with chatType 2.
		tv.galsania.edu.art.chat.GroupChatActivity chat = open(tv.galsania.edu.art.chat.GroupChatActivity.class, new Intent().putExtra("userId", "grp9102").putExtra("chatType", 2)).get();
		android.widget.ListView list = (android.widget.ListView) chat.findViewById(R.id.list);
		// Sending with an empty input adds nothing to the list.
		chat.findViewById(R.id.send).performClick();
		assertEquals(0, list.getAdapter().getCount());
		((EditText) chat.findViewById(R.id.input)).setText("老师好");
		chat.findViewById(R.id.send).performClick();
		// A sent message is listed as the sender's nickname, a colon, then the text, and the input
		// is cleared.
		assertEquals("小艺:老师好", list.getAdapter().getItem(0));
		assertEquals("", text(chat, R.id.input));
		// ChatActivity for the same group lists the message that was sent from GroupChatActivity.
		ChatActivity lecture = open(ChatActivity.class, new Intent().putExtra("groupId", "grp9102")).get();
		assertEquals("小艺:老师好", ((android.widget.ListView) lecture.findViewById(R.id.list)).getAdapter().getItem(0));
	}

	@Test
	public void classScheduleShowsThisWeeksLessonsAndNamesTheClassesAtATime() throws Exception {
		ClassScheduleActivity signedOut = open(ClassScheduleActivity.class, new Intent()).get();
		settle();
		// Before sign-in, the info field shows a sign-in prompt instead of lessons.
		assertEquals("请先登录", text(signedOut, R.id.info));
		signIn();
		ClassScheduleActivity schedule = open(ClassScheduleActivity.class, new Intent()).get();
		settle();
		// Reads the loaded lessons through the view's bean. There are three, and the first starts
		// at 19:00.
		assertEquals(3, schedule.schedule.mBean.datas.size());
		String tuesday = schedule.schedule.mBean.datas.get(0).stime;
		assertTrue(tuesday.endsWith(" 19:00"));
		// Tapping a time shows that time, then the title of each lesson starting then on its own
		// line. Here that is two of the three lessons.
		schedule.onTimeClick(tuesday);
		assertEquals(tuesday + "\n钢琴大师课：肖邦夜曲\n声乐大师课：美声入门", text(schedule, R.id.info));
	}

	@Test
	public void anEveningLessonSitsInItsOwnDaysColumn() throws Exception {
		signIn();
		ClassScheduleActivity schedule = open(ClassScheduleActivity.class, new Intent()).get();
		settle();
		String tuesday = schedule.schedule.mBean.datas.get(0).stime;
		// a box whose clock is not on the service's GMT+8
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			// Keeps the first eleven characters of the start time and swaps the clock to 08:00,
			// and both times of one date must give the same x. For example, 19:00 read in UTC and
			// shown in GMT+8 would become 03:00 the next day, a different column.
			assertEquals(schedule.scheduleView.dayToX(tuesday.substring(0, 11) + "08:00", null), schedule.scheduleView.dayToX(tuesday, null));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void aLiveLecturesPageOpensItsGroupChatOnceSignedIn() throws Exception {
		MasterLectureLivingDetailActivity signedOut = open(MasterLectureLivingDetailActivity.class, new Intent().putExtra("id", 9102L)).get();
		settle();
		// Signed out, the chat button of lecture 9102 starts LoginActivity instead of the chat.
		signedOut.findViewById(R.id.chat).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
		signIn();
		MasterLectureLivingDetailActivity living = open(MasterLectureLivingDetailActivity.class, new Intent().putExtra("id", 9101L)).get();
		settle();
		assertEquals("钢琴大师课：肖邦夜曲", text(living, R.id.title));
		assertEquals("进入课堂", text(living, R.id.state));
		// Signed in, lecture 9101 hands its group id grp9101 to GroupChatActivity in the userId
		// extra.
		living.findViewById(R.id.chat).performClick();
		Intent chat = shadowOf(living).getNextStartedActivity();
		assertEquals(tv.galsania.edu.art.chat.GroupChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("grp9101", chat.getStringExtra("userId"));
	}

	// ---- upload works

	/** Opens the upload screen and hands it a picked video file, as the document picker does. */
	private static WorksUploadActivity pickVideo(ActivityController<WorksUploadActivity> screen, java.io.File video) {
		WorksUploadActivity upload = screen.get();
		// Advances the looper clock by 600 ms, because plain idle does not run delayed posts. Only
		// then is the chooser looked up by its tag.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		android.support.v4.app.DialogFragment chooser = (android.support.v4.app.DialogFragment) upload.getSupportFragmentManager().findFragmentByTag("pick_image_dialog");
		chooser.getView().findViewById(R.id.select_image).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The chooser must launch a document picker for a result. The picked file's Uri comes back
		// with RESULT_OK, and the looper is idled so the upload form appears.
		Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
		shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(video)));
		shadowOf(Looper.getMainLooper()).idle();
		return upload;
	}

	private static java.io.File videoFile(String name) throws java.io.IOException {
		java.io.File video = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), name);
		// Writes a real file of 3000 zero bytes under the app's files dir.
		java.nio.file.Files.write(video.toPath(), new byte[3000]);
		return video;
	}

	@Test
	public void aPickedVideoIsQueuedUploadedAndSubmittedAsAWork() throws Exception {
		signIn();
		// tid 31 is passed to the upload screen and is later found on the submitted work, stored
		// as a string.
		ActivityController<WorksUploadActivity> screen = open(WorksUploadActivity.class, new Intent().putExtra("tid", 31L));
		WorksUploadActivity upload = pickVideo(screen, videoFile("scales.mp4"));
		android.support.v4.app.DialogFragment form = (android.support.v4.app.DialogFragment) upload.getSupportFragmentManager().findFragmentByTag("works_upload_dialog");
		((EditText) form.getView().findViewById(R.id.title)).setText("音阶练习");
		((EditText) form.getView().findViewById(R.id.content)).setText("C大调音阶，两个八度");
		form.getView().findViewById(R.id.btn_confirm).performClick();
		// Confirming with a title shows the queued status and starts UploadService.
		assertEquals("已加入上传队列", ((TextView) form.getView().findViewById(R.id.status)).getText().toString());
		Intent queued = shadowOf(upload.getApplication()).getNextStartedService();
		// Robolectric records started services without running them. The recorded intent is
		// therefore used to build the service and deliver one start command by hand, with flags 0
		// and start id 1.
		Robolectric.buildService(tv.galsania.edu.art.upload.UploadService.class, queued).create().startCommand(0, 1);
		java.util.List<JsonObject> works = Backend.start().store().records("tv_user_works");
		// The old size is kept so the new work can be read at that index once the count grows.
		int before = works.size();
		assertTrue(tv.galsania.edu.art.TvTestSupport.waitFor(() -> works.size() > before, 15000));
		assertEquals("音阶练习", works.get(before).get("title").getAsString());
		assertEquals("31", works.get(before).get("tid").getAsString());
		// After the submission the upload queue in UploadDao ends up empty.
		assertTrue(tv.galsania.edu.art.TvTestSupport.waitFor(() -> tv.galsania.edu.art.db.upload.UploadDao.getInstance(upload).queryAll().isEmpty(), 5000));
	}

	@Test
	public void anUntitledWorkIsNotQueued() throws Exception {
		// Neither sign-in nor a tid is needed to reach the title check.
		ActivityController<WorksUploadActivity> screen = open(WorksUploadActivity.class, new Intent());
		WorksUploadActivity upload = pickVideo(screen, videoFile("untitled.mp4"));
		android.support.v4.app.DialogFragment form = (android.support.v4.app.DialogFragment) upload.getSupportFragmentManager().findFragmentByTag("works_upload_dialog");
		form.getView().findViewById(R.id.btn_confirm).performClick();
		assertEquals("请输入作品标题", ShadowToast.getTextOfLatestToast());
		// The refused form starts no service.
		assertEquals(null, shadowOf(upload.getApplication()).getNextStartedService());
	}

	/** A recording cut short by the app going to the background still returns its file, as stopping it does. */
	@Test
	public void aRecordingCutShortByTheBackgroundReturnsItsFile() {
		// Camera, microphone and storage permissions are granted up front, before the screen
		// opens.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
				android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		stubs.media.MediaSources.camera();
		RecordActivity record = open(RecordActivity.class, new Intent()).get();
		android.view.SurfaceHolder holder = ((android.view.SurfaceView) record.findViewById(R.id.surface)).getHolder();
		// The surface callbacks are called directly. Creating the surface and checking the toggle
		// starts recording, then destroying the surface finishes the screen with RESULT_OK and a
		// .mp4 path.
		record.surfaceCreated(holder);
		((android.widget.ToggleButton) record.findViewById(R.id.toggle)).setChecked(true);
		record.surfaceDestroyed(holder);
		assertTrue(record.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());
		assertTrue(shadowOf(record).getResultIntent().getStringExtra("path").endsWith(".mp4"));
	}

	// ---- teacher reviews

	@Test
	public void aTeacherReviewIsOrderedAndPaidPartlyFromTheBalance() throws Exception {
		signIn();
		// Gives the signed-in user a balance of 50 before the payment screen loads.
		storedUser().addProperty("money", "50");
		ActivityController<PayTeacherActivity> screen = open(PayTeacherActivity.class, new Intent().putExtra("teacher_id", "602"));
		settle();
		PayTeacherActivity pay = screen.get();
		// Worked example: teacher 602 costs 80.5, and tapping the deduct line takes the whole 50
		// balance off, leaving 30.5.
		assertEquals("需支付：80.5元", text(pay, R.id.need));
		pay.findViewById(R.id.line_deduct).performClick();
		assertEquals("需支付：30.5元", text(pay, R.id.need));
		pay.findViewById(R.id.ok).performClick();
		settle();
		Intent next = shadowOf(pay).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
		// PayActivity gets the remainder as price and the deducted balance as pay_cash.
		assertEquals(30.5, next.getDoubleExtra("price", 0), 0.001);
		assertEquals(50.0, next.getDoubleExtra("pay_cash", 0), 0.001);
		screen.pause().stop().destroy();
	}

	@Test
	public void aTeacherReviewOrderedSignedOutIsRefused() throws Exception {
		ActivityController<PayTeacherActivity> screen = open(PayTeacherActivity.class, new Intent().putExtra("teacher_id", "601"));
		settle();
		// Signed out, ordering fails with a toast and no screen is started.
		screen.get().findViewById(R.id.ok).performClick();
		settle();
		assertEquals("下单请求出错", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(screen.get()).getNextStartedActivity());
	}

	// ---- square

	@Test
	public void aReplyOnTheSquareNamesTheCommentItAnswers() throws Exception {
		signIn();
		ActivityController<SquareHeadCommentsActivity> screen = open(SquareHeadCommentsActivity.class, new Intent().putExtra("title", "作品广场"));
		settle();
		SquareHeadCommentsActivity square = screen.get();
		android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) square.findViewById(R.id.list);
		// A RecyclerView creates its children only after measure and layout, so both are done by
		// hand before getChildAt. They are done again after the reply arrives.
		list.measure(960, 2000);
		list.layout(0, 0, 960, 2000);
		assertEquals(2, list.getAdapter().getItemCount());
		// Tapping a comment turns the reply field's hint into a reply to that comment's author.
		list.getChildAt(0).performClick();
		EditText reply = square.mReply;
		assertEquals("回复李大师：", reply.getHint().toString());
		reply.setText("谢谢老师");
		square.findViewById(R.id.send).performClick();
		settle();
		list.measure(960, 2000);
		list.layout(0, 0, 960, 2000);
		// The reply becomes a third comment at the top of the list, with the reply prefix kept in
		// its content, and the field is cleared.
		assertEquals(3, list.getAdapter().getItemCount());
		assertEquals("回复李大师：谢谢老师", ((TextView) list.getChildAt(0).findViewById(R.id.content)).getText().toString());
		assertEquals("", reply.getText().toString());
		screen.pause().stop().destroy();
	}

	@Test
	public void sendingOnTheSquareSignedOutAsksForSignIn() throws Exception {
		ActivityController<SquareHeadCommentsActivity> screen = open(SquareHeadCommentsActivity.class, new Intent());
		settle();
		// mReply is read straight from the activity. Sending signed out starts LoginActivity and
		// leaves the store at two comments.
		screen.get().mReply.setText("加油");
		screen.get().findViewById(R.id.send).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
		assertEquals(2, Backend.start().store().records("tv_square_comments").size());
	}

	// ---- master classes

	@Test
	public void aMasterClassSignUpListsItsAttendeesAndEachOnesTicket() throws Exception {
		signIn();
		ActivityController<MasterClassSignupResultActivity> screen = open(MasterClassSignupResultActivity.class,
				new Intent().putExtra("id", 5101L).putExtra("oid", 7010L));
		settle();
		android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) screen.get().findViewById(R.id.list);
		list.measure(960, 2000);
		list.layout(0, 0, 960, 2000);
		// Master class 5101 with order 7010 gives five rows. Row 0 is a status row carrying the
		// order number, and row 3 is an attendee with a ticket sequence.
		assertEquals(5, list.getAdapter().getItemCount());
		assertEquals("报名成功", ((TextView) list.getChildAt(0).findViewById(R.id.status)).getText().toString());
		assertEquals("7010", ((TextView) list.getChildAt(0).findViewById(R.id.order)).getText().toString());
		assertEquals("小艺妈妈", ((TextView) list.getChildAt(3).findViewById(R.id.name)).getText().toString());
		assertEquals("A-018", ((TextView) list.getChildAt(3).findViewById(R.id.sequence)).getText().toString());
		screen.pause().stop().destroy();
		// The ticket screen takes cid and did as strings and shows this user's own sequence, which
		// differs from the attendee's above.
		ActivityController<MasterClassSignupResultSelfActivity> ticket = open(MasterClassSignupResultSelfActivity.class,
				new Intent().putExtra("cid", "6001").putExtra("did", "5101"));
		settle();
		assertEquals("A-017", text(ticket.get(), R.id.sequence));
	}

	@Test
	public void aFailedMasterClassSignUpShowsWhyAndOffersToGoBack() throws Exception {
		ActivityController<MasterClassSignupResultActivity> screen = open(MasterClassSignupResultActivity.class,
				new Intent().putExtra("success", false).putExtra("error", "名额已满"));
		// No sign-in or settle happens before the rows are read: with success false, row 0 shows
		// the error extra as its status.
		android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) screen.get().findViewById(R.id.list);
		list.measure(960, 2000);
		list.layout(0, 0, 960, 2000);
		assertEquals("名额已满", ((TextView) list.getChildAt(0).findViewById(R.id.status)).getText().toString());
		// The retry button in row 1 finishes the screen.
		list.getChildAt(1).findViewById(R.id.retry).performClick();
		assertTrue(screen.get().isFinishing());
	}

	// ---- teacher pages and reviews

	@Test
	public void aTeacherSeesTheWorksWaitingForHisJudgementAndThoseJudged() throws Exception {
		// Signs in the second account with its own password. The first page's count and list show
		// two waiting works for this account.
		signIn("13800000002", "654321");
		ActivityController<TeacherJudgeListActivity> screen = open(TeacherJudgeListActivity.class, new Intent());
		settle();
		assertEquals("2", text(screen.get(), R.id.num));
		android.widget.ListView waiting = (android.widget.ListView) screen.get().findViewById(android.R.id.list);
		assertEquals(2, waiting.getAdapter().getCount());
		// Moves the pager to page 1 and settles. The judged list is then taken as the fragment
		// manager's second fragment, so the check depends on that list's order.
		screen.get().mPages.setCurrentItem(1);
		settle();
		android.support.v4.app.ListFragment judged = (android.support.v4.app.ListFragment) screen.get().getSupportFragmentManager().getFragments().get(1);
		assertEquals(1, judged.getListAdapter().getCount());
	}
}
