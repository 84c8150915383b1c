/*
 * Shows adapter items as a stacked carousel driven by the D-pad. The front item is the last child,
 * and the others fan out alternately to either side, smaller and fainter further back. Each child
 * carries its position in a view tag; setAdapter builds the views, assigns positions and
 * precomputes translation, scale, alpha and mask alpha per position from the curves set in init.
 * Left and right keys permute the positions, shiftChildren re-adds children so drawing order
 * follows position, and animateChildren moves each child to its new position's values. onLayout
 * centers every child, so only those animated values spread them out.
 */
package tv.galsania.edu.art.widget;

import android.animation.Animator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import tv.galsania.edu.art.R;

public class AnimGallary extends FrameLayout {
    /**
     * Set to the class name in the static initializer.
     */
    static final String TAG;
    /**
     * Set at the start of animateChildren; while it is true, left and right keys are consumed
     * without moving anything.
     */
    boolean animating;
    private float childHeight;
    /**
     * Maps each child's new position to its current child index during a key step; shiftChildren
     * reads it to re-add children in position order.
     */
    private SparseIntArray childIndexMap;
    private float childWidth;
    private DataSetObserver adapterObserver = new AdapterObserver(this);
    private Animator.AnimatorListener animatorListener = new AnimatorEndListener(this);
    private BindableAdapter adapter;
    /**
     * These per-position arrays are indexed by the position tag, not by child index, and are sized
     * to the child count in setAdapter.
     */
    private float[] alphas;
    private float[] scales;
    private float[] innerAlphas;
    private float[] translationYs;
    private float[] translationXs;
    /**
     * The curve arrays are indexed by level, which is half the distance from the front position;
     * init fills all of them.
     */
    private float[] alphaCurve;
    private float[] innerAlphaCurve;
    private float[] offsetsX;
    private float[] offsetsY;
    private float[] scaleCurve;
    private View.OnFocusChangeListener focusListener = new GalleryFocusListener(this);
    SelectChangeListener listener;
    private Runnable scrollRunnable = new ScrollRunnable(this);
    int scrollCount;
    private boolean soundEnabled = false;
    boolean startPending;

    public AnimGallary(Context context) {
        super(context);
        this.init();
    }

    public AnimGallary(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public AnimGallary(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    /**
     * Re-orders children so the front position ends up last and drawn on top. The listener hears
     * that the old front child lost selection before the move, and that the new front child gained
     * it afterwards.
     */
    private void shiftChildren(SlideDirection direction) {
        if (this.listener != null) {
            View selected = this.getChildAt(this.getChildCount() - 1);
            this.listener.onSelectedFocusChanged(selected, false);
        }

        // re-add the children in the order of their new positions
        ArrayList<View> views = new ArrayList<View>();

        // Views are collected before removeAllViews because child indexes shift once views are
        // removed; every position must be present in childIndexMap, which each key step ensures by
        // writing a full permutation.
        for (int position = 0; position < this.childIndexMap.size(); ++position) {
            views.add(this.getChildAt(this.childIndexMap.get(position)));
        }

        this.removeAllViews();

        for (View view : views) {
            this.addView(view);
        }

        // After a right-key step, the children at positions 0 and 1 swap drawing order, so
        // position 1 is drawn beneath position 0.
        if (direction == SlideDirection.DIRECTION_LEFT) {
            View first = this.getChildAt(0);
            this.removeViewAt(0);
            this.addView(first, 1);
        }

        this.requestLayout();
        this.invalidate();
        this.requestFocus();
        if (this.listener != null) {
            View selected = this.getChildAt(this.getChildCount() - 1);
            this.listener.onSelectedFocusChanged(selected, true);
        }

    }

    private void init() {
        this.setFocusable(true);
        this.setOnFocusChangeListener(this.focusListener);
        // Horizontal offset per level, from the front (level 0) to the deepest (level 4).
        float[] offsetsX = new float[]{
                (float) this.getResources().getDimensionPixelSize(R.dimen.home_margin_0),
                (float) this.getResources().getDimensionPixelSize(R.dimen.home_margin_1),
                (float) this.getResources().getDimensionPixelSize(R.dimen.home_margin_2),
                (float) this.getResources().getDimensionPixelSize(R.dimen.home_margin_3),
                (float) this.getResources().getDimensionPixelSize(R.dimen.home_margin_4)};
        // Level 0 has no vertical shift; every deeper level shares the same gap_neg_normal offset.
        float[] offsetsY = new float[]{0.0F,
                (float) this.getResources().getDimensionPixelSize(R.dimen.gap_neg_normal),
                (float) this.getResources().getDimensionPixelSize(R.dimen.gap_neg_normal),
                (float) this.getResources().getDimensionPixelSize(R.dimen.gap_neg_normal),
                (float) this.getResources().getDimensionPixelSize(R.dimen.gap_neg_normal)};
        this.offsetsX = offsetsX;
        this.offsetsY = offsetsY;
        // Mask alpha rises from 0 at the front to 0.7 at the deepest level, so items further back
        // get a more opaque mask, while item alpha and scale fall.
        this.innerAlphaCurve = new float[]{0.0F, 0.15F, 0.3F, 0.55F, 0.7F};
        this.alphaCurve = new float[]{1.0F, 0.95F, 0.9F, 0.5F, 0.1F};
        this.scaleCurve = new float[]{1.0F, 0.7965F, 0.7276F, 0.6683F, 0.5962F};
    }

    /**
     * Asks the adapter to bind every item by adapter index; the adapter must already be set.
     */
    final void bindChildren() {
        for (int increase = 0; increase < this.adapter.getCount(); ++increase) {
            this.adapter.bindItem(increase);
        }

    }

    public final void scheduleAnimation() {
        // Runs ScrollRunnable after 500 ms; onDetachedFromWindow removes it if it is still
        // pending.
        this.postDelayed(this.scrollRunnable, 500L);
    }

    /**
     * Moves each child to the translation, scale and alpha stored for its position, and fades its
     * mask view, if it has one, to that position's mask alpha.
     */
    public final void animateChildren(int duration) {
        this.animating = true;

        for (int increase = 0; increase < this.getChildCount(); ++increase) {
            View child = this.getChildAt(increase);
            // The position tag is stored under the key R.string.app_name; setAdapter sets it and
            // each key step updates it.
            int position = (Integer) child.getTag(R.string.app_name);
            // Only the first child's animator gets the end listener, so it hears one end per step,
            // since all children share the same duration.
            if (increase == 0) {
                child.animate().setListener(this.animatorListener);
            }

            child.animate().translationX(this.translationXs[position]).translationY(this.translationYs[position])
                    .scaleX(this.scales[position]).scaleY(this.scales[position]).alpha(this.alphas[position])
                    .setDuration((long) duration).start();
            View innerView = child.findViewById(R.id.mask);
            if (innerView != null) {
                innerView.animate().alpha(this.innerAlphas[position]).setDuration((long) duration).start();
            }
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int increase;
            int targetIndex;
            // Right-key example with five children: positions move 0→1, 1→3, 3→4, 4→2, 2→0, so the
            // item at position 3 becomes the front item. With four children: 0→1, 1→3, 3→2, 2→0.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (!this.animating && this.getChildCount() != 0) {
                    // move every child to its next position; even positions lie on one side, odd on the other
                    for (increase = 0; increase < this.getChildCount(); ++increase) {
                        targetIndex = (Integer) this.getChildAt(increase).getTag(R.string.app_name);
                        int count = this.getChildCount();
                        if (targetIndex == 0) {
                            targetIndex = 1;
                        } else if (targetIndex % 2 == 0) {
                            targetIndex -= 2;
                        } else if (targetIndex == count - 1) {
                            --targetIndex;
                        } else if (targetIndex + 2 < count) {
                            targetIndex += 2;
                        } else {
                            ++targetIndex;
                        }

                        this.getChildAt(increase).setTag(R.string.app_name, targetIndex);
                        this.childIndexMap.put(targetIndex, increase);
                    }

                    this.shiftChildren(SlideDirection.DIRECTION_LEFT);
                    this.animateChildren(300);
                    ++this.scrollCount;
                }

                if (this.soundEnabled) {
                    // 3 is SoundEffectConstants.NAVIGATION_RIGHT.
                    this.playSoundEffect(3);
                }

                // The key is consumed even when it is ignored because of an animation or an empty
                // gallery.
                return true;
            }

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // The inverse of the right-key step: with five children, positions move 4→3, 3→1,
                // 1→0, 0→2, 2→4, so the item at position 2 becomes the front item.
                if (!this.animating && this.getChildCount() != 0) {
                    for (increase = 0; increase < this.getChildCount(); ++increase) {
                        targetIndex = (Integer) this.getChildAt(increase).getTag(R.string.app_name);
                        int count = this.getChildCount();
                        if (targetIndex % 2 == 0 && targetIndex == count - 1) {
                            --targetIndex;
                        } else if (targetIndex % 2 == 0 && targetIndex + 2 >= count) {
                            targetIndex = count - 1;
                        } else if (targetIndex % 2 == 0) {
                            targetIndex += 2;
                        } else if (targetIndex == 1) {
                            targetIndex = 0;
                        } else {
                            targetIndex -= 2;
                        }

                        this.getChildAt(increase).setTag(R.string.app_name, targetIndex);
                        this.childIndexMap.put(targetIndex, increase);
                    }

                    this.shiftChildren(SlideDirection.DIRECTION_RIGHT);
                    this.animateChildren(300);
                    ++this.scrollCount;
                }

                if (this.soundEnabled) {
                    // 1 is SoundEffectConstants.NAVIGATION_LEFT.
                    this.playSoundEffect(1);
                }

                return true;
            }

            // A press reports onItemPressed on key down and onItemClick on key up; both events are
            // consumed. Sound effect 0 is SoundEffectConstants.CLICK.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (this.soundEnabled) {
                    this.playSoundEffect(0);
                }

                if (this.listener != null) {
                    this.listener.onItemPressed();
                }

                return true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (this.listener != null) {
                this.listener.onItemClick();
            }

            return true;
        }

        // All other keys and actions, including the up and down arrows, go to FrameLayout's
        // default dispatch.
        return super.dispatchKeyEvent(event);
    }

    public BindableAdapter getAdapter() {
        return this.adapter;
    }

    public int getScrollCount() {
        return this.scrollCount;
    }

    /**
     * The front item is the last child, because setAdapter and shiftChildren order children by
     * position.
     */
    public View getSelectedView() {
        return this.getChildAt(this.getChildCount() - 1);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending scheduled scroll so it cannot run against a detached view.
        this.removeCallbacks(this.scrollRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = this.getChildCount();
        int paddingLeft = this.getPaddingLeft();
        int contentRight = right - left - this.getPaddingRight();
        int paddingTop = this.getPaddingTop();
        int contentBottom = bottom - top - this.getPaddingBottom();
        if (this.getChildCount() != 0) {
            // childWidth and childHeight record the front child's measured size.
            View selected = this.getChildAt(this.getChildCount() - 1);
            this.childWidth = (float) selected.getMeasuredWidth();
            this.childHeight = (float) selected.getMeasuredHeight();

            // every visible child is centered; the offsets come from the animations
            for (int index = 0; index < childCount; ++index) {
                View child = this.getChildAt(index);
                // 8 is View.GONE; gone children are not laid out.
                if (child.getVisibility() != 8) {
                    LayoutParams params = (LayoutParams) child.getLayoutParams();
                    int width = child.getMeasuredWidth();
                    int height = child.getMeasuredHeight();
                    // Example: 1000 px of content width, with no padding or margins, and a 400 px
                    // child gives childLeft = (1000 - 0 - 400) / 2 = 300.
                    int childLeft = (contentRight - paddingLeft - width) / 2 + paddingLeft + params.leftMargin - params.rightMargin;
                    int childTop = (contentBottom - paddingTop - height) / 2 + paddingTop + params.topMargin - params.bottomMargin;
                    child.layout(childLeft, childTop, width + childLeft, height + childTop);
                }
            }
        }

    }

    public void setAdapter(BindableAdapter adapter) {

        // The observer is registered once per new adapter; the previous adapter is
        // unregistered.
        if (this.adapter != adapter) {
            if (this.adapter != null) {
                this.adapter.unregisterDataSetObserver(this.adapterObserver);
            }
            adapter.registerDataSetObserver(this.adapterObserver);
        }
        this.adapter = adapter;
        // All views are rebuilt from the adapter on every call, even when the same adapter is
        // passed again.
        removeAllViews();
        startPending = false;
        int count = adapter.getCount();
        if (count != 0) {
            int position = 0;

            int index;
            // Adapter items are added in reverse. With three items, item 2 gets position 0, item 1
            // position 1 and item 0 position 2, which makes adapter item 0 the front child.
            for (index = count - 1; index >= 0; ++position) {
                View newView = adapter.getView(index, null, this);
                newView.setTag(R.string.app_name, position);
                addView(newView);
                --index;
            }

            count = this.getChildCount();
            translationXs = new float[count];
            translationYs = new float[count];
            alphas = new float[count];
            scales = new float[count];
            innerAlphas = new float[count];
            // Starts empty; the first key step fills every position.
            childIndexMap = new SparseIntArray(count);

            for (index = 0; index < count; ++index) {
                int distance;
                // distance is 1 for the front position and grows by one per step back, and level
                // is distance / 2, clamped to the last curve entry. With five children, position 4
                // is level 0, positions 3 and 2 are level 1, and positions 1 and 0 are level 2.
                // With twelve children, position 0 has distance 12 and level 6, clamped to 4.
                distance = count - index;
                int level;
                if (this.offsetsX != null) {
                    if (this.offsetsX.length > distance / 2) {
                        level = distance / 2;
                    } else {
                        level = this.offsetsX.length - 1;
                    }

                    // Even positions get negative offsets and odd positions positive ones, so
                    // neighbouring positions sit on opposite sides; the front position is shifted
                    // too unless offsetsX[0] is zero.
                    this.translationXs[index] = this.offsetsX[level] * (float) (index % 2 == 0 ? -1 : 1);
                } else {
                    this.translationXs[index] = (float) ((double) this.childWidth * Math
                            .pow((double) (distance / 2), 0.6000000238418579D) * (double) (index % 2 == 0 ? -1 : 1));
                }

                if (this.offsetsY != null) {
                    if (this.offsetsY.length > distance / 2) {
                        level = distance / 2;
                    } else {
                        level = this.offsetsY.length - 1;
                    }

                    this.translationYs[index] = this.offsetsY[level];
                } else {
                    this.translationYs[index] = this.childHeight * 0.01F * (float) (distance / 2);
                }

                if (this.alphaCurve != null) {
                    if (this.alphaCurve.length > distance / 2) {
                        level = distance / 2;
                    } else {
                        level = this.alphaCurve.length - 1;
                    }

                    this.alphas[index] = this.alphaCurve[level];
                } else {
                    this.alphas[index] = (float) Math.pow(1.0D, (double) (distance / 2));
                }

                if (this.innerAlphaCurve != null) {
                    if (this.innerAlphaCurve.length > distance / 2) {
                        level = distance / 2;
                    } else {
                        level = this.innerAlphaCurve.length - 1;
                    }

                    this.innerAlphas[index] = this.innerAlphaCurve[level];
                } else {
                    this.innerAlphas[index] = (float) Math.pow(0.8999999761581421D, (double) (distance / 2));
                }

                if (this.scaleCurve != null) {
                    if (this.scaleCurve.length > distance / 2) {
                        level = distance / 2;
                    } else {
                        level = this.scaleCurve.length - 1;
                    }

                    this.scales[index] = this.scaleCurve[level];
                } else {
                    this.scales[index] = (float) Math.pow(0.8999999761581421D, (double) (distance / 2));
                }
            }

            this.bindChildren();
            // The layout listener is attached to the front child's view tree.
            this.getChildAt(this.getChildCount() - 1).getViewTreeObserver()
                    .addOnGlobalLayoutListener(new GalleryLayoutListener(this));
            if (this.startPending) {
                this.scheduleAnimation();
            }
        }

    }

    public void setOnSelectChangeListener(SelectChangeListener listener) {
        this.listener = listener;
    }

    static {
        TAG = AnimGallary.class.getName();
    }
}
