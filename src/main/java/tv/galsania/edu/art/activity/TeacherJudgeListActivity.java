/*
 * Shows the pages of JudgeTabsAdapter as tabs over a ViewPager. onCreate rebuilds the tab strip
 * from the adapter's titles and links tabs and pager in both directions. The first tab's custom
 * view holds a count badge that onEvent updates from StructTeacherJudgeList.RefreshEvent.
 */
package tv.galsania.edu.art.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.impl.StructTeacherJudgeList;

public class TeacherJudgeListActivity extends BaseActivity {
    @Bind(R.id.tablayout) TabLayout mTabs;
    @Bind(R.id.viewpager) ViewPager mPages;
    /**
     * Badge in the first tab; it stays null if that tab's custom view lacks R.id.num, and refresh
     * events are then ignored.
     */
    private TextView countView;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_teacher_judge_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.teacher_judge_list_title);
        de.greenrobot.event.EventBus.getDefault().register(this);

        FragmentPagerAdapter adapter = new JudgeTabsAdapter(this, getSupportFragmentManager());
        mPages.setAdapter(adapter);
        mTabs.setTabTextColors(Color.BLACK, getResources().getColor(R.color.blue));

        // Clears any tabs declared in the layout so only the adapter's pages appear.
        mTabs.removeAllTabs();

        for(int i = 0, n = adapter.getCount(); i < n; i++) {
            TabLayout.Tab tab = mTabs.newTab().setText(adapter.getPageTitle(i));
            mTabs.addTab(tab);
            // Set after addTab; this custom view supplies the R.id.num badge read just below.
            tab.setCustomView(R.layout.item_tab_with_dot);
            if(i == 0) {
                View v = tab.getCustomView();
                if(v != null)
                    countView = (TextView)v.findViewById(R.id.num);
            }
        }

        // The two listeners keep swipes and tab taps in step.
        mPages.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabs));
        mTabs.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mPages));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    public void onEvent(StructTeacherJudgeList.RefreshEvent event) {
        if(countView != null) {
            // A num of 0 or less hides the badge, but its text is still updated.
            countView.setVisibility(event.num > 0 ? View.VISIBLE : View.INVISIBLE);
            countView.setText(String.valueOf(event.num));
        }
    }
}
