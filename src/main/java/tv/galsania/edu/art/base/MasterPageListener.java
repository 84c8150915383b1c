/*
 * Turns grid page events into slide layout visibility, page labels and an analytics event. A page
 * selection shows the slide and cancels a pending hide. A finished page change schedules the hide
 * 300 ms later.
 */
package tv.galsania.edu.art.base;

import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import tv.galsania.edu.art.widget.PageListener;

final class MasterPageListener implements PageListener {
    final MasterFragment fragment;

    MasterPageListener(MasterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished() {
        fragment.slideLayout.postDelayed(fragment.alignRunnable, 300);
    }

    @Override
    public void onPageSelected(int page) {
        // Overwritten straight away by updatePageIndicator, which recomputes both labels from the
        // adapter's page.
        fragment.currentPageText.setText(String.valueOf(page + 1));
        fragment.updatePageIndicator();
        fragment.slideLayout.removeCallbacks(fragment.alignRunnable);
        fragment.slideLayout.showSlide(true);
        // BEGIN: stat
        FragmentActivity context = fragment.getActivity();
        // Reported as a 1-based page number.
        int pageNo = fragment.adapter.getPage() + 1;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Page", String.valueOf(pageNo));
        MobclickAgent.onEvent(context, "MasterScrollPage", map);
        // END: stat
    }
}
