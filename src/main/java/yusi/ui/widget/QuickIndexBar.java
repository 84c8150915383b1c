/*
 * Draws a column of 27 index labels, "#" then A to Z, in equal rows and reports the label under
 * the finger to a listener. onSizeChanged splits the view height into the row height that both
 * onDraw and onTouchEvent use, so touches map to the same rows that are painted. selectedIndex is
 * shared between them: touch sets it and invalidates, onDraw paints that row in a highlight color,
 * and a lift or cancel resets it to -1.
 */
package yusi.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import yusi.R;
import media.util.ImageLoader;

public class QuickIndexBar extends View {

    /**
     * Index 0 is "#", so a row number maps directly to a label; the array length also sets the row
     * count and so the row height.
     */
    private static final String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private int width;
    private float itemHeight;
    private Paint paint;
    /**
     * -1 means no row is touched; touch only stores values from 0 to 26, after a range check.
     */
    private int selectedIndex = -1;
    private OnLetterUpdateListener listener;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);

        //设置粗体
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(24);
        paint.setColor(getResources().getColor(R.color.colorGray3));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedIndex == -1) {
            this.setBackgroundColor(Color.TRANSPARENT);
        }

        for (int i = 0; i < letters.length; i++) {  //0 -- 26
            String text = letters[i];
            // x 坐标   : (宽度*0.5f - paint.measureText(text)* 0.5f)
            //y 坐标
            float x = width * 0.5f - paint.measureText(text) * 0.5f;
            //获取指定字符串的坐标，相对于自身（0, 0）
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // The baseline sits half a row plus the text height below the row top; e.g. itemHeight
            // 20, a 12-pixel glyph height and row 2 give y = 10 + 12 + 40 = 62.
            float y = itemHeight * 0.5f + bounds.height() + i * itemHeight;

            if (selectedIndex == i) {
                paint.setColor(Color.parseColor("#6BE0CB"));
            } else {
                paint.setColor(Color.parseColor("#9D9D9D"));
            }

            //text  字符串
            //x y    坐标
            //paint   画笔  （颜色，文字大小）
            canvas.drawText(text, x, y, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.setBackgroundColor(Color.TRANSPARENT);
        // Row height comes from the view height h, so touch rows match the view as laid out.
        int  measuredHeight= h;
        //宽度
        width = getMeasuredWidth();   //获取了当前控件的宽度
        // Float division keeps the rows even, e.g. a 540-pixel height gives itemHeight 20.
        itemHeight = (measuredHeight * 1.0f / letters.length);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {//触摸事件， 手指触摸屏幕都会执行此方法
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.setBackgroundResource(R.drawable.bg_index_bar_selected);
                // The cast truncates toward zero: with itemHeight 20, y = 45 gives row 2 ("B"), y
                // = -5 still gives row 0, and y = -25 gives -1, which the range check drops.
                int index = (int) (event.getY() / itemHeight);
                if (selectedIndex != index) { //当前触摸的字母要与上一次不同
                    if (index >= 0 && index < letters.length) {
                        String text = letters[index];
                        if (listener != null) {
                            listener.onLetterUpdate(text);
                        }
                        selectedIndex = index;
                    }
                }
                invalidate();   //调用ondraw
                break;
            case MotionEvent.ACTION_MOVE:
                // Unlike DOWN, there is no check against the previous row, so the listener is
                // called on every move event, repeating the same letter while the finger stays in
                // one row.
                index = (int) (event.getY() / itemHeight);
                if (index >= 0 && index < letters.length) {
                    String text = letters[index];
                    if (listener != null) {
                        listener.onLetterUpdate(text);
                    }
                    selectedIndex = index;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.setBackgroundColor(Color.TRANSPARENT);
                selectedIndex = -1;
                break;
        }
        invalidate();   //重新绘制
        // Consuming DOWN is what makes the view receive the MOVE and UP events that follow.
        return true;//true表示消费事件
    }

    //对外暴露设置
    public void setOnLetterUpdateListener(OnLetterUpdateListener listener) {
        this.listener = listener;
    }

    public OnLetterUpdateListener getOnLetterUpdateListener() {
        return this.listener;
    }

    public interface OnLetterUpdateListener {
        void onLetterUpdate(String text);
    }
}
