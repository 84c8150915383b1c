/*
 * Shows text cut at the end with an ellipsis so that it fits in about six lines of the view's
 * content width. The cut waits for the next global layout, when the view width is known.
 */
package yusi.ui.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class ReadMoreTextView extends TextView {

    /**
     * Pixels subtracted from the total width budget computed in setReadMoreText.
     */
    private int widthReserve = 70;

    private int maxLines=6;

    public ReadMoreTextView(Context context) {
        super(context);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置带阅读全文的文本内容
     * @param text 文本内容
     */
    public void setReadMoreText(final CharSequence text){
        // Null or empty text returns without registering a listener and leaves the current text in
        // place.
        if(TextUtils.isEmpty(text)){
            return;
        }
        //获取需要显示的宽度
        //获取测量的过程中时间  有监听
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so the truncation runs once per call rather than on every later
                // layout.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Six lines are treated as one long line: with 300 pixels of content width, 6 ×
                // 300 − 70 = 1730 pixels, and ellipsize keeps only as much text as fits that
                // width.
                int width = maxLines*(getWidth()-getPaddingLeft()-getPaddingRight())-widthReserve;
                //获取画笔
                TextPaint paint = getPaint();
                paint.setTextSize(getTextSize());

                // ellipsize returns a CharSequence; it is converted to a String.
                String str = TextUtils.ellipsize(text,
                        paint,
                        width, TextUtils.TruncateAt.END
                        //取决于显示位置,开头 Start  后面END  中间Middle
                        ).toString();
                this.updateText(str);

            }

            private void updateText(String str) {

                setText(str);
            }
        });

    }
}
