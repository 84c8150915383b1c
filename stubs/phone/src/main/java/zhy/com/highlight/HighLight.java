/*
 * Stand-in for HighLight's HighLight (not served): a dimmed layer over the activity that outlines each
 * added view and shows its tip layout beside it. addHighLight(view, tipLayout, position, shape) adds one,
 * show() shows the layer, remove() removes it.
 */
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HighLight {
    private final Activity activity;
    private final List<Item> items = new ArrayList<>();
    private Layer layer;

    public HighLight(Activity activity) {
        this.activity = activity;
    }

    public HighLight addHighLight(View view, int tipLayoutId, zhy.com.highlight.b.a position, zhy.com.highlight.c.a shape) {
        items.add(new Item(view, tipLayoutId, position, shape));
        return this;
    }

    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        layer = new Layer(activity);
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layer.post(new Runnable() {
            @Override
            public void run() {
                layer.placeTips();
            }
        });
    }

    public void remove() {
        if (layer != null && layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layer = null;
    }

    private static class Item {
        final View view;
        final int tipLayoutId;
        final zhy.com.highlight.b.a position;
        final zhy.com.highlight.c.a shape;
        final RectF rect = new RectF();

        Item(View view, int tipLayoutId, zhy.com.highlight.b.a position, zhy.com.highlight.c.a shape) {
            this.view = view;
            this.tipLayoutId = tipLayoutId;
            this.position = position;
            this.shape = shape;
        }
    }

    private class Layer extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Layer(Context context) {
            super(context);
            setWillNotDraw(false);
            setBackgroundColor(0xcc000000);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(0xffffffff);
        }

        void placeTips() {
            int[] mine = new int[2];
            getLocationInWindow(mine);
            for (Item item : items) {
                if (item.view == null) {
                    continue;
                }
                int[] at = new int[2];
                item.view.getLocationInWindow(at);
                item.rect.set(at[0] - mine[0], at[1] - mine[1], at[0] - mine[0] + item.view.getWidth(),
                        at[1] - mine[1] + item.view.getHeight());
                View tip = LayoutInflater.from(getContext()).inflate(item.tipLayoutId, this, false);
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                item.position.place(item.rect, lp, getWidth(), getHeight());
                addView(tip, lp);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            for (Item item : items) {
                item.shape.draw(canvas, item.rect, paint);
            }
        }
    }
}
