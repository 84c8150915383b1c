/*
 * Shows two course pages in a view pager linked to a tab layout: the first page is a
 * RecommendCourseFragment, the second a CourseListFragment, with titles from the tab_course string
 * array. The pager adapter caches the page fragments by position and also hands their scrollable
 * views to the smooth app bar library, scrolling them to the offsets it asks for. The search
 * button opens SearchActivity.
 */
package tv.galsania.edu.art.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.OnClick;

import me.henrytao.smoothappbarlayout.widget.NestedScrollView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.activity.SearchActivity;
import tv.galsania.edu.art.base.BaseFragment;
import tv.galsania.edu.art.scroll.Scrollable;

public class TabCourseNew extends BaseFragment {
    private static final String TAG = "TabCourse";

    /**
     * Page fragments by position; getItem fills it and instantiateItem overwrites it with the
     * instance the pager actually uses.
     */
    SparseArray<Fragment> fragments = new SparseArray<>();
    String[] tabTitles;
    @Bind(R.id.tablayout)
    TabLayout mTabs;
    @Bind(R.id.viewpager)
    ViewPager mPages;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_course_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getPageTitle reads this array by position, so it must have at least as many entries as
        // getCount.
        tabTitles = getResources().getStringArray(R.array.tab_course);
        mPages.setAdapter(new TabPagerAdapter());
        mTabs.setTabTextColors(Color.BLACK, getResources().getColor(R.color.blue));
        mTabs.setupWithViewPager(mPages);
        mPages.addOnPageChangeListener(new TabPageChangeListener(this));
    }

    @OnClick(R.id.action_search)
    public void onClickSearch() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    class TabPagerAdapter extends FragmentStatePagerAdapter implements me.henrytao.smoothappbarlayout.PagerAdapter, me.henrytao.smoothappbarlayout.PagerAdapter.OnSyncOffsetRunnable {

        TabPagerAdapter() {
            super(getChildFragmentManager());
        }

        /**
         * Returns the cached fragment if one exists, so getScrollView does not create a new page
         * while one is already shown.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment item = fragments.get(position);
            if (item == null) {
                if (position == 0) {
                    item = new RecommendCourseFragment();
                } else {
                    item = new CourseListFragment();
                }
                fragments.put(position, item);
            }
            return item;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Keeps the cache pointing at the fragment the pager holds, which may be one restored
            // from saved state rather than one from getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public View getScrollView(int position) {
            Fragment fragment = getItem(position);
            // Gives a scroll view only for a Scrollable page that is added; otherwise returns null
            // and onSyncOffset does nothing.
            if (fragment instanceof Scrollable && fragment.isAdded()) {
                return ((Scrollable) fragment).getScrollableView();
            }
            return null;
        }

        @Override
        public void onSyncOffset(int position, int offset, Runnable onFinish) {
            View view = getScrollView(position);
            if (view != null) {
                if (view instanceof RecyclerView) {
                    // Offset 0 jumps to the top; otherwise the list scrolls by the gap between
                    // target and current offset, for example target 300 and current 120 scroll it
                    // 180 down.
                    if (offset == 0) {
                        ((RecyclerView) view).scrollToPosition(0);
                    } else {
                        int scrollOffset = ((RecyclerView) view).computeVerticalScrollOffset();
                        int contentOffset = offset;
                        view.scrollBy(0, contentOffset - scrollOffset);
                    }
                    // onFinish runs only when a RecyclerView or NestedScrollView was scrolled; for
                    // a null or other view it is never called.
                    if (onFinish != null) {
                        onFinish.run();
                    }
                } else if (view instanceof NestedScrollView) {
                    ((NestedScrollView) view).scrollTo(0, offset);
                    if (onFinish != null) {
                        onFinish.run();
                    }
                }
            }
        }
    }
}
