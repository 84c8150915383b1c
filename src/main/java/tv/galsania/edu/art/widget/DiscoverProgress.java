/*
 * A ProgressWheel that, once startDiscovering is called, clears its text and draws a centred
 * discover icon over the wheel until reset is called.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import tv.galsania.edu.art.R;

public class DiscoverProgress extends ProgressWheel {
    private boolean active;
    /**
     * Loaded once per instance; onDraw only draws it when the resource is a BitmapDrawable.
     */
    private final Drawable icon = getResources().getDrawable(R.drawable.ic_player_discover);
    private Paint paint = new Paint();

    public DiscoverProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centring subtracts the icon's intrinsic size from the view size and halves it, and the
        // bitmap is drawn unscaled.
        if (active && icon instanceof BitmapDrawable) {
            canvas.drawBitmap(
                    ((BitmapDrawable) icon).getBitmap(),
                    (getWidth() - icon.getIntrinsicWidth()) / 2,
                    (getHeight() - icon.getIntrinsicHeight()) / 2,
                    paint
            );
        }
    }

    public void startDiscovering() {
        active = true;
        setText("");
        refreshDisplay();
    }

    @Override
    public void reset() {
        super.reset();
        // super.reset runs first, then active is cleared so later draws leave the icon out.
        active = false;
    }
}
