/*
 * Shifts the canvas before the stock checked-text drawing so that a compound drawable and its text
 * paint as one block centred in the padded area. onDraw picks a left or right drawable for
 * horizontal centring and a top or bottom one for vertical centring. When both kinds are present,
 * both translations apply before super.onDraw runs.
 */
package yusi.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

public class CenteredCheckedTextView extends CheckedTextView {

    public CenteredCheckedTextView(Context context) {
        super(context);
    }

    public CenteredCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenteredCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable drawable = drawables[0];
        // A left drawable wins over a right one, so only one horizontal drawable is measured.
        if(drawable==null){
            drawable = drawables[2];
        }
        if(drawable!=null) {
            String text = getText().toString();
            // An empty field that has a hint is centred on the hint's width instead.
            if(text.length()==0&&getHint()!=null){
                text = getHint().toString();
            }
            float textWidth = getPaint().measureText(text);
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = drawable.getIntrinsicWidth();
            // Example: view width 300, paddings 10 and 10, and a body of 180 give a shift of
            // (280-180)/2 = 50 pixels. The shift goes right for a left drawable and left for a
            // right one.
            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            if(drawables[0]!=null) {
                canvas.translate((getWidth()-getPaddingLeft()-getPaddingRight()-bodyWidth)/2, 0);
            }else {
                canvas.translate(-(getWidth()-getPaddingLeft()-getPaddingRight()-bodyWidth)/2, 0);
            }
        }
        Drawable drawable2 = drawables[1];
        if(drawable2==null){
            drawable2 = drawables[3];
        }
        if(drawable2!=null) {
            // Text height is taken as text size times line count, not the real line height.
            float textHeight = getPaint().getTextSize();
            int drawablePadding = getCompoundDrawablePadding();
            int drawableHeight = drawable2.getIntrinsicHeight();
            if(drawables[1]!=null) {
                canvas.translate(0,(getHeight()-getPaddingTop()-getPaddingBottom()-textHeight*getLineCount()-drawablePadding-drawableHeight)/2);
            }else{
                canvas.translate(0,-(getHeight()-getPaddingTop()-getPaddingBottom()-textHeight*getLineCount()-drawablePadding-drawableHeight)/2);
            }
        }
        super.onDraw(canvas);
    }

}
