/*
 * Pages its children vertically: each one is laid out at the same place and pushed below the
 * previous one by translationY, and drags move all pages together. onLayout stores these resting
 * translations in childOffsets, which setExtraTranslationY, snapToChild and the touch code shift
 * from. dispatchTouchEvent sees each gesture before the children: DOWN calls updateScrollState to
 * find the page at translation 0 and the open directions, MOVE slides pages while the current page
 * cannot scroll further itself, and UP picks a page by distance or speed, animates to it and
 * cancels the children's touch. While an animation runs, touches are swallowed.
 */
package yusi.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class SectionLayout extends RelativeLayout {

    /**
     * Page whose translation is exactly 0, recomputed by updateScrollState at each DOWN.
     */
    private int currentIndex = 0;
    /**
     * Both flags are set per gesture by updateScrollState; moving to the next page needs
     * canScrollDown, moving to the previous one needs canScrollUp.
     */
    private boolean canScrollUp;
    private boolean canScrollDown;
    private VelocityTracker velocityTracker;
    /**
     * Y of the DOWN event; MOVE never updates it, so each MOVE delta and the UP delta are the
     * total travel of the gesture.
     */
    private float lastTouchY;
    /**
     * 0 while a gesture may still start paging, above 0 once a MOVE has gone to children, and -1
     * after a second pointer, until the next DOWN.
     */
    private int moveCount;
    private boolean disallowIntercept;
    /**
     * Resting translation of each child from the last layout: the sum of the heights of the
     * visible children before it.
     */
    private int[] childOffsets;
    private boolean animating;

    public SectionLayout(Context context) {
        super(context);
    }

    public SectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setExtraTranslationY(int extraTranslationY) {

        for (int i = 0, l = getChildCount(); i < l; ++i) {
            View child = getChildAt(i);
            // Adds one shared shift to every resting offset so the pages move together; callers
            // pass delta minus the current page's offset, which puts the current page at delta,
            // e.g. offsets 0 and 800 with current page 1 and delta -100 give -900 and -100.
            ViewCompat.setTranslationY(child, childOffsets[i] + extraTranslationY
            );
        }
    }

    private int getChildOffset(int childIndex) {
        return 0 + childOffsets[childIndex];
    }

    private void snapToChild(int index) {
        int snapToY = getChildOffset(index);
        for (int i = 0, l = getChildCount(); i < l; ++i) {
            View child = getChildAt(i);
            // The target lands at translation 0 and every other page keeps its distance from it;
            // e.g. offsets 0, 800 and 1400, snapping to index 1, animate to -800, 0 and 600.
            ViewCompat.animate(child)
                    .translationY(childOffsets[i] - snapToY)
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(View view) {
                            super.onAnimationEnd(view);
                            animating = false;
                        }

                        @Override
                        public void onAnimationStart(View view) {
                            super.onAnimationStart(view);
                            animating = true;
                        }
                    })
                    .start();
        }
        canScrollUp = false;
    }

    private void updateScrollState() {
        for (int i = 0, l = getChildCount(); i < l; ++i) {
            View child = getChildAt(i);
            float deltaY = ViewCompat.getTranslationY(child);
            // The last child at translation exactly 0 becomes current; if none is, currentIndex
            // keeps its previous value.
            if (deltaY == 0) {
                currentIndex = i;
            }
        }
        View child = getChildAt(currentIndex);
        // Paging down needs the current page scrolled to its bottom and a VISIBLE next child;
        // paging up needs it scrolled to its top and a page before it.
        canScrollDown = !canChildScroll(child, 1) && currentIndex + 1 < getChildCount() && getChildAt(currentIndex + 1).getVisibility() == VISIBLE;
        canScrollUp = !canChildScroll(child, -1) && currentIndex > 0;
    }

    /**
     * Subclasses can override this to decide whether a page still scrolls by itself.
     */
    protected boolean canChildScroll(View child, int direction) {
        return ViewCompat.canScrollVertically(child, direction);
    }

    private boolean cancelChildren(MotionEvent ev) {
        // A copy turned into CANCEL goes to the children so that a release that paged is not
        // handled as a normal UP by them; only the copy is recycled.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animating) {
                    return true;
                }
                // The tracker is obtained once and cleared at the start of every gesture.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                lastTouchY = ev.getY();
                velocityTracker.addMovement(ev);
                moveCount = 0;
                updateScrollState();
                break;
            case MotionEvent.ACTION_UP:
                if (animating) {
                    return true;
                }
                // A child that asked not to be intercepted keeps the whole gesture; the flag is
                // cleared here, at the gesture's end.
                if (disallowIntercept) {
                    disallowIntercept = false;
                    return super.dispatchTouchEvent(ev);
                }
                float prevY = lastTouchY;
                lastTouchY = ev.getY();
                float yDelta = lastTouchY - prevY;
                velocityTracker.addMovement(ev);
                // Units of 700 give pixels per 700 ms, the scale in which the 500 threshold below
                // is measured.
                velocityTracker.computeCurrentVelocity(700);
                float yVelocity = velocityTracker.getYVelocity();
                velocityTracker.clear();
                // Zero total travel is a tap and goes to the children unchanged.
                if (yDelta == 0) {
                    break;
                }
                // A slow release picks by distance: with a current page of height 800, a drag of
                // -400 or less goes to the next page and -300 snaps back; upward drags need more
                // than half of the previous page's height.
                if (Math.abs(yVelocity) < 500) {
                    if (yDelta < 0 && canScrollDown) {
                        if (yDelta <= -getChildAt(currentIndex).getMeasuredHeight() / 2) {
                            snapToChild(currentIndex + 1);
                        } else {
                            snapToChild(currentIndex);
                        }
                        return cancelChildren(ev);
                    } else if (yDelta > 0 && canScrollUp) {
                        if (yDelta > (getChildAt(currentIndex - 1).getMeasuredHeight()) / 2) {
                            snapToChild(currentIndex - 1);
                        } else {
                            snapToChild(currentIndex);
                        }
                        return cancelChildren(ev);
                    }
                } else {
                    if (yVelocity < 0 && canScrollDown) {
                        snapToChild(currentIndex + 1);
                        return cancelChildren(ev);
                    } else if (yVelocity > 0 && canScrollUp) {
                        snapToChild(currentIndex - 1);
                        return cancelChildren(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (animating) {
                    return true;
                }
                if (disallowIntercept) {
                    return super.dispatchTouchEvent(ev);
                }
                velocityTracker.addMovement(ev);
                float delta = ev.getY() - lastTouchY;
                if (canScrollDown && moveCount == 0) {
                    if (delta < 0) {
                        // Clamped to one page, so the current page can at most slide fully out;
                        // e.g. height 800 and delta -1000 become -800.
                        if (delta < -getChildAt(currentIndex).getMeasuredHeight()) {
                            delta = -getChildAt(currentIndex).getMeasuredHeight();
                        }
                        setExtraTranslationY((int) delta - getChildOffset(currentIndex));
                        return true;
                    }
                    break;
                } else if (canScrollUp && moveCount == 0) {
                    if (delta > 0) {
                        if (delta > getChildAt(currentIndex - 1).getMeasuredHeight()) {
                            delta = getChildAt(currentIndex - 1).getMeasuredHeight();
                        }
                        setExtraTranslationY((int) delta - getChildOffset(currentIndex));
                        return true;
                    }
                    break;
                }
                // A MOVE that is not taken for paging counts up (a -1 stays), and later MOVEs in
                // this gesture then go only to children.
                if (moveCount >= 0) {
                    moveCount += 1;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                moveCount = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {
        super.requestDisallowInterceptTouchEvent(b);
        this.disallowIntercept = b;
    }

    /**
     * Same rules as resolveSizeAndState for older platforms: UNSPECIFIED keeps the size, AT_MOST
     * caps it at the spec and marks it too small, EXACTLY takes the spec, and the top byte of the
     * child state is merged in.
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
                    result = specSize | (MEASURED_STATE_TOO_SMALL >> 0);
                } else {
                    result = size;
                }
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result | (childMeasuredState & 0xff000000);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int result;
        result = getPaddingLeft() + getPaddingRight();
        result = Math.max(result, getSuggestedMinimumWidth());
        int widthResult = result;
        int heightResult;
        result = getPaddingTop() + getPaddingBottom();
        result = Math.max(result, getSuggestedMinimumHeight());
        // The view's own size comes only from padding and minimum size, never from its children,
        // so wrap_content yields just that, while match_parent or fixed sizes come from the spec.
        heightResult = result;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setMeasuredDimension(resolveSizeAndState(widthResult, widthMeasureSpec, 0),
                    resolveSizeAndState(heightResult, heightMeasureSpec, 0));
        } else {
            setMeasuredDimension(resolveSizeCompat(widthResult, widthMeasureSpec, 0),
                    resolveSizeCompat(heightResult, heightMeasureSpec, 0));
        }

        for (int i = 0, l = getChildCount(); i < l; ++i) {
            View child = getChildAt(i);
            MarginLayoutParams clp = (MarginLayoutParams) child.getLayoutParams();
            int ws;
            int hs;
            // MATCH_PARENT children get exactly this view's measured size less padding and
            // margins, so each such page fills the view.
            if (clp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                ws = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - clp.leftMargin - clp.rightMargin, MeasureSpec.EXACTLY);
            } else {
                ws = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() + clp.leftMargin + clp.rightMargin, clp.width);
            }
            if (clp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                hs = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - clp.topMargin - clp.bottomMargin, MeasureSpec.EXACTLY);
            } else {
                hs = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom() + clp.topMargin + clp.bottomMargin, clp.height);
            }
            child.measure(ws, hs);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        int lr = getPaddingLeft();
        int tr = getPaddingTop();
        int accTy = 0;
        // Rebuilt on every layout, and translations are reset to these offsets, so each layout
        // pass shows the first visible page again.
        childOffsets = new int[childCount];
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // GONE children keep offset 0 and add no height.
            if (child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child
                        .getLayoutParams();
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                int childLeft = lr + lp.leftMargin;
                // Every page is placed at the same top-left corner; its vertical position comes
                // only from translationY.
                int childTop = tr + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + width, childTop
                        + height);
                ViewCompat.setTranslationY(child, accTy);
                childOffsets[i] = accTy;
                // e.g. heights 800 and 600 give offsets 0 and 800.
                accTy += height;
            }
        }
    }
}
