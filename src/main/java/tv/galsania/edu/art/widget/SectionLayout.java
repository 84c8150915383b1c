/*
 * Stacks its children as full-height sections: each visible child is laid out at the same top-left
 * point and pushed down with translationY by the total height of the visible children before it.
 * onLayout records those offsets in sectionOffsets. dispatchTouchEvent uses the offsets, the
 * current index from updateScrollState and a VelocityTracker to drag the whole stack during a
 * move. On release it snaps to the next, previous or same section through scrollToSection. The
 * stack is dragged only when the current child cannot scroll further itself and only while one
 * pointer is down. While locked is set, down, move and up events are swallowed.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;

public class SectionLayout extends RelativeLayout {
    /**
     * Index of the section that sits at translationY 0; it starts at 0 and is recomputed on every
     * ACTION_DOWN.
     */
    private int currentIndex = 0;

    public SectionLayout(Context context) {
        super(context);
    }

    public SectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Moves every child to its laid-out offset plus translationY, so the stack shifts as one;
     * offsets 0, 800, 1600 with -900 become -900, -100, 700. sectionOffsets must cover every
     * child, so onLayout has to have run since children were added.
     */
    private void setExtraTranslationY(int translationY) {
        int sectionCount = getChildCount();
        for (int i = 0; i < sectionCount; i++) {
            View view = getChildAt(i);
            ViewCompat.setTranslationY(view, sectionOffsets[i] + translationY);
        }
    }

    /**
     * Returns the offset recorded in onLayout; GONE children keep 0 because onLayout skips them.
     */
    private int getSectionOffset(int index) {
        int offset = 0;
        offset += sectionOffsets[index];
        return offset;
    }

    /**
     * Animates every child so that section index ends at translationY 0 and the others keep their
     * distances; offsets 0, 800, 1600 with index 1 give targets -800, 0, 800.
     */
    private void scrollToSection(int index) {
        int offset = getSectionOffset(index);
        int sectionCount = getChildCount();
        for (int i = 0; i < sectionCount; i++) {
            int y = sectionOffsets[i] - offset;
            View view = getChildAt(i);
            ViewCompat.animate(view)
                    .translationY(y)
                    .setListener(new SectionAnimatorListener(this))
                    .start();
        }
        // The scroll flags are only rebuilt by updateScrollState on the next ACTION_DOWN.
        canScrollUp = false;
        canScrollUp = false;
    }

    /**
     * The current index is the last non-GONE child whose translationY is exactly 0; if none is at
     * 0, the previous index is kept. Down is allowed only when the current child cannot scroll
     * further down and a VISIBLE next child exists. Up is allowed only when it cannot scroll
     * further up and a previous child exists.
     */
    private void updateScrollState() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE && ViewCompat.getTranslationY(getChildAt(i)) == 0) {
                currentIndex = i;
            }
        }
        View scrollableView = getChildAt(currentIndex);
        canScrollDown = !canScroll(scrollableView, 1) &&
                currentIndex + 1 < getChildCount() &&
                getChildAt(currentIndex + 1).getVisibility() == VISIBLE;
        canScrollUp = !canScroll(scrollableView, - 1) && currentIndex > 0;
    }

    private boolean canScrollDown;
    private boolean canScrollUp;

    /**
     * Overridable check for whether a child can still scroll itself; a positive direction checks
     * downward content and a negative one checks upward.
     */
    protected boolean canScroll(View view, int direction) {
        return ViewCompat.canScrollVertically(view, direction);
    }

    /**
     * Mirrors the last value passed to requestDisallowInterceptTouchEvent; while it is true, move
     * and up go straight to super, and ACTION_UP clears it.
     */
    private boolean disallowIntercept;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming the down while locked keeps the whole gesture away from children.
                if (locked) return true;
                // The tracker is obtained once, reused for later gestures and cleared on each
                // down.
                if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
                velocityTracker.clear();
                // Move and up measure dy from this down position, so dy is the total drag since
                // the finger went down.
                lastTouchY = ev.getY();
                velocityTracker.addMovement(ev);
                moveCount = 0;
                // The scroll flags are fixed for the whole gesture here.
                updateScrollState();
                break;
            case MotionEvent.ACTION_UP: {
                if (locked) return true;
                // A child claimed the gesture, so the up reaches it unchanged and no snap happens.
                if (disallowIntercept) {
                    disallowIntercept = false;
                    return super.dispatchTouchEvent(ev);
                }
                float lastY = lastTouchY;
                lastTouchY = ev.getY();
                float dy = lastTouchY - lastY;
                velocityTracker.addMovement(ev);
                // Velocity is in pixels per 700 ms, so the 500 threshold below is about 714 pixels
                // per second.
                velocityTracker.computeCurrentVelocity(700);
                float yVelocity = velocityTracker.getYVelocity();
                velocityTracker.clear();
                // With no drag the up falls through to super, so taps still reach children.
                if (dy != 0) {
                    // On a slow release the drag distance decides. With a current section 800
                    // tall, dy of -400 or less moves to the next section and -399 springs back.
                    if (Math.abs(yVelocity) < 500) {
                        if (dy < 0 && canScrollDown) {
                            if (dy <= - getChildAt(currentIndex).getMeasuredHeight() / 2) {
                                scrollToSection(currentIndex + 1);
                            } else {
                                scrollToSection(currentIndex);
                            }
                            // Returning true keeps the up from reaching children once the stack
                            // has been snapped.
                            return true;
                        } else if (dy > 0 && canScrollUp) {
                            // Compares against half of the previous section's height, strictly
                            // greater.
                            if (dy > getChildAt(currentIndex - 1).getMeasuredHeight() / 2) {
                                scrollToSection(currentIndex - 1);
                            } else {
                                scrollToSection(currentIndex);
                            }
                            return true;
                        }
                    } else {
                        // On a fast release the velocity direction decides alone; negative
                        // velocity means the finger moved up.
                        if (yVelocity < 0 && canScrollDown) {
                            scrollToSection(currentIndex + 1);
                            return true;
                        } else if (yVelocity > 0 && canScrollUp) {
                            scrollToSection(currentIndex - 1);
                            return true;
                        } else if ((dy < 0 && canScrollDown) || (dy > 0 && canScrollUp)) {
                            scrollToSection(currentIndex);
                            return true;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (locked) return true;
                if(disallowIntercept) return super.dispatchTouchEvent(ev);
                velocityTracker.addMovement(ev);
                float dy = ev.getY() - lastTouchY;
                // canScrollDown is tested first, so when both flags are set a downward drag only
                // hits the break and moves nothing.
                if (canScrollDown && moveCount == 0) {
                    if (dy >= 0) {
                        break;
                    }
                    // Clamps the drag to one current-section height.
                    if (dy < - getChildAt(currentIndex).getMeasuredHeight()) {
                        dy = - getChildAt(currentIndex).getMeasuredHeight();
                    }
                    // Subtracting the current offset keeps dy 0 at the current section; with
                    // current offset 800 and dy -300, the call passes -1100 and the current child
                    // sits at -300.
                    setExtraTranslationY((int) dy - getSectionOffset(currentIndex));
                    return true;
                } else if (canScrollUp && moveCount == 0) {
                    if (dy <= 0) {
                        break;
                    }
                    // Clamps the drag to the previous section's height.
                    if (dy > getChildAt(currentIndex - 1).getMeasuredHeight()) {
                        dy = getChildAt(currentIndex - 1).getMeasuredHeight();
                    }
                    setExtraTranslationY((int) dy - getSectionOffset(currentIndex));
                    return true;
                }
                // Once a move is left to children, moveCount turns positive and later moves in
                // this gesture are not dragged; -1 from a second pointer is kept.
                if (moveCount >= 0) moveCount++;
            }
            break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A second pointer disables dragging until the next ACTION_DOWN.
                moveCount = - 1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private float lastTouchY;
    private VelocityTracker velocityTracker;

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        this.disallowIntercept = disallowIntercept;
    }

    /**
     * Rebuilt on every layout with one slot per child, holding each section's resting
     * translationY.
     */
    private int[] sectionOffsets;
    /**
     * Package-visible switch; while true, touch is blocked for the whole layout.
     */
    boolean locked;
    /**
     * 0 means no move yet, a positive value means moves went to children, and -1 means
     * multi-touch.
     */
    private int moveCount;

    /**
     * Resolves a size for APIs without resolveSizeAndState. UNSPECIFIED keeps size, AT_MOST caps
     * it and adds the too-small flag, and EXACTLY takes the spec size; size 300 with AT_MOST 200
     * gives 200 with MEASURED_STATE_TOO_SMALL.
     */
    private int resolveSizeCompat(int size, int measureSpec, int childMeasuredState) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                if (specSize < size) {
                    result = specSize | MEASURED_STATE_TOO_SMALL;
                } else {
                    result = size;
                }
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result | (childMeasuredState & MEASURED_STATE_MASK);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0 + getPaddingLeft() + getPaddingRight();
        int maxHeight = 0 + getPaddingTop() + getPaddingBottom();
        int childState = 0;
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());
        if (Build.VERSION.SDK_INT >= 11) {
            setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasureSpec, childState),
                    resolveSizeAndState(maxHeight, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT));
        } else {
            setMeasuredDimension(resolveSizeCompat(maxWidth, widthMeasureSpec, childState),
                    resolveSizeCompat(maxHeight, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT));
        }

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // RelativeLayout.LayoutParams extends MarginLayoutParams, so the cast holds for params
            // this layout creates.
            android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int childWidthSpec;
            int childHeightSpec;
            if (params.width == LayoutParams.MATCH_PARENT) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - params.leftMargin - params.rightMargin, MeasureSpec.EXACTLY);
            } else {
                childWidthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() + params.leftMargin + params.rightMargin,
                        params.width);
            }
            if (params.height == LayoutParams.MATCH_PARENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - params.topMargin - params.bottomMargin, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom() + params.topMargin + params.bottomMargin,
                        params.height);
            }
            child.measure( childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        int parentLeft = getPaddingLeft();
        int parentTop = getPaddingTop();
        sectionOffsets = new int[count];
        int y = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                RelativeLayout.LayoutParams lp =
                        (RelativeLayout.LayoutParams) child.getLayoutParams();
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                int childLeft = parentLeft + lp.leftMargin;
                int childTop = parentTop + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + width,
                        childTop + height);
                ViewCompat.setTranslationY(child, y);
                sectionOffsets[i] = y;
                y += height;
            }
        }
    }
}
