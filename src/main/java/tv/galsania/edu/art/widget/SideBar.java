/*
 * Draws a vertical index bar of letters spaced evenly from top to bottom and highlights the
 * touched one. On touch or drag, the y position maps to an index. Each time that index changes,
 * the listener is called and the letter is shown in an optional TextView. Release or cancel clears
 * the highlight and hides the TextView.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SideBar extends View {
    /**
     * Default keys. setKeys replaces them without clearing the selection or redrawing, while
     * setCharacters does both.
     */
    public String[] letters = new String[]{"☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * -1 means no letter is highlighted.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private TextView textView;
    /**
     * Passed straight to Paint.setTextSize, so it is in pixels.
     */
    private int textSize = 20;
    private Typeface typeface = Typeface.DEFAULT;

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SideBar(Context context) {
        this(context, null);
    }

    public void setKeys(String[] keys) {
        this.letters = keys;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTypeFace(Typeface typeFace) {
        this.typeface = typeFace;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Each letter gets an equal integer slot, and leftover pixels stay at the bottom; a height
        // of 560 with 28 letters gives 20 each.
        int singleHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(0xff909090);
            paint.setTypeface(typeface);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The text baseline sits at the bottom edge of the letter's slot.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // The reset stops highlight color and bold from carrying over, which is why every
            // setting is reapplied for each letter.
            paint.reset();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        final int action = event.getAction();
        final float y = event.getY();
        final int lastIndex = selectedIndex;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Maps y to a slot: height 560, 28 letters and y 45 give 2. Touches outside the bar can
        // give an index out of range, which the check below ignores.
        final int c = (int) (y / getHeight() * letters.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectedIndex = -1;
                postInvalidate();
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Firing only on a change calls the listener once per letter crossed, not on every
                // move.
                if (lastIndex != c) {
                    if (c >= 0 && c < letters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(c, letters[c]);
                        }
                        if (textView != null) {
                            textView.setText(letters[c]);
                            textView.setVisibility(View.VISIBLE);
                        }
                        selectedIndex = c;
                        postInvalidate();
                    }
                }
                break;
        }
        // Always consuming keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public void setTextView(TextView mTextDialog) {
        this.textView = mTextDialog;
    }

    public void setCharacters(String[] keys) {
        this.letters = keys;
        selectedIndex = -1;
        invalidate();
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(int s, String letter);
    }
}
