/*
 * Common base for the app's activities. onCreate locks the screen to portrait and registers a
 * receiver for the "bd_exit" broadcast. It then sets the content from getContentLayoutId and
 * installs a centered custom title from getActionBarLayoutId before binding views with
 * ButterKnife, then sets the window background and status bar tint. onResume and onPause report
 * page start and end to StatisticHelper unless isTrackingSuppressed returns true, and keep the
 * static currentActivity pointing at the resumed instance. onDestroy unregisters the receiver and
 * calls ContextCache.release for this activity.
 */
package yusi.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

import yusi.R;
import yusi.cache.ContextCache;
import yusi.statistics.StatisticHelper;
import yusi.ui.impl.activity.StartActivity;
import media.util.Logger;
import media.util.StatusBarTinter;

public class BaseActivity extends com.trello.rxlifecycle2.components.support.RxAppCompatActivity {
    /**
     * Set in onResume and cleared in onPause, so it is null whenever no BaseActivity is between
     * those callbacks; the weak reference does not keep a finished activity in memory.
     */
    public static WeakReference<AppCompatActivity> currentActivity;
    protected TextView titleView;
    /**
     * Registered in onCreate and unregistered in onDestroy; unregisterReceiver needs that earlier
     * registration, so a subclass that skips super.onCreate must also skip super.onDestroy.
     */
    private BroadcastReceiver exitReceiver;
    protected StatusBarTinter statusBarTinter;
    protected String getClassName() {
        return this.getClass().getName();
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        exitReceiver = new ExitReceiver();
        IntentFilter filter = new IntentFilter("bd_exit");
        registerReceiver(exitReceiver, filter);

        // Content must exist before ButterKnife.bind, which looks its views up in the inflated
        // layout.
        initContentView();
        initActionBar();
        ButterKnife.bind(this);

        Drawable bkcolor = this.getResources().getDrawable(R.drawable.bkcolor);
        this.getWindow().setBackgroundDrawable(bkcolor);
        setStatusBarColor2(this.getResources().getColor(R.color.colorPrimary));

        PushAgent.getInstance(this).onAppStart();


    }
    /**
     * Creates a fresh tinter on each call and replaces the previous statusBarTinter.
     */
    protected void setStatusBarColor2(int color) {
        statusBarTinter = new StatusBarTinter(this);
        statusBarTinter.setTintEnabled(true);
        statusBarTinter.setTintColor(color);
    }
    protected void initContentView() {
        setContentView(getContentLayoutId());
    }
    protected void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

            // Inflated with no parent; the layout params are supplied below through setCustomView
            // instead.
            View titleLayout = getLayoutInflater().inflate(getActionBarLayoutId(), null);
            titleView = (TextView) titleLayout.findViewById(R.id.actionbar_title);
            if (titleView != null) {
                // Selecting the title lets a marquee ellipsize set in the layout scroll a long
                // title.
                titleView.setSelected(true);
            }

            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Clears any horizontal gravity bits, keeps the vertical ones and adds
            // CENTER_HORIZONTAL, so the custom title sits in the middle of the bar.
            lp.gravity = lp.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK | Gravity.CENTER_HORIZONTAL;
            getSupportActionBar().setCustomView(titleLayout, lp);
        }
    }
    /**
     * Does nothing when there is no action bar or the title layout has no actionbar_title view.
     */
    protected void setTitleText(CharSequence text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }
    protected void setTitleRes(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }
    protected void onResume() {
        super.onResume();
        currentActivity = new WeakReference<>(this);
        // isTrackingSuppressed only gates the page start and end calls; StatisticHelper.onResume
        // and onPause run for every activity.
        if (!isTrackingSuppressed()) {
            StatisticHelper.onPageStart(getClassName());
        }
        StatisticHelper.onResume(this);
    }
    protected void onPause() {
        super.onPause();
        currentActivity = null;
        if (!isTrackingSuppressed()) {
            StatisticHelper.onPageEnd(getClassName());
        }
        StatisticHelper.onPause(this);
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // For the Up button the soft keyboard is hidden first, then the activity finishes with its
        // transition, and true marks the item as handled.
        if (itemId == android.R.id.home) {
            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = getWindow().getDecorView();
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    protected boolean isTrackingSuppressed() {
        return false;
    }
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(exitReceiver);
        ContextCache.release(this);
    }
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        Logger.log(this.getClass().toString(), "onUserLeaveHint");
    }
    /**
     * Every live BaseActivity registered one of these, so a single "bd_exit" broadcast makes each
     * of them start StartActivity and finish itself.
     */
    class ExitReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            startActivity(new Intent(BaseActivity.this, StartActivity.class));
            finish();

        }
    }

    /**
     * Returns 0 here; subclasses that rely on the default initContentView must override it with a
     * real layout.
     */
    protected int getContentLayoutId() {
        return 0;
    }
    protected int getActionBarLayoutId() {
        return R.layout.actionbar_title;
    }
}
