/*
 * Centres a compound drawable together with its text by translating the canvas before TextView
 * draws. The left (else right) drawable drives a horizontal shift and the top (else bottom) one
 * drives a vertical shift. Sizes come from the measured dimensions, so the shifts follow the last
 * measure pass.
 */
package yusi.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class CenteredTextView extends TextView {

    public CenteredTextView(Context context) {
        super(context);
    }

    public CenteredTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenteredTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    //TODO:没有考虑到使用android:drawableStart,android:drawableEnd,使用需慎重
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable drawable = drawables[0];
        if(drawable==null){
            // Only a right drawable is used when no left drawable exists.
            drawable = drawables[2];
        }
        if(drawable!=null) {
            String text = getText().toString();
            // The hint width is used when the text is empty, so the placeholder is centred too.
            if(text.length()==0&&getHint()!=null){
                text = getHint().toString();
            }
            float textWidth = getPaint().measureText(text);
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = drawable.getIntrinsicWidth();
            // Example: measured width 300, paddings 10 and 10, text 120, drawable 48, padding 12
            // give body 180 and a shift of 50 pixels.
            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            if(drawables[0]!=null) {
                canvas.translate((getMeasuredWidth()-getPaddingLeft()-getPaddingRight()-bodyWidth)/2, 0);
            }else {
                canvas.translate(-(getMeasuredWidth()-getPaddingLeft()-getPaddingRight()-bodyWidth)/2, 0);
            }
        }
        Drawable drawable2 = drawables[1];
        if(drawable2==null){
            drawable2 = drawables[3];
        }
        if(drawable2!=null) {
            // Example: measured height 200, no padding, size 20, one line, padding 8, drawable 48
            // give (200-20-8-48)/2 = 62 pixels, downward for a top drawable.
            float textHeight = getPaint().getTextSize();
            int drawablePadding = getCompoundDrawablePadding();
            int drawableHeight = drawable2.getIntrinsicHeight();
            if(drawables[1]!=null) {
                canvas.translate(0,(getMeasuredHeight()-getPaddingTop()-getPaddingBottom()-textHeight*getLineCount()-drawablePadding-drawableHeight)/2);
            }else{
                canvas.translate(0,-(getMeasuredHeight()-getPaddingTop()-getPaddingBottom()-textHeight*getLineCount()-drawablePadding-drawableHeight)/2);
            }
        }
        super.onDraw(canvas);
    }

}
