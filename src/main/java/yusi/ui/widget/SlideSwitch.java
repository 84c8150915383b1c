/*
 * Draws and drives a two-state slide toggle: a gray rounded track, a tinted overlay whose alpha
 * follows the thumb, and a white thumb that moves between minOffset and maxOffset. onMeasure sizes
 * the view and calls resetLayout, which derives the thumb's range and places the thumb from the
 * open flag. Touch events drag the thumb by raw screen X relative to startPos. Lifting the finger
 * or cancelling hands off to animateTo, whose end callback commits open, resets startPos and
 * notifies the SlideListener. setState jumps straight to a state without animating, and the open
 * flag survives instance-state saving.
 */
package yusi.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import yusi.R;

public class SlideSwitch extends View {
    /**
     * SHAPE_TEXT draws a half-width rounded-rectangle thumb carrying the left label; SHAPE_CIRCLE
     * draws a round thumb on a pill-shaped track.
     */
    public static final int SHAPE_TEXT = 1;
    public static final int SHAPE_CIRCLE = 2;

    private static final int DEFAULT_COLOR = Color.parseColor("#ff00ee00");

    private static final int DEFAULT_PADDING = 0;

    public interface SlideListener {
        void onSlideOpen();
        void onSlideClose();
    }

    private int shapeType;

    private int minOffset;
    private int maxOffset;
    /**
     * Left edge of the thumb in view pixels, kept within minOffset..maxOffset during drags and
     * animations.
     */
    private int thumbPos;

    private RectF trackRect;
    private RectF thumbCopy;

    private Paint paint;

    // whether slide switch is opened
    private boolean open;

    // switch background 圆角半径
    private int cornerRadius;

    // if it is clicked, offset equel 0
    private int dragDelta;

    // 初始坐标
    private int startPos;
    /**
     * Raw screen X of ACTION_DOWN; screen coordinates keep the drag delta independent of where the
     * view sits.
     */
    private int touchDownX;
    private int touchCurX;

    // 左侧文字
    private String leftLabel;
    private int leftTextWidth;
    private int leftTextHeight;

    // 右侧文字
    private String rightLabel;
    private int rightTextWidth;
    private int rightTextHeight;

    private int onColor;
    /**
     * Overlay alpha from 0 to 255, computed as 255 * thumbPos / maxOffset, so the onColor tint
     * fades in as the thumb moves right.
     */
    private int overlayAlpha;

    private RectF thumbRect;
    private RectF bounds;

    /**
     * When false, touches fall through to the plain View handling and the thumb cannot be dragged.
     */
    private boolean slideable;

    private SlideListener listener;

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // startPos is the thumb position the current drag is measured from; gestures, animations
        // and resetLayout all resync it.
        startPos = 0;  // 初始坐标
        dragDelta = 0;  // 用户操作改变的偏移量
        slideable = true;  // 是否可滚动的，默认true

        leftLabel = "直播课";
        rightLabel = "视频课";

        cornerRadius = 10;
        listener = null;

        paint = new Paint();
        paint.setAntiAlias(true);

        // Indices 2, 0 and 1 read the color, the initial open flag and the shape, falling back to
        // DEFAULT_COLOR, closed and SHAPE_TEXT; the array is recycled once read.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.slideswitch);
        onColor = arr.getColor(2, DEFAULT_COLOR);
        open = arr.getBoolean(0, false);

        shapeType = arr.getInt(1, SHAPE_TEXT);
        arr.recycle();

        // Label sizes are measured at the same text size that onDraw uses.
        paint.setTextSize(22);
        Rect textBounds = new Rect();
        paint.getTextBounds(leftLabel, 0, leftLabel.length(), textBounds);
        leftTextHeight = textBounds.height();
        leftTextWidth = textBounds.width();

        paint.getTextBounds(rightLabel, 0, rightLabel.length(), textBounds);
        rightTextHeight = textBounds.height();
        rightTextWidth = textBounds.width();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Defaults of 280 by 140 apply when the parent does not fix the size; see
        // measureDimension.
        int width = measureDimension(280, widthMeasureSpec);
        int height = measureDimension(140, heightMeasureSpec);
        // A circle switch narrower than its height is widened to twice the height, e.g. 100 x 140
        // becomes 280 x 140, so the thumb has room to travel.
        if (shapeType == SHAPE_CIRCLE && width < height) {
            width = height * 2;
        }
        setMeasuredDimension(width, height);
        // Offsets are rebuilt on every measure, which also reapplies the current open state to the
        // thumb.
        resetLayout();
    }

    public void resetLayout() {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        trackRect = new RectF();
        thumbCopy = new RectF();
        thumbRect = new RectF();

        bounds = new RectF(0, 0, w, h);
        minOffset = DEFAULT_PADDING;
        // The text thumb is half the width, so it travels w/2; a circle thumb is h wide and
        // travels w - h. For 280 x 140 both give maxOffset 140.
        if (shapeType == SHAPE_TEXT) {
            maxOffset = w / 2;
        } else {
            maxOffset = w - (h - DEFAULT_PADDING) - DEFAULT_PADDING;
        }

        if (open) {
            thumbPos = maxOffset;
            overlayAlpha = 255;
        } else {
            thumbPos = 0;
            overlayAlpha = 0;
        }
        // Syncing startPos makes the next drag start from the thumb just placed.
        startPos = thumbPos;
    }

    /**
     * EXACTLY uses the spec size, AT_MOST caps the default, and anything else keeps the default:
     * with default 280, AT_MOST 200 gives 200 and EXACTLY 500 gives 500.
     */
    public int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(defaultSize, specSize);
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shapeType == SHAPE_TEXT) {
            paint.setColor(Color.GRAY);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);

            paint.setColor(onColor);
            paint.setAlpha(overlayAlpha);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);

            // The text thumb spans half the measured width starting at thumbPos, over the full
            // height.
            thumbRect.set(thumbPos, DEFAULT_PADDING, thumbPos + getMeasuredWidth() / 2 + DEFAULT_PADDING, getMeasuredHeight() + DEFAULT_PADDING);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(thumbRect, 10, 10, paint);

            paint.setColor(Color.BLACK);
            paint.setTextSize(22);
            // The label is centred in the thumb: x works out to thumbPos + (w/2 - textWidth) / 2,
            // and the baseline (h + textHeight) / 2 puts the text roughly mid-height.
            canvas.drawText(leftLabel, (thumbPos + thumbPos + getMeasuredWidth() / 2 + DEFAULT_PADDING - leftTextWidth) / 2, (getMeasuredHeight() + DEFAULT_PADDING + DEFAULT_PADDING + leftTextHeight) / 2, paint);
        } else {
            // A radius of half the height makes the track ends and the square thumb fully round.
            int innerRadius = (int) (bounds.height() / 2.0f - DEFAULT_PADDING);

            paint.setColor(Color.GRAY);
            trackRect.set(bounds);
            canvas.drawRoundRect(trackRect, innerRadius, innerRadius, paint);

            paint.setColor(onColor);
            paint.setAlpha(overlayAlpha);
            canvas.drawRoundRect(trackRect, innerRadius, innerRadius, paint);

            // The circle thumb is a square whose side equals the view height, starting at
            // thumbPos.
            thumbRect.set(thumbPos, DEFAULT_PADDING, thumbPos + bounds.height() - DEFAULT_PADDING, bounds.height() - DEFAULT_PADDING);
            thumbCopy.set(thumbRect);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(thumbCopy, innerRadius, innerRadius, paint);
        }
    }

    // 触摸手势监听
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!slideable) {
            return super.onTouchEvent(event);
        }

        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for ACTION_DOWN below is what keeps the move and up events of
                // this gesture coming to the view.
                touchDownX = (int) event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                touchCurX = (int) event.getRawX();

                dragDelta = touchCurX - touchDownX;
                // The drag is applied relative to where the thumb sat at gesture start, then
                // clamped: with startPos 0 and maxOffset 140, a 100 px move gives thumbPos 100 and
                // overlayAlpha 182.
                int currentPosition = dragDelta + startPos;
                if (currentPosition > maxOffset) {
                    currentPosition = maxOffset;
                }
                if (currentPosition < minOffset) {
                    currentPosition = minOffset;
                }

                if (currentPosition >= minOffset && currentPosition <= maxOffset) {
                    thumbPos = currentPosition;
                    overlayAlpha = (int) (255.0f * thumbPos / maxOffset);
                    refreshView();
                }
                break;
            case MotionEvent.ACTION_UP:
                int dx = (int) (event.getRawX() - touchDownX);
                startPos = thumbPos;

                // A thumb past half the range settles open, otherwise closed; a movement under 3
                // px counts as a tap and flips that choice, so tapping a closed switch at 0 opens
                // it.
                boolean cur = startPos > maxOffset / 2;
                if (Math.abs(dx) < 3) {
                    cur = !cur;
                }
                animateTo(cur);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture animates back to the committed state rather than to where
                // the thumb was dragged.
                startPos = thumbPos;
                animateTo(open);
                break;
        }
        return true;
    }

    private void refreshView() {
        // invalidate is used only on the main thread; other threads go through postInvalidate.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    /**
     * Animates thumbPos from its current value to the target end over 500 ms, recomputing
     * overlayAlpha each frame. The end callback commits the state and calls the listener even when
     * the state did not change.
     */
    public void animateTo(final boolean open) {
        int targetPos = open ? maxOffset : minOffset;
        ValueAnimator animator = ValueAnimator.ofInt(thumbPos, targetPos);
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbPos = (Integer) animation.getAnimatedValue();
                overlayAlpha = (int) (255.0f * thumbPos / maxOffset);
                refreshView();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (open) {
                    // The parameter shadows the field, hence the qualified assignment.
                    SlideSwitch.this.open = true;
                    if (listener != null) {
                        listener.onSlideOpen();
                    }
                    startPos = maxOffset;
                } else {
                    SlideSwitch.this.open = false;
                    if (listener != null) {
                        listener.onSlideClose();
                    }
                    startPos = minOffset;
                }
            }
        });
    }

    public void setState(boolean open) {
        this.open = open;

        // Jumps without animation: resetLayout rebuilds the offsets from the current measured size
        // and puts the thumb at the end matching open. The listener is called on every call.
        resetLayout();

        refreshView();
        if (listener != null) {
            if (open) {
                listener.onSlideOpen();
            } else {
                listener.onSlideClose();
            }
        }
    }

    public void setShapeType(final int shapeType) {
        // Only stored here; the new shape's offsets take effect when onMeasure next calls
        // resetLayout.
        this.shapeType = shapeType;
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Only the flag is restored here; the thumb is placed from it when onMeasure next
            // calls resetLayout. The parent's state is unwrapped before it is passed to super.
            open = bundle.getBoolean("isOpen");
            state = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable instanceState = super.onSaveInstanceState();
        // The parent's state is wrapped in a Bundle alongside the open flag, matching the keys
        // read back in onRestoreInstanceState.
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", instanceState);

        bundle.putBoolean("isOpen", open);
        return bundle;
    }
}
