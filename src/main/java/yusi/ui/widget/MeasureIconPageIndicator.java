/*
 * Draws one short bar per page of a ViewPager and colours the selected page's bar differently.
 * Nothing is drawn until setViewPager runs. That call registers the view as a page listener, takes
 * the current page, and hides the view when the adapter has one page or none. onPageSelected then
 * moves the highlight and redraws. onDraw reads the page count from the adapter on every pass.
 */
package yusi.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The short bars under a paged grid, one per page, the current one highlighted; hidden when
 * there is one page.
 */
public class MeasureIconPageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint on = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint off = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int current;

    public MeasureIconPageIndicator(Context context) {
        this(context, null);
    }

    public MeasureIconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        on.setColor(0xff1fb5ad);
        off.setColor(0xffdddddd);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(this);
        current = pager.getCurrentItem();
        // A pager with no adapter counts as zero pages.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        setVisibility(count > 1 ? VISIBLE : GONE);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full width it is given and asks for 12 dp of height, which resolveSize caps or
        // replaces according to the parent's spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize((int) (12 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int count = pager.getAdapter().getCount();
        float d = getResources().getDisplayMetrics().density;
        float bar = 12 * d;
        float gap = 4 * d;
        // Centres the row of count bars and count-1 gaps. For example, 3 pages at density 2 need
        // 3*24+2*8 = 88 px, so in a 200 px wide view drawing starts at 56.
        float start = (getWidth() - count * bar - (count - 1) * gap) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float x = start + i * (bar + gap);
            // Each bar is 2*density tall and centred on the middle line.
            canvas.drawRect(x, y - d, x + bar, y + d, i == current ? on : off);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
