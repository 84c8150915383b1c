/*
 * Reacts to the work grid's page changes. Each page change shows the slide, cancels any pending
 * hide and updates the indicator, and a settled page schedules the slide to hide after 300 ms.
 * Each page change also sends an analytics event with the type id, type name and 1-based page.
 */
package tv.galsania.edu.art.base;

import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import tv.galsania.edu.art.widget.PageListener;

final class WorkPageListener implements PageListener{

    final WorkListFragment f;

    WorkPageListener(WorkListFragment workListFragment) {
        f = workListFragment;
    }

    @Override
    public final void onPageFinished() {
        f.slideLayout.postDelayed(f.hideSlideRunnable, 300);
    }

    @Override
    public final void onPageSelected(int pageIndex) {
        f.pageIndexView.setText(String.valueOf(pageIndex + 1));
        f.updatePageIndicator();
        f.slideLayout.removeCallbacks(f.hideSlideRunnable);
        f.slideLayout.setSlideShown(true);

        // The subtitle text holds the chosen type and is what the event reports as Type Name.
        String title = f.titleView.getText().toString();
        String sub = f.subtitleView.getText().toString();
        FragmentActivity activity = f.getActivity();
        int type = f.workList.getType();

        if (sub != null) {
            title = sub;
        }

        int page = f.workAdapter.getPage() + 1;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Type Id", String.valueOf(type));
        map.put("Type Name", title);
        map.put("Page", String.valueOf(page));
        MobclickAgent.onEvent(activity, "WorkScrollPage", map);
    }
}
