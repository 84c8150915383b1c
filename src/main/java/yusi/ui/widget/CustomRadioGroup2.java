/*
 * Draws a two-option toggle: a background bitmap, a checked bitmap over one half and both labels,
 * with the track centered horizontally. onDraw derives the track size from the labels and stores
 * it in fields that onTouchEvent reads, so touches before the first draw see zero sizes. A release
 * over either half moves the checked bitmap and calls the listener only when the index changes.
 * setTexts is expected before the first draw, since the label branches call length() on both
 * strings.
 */
package yusi.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import yusi.R;
import media.util.Logger;

public class CustomRadioGroup2 extends View {
    /**
     * Left edge of the checked bitmap in the track: 0 for the left half, half the track width for
     * the right.
     */
    int offsetX = 0;
    int checkIndex = 0;
    /**
     * The size fields below are refreshed on every onDraw and read back by onTouchEvent.
     */
    int contentWidth;
    int totalHeight;
    int halfWidth;
    int halfHeight;
    String leftText;
    String rightText;
    OnCheckListener checkListener;
    boolean pressed = false;
    int viewWidth;
    int spare;
    int itemWidth;
    int itemHeight;

    public CustomRadioGroup2(Context context) {
        super(context);

    }


    public CustomRadioGroup2(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);

    }

    public CustomRadioGroup2(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap bg;
        Bitmap on;
        bg = BitmapFactory.decodeResource(getResources(), R.drawable.radio_bg);
        on = BitmapFactory.decodeResource(getResources(), R.drawable.radio_check);
        int textwidth = getResources().getDimensionPixelSize(R.dimen.text_14);
        int space = getResources().getDimensionPixelSize(R.dimen.space_5dp);
        if (leftText != null && rightText != null) {
            String maxString = leftText.trim().length() >= rightText.trim().length() ? leftText : rightText;
            // Each half fits the longer trimmed label at one text size per character plus two
            // spaces (ties pick leftText); if text_14 is 42 px and space_5dp 15 px, a 4-character
            // label gives 4 * 42 * 2 + 60 = 396, halves of 198.
            itemWidth = maxString.trim().length() * textwidth * 2 + space * 4;
            itemHeight = getResources().getDimensionPixelSize(R.dimen.space_30dp);
        }
        RectF bgDest = new RectF(0, 0, itemWidth, itemHeight);
        RectF onDest = new RectF(offsetX, 0, itemWidth / 2 + offsetX, itemHeight);
        contentWidth = itemWidth;
        totalHeight = itemHeight;
        halfWidth = itemWidth / 2;
        halfHeight = itemHeight / 2;
        viewWidth = getWidth();
        // Centers the track: in a 1080 px wide view with halfWidth 198 it starts at x 342;
        // onTouchEvent tests the same span in view coordinates.
        canvas.translate(viewWidth / 2 - (halfWidth), 0);
        canvas.drawBitmap(bg, null, bgDest, paint);
        canvas.drawBitmap(on, null, onDest, paint);

        // Text uses the default left alignment. With offsetX 0 for index 0 and halfWidth for index
        // 1, as setCheck and the touch handler set it, each label gets the same x on both
        // branches, so a selection change only swaps its color.
        if (checkIndex == 0) {
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(10);
            paint.setTextSize(textwidth);
            int i = contentWidth - rightText.length() * textwidth;
            // x is the midpoint of i and the track center: with the 396 px track and a 4-character
            // right label, i is 228 and x is (228 + 198) / 2 = 213.
            canvas.drawText(rightText, i - (i - contentWidth / 2) / 2,
                    totalHeight / 2 + space, paint);
        } else if (checkIndex == 1){
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(10);
            paint.setTextSize(textwidth);
            int i2 = contentWidth / 2 - leftText.length() * textwidth ;
            canvas.drawText(leftText, i2 / 2,
                   totalHeight / 2 + space, paint);
        }
        if (checkIndex == 0) {
            paint.setColor(Color.parseColor("#008bc3"));
            paint.setStrokeWidth(10);
            paint.setTextSize(textwidth);
            int left = offsetX + halfWidth - textwidth * leftText.length();
            canvas.drawText(leftText, left / 2,
                    totalHeight / 2 + space, paint);
        } else {
            paint.setColor(Color.parseColor("#008bc3"));
            paint.setStrokeWidth(10);
            paint.setTextSize(textwidth);
            // With offsetX 198 and the same label, i1 is 228 and afterleft is 213, matching the
            // white branch.
            int i1 = offsetX + halfWidth - textwidth * rightText.length();
            int afterleft = i1 - (i1 - offsetX) / 2;
            canvas.drawText(rightText, afterleft,
                    totalHeight / 2 + space, paint);
        }
    }

    public void setTexts(String left, String right) {

        rightText = right;
        leftText = left;
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press within the track's height arms the release; returning true on every
                // ACTION_DOWN keeps the rest of the gesture coming to this view.
                if (y <= totalHeight) {
                    pressed = true;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    // The two ranges are the halves of the centered track; a release beyond both
                    // keeps the selection but still redraws.
                    if (x < viewWidth / 2 && x >= viewWidth / 2 - (halfWidth)) {  //左边
                        offsetX = 0;
                        if (checkIndex != 0) {
                            checkIndex = 0;
                            // The listener is called without a null check, so it must be set
                            // before a selection can change.
                            checkListener.onCheck(checkIndex);
                        }
                    }
                    if (x >= viewWidth / 2 && x <= viewWidth / 2 + (halfWidth)) { //右边
                        // This equals halfWidth, since itemWidth is always even.
                        offsetX = (contentWidth - halfWidth);
                        if (checkIndex != 1) {
                            checkIndex = 1;
                            checkListener.onCheck(checkIndex);

                        }
                    }
                    postInvalidate();
                    pressed = false;
                }
                break;
        }

        return false;
    }

    public void setCheck(int index) {
        // Recomputes the track width as onDraw does, so offsetX for index 1 is right even before
        // the first draw; the listener is not called.
        int textwidth = getResources().getDimensionPixelSize(R.dimen.text_14);
        if (leftText != null && rightText != null) {
            String maxString = leftText.trim().length() >= rightText.trim().length() ? leftText : rightText;
            int space = getResources().getDimensionPixelSize(R.dimen.space_5dp);
            itemWidth = maxString.trim().length() * textwidth * 2 + space * 4;
            itemHeight = getResources().getDimensionPixelSize(R.dimen.space_30dp);
        }
        checkIndex = index;
        // Indexes other than 0 and 1 update checkIndex but leave offsetX unchanged.
        switch (index) {
            case 0:
                offsetX = 0;
                break;
            case 1:
                offsetX = itemWidth / 2;
                break;

        }
        Logger.log("aaaaaaaaaa_postion", offsetX + "");
        Logger.log("aaaaaaaaaa_width1", contentWidth + "");
        postInvalidate();

    }

    public void setOnRadioCheckListener(OnCheckListener listener) {
        this.checkListener = listener;
    }

    public interface OnCheckListener {
        public abstract void onCheck(int index);
    }

    /**
     * Like setCheck, but calls the listener for 0 or 1 even when the index is unchanged, so the
     * listener must already be set.
     */
    public void setCheckAndNotify(int index) {
        int textwidth = getResources().getDimensionPixelSize(R.dimen.text_14);
        if (leftText != null && rightText != null) {
            String maxString = leftText.trim().length() >= rightText.trim().length() ? leftText : rightText;
            int space = getResources().getDimensionPixelSize(R.dimen.space_5dp);
            itemWidth = maxString.trim().length() * textwidth * 2 + space * 4;
            itemHeight = getResources().getDimensionPixelSize(R.dimen.space_30dp);
        }
        checkIndex = index;
        switch (index) {
            case 0:
                offsetX = 0;
                checkListener.onCheck(0);
                break;
            case 1:
                offsetX = itemWidth / 2;
                checkListener.onCheck(1);
                break;

        }
        Logger.log("aaaaaaaaaa_postion", offsetX + "");
        Logger.log("aaaaaaaaaa_width1", contentWidth + "");
        postInvalidate();

    }
}
