/*
 * Shows all comments of a course as tabbed pages. It first asks StructGoodsCommentsNum for the
 * counts for the id extra. Only when that request answers does it attach a
 * GoodsCommentsPagerAdapter to the ViewPager and link the TabLayout to it. Page titles are read
 * from the comments_pages string array.
 */
package tv.galsania.edu.art.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;

import butterknife.Bind;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructGoodsCommentsNum;

public class GoodsCommentsActivity extends BaseActivity implements StructBase2.OnResultListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.goods_comments_all);

        courseId = getIntent().getStringExtra("id");
        pageTitles = getResources().getStringArray(R.array.comments_pages);

        commentsNumStruct.addOnResultListener(this);
        commentsNumStruct.setId(courseId);
        commentsNumStruct.request();

        // Unselected tab text is black, and selected tab text uses the blue color resource.
        mTabs.setTabTextColors(Color.BLACK, getResources().getColor(R.color.blue));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_goods_comments);
    }

    String courseId;

    @Bind(R.id.tablayout)
    TabLayout mTabs;
    @Bind(R.id.viewpager)
    ViewPager mPages;

    String[] pageTitles;

    public SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    StructGoodsCommentsNum commentsNumStruct = new StructGoodsCommentsNum();

    @Override
    protected void onDestroy() {
        commentsNumStruct.removeOnResultListener(this);

        super.onDestroy();
    }

    @Override
    public void onResult(StructBase2 sender, StructBase2.ResultCode error, String msg) {
        // Runs for any result code, so the pages appear even when the count request fails.
        mPages.setAdapter(new GoodsCommentsPagerAdapter(this, getSupportFragmentManager()));
        mTabs.setupWithViewPager(mPages);
    }
}
