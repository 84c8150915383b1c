/*
 * Shows a sequence of guide layouts, passed as the int array extra "layout", one page per tap on
 * the root view or per back press. After the last page it finishes with a fade and passes a
 * ChatUtil.GuideFinishEvent carrying the "key" extra to de.greenrobot.event.EventBus.getDefault().post.
 */
package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.view.View;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.util.ChatUtil;
import tv.galsania.edu.art.widget.UserGuideLayout;

public class UseGuideActivity extends BaseActivity implements View.OnClickListener {
    int[] layouts;
    String guideKey;

    int pageIndex = 0;
    UserGuideLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be chosen before super.onCreate so it applies to the window.
        if(getIntent().getBooleanExtra("fullscreen", false))
            setTheme(R.style.UseGuideTheme_Fullscreen);
        super.onCreate(savedInstanceState);
        if(!getIntent().getBooleanExtra("fullscreen", false))
            tintManager.setStatusBarAlpha(0.0F);

        layouts = getIntent().getIntArrayExtra("layout");
        guideKey = getIntent().getStringExtra("key");

        // With no layout extra nothing is shown, and the first back press ends the guide; a
        // non-null array needs at least one entry.
        if(layouts != null) {
            setContentView(layouts[pageIndex]);
        }

        tintManager.setStatusBarTintColor(0xff0d3452);
    }

    /**
     * Every page layout must contain a UserGuideLayout with id root; the listener is set again
     * because each page replaces the views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        rootLayout = (UserGuideLayout)findViewById(R.id.root);
        rootLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == rootLayout) {
            showNextPage();
        }
    }

    private void showNextPage() {
        pageIndex++;
        // For example, with three layouts, taps move pageIndex to 1 and then 2, and the third tap
        // makes it 3, which ends the guide.
        if(layouts != null && pageIndex < layouts.length) {
            setContentView(layouts[pageIndex]);
        } else {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            de.greenrobot.event.EventBus.getDefault().post(new ChatUtil.GuideFinishEvent(guideKey));
        }
    }

    @Override
    public void onBackPressed() {
        showNextPage();
    }
}
