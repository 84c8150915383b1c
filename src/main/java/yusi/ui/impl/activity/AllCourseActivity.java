/*
 * Shows two course lists, live and video, in one container, and switches between them from a
 * two-option control placed in the custom action bar. Each fragment is added with its tab number
 * as tag ("0" or "1"), so the check listener and a restart find it again by tag instead of
 * recreating it. Intent extras, or the query of a VIEW intent's URI, supply the starting tab,
 * position and major; the last two go to each fragment's factory. currentIndex and currentFragment
 * are shared by the listener, switchFragment and onSaveInstanceState, and the listener is
 * registered before the starting tab is checked so that check can switch fragments.
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.net.Uri;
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
import yusi.ui.impl.fragment.AllLiveCourseFragment;
import yusi.ui.impl.fragment.AllVideoCourseFragment;
import yusi.ui.widget.CustomRadioGroup2;
import media.util.Logger;

public class AllCourseActivity extends  BaseActivity {
    /**
     * Assigned only in initActionBar, from the inflated action bar view; onCreate uses it right
     * after super.onCreate, so initActionBar must have run by then.
     */
    CustomRadioGroup2 courseOptions;

    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    private AllLiveCourseFragment liveFragment;
    private AllVideoCourseFragment videoFragment;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.search)
    ImageView search;
    /**
     * Tab whose fragment is shown: 0 live, 1 video, -1 until onCreate picks one; it is also the
     * tag given to a fragment that switchFragment adds.
     */
    private int currentIndex = -1;
    /**
     * Starting tab asked for by the caller; -1 means none was passed and the tab set up in
     * onCreate stays.
     */
    int initialIndex=-1;
    String position=null;
    String major=null;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_teacher_course;
    }

    @Override
    protected int getActionBarLayoutId() {
        return R.layout.course_actionbr_layout;
    }


    @Override
    protected void initActionBar() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            // 自定义显示
            bar.setDisplayShowCustomEnabled(true);
            // 显示返回符号
            bar.setDisplayHomeAsUpEnabled(true);
            // 取消显示标题
            bar.setDisplayShowTitleEnabled(false);
            View v = getLayoutInflater().inflate(getActionBarLayoutId(), null);
            courseOptions = (CustomRadioGroup2) v.findViewById(R.id.course_options);
            ActionBar.LayoutParams p = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.WRAP_CONTENT);
            // Clears only the horizontal gravity bits and sets center, so any vertical gravity the
            // params carry is kept and the control sits centered in the bar.
            p.gravity = (p.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK)
                    | Gravity.CENTER_HORIZONTAL;
            getSupportActionBar().setCustomView(v, p);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentManager = getSupportFragmentManager();

        courseOptions.setTexts("直播课", "视频课");
        courseOptions.setOnRadioCheckListener(new CustomRadioGroup2.OnCheckListener() {
            @Override
            public void onCheck(int checkedID) {
                switch (checkedID) {
                    case 0 :
                        currentIndex =0 ;
                        // Looks up by tag first, so an already added fragment, including one
                        // restored after a restart, is reused; a new one is built only when none
                        // exists.
                        liveFragment = (AllLiveCourseFragment) fragmentManager.findFragmentByTag(currentIndex + "");
                        if (liveFragment == null) {
                            liveFragment = AllLiveCourseFragment.newInstance(major, position);
                        }
                        switchFragment(currentFragment, liveFragment);
                        break;
                    case 1 :
                        currentIndex =1 ;
                        videoFragment = (AllVideoCourseFragment) fragmentManager.findFragmentByTag(currentIndex + "");
                        if (videoFragment == null) {
                            videoFragment = AllVideoCourseFragment.newInstance(major, position);
                        }
                        switchFragment(currentFragment, videoFragment);
                        break;
                }
            }
        });

        if(getIntent().getStringExtra("index")!=null){
            // The extra is a string; parseInt throws NumberFormatException if it is not a whole
            // number.
            initialIndex= Integer.parseInt(getIntent().getStringExtra("index"));
        }
        if(getIntent().getStringExtra("position")!=null){
            position=getIntent().getStringExtra("position");
        }
        if(getIntent().getStringExtra("major")!=null){
            major=getIntent().getStringExtra("major");
        }
        //从web跳转得到参数index
        if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_VIEW)) {
            Uri uri = getIntent().getData();
            String indexTag = uri.getQueryParameter("index");
            if (indexTag != null) {
                initialIndex= Integer.parseInt(indexTag);
            }
        }
        //从web跳转得到参数position
        if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_VIEW)) {
            Uri uri = getIntent().getData();
            String positionTag = uri.getQueryParameter("position");

            // For a VIEW intent the URI query replaces the extra outright, so a link without
            // position leaves position null even if an extra had set it; major below works the
            // same.
            position=positionTag;

        }
        //从web跳转得到参数major
        if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_VIEW)) {
            Uri uri = getIntent().getData();
            String majorTag = uri.getQueryParameter("major");

            major=majorTag;

        }
        Logger.debug("aaaaaaaaaaindex",initialIndex+"");
        Logger.debug("aaaaaaaaaamajor",major+"");
        Logger.debug("aaaaaaaaaaposition",position+"");

        // After a restart the fragment manager restores the fragments itself, so nothing is added
        // here; only the checked tab and the shown fragment are put back.
        if (savedInstanceState != null) {
            // 若是异常重启
            currentIndex = savedInstanceState.getInt("index", 0);
            // The manager restored the fragment under the saved tag, so it is only looked up here
            // and becomes what the next switch hides.
            currentFragment = fragmentManager.findFragmentByTag(currentIndex + "");
            if (currentIndex == 1) {
                courseOptions.setCheck(1);
            }
        } else {
            currentIndex = 0;
            liveFragment = AllLiveCourseFragment.newInstance(major, position);   //传2个参数
            currentFragment = liveFragment;
            // commitNow adds the live fragment at once, so a later lookup of tag "0" already sees
            // it; e.g. an initial index of 1 checks tab 0, the listener finds this fragment, and
            // switchFragment does nothing because it is already current.
            fragmentManager.beginTransaction()
                    .add(R.id.container, liveFragment, currentIndex + "")
                    .commitNow();
        }

        // The intent's index counts the other way from the tabs, as its callers pass it: index 0
        // checks tab 1 (video) and index 1 checks tab 0 (live). With notify, the listener runs and
        // switches fragments.
        if(initialIndex!=-1){
            switch (initialIndex){
                case 0:
                    courseOptions.setCheckAndNotify(1);
                    break;
                case 1:
                    courseOptions.setCheckAndNotify(0);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        search.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped while no tab is chosen; after onCreate the value is 0 or 1 and is read back as
        // the restart's tab.
        if (currentIndex != -1)
            outState.putInt("index", currentIndex);
    }

    /**
     * Hides from, which callers pass as currentFragment, and shows or adds to in one faded
     * transaction. A fragment not yet added gets the tag in currentIndex, which the listener sets
     * just before calling, so a later lookup by tag finds it.
     */
    public void switchFragment(Fragment from, Fragment to) {
        // Choosing the tab already shown does nothing.
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction transaction = fragmentManager.beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);

            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.container, to, currentIndex + "")
                        .commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from)
                        .show(to)
                        .commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    @OnClick(R.id.search)
    public void onClick(View view) {
        startActivity(new Intent(this, SearchActivity.class));
    }
}
