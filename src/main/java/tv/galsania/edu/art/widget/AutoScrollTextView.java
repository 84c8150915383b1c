/*
 * Shows a vertically rotating one-line ticker. Two full-size TextViews are stacked in a
 * FrameLayout and take turns: even indexes go to the first view and odd ones to the second, with
 * the text pulled from a TextFetcher by index. scrollNext slides the current view up out of sight
 * while the other rises from below, increments currentIndex and requeues scrollRunnable after
 * scrollDelay milliseconds. Scheduling starts only after the first global layout has set laidOut
 * and while the view is visible. Attaching, that first layout and becoming visible each refresh
 * the current text and requeue the runnable, while detaching or hiding removes it.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.R;

public class AutoScrollTextView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    static final String TAG = AutoScrollTextView.class.getName();
    private TextView firstText;
    private TextView secondText;
    private ColorStateList textColor;
    /**
     * Milliseconds between rotations, used by every postDelayed call here.
     */
    private int scrollDelay = 5000;
    TextFetcher textFetcher;
    /**
     * Index of the text now on screen, and its parity picks the TextView that holds it. It is
     * never wrapped, so a TextFetcher must map any non-negative index onto its own items.
     */
    int currentIndex;
    private Runnable scrollRunnable = new ScrollRunnable(this);
    private Paint paint = new Paint();
    private int textSize;
    /**
     * Set by the first onGlobalLayout. Before that the measured heights are unknown and scrolling
     * is not started.
     */
    private boolean laidOut;

    public AutoScrollTextView(Context context) {
        this(context, null);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        // Must run before the TextViews are created, because createTextView copies the textSize
        // and textColor set here.
        initAttributes(attrs);
        firstText = createTextView(context);
        secondText = createTextView(context);
    }

    private TextView createTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Both views fill the frame and overlap, so translationY alone decides which one shows.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == View.VISIBLE && laidOut) {
            Logger.log(TAG, "postDelayed");
            updateText(currentIndex);
            // Clearing first keeps a single pending runnable even when an earlier post is still
            // queued.
            removeCallbacks(scrollRunnable);
            postDelayed(scrollRunnable, scrollDelay);
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        Logger.log(TAG, "remove runnable");
        removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * textFetcher is called without a null check, so it must be set before the view is laid out
     * and visible.
     */
    private void updateText(int currentIndex) {
        CharSequence text = textFetcher.getText(currentIndex);
        if (currentIndex % 2 == 0) {
            firstText.setText(text);
        } else {
            secondText.setText(text);
        }
    }

    @Override
    public void onGlobalLayout() {
        laidOut = true;
        final ViewTreeObserver observer = getViewTreeObserver();
        // The listener removes itself, so this startup runs once per view.
        observer.removeGlobalOnLayoutListener(this);
        if (getVisibility() == View.VISIBLE) {
            Logger.log(TAG, "postDelayed");
            updateText(currentIndex);
            removeCallbacks(scrollRunnable);
            postDelayed(scrollRunnable, scrollDelay);
            invalidate();
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void setVisibility(int visibility) {
        // super runs first so getVisibility returns the new value. INVISIBLE and GONE both stop
        // the rotation.
        super.setVisibility(visibility);
        if (getVisibility() == View.VISIBLE) {
            if (laidOut) {
                removeCallbacks(scrollRunnable);
                Logger.log(TAG, "postDelayed");
                updateText(currentIndex);
                postDelayed(scrollRunnable, scrollDelay);
                invalidate();
            }
        } else {
            Logger.log(TAG, "remove runnable");
            removeCallbacks(scrollRunnable);
        }
    }

    /**
     * Example: with currentIndex 0 and a view 40 px high, firstText animates from 0 to -40 while
     * secondText moves from 40 to 0. currentIndex then becomes 1, and the next call runs the
     * mirror branch. The heights come from the last measure pass.
     */
    final void scrollNext() {
        if (currentIndex % 2 == 0) {
            ViewCompat.setTranslationY(firstText, 0);
            ViewCompat.setTranslationY(secondText, secondText.getMeasuredHeight());
            ViewCompat.animate(firstText).translationY(-firstText.getMeasuredHeight()).start();
            ViewCompat.animate(secondText).translationY(0).start();
        } else {
            ViewCompat.setTranslationY(secondText, 0);
            ViewCompat.setTranslationY(firstText, firstText.getMeasuredHeight());
            ViewCompat.animate(secondText).translationY(-secondText.getMeasuredHeight()).start();
            ViewCompat.animate(firstText).translationY(0).start();
        }
        // Requeues the runnable, so rotation continues until a detach or hide removes it.
        postDelayed(scrollRunnable, scrollDelay);
        ++currentIndex;
    }


    /**
     * Rounds to the nearest pixel: 14 sp at a scaled density of 1.5 gives 14 × 1.5 + 0.5 = 21.5,
     * which truncates to 21.
     */
    public static int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    private void initAttributes(AttributeSet attrs) {
        // Black text at 14 sp is the default, and it stays when no attributes are given.
        textColor = ColorStateList.valueOf(Color.BLACK);
        textSize = spToPx(getContext(), 14);
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AutoScrollTextView);
            if (ta != null) {
                final int attrCount = ta.getIndexCount();
                for (int i = 0; i < attrCount; ++i) {
                    int attrInterval = ta.getIndex(i);
                    // Styleable index 0 is read as a color state list and index 1 as a pixel size
                    // that defaults to the 14 sp value. Any other index is ignored.
                    switch (attrInterval) {
                        case 0:
                            textColor = ta.getColorStateList(attrInterval);
                            break;
                        case 1:
                            textSize = ta.getDimensionPixelSize(attrInterval, textSize);
                            break;
                    }
                }
                ta.recycle();
            }
        }
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        ViewTreeObserver observer = getViewTreeObserver();
        // Registers the one-shot layout listener that sets laidOut and starts the rotation.
        observer.addOnGlobalLayoutListener(this);
    }

    public void setOnFetchTextListener(TextFetcher onFetchTextListener) {
        textFetcher = onFetchTextListener;
    }

    /**
     * Takes raw pixels, not sp, and applies them to both TextViews so they stay matched.
     */
    public void setTextSize(int px) {
        textSize = px;
        paint.setTextSize(px);
        firstText.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        secondText.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        invalidate();
    }

    public void setTextColorRes(int resId) {
        // Resolves the resource into one state list shared by both views.
        textColor = getResources().getColorStateList(resId);
        firstText.setTextColor(textColor);
        secondText.setTextColor(textColor);
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = ColorStateList.valueOf(color);
        firstText.setTextColor(textColor);
        secondText.setTextColor(textColor);
        invalidate();
    }

    public static interface TextFetcher {
        CharSequence getText(int index);
    }
}
