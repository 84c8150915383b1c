package yusi.ui.impl.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;
import yusi.R;
import yusi.ui.impl.activity.CourseDetailsActivity;

/** A find-course page shows the operating modules of its type and opens a course from them. */
@RunWith(RobolectricTestRunner.class)
public class FindClassPageTest {

    @Before
    public void startBackend() {
        Backend.start().store().reset();
    }

    @Test
    public void pageShowsItsModulesAndOpensACourse() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClassTypeFragment page = ClassTypeFragment.newInstance("钢琴", "1");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        RecyclerView list = (RecyclerView) page.getView().findViewById(android.R.id.list);
        long end = System.currentTimeMillis() + 15000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // banner; 课程分类 title and icons; three pictures; 精品课程 title and stream; 热门搜索 title and three words
        assertEquals(10, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        assertEquals("精品课程", ((TextView) list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.title_title)).getText().toString());

        RecyclerView stream = (RecyclerView) list.findViewHolderForAdapterPosition(5).itemView.findViewById(android.R.id.list);
        stream.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3001", next.getStringExtra("id"));
    }
}
