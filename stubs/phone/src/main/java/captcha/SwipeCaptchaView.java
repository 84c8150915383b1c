/*
 * Stand-in for the SwipeCaptcha widget: shows the picture with a puzzle piece cut out at a random
 * place; the swipe value moves the piece along, and matchCaptcha tells the callback whether it
 * sits within a few pixels of the gap. The system property captcha.gap (pixels from the left) fixes the gap's
 * place for scripted runs.
 */
package captcha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

public class SwipeCaptchaView extends ImageView {

    public interface OnCaptchaMatchCallback {
        void onMatchSuccess(SwipeCaptchaView view);

        void onMatchFailed(SwipeCaptchaView view);
    }

    private final Paint gapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private OnCaptchaMatchCallback callback;
    private int pieceSize;
    private int gapLeft;
    private int gapTop;
    private int swipeValue;

    public SwipeCaptchaView(Context context) {
        super(context);
        init();
    }

    public SwipeCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        gapPaint.setColor(0x88000000);
        piecePaint.setColor(0xccffffff);
    }

    public void setOnCaptchaMatchCallback(OnCaptchaMatchCallback callback) {
        this.callback = callback;
    }

    public void createCaptcha() {
        int w = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        int h = getHeight() > 0 ? getHeight() : getMeasuredHeight();
        pieceSize = Math.max(1, Math.min(w, h) / 4);
        gapLeft = w > 3 * pieceSize ? pieceSize + random.nextInt(Math.max(1, w - 2 * pieceSize - pieceSize)) : 0;
        gapLeft = Integer.getInteger("captcha.gap", gapLeft);
        gapTop = h > pieceSize ? random.nextInt(Math.max(1, h - pieceSize)) : 0;
        swipeValue = 0;
        invalidate();
    }

    public void resetCaptcha() {
        swipeValue = 0;
        invalidate();
    }

    public int getMaxSwipeValue() {
        return Math.max(0, getWidth() - pieceSize);
    }

    public void setCurrentSwipeValue(int value) {
        swipeValue = value;
        invalidate();
    }

    public void matchCaptcha() {
        if (callback == null) {
            return;
        }
        if (pieceSize > 0 && Math.abs(swipeValue - gapLeft) < Math.max(3, pieceSize / 8)) {
            callback.onMatchSuccess(this);
        } else {
            callback.onMatchFailed(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pieceSize > 0) {
            canvas.drawRect(new Rect(gapLeft, gapTop, gapLeft + pieceSize, gapTop + pieceSize), gapPaint);
            canvas.drawRect(new Rect(swipeValue, gapTop, swipeValue + pieceSize, gapTop + pieceSize), piecePaint);
        }
    }
}
