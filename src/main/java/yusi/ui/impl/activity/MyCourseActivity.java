/*
 * Shows the user's courses as two tabs, a live-course list and a video-course list, picked by a
 * two-option radio group placed in the action bar. Each tab's fragment is tagged with its tab
 * index ("0" or "1") so it can be found again. Tabs are switched by hiding one fragment and
 * showing or adding the other, not by replacing it. currentIndex and currentFragment are shared by
 * onCreate, the radio listener, switchFragment and onSaveInstanceState. The tab index is saved
 * only after a tab has been picked. The search icon is hidden on every resume.
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import yusi.R;
import yusi.ui.base.BaseActivity;
import yusi.ui.impl.fragment.MyLiveCourseFragment;
import yusi.ui.impl.fragment.MyVideoCourseFragment;
import yusi.ui.widget.CustomRadioGroup2;

public class MyCourseActivity extends BaseActivity {

    /**
     * Cached tab fragments, looked up again by tag on each tab change because they may have been
     * re-created by the fragment manager.
     */
    private MyLiveCourseFragment liveFragment;
    private MyVideoCourseFragment videoFragment;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.search)
    ImageView search;
    /**
     * Not bound by Butter Knife; it is found in the inflated action-bar view in initActionBar,
     * which must run before onCreate uses it.
     */
    CustomRadioGroup2 radioGroup;
    private FragmentManager fragmentManager;
    private Fragment currentFragment;

    /**
     * Tab index of the shown fragment, or -1 before any tab has been picked; switchFragment also
     * uses it as the tag for a newly added fragment.
     */
    private int currentIndex = -1;
    int defaultIndex = -1;
    /**
     * Passed unchanged to both fragment factories; nothing here assigns them, so they stay null
     * unless set elsewhere.
     */
    String extraKey = null;
    String extraValue = null;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_course;
    }

    @Override
    protected void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

            // The custom view holds the radio group, so it has to be inflated here before the
            // listener and texts are set in onCreate.
            View v = getLayoutInflater().inflate(getActionBarLayoutId(), null);
            radioGroup = (CustomRadioGroup2) v.findViewById(R.id.course_options);

            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
            // center the custom view horizontally, keeping the vertical gravity
            layout.gravity = Gravity.CENTER_HORIZONTAL | (layout.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK);
            getSupportActionBar().setCustomView(v, layout);
        }
    }



    @Override
    protected int getActionBarLayoutId() {
        return R.layout.course_actionbr_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();

        // On restore, the fragment manager re-attaches the saved fragments itself, so nothing is
        // added here. Only the tab selection and the shown fragment are picked up again, and a
        // missing "index" reads as 0.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("index", 0);
            currentFragment = fragmentManager.findFragmentByTag(currentIndex + "");
            // Tab 0 is assumed to be the radio group's starting state, so only tab 1 needs
            // re-checking.
            if (currentIndex == 1) {
                radioGroup.setCheck(1);
            }
        }else {
            // On a fresh start this is -1, so onSaveInstanceState stores nothing until a tab is
            // tapped, and a later restore then reads the default 0.
            currentIndex = defaultIndex;
            liveFragment = MyLiveCourseFragment.newInstance(extraValue, extraKey);
            currentFragment = liveFragment;
            // fragments are tagged with their tab index
            fragmentManager.beginTransaction().add(R.id.container, liveFragment, "0").commit();
        }


        radioGroup.setTexts("直播课", "视频课");
        radioGroup.setOnRadioCheckListener(new CustomRadioGroup2.OnCheckListener() {
            @Override
            public void onCheck(int index) {
                switch (index) {
                    case 0:
                        currentIndex = 0;
                        // A restored activity does not refill liveFragment or videoFragment, so
                        // the tag lookup finds the fragment the manager re-attached before a new
                        // one is made.
                        liveFragment = (MyLiveCourseFragment) fragmentManager.findFragmentByTag(currentIndex + "");
                        if (null == liveFragment) {
                            liveFragment = MyLiveCourseFragment.newInstance(extraValue, extraKey);
                        }
                        // currentIndex is set first because switchFragment uses it as the tag when
                        // the fragment still needs to be added.
                        switchFragment(currentFragment, liveFragment);

                        break;
                    case 1:
                        currentIndex = 1;
                        videoFragment = (MyVideoCourseFragment) fragmentManager.findFragmentByTag(currentIndex + "");
                        if (null == videoFragment) {
                            videoFragment = MyVideoCourseFragment.newInstance(extraValue, extraKey);
                        }
                        switchFragment(currentFragment, videoFragment);
                        break;
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        search.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // With -1 the key is left out; on restore getInt falls back to 0, which is the live tab.
        if (currentIndex != -1) {
            savedInstanceState.putInt("index", currentIndex);
        }
    }


    /**
     * Does nothing when the target is already shown. Otherwise it records the target, hides from
     * and then either adds the target under the current index tag or shows it if already added,
     * all in one fade transaction. Callers must set currentIndex before calling.
     */
    public void switchFragment(final Fragment from, final Fragment to) {
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction transaction = fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.container, to, currentIndex + "").commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }


    @OnClick(R.id.search)
    public void onClick(View v) {

        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }
}
