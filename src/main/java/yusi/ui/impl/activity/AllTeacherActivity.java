/*
 * Shows recommended teachers or all teachers in one container, switching between two fragments
 * from a two-option control in the custom action bar. Fragments are tagged with their tab number,
 * so the check listener reuses one already added and a restart finds the restored one by tag. Both
 * fragments are built with two empty strings. The listener is registered only after the starting
 * fragment is set up, so restoring the tab on restart does not pass through it.
 */
package yusi.ui.impl.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import yusi.R;
import yusi.ui.base.BaseActivity;
import yusi.ui.impl.fragment.AllTeacherFragment;
import yusi.ui.impl.fragment.TeacherRecommendFragment;
import yusi.ui.widget.CustomRadioGroup2;

public class AllTeacherActivity extends  BaseActivity{
    /**
     * Set only in initActionBar; onCreate relies on that having run before it uses the control.
     */
    CustomRadioGroup2 courseOptions;

    @BindView(R.id.container)
    FrameLayout container;

    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    private TeacherRecommendFragment recommendFragment;
    private AllTeacherFragment teacherFragment;

    /**
     * 0 recommended, 1 all teachers, -1 before onCreate; also the tag given to a fragment that
     * switchFragment adds.
     */
    private int currentIndex = -1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_all_teacher;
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
            p.gravity = (p.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK)
                    | Gravity.CENTER_HORIZONTAL;
            getSupportActionBar().setCustomView(v, p);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentManager = getSupportFragmentManager();

        if (savedInstanceState != null) {
            // 若是异常重启
            currentIndex = savedInstanceState.getInt("index", 0);
            currentFragment = fragmentManager.findFragmentByTag(currentIndex + "");
            if (currentIndex == 1) {
                courseOptions.setCheck(1);
            }
        } else {
            currentIndex = 0;
            recommendFragment =TeacherRecommendFragment.newInstance("","");   //传2个参数
            currentFragment = recommendFragment;
            // commit schedules the add to run later rather than at once, unlike an immediate
            // commitNow.
            fragmentManager.beginTransaction()
                    .add(R.id.container, recommendFragment, currentIndex + "")
                    .commit();
        }
        courseOptions.setTexts("推荐老师", "全部老师");
        courseOptions.setOnRadioCheckListener(new CustomRadioGroup2.OnCheckListener() {
            @Override
            public void onCheck(int checkedID) {
                switch (checkedID) {
                    case 0 :
                        currentIndex =0 ;
                        recommendFragment = (TeacherRecommendFragment) fragmentManager.findFragmentByTag(currentIndex + "");
                        if (recommendFragment == null) {
                            recommendFragment = TeacherRecommendFragment.newInstance("","");
                        }
                        switchFragment(currentFragment, recommendFragment);
                        break;
                    case 1 :
                        currentIndex =1 ;
                        // Example: the first tap on tab 1 finds no tag "1", builds an
                        // AllTeacherFragment, and switchFragment hides the recommend fragment and
                        // adds the new one as "1"; tapping tab 0 then finds "0" and only hides and
                        // shows.
                        teacherFragment = (AllTeacherFragment) fragmentManager.findFragmentByTag(currentIndex + "");
                        if (teacherFragment == null) {
                            teacherFragment = AllTeacherFragment.newInstance("","");
                        }
                        switchFragment(currentFragment, teacherFragment);
                        break;
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved without a check; after onCreate it holds 0 or 1.
        outState.putInt("index", currentIndex);
    }

    /**
     * Hides from, which callers pass as currentFragment, and shows or adds to in one faded
     * transaction; an added fragment gets the tag in currentIndex, set by the listener just
     * before.
     */
    public void switchFragment(Fragment from, Fragment to) {
        // Re-selecting the shown tab does nothing.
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
}
