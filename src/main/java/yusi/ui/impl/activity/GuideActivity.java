/*
 * Shows a three-page intro pager with a circle indicator. The user leaves either through the enter
 * button on the last page or by flinging left on it. Every touch on the pager is fed to a
 * GestureDetector to catch that fling. Both exits go through goToLogin, which saves the guide
 * version through AppSettings, opens LoginActivity and finishes this screen.
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import scrollviewpager.indicator.CirclePageIndicator;

import yusi.R;
import yusi.ui.base.BaseActivity;
import media.util.AppSettings;
import media.util.ImageLoader;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity implements View.OnTouchListener {

  @BindView(R.id.pages)
  ViewPager mPages;
  @BindView(R.id.indicator)
  CirclePageIndicator mIndicator;
  private GestureDetector gestureDetector;

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_guide;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    GuidePagerAdapter adapter = new GuidePagerAdapter();
    mPages.setAdapter(adapter);
    mPages.setOnTouchListener(this);
    mIndicator.setViewPager(mPages, 0);
    gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The fling counts only on the last page (index 2 of 3), only when the finger moved more
        // than 20 px to the left, and only with nonzero horizontal velocity. A move from x 300 to
        // 250 gives 50, which qualifies. Returning false keeps the fling from being consumed.
        if (mPages.getCurrentItem() + 1 == mPages.getAdapter().getCount()
            && e1.getX() - e2.getX() > 20
            && Math.abs(velocityX) > 0) {
          goToLogin();
        }
        return false;
      }
    });
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Every touch on the pager passes through the detector so onFling can see it. The detector's
    // result is returned as the listener's result.
    return gestureDetector.onTouchEvent(event);
  }

  class GuidePagerAdapter extends PagerAdapter {

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override
    public int getCount() {
      // Fixed at three pages, which match the drawables named in instantiateItem.
      return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      View guide = LayoutInflater.from(GuideActivity.this).inflate(R.layout.item_guide, container, false);
      // Looks up the drawable by name at runtime. Position 0 becomes "guide_7_1", and a name that
      // is not found gives 0.
      int guideImg = getResources().getIdentifier("guide_7_" + (position + 1), "drawable", getPackageName());
      ImageLoader.with(getApplicationContext())
          .load(guideImg)
          .into((ImageView) guide.findViewById(R.id.image));
      // Only the last page shows the enter button and wires it to goToLogin.
      if (position == getCount() - 1) {
        View enter = guide.findViewById(R.id.enter);
        enter.setVisibility(View.VISIBLE);
        enter.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            goToLogin();
          }
        });
      }
      // The page must be added to the container and returned, because isViewFromObject compares
      // that returned view by identity.
      container.addView(guide);
      return guide;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // Removes the same view object that instantiateItem returned for this page.
      container.removeView((View) object);
    }
  }

  private void goToLogin() {
    // Saves the guide version before leaving. Both exit paths run this same sequence.
    AppSettings.saveGuideVersion();
    startActivity(new Intent(GuideActivity.this, LoginActivity.class));
    // Finishes this activity after any running transition, so going back does not return to the
    // guide.
    supportFinishAfterTransition();
  }

}
