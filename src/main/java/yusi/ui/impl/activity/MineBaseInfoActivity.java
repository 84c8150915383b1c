/*
 * Hosts two pages, a base-info page and a test-student-info page, in a NoScrollViewPager and
 * switches between them with a two-option radio group shown in the action bar in place of a title.
 * initActionBar builds that custom view and keeps the radio group, onCreate labels it and sends
 * the chosen index to the pager, and InfoPagerAdapter supplies the fragments.
 */
package yusi.ui.impl.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBar.LayoutParams;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import yusi.R;
import yusi.ui.base.BaseActivity;
import yusi.ui.impl.fragment.InfoBaseFragment;
import yusi.ui.impl.fragment.TestStudentInfoFragment;
import yusi.ui.widget.CustomRadioGroup2;
import yusi.ui.widget.NoScrollViewPager;

public class MineBaseInfoActivity extends BaseActivity {

    NoScrollViewPager viewPager;
    CustomRadioGroup2 radioGroup;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowCustomEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(false);

            View titleView = getLayoutInflater().inflate(getActionBarLayoutId(), null);
            radioGroup = (CustomRadioGroup2) titleView.findViewById(R.id.course_options);

            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Clearing the horizontal bits before OR-ing in CENTER_HORIZONTAL centres the group
            // across the bar while keeping whatever vertical gravity the params already had.
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | (layoutParams.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK);

            getSupportActionBar().setCustomView(titleView, layoutParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // radioGroup is assigned only in initActionBar and only when an action bar exists; if it
        // is still null here, this call throws a NullPointerException.
        radioGroup.setTexts("基本信息", "考生资料");
        radioGroup.setOnRadioCheckListener(new CustomRadioGroup2.OnCheckListener() {
            @Override
            public void onCheck(int index) {
                // Indexes 0 and 1 map straight to the pager pages, and false jumps without the
                // sliding animation; any other index is ignored.
                switch (index) {
                    case 0:
                        viewPager.setCurrentItem(0, false);
                        break;
                    case 1:
                        viewPager.setCurrentItem(1, false);
                        break;
                }
            }
        });

        // The listener reads viewPager only when a check happens, so assigning it after
        // registering the listener works as long as no check fires before this line.
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        InfoPagerAdapter adapter = new InfoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);


    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_mine_base_info;
    }

    @Override
    protected int getActionBarLayoutId() {
        return R.layout.course_actionbr_layout;
    }

    class InfoPagerAdapter extends FragmentStatePagerAdapter {

        List<Fragment> fragments = null;

        public InfoPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
            fragments.add(new InfoBaseFragment());
            fragments.add(new TestStudentInfoFragment());
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 always get a new fragment rather than the list entries; the list
            // still fixes getCount at 2.
            switch (position) {
                case 0:
                    return new InfoBaseFragment();
                case 1:
                    return new TestStudentInfoFragment();
            }
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
