/*
 * Text view that can draw an outline around its text. When stroke is on, each draw first paints
 * the text thick and bold in the stroke colour, then resets the paint and paints the text again on
 * top in the fill colour. The colours and the stroke switch come from styled attributes and can be
 * changed through setters.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

import tv.galsania.edu.art.R;

public class StrokeTextView extends TextView{
    private int strokeColor;
    private int fillColor;
    private boolean enableStroke = true;
	public StrokeTextView(Context context) {
		this(context, null);
	}
	
	public StrokeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Attributes are read by position in the StrokeTextView styleable: stroke colour, fill
		// colour, then the stroke switch. Colours default to 0 and stroke defaults to on.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        strokeColor = typedArray.getColor(0, 0);
        fillColor = typedArray.getColor(1, 0);
        enableStroke = typedArray.getBoolean(2, true);
        typedArray.recycle();
	}

    private void setPaintColor(TextPaint paint, int color) {
        // TextView's own drawing sets the paint colour from its private current-text-colour field,
        // so that field is written by reflection as well as the paint. If the field cannot be
        // found or set, only the paint colour changes.
        try {
            Field curField = TextView.class.getDeclaredField("mCurTextColor");
            curField.setAccessible(true);
            curField.set(this, color);
            curField.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        paint.setColor(color);
    }

	@Override
	protected void onDraw(Canvas canvas) {
        if (enableStroke) {
            // The first pass draws a 3 px stroke in the stroke colour. The paint is then reset so
            // that the second pass fills the glyphs in the fill colour.
            TextPaint paint = this.getPaint();
            setPaintColor(paint, this.strokeColor);
            paint.setStrokeWidth(3.0F);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setFakeBoldText(true);
            paint.setShadowLayer(1, 0.0F, 0.0F, 0x000000);
            super.onDraw(canvas);

            setPaintColor(paint, this.fillColor);
            paint.setStrokeWidth(0.0F);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setFakeBoldText(false);
            paint.setShadowLayer(0, 0.0F, 0.0F, 0x000000);
        }
        // With stroke off, only this pass runs, in the view's current text colour.
        super.onDraw(canvas);
	}

    public void setEnableStroke(boolean enable) {
        enableStroke = enable;
        invalidate();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    public void setTextColorStroke(int color) {
        strokeColor = color;
    }

    public void setSolidColor(int color) {
        // Like the stroke colour, the fill colour appears at the next draw.
        fillColor = color;
    }

}
