/*
 * Hosts two course lists for the teacher in the tid extra, a live one and a video one, switched by
 * a two-option CustomRadioGroup2 centred in the action bar. initActionBar inflates that bar view
 * and assigns radioGroup, which onCreate then labels and listens to. Each fragment is added to the
 * container under a tag equal to its index, "0" or "1". Switching hides one fragment and shows or
 * adds the other instead of replacing it. currentIndex is saved across recreation to find the
 * restored fragment by tag, and a Holders.Marker event closes the screen.
 */
package yusi.ui.impl.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import yusi.R;
import yusi.ui.base.BaseActivity;
import yusi.ui.impl.fragment.LiveCourseFragment;
import yusi.ui.impl.fragment.VideoCourseFragment;
import yusi.ui.widget.CustomRadioGroup2;
import media.util.Holders;

/**
 * 类描述：课程切换的activity
 */
public class TeacherCourseActivity extends BaseActivity {
    CustomRadioGroup2 radioGroup;
    private LiveCourseFragment courseFragment;
    private VideoCourseFragment videoFragment;
    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private String teacherId;
    @BindView(R.id.container)
    FrameLayout container;
    /**
     * Selected tab, also used as the fragment tag: 0 is live, 1 is video. It is -1 only until
     * onCreate assigns it.
     */
    private int currentIndex = -1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_teacher_course;
    }

    @Override
    protected void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater inflater = getLayoutInflater();
            final View view = inflater.inflate(getActionBarLayoutId(), null);
            radioGroup = (CustomRadioGroup2) view.findViewById(R.id.course_options);

            ActionBar.LayoutParams params = new ActionBar.LayoutParams(  ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
            // & binds tighter than |, so this clears only the horizontal gravity bits and then
            // sets CENTER_HORIZONTAL, keeping any vertical bits.
            params.gravity = params.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK | Gravity.CENTER_HORIZONTAL;
            getSupportActionBar().setCustomView(view, params);
        }
    }

    @Override
    protected int getActionBarLayoutId() {
        return R.layout.course_actionbr_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teacherId = getIntent().getStringExtra("tid");
        // Registered here and unregistered in onDestroy, so marker events reach this activity for
        // its whole lifetime.
        de.greenrobot.event.EventBus.getDefault().register(this);
        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the added fragments by tag, so none is
        // added here; only the tab selection and the current fragment are restored.
        if (savedInstanceState != null) {//不为空
            currentIndex = savedInstanceState.getInt("index", 0);
            currentFragment = fragmentManager.findFragmentByTag("" + currentIndex);
            if (currentIndex == 1) {
                radioGroup.setCheck(1);
            }
        } else {
            currentIndex = 0;
            courseFragment = LiveCourseFragment.newInstance(teacherId,"");
            // On a fresh start the new fragment is current; after recreation the restored fragment
            // is looked up by its tag.
            currentFragment = courseFragment;
            fragmentManager.beginTransaction().add(R.id.container, courseFragment, "" + currentIndex).commit();
        }

        radioGroup.setTexts("直播课", "视频课");

        radioGroup.setOnRadioCheckListener(new CustomRadioGroup2.OnCheckListener() {
            @Override
            public void onCheck(int index) {
                // currentIndex is set before switchFragment in both branches because
                // switchFragment uses it as the tag when adding. Looking up by tag first reuses a
                // fragment already added, including one restored after recreation. For example,
                // the first tap on index 1 finds no tag "1", so it creates a VideoCourseFragment
                // and adds it; later taps find it and only show it.
                switch (index) {

                    case 0:
                        currentIndex = 0;
                        courseFragment = (LiveCourseFragment) fragmentManager.findFragmentByTag("" + currentIndex);
                        if (courseFragment == null) {
                            courseFragment = LiveCourseFragment.newInstance(teacherId,"");
                        }
                        switchFragment(currentFragment, courseFragment);
                        break;

                    case 1:
                        currentIndex = 1;
                        videoFragment = (VideoCourseFragment) fragmentManager.findFragmentByTag("" + currentIndex);
                        if (videoFragment == null) {
                            videoFragment = VideoCourseFragment.newInstance(teacherId,"");
                        }
                        switchFragment(currentFragment, videoFragment);
                        break;
                }
            }
        });
    }

    /**
     * greenrobot EventBus delivers onEventMainThread on the main thread; any posted Holders.Marker
     * finishes this activity.
     */
    public void onEventMainThread(Holders.Marker marker){
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps -1 out of the bundle, so a restore would fall back to the default of 0.
        if (currentIndex != -1) {
            outState.putInt("index", currentIndex);
        }
    }

    public void switchFragment(Fragment from, Fragment to) {
        // Re-selecting the visible fragment does nothing. Otherwise from is hidden in both
        // branches with a fade, and to is added under the current index tag the first time and
        // only shown afterwards.
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction ft = fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            if (!to.isAdded()) { // 先判断是否被add过
                ft.hide(from).add(R.id.container, to, "" + currentIndex).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                ft.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }
}
