/*
 * Shows a teacher's profile, course pages and an optional HTML section, filled in by two
 * independent requests started in onCreate. The teacher struct and the HTML struct both report to
 * onResult, which tells them apart by identity. The profile result hides the loading indicator and
 * fills the header and pager. The HTML result reveals the web view and the more view only when
 * there is content. Listeners are removed in onDestroy so neither struct calls back into a
 * destroyed activity.
 */
package tv.galsania.edu.art.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.locator.ServiceLocator;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructTeacher;
import tv.galsania.edu.art.struct.impl.StructTeacherHtml;
import tv.galsania.edu.art.util.Html5ToAppUtil;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.widget.LoadingProgress;

public class TeacherActivity extends BaseActivity implements StructBase2.OnResultListener {
    @Bind(R.id.face) ImageView mFace;
    @Bind(R.id.name) TextView mName;
    @Bind(R.id.honor) TextView mHonor;
    @Bind(R.id.teacher_info) TextView mTeacherInfo;
    @Bind(R.id.tablayout) TabLayout mTabs;
    @Bind(R.id.viewpager) ViewPager mPages;
    @Bind(R.id.webView) WebView mWebView;
    @Bind(R.id.wait) LoadingProgress mWait;
    @Bind(R.id.more) View mMore;
    @Bind(R.id.page) View mPage;

    private StructTeacher teacher;
    private StructTeacherHtml teacherHtml = new StructTeacherHtml();
    public SparseArray<Fragment> fragments = new SparseArray<>();

    String[] pageTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        // The page titles are filled before the pager adapter is constructed with this activity.
        pageTitles = getResources().getStringArray(R.array.teacher_pages);
        // The profile struct comes from a shared locator, while the HTML struct is created per
        // activity; both are unregistered in onDestroy.
        teacher = ServiceLocator.obtain(this, StructTeacher.class);
        teacher.addOnResultListener(this);
        // Both structs receive the same "id" extra; each request's outcome arrives in onResult.
        teacher.setId(getIntent().getStringExtra("id"));
        teacher.request();
        teacherHtml.addOnResultListener(this);
        teacherHtml.setId(getIntent().getStringExtra("id"));
        teacherHtml.request();

        // The HTML area and the pages start hidden and the indicator is shown until the profile
        // result arrives.
        mWebView.setVisibility(View.INVISIBLE);
        mPage.setVisibility(View.INVISIBLE);
        mMore.setVisibility(View.GONE);
        mWait.show();
        Html5ToAppUtil.configureWebView(mWebView);

        mPages.setAdapter(new TeacherPagerAdapter(this, getSupportFragmentManager()));
        mTabs.setTabTextColors(Color.BLACK, getResources().getColor(R.color.blue));
        mTabs.setupWithViewPager(mPages);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_teacher);
    }

    @Override
    protected void onDestroy() {
        teacher.removeOnResultListener(this);
        teacherHtml.removeOnResultListener(this);
        super.onDestroy();
    }

    @Override
    public void onResult(StructBase2 struct, StructBase2.ResultCode resultCode, String msg) {
        if (struct == teacher) {
            // Hidden whatever the result code, so a failed request does not leave the indicator
            // spinning.
            mWait.hide();
            if (resultCode == StructBase2.ResultCode.Success) {
                try {
                    boolean isEmpty = true;
                    // The pages become visible only when the teacher has antecedent entries or
                    // courses; both lists null or empty keep them invisible.
                    if ((teacher.mBean.info.antecedent != null && teacher.mBean.info.antecedent.size() > 0)
                            || (teacher.mBean.course != null && teacher.mBean.course.size() > 0)) {
                        isEmpty = false;
                    }
                    mPage.setVisibility((isEmpty ? View.INVISIBLE : View.VISIBLE));
                    mPages.getAdapter().notifyDataSetChanged();
                    mName.setText(teacher.mBean.info.name);
                    mHonor.setText(teacher.mBean.info.title);
                    mTeacherInfo.setText(teacher.mBean.info.introduction);
                    ImageLoader.with(this).load(teacher.mBean.info.picture).into(mFace);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (struct == teacherHtml) {
            if (resultCode == StructBase2.ResultCode.Success) {
                // Null or empty HTML leaves the web view and the more view hidden.
                if (teacherHtml.mBean.datas.html != null && teacherHtml.mBean.datas.html.length() > 0) {
                    // An empty base URL is used, and the HTML is loaded as UTF-8 text/html.
                    mWebView.loadDataWithBaseURL("", teacherHtml.mBean.datas.html, "text/html", "UTF-8", null);
                    mWebView.setVisibility(View.VISIBLE);
                    mMore.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
