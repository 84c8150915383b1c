/*
 * Robolectric tests of the music grade exam sign-up and its steps, certificate upload, details and
 * share, and SubscribePlayerActivity, checked through the screens' views and the backend store's
 * records. Each test starts from a reset store, with media sources installed and permissions
 * granted. Helpers sign in through StructLogin and open screens whose controllers go into
 * `opened`, which closeScreens tears down newest first. next() follows the app from one screen to
 * the next by draining started intents until one of the wanted class appears. Lists are laid out
 * by hand before their rows are clicked.
 */
package tv.galsania.edu.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.galsania.edu.art.TvTestSupport.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.TvTestSupport;
import tv.galsania.edu.art.struct.impl.StructLogin;
import tv.galsania.edu.art.util.StructCache;

/** The music grade exams, the certificates and the subscribed course's player, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExamCertificateJobsTest {

	@Before
	public void startBackend() throws InterruptedException {
		TvTestSupport.settle(0);
		Backend.start().store().reset();
		StructCache.getInstance().getStructSession();
		stubs.media.MediaSources.install();
		// the user lets the app use the camera, storage and location when it asks
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
				android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
				android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	/** The screens a test opened, closed after it as the system would (they leave the event bus). */
	private static final List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

	/**
	 * Walks the list backwards so a screen opened from another closes before the one that opened
	 * it.
	 */
	@org.junit.After
	public void closeScreens() {
		for (int i = opened.size() - 1; i >= 0; i--) {
			try {
				opened.get(i).pause().stop().destroy();
			} catch (RuntimeException e) {
				// a screen that had closed itself
			}
		}
		// The list is static and so outlives each test instance; clearing it keeps one test's
		// screens out of the next test's teardown.
		opened.clear();
	}

	/**
	 * Reads the named record list of the store that Backend.start() returns, the same store the
	 * setup resets.
	 */
	private static List<JsonObject> records(String name) {
		return Backend.start().store().records(name);
	}

	/**
	 * Polls up to 5000 ms until the request is no longer fetching; it checks only that the request
	 * ended, not that the login succeeded.
	 */
	private static void signIn(String phone, String password) throws InterruptedException {
		StructLogin login = new StructLogin();
		login.setLoginInfo(phone, password);
		login.request();
		assertTrue(waitFor(() -> !login.isFetching(), 5000));
	}

	/**
	 * The class name is set under the app's package so the intent names its component, then
	 * setup() takes the screen through create, start and resume.
	 */
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		intent.setClassName("tv.galsania.edu.art", screen.getName());
		return opened(Robolectric.buildActivity(screen, intent).setup());
	}

	/** The screen the app starts next of this class (others it started meanwhile are passed over), opened as the system opens it. */
	private static <T extends Activity> T next(Class<T> screen) throws InterruptedException {
		// One-element array because the lambda may only capture effectively final locals; the
		// match is written into it.
		Intent[] found = new Intent[1];
		assertTrue(screen.getSimpleName(), waitFor(() -> {
			// Each poll drains the application's queue of started intents; ones of other classes
			// are consumed and dropped, so if MainActivity starts some other screen and then
			// EnrollActivity, only EnrollActivity is returned.
			for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
				if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
					found[0] = i;
					return true;
				}
			}
			return false;
		}, 8000));
		// The matched intent, with its extras, builds the next screen; the assert message is the
		// simple name, so a timeout after 8000 ms says which screen never came.
		return opened(Robolectric.buildActivity(screen, found[0]).setup());
	}

	private static <T extends Activity> T opened(org.robolectric.android.controller.ActivityController<T> screen) {
		opened.add(screen);
		return screen.get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Exact specs of 1920 by 6000 give every row a view holder; findViewHolderForAdapterPosition
	 * returns null for a position that was not laid out.
	 */
	private static RecyclerView laidOut(Activity a, int id) {
		RecyclerView list = (RecyclerView) a.findViewById(id);
		list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1920, 6000);
		return list;
	}

	/**
	 * Lays the list out again on each call, so rows added since the last call get holders.
	 */
	private static View row(Activity a, int listId, int position) {
		return laidOut(a, listId).findViewHolderForAdapterPosition(position).itemView;
	}

	/** Clicks a view of the dialog fragment shown under {@code tag}; the dialog tells its choice as it closes. */
	private static void clickInDialog(FragmentActivity a, String tag, int id) {
		// A dialog fragment is shown by a fragment transaction that runs later, so the looper is
		// idled before the tag lookup and again after the click to run what it queued.
		shadowOf(Looper.getMainLooper()).idle();
		((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getView().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Only the latest toast is compared; a toast replaced by a later one no longer matches.
	 */
	private static boolean toast(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	/**
	 * A file of that many zero bytes in the app's files folder; its content is never read here.
	 */
	private static File file(String name, int bytes) throws java.io.IOException {
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		Files.write(f.toPath(), new byte[bytes]);
		return f;
	}

	/** The exam sign-up the shmusic link opens from the main screen, its examinee's levels loaded. */
	private static EnrollActivity enrolment() throws InterruptedException {
		// A VIEW intent with the app's scheme link, opened on MainActivity, is what leads to the
		// sign-up screen.
		open(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("yusieduclass3://app/shmusic")));
		EnrollActivity enroll = next(EnrollActivity.class);
		// The level list counts as loaded once its adapter has any item.
		assertTrue(waitFor(() -> ((RecyclerView) enroll.findViewById(R.id.list_level)).getAdapter().getItemCount() > 0, 5000));
		return enroll;
	}

	/** The exam steps of the examinee's level at {@code levelRow} of the subject at {@code subjectRow}. */
	private static ExamProcessActivity process(int subjectRow, int levelRow) throws InterruptedException {
		EnrollActivity enroll = enrolment();
		// Subject row 0 is the one already shown, so only another subject needs a click and a
		// second wait for its levels.
		if (subjectRow > 0) {
			row(enroll, R.id.list_subject, subjectRow).performClick();
			assertTrue(waitFor(() -> ((RecyclerView) enroll.findViewById(R.id.list_level)).getAdapter().getItemCount() > 0, 5000));
		}
		row(enroll, R.id.list_level, levelRow).performClick();
		// The ok label must show the view-progress text, meaning the level picked already has an
		// exam under way, before it opens the steps.
		assertEquals("查看考试进度", text(enroll, R.id.ok));
		enroll.findViewById(R.id.ok).performClick();
		ExamProcessActivity process = next(ExamProcessActivity.class);
		// The steps' content becomes visible only after their data arrives, so the test waits for
		// it.
		assertTrue(waitFor(() -> process.findViewById(R.id.content).getVisibility() == View.VISIBLE, 5000));
		return process;
	}

	// ---- music grade exams

	/** The exam link signs the user's examinee up for a new level; its order goes to payment, which stays unpaid. */
	@Test
	public void theExamLinkOrdersANewLevelWhosePaymentStaysUnpaid() throws Exception {
		signIn("13800000001", "123456");
		EnrollActivity enroll = enrolment();
		// "3101" is the examinee of the account signed in above.
		assertEquals("3101", enroll.getIntent().getStringExtra("eid"));
		assertEquals(View.VISIBLE, row(enroll, R.id.list_level, 2).findViewById(R.id.indicator).getVisibility()); // 三级, paid before
		// Row 1 is a level not yet signed up, so ok reads as a confirm-enrolment button and leads
		// to payment.
		row(enroll, R.id.list_level, 1).performClick();
		assertEquals("确认报名", text(enroll, R.id.ok));
		enroll.findViewById(R.id.ok).performClick();
		PayShmusicActivity pay = next(PayShmusicActivity.class);
		assertEquals("钢琴 二级", text(pay, R.id.subject));
		assertEquals("考级费用：180元", text(pay, R.id.fee));
		// The total of 195 is 15 more than the fee of 180.
		assertEquals("合计金额：195元", text(pay, R.id.total));
		// WeChat is chosen as the payment method before pay, and the confirmation dialog's
		// positive button then sends the order.
		pay.findViewById(R.id.area_weixin).performClick();
		pay.findViewById(R.id.pay).performClick();
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> toast("支付失败"), 8000));
		// The record at index 2 is taken as this test's new order, after the two already in the
		// store.
		JsonObject order = records("tv_exam_applies").get(2);
		assertEquals("12", order.get("lid").getAsString());
		// orstate 0 leaves the order unpaid, and the pay screen stays open for another try.
		assertEquals(0, order.get("orstate").getAsInt());
		assertEquals("wxpay", order.get("pay_type").getAsString());
		assertFalse(pay.isFinishing());
	}

	/** Another subject tapped while the order is on its way leaves the order's payment to the level confirmed. */
	@Test
	public void anOrderGoesToPaymentForTheLevelConfirmedThoughAnotherSubjectIsTapped() throws Exception {
		signIn("13800000001", "123456");
		EnrollActivity enroll = enrolment();
		row(enroll, R.id.list_level, 1).performClick();
		enroll.findViewById(R.id.ok).performClick();
		// The subject is tapped after ok, while the order is still on its way and before the pay
		// screen opens.
		row(enroll, R.id.list_subject, 1).performClick();
		PayShmusicActivity pay = next(PayShmusicActivity.class);
		// The pay screen still gets lid "12" and level "二级", the level confirmed, not a level of
		// the subject tapped later.
		assertEquals("12", pay.getIntent().getStringExtra("lid"));
		assertEquals("二级", pay.getIntent().getStringExtra("level"));
	}

	/** An order the pay check finds paid (set so by this test: the pay stand-in never pays) opens the enrolment result, then the steps. */
	@Test
	public void aPaidOrderOpensTheEnrolmentResultAndThenTheSteps() throws Exception {
		signIn("13800000001", "123456");
		EnrollActivity enroll = enrolment();
		row(enroll, R.id.list_level, 0).performClick();
		enroll.findViewById(R.id.ok).performClick();
		PayShmusicActivity pay = next(PayShmusicActivity.class);
		// The store's record is changed in place before pay is pressed, so the pay check reads
		// orstate 1.
		records("tv_exam_applies").get(2).addProperty("orstate", 1);
		pay.findViewById(R.id.pay).performClick();
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		EnrollSuccessActivity success = next(EnrollSuccessActivity.class);
		// A paid order closes the pay screen as the result screen opens.
		assertTrue(pay.isFinishing());
		// The subject line fills in after a request, hence the wait.
		assertTrue(waitFor(() -> text(success, R.id.subject).equals("报考科目：钢琴 一级"), 5000));
		assertEquals("准考证号：SH118103\n考生手机：13800000001", text(success, R.id.info));
		success.findViewById(R.id.ok).performClick();
		ExamProcessActivity process = next(ExamProcessActivity.class);
		assertTrue(waitFor(() -> text(process, R.id.info).equals("考生：王小艺　准考证号：SH118103"), 5000));
		// Step 2 is selected on the steps screen that follows the result screen.
		assertTrue(process.findViewById(R.id.step2).isSelected());
	}

	/** Picks the option at {@code position} of the list the form's field opens. */
	private static void pick(SetStudentActivity form, int field, String tag, int position) {
		form.findViewById(field).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View list = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag(tag)).getView().findViewById(R.id.list);
		((ListView) list).performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A user without an examinee fills one in first (a new one needs a photo, picked at the form's size), then signs it up. */
	@Test
	public void aUserWithoutAnExamineeFillsOneInFirst() throws Exception {
		// This account has no examinee, so the exam link opens the examinee form instead of the
		// sign-up.
		signIn("13800000002", "654321");
		open(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("yusieduclass3://app/shmusic")));
		SetStudentActivity form = next(SetStudentActivity.class);
		// Both lists the form loads must report isNew() before anything is filled in.
		assertTrue(waitFor(() -> form.countries.isNew() && form.ethnics.isNew(), 5000));
		assertEquals("13800000002", text(form, R.id.phone));
		// The phone is the signed-in one and cannot be edited.
		assertFalse(form.findViewById(R.id.phone).isEnabled());
		form.findViewById(R.id.ok).performClick();
		// Submitting the empty form is refused first for the missing photo.
		assertTrue(toast("请上传考生照片"));

		form.findViewById(R.id.select_photo).performClick();
		clickInDialog(form, "pick_image_dialog", R.id.select_image);
		// The image pick is answered as a gallery would: an OK result whose data is the photo's
		// file URI.
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "face.png");
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
			// The bitmap is 295 by 413 pixels and saved as PNG at full quality.
			android.graphics.Bitmap.createBitmap(295, 413, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		((EditText) form.findViewById(R.id.name)).setText("李小星");
		form.findViewById(R.id.sex_male).performClick();
		((EditText) form.findViewById(R.id.identify)).setText("110101201108091234");
		pick(form, R.id.country, "country", 0); // 中国
		pick(form, R.id.nationality, "nationality", 6); // 满族
		form.findViewById(R.id.birth).performClick();
		android.app.DatePickerDialog birth = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at zero, so updateDate(2011, 7, 9) is 9 August 2011, stored
		// below as "2011-08-09".
		birth.updateDate(2011, 7, 9);
		birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		pick(form, R.id.mail_country, "country", 2); // 美国
		((EditText) form.findViewById(R.id.address)).setText("北京市东城区东直门1号");
		form.findViewById(R.id.ok).performClick();
		EnrollActivity enroll = next(EnrollActivity.class);
		// The new examinee gets eid "3102", and the sign-up opens for it.
		assertEquals("3102", enroll.getIntent().getStringExtra("eid"));
		// The new examinee is the second record, after the one already in the store, and is tied
		// to user "502".
		JsonObject examinee = records("tv_examinees").get(1);
		assertEquals("502", examinee.get("userid").getAsString());
		assertEquals("2011-08-09", examinee.get("birthday").getAsString());
		assertEquals("3", examinee.get("ctid").getAsString());
		assertEquals("满族", examinee.get("ethnic").getAsString());
	}

	/** The examinee's details, changed from the sign-up's menu: saved as sent; an ID card the service refuses shows its words. */
	@Test
	public void theExamineeIsEditedAndAWrongIdCardIsRefused() throws Exception {
		signIn("13800000001", "123456");
		EnrollActivity enroll = enrolment();
		// A fake menu is filled by the screen's own onCreateOptionsMenu; item 0 opens the examinee
		// form.
		org.robolectric.fakes.RoboMenu menu = new org.robolectric.fakes.RoboMenu(enroll);
		enroll.onCreateOptionsMenu(menu);
		enroll.onOptionsItemSelected(menu.getItem(0));
		SetStudentActivity form = next(SetStudentActivity.class);
		// the examinee and the country list come by two requests
		assertTrue(waitFor(() -> text(form, R.id.name).equals("王小艺") && !text(form, R.id.mail_country).isEmpty(), 5000));
		assertEquals("2010-05-06", text(form, R.id.birth));
		assertEquals("中国", text(form, R.id.mail_country));
		((EditText) form.findViewById(R.id.identify)).setText("11010820100506");
		form.findViewById(R.id.ok).performClick();
		assertTrue(waitFor(() -> text(form, R.id.tip).equals("身份证号码格式不正确"), 5000));
		((EditText) form.findViewById(R.id.identify)).setText("110108201005061227");
		((EditText) form.findViewById(R.id.address)).setText("北京市海淀区学院路30号");
		form.findViewById(R.id.ok).performClick();
		assertTrue(waitFor(form::isFinishing, 5000));
		assertTrue(toast("考生信息已保存"));
		assertEquals("北京市海淀区学院路30号", records("tv_examinees").get(0).get("address").getAsString());
	}

	/** The materials list the level's scores, courses and music; their demo video plays, then a piece of music in the music bar pauses it. */
	@Test
	public void theMaterialsPlayTheirVideoAndMusic() throws Exception {
		signIn("13800000001", "123456");
		// Subject row 0, level row 2: a level whose exam is under way.
		ExamProcessActivity process = process(0, 2);
		process.findViewById(R.id.step1).performClick();
		ExamDataActivity materials = next(ExamDataActivity.class);
		assertTrue(waitFor(() -> ((ListView) materials.findViewById(R.id.list_music)).getAdapter() != null, 5000));
		assertEquals(2, ((ListView) materials.findViewById(R.id.list_score)).getAdapter().getCount());
		// The window's views are handed to MediaSources before playback starts.
		stubs.media.MediaSources.surfaces(materials.getWindow().getDecorView());
		materials.findViewById(R.id.play).performClick();
		assertTrue(waitFor(() -> materials.mVideoView.isPlaying(), 5000));
		assertEquals("钢琴三级示范演奏", text(materials, R.id.video_title));
		ListView music = (ListView) materials.findViewById(R.id.list_music);
		// Picking music item 1 loads a one-minute piece into the music bar; starting it leaves the
		// video paused.
		music.performItemClick(null, 1, 1);
		assertTrue(waitFor(() -> text(materials, R.id.duration).equals("01:00"), 5000));
		assertTrue(materials.musicPlayer.isPlaying());
		assertFalse(materials.mVideoView.isPlaying());
	}

	/** The materials screen, made again as after a display change, restores its video controls. */
	@Test
	public void theMaterialsComeBackAfterARecreate() throws Exception {
		signIn("13800000001", "123456");
		ExamProcessActivity process = process(0, 2);
		process.findViewById(R.id.step1).performClick();
		ExamDataActivity materials = next(ExamDataActivity.class);
		assertTrue(waitFor(() -> ((ListView) materials.findViewById(R.id.list_music)).getAdapter() != null, 5000));
		// The newest controller in `opened` is the materials screen; recreate() swaps in a new
		// instance, which the same controller still closes after the test.
		ExamDataActivity again = (ExamDataActivity) opened.get(opened.size() - 1).recreate().get();
		assertTrue(again.findViewById(R.id.controller) != null);
	}

	/** A picked video is transcoded, uploaded and submitted for its item, which then waits for the first check. */
	@Test
	public void aPickedVideoIsUploadedAndSubmittedForItsItem() throws Exception {
		signIn("13800000001", "123456");
		ExamProcessActivity process = process(0, 2);
		process.findViewById(R.id.step2).performClick();
		SubmitActivity submit = next(SubmitActivity.class);
		// The list holds four rows for this level's items.
		assertTrue(waitFor(() -> ((RecyclerView) submit.findViewById(R.id.list)).getAdapter().getItemCount() == 4, 5000));
		// Row 1 is an item still waiting for a video, so clicking it opens the pick dialog.
		row(submit, R.id.list, 1).performClick();
		clickInDialog(submit, "pick_image_dialog", R.id.select_image);
		Intent pick = shadowOf(submit).getNextStartedActivityForResult().intent;
		// The pick asks for a document, and the result hands back a 45000-byte file.
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
		shadowOf(submit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("etude.mp4", 45000))));
		clickInDialog(submit, "submit_dialog", R.id.submit);
		// The upload, transcode and submit run off the main thread, hence the 15000 ms wait for a
		// third video record.
		assertTrue(waitFor(() -> records("tv_exam_videos").size() == 3, 15000));
		JsonObject video = records("tv_exam_videos").get(2);
		// The new record belongs to item "132" and stores its duration as "45秒".
		assertEquals("132", video.get("ecid").getAsString());
		assertEquals("45秒", video.get("duration").getAsString());
		assertTrue(waitFor(() -> {
			// The list is laid out again on each poll, since the item's status changes only after
			// the submit.
			RecyclerView.ViewHolder item = laidOut(submit, R.id.list).findViewHolderForAdapterPosition(1);
			return item != null && "待初审".equals(((TextView) item.itemView.findViewById(R.id.status)).getText().toString());
		}, 5000));
		assertTrue(records("uploads").get(0).get("name").getAsString().matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.mp4")); // the transcoder's copy
	}

	/** A finished exam's steps open its score and the certificate's express; its items, passed, take no other video. */
	@Test
	public void aFinishedExamShowsItsScoreAndExpress() throws Exception {
		signIn("13800000001", "123456");
		// Subject row 1, level row 1: a level whose exam is over.
		ExamProcessActivity process = process(1, 1);
		assertEquals("终审完成，可查看成绩", text(process, R.id.status_2));
		assertTrue(process.findViewById(R.id.step6).isSelected());
		process.findViewById(R.id.step2).performClick();
		SubmitActivity submit = next(SubmitActivity.class);
		assertTrue(waitFor(() -> ((RecyclerView) submit.findViewById(R.id.list)).getAdapter().getItemCount() == 3, 5000));
		// The last of the three rows is a closing line that says every item was submitted.
		assertEquals("所有考试项目都已提交", ((TextView) row(submit, R.id.list, 2).findViewById(R.id.title)).getText().toString());
		assertEquals("终审通过", ((TextView) row(submit, R.id.list, 0).findViewById(R.id.status)).getText().toString());
		row(submit, R.id.list, 0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A passed item opens no pick dialog when clicked.
		assertEquals(null, submit.getSupportFragmentManager().findFragmentByTag("pick_image_dialog"));
		process.findViewById(R.id.step5).performClick();
		ScoreActivity score = next(ScoreActivity.class);
		assertTrue(waitFor(() -> ((RecyclerView) score.findViewById(R.id.list)).getAdapter().getItemCount() > 0, 5000));
		assertEquals("优秀", ((TextView) row(score, R.id.list, 0).findViewById(R.id.status)).getText().toString());
		process.findViewById(R.id.step6).performClick();
		ExpressProgressActivity express = next(ExpressProgressActivity.class);
		assertTrue(waitFor(() -> ((RecyclerView) express.findViewById(R.id.list)).getAdapter().getItemCount() == 4, 5000));
		assertEquals("运单号：SF1024365870", ((TextView) row(express, R.id.list, 0).findViewById(R.id.num)).getText().toString());
	}

	// ---- certificates

	/** Picks files as the gallery hands them back. */
	private static void pickImages(CertificateImagesActivity screen, File... files) {
		// The cell after the last image, at position imageData.size(), is the one that adds
		// photos; with no images yet it is row 0.
		row(screen, R.id.grid, screen.imageData.size()).performClick();
		clickInDialog(screen, "obtain_media_dialog", R.id.select_image);
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		// The first file starts the ClipData and the rest are added as items, the shape a
		// multi-pick gallery returns; at least one file is needed.
		android.content.ClipData clip = android.content.ClipData.newRawUri("photos", Uri.fromFile(files[0]));
		for (int i = 1; i < files.length; i++) {
			clip.addItem(new android.content.ClipData.Item(Uri.fromFile(files[i])));
		}
		Intent result = new Intent();
		result.setClipData(clip);
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, result);
	}

	/** The certificate's photos, at least two, are picked, one thinned out in the viewer, and uploaded; the uploaded page follows. */
	@Test
	public void certificatePhotosArePickedThinnedAndUploaded() throws Exception {
		signIn("13800000001", "123456");
		CertificateImagesActivity screen = open(CertificateImagesActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("yusieduclass3://app/certificate_upload")));
		screen.findViewById(R.id.ok).performClick();
		// With no photos, ok is refused.
		assertTrue(toast("请至少上传2张证书照片"));
		pickImages(screen, file("c1.jpg", 2000), file("c2.jpg", 3000), file("c3.jpg", 4000));
		assertTrue(waitFor(() -> screen.imageData.size() == 3, 5000));
		row(screen, R.id.grid, 0).performClick();
		// Tapping photo 0 opens the viewer for a result; the viewer is built from that same
		// intent.
		Intent view = shadowOf(screen).getNextStartedActivityForResult().intent;
		DeletableImagesActivity viewer = opened(Robolectric.buildActivity(DeletableImagesActivity.class, view).setup());
		viewer.findViewById(R.id.delete).performClick();
		// The viewer's result code and intent are handed back to the certificate screen as the
		// system would, leaving 2 of the 3 photos.
		shadowOf(screen).receiveResult(view, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
		assertEquals(2, screen.imageData.size());
		screen.findViewById(R.id.ok).performClick();
		// Uploading opens the web page and closes this screen.
		next(Html5Activity.class);
		assertTrue(screen.isFinishing());
		// The newest certificate record belongs to user "501" and holds the two photos kept.
		JsonObject certificate = records("tv_certificates").get(records("tv_certificates").size() - 1);
		assertEquals("501", certificate.get("userid").getAsString());
		assertEquals(2, certificate.getAsJsonArray("photos").size());
	}

	/** Photos still being compressed when the screen is made again (a display change) come to the new screen; the old screen's dialog goes with it. */
	@Test
	public void photosBeingCompressedComeBackAfterARecreate() throws Exception {
		List<Runnable> background = new java.util.ArrayList<>();
		// AsyncTask work is only queued in `background`, not run, so compression is still pending
		// when the screen is made again.
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(background::add);
		CertificateImagesActivity screen = open(CertificateImagesActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("yusieduclass3://app/certificate_upload")));
		pickImages(screen, file("c1.jpg", 2000), file("c2.jpg", 3000));
		Dialog compressing = ShadowDialog.getLatestDialog();
		assertTrue(compressing.isShowing());
		CertificateImagesActivity again = (CertificateImagesActivity) opened.get(opened.size() - 1).recreate().get();
		// The new screen takes over, and the old screen's compressing dialog is no longer shown.
		assertFalse(compressing.isShowing());
		// Runs a copy of the queue, so work queued while it runs does not change the list being
		// walked.
		for (Runnable work : new java.util.ArrayList<>(background)) {
			work.run();
		}
		assertTrue(waitFor(() -> again.imageData.size() == 2, 5000));
		// 3 grid cells: the two photos plus the add cell after them.
		assertEquals(3, again.adapter.getItemCount());
	}

	/** The details take the device's place, refuse an empty field with the screen's words, and go on to the share when kept. */
	@Test
	public void certificateDetailsTakeTheLocationAndGoOnToTheShare() throws Exception {
		// The location comes from the amap.location property and is cleared in finally, so other
		// tests never see it.
		System.setProperty("amap.location", "31.2304,121.4737,上海市,上海市,黄浦区");
		try {
			signIn("13800000001", "123456");
			CertificateCompleteActivity screen = open(CertificateCompleteActivity.class, new Intent());
			// The area shows the city part of that location once it arrives.
			assertTrue(waitFor(() -> text(screen, R.id.area).equals("上海市"), 5000));
			((EditText) screen.findViewById(R.id.name)).setText("王小艺");
			((EditText) screen.findViewById(R.id.phone)).setText("13800000001");
			screen.findViewById(R.id.ok).performClick();
			// With the intro still empty, ok is refused with the screen's own words.
			assertTrue(toast("请填写个人简介"));
			((EditText) screen.findViewById(R.id.intro)).setText("钢琴三级");
			screen.findViewById(R.id.ok).performClick();
			next(CertificateShareActivity.class);
			assertTrue(screen.isFinishing());
			// The kept details go to certificate record 0 with the area taken from the location.
			assertEquals("上海市", records("tv_certificates").get(0).get("area").getAsString());
		} finally {
			System.clearProperty("amap.location");
		}
	}

	/** The certificate's share offers WeChat; WeChat's answer reports the share, and the screen returns to the page. */
	@Test
	public void aSharedCertificateIsReported() throws Exception {
		signIn("13800000001", "123456");
		CertificateShareActivity screen = open(CertificateShareActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("yusieduclass3://app/certificate_share")));
		// The share choices come up in a framework AlertDialog once the page data has loaded.
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 5000));
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		// Item 0 is WeChat; without WeChat installed only a toast appears.
		assertTrue(toast("未安装微信，无法分享"));
		// WXEntryActivity is built directly, as WeChat's answer would open it, and that answer
		// reports the share.
		Robolectric.buildActivity(tv.galsania.edu.art.wxapi.WXEntryActivity.class).setup();
		assertTrue(waitFor(() -> toast("分享成功"), 5000));
		// Record 0 is marked shared, and the screen moves on to the web page.
		assertEquals(1, records("tv_certificates").get(0).get("shared").getAsInt());
		next(Html5Activity.class);
		assertTrue(screen.isFinishing());
	}

	// ---- the subscribed course's player

	/** The player shows the course's price and plays its free parts; a paid part asks a guest to sign in, then orders the course and pays the order at the discounted price. */
	@Test
	public void thePlayerPlaysFreePartsAndSendsAPaidOneToSignInAndPay() throws Exception {
		// Opened with nobody signed in, so the player treats the viewer as a guest.
		SubscribePlayerActivity player = open(SubscribePlayerActivity.class, new Intent().putExtra("id", "tv.1001"));
		stubs.media.MediaSources.surfaces(player.getWindow().getDecorView());
		assertTrue(waitFor(() -> text(player, R.id.price).equals("¥ 98"), 5000));
		ListView parts = (ListView) player.findViewById(android.R.id.list);
		// Part 1 is free and plays at once, so the index and clarity are set.
		parts.performItemClick(null, 1, 1);
		assertTrue(waitFor(() -> player.getCurrentIndex() == 1 && player.getClarity() != null, 5000));
		// Part 4 is paid, so the guest is sent to LoginActivity for a result.
		parts.performItemClick(null, 4, 4);
		Intent login = shadowOf(player).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		signIn("13800000001", "123456");
		// The test signs in itself, then returns OK from the login screen, which brings up the buy
		// prompt.
		shadowOf(player).receiveResult(login, Activity.RESULT_OK, new Intent());
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertNotNull(prompt.findViewById(R.id.prompt_ok));
		prompt.findViewById(R.id.prompt_ok).performClick();
		// Ordering the course is a request, so the test waits for the pay screen to be started.
		assertTrue(waitFor(() -> shadowOf(player).peekNextStartedActivityForResult() != null, 5000));
		Intent pay = shadowOf(player).getNextStartedActivityForResult().intent;
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		// 78.4 is 98 × 0.8, the price sent to PayActivity along with the new order's id.
		assertEquals(78.4, pay.getDoubleExtra("price", 0), 0.001);
		assertNotNull(pay.getStringExtra("order_id"));
	}
}
