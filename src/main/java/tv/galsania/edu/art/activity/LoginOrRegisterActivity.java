/*
 * Runs the sign-in screen and reports RESULT_OK or RESULT_CANCELED to whichever activity started
 * it. onCreate decodes four background bitmaps, registers a local receiver for two login actions,
 * and starts the HttpServer service through the application context. It then shows a
 * CaptchaFragment first and attaches a listener to a StructLoginCheck. LoginFragment and
 * RegisterFragment are swapped in later through the back stack. onDestroy undoes those
 * registrations, clears the static keepAlive flag and schedules a ServiceStopTask ten seconds
 * later. showTip and showMessage place and animate two overlay text views.
 */
package tv.galsania.edu.art.activity;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Timer;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.service.HttpServer;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.impl.StructLoginCheck;
import tv.galsania.edu.art.struct.impl.StructUserDetail;
import tv.galsania.edu.art.util.StructCache;

public class LoginOrRegisterActivity extends BaseActivity {
	static final String TAG = LoginOrRegisterActivity.class.getName();
	/**
	 * Static, so the flag and context reference outlive this activity and are what the
	 * ServiceStopTask receives after onDestroy; a new instance sets keepAlive back to true.
	 */
	private static ServiceStopState sLoginState = new ServiceStopState();

	/**
	 * Slots 0 to 3 hold login_after, login_before, clock_after and clock_before in that order; a
	 * slot stays null if decoding stopped early, which the recycle loop in onDestroy tolerates.
	 */
	Bitmap[] backgroundBitmaps;

	private String loginFromText;

	/**
	 * Shared cached instance, so resetting it in onLoginSuccess refreshes the user data other
	 * screens read from the same cache.
	 */
	StructUserDetail userDetail = StructCache.getInstance().getStructUserDetail();

	TextView messageView;
	TextView tipView;

	StructLoginCheck loginCheck = new StructLoginCheck();
	Handler handler = new Handler();
	private ListView listView;
	LoginFragment loginFormFragment;
	RegisterFragment fetchFragment;
	private BaseAdapter adapter = new BannerAdapter(this);
	private BroadcastReceiver loginReceiver = new LoginSuccessReceiver(this);
	Runnable hideTipTask = new WeixinStatusRunnable(this);
	private CaptchaFragment loginTextFragment;
	private OnResultListener loginResultListener = new LoginCallback(
			this);
	/**
	 * Attached to messageView's animator in showMessage, and it stays attached for the slide-up
	 * started by hideMessage.
	 */
	Animator.AnimatorListener animationListener = new LoginAnimationListener(this);
	Runnable delayedTask = new LoginHideRunnable(this);


	// 在指定控件的上方显示提示文字
	void showTip(View view, int textId) {
		tipView.setText(textId);
		tipView.requestLayout();
		int[] location = new int[2];
		view.getLocationInWindow(location);
		// Centres the tip's left edge on the anchor: an anchor at window x 100 with width 80 gives
		// a translation of 140.
		tipView.setTranslationX(location[0] + view.getWidth() / 2);
		// Lifts the tip by its measured height, which comes from the last measure pass because
		// requestLayout only schedules a new one; an anchor at y 300 with a 40 px tip gives 260.
		tipView.setTranslationY(location[1] - tipView.getMeasuredHeight());
		tipView.setVisibility(View.VISIBLE);
	}

	// 从顶部滑入显示消息
	void showMessage(String message) {
		messageView.setText(message);
		messageView.setVisibility(View.VISIBLE);
		// Starts the view exactly its own height above its resting spot so the animation to 0
		// slides it fully into view.
		messageView.setTranslationY(-messageView.getMeasuredHeight());
		messageView.clearAnimation();
		messageView.animate().setListener(animationListener);
		messageView.animate().translationY(0.0F).start();
	}

	void onLoginSuccess() {
		// Clears the cached user detail before requesting it again, so callers do not keep the old
		// data; RESULT_OK then tells the caller the login succeeded.
		userDetail.reset();
		userDetail.request();
		setResult(RESULT_OK);
		finish();
	}

	private void cancelAndFinish() {
		setResult(RESULT_CANCELED);
		finish();
	}

	final void hideTip() {
		tipView.setVisibility(View.INVISIBLE);
	}

	void hideMessage() {
		messageView.clearAnimation();
		// No visibility change: the view is only slid up by its height, and the listener set in
		// showMessage still receives this animation's events.
		messageView.animate().translationY(-messageView.getMeasuredHeight());
	}

	void showLoginForm() {
		if (loginFormFragment == null) {
			loginFormFragment = new LoginFragment();
		}
		// The fragment is created once and reused, so later calls only swap it back in.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Back-stacked so the back key returns to the previous fragment instead of closing the
		// activity.
		transaction.addToBackStack(null);
		transaction.replace(R.id.fragment_container, loginFormFragment);
		transaction.commit();
	}

	/**
	 * Same create-once-and-replace pattern as showLoginForm, for the RegisterFragment.
	 */
	void showFetchFragment() {
		if (fetchFragment == null) {
			fetchFragment = new RegisterFragment();
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.addToBackStack(null);
		transaction.replace(R.id.fragment_container, fetchFragment);
		transaction.commit();
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so the fade replaces the default closing transition, including
		// every finish from onLoginSuccess and cancelAndFinish.
		overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
	}

	@Override
	public void onBackPressed() {
		hideTip();
		// While a login or fetch request is running, back closes the whole screen as cancelled
		// instead of popping a fragment; the tip is hidden first in every case.
		if (loginFormFragment != null && loginFormFragment.loginRequest.isLogging()) {
			cancelAndFinish();
		}else if (fetchFragment != null && fetchFragment.registerRequest.isFetching()) {
			cancelAndFinish();
		}else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_or_register);
		// Null when the caller passes no such extra, as both callers in this package do; it
		// becomes the CaptchaFragment hint.
		loginFromText = getIntent().getStringExtra("login_from_text");
		
		backgroundBitmaps = new Bitmap[4];
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel with no alpha, halving memory compared with
		// ARGB_8888.
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		// One IOException from any open or close skips the remaining decodes, and the exception is
		// only printed.
		try {
			InputStream is1 = getResources().openRawResource(
					R.drawable.login_after);
			backgroundBitmaps[0] = BitmapFactory.decodeStream(is1, null, opts);
			is1.close();
			InputStream is2 = getResources().openRawResource(
					R.drawable.login_before);
			backgroundBitmaps[1] = BitmapFactory.decodeStream(is2, null, opts);
			is2.close();
			InputStream is3 = getResources().openRawResource(
					R.drawable.clock_after);
			backgroundBitmaps[2] = BitmapFactory.decodeStream(is3, null, opts);
			is3.close();
			InputStream is4 = getResources().openRawResource(
					R.drawable.clock_before);
			backgroundBitmaps[3] = BitmapFactory.decodeStream(is4, null, opts);
			is4.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		messageView = (TextView) findViewById(R.id.loading_message);
		tipView = (TextView) findViewById(R.id.tip_view);

		listView = (ListView) findViewById(R.id.list_view);
		listView.setAdapter(adapter);
		
		
		IntentFilter loginFilter = new IntentFilter();
		loginFilter.addAction("tv.galsania.edu.art.LOGIN_SUCCESS");
		loginFilter.addAction("tv.galsania.edu.art.LOGIN_WEIXIN");
		// Only the app's own local web server sends these, through the app's local broadcasts; must be
		// unregistered in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, loginFilter);

		sLoginState.keepAlive = true;
		// 将应用上下文保存在静态变量中
		sLoginState.contextRef = new WeakReference<Context>(getApplicationContext());
		// 启动内部http服务器
		sLoginState.contextRef.get().startService(
				new Intent(sLoginState.contextRef.get(), HttpServer.class));
		
		if (loginTextFragment == null) {
			loginTextFragment = new CaptchaFragment();
			loginTextFragment.hint =loginFromText;
		}
		
		// On recreation the fragment manager restores its own fragments, so adding again would
		// stack a second copy.
		if (savedInstanceState == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.fragment_container, loginTextFragment);
			transaction.commit();
		}
		
		// Paired with removeOnResultListener in onDestroy so the struct stops calling back into a
		// destroyed activity.
		loginCheck.addOnResultListener(loginResultListener);
		// Starts checking, 2 seconds in, whether the user has signed in from a phone.
		handler.postDelayed(hideTipTask, 2000);
	}
	
	@Override
	protected void onDestroy() {
		// Unregistered before anything else so a late broadcast cannot reach a half-destroyed
		// activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
		super.onDestroy();
		loginCheck.removeOnResultListener(loginResultListener);
		// The null token removes every pending callback and message, including the delayed task
		// posted in onCreate.
		handler.removeCallbacksAndMessages(null);
		// Cleared before the timer is scheduled so the ServiceStopTask sees the activity as gone
		// unless a new instance has set the flag again.
		sLoginState.keepAlive = false;
		// 界面退出10秒钟后执行状态重置任务
		new Timer().schedule(new ServiceStopTask(sLoginState),
				10000);
		// Each non-recycled bitmap is recycled and every slot is nulled, so repeated or partial
		// cleanup is harmless.
		for (int i = 0; i < backgroundBitmaps.length; i++) {
			if (backgroundBitmaps[i] != null
					&& !backgroundBitmaps[i].isRecycled()) {
				backgroundBitmaps[i].recycle();
				Log.v(TAG, "bitmap recycled");
			}
			backgroundBitmaps[i] = null;
		}
		System.gc();
	}

}
