/*
 * Loads recommendations into a horizontally scrolling pull-to-refresh list and offers a skip
 * button. On create it builds the adapter, attaches the result listener, starts the
 * StructRecommend request and shows the loading view. The listener is removed again on destroy.
 */
package tv.galsania.edu.art.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerViewHorizontal;

import roboguice.context.event.OnCreateEvent;
import roboguice.context.event.OnDestroyEvent;
import roboguice.event.Observes;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.ResultListener;
import tv.galsania.edu.art.struct.impl.StructRecommend;
import tv.galsania.edu.art.widget.LoadingView;

@ContentView(R.layout.activity_login_success)
public class LoginSuccessActivity extends ToolbarActivity {

    @InjectView(R.id.skip_button)
    TextView skipButton;
    @InjectView(R.id.loading_view)
    LoadingView loadingView;
    @InjectView(R.id.refresh_list)
    PullToRefreshRecyclerViewHorizontal recommendList;
    RecommendAdapter recommendAdapter;

    StructRecommend recommendRequest = new StructRecommend();

    private void onCreateEvent(@Observes OnCreateEvent event) {
        skipButton.setOnClickListener(new SkipClickListener(this));
        recommendAdapter = new RecommendAdapter(this);
        // A horizontal LinearLayoutManager matches the container, whose pull direction is also
        // horizontal.
        recommendList.getRefreshableView().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recommendList.getRefreshableView().setHasFixedSize(true);
        recommendList.getRefreshableView().setAdapter(recommendAdapter);
        recommendRequest.addOnResultListener(resultListener);
        // The listener is registered on the line before, so the result of this request has
        // somewhere to go.
        recommendRequest.request();
        // Shown after request() is called; nothing in this class hides it again.
        loadingView.showLoading();
    }

    /**
     * A field initialiser, so it exists before onCreateEvent registers it.
     */
    private ResultListener resultListener = new RecommendResultListener(this);

    private void onDestroyEvent(@Observes OnDestroyEvent event) {
        recommendRequest.removeOnResultListener(resultListener);
    }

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
        // Every item is consumed; only the home item closes the screen.
        return true;
    }
}
