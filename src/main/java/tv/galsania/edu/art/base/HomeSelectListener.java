/*
 * Reacts to events from the home gallery. It places the focus indicator on layout, shows it or
 * hides it on focus changes, and plays the musical note unless the focus came in through touch
 * mode. On press it shrinks the selected card and the indicator, and on click it restores them and
 * opens CourseDetailActivity. Mode changes and clicks are reported to analytics.
 */
package tv.galsania.edu.art.base;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import tv.galsania.edu.art.activity.CourseDetailActivity;
import tv.galsania.edu.art.analytics.CourseFrom;
import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.struct.impl.StructHome.StructBean.ItemBean;
import tv.galsania.edu.art.widget.SelectChangeListener;

final class HomeSelectListener extends SelectChangeListener {
    final HomeFragment home;
    /**
     * Set when touch mode starts; it mutes the note for the next focus change only, which then
     * clears it.
     */
    private boolean scrolledIn = false;

    HomeSelectListener(HomeFragment home) {
        this.home = home;
    }

    /**
     * Same alignment step as HomeAlignRunnable, run once layout finishes; it falls back to that
     * runnable while the child's left or top is still 0.
     */
    @Override
    public void onLayoutFinished() {
        if (home.gallery.getChildCount() != 0) {
            View child = home.gallery.getChildAt(home.gallery.getChildCount() - 1);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) home.indicatorView.getLayoutParams();
            params.leftMargin = child.getLeft();
            params.topMargin = child.getTop();
            if (params.leftMargin == 0 || params.topMargin == 0) {
                home.indicatorView.postDelayed(home.alignRunnable, 50);
            } else {
                home.indicatorView.setLayoutParams(params);
                home.indicatorView.requestLayout();
                home.indicatorView.invalidate();
            }
        }
    }

    @Override
    public void onSelectedFocusChanged(View view, boolean hasFocus) {
        if (view != null) {
            // Only reached for a non-null view; the indicator is shown only while the selected
            // card has focus.
            home.indicatorView.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
            if (hasFocus && !scrolledIn) {
                home.musicalNote.play();
            }
            // Cleared on every focus change with a view, so only the first one after entering
            // touch mode is silent.
            scrolledIn = false;
        }
    }

    @Override
    public void onModeChanged(boolean inTouchMode) {
        if (!inTouchMode) {
            // Leaving touch mode reports how far the user scrolled, matching the report in
            // HomeFragment.onDestroyView.
            EventTracker.trackLeaveScrollCourse(home.getActivity(), home.gallery.getScrollCount());
        } else {
            scrolledIn = true;
            MobclickAgent.onEvent(home.getActivity(), "EnterScrollCourse");
        }
    }

    @Override
    public void onExit() {
        // run after the current event has been handled
        home.gallery.post(new HomeMenuRunnable(this));
    }

    @Override
    public void onItemClick() {
        // The selected view's tag is the HomeViewHolder set in HomeAdapter.getView.
        HomeViewHolder holder = (HomeViewHolder) home.gallery.getSelectedView().getTag();
        // enter detail activity
        holder.itemView.animate().scaleX(1.0f).setDuration(50).start();
        holder.itemView.animate().scaleY(1.0f).setDuration(50).start();
        home.indicatorView.animate().scaleX(1.0f).setDuration(50).start();
        home.indicatorView.animate().scaleY(1.0f).setDuration(50).start();
        // holder.position was stored by HomeAdapter.bindItem, so it indexes the same list this
        // card was bound from.
        ItemBean course = home.structHome.mBean.list.get(holder.position);
        Intent intent = new Intent(home.getActivity(), CourseDetailActivity.class);
        intent.putExtra("id", course.tvid);
        intent.putExtra("title", course.name);
        // The whole StructHome goes into the intent as an extra, along with the position, so the
        // detail screen gets the full list.
        intent.putExtra("list", home.structHome);
        intent.putExtra("position", holder.position);
        intent.putExtra("from", 0);
        home.startActivity(intent);
        // stat
        EventTracker.trackEnterCourseDetail(home.getActivity(), course.tvid, course.name, holder.position, CourseFrom.FromHome);
    }

    @Override
    public void onItemPressed() {
        HomeViewHolder holder = (HomeViewHolder) home.gallery.getSelectedView().getTag();
        // scale item view down
        holder.itemView.animate().scaleX(0.95f).setDuration(50).start();
        holder.itemView.animate().scaleY(0.95f).setDuration(50).start();
        // scale indicator view
        home.indicatorView.animate().scaleX(0.95f).setDuration(50).start();
        home.indicatorView.animate().scaleY(0.95f).setDuration(50).start();
    }
}
