/*
 * Shows the courses of one level in a pull-to-refresh ViewPager. The title and the level type come
 * from the launching intent's "title" and "type" extras, and the type defaults to 0. The layout
 * may contain a PagerTabStrip, a MyRadioGroup, both or neither, so each is looked up with
 * findViewById and set up only when present. A StructLevel request for the type is started at the
 * end of creation; its result listener is attached just before the request and removed on destroy.
 */
package tv.galsania.edu.art.activity;

import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.PullToRefreshViewPager;

import roboguice.context.event.OnCreateEvent;
import roboguice.context.event.OnDestroyEvent;
import roboguice.event.Observes;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.ResultListener;
import tv.galsania.edu.art.struct.impl.StructLevel;
import tv.galsania.edu.art.widget.MyRadioGroup;

@ContentView(R.layout.activity_level_course)
public class LevelCourseActivity extends ToolbarActivity {

    @InjectView(R.id.title_name)
    TextView titleView;
    @InjectView(R.id.course_pager)
    PullToRefreshViewPager pager;

    /**
     * Looked up by hand rather than injected because the layout may lack them; either can be null.
     */
    PagerTabStrip tabStrip;
    MyRadioGroup tabGroup;

    @Inject
    LayoutInflater layoutInflater;

    LevelPagerAdapter pagerAdapter;
    StructLevel levelRequest = new StructLevel();
    int levelType;

    private void onCreateEvent(@Observes OnCreateEvent event) {
        String title = getIntent().getStringExtra("title");
        titleView.setText(title);
        levelType = getIntent().getIntExtra("type", 0);
        levelRequest.setType(levelType);

        tabStrip = (PagerTabStrip) findViewById(R.id.tab_strip);
        tabGroup = (MyRadioGroup) findViewById(R.id.tab_group);
        if (tabStrip != null) {
            tabStrip.setTabIndicatorColorResource(R.color.tab_indicator);
            tabStrip.setTextColor(getResources().getColor(R.color.tab_text));
            tabStrip.setDrawFullUnderline(false);
            // Starts INVISIBLE, which keeps its space in the layout while it is hidden.
            tabStrip.setVisibility(View.INVISIBLE);
        }

        if (tabGroup != null) {
            tabGroup.setVisibility(View.INVISIBLE);
            // The page and tab listeners are attached only when the radio group exists; with only
            // a tab strip, no page listener is set.
            pager.getRefreshableView().setOnPageChangeListener(new LevelPageChangeListener(this));
            tabGroup.setOnCheckedChangeListener(new LevelTabCheckedListener(this));
            // The checked listener is attached before this call, so it receives the initial
            // selection of tab_collections.
            tabGroup.check(R.id.tab_collections);
        }


        pagerAdapter = new LevelPagerAdapter(this, getSupportFragmentManager());
        pager.getRefreshableView().setAdapter(pagerAdapter);

        // Attaching the listener before request() means a result delivered at any point after the
        // call finds it in place.
        levelRequest.addOnResultListener(resultListener);
        levelRequest.request();
    }

    private void onDestroyEvent(@Observes OnDestroyEvent event) {
        levelRequest.removeOnResultListener(resultListener);
    }

    /**
     * As a field initialiser it is set at construction, ready before onCreateEvent registers it.
     */
    private ResultListener resultListener = new LevelResultListener(this);

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true whatever the item; only home acts, by closing the screen.
        return true;
    }
}
